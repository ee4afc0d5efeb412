package com.velmevo.xyaq.school.base;

/**
 * MVP 的 View 层公共接口
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    void onError(String errMessage);
}
