/*
 * Connects each view field of the attendance statistics activity to the view with the matching id
 * in the given source, and clears those fields again. The bind method looks up every id through
 * the finder's required lookup, then casts the result to the field's type. The activity's view
 * fields stay null until bind runs. The unbind method sets all twenty-two fields back to null so
 * the target no longer holds its views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

/**
 * Typed to the activity or a subclass of it, so the package-visible fields can be assigned
 * directly.
 */
public class StudentsAttendanceStatisticalActivity$$ViewBinder<T extends StudentsAttendanceStatisticalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Holds the result of each lookup only until the cast that follows it.
    View view;
    // A required lookup in ButterKnife throws if the id is absent from the source, so a layout
    // missing any of these ids fails here rather than leaving a null field. The quoted description
    // is the text used in that error.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.rg_check, "field 'rg_check'");
    target.rg_check = finder.castView(view, R.id.rg_check, "field 'rg_check'");
    // The cursor id is bound to the field imageView. The field name does not follow the id, so
    // keep both sides in step when renaming.
    view = finder.findRequiredView(source, R.id.cursor, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.cursor, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tv_class_name'");
    target.tv_class_name = finder.castView(view, R.id.tv_class_name, "field 'tv_class_name'");
    view = finder.findRequiredView(source, R.id.yd, "field 'yd'");
    target.yd = finder.castView(view, R.id.yd, "field 'yd'");
    view = finder.findRequiredView(source, R.id.tv_yd, "field 'tv_yd'");
    target.tv_yd = finder.castView(view, R.id.tv_yd, "field 'tv_yd'");
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tv_qq'");
    target.tv_qq = finder.castView(view, R.id.tv_qq, "field 'tv_qq'");
    view = finder.findRequiredView(source, R.id.sd, "field 'sd'");
    target.sd = finder.castView(view, R.id.sd, "field 'sd'");
    view = finder.findRequiredView(source, R.id.tv_sd, "field 'tv_sd'");
    target.tv_sd = finder.castView(view, R.id.tv_sd, "field 'tv_sd'");
    view = finder.findRequiredView(source, R.id.sj, "field 'sj'");
    target.sj = finder.castView(view, R.id.sj, "field 'sj'");
    view = finder.findRequiredView(source, R.id.tv_sj, "field 'tv_sj'");
    target.tv_sj = finder.castView(view, R.id.tv_sj, "field 'tv_sj'");
    view = finder.findRequiredView(source, R.id.bj, "field 'bj'");
    target.bj = finder.castView(view, R.id.bj, "field 'bj'");
    view = finder.findRequiredView(source, R.id.tv_bj, "field 'tv_bj'");
    target.tv_bj = finder.castView(view, R.id.tv_bj, "field 'tv_bj'");
    view = finder.findRequiredView(source, R.id.kk, "field 'kk'");
    target.kk = finder.castView(view, R.id.kk, "field 'kk'");
    view = finder.findRequiredView(source, R.id.tv_kk, "field 'tv_kk'");
    target.tv_kk = finder.castView(view, R.id.tv_kk, "field 'tv_kk'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.sum, "field 'sum'");
    target.sum = finder.castView(view, R.id.sum, "field 'sum'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
    target.tv_sum = finder.castView(view, R.id.tv_sum, "field 'tv_sum'");
    // The last two bindings map ids to camel-case field names (tv_class to tvClass, tv_date to
    // tvDate), unlike the ids above, which keep their names.
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field bound above. A field added to bind should also be nulled here, or the
    // target keeps a reference to its view after unbinding.
    target.titleBarView = null;
    target.rg_check = null;
    target.imageView = null;
    target.tv_class_name = null;
    target.yd = null;
    target.tv_yd = null;
    target.qq = null;
    target.tv_qq = null;
    target.sd = null;
    target.tv_sd = null;
    target.sj = null;
    target.tv_sj = null;
    target.bj = null;
    target.tv_bj = null;
    target.kk = null;
    target.tv_kk = null;
    target.count = null;
    target.tv_count = null;
    target.sum = null;
    target.tv_sum = null;
    target.tvClass = null;
    target.tvDate = null;
  }
}
