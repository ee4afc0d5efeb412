/*
 * Shows a notice page in a WebView, and when the launching intent carries an id it also becomes an
 * activity detail screen: attachment and questionnaire links, a grid of published media, a picker
 * for uploading pictures or a video, and a comment list with replies. initView reads the intent
 * extras and wires the widgets. initData fetches the detail record and refills the shared lists
 * mSafeImage and data. Every successful upload or comment calls initData again to refresh. The bmp
 * list is shared by the picker grid, onActivityResult and postSafeImage, and new picks are
 * inserted at index 0 so the add-picture placeholder stays last.
 */
package com.velmevo.xyaq.school.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.GridImgAdapter;
import com.velmevo.xyaq.school.adapter.SafeListAdapter;
import com.velmevo.xyaq.school.base.BaseFragmentActivity;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.model.SafeImageModel;
import com.velmevo.xyaq.school.model.SafeInfoModel;
import com.velmevo.xyaq.school.model.SafeModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.BitmapUtil;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.CommonPopupWindow;
import com.velmevo.xyaq.school.view.MyExpandaleListView;
import com.velmevo.xyaq.school.view.MyGridView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.VideoInputDialog2;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NoticeDetailActivity extends BaseFragmentActivity {
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.web_notice)
    WebView webNotice;
    /**
     * A non-empty id switches the screen into detail mode. It is also sent with every request as
     * safeactivity_id.
     */
    private String id, title;
    @Bind(R.id.layout_main)
    LinearLayout layout_main;
    @Bind(R.id.layout_content)
    LinearLayout layout_content;
    @Bind(R.id.ex_safe)
    MyExpandaleListView expendSafe;
    @Bind(R.id.ed_content)
    EditText edContent;
    @Bind(R.id.ib_send)
    ImageButton ibSend;
    @Bind(R.id.safeText)
    TextView safeText;
    /**
     * Comment groups backing safeAdapter. initData clears and refills it in place, so the adapter
     * keeps the same list.
     */
    List<SafeModel> data;
    SafeListAdapter safeAdapter;
    /**
     * Comment id that a reply targets, set by the adapter callback just before the reply popup
     * opens.
     */
    private String toUserId;
    /**
     * Page address from the "link" extra. initWeb loads it, and isPageOrigin compares geolocation
     * origins against it.
     */
    private String url;
    /**
     * Draft reply text. It survives closing and reopening the popup and is cleared only after a
     * comment posts successfully.
     */
    private String mContent;
    @Bind(R.id.tv_upload)
    TextView tvUpload;
    @Bind(R.id.tv_sub)
    TextView tvSub;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.myGridView)
    MyGridView myGridView;
    @Bind(R.id.imageGrid)
    MyGridView imageGrid;
    @Bind(R.id.layout_file)
    LinearLayout layoutFile;
    @Bind(R.id.layout_question)
    LinearLayout layoutQuestion;
    @Bind(R.id.tv_file)
    TextView tvFile;
    @Bind(R.id.tv_question)
    TextView tvQuestion;

    CommonPopupWindow popupWindow;
    /**
     * Cap of 6, used both for already-published media and for the picker grid.
     */
    private int imageSize = 6;
    private String filePath;
    /*保存bitmap对象*/
    private Bitmap bitmap;
    /*用来显示选择的图片*/
    GridImgAdapter adapter;
    /*用来显示已发布的图片*/
    GridImgAdapter adapterImage;
    /**
     * Media already published for this record, replaced wholesale by each initData response.
     */
    List<SafeImageModel> mSafeImage = new ArrayList<SafeImageModel>();
    /*用来保存选择的图片*/
    List<Bitmap> bmp = new ArrayList<Bitmap>();
    /**
     * Absolute paths of the compressed picks. Entries are only appended, never removed here.
     */
    public List<String> image_path = new ArrayList<String>();
    /**
     * Attachment link from the detail response. While it is empty, tapping the attachment row only
     * shows a toast.
     */
    private String fileUrl;
    private String questionUrl;

    /**
     * Hands the layout id to the base class, which inflates it before initView runs.
     */
    public NoticeDetailActivity() {
        super(R.layout.activity_notice_detail);
    }

    @Override
    public int getTitleName() {
        return R.string.notice_detail;
    }

    /**
     * Expects the intent to carry extras, since getExtras() is used without a null check. The
     * "link" extra must be read here, before initWeb loads the page.
     */
    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("link")) {
            url = bundle.getString("link");

        }
        // Only with an id does the screen show the right title button, the comment section and the
        // upload and link handlers. Without one it is a plain page viewer.
        if (bundle.containsKey("id")) {
            id = bundle.getString("id");
            titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
            titleBarView.setBtnRight("活动参与人");
            titleBarView.setBtnRightOnclickListener((view) -> {
                Bundle bundles = new Bundle();
                bundles.putSerializable("id", id);
                // Opens the participant list for this record, passing the same id.
                skip(SafePersonActivity.class, bundles, 101);
            });
            layout_content.setVisibility(View.VISIBLE);
            expendSafe.setVisibility(View.VISIBLE);
            //点开-》cancel,sub,gridview显示
            tvUpload.setOnClickListener((View v) -> {
                // Counts media already published, not picks. With 6 published, the picker stays
                // closed and a limit toast is shown.
                if (mSafeImage.size() < imageSize) {
                    tvCancel.setVisibility(View.VISIBLE);
                    tvSub.setVisibility(View.VISIBLE);
                    tvUpload.setVisibility(View.GONE);
                    myGridView.setVisibility(View.VISIBLE);
                    // Clears old picks so initGridView appends exactly one placeholder.
                    bmp.clear();
                    //初始化上传的GirdView
                    initGridView();
                } else {
                    ToastUtils.show("仅支持" + imageSize + "张图片或视频");
                }
                //提交
                tvSub.setOnClickListener((subView) -> {
                    ToastUtils.show("发布活动风采");
                    // Type 1 tells postSafeImage to skip the last bmp entry, which is the
                    // placeholder.
                    postSafeImage(bmp, 1, "");
                });
                // The submit and cancel listeners are assigned again on each upload tap. Cancel
                // only hides the picker and leaves bmp untouched; the next upload tap clears it.
                tvCancel.setOnClickListener((cancelView) -> {
                    tvUpload.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    tvSub.setVisibility(View.GONE);
                    myGridView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                });

            });
            layoutFile.setOnClickListener((View v) -> {
                if (TextUtil.isEmpty(fileUrl)) {
                    ToastUtils.show("暂无附件");
                } else {
                    // A VIEW intent with the BROWSABLE category hands the attachment link to
                    // whatever app handles it.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.BROWSABLE");
                    Uri contentUrl = Uri.parse(fileUrl);
                    intent.setData(contentUrl);
                    startActivity(intent);
                }
            });
            layoutQuestion.setOnClickListener((View v) -> {
                if (TextUtil.isEmpty(questionUrl)) {
                    ToastUtils.show("暂无问卷调查");
                } else {
                    // The questionnaire opens in WebViewActivity with its own title and a singUrl
                    // flag of false.
                    Bundle bundles = new Bundle();
                    bundles.putString("link", questionUrl);
                    bundles.putString("title", "问卷调查");
                    bundles.putBoolean("singUrl",false);
                    skip(WebViewActivity.class, bundles, 101);
                }
            });
        } else {
            // The third flag hides the right title button when there is no record id.
            titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        }
        if (bundle.containsKey("title")) {
            title = bundle.getString("title");
            titleBarView.setTitleText(title);
        } else {
            // Uses the default string resource when the intent supplies no title.
            titleBarView.setTitleText(getTitleName());
        }
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener((view -> {
            defaultFinish(SkipType.RIGHT_OUT);
        }));
        data = new ArrayList<SafeModel>();
        // The adapter reports which comment was chosen for a reply. That id is stored before the
        // popup opens, so toBack sends the reply to it.
        safeAdapter = new SafeListAdapter(NoticeDetailActivity.this, data, (toId) -> {
            toUserId = toId;
            initBackPopup();
        });
        expendSafe.setAdapter(safeAdapter);
        // Returning true consumes group clicks, so groups expanded by initData cannot be collapsed
        // by tapping.
        expendSafe.setOnGroupClickListener((ExpandableListView parent, View v, int groupPosition, long id) -> true);

        initWeb();

        // Top-level comments are sent with target "0", which marks them as replying to no comment.
        // The input box clears right after sending, without waiting for the result.
        ibSend.setOnClickListener((View v) -> {
            if (TextUtil.isEmpty(edContent.getText().toString().trim())) {
                ToastUtils.show("请填写评论内容");
            } else {
                toBack("0", edContent.getText().toString().trim());
                edContent.setText("");
            }
        });
    }

    @Override
    public void initData() {
        // Does nothing in page-only mode. The loading dialog is dismissed in onFinished whether
        // the request succeeds, fails or is cancelled.
        if (!TextUtil.isEmpty(id)) {
            loading.show();
            RequestParams params = new RequestParams(AppShareData.getHost() + "/Api/safeactivity/getSafeInfo");
            params.addQueryStringParameter("safeactivity_id", id);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.i("评论列表：" + s);
                    Result<SafeInfoModel> result = JSON.parseObject(s, new TypeReference<Result<SafeInfoModel>>() {
                    });
                    // Status 1 with a non-null payload is the only case that updates the screen.
                    // Errors leave the previous content showing.
                    if (result.getStatus() == 1 && result.getData() != null) {
                        String file = result.getData().getTask_file_name();
                        String quesTital = result.getData().getQuestion_title();
                        // Both links are overwritten on every refresh, so an empty value from the
                        // server disables the matching row.
                        fileUrl = result.getData().getFileUrl();
                        questionUrl = result.getData().getQuestionUrl();
                        if (!TextUtil.isEmpty(file)) {
                            // The name is wrapped in <u> tags and passed through Html.fromHtml,
                            // which shows it underlined like a link.
                            tvFile.setText(Html.fromHtml("<u>" + file + "</u>"));
                            tvFile.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                        }
                        if (!TextUtil.isEmpty(quesTital)) {
                            tvQuestion.setText(Html.fromHtml("<u>" + quesTital + "</u>"));
                            tvQuestion.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                        }
                        //活动风采
                        mSafeImage.clear();
                        // A null image list leaves mSafeImage empty instead of failing.
                        List<SafeImageModel> temp = result.getData().getImage();
                        if (temp != null) {
                            mSafeImage.addAll(temp);
                        }
                        imageGrid.setVisibility(View.VISIBLE);
                        // Rebuilds the published grid with a new adapter over the refilled list.
                        initGridViewImage();
                        // Only hides the upload entry when exactly the cap is reached. A later
                        // refresh with fewer items does not show it again here.
                        if (mSafeImage.size() == imageSize) {
                            tvUpload.setVisibility(View.GONE);
                        }
                        List<SafeModel> tempSafeModel = result.getData().getComment();
                        data.clear();
                        if (tempSafeModel != null) {
                            data.addAll(tempSafeModel);
                            // Groups are expanded after the list is refilled. Since group clicks
                            // are consumed, this is the only place groups open.
                            for (int i = 0; i < data.size(); i++) {
                                expendSafe.expandGroup(i);//初始化后展开
                            }
                        }
                        safeAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {
                    loading.dismiss();
                }
            });
        }
    }

    /*初始化图片选择GirView*/
    public void initGridView() {
        // Appends the add-picture placeholder at the end on every call. Callers clear bmp first so
        // only one placeholder exists.
        bmp.add(BitmapFactory.decodeResource(getResources(), R.mipmap.btn_add_pic));
        // The adapter is created once and keeps a reference to bmp. Later calls only refresh it,
        // so its click handler stays attached.
        if (adapter == null) {
            adapter = new GridImgAdapter<Bitmap>(this, bmp, imageSize, 0);
            myGridView.setAdapter(adapter);
            adapter.setOnItemClick(new GridImgAdapter.OnItemClickLitener() {
                @Override
                public void remove(int position) {
                    // Removes the tapped entry from the shared list and redraws. The adapter
                    // decides which cells offer removal.
                    bmp.remove(position);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void show(View view, int position) {
                    // Only the last cell, the placeholder, opens the source chooser. Tapping a
                    // picked image does nothing.
                    if (position == bmp.size() - 1) {
                        // The size includes the placeholder. With a cap of 6: five picks plus
                        // placeholder is 6, so a sixth may be added. Six picks plus placeholder is
                        // 7, so adding is refused.
                        if (bmp.size() > imageSize) {
                            toast("图片添加已达到上限");
                        } else {
                            new ActionSheetDialog(NoticeDetailActivity.this).builder().setTitle("图片来源")
                                    .setCancelable(true)
                                    .setCanceledOnTouchOutside(true)
                                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG, which -> {
                                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // The camera writes its full-size photo to the file behind
                                        // this Uri. Request code 2 later reads it back through
                                        // IntentUtils.mediaFile.
                                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, IntentUtils.getOutputMediaFileUri(NoticeDetailActivity.this));
                                        // From Android N on, the camera app needs write permission
                                        // on the content Uri it is given.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        }
                                        startActivityForResult(openCameraIntent, 2);
                                    })
                                    .addSheetItem("从手机相册选取", ActionSheetDialog.SheetItemColor.BG,
                                            which -> startActivityForResult(IntentUtils.invokeGallery(), 1))
                                    .addSheetItem("视频录像", ActionSheetDialog.SheetItemColor.BG,
                                            which -> {
                                                // The video recorder is a dialog fragment. A failure
                                                // to open it is caught and its message shown in a
                                                // toast.
                                                try {
                                                    VideoInputDialog2.show(getSupportFragmentManager());
                                                } catch (Exception e) {
                                                    toast("打开录制视频异常：" + e.getMessage());
                                                }
                                            })
                                    .show();
                        }
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Mode 1 of GridImgAdapter shows published media read-only, so remove is left empty.
     */
    public void initGridViewImage() {
        adapterImage = new GridImgAdapter<SafeImageModel>(this, mSafeImage, imageSize, 1);
        imageGrid.setAdapter(adapterImage);
        adapterImage.setOnItemClick(new GridImgAdapter.OnItemClickLitener() {
            @Override
            public void remove(int position) {

            }

            @Override
            public void show(View view, int position) {
                // An entry without a url is a picture and opens full screen from its image
                // address. One with a url is a video and opens in MyVideoPlayer with that url and
                // its image as the thumbnail.
                if (TextUtil.isEmpty(mSafeImage.get(position).getUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ImageShowActivity.EXTRA_IMAGE, mSafeImage.get(position).getImg());
                    skip(ImageShowActivity.class, bundle, 101);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mSafeImage.get(position).getUrl());
                    bundle.putString("urlImage", mSafeImage.get(position).getImg());
                    skip(MyVideoPlayer.class, bundle, 101);
                }
            }
        });
    }

    /**
     * Type 1 uploads the picked pictures. Type 2 uploads a video's thumbnail bitmaps together with
     * the video url in Videourl. Each bitmap becomes one "img[]" body part, encoded by
     * CommonUtil.getImageContent.
     */
    public void postSafeImage(List<Bitmap> bitmaps, int type, String Videourl) {
        loading.setText("上传中...");
        loading.show();
        RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_SAFE_ADD_IMAGE);
        params.addBodyParameter("type", String.valueOf(type));
        params.addBodyParameter("safeactivity_id", id);
        params.addBodyParameter("create_userid", AppShareData.getUserId());
        if (type == 1) {
            // Stops one short to leave out the trailing placeholder. For example, bmp = [A, B,
            // placeholder] sends two parts.
            for (int i = 0; i < bitmaps.size() - 1; i++) {
                params.addBodyParameter("img[]", CommonUtil.getImageContent(bitmaps.get(i)));
            }
        } else {
            // The video list built in onActivityResult holds only the thumbnail, so every entry is
            // sent.
            for (int i = 0; i < bitmaps.size(); i++) {
                params.addBodyParameter("img[]", CommonUtil.getImageContent(bitmaps.get(i)));
            }
            params.addBodyParameter("url", Videourl);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("活动风采", s);
                // Parsed into a raw Result, since only the status and message are read.
                Result<String> result = JSON.parseObject(s, Result.class);
                if (result.getStatus() == 1) {
                    // After a picture upload the picker closes and the upload entry comes back,
                    // but bmp is not cleared until the next upload tap.
                    if (type == 1) {
                        tvUpload.setVisibility(View.VISIBLE);
                        tvCancel.setVisibility(View.GONE);
                        tvSub.setVisibility(View.GONE);
                        myGridView.setVisibility(View.GONE);
                        ToastUtils.show("图片上传成功");
                    } else {
                        // After a video upload the picker is closed only when bmp is empty, so an
                        // open picker with pending picks is left as it is.
                        if (bmp.size() == 0) {
                            tvUpload.setVisibility(View.VISIBLE);
                            tvCancel.setVisibility(View.GONE);
                            tvSub.setVisibility(View.GONE);
                            myGridView.setVisibility(View.GONE);
                        }
                        ToastUtils.show("视频上传成功");
                    }
                    // Refreshes from the server so the new media shows in the published grid.
                    initData();
                } else {
                    ToastUtils.show("上传失败：" + result.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Util.showException(throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }

    /**
     * 初始化回复评论弹窗
     */
    public void initBackPopup() {
        // Builds a new popup on each call and stores it in popupWindow, which toBack dismisses. It
        // is anchored to the bottom of layout_main at half background dim.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_back)
                // 设置弹出窗体的宽和高
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pullup_bottom_int)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener((View view, int layoutResId) -> {
                    // This local view belongs to the popup layout and shadows the page's edContent
                    // field.
                    final TextView edContent = view.findViewById(R.id.ed_content);
                    // Restores a draft left from an earlier attempt that did not succeed.
                    if (!TextUtil.isEmpty(mContent)) {
                        edContent.setText(mContent);
                    }
                    view.findViewById(R.id.ib_send).setOnClickListener((View v) -> {
                        // The draft is saved before sending, so it is still there if the request
                        // fails or the popup closes.
                        mContent = edContent.getText().toString().trim();// 获取编辑框内容
                        if (TextUtil.isEmpty(mContent)) {
                            ToastUtils.show("请填写评论内容");
                        } else {
                            toBack(toUserId, mContent);
                        }
                    });
                })
                .setOutsideTouchable(true)
                .create();
        // 显示在父控件的底部
        popupWindow.showAtLocation(layout_main, Gravity.BOTTOM, 0, 0);
    }

    /**
     * userId is "0" for a top-level comment, or the comment id chosen in the list for a reply.
     */
    public void toBack(String userId, String content) {
        loading.setText("发送中...");
        loading.show();
        RequestParams params = new RequestParams(AppShareData.getHost() + "/Api/safeactivity/safeactivityPinglun");
        params.addBodyParameter("safeactivity_id", id);
        params.addBodyParameter("user_id", AppShareData.getUserId());
        params.addBodyParameter("content", content);
        params.addBodyParameter("to_safeactivity_pinglun_id", userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The loading dialog is dismissed here and again in onFinished. The second call
                // finds it already hidden.
                loading.dismiss();
                LogUtils.i("评论：" + s);
                Result<String> result = JSON.parseObject(s, Result.class);
                if (result.getStatus() == 1) {
                    // Clears the draft only on success, so the next reply popup opens empty.
                    mContent = null;
                    ToastUtils.show("评论成功");
                    if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
                    initData();
                } else {
                    // On status failure the popup stays open with its text, ready to resend.
                    ToastUtils.show("评论失败");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.show("评论出现异常");
                // On a network error the popup closes, but mContent still holds the draft, so
                // reopening the reply box fills it back in.
                if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Must run after url is set from the extras. A missing "link" extra leaves url null for the
     * load and for the origin check.
     */
    private void initWeb() {
        WebSettings webSetting = webNotice.getSettings();
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setDatabaseEnabled(true);
        // One private app directory serves as both the database path and the app-cache path.
        String appCacheDir = getApplicationContext().getDir("database", MODE_PRIVATE).getPath();
        webSetting.setDatabasePath(appCacheDir);
        webSetting.setAppCachePath(appCacheDir);
        webSetting.setUseWideViewPort(true);
        //设置缩放工具
        webSetting.setBuiltInZoomControls(true);
        // 支持缩放
        webSetting.setSupportZoom(true);
        webSetting.setAppCacheEnabled(true);
        // Blocks the page from reading local files through file URLs.
        webSetting.setAllowFileAccess(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Keeps link navigation inside this WebView instead of handing it to a browser.
        webNotice.setWebViewClient(new HelloWebViewClient());
        webNotice.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation only when the requesting origin matches the loaded page.
                // Passing retain as false means the grant is not remembered, so each request is
                // checked again.
                callback.invoke(origin, isPageOrigin(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                NoticeDetailActivity.this.runOnUiThread(() -> new AlertDialog.Builder(NoticeDetailActivity.this)
                        .setTitle("提示")
                        .setMessage("参与活动？")
                        .setPositiveButton("确定", (dialog, which) -> {
                            result.confirm();
                            webNotice.reload();
                        })
                        .setNegativeButton("取消", (dialogInterface, i) -> result.cancel())
                        .show());
                return true;
            }


        });
        webNotice.loadUrl(url);
    }

    private boolean isPageOrigin(String origin) {
        if (origin == null || url == null) {
            return false;
        }
        Uri o = Uri.parse(origin);
        Uri p = Uri.parse(url);
        return o.getScheme() != null && o.getScheme().equalsIgnoreCase(p.getScheme())
                && o.getHost() != null && o.getHost().equalsIgnoreCase(p.getHost());
    }

    /*页面内的链接仍在当前WebView中打开*/
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {//结果码
            switch (requestCode) {
                // Gallery pick: the chosen content Uri is turned into a file path and compressed.
                // The compressed file is what gets decoded and later uploaded.
                case 1:
                    filePath = IntentUtils.getPathFromUri(this, data.getData());
                    File file = BitmapUtil.compressImage(filePath);
                    filePath = file.getAbsolutePath();
                    image_path.add(filePath);
                    // Inserting at index 0 keeps the placeholder last, which the picker's
                    // last-cell check and postSafeImage's skip both rely on.
                    bitmap = BitmapFactory.decodeFile(filePath);
                    //把选择的图片添加到集合中
                    bmp.add(0, bitmap);
                    //刷新适配器
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Camera result: the Intent carries no data because the photo went to the
                    // output file, so its path is read from IntentUtils.mediaFile.
                    filePath = IntentUtils.mediaFile.getAbsolutePath();
                    file = BitmapUtil.compressImage(filePath);
                    filePath = file.getAbsolutePath();
                    image_path.add(filePath);
                    bitmap = BitmapFactory.decodeFile(filePath);
                    bmp.add(0, bitmap);
                    adapter.notifyDataSetChanged();
                    break;
                // Video result: the extras carry the local file path, used for the thumbnail, and
                // the video url, sent to the server.
                case 2000:
                    String path = data.getStringExtra("path");
                    // These locals shadow the url and bitmap fields, so the page address and the
                    // last picked bitmap stay unchanged.
                    String url = data.getStringExtra("url");
                    // A null thumbnail, for example from an unreadable file, stops the upload and
                    // shows a failure toast instead.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                    List<Bitmap> bitmaps = new ArrayList<>();
                    if (bitmap != null) {
                        bitmaps.add(bitmap);
                        postSafeImage(bitmaps, 2, url);
                    } else {
                        ToastUtils.show("上传视频失败");
                    }
                    break;
            }
        }
    }
}
