/*
 * Contract of seven void, no-argument actions covering file play, pause and stop, recording
 * audition and playback, and call start and stop. Implementers hold any state kept between calls.
 */
package com.velmevo.xyaq.school.contract;

/**
 * 对讲机按钮功能控制接口
 */
public interface RadioControl {


    /**
     * 文件播放
     */
    public void filePlay();

    /**
     * 录音试听
     */
    public void recordingAudition();

    /**
     * 文件暂停
     */
    public void filePause();

    /**
     * 文件停止
     */
    public void fileStop();

    /**
     * 录音回放
     */
    public void recordingPlay();


    public void callPlay();

    public void callStop();

}
