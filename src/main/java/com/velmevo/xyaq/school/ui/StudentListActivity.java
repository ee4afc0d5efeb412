/*
 * Lists the current user's students grouped by class in an expandable list, filters them by name,
 * and replaces a tapped student's photo. initData fetches the classes and labels each with its
 * student and uploaded-photo totals; search narrows listStudent in place and clearing the search
 * reloads it. Tapping a student stores mStudentId and offers camera or gallery; onActivityResult
 * sends the picture through a crop, then a worker thread compresses it, checks for a face and
 * posts a code to MyHandler. MyHandler either starts UploadHeader, which posts the image and
 * reloads on success, or shows an error toast.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.StudentAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.model.StudentListModel;
import com.velmevo.xyaq.school.model.StudentModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.BitmapUtil;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.FaceCorp;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.SearchEditText;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 学生
 */

public class StudentListActivity extends BaseActivity {

    /**
     * Package-private so the view binder can assign it; these three fields are null before binding
     * and after unbind.
     */
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.exp_listview)
    ExpandableListView expListView;
    @Bind(R.id.ed_search)
    SearchEditText edSearch;

    /**
     * The same list object is handed to StudentAdapter, so it is only cleared and refilled, never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    List<StudentListModel> listStudent;
    /**
     * Search scratch lists: tempListStudent collects the classes with at least one name match,
     * tempListStudent2 is a snapshot of listStudent that the search loop walks.
     */
    List<StudentListModel> tempListStudent;
    List<StudentListModel> tempListStudent2;

    MyHandler handler;

    StudentAdapter adapter;

    private Uri imageUri;
    /**
     * Set when a student row is tapped; UploadHeader does nothing while it is null.
     */
    private String mStudentId;
    /**
     * Path of the cropped, possibly compressed image; written on the worker thread in
     * onActivityResult and read by UploadHeader after MyHandler receives code 1.
     */
    String imgPath;
    /**
     * Last decoded crop, kept until onDestroy recycles it.
     */
    Bitmap bitmap;

    public StudentListActivity() {
        super(R.layout.activity_student_list);
    }

    @Override
    public int getTitleName() {
        return R.string.title_student;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initView() {
        // Created without an explicit Looper, so its messages are handled on the thread that runs
        // initView.
        handler = new MyHandler(StudentListActivity.this);

        listStudent = new ArrayList<>();
        tempListStudent = new ArrayList<>();
        tempListStudent2 = new ArrayList<>();

        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));

        adapter = new StudentAdapter(this, listStudent);
        expListView.setAdapter(adapter);
        expListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            // groupPosition indexes a class in listStudent and childPosition a student inside it;
            // after a search these refer to the narrowed lists.
            mStudentId = listStudent.get(groupPosition).getListStudent().get(childPosition).getStudentId();
            createPhoto();
            return false;
        });

        // The adapter calls back with a student's photo url; an empty url means no photo has been
        // uploaded, otherwise the url is passed to ImageShowActivity.
        adapter.setStudentCallBack((String url) -> {
            if (TextUtil.isEmpty(url)) {
                ToastUtils.show("暂未上传头像");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(ImageShowActivity.EXTRA_IMAGE, url);
                skip(ImageShowActivity.class, bundle, SkipType.RIGHT_IN);
            }

        });

        // 查询事件 回调
        edSearch.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // 执行搜索逻辑
                String text = edSearch.getText().toString().trim();
                // Empty or blank input does nothing, and the list keeps whatever it currently
                // shows.
                if (!TextUtil.isEmpty(text)) {
                    if (listStudent != null && listStudent.size() > 0) {
                        tempListStudent.clear();
                        tempListStudent2.clear();
                        // The copy holds the same StudentListModel objects, so narrowing their
                        // student lists below also changes the classes in listStudent.
                        tempListStudent2.addAll(listStudent);
                        for (StudentListModel s : tempListStudent2) {
                            List<StudentModel> student = new ArrayList<>();
                            for (StudentModel st : s.getListStudent()) {
                                // Case-sensitive substring match; searching again on an already
                                // narrowed list narrows it further.
                                if (st.getStudentName().contains(text)) {
                                    student.add(st);
                                }
                            }

                            // Example: a class of 30 with two names containing the text keeps just
                            // those two and is relabelled 总人数：2, losing the uploaded count;
                            // classes with no match are left out.
                            if (student.size() > 0) {
                                // student is a separate list, so clearing the class's own list
                                // before adding the matches back keeps them.
                                s.getListStudent().clear();
                                s.setClassCount("总人数：" + student.size());
                                s.getListStudent().addAll(student);
                                tempListStudent.add(s);
                            }
                        }
                    }
                    // If no class matched, listStudent and the view stay as they were.
                    if (tempListStudent.size() > 0) {
                        listStudent.clear();
                        listStudent.addAll(tempListStudent);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show("未查询到相关信息");
                    }
                }
            }

            @Override
            public void onClear() {
                // Searching narrows the class lists in place, so the full list is loaded again.
                initData();
            }
        });
    }

    @Override
    public void initData() {
        loading.setText("加载数据...");
        loading.show();
        // PID carries the current user id; the response is a Result whose data is the class list.
        RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_STUDENT_LIST);
        params.addBodyParameter("PID", AppShareData.getUserId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("学生信息：" + response);
                Result<List<StudentListModel>> res = JSON.parseObject(response, new TypeReference<Result<List<StudentListModel>>>() {
                });
                // Cleared before the status check, so a status other than 1 shows an empty list
                // once notifyDataSetChanged runs.
                listStudent.clear();
                if (res.getStatus() == 1) {
                    List<StudentListModel> data = res.getData();
                    int sum;
                    int count;
                    // 总人数
                    if (data != null) {
                        for (StudentListModel datum : data) {
                            count = 0;
                            // Example: a class of 40 where 25 students have a non-empty photo is
                            // labelled 总人数：40/已上传：25.
                            sum = datum.getListStudent().size();
                            for (StudentModel studentModel : datum.getListStudent()) {
                                if (!TextUtil.isEmpty(studentModel.getStudentPhoto())) {
                                    count++;
                                }
                            }
                            datum.setClassCount("总人数：" + sum + "/已上传：" + count);
                        }
                    }
                    if (data != null) listStudent.addAll(data);
                } else {
                    toast("暂无数据");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed request leaves listStudent as it was.
                Util.showException(throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // onFinished follows success, error or cancel, so the dialog opened above is
                // closed in each case.
                if (loading.isShowing()) loading.dismiss();
            }
        });
    }

    private void createPhoto() {
        try {
            // Any exception while building or showing the sheet is printed and swallowed, and the
            // tap then has no visible effect.
            new ActionSheetDialog(this).builder()
                    .setTitle("头像来源")
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG,
                            which -> IntentUtils.invokeCamera(StudentListActivity.this))
                    .addSheetItem("从手机相册选取", ActionSheetDialog.SheetItemColor.BG,
                            which -> IntentUtils.invokeGallery(StudentListActivity.this)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; codes 1 and 2 hand their image to
        // IntentUtils.startPhotoZoom, and 3 handles the crop result.
        if (resultCode == RESULT_OK) {
            // The Message is sent only in case 3, either from the worker thread or directly with
            // code 0.
            Message msg = new Message();
            switch (requestCode) {
                case 1: // 图库
                    Uri uriAlbum = data.getData();
                    IntentUtils.startPhotoZoom(uriAlbum, StudentListActivity.this, 2);
                    break;
                case 2: // 相机
                    // The camera image is read from IntentUtils.uriCamera, so data is not used
                    // here.
                    IntentUtils.startPhotoZoom(IntentUtils.uriCamera, StudentListActivity.this, 2);
                    break;
                case 3: // 剪切
                    loading.setText("正在上传头像");
                    loading.show();
                    // uriCrop is the check, but the file read below comes from
                    // IntentUtils.mCropFile.
                    if (IntentUtils.uriCrop != null) {
                        new Thread(() -> {
                            // Gives this worker thread a Looper; without one, creating a Handler
                            // or Toast on it throws.
                            Looper.prepare();
                            // 上传头像
                            imgPath = IntentUtils.mCropFile.getAbsolutePath();
                            // When BitmapUtil.isCompressQuality reports true for the file with
                            // 100, the compressed copy's path replaces imgPath and is the one
                            // later uploaded.
                            if (BitmapUtil.isCompressQuality(imgPath, 100)) {
                                imgPath = BitmapUtil.compressImage(imgPath).getAbsolutePath();
                            }
                            bitmap = BitmapFactory.decodeFile(imgPath);
                            // Code 1 means a face was found and the upload may proceed; 2 means
                            // none was found.
                            if (FaceCorp.isHasFace(bitmap)) {
                                msg.what = 1;
                            } else {
                                msg.what = 2;
                            }
                            // imgPath and bitmap are assigned before the send, so the handler
                            // reads them already set.
                            handler.sendMessage(msg);
                        }).start();
                    } else {
                        // Code 0 reports that no crop is available.
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }
                    break;
            }
        }
    }

    private void UploadHeader() {
        if (mStudentId != null) {
            loading.setText("加载数据...");
            loading.show();
            RequestParams params = new RequestParams(AppShareData.getHost() + "/api/Student/save_img");
            params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
            params.addBodyParameter("student_id", mStudentId);
            // The image content read from imgPath is sent as the img field, together with the
            // enterprise id and the tapped student's id.
            params.addBodyParameter("img", CommonUtil.getImageContent(imgPath));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    LogUtils.i("学生上传头像：" + response);
                    Result<String> res = JSON.parseObject(response, new TypeReference<Result<String>>() {
                    });
                    if (res.getStatus() == 1) {
                        toast("头像上传成功");
                        // Reloading refreshes the uploaded-photo counts in the class labels.
                        initData();
                    } else {
                        toast("头像上传失败");
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    toast("头像上传异常，请重试！");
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the pixel memory of the last decoded crop.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Static with a weak reference so queued messages do not keep a finished activity alive; a
     * message arriving after the activity is collected is dropped.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<StudentListActivity> mActivity;

        public MyHandler(StudentListActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            StudentListActivity activity = mActivity.get();
            if (activity != null) {
                // Closes the 正在上传头像 dialog from onActivityResult; UploadHeader opens its own.
                if (activity.loading.isShowing()) activity.loading.dismiss();
                switch (msg.what) {
                    case 1:
                        activity.UploadHeader();
                        break;
                    case 2:
                        ToastUtils.show("上传失败，未检测到人脸信息");
                        break;
                    case 0:
                    // Code 0 and any unknown code share the image-load failure message.
                    default:
                        ToastUtils.show("加载图片失败");
                        break;

                }
            }
        }
    }
}
