/*
 * Butter Knife binder for EmergencyMonitorNewActivity. It looks up three required views by ID and
 * casts them into the activity's fields; R.id.info_web is cast to the field's ProgressWebViewVideo
 * type. Clicks on the area row and the back button go to the activity's onClicks.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.ProgressWebViewVideo;

public class EmergencyMonitorNewActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.EmergencyMonitorNewActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
		target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
		view = finder.findRequiredView(source, R.id.iv_change, "field 'iv_change'");
		target.iv_change = finder.castView(view, R.id.iv_change, "field 'iv_change'");
		view = finder.findRequiredView(source, R.id.info_web, "field 'info_web'");
		target.info_web = finder.castView(view, R.id.info_web, "field 'info_web'");
		// Both click targets share one handler; onClicks switches on the clicked view's ID.
		view = finder.findRequiredView(source, R.id.layout_area, "method 'onClicks'");
		// The debouncing listener drops rapid repeat taps on the same view.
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
	 * Only the view fields are nulled; the click listeners stay on their views.
	 */
	@Override
	public void unbind(T target) {
		target.tvAddress = null;
		target.iv_change = null;
		target.info_web = null;
	}
}
