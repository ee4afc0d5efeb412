/*
 * Screen for publishing a safety activity. The user picks participants, types a name and content,
 * picks start and end dates, a cover image, an optional attachment and an optional questionnaire,
 * then submits everything in one POST. Questionnaire titles are fetched once in initData and kept
 * in an array that runs parallel to the question list, so a picked sheet position maps back to its
 * question id. Picked data flows back through onActivityResult into shared fields (selectname,
 * bitmap, imagePath, filePath). postData reads those fields and refuses to send while
 * participants, any text field or the cover bitmap is missing.
 */
package com.velmevo.xyaq.school.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.FriendsModel;
import com.velmevo.xyaq.school.model.QuestionModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.FileUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.TimeSelector;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 安全活动发布
 */
public class SafeUploadActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.tv_1)
    TextView tv_1;
    @Bind(R.id.tv_2)
    EditText tv_2;
    @Bind(R.id.tv_3)
    EditText tv_3;
    @Bind(R.id.tv_4)
    EditText tv_4;
    @Bind(R.id.tv_5)
    EditText tv_5;
    @Bind(R.id.tv_6)
    TextView tv_6;
    @Bind(R.id.tv_7)
    TextView tv_7;
    @Bind(R.id.tv_8)
    TextView tv_8;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.ib_delete)
    ImageButton ib_delete;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.layout_image)
    FrameLayout layout_image;
    //打开相机
    Uri imageUri;
    //裁剪后的图片
    Uri uriImage;
    /**
     * Absolute path of the chosen attachment, set from the file-picker result (request code 4); it
     * is sent as task_file only when non-null.
     */
    String filePath;
    /**
     * Decoded cropped cover image. postData refuses to submit while it is null, and the delete
     * button recycles it and sets it back to null.
     */
    private Bitmap bitmap;
    //时间选择器
    private TimeSelector timeSelector1;
    private TimeSelector timeSelector2;
    private String mStartTime;
    private String mEndTime;
    /**
     * Questionnaire titles in the same order as mQuestionData, so sheet position i matches
     * question i. It stays null until a fetch with status 1, and while it is null or empty the
     * questionnaire row only shows a no-data toast.
     */
    String[] name;//问卷调查
    /**
     * Id of the picked questionnaire; it is added to the request only once one has been picked.
     */
    private String mQuestionId;
    List<QuestionModel> mQuestionData = new ArrayList<>();
    /**
     * Participants returned by the selection screen; postData requires this list to be non-empty
     * and joins their ids.
     */
    private ArrayList<FriendsModel> selectname;

    public SafeUploadActivity() {
        super(R.layout.activity_safe_upload);
    }

    @Override
    public int getTitleName() {
        return R.string.title_safe_upload;
    }

    /**
     * Sets up the title bar and sends clicks on the participant, date, image, attachment,
     * questionnaire, submit and delete views to onClick. tv_2 and tv_5 get no click listener and
     * are only typed into.
     */
    @Override
    public void initView() {
        mTitleBarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg_w));
        mTitleBarView.setBtnLeft(R.mipmap.ic_back1, TitleBarView.Orientation.LEFT);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE,
                View.GONE);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        tv_1.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_6.setOnClickListener(this);
        tv_7.setOnClickListener(this);
        tv_8.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        ib_delete.setOnClickListener(this);
        mTitleBarView.setBtnRightOnclickListener(v -> skip(VisitorListActivity.class, SkipType.RIGHT_IN));

        //选择开始时间
        timeSelector1 = new TimeSelector(this, time -> {
            mStartTime = time.substring(0, 10);
            tv_3.setText(mStartTime);
            tv_3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }, "2016-01-01 00:00", "2050-12-31 00:00");
        timeSelector1.setMode(TimeSelector.MODE.YMD);

        //选择结束时间
        timeSelector2 = new TimeSelector(this, time -> {
            mEndTime = time.substring(0, 10);
            tv_4.setText(mEndTime);
            tv_4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }, "2016-01-01 00:00",
                "2050-12-31 00:00");
        timeSelector2.setMode(TimeSelector.MODE.YMD);
    }

    @Override
    public void initData() {
        getSafeQuestion();
    }

    /**
     * 获取问卷调查
     */
    private void getSafeQuestion() {
        // Requests the current account's questionnaires by GET, with account_id sent as a query
        // parameter.
        RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_SAFE_GET_QUESTION);
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // mQuestionData is cleared on every successful reply and refilled only when status
                // is 1. name is then rebuilt with one title per question, in the same order.
                Result<List<QuestionModel>> res = JSON.parseObject(result, new TypeReference<Result<List<QuestionModel>>>() {
                });
                mQuestionData.clear();
                if (res.getStatus() == 1) {
                    mQuestionData.addAll(res.getData());
                    if (mQuestionData != null) {
                        name = new String[mQuestionData.size()];
                        for (int i = 0; i < mQuestionData.size(); i++) {
                            name[i] = mQuestionData.get(i).getQuestion_title();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_1:
                // Opens participant selection with request code 100. Its answer is handled by the
                // result-code 101 branch in onActivityResult, which does not look at the request
                // code.
                skip(SelectPeopleActivity.class, 100, SkipType.RIGHT_IN);
                break;
            case R.id.tv_3:
                timeSelector1.show();
                break;
            case R.id.tv_4:
                timeSelector2.show();
                break;
            case R.id.tv_6:
                new ActionSheetDialog(this).builder().setTitle("图片来源").setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG, which -> {
                            // Camera path: the photo is written to imageUri. That URI is kept in a
                            // field because case 2 crops from this field rather than from the
                            // returned intent.
                            Intent openCameraIntent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            imageUri = IntentUtils
                                    .getOutputMediaFileUri(SafeUploadActivity.this);
                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    imageUri);
                            // From Android N on, the camera app must be granted write permission
                            // on the URI to save into it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            }
                            startActivityForResult(openCameraIntent, 2);
                        })
                        .addSheetItem("从手机相册选取", ActionSheetDialog.SheetItemColor.BG, which -> {
                            // Gallery path: it returns with request code 1, and that result's data
                            // URI is sent to cropping.
                            startActivityForResult(IntentUtils.invokeGallery(), 1);
                        }).show();
                break;
            case R.id.tv_7:
                new ActionSheetDialog(this).builder().setTitle("附件来源").setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("从媒体库选取", ActionSheetDialog.SheetItemColor.BG, which -> {
                            // Any MIME type is accepted, and CATEGORY_OPENABLE limits results to
                            // items that can be opened as a stream. The chooser result comes back
                            // with request code 4, and the catch covers devices with no app able
                            // to answer.
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("*/*");
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            try {
                                startActivityForResult(
                                        Intent.createChooser(intent, "选择文件"),
                                        4);
                            } catch (ActivityNotFoundException ex) {
                                toast("亲，木有文件管理器啊");
                            }
                        }).show();
                break;
            case R.id.tv_8:
                if (name == null || name.length <= 0) {
                    ToastUtils.show("暂无问卷调查");
                } else {
                    new ActionSheetDialog(this).builder().setTitle("问卷调查").setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(name, ActionSheetDialog.SheetItemColor.BG, which -> {
                                // The handler subtracts one from which, treating the sheet's item
                                // numbers as starting at 1. For example, which 1 selects name[0]
                                // and the first question's id.
                                tv_8.setText(name[which - 1]);
                                mQuestionId = mQuestionData.get(which - 1).getQuestion_id();
                            }).show();
                }
                break;
            case R.id.btn_submit:
                postData();
                break;
            case R.id.ib_delete:
                // Recycling frees the pixel memory. Clearing the field makes postData reject
                // submission until a new cover is cropped.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
                layout_image.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void postData() {
        if (selectname == null || selectname.size() == 0) {
            toast("请选择活动参与人~");
            return;
        }
        String name = tv_2.getText().toString();
        mStartTime = tv_3.getText().toString();
        mEndTime = tv_4.getText().toString();
        String content = tv_5.getText().toString();
        String send = "";
        // Joins participant ids with commas, then drops the trailing comma: ids 3 and 7 give
        // "3,7," and then "3,7". The list is non-empty here, so the substring end is never
        // negative.
        for (int i = 0; i < selectname.size(); i++) {
            send += selectname.get(i).getId() + ",";
        }
        send = send.substring(0, send.length() - 1);
        // Each text field must be non-empty. The start and end times checked and sent are the
        // texts read back from tv_3 and tv_4, not only what the selectors set.
        if (TextUtil.isEmpty(name) || TextUtil.isEmpty(mStartTime)
                || TextUtil.isEmpty(mEndTime) || TextUtil.isEmpty(content)) {
            toast("请填写完整活动内容~");
            return;
        }
        if (bitmap == null) {
            toast("请选择活动封面");
            return;
        }
        loading.setText("正在上传...");
        loading.show();
        // Gives the connection 30 seconds, then adds the account, user, joined participant ids,
        // texts and dates as body parameters.
        RequestParams params = new RequestParams(AppShareData.getHost() + "/Api/safeactivity/addinfo");
        params.setConnectTimeout(30000);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("userid", AppShareData.getUserId());
        params.addBodyParameter("users", send);
        params.addBodyParameter("name", tv_2.getText().toString());
        params.addBodyParameter("start_time", mStartTime);
        params.addBodyParameter("end_time", mEndTime);
        params.addBodyParameter("content", tv_5.getText().toString());
        // The questionnaire id, attachment and cover file are each added only when present.
        if (mQuestionId != null)
            params.addBodyParameter("question_id", mQuestionId);
        if (filePath != null)
            params.addBodyParameter("task_file", new File(filePath));
        if (imagePath != null)
            params.addBodyParameter("files", new File(imagePath));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("安全活动发布", result);
                ResponseVO res = HttpUtils.getRes(result);
                // status is compared as the string "1". Only then is RESULT_OK returned to the
                // caller and the screen closed; the server message is shown in either case.
                if (res.getStatus().equals("1")) {
                    setResult(RESULT_OK);
                    defaultFinish(SkipType.RIGHT_OUT);
                }
                toast(res.getMsg());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i("Info[]=", ex.toString());
                toast(R.string.time_out);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after both success and error, so the loading dialog is dismissed
                // either way.
                loading.dismiss();
            }
        });

    }

    /**
     * Absolute path of the cropped cover file, set when a crop decodes successfully; postData
     * sends it as files.
     */
    String imagePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery (1) and camera (2) both go on to cropping, and the cropped
        // image comes back in case 3.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The crop's output is read in case 3 from the static IntentUtils.uriCrop and
                    // IntentUtils.mCropFile, not from the returned intent.
                    IntentUtils.startPhotoZoom(data.getData(), this, 1);
                    break;
                case 2:
                    IntentUtils.startPhotoZoom(imageUri, this, 1);
                    break;
                case 3:
                    uriImage = IntentUtils.uriCrop;
                    if (uriImage != null) {
                        // try-with-resources closes the stream whether decoding succeeds or fails.
                        // decodeStream returns null for data it cannot decode, which leads to the
                        // failure toast instead of the preview.
                        try (InputStream in = getContentResolver().openInputStream(uriImage)) {
                            bitmap = BitmapFactory.decodeStream(in);
                            if (bitmap != null) {
                                imagePath = IntentUtils.mCropFile.getAbsolutePath();
                                layout_image.setVisibility(View.VISIBLE);
                                image.setImageBitmap(bitmap);
                            } else {
                                toast("加载图片失败");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            toast("加载图片异常:" + e.getMessage());
                        }
                    } else {
                        // This return, and the one in case 4, skip the super.onActivityResult call
                        // at the end.
                        return;
                    }
                    break;
                case 4:
                    if (data == null) {
                        ToastUtils.show("取消");
                        return;
                    }
                    Uri uris = data.getData();
                    filePath = FileUtils.getPaths(SafeUploadActivity.this, uris);
                    if (filePath != null) {
                        LogUtils.i("", filePath);
                        // Keeps the text after the last slash, so /sdcard/docs/plan.pdf shows
                        // plan.pdf. With no slash, lastIndexOf gives -1 and the whole path is
                        // shown.
                        String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
                        tv_7.setText(filename);
                    } else {
                        toast("选择文件失败");
                        filePath = null;
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == 101) { //处理返回事件传值
            // The participant list is read from the "name" extra. One person shows that person's
            // name; more show the first name, 等, the count and 人, e.g. A等3人 for three people.
            selectname = (ArrayList<FriendsModel>) data.getSerializableExtra("name");
            if (selectname != null && selectname.size() != 0) {
                tv_1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                if (selectname.size() == 1) {
                    tv_1.setText(selectname.get(0).getName());
                } else {
                    tv_1.setText(selectname.get(0).getName() + "等" + selectname.size() + "人");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
