/*
 * Lets a user send a notice about students who have not arrived at school. The class list and the
 * chosen class's students load over HTTP, and the user can switch class through an action sheet,
 * which reloads the students. Students are ticked in a bottom popup, whose save rebuilds both the
 * name tags in the flow layout and the comma-joined id string. The submit button posts that id
 * string and closes the screen when the server reports status 1. The student list, tags and ids
 * are shared fields that are reset together whenever a new student list arrives.
 */
package com.velmevo.xyaq.school.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyTagAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.HotTopic;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.model.StudentModel;
import com.velmevo.xyaq.school.model.StudentsAttendanceModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.CommonPopupWindow;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TagFlowLayout;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ComeToSchoolActivity extends BaseActivity {

    @Bind(R.id.tv_class)
    TextView tv_class;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    /**
     * Tag adapter over mHotTopics; that list is changed in place and the adapter notified, never
     * replaced.
     */
    MyTagAdapter adapter;
    /**
     * Class whose students are loaded; it comes from the intent, then is replaced by the matched
     * or chosen class.
     */
    private String checkClassId="0";
    @Bind(R.id.tv_user)
    TextView tv_user;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.flowLayout)
    TagFlowLayout flowLayout;

    public ComeToSchoolActivity() {
        super(R.layout.activity_come_to_school);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        // The activity must be started with extras, since getExtras() is dereferenced directly; a
        // missing data string leaves checkClassId null.
        checkClassId= getIntent().getExtras().getString("data");
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText("未到校通知");
        mTitleBarView.setBtnLeftOnclickListener(this);
        btn_submit.setOnClickListener((v) ->
        {
            // Submitting needs a saved selection; studentIds is null until the popup is saved and
            // again after each student reload.
            if(TextUtil.isEmpty(studentIds)){
                ToastUtils.show("请选择未到校学生");
               }else {
                sendNotice();
            }
        });
        adapter=new MyTagAdapter(mContext,mHotTopics);
        // The flow layout is disabled, and its tags are set only by the popup's save.
        flowLayout.setEnabled(false);
        flowLayout.setAdapter(adapter);
        tv_user.setOnClickListener(v -> initSchoolPOP());
        tv_class.setOnClickListener((v)->
        {
            // className stays null until getClassList succeeds with at least one class, so the
            // sheet cannot open before that.
            if(className==null) {
                ToastUtils.show("暂无班级");
            }else{
                new AlertView("选择班级", null, "取消", className, null, this, AlertView.Style.ActionSheet, (o, position) -> {
                    // Only non-negative positions are looked up. className was built in classList
                    // order, so position i in the sheet is classList.get(i).
                    if (position >= 0)
                    {
                        checkClassId=classList.get(position).class_id;
                        tv_class.setText(classList.get(position).class_name);
                      getStudentList();
                    }
                }).show();
            }
        });
    }

    @Override
    public void initData() {
        // Both requests start together. getStudentList uses checkClassId as it stands now; once the
        // classes arrive, getClassList labels the class whose students are loaded and reloads them.
        getClassList();
        getStudentList();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left button is handled, and it closes the screen.
        switch (v.getId()){
            case R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
        }
    }

    public void sendNotice(){
        loading.show();
        RequestParams params =new RequestParams(AppShareData.getHost()+Constants.URL_STUDENT_SEND_NOTICE);
        // The value is the joined string from the popup, for example 12,15, with a trailing comma.
        params.addBodyParameter("student_id", studentIds);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("发送通知",result);
                Result<String > res=JSON.parseObject(result, Result.class);
                // Only status 1 closes the screen; otherwise the server's message is shown and the
                // selection is kept for another try.
                if(res.getStatus()==1) {
                    ToastUtils.show("发送成功");
                    defaultFinish(SkipType.RIGHT_OUT);
                }else {
                    ToastUtils.show(res.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }
    private String[] className;
    private ArrayList<StudentsAttendanceModel> classList=new ArrayList<>();

    public void getClassList(){
        // The shared loading dialog is shown here and in sendNotice, and is dismissed in
        // onFinished after either success or failure.
        loading.show();
        RequestParams params =new RequestParams(AppShareData.getHost()+Constants.URL_STUDENT_CLASS);
        params.addQueryStringParameter("user_id", AppShareData.getUserId());
        params.addQueryStringParameter("is_lead", AppShareData.getIdentity());
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("获取当前用户的班级",result);
                Result<List<StudentsAttendanceModel>> res=JSON.parseObject(result,
                        new TypeReference<Result<List<StudentsAttendanceModel>>>(){});
                if(res.getStatus()==1) {
                    // Appends to classList without clearing it; className and the sheet positions
                    // are derived from it right below.
                    if(res.getData()!=null) classList.addAll(res.getData());
                    if(classList!=null&&classList.size()>0){
                        className=new String[classList.size()];
                        // sel stays 0 unless an entry's class_id equals checkClassId; with two
                        // classes where the second matches, sel is 1.
                        int sel=0;
                        for (int i=0;i<classList.size();i++){
                            className[i] =classList.get(i).class_name;
                            if(classList.get(i).class_id.equals(checkClassId)) sel=i;
                        }
                        // Keeps the class passed in (the first class when it is not in the list),
                        // so the label and the students loaded below are of the same class.
                        checkClassId=classList.get(sel).class_id;
                        tv_class.setText(classList.get(sel).class_name);
                        getStudentList();
                    }
                }else {
                    // With a status other than 1, className stays null, so the class picker keeps
                    // showing its no-class message.
                    ToastUtils.show("暂无班级");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }
    List<HotTopic> mHotTopics=new ArrayList<>();
    List<StudentModel> studentModels=new ArrayList<>();
    /**
     * Counts student requests so that only the latest response is applied.
     */
    private int studentRequestSeq;
    public void getStudentList(){
        // Each call takes the next number. initData's request gets 1 and the reload from
        // getClassList gets 2, so if reply 1 arrives late, the check below drops it instead of
        // showing another class's students.
        final int seq=++studentRequestSeq;
        RequestParams params =new RequestParams(AppShareData.getHost()+Constants.URL_STUDENT_LISTS);
        params.addQueryStringParameter("class_id", checkClassId);
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        LogUtils.i("host:"+params.getUri());
        LogUtils.i("params:"+params.toJSONString());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("获取当前用户的班级",result);
                Result<List<StudentModel>> res=JSON.parseObject(result,
                        new TypeReference<Result<List<StudentModel>>>(){});
                // The reply is parsed before this check, but an outdated reply touches nothing
                // shared.
                if(seq!=studentRequestSeq) return;
                // Cleared before the status check, so a non-1 status leaves the picker with no
                // students. Students ticked in another class are dropped with them.
                studentModels.clear();
                mHotTopics.clear();
                studentIds=null;
                adapter.notifyDataChanged();
                if(res.getStatus()==1) {
                    if(res.getData()!=null) {
                        studentModels.addAll(res.getData());
                    }
                }
            }

            // A failed load only shows the error; the previous students and selection stay as they
            // were.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show(ex);

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    CommonPopupWindow popupWindow;
    /**
     * Opens only when the current class has students.
     */
    public void initSchoolPOP(){
        if(studentModels==null||studentModels.size()==0){
            ToastUtils.show("未查询到班级学生信息");
        }else{
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_checkbox)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getInstance(this).height/3*2)
                .setAnimationStyle(R.style.pullup_bottom_int)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener((view, layoutResId) -> {
                    MyListView listView;
                    TextView title,cancel,save;
                    listView=  view.findViewById(R.id.listView);
                    title = view.findViewById(R.id.tv_title);
                    cancel= view.findViewById(R.id.ic_left);
                    save= view.findViewById(R.id.ic_right);
                    title.setText("选择未到校学生");
                    // Cancel only closes the popup; ticks already made stay on the student models
                    // and count at the next save.
                    cancel.setOnClickListener((v)->{
                        popupWindow.dismiss();
                    });
                    save.setOnClickListener((v)->
                    {
                        // Save rebuilds the tags and ids from scratch from every ticked student in
                        // list order; ticked ids 12 and 15 give 12,15, and two tags.
                        mHotTopics.clear();
                        StringBuilder sb=new StringBuilder();
                        for (StudentModel m:studentModels) {
                            if(m.isCheck) {
                                sb.append ( m.studentId);
                                sb.append (",");
                                HotTopic mod=new HotTopic();
                                mod.setName(m.studentName);
                                mHotTopics.add(mod);
                            }
                        }
                        // Marks every tag index from 0 to n-1 as selected; with no ticked students
                        // the selection is not set and studentIds becomes an empty string.
                        Set<Integer> selectedList=new HashSet<>();
                        if(mHotTopics.size()>0){
                             for (int i=0;i<mHotTopics.size();i++){
                                 selectedList.add(i);
                             }
                            flowLayout.setSelectedLists(selectedList);
                        }
                        studentIds=sb.toString();
                        // Inside the lambda, this is the activity, so this.adapter is the tag
                        // adapter, not the local list adapter declared below.
                        this.adapter.notifyDataChanged();
                        popupWindow.dismiss();
                    });
                    CommonAdapter<StudentModel> adapter=new CommonAdapter<StudentModel>(this,studentModels,R.layout.item_checkbox) {
                        @Override
                        public void convert(MyViewHolder holder,StudentModel m) {
                            holder.setText(R.id.tv_name,m.studentName);
                            CheckBox checkBox=holder.getView(R.id.checkbox);
                            // The box's state is set from the model before the new listener is
                            // attached.
                            if(m.isCheck){
                                checkBox.setChecked(true);
                            }else{
                                checkBox.setChecked(false);
                            }
                            checkBox.setOnCheckedChangeListener((button, checked) -> {
                                // Stores each tick on the model at the row's position, which is
                                // what save reads.
                                studentModels.get(holder.getPosition()).setCheck(checked);
                            });
                        }
                    };
                     listView.setAdapter(adapter);
                })
                .setOutsideTouchable(false)
                .create();
        // Anchored at the bottom of the view with id main in this activity's layout.
        popupWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Ids of the saved selection, each followed by a comma; null until a save and after each
     * student reload.
     */
    private  String studentIds;//学生Id
}
