/*
 * Shows a two-button alert whose positive button starts VideoActivity for a result with request
 * code 2000 through the hosting activity, so the result reaches that activity's onActivityResult
 * rather than this fragment; the negative button only dismisses.
 */
package com.velmevo.xyaq.school.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.velmevo.xyaq.school.im.ui.VideoActivity;

/**
 * 小视频对话框：确认后打开录制页，录制并上传的结果以请求码 2000（"path"、"url"）回到当前页面的 onActivityResult
 */
public class VideoInputDialog2 extends DialogFragment {

    /**
     * The hosting activity must match this code in onActivityResult to pick up the recorded video.
     */
    private static final int REQUEST_VIDEO = 2000;
    private static final String TAG = "VideoInputDialog2";

    public static void show(FragmentManager manager) {
        new VideoInputDialog2().show(manager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("小视频")
                .setMessage("录制一段 10 秒以内的小视频，录完自动上传")
                .setPositiveButton("开始录制", (dialog, which) ->
                        getActivity().startActivityForResult(new Intent(getActivity(), VideoActivity.class), REQUEST_VIDEO))
                .setNegativeButton("取消", null)
                .create();
    }
}
