/*
 * Connects SettingFragment to its inflated layout. bind looks up eight views by resource id and
 * casts each into the matching field of the target. It also attaches a click listener to fifteen
 * views, and every listener forwards to the one target.on(View) handler. Views such as layout_0 or
 * layout_qiandao get only a listener and no field. bind must run after the layout exists and
 * before the fields are read; unbind then clears the eight fields so the fragment no longer holds
 * those views.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.DampView;

/**
 * The bound T lets any subclass of SettingFragment reuse this binder, since every access goes
 * through the fields and the on method declared there.
 */
public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView throws when the id is absent from
    // source, and the quoted description names the field or method that needed it. So a layout
    // that drops one of these ids fails here rather than later as a null field.
    View view;
    view = finder.findRequiredView(source, R.id.dampView, "field 'dampView'");
    target.dampView = finder.castView(view, R.id.dampView, "field 'dampView'");
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'on'");
    target.iv_setting = finder.castView(view, R.id.iv_setting, "field 'iv_setting'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // post has run, so a rapid double tap reaches on only once. Its enabled flag is shared by
    // every such listener, so taps on two different views in the same frame are collapsed as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_header, "field 'iv_header' and method 'on'");
    target.iv_header = finder.castView(view, R.id.iv_header, "field 'iv_header'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.tv_user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'mSchool'");
    target.mSchool = finder.castView(view, R.id.tv_school_name, "field 'mSchool'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    // The checkbox gets a click listener rather than a checked-change listener. A CheckBox toggles
    // itself before its click listener runs, so on sees the new state and then overrides it from
    // the stored preference.
    view = finder.findRequiredView(source, R.id.cb_content, "field 'cb_content' and method 'on'");
    target.cb_content = finder.castView(view, R.id.cb_content, "field 'cb_content'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on(p0);
      }
    });
    // From here on, views are bound only for clicks and no field receives them, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.layout_0, "method 'on'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_qiandao, "method 'on'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_1, "method 'on'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_2, "method 'on'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_25, "method 'on'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_3, "method 'on'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_jf, "method 'on'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_4, "method 'on'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_5, "method 'on'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_6, "method 'on'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_7, "method 'on'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_9, "method 'on'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared. The listeners stay attached to the views and still reach
    // target until the views themselves are released.
    target.dampView = null;
    target.iv_setting = null;
    target.iv_header = null;
    target.mUserName = null;
    target.mSchool = null;
    target.tv_phone = null;
    target.tv_version = null;
    target.cb_content = null;
  }
}
