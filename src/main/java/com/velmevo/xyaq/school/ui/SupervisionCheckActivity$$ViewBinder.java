/*
 * Binds the views of SupervisionCheckActivity by resource id and releases them again. bind looks
 * up each required view in the source and casts it into the matching field of the target, and it
 * gives the submit button a debounced click listener that forwards to the target's OnClick. unbind
 * sets all eight of those fields back to null.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.CustomExpandableListView;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class SupervisionCheckActivity$$ViewBinder<T extends SupervisionCheckActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field, so the error ButterKnife raises when the id is
        // missing from the layout says which field failed; castView then converts the view to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.org_listview, "field 'expListView'");
        target.expListView = finder.castView(view, R.id.org_listview, "field 'expListView'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
        target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'OnClick'");
        target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
        // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a
        // rapid double tap on submit calls OnClick once; the clicked view argument is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.OnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.title_btn_right, "field 'title_btn_right'");
        target.title_btn_right = finder.castView(view, R.id.title_btn_right, "field 'title_btn_right'");
        view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
        target.tv_detail = finder.castView(view, R.id.tv_detail, "field 'tv_detail'");
    }

    @Override
    public void unbind(T target) {
        // Each field bound above is cleared so the activity no longer references its views after
        // unbinding.
        target.expListView = null;
        target.scrollView = null;
        target.loadingView = null;
        target.emptyView = null;
        target.titleBarView = null;
        target.btn_submit = null;
        target.title_btn_right = null;
        target.tv_detail = null;
    }
}
