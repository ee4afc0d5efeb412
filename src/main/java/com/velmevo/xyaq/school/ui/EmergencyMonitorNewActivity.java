/*
 * Plays one monitoring channel at a time in a single web view from the layout. initView loads
 * channel 0. Picking another channel from the popup list sets the header name, clears the web
 * view's caches, deletes the app cache directory, and loads the chosen channel's player URL into
 * the same view. The back button finishes with a right-out transition, and onDestroy blanks and
 * destroys the view.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.HLS;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.ProgressWebView;
import com.velmevo.xyaq.school.view.ProgressWebViewVideo;
import com.videogo.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EmergencyMonitorNewActivity extends BaseActivity {
    /**
     * Extras key under which the launcher must put a Serializable List<HLS>.
     */
    public static final String EME_LIST = "list";

    @Bind(R.id.tv_address)
    TextView tvAddress;

    @Bind(R.id.iv_change)
    ImageView iv_change;

    @Bind(R.id.info_web)
    ProgressWebViewVideo info_web;

    CommonAdapter<HLS> adapter;
    List<HLS> data;

    private PopupWindow mAddressPopupWindow = null;//地址选取
    /**
     * Built when the activity is constructed; setUrl appends the channel's stream address after
     * hlsHD=.
     */
    private String mUrl = AppShareData.getHost() + "/new_weixin/#/monitorPlayer?account_id=" + AppShareData.getEnterpriseId() + "&hlsHD=";
    List<ProgressWebView> webList = new ArrayList<>();

    @Override
    public int getTitleName() {
        return 0;
    }

    public EmergencyMonitorNewActivity() {
        super(R.layout.activity_emergency_monitor);
    }
    @Override
    public void initView() {
        // Precondition: the Intent has extras holding a List<HLS> under EME_LIST; the cast is
        // unchecked.
        data = (List<HLS>) getIntent().getExtras().getSerializable(EME_LIST);

        if(data != null && data.size() > 0){
            setUrl(0);
            // This client is set after the first loadUrl and its onPageFinished only calls super;
            // having any WebViewClient keeps navigations inside this view.
            info_web.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
        }else {
            LogUtils.i(TAG, "暂无监控数据");
        }
    }

    /**
     * The mask limits the change to FLAG_FULLSCREEN. For example, false sets that flag, which
     * hides the status bar, and true clears it.
     */
    private void setStatusBarVisibility(boolean isVisible) {
        int flag = isVisible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * i must be a valid index into data. The hlsHD value is getHls(), or getHlsHd() when getHls()
     * is empty.
     */
    public void setUrl(int i){
        String webUrl = mUrl + TextUtil.isEmptyText(data.get(i).getHls(), data.get(i).getHlsHd());
        info_web.loadUrl(webUrl);
    }

    /**
     * Deletes the whole app cache directory, not just WebView files, and removes the directory
     * itself as well.
     */
    public void clearWebViewCache(){ //清除web页面缓存
        File file = getApplicationContext().getCacheDir().getAbsoluteFile();
        deleteFile(file);
    }

    /**
     * A directory's children are deleted first because File.delete fails on a non-empty directory.
     * For a plain file, the second delete below finds nothing and simply returns false.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {}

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

    private void openAddressPopupWindow(View v) {
        if (mAddressPopupWindow == null) {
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
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //设置监控名称
                    tvAddress.setText(data.get(position).getChannelName());
                    iv_change.setImageResource(R.mipmap.icon_xiala1);
                    // The view's caches are cleared and the cache directory deleted before the new
                    // URL loads, so the chosen channel's page is fetched fresh instead of coming
                    // from cache.
                    info_web.clearCache(true);
                    info_web.clearView();
                    clearWebViewCache();//清除缓存
                    setUrl(position);//加载传进来的地址
                    // Dismissing runs the listener below, which nulls mAddressPopupWindow, so the
                    // next tap builds a new popup.
                    mAddressPopupWindow.dismiss();
                }
            });

            // init the pop window
            mAddressPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Utils.dip2px(this, 200));
            // This popup is built without the focusable flag that EmergencyMonitorActivity passes.
            mAddressPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mAddressPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    closeAddressPopupWindow();
                }
            });
        }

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
     * The arrow icon is not reset here; only an item tap restores icon_xiala1, so other dismissals
     * leave icon_xiala2 showing.
     */
    private void closeAddressPopupWindow() {
        if (mAddressPopupWindow != null) {
            dismissPopWindow(mAddressPopupWindow);
            mAddressPopupWindow = null;
        }
    }

    private void dismissPopWindow(PopupWindow popupWindow) {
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
     * The view is blanked, then destroyed, and the field is dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field can already be null, because this method nulls it after destroy and the
        // binder's unbind nulls it too.
        if (info_web != null){
            info_web.stopLoading();
            info_web.clearHistory();
            info_web.clearCache(true);
            info_web.loadUrl("about:blank");
            // onPause() pauses only this view; other WebViews in the process keep their timers.
            info_web.onPause();
            info_web.destroy();
            info_web = null;
        }
    }
}
