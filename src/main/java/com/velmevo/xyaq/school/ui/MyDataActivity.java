/*
 * Profile screen: it shows the logged-in user's details from stored preferences, opens an edit
 * screen for text fields, uploads a new avatar or a face portrait, and logs out. Control for a
 * photo runs from onClick, which sets uploadImage and opens createPhoto, then through
 * onActivityResult, where the crop result is compressed, then to UploadHeader, which posts it. The
 * upload callback writes the returned URL to preferences and updates the UI. onResume reloads the
 * displayed values from preferences each time the screen returns, which is how edits made
 * elsewhere appear here. uploadImage, imgPath and portrait carry state between these steps.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.AppManager;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.UmengManage;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.BitmapUtil;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.FaceCorp;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every registered view funnels into this class's onClick, and the photo flow relies on Activity
 * results, so the steps of one upload span several callbacks.
 */
public class MyDataActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.next)
    ImageView next;
    @Bind(R.id.tv_nickName)
    TextView tv_nickName;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.iv_cut)
    ImageView iv_cut;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.tv_post)
    TextView tv_post;
    @Bind(R.id.tv_school)
    TextView tv_school;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_machine)
    TextView tv_machine;
    @Bind(R.id.tv_email)
    TextView tv_email;
    @Bind(R.id.tv_portrait)
    TextView tv_portrait;
    @Bind(R.id.layout_nickName)
    LinearLayout layout_nickName;
    @Bind(R.id.layout_sex)
    LinearLayout layout_sex;
    @Bind(R.id.layout_portrait)
    LinearLayout layout_portrait;
    @Bind(R.id.layout_post)
    LinearLayout layout_post;
    @Bind(R.id.layout_email)
    LinearLayout layout_email;
    @Bind(R.id.layout_machine)
    LinearLayout layout_machine;
    @Bind(R.id.btn_exit)
    Button btn_exit;
    /**
     * Path of the cropped, possibly compressed image; set in onActivityResult and read by
     * UploadHeader.
     */
    String imgPath;
    /**
     * Server URL of the face portrait, or empty. onClick reads it to choose between viewing the
     * portrait and capturing one.
     */
    String portrait;
    /**
     * Set in onClick before the picker opens. It is read again in onActivityResult and once more
     * when the upload response arrives, so it must not change while an upload is in progress.
     */
    private int uploadImage = 0;//是否上次头像，1是上传肖像，0是上传头像
    /**
     * One HTTP client is created per activity instance and used for every upload.
     */
    private FinalHttp fh;

    public MyDataActivity() {
        // Passes the layout to BaseActivity, which inflates it and binds the fields.
        super(R.layout.activity_my_data);
        fh = new FinalHttp();
    }

    @Override
    public int getTitleName() {
        return R.string.title_my_data;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        // The school name is read only once, here, with an empty default; unlike the other fields
        // it is not refreshed in onResume.
        tv_school.setText(PrefsHelper.getPrefsHelper().getPref("xg_enterprise_name", ""));
    }

    @Override
    public void initData() {
        // All listeners route to this activity's onClick, which dispatches on view id.
        mTitleBarView.setBtnLeftOnclickListener(this);
        layout_nickName.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        layout_sex.setOnClickListener(this);
        layout_post.setOnClickListener(this);
        layout_machine.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
        next.setOnClickListener(this);
        tv_portrait.setOnClickListener(this);
        iv_cut.setOnClickListener(this);
        layout_email.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The arrow and the avatar image share one case, and both start an avatar upload
            // (uploadImage 0).
            case R.id.next:
            case R.id.iv_head:
                uploadImage = 0;
                createPhoto();
                break;
            case R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            // Sex is not editable here; a tap only toasts the current value.
            case R.id.layout_sex:
                toast(tv_sex.getText().toString());
                break;
            case R.id.layout_post:
                skip("job", "职务", "请输入您的职务", tv_post.getText().toString());
                break;
            case R.id.layout_email:
                skip("email", "邮箱", "请输入您的邮箱", tv_email.getText().toString());
                break;
            case R.id.layout_machine:
                skip("phone", "座机", "请输入您的座机号码", tv_machine.getText().toString());
                break;
            case R.id.layout_nickName:
                skip("UserName", "昵称", "请输入您的昵称", tv_nickName.getText().toString());
                break;
            case R.id.tv_portrait://肖像
                // If a portrait exists, it opens a one-image viewer at index 0 with deletion
                // enabled; otherwise it starts a portrait capture.
                if (!TextUtil.isEmpty(portrait)) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(portrait);
                    Bundle bundle = new Bundle();
                    bundle.putInt(ImageShowActivity.EXTRA_INDEX, 0);
                    bundle.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, list);
                    bundle.putBoolean(ImageShowActivity.EXTRA_DELETE, true);
                    skip(ImageShowActivity.class, bundle, SkipType.RIGHT_IN);
                } else {
                    uploadImage = 1;
                    createPhoto();
                }
                break;
            // Unlike the portrait label, this always starts a new portrait capture, even when one
            // is already stored.
            case R.id.iv_cut:
                uploadImage = 1;
                createPhoto();
                break;
            case R.id.btn_exit:
                // Only position 0 logs out. Steps run in this order: push setting off, log out,
                // clear shared data, then close every activity.
                new AlertView("退出", "退出当前账号？", "取消", new String[]{"退出"}, null, this, AlertView.Style.Alert, (o, position) -> {
                    if (position == 0) {
                        toast("退出成功");
                        UmengManage.settingUmeng(false);
                        AppShareData.loginOut();
                        AppShareData.clear();
                        AppManager.getInstance().killAllActivity();
                    } else {
                        toast("取消");
                    }
                }).show();
                break;
        }
    }

    /**
     * Needs at least four strings in order: tag, title, hint and current content. Fewer throws
     * ArrayIndexOutOfBoundsException. The tag, for example "job", lets EditDataActivity tell which
     * field it is editing.
     */
    public void skip(String... arr) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", arr[0]);
        bundle.putString("title", arr[1]);
        bundle.putString("hint", arr[2]);
        bundle.putString("content", arr[3]);
        skip(EditDataActivity.class, bundle, SkipType.RIGHT_IN);
    }

    /**
     * Both sheet items hand off to IntentUtils, which starts an external activity. Its result
     * comes back in onActivityResult. If building the dialog throws, the stack trace is printed
     * and no dialog is shown.
     */
    private void createPhoto() {
        try {
            ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(this).builder()
                    .setTitle("头像来源")
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG,
                            which -> IntentUtils.invokeCamera(this))
                    .addSheetItem("从手机相册选取", ActionSheetDialog.SheetItemColor.BG,
                            which -> IntentUtils.invokeGallery(this));
            mActionSheetDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the state stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Code 1 crops the image whose URI the result Intent carries.
                    IntentUtils.startPhotoZoom(data.getData(), this, 2);
                    break;
                case 2:
                    // Code 2 has no usable result data, so the crop starts from the URI
                    // IntentUtils kept in uriCamera.
                    IntentUtils.startPhotoZoom(IntentUtils.uriCamera, this, 2);
                    break;
                case 3:
                    // Code 3 is the crop result, whose output file IntentUtils holds in mCropFile;
                    // a null uriCrop means no cropped image exists.
                    if (IntentUtils.uriCrop != null) {
                        Bitmap bitmap;
                        imgPath = IntentUtils.mCropFile.getAbsolutePath();
                        // If BitmapUtil reports that the file needs compressing at the 200
                        // threshold, imgPath is replaced by the compressed file's path, so later
                        // steps upload the smaller file.
                        if (BitmapUtil.isCompressQuality(imgPath, 200)) {
                            imgPath = BitmapUtil.compressImage(imgPath).getAbsolutePath();
                        }
                        // The decoded bitmap is used only for the face check; the upload itself
                        // reads the file at imgPath.
                        bitmap = BitmapFactory.decodeFile(imgPath);
                        if (uploadImage == 1) {//如果是上传肖像
                            if (FaceCorp.isHasFace(bitmap)) {//有人脸上传
                                UploadHeader();
                            } else {
                                // A portrait without a detected face is rejected before any
                                // network call; the dialog's callback does nothing.
                                new AlertView("提示", "上传失败，未检测到人脸信息", "取消", null, null, mContext, AlertView.Style.Alert, (o, position) -> {
                                }).show();
                            }
                        } else {//不是上传肖像
                            // Avatars skip face detection.
                            UploadHeader();
                        }
                    } else {
                        ToastUtils.show("裁剪图片失败");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void UploadHeader() {
        // The loading dialog stays up until onSuccess or onFailure dismisses it.
        loading.setText("正在上传头像");
        loading.show();
        AjaxParams params = new AjaxParams();
        // The same endpoint serves both uploads; the parameter name, user_img for a portrait or
        // avatar for an avatar, tells the server which image it gets.
        params.put("PID", AppShareData.getUserId());
        if (uploadImage == 1) {
            //上传肖像
            params.put("user_img", CommonUtil.getImageContent(imgPath));
        } else {
            //上传头像
            params.put("avatar", CommonUtil.getImageContent(imgPath));
        }
        fh.post(AppShareData.getHost() + "/api/user/updateInfo", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Loading is dismissed before parsing, so a JSONException leaves no dialog up, but
                // it also shows no toast.
                super.onSuccess(s);
                LogUtils.i("zsm--->上传头像", s);
                loading.dismiss();
                try {
                    JSONObject obt = new JSONObject(s);
                    int status = obt.optInt("status");
                    // Only status 1 counts as success and updates stored data. The server's msg is
                    // toasted whatever the status.
                    if (status == 1) {
                        JSONObject json = obt.optJSONObject("data");
                        if (uploadImage == 1) {
                            portrait = json.optString("user_img");
                            PrefsHelper.getPrefsHelper().savePref("portrait", portrait);
                            tv_portrait.setText("已采集");
                            tv_portrait.setTextColor(getResources().getColor(R.color.green));
                        } else {
                            // Backslashes are stripped from the returned URL, so a string such as
                            // a\/b.jpg becomes a/b.jpg before it is saved and displayed.
                            String image_url = json.optString("avatar").replace("\\", "");
                            // The cached avatar URL is cleared before the new URL is saved, and
                            // the image is then reloaded through getAvatarUrl.
                            AppShareData.setAvatarUrl(null);
                            PrefsHelper.getPrefsHelper().savePref("xg_avatar_url", image_url);
                            ImageUtils.display(iv_head, AppShareData.getAvatarUrl(), true);
                            // 上传IM头像
                            TIMFriendshipManager.getInstance().setFaceUrl(image_url, new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {
                                    LogUtils.i("IM", "上传IM头像失败:" + s);
                                }

                                @Override
                                public void onSuccess() {
                                    LogUtils.i("IM", "上传头像成功");
                                }
                            });
                        }
                    }
                    toast(obt.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                toast("上传失败：" + t.getMessage());
                loading.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        // Reloading on every resume shows values saved by EditDataActivity after the user returns.
        // These getPref calls have no default and are converted with toString.
        super.onResume();
        tv_nickName.setText(PrefsHelper.getPrefsHelper().getPref("xg_nickname_new").toString());
        tv_email.setText(PrefsHelper.getPrefsHelper().getPref("xg_email_new").toString());
        tv_phone.setText(PrefsHelper.getPrefsHelper().getPref("xg_iphone").toString());
        tv_sex.setText(PrefsHelper.getPrefsHelper().getPref("xg_sex_new").toString());
        tv_machine.setText(PrefsHelper.getPrefsHelper().getPref("xg_phone").toString());
        tv_post.setText(PrefsHelper.getPrefsHelper().getPref("xg_post_new").toString());
        ImageUtils.display(iv_head, AppShareData.getAvatarUrl(), true);
        // The portrait label turns red with 未采集 when no URL is stored and green with 已采集 when one
        // is.
        portrait = PrefsHelper.getPrefsHelper().getPref("portrait", "");
        if (TextUtil.isEmpty(portrait)) {
            tv_portrait.setText("未采集");
            tv_portrait.setTextColor(getResources().getColor(R.color.red));
        } else {
            tv_portrait.setText("已采集");
            tv_portrait.setTextColor(getResources().getColor(R.color.green));
        }
    }
}
