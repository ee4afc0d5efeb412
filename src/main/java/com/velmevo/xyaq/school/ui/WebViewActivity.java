/*
 * Shows a web page in a progress-bar WebView and connects it to native features: intent extras
 * choose the URL, title and share button, and the title text decides which extra right-hand button
 * appears. Page scripts call back through a bridge named "ajhl", whose target string finishes the
 * screen, reloads, opens the barcode scanner or starts face detection. File inputs on the page
 * store their callback in uploadMessage or uploadMessageAboveL and open an action sheet for
 * camera, gallery or any file; onActivityResult later answers that callback with the picked Uri or
 * null and clears it. Fullscreen video swaps the WebView for a holder on the window's decor view
 * and forces landscape. For links that carry user and account ids, initData fetches the title and
 * a scripted right button from the server.
 */
package com.velmevo.xyaq.school.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.DeliveryListModel;
import com.velmevo.xyaq.school.model.WebViewModel;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.school.ui.config.FullscreenHolder;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.UMShare;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.ProgressWebView;
import com.velmevo.xyaq.school.view.SmsDialog;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.velmevo.xyaq.school.view.alertview.OnItemClickListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WebViewActivity extends BaseActivity {

    /**
     * Extras key for the flag that makes initBundle append user and account ids to the link;
     * callers also pass the literal "singUrl", which equals this key.
     */
    public static final String TAG_URL = "singUrl";
    /**
     * Request codes checked first in onActivityResult, ahead of the file-upload codes 2, 3 and
     * FILE_CHOOSER_RESULT_CODE.
     */
    private static final int CODE_SCAN = 200;
    private static final int CODE_FACE = 300;
    private String link;
    ProgressWebView info_web;
    Uri imageUri;
    Bundle bundle;
    CommonAdapter<DeliveryListModel> adapter;
    BluetoothAdapter blue;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.fl_video)
    FrameLayout videoFullView;//放置视频的 布局
    /**
     * Goes through Integer.valueOf when sharing, so a share page needs a decimal id extra; the
     * default "-1" parses to -1.
     */
    private String id = "-1"; //返回参数
    private boolean singUrl = false;
    boolean share = false;
    private String title = "";
    /**
     * isRedirect is only ever set true, at page start, and copied into isPageOk at page finish, so
     * isPageOk is true from a finished load until the next start; shouldOverrideUrlLoading reads
     * it.
     */
    boolean isRedirect = false;
    boolean isPageOk = false;
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Set when a sheet item launches a picker; the sheet's dismiss listener cancels the pending
     * upload only while this is false, and onActivityResult resets it.
     */
    private boolean isOpen = false;
    private View mCustomView;  //视频view

    /**
     * Pending file-chooser callbacks: uploadMessage comes from the older openFileChooser
     * overloads, uploadMessageAboveL from onShowFileChooser. Each is nulled once answered, so a
     * later result is not delivered to it again.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Main-thread handler used for title-bar updates; onDestroy clears its queue and nulls it.
     */
    Handler handler = new Handler();
    /**
     * The link exactly as given in the extras, before any ids are appended; the share button uses
     * it as the shared URL and to pick the share text.
     */
    private String tempUrl;
    private String shareTitle;

    List<DeliveryListModel> data = new ArrayList<>();

    @Override
    public int getTitleName() {
        return R.string.tv_detail;
    }

    public WebViewActivity() {
        super(R.layout.activity_web);
    }

    /**
     * Order matters: initBundle fills title, share and link, which initTitleBar reads next and
     * initWebView finally loads.
     */
    @Override
    public void initView() {
        info_web = findViewById(R.id.info_web);
        initBundle();
        initTitleBar();
        initWebView();
    }

    /**
     * With no extras the device-list page opens with a fixed title and singUrl stays false. With
     * extras each key is read only if present, so missing keys keep the field defaults such as id
     * "-1" and share false.
     */
    public void initBundle() {
        bundle = getIntent().getExtras();
        if (bundle == null) {
            link = CommonUtil.getUrlDeviceList();
            title = "用电安全";
            shareTitle = title;
        } else {
            if (bundle.containsKey("link"))
                link = bundle.getString("link");
            if (bundle.containsKey(TAG_URL))
                singUrl = bundle.getBoolean(TAG_URL, false);
            if (bundle.containsKey("title")) {
                title = bundle.getString("title", "详情");
            }
            if (bundle.containsKey("share")) {
                share = bundle.getBoolean("share", false);
            }
            if (bundle.containsKey("id")) {
                id = bundle.getString("id", "-1");
            }
            shareTitle = title;
            tempUrl = link;
        }
        if (singUrl) {
            if (link.contains("?")) {
                link += "&pid=" + AppShareData.getUserId() + "&account_id=" + AppShareData.getEnterpriseId();
            } else {
                link += "?pid=" + AppShareData.getUserId() + "&account_id=" + AppShareData.getEnterpriseId();
            }
        }
    }

    /**
     * The left button always calls back into onClick. A share button is added only when the share
     * extra is true, and the exact title text picks an extra right button; titles matched by an
     * empty branch get none. An empty title falls back to the string resource.
     */
    private void initTitleBar() {
        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setBtnLeftOnclickListener(this);
        if (share) {
            mTitleBarView.setBtnRight2(R.mipmap.share2, TitleBarView.Orientation.RIGHT);
            mTitleBarView.setBtnRightOnclickListener(v -> {
                // Share text and icon depend on the original URL: a points-mall page, a lucky-draw
                // page, or a generic share.
                if (tempUrl.contains("scoreMall")) {//积分商城
                    new UMShare(this, this, shareTitle, "积分商城", tempUrl, R.mipmap.icon_logo, Integer.valueOf(id));
                } else if (tempUrl.contains("luckDraw")) {//大转盘 抽奖
                    new UMShare(this, this, shareTitle, "来领钱啦！最佳校园安全卫士大奖等你来拿~", tempUrl, R.mipmap.share_money, Integer.valueOf(id));
                } else {
                    //分享
                    new UMShare(this, this, shareTitle, "分享", tempUrl, R.mipmap.icon_logo, Integer.valueOf(id));
                }

            });
        }
        if (title.equals("学生考勤") || title.equals("晨午检")) {
            mTitleBarView.setBtnRight("填报");
            mTitleBarView.setBtnRightOnclickListener(v -> {
                // Opens another instance of this activity on the fill-in page; singUrl false keeps
                // the ids off that URL.
                Bundle bundle = new Bundle();
                bundle.putString("link", CommonUtil.getUrlmnChcek());
                bundle.putString("title", "填报");
                bundle.putBoolean("singUrl", false);
                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);//晨午检
            });
        } else if (title.equals("安全食堂")) {
        } else if (title.equals("食品食材")) {
            mTitleBarView.setBtnRight("收货记录");
            mTitleBarView.setBtnRightOnclickListener(v -> {
                skip(GoodsListActivity.class, SkipType.RIGHT_IN);
            });
        } else if (title.equals("食品留样") || title.equals("每周菜单")) {


        } else if (title.equals("体温检测")) {
            mTitleBarView.setBtnRight("异常统计");
            mTitleBarView.setBtnRightOnclickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("link", CommonUtil.getUrlTemperatureStat());
                bundle.putString("title", "异常统计");
                bundle.putBoolean("singUrl", false);
                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
            });
        } else if (title.equals("学生请假")) {
            mTitleBarView.setBtnRight("人脸识别");
            mTitleBarView.setBtnRightOnclickListener(v -> {
                // The result comes back under CODE_FACE, where onActivityResult passes the
                // returned id to the page's agreeToLeave function.
                skip(FaceDetectActivity.class, CODE_FACE, SkipType.RIGHT_IN);
            });
        }
        if (TextUtil.isEmpty(title)) {
            mTitleBarView.setTitleText(getTitleName());
        } else {
            mTitleBarView.setTitleText(title);
        }
    }

    /**
     * 支持蓝牙检测
     */
    public boolean initBluetooth() {
        blue = BluetoothAdapter.getDefaultAdapter();
        if (blue == null) {
            ToastUtils.show("该设备不支持蓝牙定位，无法人脸考勤");
            return false;
        } else if (blue.isEnabled()) {

        } else {
            new AlertDialog.Builder(this).setTitle("蓝牙功能尚未打开，是否打开蓝牙?").setPositiveButton("打开", (dialog, which) -> {
                loading.setText("正在开启");
                loading.show();
                if (Util.turnOnBluetooth()) {
                    // Timed messages only: the loading dialog closes after 1.5 s, then a second
                    // one shows for 2 s.
                    new Handler().postDelayed(() -> {
                        loading.dismiss();
                        ToastUtils.show("蓝牙已开启");
                        loading.setText("标签打印中...");
                        loading.show();
                        new Handler().postDelayed(() -> {
                            loading.dismiss();
                            ToastUtils.show("标签打印完成");
                        }, 2000);
                    }, 1500);
                } else {
                    ToastUtils.show("打开蓝牙失败");
                }
            }).create().show();
            return false;
        }

        return true;
    }

    /**
     * Turns on JavaScript, DOM storage, zoom and a wide viewport with initial scale and text zoom
     * at 100. The chrome client, bridge, download listener and page client are all attached before
     * the loadUrl at the end, so the first page already has them.
     */
    private void initWebView() {
        WebSettings ws = info_web.getSettings();
        ws.setLoadWithOverviewMode(false);
        ws.setSaveFormData(true);
        ws.setSupportZoom(true);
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets http resources load inside https pages; the setting exists only from Lollipop
            // on.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        ws.setTextZoom(100);
        info_web.setWebChromeClient(new WebChromeClient());//设置webChromeClient对象
        // Reachable from page scripts as ajhl.android(url, target, img, content). Only target is
        // acted on; an unknown target does nothing.
        info_web.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void android(String url, String target, String img, String content) {
                LogUtils.i("android=" + url + "\t\ttarget=" + target);
                if (target.equals("finishResult")) {
                    Intent intent = new Intent();
                    // Result 998 asks the caller to reload; this activity's own onActivityResult
                    // reloads on 998 when it arrives in its file-upload branch.
                    setResult(998, intent);
                    defaultFinish(SkipType.RIGHT_OUT);
                } else if (target.equals("self")) {

                    info_web.reload();
                } else if (target.equals("openScan")) {
                    Bundle b = new Bundle();
                    b.putString("openScan", "openScan");
                    // The scanner returns under CODE_SCAN: success shows the scanned text as a
                    // toast, and any other result reloads the page.
                    skip(CaptureActivity.class, CODE_SCAN, b, SkipType.RIGHT_IN);
                } else if (target.equals("backPage")) {
                    defaultFinish(SkipType.RIGHT_OUT);
                } else if (target.equals("faceRecognition")) {
                    skip(FaceDetectActivity.class, CODE_FACE, SkipType.RIGHT_IN);
                }
            }
        }, "ajhl");
        // Hands each non-empty download URL to whatever app can view it, such as a browser;
        // nothing is saved here.
        info_web.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            LogUtils.i("下载", url + "\n" + userAgent + "\n" + contentDisposition + "\n" + mimetype + "\n" + contentLength);
            if (!TextUtil.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        info_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isRedirect = true;
                isPageOk = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After the first page start this is always true, and the next onPageStarted
                // clears it again.
                isPageOk = isRedirect;
                info_web.SetGone();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean bool = false;
                LogUtils.i("shouldOverrideUrlLoading=" + url);
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    if (url.contains("tel:")) {
                        new AlertView("提示", "拨打电话咨询？", "取消", new String[]{"呼叫"},
                                null, WebViewActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            public void onItemClick(Object o, int position) {
                                // Dials only for a non-negative item position; ACTION_DIAL opens
                                // the dialer with the number filled in and places no call.
                                if (position >= 0) {
                                    Intent intent = new Intent(android.content.Intent.ACTION_DIAL,
                                            Uri.parse(url));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }
                        }).show();
                        return true;
                    }
                } else {
                    if (isPageOk) {
                        view.loadUrl(url);
                    }
                    return isPageOk;
                }
                return bool;
            }
        });
        LogUtils.i("网址：" + link);
        info_web.loadUrl(link);
    }

    @Override
    public void initData() {
        // Shown only when the stored flag is "1" and the title is exactly "事故管理". The dialog
        // cannot be cancelled, and dismissing it through its own close path finishes the activity.
        if (PrefsHelper.getPrefsHelper().getPref("safe_accident_moudle_verify", "0").equals("1") && title.equals("事故管理")) {
            final SmsDialog sms = new SmsDialog(WebViewActivity.this);
            sms.setCancelable(false);
            sms.setSmsCallBack(new SmsDialog.SmsCallBack() {
                @Override
                public void subimt(String code) {
                    // A matching code calls update, whose success stores "0" for the flag, so the
                    // dialog is skipped on later visits.
                    if (code.equals(Constants.SmsCpde)) {
                        ToastUtils.show("验证成功");
                        update();
                        sms.dismiss();
                    } else {
                        ToastUtils.show("验证码不匹配，请重试！");
                    }
                }

                @Override
                public void smsDismiss() {
                    defaultFinish(SkipType.RIGHT_OUT);
                }
            });
            sms.show();
        }

        // Only links that had ids appended, and so already contain "?", are fetched, which lets
        // "&id=1&node=index" be appended directly.
        if (!singUrl) {
            return;
        }
        String url = link + "&id=1&node=index";
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, s);
                Gson gson = new Gson();
                WebViewModel model = gson.fromJson(s, WebViewModel.class);
                // Status 1 means the data list is usable. An entry with index "1" sets the title,
                // and index "2" sets the right button. For example, an entry with text "Add" and
                // action "add()" makes the button run javascript:add() in the page. A later
                // index-2 entry replaces an earlier one's handler.
                if (model.getStatus() == 1) {
                    List<WebViewModel.DataBean> bean = model.getData();
                    for (int i = 0; i < bean.size(); i++) {
                        if (bean.get(i).getIndex().equals("1")) {
                            mTitleBarView.setTitleText(bean.get(i).getText());
                        }
                        if (bean.get(i).getIndex().equals("2")) {
                            mTitleBarView.setBtnRight(bean.get(i).getText());
                            final int finalI = i;
                            mTitleBarView.setBtnRightOnclickListener(v -> {
                                // The script is looked up from the list at click time and run on
                                // the WebView's thread through post.
                                info_web.post(() -> {
                                    info_web.loadUrl("javascript:" + bean.get(finalI).getAction());
                                });
                            });
                            // Sets the same label again on a later turn of the main loop through
                            // the handler.
                            handler.post(() -> {
                                mTitleBarView.setBtnRight(bean.get(finalI).getText());
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i("error", throwable.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                e.printStackTrace();
            }

            @Override
            public void onFinished() {

            }
        });
    }


    private void openImageChooserActivity() {
        takePhoto();
    }

    /**
     * Builds a three-item sheet. Camera uses request 2, and the crop that follows comes back as
     * request 3 with IntentUtils.uriCrop. Image picker and any-file picker both use
     * FILE_CHOOSER_RESULT_CODE. For the title "食品留样" both pickers only show a toast, leaving the
     * camera as the one way in.
     */
    private void takePhoto() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setTitle("附件来源")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG,
                        which -> {
                            // Set before launching so the sheet's dismiss listener does not cancel
                            // the upload now in progress.
                            isOpen = true;
                            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the full photo to imageUri, and onActivityResult
                            // starts the crop from it; from Android 7.0 the write grant flag is
                            // added for this Uri.
                            imageUri = IntentUtils.getOutputMediaFileUri(WebViewActivity.this);
                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)   //Android 7.0及以上授予写入Uri的权限
                            {
                                openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            }
                            startActivityForResult(openCameraIntent, 2);
                        }).addSheetItem("从图库选取", ActionSheetDialog.SheetItemColor.BG,
                        which -> {
                            if (title.equals("食品留样")) {
                                toast("请现场拍照留样");
                            } else {
                                isOpen = true;
                                // 打开系统图库
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                i.setType("image/*");
                                startActivityForResult(
                                        Intent.createChooser(i, "Image Chooser"),
                                        FILE_CHOOSER_RESULT_CODE);
                            }
                        }).addSheetItem("从媒体库选取", ActionSheetDialog.SheetItemColor.BG,
                        which -> {
                            if (title.equals("食品留样")) {
                                toast("请现场拍照留样");
                            } else {
                                isOpen = true;
                                // 打开系统文件选择
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                i.setType("*/*");
                                startActivityForResult(
                                        Intent.createChooser(i, "Image Chooser"),
                                        FILE_CHOOSER_RESULT_CODE);
                            }
                        });
        dialog.show();
        // Attached after show. Closing the sheet without choosing an item answers the page with
        // null so its file input can be used again. Only uploadMessageAboveL is answered here.
        dialog.getDialog().setOnDismissListener(dlg -> {
            if (!isOpen) {
                try {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("requestCode", requestCode + "");
        // Reset here so a later sheet dismissal without a pick cancels again.
        isOpen = false;
        if (requestCode == CODE_FACE && resultCode == RESULT_OK) {
            // The id goes into the script unquoted, so id 42 produces javascript:agreeToLeave(42).
            String id = data.getExtras().getString("id");
            if (!TextUtil.isEmpty(id)) {
                info_web.loadUrl("javascript:agreeToLeave(" + id + ")");
            }
        } else if (requestCode == CODE_SCAN) {
            if (resultCode == RESULT_OK) {
                toast(data.getExtras().getString("result"));
            } else {
                info_web.reload();
            }
        } else {
            if (resultCode == RESULT_OK) {
                // Camera result: when imageUri is set a crop is started and its Uri arrives later
                // under request 3; otherwise the upload is cancelled with null.
                if (requestCode == 2) {
                    if (imageUri != null) {
                        IntentUtils.startPhotoZoom(imageUri, WebViewActivity.this);
                    } else {
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                        if (uploadMessageAboveL != null) {
                            uploadMessageAboveL.onReceiveValue(null);
                            uploadMessageAboveL = null;
                        }
                    }
                } else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
                    // The newer callback takes precedence and gets the full Uri array; the older
                    // one receives only the single data Uri.
                    if (null != uploadMessageAboveL) {
                        onActivityResultAboveL(requestCode, resultCode, data);
                    } else if (null != uploadMessage) {
                        uploadMessage.onReceiveValue(data.getData());
                        uploadMessage = null;
                    }
                } else if (requestCode == 3) {
                    // With no crop Uri nothing is answered here. uriCrop is cleared after every
                    // request 3, so a stale crop is not reused.
                    if (IntentUtils.uriCrop != null) {
                        if (uploadMessageAboveL != null) {
                            onActivityResultAboveL(requestCode, resultCode, data);
                        } else if (null != uploadMessage) {
                            uploadMessage.onReceiveValue(IntentUtils.uriCrop);
                            uploadMessage = null;
                        }
                    }
                    IntentUtils.uriCrop = null;
                }
            } else {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }
            if (resultCode == 998) {
                info_web.reload();
            }
        }
    }

    /**
     * Delivers the cropped image as a one-element array and clears the callback;
     * uploadMessageAboveL must be non-null on entry.
     */
    private void takePictureFromCamera() {
        uploadMessageAboveL.onReceiveValue(new Uri[]{IntentUtils.uriCrop});
        uploadMessageAboveL = null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        isOpen = false;
        if (uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            } else {
                results = new Uri[]{IntentUtils.uriCrop};
            }
            try {
                if (results == null) {

                    takePictureFromCamera();
                } else {
                    uploadMessageAboveL.onReceiveValue(results);
                    uploadMessageAboveL = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A non-OK result answers the page with null and clears the callback.
            LogUtils.i("data", "is null3");
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_left:
                if (info_web.canGoBack()) {
                    if (title.equals("教师请假")) {
                        info_web.loadUrl("javascript:backLeave()");
                    } else {
                        info_web.goBack();
                    }
                } else {
                    if (title.equals("安全食堂")) {
                        info_web.loadUrl("javascript:judgeImage()");
                    } else {
                        defaultFinish(SkipType.RIGHT_OUT);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 100 is handled, and only its first permission and result are read; a
        // non-zero result means CAMERA was denied.
        if (requestCode == 100) {
            if (permissions[0].equals(Manifest.permission.CAMERA)) {
                if (grantResults[0] != 0) {
                    //权限被拒绝,弹出提示对话框,告诉用户打开应用设置界面授予权限
                    startAlertDiaLog();
                }
            }
        }
    }

    /**
     * 弹出提示 再次申请
     */
    public void startAlertDiaLog() {
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);
        alert.setTitle("说明");
        alert.setMessage("需要相机权限 去拍照");
        alert.setPositiveButton("立即开启", (dialog, which) -> {

            //打开应用设置界面的Intent
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, 10);
        });
        alert.setNegativeButton("取消", (dialog, which) -> {
        });
        alert.create();
        alert.show();
    }

    /**
     * Handles fullscreen video, loading progress and file choosers for the page. The activity
     * field mCustomView is non-null only while fullscreen video is showing.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {

        private android.webkit.WebChromeClient.CustomViewCallback mCustomViewCallback;

        // 播放网络视频时全屏会被调用的方法
        @Override
        public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Orientation is forced and the WebView hidden before the already-showing check, so a
            // repeated call only tells the new callback to close.
            WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
            info_web.setVisibility(View.GONE);
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // A new holder replaces the bound videoFullView field and is added on top of the
            // window's decor view; onDestroy's removeAllViews then acts on this holder.
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            videoFullView = new FullscreenHolder(WebViewActivity.this);
            videoFullView.addView(view);
            decor.addView(videoFullView);
            mCustomView = view;
            mCustomViewCallback = callback;
            videoFullView.setVisibility(View.VISIBLE);
            mTitleBarView.setVisibility(View.GONE);
        }

        // 视频播放退出全屏会被调用的
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (mCustomView == null)// 不是全屏播放状态
                return;
            // Reverses onShowCustomView: back to portrait, detach the video, remove the holder,
            // tell the WebView fullscreen ended, then restore the title bar and page.
            WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//主动由横屏转变回竖屏
            mCustomView.setVisibility(View.GONE);
            videoFullView.removeView(mCustomView);
            mCustomView = null;
            videoFullView.setVisibility(View.GONE);
            ((FrameLayout) getWindow().getDecorView()).removeView(videoFullView);
            mCustomViewCallback.onCustomViewHidden();
            mTitleBarView.setVisibility(View.VISIBLE);
            info_web.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // SetVisibility gets the percent from 0 to 100; at 100 the bar is hidden, as
            // onPageFinished also does.
            info_web.SetVisibility(newProgress);
            if (newProgress == 100) {
                info_web.SetGone();
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * These overloads match the chooser methods of pre-Lollipop WebViews. Each stores the
         * single-Uri callback and opens the same sheet.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }
    }

    /**
     * Posts the verify-flow request with the user and account ids and fixed menu_id and menu_type
     * values. Only on success is the stored flag set to "0"; errors and cancels are ignored.
     */
    public void update() {
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/user/menu_verify_flow");
        params.addBodyParameter("user_id", AppShareData.getUserId());
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("menu_id", "4");
        params.addBodyParameter("menu_type", "2");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                PrefsHelper.getPrefsHelper().savePref("safe_accident_moudle_verify", "0");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 监听横竖屏切换
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape, as forced for fullscreen video, hides the status bar, and portrait shows it
        // again. This runs only if the activity is declared to handle orientation changes itself;
        // otherwise it is recreated.
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://设置屏幕为横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT://设置屏幕为竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed when the page has history or the title is "安全食堂", following the same
        // rules as the left button. Otherwise default back handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (info_web.canGoBack() || title.equals("安全食堂"))) {
            LogUtils.i("title:" + title);
            if (info_web.canGoBack()) {
                if (title.equals("教师请假")) {
                    info_web.loadUrl("javascript:backLeave()");
                } else {
                    info_web.goBack();
                }
            } else {
                if (title.equals("安全食堂")) {
                    info_web.loadUrl("javascript:judgeImage()");
                } else {
                    defaultFinish(SkipType.RIGHT_OUT);
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onDestroy() {

        // Empties the fullscreen holder, or the bound frame if video never went fullscreen.
        videoFullView.removeAllViews();
        if (handler != null) {
            // Cleared before teardown so posted title-bar updates do not run after the screen is
            // gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (info_web != null) {
            // The WebView is detached from its parent before it is stopped, cleared and destroyed.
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
        super.onDestroy();
    }
}
