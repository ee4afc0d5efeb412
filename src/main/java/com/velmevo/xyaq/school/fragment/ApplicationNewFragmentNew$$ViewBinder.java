/*
 * Connects the home fragment's layout views to its fields and its click handler. bind looks up
 * each view id in the source through the finder, casts it to the field's type and stores it on the
 * target. For six ids it also attaches a click listener that forwards the tapped view to
 * target.onClicks. unbind clears the same 22 view fields that bind sets, so bind must run before
 * the fragment touches any of them.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;

/**
 * T is bounded by the fragment so that its package-private view fields can be assigned directly
 * from this same package.
 */
public class ApplicationNewFragmentNew$$ViewBinder<T extends com.velmevo.xyaq.school.fragment.ApplicationNewFragmentNew> implements ButterKnife.ViewBinder<T> { 
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) { 
    // One local is reused for every lookup, so each pair of lines must find and then cast the same
    // id before the next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.gv_layout, "field 'gvLayout'");
    target.gvLayout = finder.castView(view, R.id.gv_layout, "field 'gvLayout'");
    view = finder.findRequiredView(source, R.id.tv_top1, "field 'tv_top1'");
    target.tv_top1 = finder.castView(view, R.id.tv_top1, "field 'tv_top1'");
    view = finder.findRequiredView(source, R.id.tv_top2, "field 'tv_top2'");
    target.tv_top2 = finder.castView(view, R.id.tv_top2, "field 'tv_top2'");
    view = finder.findRequiredView(source, R.id.tv_rank_1, "field 'tv_rank_1'");
    target.tv_rank_1 = finder.castView(view, R.id.tv_rank_1, "field 'tv_rank_1'");
    view = finder.findRequiredView(source, R.id.tv_rank_2, "field 'tv_rank_2'");
    target.tv_rank_2 = finder.castView(view, R.id.tv_rank_2, "field 'tv_rank_2'");
    view = finder.findRequiredView(source, R.id.tv_greetings, "field 'tvGreetings'");
    target.tvGreetings = finder.castView(view, R.id.tv_greetings, "field 'tvGreetings'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'title_txt'");
    target.title_txt = finder.castView(view, R.id.title_txt, "field 'title_txt'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.viewpager_xc, "field 'viewpager_xc'");
    target.viewpager_xc = finder.castView(view, R.id.viewpager_xc, "field 'viewpager_xc'");
    // The description names both the field and the method because this one view fills a field and
    // also receives the shared click handler.
    view = finder.findRequiredView(source, R.id.type_change, "field 'type_change' and method 'onClicks'");
    target.type_change = finder.castView(view, R.id.type_change, "field 'type_change'");
    // The debouncing listener drops a tap that arrives before the previous one has been fully
    // dispatched, so a rapid double tap calls onClicks only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    // tv_safe is bound the same way as type_change: it fills a field and also forwards its taps to
    // onClicks.
    view = finder.findRequiredView(source, R.id.tv_safe, "field 'tv_safe' and method 'onClicks'");
    target.tv_safe = finder.castView(view, R.id.tv_safe, "field 'tv_safe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_notice, "field 'layout_notice'");
    target.layout_notice = finder.castView(view, R.id.layout_notice, "field 'layout_notice'");
    view = finder.findRequiredView(source, R.id.tv_notice_1, "field 'tv_notice_1'");
    target.tv_notice_1 = finder.castView(view, R.id.tv_notice_1, "field 'tv_notice_1'");
    view = finder.findRequiredView(source, R.id.tv_notice_2, "field 'tv_notice_2'");
    target.tv_notice_2 = finder.castView(view, R.id.tv_notice_2, "field 'tv_notice_2'");
    view = finder.findRequiredView(source, R.id.iv_arr, "field 'iv_arr'");
    target.iv_arr = finder.castView(view, R.id.iv_arr, "field 'iv_arr'");
    view = finder.findRequiredView(source, R.id.layout_bd, "field 'layout_bd'");
    target.layout_bd = finder.castView(view, R.id.layout_bd, "field 'layout_bd'");
    // The layout id listView is stored in the field listViewNew; the id and the field name differ
    // on purpose here.
    view = finder.findRequiredView(source, R.id.listView, "field 'listViewNew'");
    target.listViewNew = finder.castView(view, R.id.listView, "field 'listViewNew'");
    view = finder.findRequiredView(source, R.id.linearLayout3, "field 'linearLayout3'");
    target.linearLayout3 = finder.castView(view, R.id.linearLayout3, "field 'linearLayout3'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    // The qr button, tv_bd, iv_notice and next are looked up only to attach the click listener, so
    // no field keeps them and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ib_qr, "method 'onClicks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_bd, "method 'onClicks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_notice, "method 'onClicks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.next, "method 'onClicks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
  }

  /**
   * Only the 22 fields are set to null; the click listeners stay attached to their views, so a tap
   * on a view that is still alive can reach onClicks after unbind.
   */
  @Override
  public void unbind(final T target) {
    target.ivLogo = null;
    target.gvLayout = null;
    target.tv_top1 = null;
    target.tv_top2 = null;
    target.tv_rank_1 = null;
    target.tv_rank_2 = null;
    target.tvGreetings = null;
    target.swipeRefreshLayout = null;
    target.scrollView = null;
    target.title_txt = null;
    target.banner = null;
    target.viewpager_xc = null;
    target.type_change = null;
    target.tv_safe = null;
    target.layout_notice = null;
    target.tv_notice_1 = null;
    target.tv_notice_2 = null;
    target.iv_arr = null;
    target.layout_bd = null;
    target.listViewNew = null;
    target.linearLayout3 = null;
    target.tv_type = null;
  }
}
