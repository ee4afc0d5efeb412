/*
 * Lets the user compose a notice with a title, a redhead field and content, then post it.
 * Recipients come back from SelectPeopleActivity, and an optional attachment comes from a system
 * file picker. The btn_exit button validates the form and sends everything as one POST to
 * /Api/notice/addinfo. On a status of 1 the screen returns RESULT_OK so the calling list can
 * reload. selectname and path are filled only in onActivityResult and read in onClick, so a send
 * uses whatever was picked last.
 */
package com.velmevo.xyaq.school.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.FriendsModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.FileUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeSendActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.notice_send5)
    TextView notice_send5;
    @Bind(R.id.notice_send4)
    EditText notice_send4;
    @Bind(R.id.notice_send3)
    EditText notice_send3;
    @Bind(R.id.notice_send2)
    EditText notice_send2;
    @Bind(R.id.notice_send1)
    TextView notice_send1;
    @Bind(R.id.btn_exit)
    Button common_button;
    /**
     * selectname stays null until the picker returns, and the send step treats null the same as an
     * empty selection.
     */
    private ArrayList<FriendsModel> selectname;
    /**
     * path is the local file path of the attachment, or null when no file was picked or the last
     * pick could not be resolved.
     */
    private String path;


    private FinalHttp fh = new FinalHttp();
    private String host;
    private String accountid;
    private String pid;

    public NoticeSendActivity() {
        super(R.layout.activity_notice_send);
    }

    @Override
    public int getTitleName() {
        return R.string.title_noticesend;
    }

    @Override
    public void initView() {
        host = AppShareData.getHost();
        pid = AppShareData.getUserId();
        accountid = AppShareData.getEnterpriseId();
        mTitleBarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg_w));
        mTitleBarView.setBtnLeft(R.mipmap.ic_back1, TitleBarView.Orientation.LEFT);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
        // All three clickable views route to onClick, which dispatches on the view id.
        notice_send1.setOnClickListener(this);
        notice_send5.setOnClickListener(this);
        common_button.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * 用于打开文件夹获取文件
     */
    private void chooseFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted, and CATEGORY_OPENABLE limits choices to content that can be
        // opened as a stream.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // Request code 4 marks the result that onActivityResult turns into path.
            // ActivityNotFoundException means no app can handle the picker.
            startActivityForResult(Intent.createChooser(intent, "选择文件"), 4);
        } catch (ActivityNotFoundException ex) {
            toast("亲，木有文件管理器啊");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notice_send1:
                // The people picker's result is recognised in onActivityResult by result code 101,
                // not by this request code.
                skip(SelectPeopleActivity.class, 100, SkipType.RIGHT_IN);
                break;
            case R.id.notice_send5:
                chooseFile();
                break;
            case R.id.btn_exit://发通知
                // Only the title and the recipient list are required; redhead and content may be
                // sent empty.
                if (notice_send2.getText().toString().isEmpty()) {
                    toast("标题不能为空~");
                    break;
                }
                if (selectname == null || selectname.size() == 0) {
                    toast("请选择收件人~");
                    break;
                }
                AjaxParams ap = new AjaxParams();
                ap.put("account_id", accountid);
                ap.put("UserId", pid);
                ap.put("title", notice_send2.getText().toString());
                ap.put("redhead", notice_send3.getText().toString());
                ap.put("content", notice_send4.getText().toString());
                // Recipient ids are joined with a comma before every id except the first; for
                // example, ids 3, 7 and 9 give "3,7,9".
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < selectname.size(); i++) {
                    if (i == 0) {
                        sb.append(selectname.get(i).getId());
                    } else if (i == selectname.size()) {
                        sb.append(",");
                        sb.append(selectname.get(i).getId());
                    } else {
                        sb.append(",");
                        sb.append(selectname.get(i).getId());
                    }
                }
                ap.put("toUser", sb.toString());
                // The attachment is added only when path is set, so a post without a picked file
                // carries no file part.
                if (path != null) {
                    try {
                        File file = new File(path);
                        // AjaxParams.put with a File declares FileNotFoundException. If it is
                        // thrown, the user is told and the notice is not posted.
                        ap.put("file", file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        toast("附件文件无法打开");
                        break;
                    }
                }
                // The loading dialog is dismissed in both the success and failure callbacks.
                loading.setText("正在上传...");
                loading.show();
                fh.post(host + "/Api/notice/addinfo", ap, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        LogUtils.i("", s);
                        loading.dismiss();
                        try {
                            JSONObject json = new JSONObject(s);
                            // Status 1 means the notice was saved, and RESULT_OK lets the caller
                            // reload, as NoticeListActivity does for its request code 200. Any
                            // other status shows the server's msg and keeps the form open.
                            if (json.optInt("status") == 1) {
                                toast("上传成功");
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                toast(json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toast("服务器返回数据异常");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtils.i("", strMsg);
                        loading.dismiss();
                        toast("网络错误");
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result is recognised by result code 101, whatever the request code. The
        // label shows the first name alone for one person, or the first name followed by 等 and the
        // count; for example, three picks give the first name plus 等3人. An empty list replaces the
        // selection but leaves the label unchanged.
        if (resultCode == 101) {
            //选择人返回
            selectname = (ArrayList<FriendsModel>) data.getSerializableExtra("name");
            if (selectname != null && selectname.size() != 0) {
                if (selectname.size() == 1) {
                    notice_send1.setText(selectname.get(0).getName());
                } else {
                    notice_send1.setText(selectname.get(0).getName() + "等" + selectname.size() + "人");
                }
            }
        }

        // A 101 result also reaches this branch, since it differs from RESULT_OK, so it is logged
        // after being handled above. A cancelled file pick keeps the previous path.
        if (resultCode != RESULT_OK) {
            LogUtils.e(TAG, "onActivityResult() error, resultCode: " + resultCode);
            super.onActivityResult(requestCode, resultCode, data);
            return;
        } else {
            // For the file pick, FileUtils.getPaths turns the returned Uri into a path, and the
            // label shows only the part after the last slash; for example, /sdcard/docs/plan.pdf
            // shows plan.pdf. If no path resolves, path becomes null and no file is attached.
            if (requestCode == 4) {
                Uri uri = data.getData();
                path = FileUtils.getPaths(this, uri);
                if (path != null) {
                    LogUtils.i("", path);
                    String filename = path.substring(path.lastIndexOf("/") + 1);
                    notice_send5.setText(filename);
                } else {
                    toast("选择文件失败");
                }
            }
            super.onActivityResult(requestCode, resultCode, data);

        }
    }
}
