/*
 * Base for screens that take a layout id in the constructor. onCreate records the activity as the
 * shared current context, registers it with AppManager, inflates and binds the layout, creates a
 * loading dialog, optionally joins EventBus, and then calls initView followed by initData.
 * Subclasses navigate with the skip overloads, which build an Intent, start the target and apply
 * the transition chosen by a SkipType; defaultFinish does the same when closing. onDestroy undoes
 * this setup.
 */
package com.velmevo.xyaq.school.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.CustomLoadingView;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;

import net.tsz.afinal.FinalHttp;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * 所有界面的基类：加载布局、绑定控件、跳转动画、EventBus 事件
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 界面写作 BaseActivity.SkipType 时所用的跳转动画常量，与 ui.SkipType 相同
     */
    public static final class SkipType {
        /**
         * Inside a subclass the unqualified name SkipType resolves to this member class, so
         * SkipType.RIGHT_OUT there still yields the ui.SkipType value that skip and defaultFinish
         * accept.
         */
        public static final com.velmevo.xyaq.school.ui.SkipType RIGHT_IN = com.velmevo.xyaq.school.ui.SkipType.RIGHT_IN;
        public static final com.velmevo.xyaq.school.ui.SkipType RIGHT_OUT = com.velmevo.xyaq.school.ui.SkipType.RIGHT_OUT;
        public static final com.velmevo.xyaq.school.ui.SkipType BOTTOM_IN = com.velmevo.xyaq.school.ui.SkipType.BOTTOM_IN;
        public static final com.velmevo.xyaq.school.ui.SkipType BOTTOM_OUT = com.velmevo.xyaq.school.ui.SkipType.BOTTOM_OUT;
        public static final com.velmevo.xyaq.school.ui.SkipType OTHER = com.velmevo.xyaq.school.ui.SkipType.OTHER;
    }

    private final int layoutId;
    /**
     * Holds the simple name of the concrete subclass, because getClass() is evaluated on the
     * running instance.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * 当前在前台的界面（静态：界面的字段初始化和构造函数里也会用到，如 DBHandler.getInstance(mContext)）
     */
    protected static Context mContext;
    /**
     * Created fresh in each onCreate and dismissed in onDestroy if it is still showing.
     */
    protected CustomLoadingView loading;
    /** 广播主机等 afinal 请求共用的客户端 */
    protected FinalHttp fh = new FinalHttp();

    public BaseActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract int getTitleName();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here and again in onResume, so it points at the most recently created or resumed
        // screen.
        mContext = this;
        AppManager.getInstance().addActivity(this);
        setContentView(layoutId);
        // Binding must follow setContentView, otherwise the annotated views are not in the
        // hierarchy yet.
        ButterKnife.bind(this);
        loading = new CustomLoadingView(this, R.style.custom_loading);
        // Must return the same value for the whole lifetime, because onDestroy checks it again to
        // decide whether to unregister.
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
        // initView runs before initData, so data loading can rely on views and listeners already
        // being set up.
        initView();
        initData();
    }

    /**
     * 需要接收事件的界面返回 true
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    /**
     * 接收到事件
     */
    protected void receiveEvent(Event event) {
    }

    public static void toast(String msg) {
        ToastUtils.show(msg);
    }

    public static void toast(int resId) {
        ToastUtils.show(resId);
    }

    public void skip(Class<?> cls, com.velmevo.xyaq.school.ui.SkipType type) {
        skip(cls, null, type);
    }

    public void skip(Class<?> cls, Bundle bundle, com.velmevo.xyaq.school.ui.SkipType type) {
        // The transition is applied right after startActivity, so it replaces the default
        // animation for this switch.
        startActivity(intent(cls, bundle));
        animate(type);
    }

    public void skip(Class<?> cls, int requestCode, com.velmevo.xyaq.school.ui.SkipType type) {
        skip(cls, requestCode, null, type);
    }

    public void skip(Class<?> cls, int requestCode, Bundle bundle, com.velmevo.xyaq.school.ui.SkipType type) {
        startActivityForResult(intent(cls, bundle), requestCode);
        animate(type);
    }

    /**
     * No SkipType is given here, so the default system transition is used.
     */
    public void skip(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(intent(cls, bundle), requestCode);
    }

    /**
     * 末尾的整数（界面里写作 101 / 0x65）不对应任何 SkipType，与上一个重载一样不加动画
     */
    public void skip(Class<?> cls, int requestCode, Bundle bundle, int type) {
        startActivityForResult(intent(cls, bundle), requestCode);
    }

    private Intent intent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * 关闭界面，带退出动画
     */
    public void defaultFinish(com.velmevo.xyaq.school.ui.SkipType type) {
        // Called after finish() so that the given pair replaces the closing animation.
        finish();
        animate(type);
    }

    private void animate(com.velmevo.xyaq.school.ui.SkipType type) {
        // A null type keeps the default transition; OTHER falls to the default branch and does the
        // same.
        if (type == null) {
            return;
        }
        switch (type) {
            case RIGHT_IN:
                overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
                break;
            case RIGHT_OUT:
                overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
                break;
            case BOTTOM_IN:
                overridePendingTransition(R.anim.move_bottom_in_activity, R.anim.hold);
                break;
            case BOTTOM_OUT:
                overridePendingTransition(R.anim.hold, R.anim.move_bottom_out_activity);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mContext = this;
    }

    /**
     * 把页面内的加载视图和空视图撑到全屏宽高
     */
    public void setLayoutParams(LoadingView loadingView, EmptyView emptyView) {
        setLayoutParams(loadingView, emptyView, 0);
    }

    /**
     * 同上，高度再减去 offsetDp（其上方标题栏、选项条等占去的 dp）
     */
    public void setLayoutParams(LoadingView loadingView, EmptyView emptyView, int offsetDp) {
        int width = ScreenUtil.getInstance(this).getScreenWidth();
        // Example: on a 1080x1920 screen with offsetDp 48, if dip2px returns 144, both views
        // become 1080 wide and 1776 tall.
        int height = ScreenUtil.getInstance(this).getScreenHeight() - ScreenUtil.dip2px(this, offsetDp);
        for (View v : new View[]{loadingView, emptyView}) {
            // Both views must already have layout params, as they do once inflated inside a
            // parent; a null view or null params throws here.
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.width = width;
            lp.height = height;
            v.setLayoutParams(lp);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        ButterKnife.unbind(this);
        // Removes this screen from the AppManager stack after its own cleanup and before the
        // framework teardown in super.onDestroy().
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }
}
