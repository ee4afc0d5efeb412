/*
 * Holds the fields exchanged with a cloud broadcast service in one flat type. For requests it
 * carries account, platform and device identity plus a nested command payload. For reply entries
 * it carries FM channel, broadcast file and playback task fields. It has no logic: each field is a
 * plain property with a getter and setter, so any field not filled stays null, or false for play.
 * fmName and play are marked as local values kept on the client next to the server fields.
 */
package com.velmevo.xyaq.school.ui.broadcast;

import java.util.List;

/**
 * 云广播中间件的请求体（账号、平台与设备 + data 指令内容），
 * 也用作其应答条目（FM 频点、广播文件、播放任务id）
 */
public class CallBean {
    private String accountId;//学校id
    private String platformId;//平台id
    private String devModel;//设备型号
    private String devId;//设备id
    private String devIndexCode;//设备编码
    private DataBean data;//指令内容
    private String freqCode;//FM 频点编码
    /**
     * The frequency is kept as text here, while DataBean.fmFreq is a Float, so copying a channel
     * into a command needs a parse.
     */
    private String freq;//FM 频率，如 87.5
    private String fmName;//FM 显示名（本地）
    /**
     * Defaults to false, so a newly created entry reads as not playing until the client sets it.
     */
    private boolean play;//是否正在播放（本地）
    private String typeName;//文件分类
    private String voice_title;//文件标题
    private String file_id;//文件id
    private String online_url;//文件地址
    /**
     * area_ids and electric_sources are single comma-joined strings, whereas DataBean.areaList is
     * a List, so moving ids into a command means splitting them.
     */
    private String area_ids;//分区id，逗号分隔
    private String electric_sources;//电源id，逗号分隔
    private String voiceId;//播放任务id

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getDevModel() {
        return devModel;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevIndexCode() {
        return devIndexCode;
    }

    public void setDevIndexCode(String devIndexCode) {
        this.devIndexCode = devIndexCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getFreqCode() {
        return freqCode;
    }

    public void setFreqCode(String freqCode) {
        this.freqCode = freqCode;
    }

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public String getFmName() {
        return fmName;
    }

    public void setFmName(String fmName) {
        this.fmName = fmName;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * The accessor names keep the underscores of their fields, so the property names derived from
     * them match the field names exactly.
     */
    public String getVoice_title() {
        return voice_title;
    }

    public void setVoice_title(String voice_title) {
        this.voice_title = voice_title;
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getOnline_url() {
        return online_url;
    }

    public void setOnline_url(String online_url) {
        this.online_url = online_url;
    }

    public String getArea_ids() {
        return area_ids;
    }

    public void setArea_ids(String area_ids) {
        this.area_ids = area_ids;
    }

    public String getElectric_sources() {
        return electric_sources;
    }

    public void setElectric_sources(String electric_sources) {
        this.electric_sources = electric_sources;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    /** 指令内容：目标分区/终端，及喊话、文字、FM 各自的参数 */
    public static class DataBean {
        /**
         * Targets can be given as area ids, as terminal ids or as both; either list can be left
         * null.
         */
        private List<String> areaList;//分区id
        private List<String> devList;//终端id
        private String id;//任务id（停止时用）
        private String taskName;//任务名
        private String ttsInfo;//文字广播内容
        /**
         * The play count is held as text, not as a number.
         */
        private String times;//播放次数
        private String fmFreqCode;//FM 频点编码
        /**
         * A boxed Float, so an unset frequency stays null rather than 0.
         */
        private Float fmFreq;//FM 频率

        public List<String> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<String> areaList) {
            this.areaList = areaList;
        }

        public List<String> getDevList() {
            return devList;
        }

        public void setDevList(List<String> devList) {
            this.devList = devList;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getTtsInfo() {
            return ttsInfo;
        }

        public void setTtsInfo(String ttsInfo) {
            this.ttsInfo = ttsInfo;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getFmFreqCode() {
            return fmFreqCode;
        }

        public void setFmFreqCode(String fmFreqCode) {
            this.fmFreqCode = fmFreqCode;
        }

        public Float getFmFreq() {
            return fmFreq;
        }

        public void setFmFreq(Float fmFreq) {
            this.fmFreq = fmFreq;
        }
    }
}
