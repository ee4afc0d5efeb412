/*
 * Connects LoginNewActivity's three annotated view fields to their views and releases them again.
 * bind looks up each id through the ButterKnife Finder with findRequiredView, which makes each
 * view mandatory, then casts it to the field's type. unbind nulls the same three fields so the
 * activity stops referencing those views.
 */
package com.velmevo.xyaq.school.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

/**
 * LoginNewActivity$$ViewBinder模板类
 *
 */
public class LoginNewActivity$$ViewBinder<T extends LoginNewActivity>
		implements ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The field description string is what the Finder reports if the view is absent or of the
		// wrong type.
		target.time = finder.castView(view = finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
		target.login_tv = finder.castView(view = finder.findRequiredView(source, R.id.login_tv, "field 'login_tv'"), R.id.login_tv, "field 'login_tv'");
		target.login_gif = finder.castView(view = finder.findRequiredView(source, R.id.login_gif, "field 'login_gif'"), R.id.login_gif, "field 'login_gif'");
	}

	@Override
	public void unbind(T target) {
		// Nulls the fields in the same set bind assigned; a field added to bind needs a matching
		// line here.
		target.time = null;
		target.login_tv = null;
		target.login_gif = null;
	}
}
