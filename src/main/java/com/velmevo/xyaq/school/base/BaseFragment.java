/*
 * Base for fragments that take a layout id in the constructor. onCreateView inflates the layout
 * without attaching it, stores the host activity as mContext, binds views, creates a loading
 * dialog and then calls initView and getData in that order. The navigation helpers start
 * activities from the host and apply a slide transition only for SkipType.RIGHT_IN. onDestroyView
 * dismisses the dialog and unbinds.
 */
package com.velmevo.xyaq.school.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.ui.SkipType;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.CustomLoadingView;

import butterknife.ButterKnife;

/**
 * Fragment 基类：加载布局、绑定控件、跳转
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private final int layoutId;
    /**
     * Holds the host activity captured in onCreateView; it is null before the first onCreateView.
     */
    protected Context mContext;
    protected CustomLoadingView loading;

    public BaseFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    protected abstract int getTitleName();

    protected abstract void initView(View view);

    public abstract void getData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(layoutId, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        loading = new CustomLoadingView(mContext, R.style.custom_loading);
        initView(view);
        // getData runs each time the view is recreated, not once per fragment instance.
        getData();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /**
     * 子类把自己设为点击监听时在这里分发
     */
    @Override
    public void onClick(View v) {
    }

    public void toast(String msg) {
        ToastUtils.show(msg);
    }

    public void toast(int resId) {
        // Resolves the string through mContext, so onCreateView must have run first.
        ToastUtils.show(mContext.getString(resId));
    }

    public void skip(Class<?> cls, SkipType type) {
        skip(cls, null, type);
    }

    public void skip(Class<?> cls, Bundle bundle, SkipType type) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        animate(type);
    }

    public void skip(Class<?> cls, int requestCode, SkipType type) {
        // Calling startActivityForResult on the fragment routes the result back to this fragment's
        // onActivityResult; this path passes no bundle.
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
        animate(type);
    }

    private void animate(SkipType type) {
        // Only RIGHT_IN has an animation here; every other SkipType, and a fragment with no host
        // activity, keeps the default transition.
        if (type == SkipType.RIGHT_IN && getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
        }
    }
}
