/*
 * Connects each @Bind field of NoticeDetailActivity to its view in the inflated layout, found by
 * resource id, and sets all of them back to null on unbind. The binding and the clearing cover the
 * same seventeen fields, so a field added to the activity needs an entry in both methods.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.MyExpandaleListView;
import com.velmevo.xyaq.school.view.MyGridView;
import com.velmevo.xyaq.school.view.TitleBarView;

/**
 * Binds into any NoticeDetailActivity subtype T, so the target's fields are reached directly and
 * must not be private.
 */
public class NoticeDetailActivity$$ViewBinder<T extends NoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per layout, after inflation, with the activity as both target and source. The
     * Finder resolves ids against source.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup. Each view is only held long enough to be
        // cast and stored.
        View view;
        // findRequiredView fails if the layout has no view with this id. The quoted description
        // names the field in that error, so a renamed field should keep its text in step.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
        // castView converts the found view to the field's declared type, here TitleBarView. An id
        // that points at a view of another type fails at this step and not later.
        target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
        view = finder.findRequiredView(source, R.id.web_notice, "field 'webNotice'");
        target.webNotice = finder.castView(view, R.id.web_notice, "field 'webNotice'");
        view = finder.findRequiredView(source, R.id.layout_main, "field 'layout_main'");
        target.layout_main = finder.castView(view, R.id.layout_main, "field 'layout_main'");
        view = finder.findRequiredView(source, R.id.layout_content, "field 'layout_content'");
        target.layout_content = finder.castView(view, R.id.layout_content, "field 'layout_content'");
        view = finder.findRequiredView(source, R.id.ex_safe, "field 'expendSafe'");
        target.expendSafe = finder.castView(view, R.id.ex_safe, "field 'expendSafe'");
        view = finder.findRequiredView(source, R.id.ed_content, "field 'edContent'");
        target.edContent = finder.castView(view, R.id.ed_content, "field 'edContent'");
        view = finder.findRequiredView(source, R.id.ib_send, "field 'ibSend'");
        target.ibSend = finder.castView(view, R.id.ib_send, "field 'ibSend'");
        view = finder.findRequiredView(source, R.id.safeText, "field 'safeText'");
        target.safeText = finder.castView(view, R.id.safeText, "field 'safeText'");
        view = finder.findRequiredView(source, R.id.tv_upload, "field 'tvUpload'");
        target.tvUpload = finder.castView(view, R.id.tv_upload, "field 'tvUpload'");
        view = finder.findRequiredView(source, R.id.tv_sub, "field 'tvSub'");
        target.tvSub = finder.castView(view, R.id.tv_sub, "field 'tvSub'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        view = finder.findRequiredView(source, R.id.myGridView, "field 'myGridView'");
        target.myGridView = finder.castView(view, R.id.myGridView, "field 'myGridView'");
        view = finder.findRequiredView(source, R.id.imageGrid, "field 'imageGrid'");
        target.imageGrid = finder.castView(view, R.id.imageGrid, "field 'imageGrid'");
        view = finder.findRequiredView(source, R.id.layout_file, "field 'layoutFile'");
        target.layoutFile = finder.castView(view, R.id.layout_file, "field 'layoutFile'");
        view = finder.findRequiredView(source, R.id.layout_question, "field 'layoutQuestion'");
        target.layoutQuestion = finder.castView(view, R.id.layout_question, "field 'layoutQuestion'");
        view = finder.findRequiredView(source, R.id.tv_file, "field 'tvFile'");
        target.tvFile = finder.castView(view, R.id.tv_file, "field 'tvFile'");
        view = finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion'");
        target.tvQuestion = finder.castView(view, R.id.tv_question, "field 'tvQuestion'");
    }

    /**
     * Drops every view reference so the activity no longer holds the old view tree. Fields are
     * read again only after bind runs.
     */
    @Override
    public void unbind(T target) {
        target.titleBarView = null;
        target.webNotice = null;
        target.layout_main = null;
        target.layout_content = null;
        target.expendSafe = null;
        target.edContent = null;
        target.ibSend = null;
        target.safeText = null;
        target.tvUpload = null;
        target.tvSub = null;
        target.tvCancel = null;
        target.myGridView = null;
        target.imageGrid = null;
        target.layoutFile = null;
        target.layoutQuestion = null;
        target.tvFile = null;
        target.tvQuestion = null;
    }
}
