/*
 * Shows live monitoring channels passed in through the launching Intent. Each HLS channel gets its
 * own ProgressWebView, which loads a player page whose URL ends with that channel's stream
 * address. All of these views go into a pager. Tapping the area row opens a popup list of channel
 * names, and choosing one sets the header text and the pager page. The back button and the Back
 * key both finish with a right-out transition. onDestroy detaches and destroys every web view that
 * initView created.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.adapter.WebViewAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.HLS;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.CustomViewPager;
import com.velmevo.xyaq.school.view.ProgressWebView;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class EmergencyMonitorActivity extends BaseActivity{

    /**
     * Extras key under which the launcher must put a Serializable List<HLS>.
     */
    public static final String EME_LIST = "list";

    @Bind(R.id.tv_address)
    TextView tvAddress;

    @Bind(R.id.iv_change)
    ImageView iv_change;

    @Bind(R.id.info_web)
    CustomViewPager viewPager;

    /**
     * Created each time the popup is built and backed by the same data list, so list positions
     * match indexes in data.
     */
    CommonAdapter<HLS> adapter;
    List<HLS> data;

    private PopupWindow mAddressPopupWindow = null;//地址选取
    /**
     * Built when the activity is constructed from the host and the enterprise id; each channel's
     * stream address is appended directly after hlsHD=.
     */
    private String mUrl = AppShareData.getHost() + "/new_weixin/#/monitorPlayer?account_id=" + AppShareData.getEnterpriseId() + "&hlsHD=";
    /**
     * Holds one web view per entry in data, in the same order, so pager page i and popup position
     * i both refer to channel i.
     */
    List<ProgressWebView> webList = new ArrayList<>();

    @Override
    public int getTitleName() {
        return 0;
    }

    public EmergencyMonitorActivity() {
        super(R.layout.activity_emergency_monitor);
    }
    @Override
    public void initView() {
        // Precondition: the Intent has extras holding a List<HLS> under EME_LIST; the cast is
        // unchecked.
        data = (List<HLS>) getIntent().getExtras().getSerializable(EME_LIST);

        // With a null or empty list, no web view is created and the pager gets no adapter; the
        // only result is a log line.
        if(data != null && data.size() > 0){
            for (int i=0; i < data.size(); i++) {
                // initWebView calls loadUrl at once, so every channel's page starts loading here,
                // not just the page on screen.
                ProgressWebView webView = new ProgressWebView(this);
                // The page's hlsHD parameter is the channel's getHls(), or getHlsHd() when that is
                // empty.
                String webUrl = mUrl + TextUtil.isEmptyText(data.get(i).getHls(), data.get(i).getHlsHd());
                LogUtils.i("URL:" + webUrl);
                initWebView(webView, webUrl);
                webList.add(webView);
            }
            // The header starts with the first channel's name.
            tvAddress.setText(data.get(0).getChannelName());

            viewPager.setCurrentItem(data.size() - 1);
            viewPager.setAdapter(new WebViewAdapter(webList));
            viewPager.setNoScroll(true);
        }else {
            LogUtils.i(TAG, "暂无监控数据");
        }
    }

    /**
     * Applies the settings and attaches the chrome client, the script object and the page client
     * before calling loadUrl, so the first load already uses all of them.
     */
    public void initWebView(ProgressWebView info_web, String link) {
        WebSettings ws = info_web.getSettings();

        ws.setLoadWithOverviewMode(false);
        ws.setSaveFormData(true);
        ws.setSupportZoom(true);// 设置支持缩放,启用缩放功能
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        ws.setAppCacheEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setUseWideViewPort(true);
        info_web.setInitialScale(100);
        ws.setJavaScriptEnabled(true);
        ws.setBlockNetworkImage(false);
        ws.setDomStorageEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setSupportMultipleWindows(true);
        // setMixedContentMode only exists from API 21; http sub-resources load inside an https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        ws.setTextZoom(100);
        info_web.setWebChromeClient(new WebChromeClient(info_web));

        // Page script can call ajhl.android(...) with four strings; the method body is empty, so
        // those calls have no effect on the app.
        info_web.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void android(String name, String desRi, String img, String detailUrl) {

            }
        }, "ajhl");

        info_web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Makes the same SetGone call that onProgressChanged makes at 100 percent, so it
                // also runs if progress never reports 100.
                info_web.SetGone();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every navigation inside this web view instead of handing
                // it to another app.
                return false;
            }
        });
        info_web.loadUrl(link);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Receives the clicks wired up by the binder; any other view ID falls through the switch and
     * does nothing.
     */
    @OnClick({R.id.iv_back, R.id.layout_area})
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.layout_area:
                openAddressPopupWindow(v);
                break;
        }
    }

    /**
     * The Back key finishes the same way the iv_back button does, and returning true marks the key
     * as handled; all other keys go to the base class.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                defaultFinish(SkipType.RIGHT_OUT);
                result = true;
                break;
            default:
                result = super.onKeyUp(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * The popup is built only when the field is null. Every dismissal ends in
     * closeAddressPopupWindow, which nulls the field. Example: open builds and shows it, tapping
     * an item dismisses it, the listener nulls it, and the next open builds it again.
     */
    private void openAddressPopupWindow(View v) {
        if (mAddressPopupWindow == null) {
            // The arrow icon shows icon_xiala2 while the list is open; closing sets it back to
            // icon_xiala1.
            iv_change.setImageResource(R.mipmap.icon_xiala2);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.realplay_address_items, null);
            ListView lv = contentView.findViewById(R.id.listview_address);
            adapter = new CommonAdapter<HLS>(this, data, R.layout.list_item_title_sing) {
                @Override
                public void convert(MyViewHolder holder, HLS s) {
                    holder.setText(R.id.tv_item_title, s.getChannelName());
                }
            };
            lv.setAdapter(adapter);
            // position indexes both data and the pager, so picking row 2 shows channel 2's name
            // and moves the pager to page 2.
            lv.setOnItemClickListener((adapterView, view, position, l) -> {
                //设置监控名称
                    tvAddress.setText(data.get(position).getChannelName());
                    iv_change.setImageResource(R.mipmap.icon_xiala1);
                    viewPager.setCurrentItem(position);
                    mAddressPopupWindow.dismiss();

            });

            // init the pop window
            mAddressPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Utils.dip2px(this, 200), true);
            mAddressPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Every dismissal, whether from an item tap or otherwise, runs
            // closeAddressPopupWindow, which restores the icon and drops the instance.
            mAddressPopupWindow.setOnDismissListener(() -> closeAddressPopupWindow());
        }

        // The popup drops below the area row, offset 1dp right and 1dp down. If showing throws,
        // the popup is torn down so the next tap rebuilds it.
        try {
            mAddressPopupWindow.showAsDropDown(v,
                    Utils.dip2px(this, 1),
                    Utils.dip2px(this, 1));
        } catch (Exception e) {
            e.printStackTrace();
            closeAddressPopupWindow();
        }
    }

    /**
     * The null check makes repeat calls harmless; for example, a dismissal that
     * closeAddressPopupWindow itself triggers finds the field already null.
     */
    private void closeAddressPopupWindow() {
        if (mAddressPopupWindow != null) {
            iv_change.setImageResource(R.mipmap.icon_xiala1);
            dismissPopWindow(mAddressPopupWindow);
            mAddressPopupWindow = null;
        }
    }

    private void dismissPopWindow(PopupWindow popupWindow) {
        // Nothing is dismissed while the activity is finishing, and exceptions from dismiss are
        // printed and swallowed.
        if (popupWindow == null || this.isFinishing()) {
            return;
        }
        try {
            popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each instance is tied to one ProgressWebView. It passes every progress value to that view's
     * SetVisibility and calls SetGone once progress reaches 100.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {

        public ProgressWebView webView;
        private CustomViewCallback mCustomViewCallback;

        public WebChromeClient(ProgressWebView web) {
            webView = web;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            webView.SetVisibility(newProgress);
            if (newProgress == 100) {
                webView.SetGone();
            }
            super.onProgressChanged(view, newProgress);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        }

        /**
         * Returning true tells the WebView that this client handles the chooser; filePathCallback
         * is never invoked here.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return true;
        }
    }

    /**
     * For each web view, in order: remove it from its parent, stop loading, turn off JavaScript,
     * clear its history and content, then destroy it. The view is detached first because a WebView
     * should be out of the view hierarchy before destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (int i=0; i< webList.size(); i++) {
            if (webList.get(i) != null) {
                ProgressWebView info_web = webList.get(i);
                LogUtils.i("tag", "清空" + i);
                if (info_web != null) {
                    ViewParent parent = info_web.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(info_web);
                    }
                    info_web.stopLoading();
                    info_web.getSettings().setJavaScriptEnabled(false);
                    info_web.clearHistory();
                    info_web.clearView();
                    info_web.removeAllViews();
                    info_web.destroy();
                }
            }
        }
        // Emptying the list leaves no reference to any destroyed view.
        webList.clear();
    }


}
