/*
 * Lets a user compose a homework item by picking a class, a subject and, in one mode, a courseware
 * video from server lists, then posts it. initData fires independent POST requests whose callbacks
 * fill mWork, mClass and mCourse. onClicks opens a bottom popup list through init; an item click
 * there stores the chosen model in model, modelDept or modelRec and writes its name into the
 * matching field. submitWork validates the text fields and those selections, posts them, and
 * finishes with RESULT_OK on success. The tag extra switches the screen into courseware mode,
 * which has its own list, endpoint and extra parameter.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ClassModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.WorkDeptModel;
import com.velmevo.xyaq.school.model.WorkItemModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.JustifyTextView;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AssignHomeworkActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.hidden_title)
    EditText hiddenTitle;
    @Bind(R.id.hidden_content)
    EditText hiddenContent;
    /**
     * Subject chosen in the flag 2 picker. It is null until the user picks one, and submitWork
     * treats that as a missing required field.
     */
    WorkItemModel model;
    /**
     * Class chosen in the flag 1 picker; submitWork also requires it.
     */
    WorkDeptModel modelDept;
    /**
     * Courseware chosen in the flag 3 picker. It is sent as homework_classroom_id only in mode 3.
     */
    ClassModel.DataBean.RecommendBean modelRec;
    @Bind(R.id.tv_arrangement_objects)
    EditText tvObjects;
    @Bind(R.id.tv_subject)
    EditText tvSubject;
    @Bind(R.id.tv_class)
    EditText tv_class;

    @Bind(R.id.tv1)
    JustifyTextView tv1;

    @Bind(R.id.tv2)
    JustifyTextView tv2;

    @Bind(R.id.tv3)
    JustifyTextView tv3;
    List<WorkItemModel> mWork = null;

    @Bind(R.id.layout_courseware)
    LinearLayout layout_courseware;

    public AssignHomeworkActivity() {
        super(R.layout.activity_assign_homework);
    }

    @Override
    public int getTitleName() {
        return R.string.title_assign_homework;
    }

    CommonAdapter<?> adapter;
    List<WorkDeptModel> mClass = null;
    List<ClassModel.DataBean.RecommendBean> mCourse = null;
    /**
     * Screen mode from the launching intent. A value of 3 enables courseware selection; any other
     * value, including 0 when the extra is missing, gives the plain form.
     */
    int tag = 0;

    @Override
    public void initView() {


        try {
            // getExtras returns null when no extras were passed. The resulting exception is
            // caught, so tag stays 0.
            Bundle bundle=getIntent().getExtras();
            tag=bundle.getInt("tag");

        } catch (Exception e) {
            e.printStackTrace();
        }

        tv1.setTitleWidth(tv1);

        tv2.setTitleWidth(tv1);

        tv3.setTitleWidth(tv1);

        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
    }

    @Override
    public void initData() {
        // The lists load independently. Each stays null until its request succeeds, so a picker
        // opened before then requests its list again.
        RequestData(1);
        RequestData(2);

        // Mode 3 also needs the courseware list and shows its row. Other modes leave
        // layout_courseware as the layout defines it.
        if(tag==3) {
            RequestData(3);
            layout_courseware.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Posts one list request. Tags 1 and 2 send the user id as uid; any other tag sends the
     * enterprise id as account_id to the courseware endpoint. The parameter shadows the tag field,
     * so the callback branches on the request type, not on the screen mode.
     */
    public void RequestData(int tag) {
        String url;
        if (tag == 1) {
            url = AppShareData.getHost() + "/api/homework/getSubject";
        } else if (tag == 2) {
            url = AppShareData.getHost() + "/api/homework/getClassList";

        }else{

            url=AppShareData.getHost() + "/api/Homework/xuean_getClassroom";
        }

        RequestParams params = new RequestParams(url);
        params.addBodyParameter(tag==3?"account_id":"uid", tag==3?AppShareData.getEnterpriseId():AppShareData.getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ResponseVO res = HttpUtils.getRes(s);
                        // Only status "1" fills a list. Any other status is just logged and the
                        // list stays null, so the next picker tap requests it again.
                        if (res.getStatus().equals("1")) {
                            if (tag == 1) {
                                mWork = JSON.parseArray(res.getHost(), WorkItemModel.class);
                            } else if (tag == 2) {
                                mClass = JSON.parseArray(res.getHost(), WorkDeptModel.class);
                            } else {

                                // The courseware reply is parsed from the whole raw string with
                                // Gson rather than from getHost. Its list is kept only when its
                                // own numeric status is 1.
                                Gson gson = new Gson();
                                ClassModel model = gson.fromJson(s, ClassModel.class);
                                if (model.getStatus() == 1) {
                                    mCourse = model.getData().getRecommend();
                                }
                            }
                        } else {
                            LogUtils.i(TAG, TextUtil.isEmptyText(res.getMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        toast("数据加载失败，请检查网络后重试");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.tv_arrangement_objects, R.id.tv_subject, R.id.btn_submit, R.id.tv_class})
    public void onClicks(View view) {
        // Picker flags do not match request tags: flag 1 shows mClass from request 2, and flag 2
        // shows mWork from request 1.
        switch (view.getId()) {
            case R.id.tv_arrangement_objects:
                init(1, mClass);
                break;
            case R.id.tv_subject:
                init(2, mWork);
                break;
            case R.id.tv_class:
                init(3, mCourse);
                break;
            case R.id.btn_submit:
                submitWork();
                break;
        }
    }

    public void submitWork() {
        // Checks run in order and stop at the first failure. First come an empty title or content
        // and a missing subject or class, then a title over 15 characters, then content over 100.
        // For example, a 16-character title with 150 characters of content reports only the title.
        if (hiddenTitle.getText().length() == 0
                || hiddenContent.getText().length() == 0 || model == null || modelDept == null) {
            toast("必填项不能为空");
        } else if (hiddenTitle.getText().length() > 15) {
            toast("作业标题不能大于长度15个字符");
        } else if (hiddenContent.getText().length() > 100) {
            toast("作业内容不能大于长度100个字符");
        } else {

            String url;
            // In mode 3 the courseware field must also be filled. This check runs after the length
            // rules, so its message comes last.
            if (tag == 3) {
                url = AppShareData.getHost() + "/api/Homework/xuean_addHomework";
                if(TextUtil.isEmpty(tv_class.getText().toString())){
                    toast("请选择相关视频课件");
                    return;
                }
            } else
                url = AppShareData.getHost() + "/api/homework/addHomework";
            RequestParams params = new RequestParams(url);
            // sid and subjectName come from the selected subject and deptid from the selected
            // class. The checks above ensure both selections are non-null.
            params.addBodyParameter("uid", AppShareData.getUserId());
            params.addBodyParameter("sid", model.getSid());
            params.addBodyParameter("title", hiddenTitle.getText().toString());
            params.addBodyParameter("content", hiddenContent.getText().toString());
            params.addBodyParameter("subjectName", model.getSubjectName());
            params.addBodyParameter("deptid", modelDept.getDeptId());
            if (tag == 3) {
                params.addBodyParameter("homework_classroom_id", modelRec.getClassroom_id());
            }
            x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            Log.i("result:",s);
                            ResponseVO res = HttpUtils.getRes(s);
                            // The result is set before finishing so the caller sees RESULT_OK. The
                            // server message is toasted whether or not the submit succeeded.
                            if (res.getStatus().equals("1")) {
                                setResult(RESULT_OK);
                                defaultFinish(SkipType.RIGHT_OUT);
                            }
                            toast(res.getMsg());
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            toast("提交失败，请检查网络后重试");
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException e) {

                        }

                        @Override
                        public void onFinished() {

                        }

                    });

        }

    }

    PopupWindow pw = null;

    @SuppressWarnings("unchecked")
    public void init(final int flag, List<?> data) {
        // If the list is not loaded yet, this fires its request and shows no popup: flag 1 maps to
        // request 2, flag 2 to request 1, and flag 3 to request 3. The user taps again once the
        // list arrives.
        if (data == null) {
            toast("数据加载中，请稍后重试");
            RequestData(flag == 1 ? 2 : flag == 2 ? 1 : 3);
            return;
        }
        View tempView = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_listview, null);
        ListView lv = tempView.findViewById(R.id.base_listview);
        TextView title = tempView.findViewById(R.id.tv_item_title);
        if (flag == 1) {
            title.setText("班级");
            adapter = new CommonAdapter<WorkDeptModel>(mContext, (List<WorkDeptModel>) data, R.layout.list_item_title) {
                @Override
                public void convert(MyViewHolder holder, WorkDeptModel s) {
                    holder.setText(R.id.tv_item_title, s.getDeptName());
                }
            };

        } else if (flag == 2) {
            title.setText("科目");
            adapter = new CommonAdapter<WorkItemModel>(mContext, (List<WorkItemModel>) data, R.layout.list_item_title) {
                @Override
                public void convert(MyViewHolder holder, WorkItemModel s) {
                    holder.setText(R.id.tv_item_title, s.getSubjectName());
                }
            };

        } else {
            title.setText("课件视频");
            adapter=new CommonAdapter<ClassModel.DataBean.RecommendBean>(mContext, (List<ClassModel.DataBean.RecommendBean>) data,  R.layout.list_item_title) {
                @Override
                public void convert(MyViewHolder holder, ClassModel.DataBean.RecommendBean s) {
                    holder.setText(R.id.tv_item_title, s.getTitle());
                }
            };
        }

        lv.setAdapter(adapter);
        // The click reads from the same list the adapter shows, so position maps directly to the
        // tapped row. The chosen text is right-aligned and recolored to mark the field as filled.
        lv.setOnItemClickListener((parent, view, position, id) -> {
            if (flag == 1) {
                modelDept = (WorkDeptModel) data.get(position);
                tvObjects.setText(modelDept.getDeptName());
                tvObjects.setGravity(Gravity.RIGHT
                        | Gravity.CENTER_VERTICAL);
                tvObjects.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color));
            } else if (flag == 2) {
                model = (WorkItemModel) data.get(position);
                tvSubject.setText(model.getSubjectName());
                tvSubject.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color));
                tvSubject.setGravity(Gravity.RIGHT
                        | Gravity.CENTER_VERTICAL);
            } else {
                modelRec = (ClassModel.DataBean.RecommendBean) data.get(position);
                tv_class.setText(((ClassModel.DataBean.RecommendBean) data.get(position)).getTitle().toString());
                tv_class.setGravity(Gravity.RIGHT
                        | Gravity.CENTER_VERTICAL);
                tv_class.setTextColor(ContextCompat
                        .getColor(mContext, R.color.tv_color));
            }
            // pw is assigned below, before the popup is shown, so it refers to this popup by the
            // time any item can be clicked.
            pw.dismiss();
        });

        // The width matches the parent and the height is 300 dp converted to pixels. Focusable
        // plus outside-touchable lets a tap outside close the popup, and ColorDrawable(0) gives it
        // a fully transparent background.
        pw = new PopupWindow(tempView, ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 300));
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.update();
        ColorDrawable dw = new ColorDrawable(0);
        pw.setBackgroundDrawable(dw);
        pw.setAnimationStyle(R.style.pullup_bottom_int);
        // 0.5 is passed while the popup shows, and the dismiss listener passes 1 back whether the
        // popup closes through a pick or an outside tap.
        Util.backgroundAlpha(this, 0.5f);
        pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        pw.setOnDismissListener(() -> Util.backgroundAlpha(AssignHomeworkActivity.this, 1f));

    }


}
