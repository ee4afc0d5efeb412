/*
 * Butter Knife binder for EmergencyMonitorActivity. It looks up three required views by ID, casts
 * them into the activity's fields, and sends clicks on the area row and the back button to the
 * activity's onClicks. The field named viewPager is bound to R.id.info_web and cast to the field's
 * CustomViewPager type.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.CustomViewPager;

public class EmergencyMonitorActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.EmergencyMonitorActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
		target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
		view = finder.findRequiredView(source, R.id.iv_change, "field 'iv_change'");
		target.iv_change = finder.castView(view, R.id.iv_change, "field 'iv_change'");
		view = finder.findRequiredView(source, R.id.info_web, "field 'viewPager'");
		target.viewPager = finder.castView(view, R.id.info_web, "field 'viewPager'");
		// Both click targets share one handler; onClicks tells them apart by switching on the
		// clicked view's ID.
		view = finder.findRequiredView(source, R.id.layout_area, "method 'onClicks'");
		// The debouncing listener drops rapid repeat taps, so a double tap does not open the popup
		// or finish twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClicks(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_back, "method 'onClicks'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClicks(p0);
			}
		});
	}

	/**
	 * Only the view fields are nulled here; the click listeners stay attached to their views.
	 */
	@Override
	public void unbind(T target) {
		target.tvAddress = null;
		target.iv_change = null;
		target.viewPager = null;
	}
}
