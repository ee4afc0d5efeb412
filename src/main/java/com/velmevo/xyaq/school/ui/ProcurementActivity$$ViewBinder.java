/*
 * Binds the procurement screen's views to the matching ProcurementActivity fields and clears them
 * again. bind looks up twenty views by resource id in the source and assigns each one, cast to its
 * field's type, to the target's @Bind field. unbind nulls the same twenty fields, so the target no
 * longer holds the views once unbinding is done. The description strings such as "field 'tv_1'"
 * are used only to name the field in ButterKnife's error when a lookup or cast fails.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

/**
 * ButterKnife finds this class by its $$ViewBinder suffix. It handles ProcurementActivity and any
 * subclass of it, which is why it is generic over T.
 */
public class ProcurementActivity$$ViewBinder<T extends ProcurementActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup. Each pair of lines first requires the view to
        // exist in the inflated layout, then casts it to the field's declared type.
        View view;
        // findRequiredView fails at bind time if a listed id is absent from the layout. A layout
        // edit that drops any of these ids therefore breaks the screen as soon as it opens, not
        // later when the field is used.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
        target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
        view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
        target.tv_1 = finder.castView(view, R.id.tv_1, "field 'tv_1'");
        view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'");
        target.tv_2 = finder.castView(view, R.id.tv_2, "field 'tv_2'");
        view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_3'");
        target.tv_3 = finder.castView(view, R.id.tv_3, "field 'tv_3'");
        view = finder.findRequiredView(source, R.id.tv_4, "field 'tv_4'");
        target.tv_4 = finder.castView(view, R.id.tv_4, "field 'tv_4'");
        view = finder.findRequiredView(source, R.id.tv_caigou, "field 'tv_caigou'");
        target.tv_caigou = finder.castView(view, R.id.tv_caigou, "field 'tv_caigou'");
        view = finder.findRequiredView(source, R.id.iv_right_1, "field 'iv_right_1'");
        target.iv_right_1 = finder.castView(view, R.id.iv_right_1, "field 'iv_right_1'");
        view = finder.findRequiredView(source, R.id.iv_right_2, "field 'iv_right_2'");
        target.iv_right_2 = finder.castView(view, R.id.iv_right_2, "field 'iv_right_2'");
        view = finder.findRequiredView(source, R.id.iv_right_3, "field 'iv_right_3'");
        target.iv_right_3 = finder.castView(view, R.id.iv_right_3, "field 'iv_right_3'");
        view = finder.findRequiredView(source, R.id.tv_5, "field 'tv_5'");
        target.tv_5 = finder.castView(view, R.id.tv_5, "field 'tv_5'");
        view = finder.findRequiredView(source, R.id.tv_6, "field 'tv_6'");
        target.tv_6 = finder.castView(view, R.id.tv_6, "field 'tv_6'");
        view = finder.findRequiredView(source, R.id.tv_7, "field 'tv_7'");
        target.tv_7 = finder.castView(view, R.id.tv_7, "field 'tv_7'");
        view = finder.findRequiredView(source, R.id.tv_8, "field 'tv_8'");
        target.tv_8 = finder.castView(view, R.id.tv_8, "field 'tv_8'");
        view = finder.findRequiredView(source, R.id.tv_9, "field 'tv_9'");
        target.tv_9 = finder.castView(view, R.id.tv_9, "field 'tv_9'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view = finder.findRequiredView(source, R.id.layout_image, "field 'layout_image'");
        target.layout_image = finder.castView(view, R.id.layout_image, "field 'layout_image'");
        // Ids and field names do not always match. hidden_image_layout_old fills layout_gv_image,
        // and hidden_img1 to hidden_img3 fill img1 to img3, so renaming either side means updating
        // both the activity's @Bind annotations and this binder.
        view = finder.findRequiredView(source, R.id.hidden_image_layout_old, "field 'layout_gv_image'");
        target.layout_gv_image = finder.castView(view, R.id.hidden_image_layout_old, "field 'layout_gv_image'");
        view = finder.findRequiredView(source, R.id.hidden_img1, "field 'img1'");
        target.img1 = finder.castView(view, R.id.hidden_img1, "field 'img1'");
        view = finder.findRequiredView(source, R.id.hidden_img2, "field 'img2'");
        target.img2 = finder.castView(view, R.id.hidden_img2, "field 'img2'");
        view = finder.findRequiredView(source, R.id.hidden_img3, "field 'img3'");
        target.img3 = finder.castView(view, R.id.hidden_img3, "field 'img3'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleBarView = null;
        target.tv_1 = null;
        target.tv_2 = null;
        target.tv_3 = null;
        target.tv_4 = null;
        target.tv_caigou = null;
        target.iv_right_1 = null;
        target.iv_right_2 = null;
        target.iv_right_3 = null;
        target.tv_5 = null;
        target.tv_6 = null;
        target.tv_7 = null;
        target.tv_8 = null;
        target.tv_9 = null;
        target.btnSubmit = null;
        target.layout_image = null;
        target.layout_gv_image = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
    }
}
