/*
 * Looks up the supervision-state screen's ten views by resource id, assigns them to the fields of
 * a SupervisionStateActivity, and nulls them on unbind. The views are a horizontal scroll view,
 * the radio group that receives street buttons, the school list with its title bar, loading and
 * empty views, and the three-button state selector with its group.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class SupervisionStateActivity$$ViewBinder<T extends SupervisionStateActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout missing any of these ids fails here with the field
     * name in the message rather than binding a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hsv_menu, "field 'hsv_menu'");
        target.hsv_menu = finder.castView(view, R.id.hsv_menu, "field 'hsv_menu'");
        view = finder.findRequiredView(source, R.id.rg_items, "field 'rg_items'");
        target.rg_items = finder.castView(view, R.id.rg_items, "field 'rg_items'");
        view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.base_listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
        target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
        view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        // rg_state is bound along with rb_1, rb_2 and rb_3 because the activity listens on the
        // group but relabels the buttons one by one.
        view = finder.findRequiredView(source, R.id.rg_state, "field 'rg_state'");
        target.rg_state = finder.castView(view, R.id.rg_state, "field 'rg_state'");
        view = finder.findRequiredView(source, R.id.rb_1, "field 'rb_1'");
        target.rb_1 = finder.castView(view, R.id.rb_1, "field 'rb_1'");
        view = finder.findRequiredView(source, R.id.rb_2, "field 'rb_2'");
        target.rb_2 = finder.castView(view, R.id.rb_2, "field 'rb_2'");
        view = finder.findRequiredView(source, R.id.rb_3, "field 'rb_3'");
        target.rb_3 = finder.castView(view, R.id.rb_3, "field 'rb_3'");
    }

    /**
     * unbind clears all ten fields, including the button fields, so the activity must not use any
     * of them after this runs.
     */
    @Override
    public void unbind(T target) {
        target.hsv_menu = null;
        target.rg_items = null;
        target.listView = null;
        target.titleBarView = null;
        target.loadingView = null;
        target.emptyView = null;
        target.rg_state = null;
        target.rb_1 = null;
        target.rb_2 = null;
        target.rb_3 = null;
    }
}
