/*
 * Binds the eleven views of the course detail screen into a SafetyCourseDetailActivity. bind looks
 * up each id in the source, casts the view to its field type and assigns it, failing with the
 * quoted field name if an id is missing or the view has the wrong type. unbind clears all eleven
 * fields.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class SafetyCourseDetailActivity$$ViewBinder<T extends SafetyCourseDetailActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view1 = finder.findRequiredView(source, R.id.ib_back,
                "field 'ib_back'");
        target.ib_back = (ImageView) finder.castView(view1, R.id.ib_back, "field 'ib_back'");
        View view2 = finder.findRequiredView(source, R.id.image,
                "field 'image'");
        target.image = (ImageView) finder.castView(view2, R.id.image, "field 'image'");
        View view3 = finder.findRequiredView(source, R.id.play,
                "field 'play'");
        // play is the button shown over the cover image when the resource is not played inline.
        target.play = (ImageButton) finder.castView(view3, R.id.play, "field 'play'");
        View view41 = finder.findRequiredView(source, R.id.tv_title,
                "field 'tv_title'");
        target.tv_title = (TextView) finder
                .castView(view41, R.id.tv_title, "field 'tv_title'");
        View view42 = finder.findRequiredView(source, R.id.tv_user,
                "field 'tv_user'");
        target.tv_user = (TextView) finder.castView(view42, R.id.tv_user, "field 'tv_user'");
        View view43 = finder.findRequiredView(source, R.id.tv_time,
                "field 'tv_time'");
        target.tv_time = (TextView) finder.castView(view43, R.id.tv_time, "field 'tv_time'");
        View view5 = finder.findRequiredView(source, R.id.tv_content,
                "field 'tv_content'");
        target.tv_content = (TextView) finder.castView(view5, R.id.tv_content,
                "field 'tv_content'");
        View view6 = finder.findRequiredView(source, R.id.tv_detail,
                "field 'tv_detail'");
        target.tv_detail = (TextView) finder.castView(view6, R.id.tv_detail,
                "field 'tv_detail'");
        // The view with id voide_layout becomes mVideoLayout, the container the detail screen
        // resizes when switching orientation. scrollView is the content it hides in landscape.
        View _mVideoLayout = finder.findRequiredView(source, R.id.voide_layout, "field 'mVideoLayout'");
        target.mVideoLayout = (RelativeLayout) finder.castView(_mVideoLayout, R.id.voide_layout, "field 'mVideoLayout'");
        View _scrollview = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = (ScrollView) finder.castView(_scrollview, R.id.scrollView, "field 'scrollView'");
        View _iv_full = finder.findRequiredView(source, R.id.iv_full, "field 'iv_full'");
        target.iv_full = (ImageView) finder.castView(_iv_full, R.id.iv_full, "field 'iv_full'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every reference means the activity no longer holds any of these views after
        // unbinding.
        target.ib_back = null;
        target.image = null;
        target.play = null;
        target.tv_title = null;
        target.tv_user = null;
        target.tv_time = null;
        target.tv_content = null;
        target.tv_detail = null;
        target.iv_full = null;
        target.mVideoLayout = null;
        target.scrollView = null;
    }
}
