/*
 * Shows one homework entry passed in through the intent and lets its creator attach a note.
 * initView fills the title, time and author from the WorkModels extra, and initData then posts its
 * hid to the server to fetch the content, note and comments. Tapping the remark label opens a
 * popup whose confirm button updates the shown note and sends it with SaveRemark. initData,
 * SaveRemark and the confirm handler all read the model field set in initView, so initView has to
 * run before any of them.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.WorkModels;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.NetWorkUtil;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.MyReboundScrollView;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WorkDetailActivity extends BaseActivity {
    @Bind(R.id.scrollView)
    MyReboundScrollView scrollView;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.job_title)
    TextView job_title;
    @Bind(R.id.job_time)
    TextView job_time;
    @Bind(R.id.job_content)
    TextView job_content;
    @Bind(R.id.job_teacher)
    TextView job_teacher;

    @Bind(R.id.tv_remark)
    TextView remark;

    @Bind(R.id.tv_remark_content)
    TextView remarkContent;

    @Bind(R.id.lv_comment)
    ListView myListView;

    String hid;
    /**
     * Prefix stripped from each comment's remark before display. replace removes every occurrence,
     * so "您的意见:done" is shown as "done".
     */
    private String proposal_text = "您的意见:";

    WorkModels model = null;
    boolean isRead = false;
    protected FinalHttp fh = new FinalHttp();

    /**
     * The layout given here must contain every view bound to the fields above, because the binder
     * requires each of them.
     */
    public WorkDetailActivity() {
        super(R.layout.activity_job_detail);
    }

    @Override
    public int getTitleName() {
        return R.string.title_job_detail;
    }

    @Override
    public void initView() {
        // Reads the WorkModels extra under the key "data". The title, time and author come
        // straight from it, and its hid is reused by initData and SaveRemark.
        model = (WorkModels) getIntent().getExtras().get("data");
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        // The activity itself handles the back button, through the title_btn_left case in onClick.
        mTitleBarView.setBtnLeftOnclickListener(this);
        job_title.setText(model.getTitle());
        job_time.setText(model.getCreate_time());
        job_teacher.setText(model.getCreate_user());
        remark.setOnClickListener(this);
    }

    /***
     * 获取作业详情
     */
    @Override
    public void initData() {
        // Posts the homework's hid as a body parameter and fills the content, note and comment
        // list from the reply.
        String url = AppShareData.getHost() + "/api/homework/getHomeworkInfo";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("hid", model.getHid());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("zsm--->作业详情", s);
                ResponseVO res = HttpUtils.getRes(s);
                // Any status other than "0" is taken as success, and the payload in the host field
                // is parsed as one JSON object.
                if (!res.getStatus().equals("0")) {
                    try {
                        JSONObject obj = new JSONObject(res.getHost());
                        job_content.setText(obj.optString("content"));
                        // A note whose text is the literal "null" gets a fixed placeholder. Any
                        // other value, including an empty string, is shown after the note prefix.
                        if (obj.optString("note").equals("null")) {
                            remarkContent.setText("暂无备注");
                        } else remarkContent.setText("备注:" + obj.optString("note"));
                        List<Item> data = new ArrayList<Item>();
                        JSONArray arr = obj.optJSONArray("comment");
                        // Each element of the comment array becomes an Item holding only nickName
                        // and remark, kept in reply order.
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obt = (JSONObject) arr.opt(i);
                            Item item = new Item();
                            item.setNickName(obt.optString("nickName"));
                            item.setRemark(obt.optString("remark"));
                            data.add(item);
                        }
                        // The adapter is set only when there is at least one comment. With none,
                        // the list is left as it is and a toast is shown instead.
                        if (data.size() > 0) {
                            myListView.setAdapter(new CommonAdapter<Item>(mContext, data, R.layout.list_item_title_left) {
                                @Override
                                public void convert(MyViewHolder holder, Item s) {
                                    // Each row reads "nickName : remark", with tabs around the
                                    // colon and the proposal_text prefix removed.
                                    holder.setText(R.id.tv_item_title, s.getNickName() + "\t:\t" + s.getRemark().replace(proposal_text, ""));
                                }
                            });
                            // Returns the scroll view to its top after the list is filled.
                            scrollView.scrollTo(0, 0);
                            scrollView.smoothScrollBy(0, 0);
                        } else toast("暂无评论");

                    } catch (JSONException e) {
                        // If the payload cannot be parsed, the texts set before the failure stay
                        // on screen and no message is shown.
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed request only shows a toast; nothing on screen is cleared.
                toast(R.string.network_error);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Sends the note text given as index together with the model's hid. It toasts the server's
     * message on success or the network error text on failure.
     */
    public void SaveRemark(final String index) {


        // Returns early without a request when no network is available. The caller has already put
        // the new note text on screen, so that text stays.
        if (!NetWorkUtil.checkNetworkAvailable(mContext)) {
            toast(R.string.network_error);
            return;
        }

        String url = AppShareData.getHost() + "/api/homework/getNote";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("hid", model.getHid());
        params.addBodyParameter("note", index);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {


                ResponseVO res = HttpUtils.getRes(s);
                toast(res.getMsg());



            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toast(R.string.network_error);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });


    }


    class Item {

        String nickName;
        String remark;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }

    @Override
    public void onClick(View view) {
        // Handles three ids. The remark label opens the note popup. The left title button returns
        // RESULT_OK and closes with a right-out transition. The right title button opens
        // AssignHomeworkActivity.
        switch (view.getId()) {
            case R.id.tv_remark:
                init();
                break;
            case R.id.title_btn_left:
                setResult(RESULT_OK);
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.title_btn_right:
                skip(AssignHomeworkActivity.class, SkipType.RIGHT_IN);
                break;
        }
    }

    /**
     * 备注弹框
     */
    public void init() {
        // Builds the note popup: it is inflated without a parent, sized from the screen width and
        // shown centred over the view with id main.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view0_dialog_remark, null);
        TextView tvCancel = view.findViewById(R.id.txt_cancel);
        TextView tvSure = view.findViewById(R.id.txt_sure);
        ScreenUtil.getInstance(mContext);
        // Width is ScreenUtil.width minus 100, read after ScreenUtil.getInstance is called. For
        // example, a width of 1080 gives a popup 980 wide.
        int popupWidth = ScreenUtil.width - 100;
        final PopupWindow pw = new PopupWindow(view, popupWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the EditText inside can take keyboard input, and outside-touchable so a tap
        // outside the popup can reach it.
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.update();
        ColorDrawable dw = new ColorDrawable(0);
        pw.setBackgroundDrawable(dw);
        pw.setAnimationStyle(R.style.pullup_bottom_int);
        // The window is dimmed to 0.8 alpha while the popup shows. The dismiss listener below puts
        // it back to 1, so each way of closing the popup restores the background.
        Util.backgroundAlpha(this, 0.8F);
        pw.showAtLocation((View) findViewById(R.id.main),
                Gravity.CENTER, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Util.backgroundAlpha(WorkDetailActivity.this, 1f);
            }
        });
        final EditText editText = view.findViewById(R.id.ed_remark);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the homework's creator may save a note, checked by comparing create_user
                // with the stored nickname. The shown note is updated with the trimmed text at
                // once, before the server replies.
                if (model.getCreate_user().equals(AppShareData.getNickName())) {
                    remarkContent.setText("备注:" + editText.getText().toString().trim());
                    //保存备注
                    SaveRemark(editText.getText().toString().trim());
                } else {
                    toast("您不能对本次作业备注!");
                }
                // The popup closes after either branch, which also restores the background alpha.
                pw.dismiss();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back press returns RESULT_OK, the same result as the title back button, so the caller
        // gets it either way.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
