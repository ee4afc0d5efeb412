/*
 * Declares the callbacks a web page screen implements for web view and progress bar visibility,
 * load progress, a full-screen video view and image clicks.
 */
package com.velmevo.xyaq.school.ui.config;

import android.view.View;

/**
 * web  view
 */

public interface IWebPageView {
    void showWebView();
    void hindWebView();
    void hindProgressBar();
    void startProgress(int newProgress);
    void hindVideoFullView();
    void showVideoFullView();
    void fullViewAddView(View view);
    void addImageClickListener();
}
