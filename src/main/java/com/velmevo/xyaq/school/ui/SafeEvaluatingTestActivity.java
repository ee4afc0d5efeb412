/*
 * Runs one safety evaluation paper in one of two modes chosen by the isSubmit extra: answering it,
 * or reviewing an earlier attempt with the chosen and correct answers. initView reads the extras
 * and wires the title bar and the three buttons; initData then fetches the paper and builds one
 * pre-inflated page view per exercise for a ViewPager. MypagerAdapter fills each page, and while
 * answering it writes the picked answer id and a right/wrong mark into the shared exercise
 * objects, while MyAnswerAdapter draws the options. Submitting reads those marks back, posts the
 * right and wrong answer ids, and on success opens TestResultActivity and finishes.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.model.SafeTestModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.GlideLoadUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SafeEvaluatingTestActivity extends BaseActivity {


    /**
     * These fields are package-private because the view binder assigns them directly in bind and
     * clears them in unbind.
     */
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.examination_pager)
    ViewPager examination_pager;
    @Bind(R.id.last_test)
    TextView last_test;
    @Bind(R.id.next_test)
    TextView next_test;
    @Bind(R.id.sub_test)
    TextView sub_test;
    @Bind(R.id.tv_num)
    TextView tv_num;
    @Bind(R.id.tv_sum)
    TextView tv_sum;
    @Bind(R.id.tv_total)
    TextView tv_total;

    /**
     * Exercises of the loaded paper, index-aligned with Views; the pager adapter holds this same
     * list, so the marks it records are what the submit check reads.
     */
    private ArrayList<SafeTestModel.ExercisesListBean> ExaminationVOs = new ArrayList<>();
    private MypagerAdapter adapter;
    /**
     * One inflated page per exercise, kept for the activity's life so a page keeps its content
     * when the pager removes it and adds it back.
     */
    private List<View> Views = new ArrayList<View>();
    private String evaluatingId;
    /**
     * True while answering; false opens the read-only review, which hides the submit button and
     * shows the score.
     */
    private boolean isSubmit;
    private String mTitle;
    /**
     * Read from the extras only in review mode; the value 2 turns the score text red.
     */
    private int isPass =0;
    public static final String BUNDLE_ID = "id";
    public static final String BUNDLE_IS_SUBIMT = "isSubmit";
    public static final String BUNDLE_TITLE = "title";
    /**
     * Answer ids sorted by the submit check into right and wrong ones; postData joins them and the
     * result screen receives them.
     */
    ArrayList<String> right;
    ArrayList<String> error;
    public SafeEvaluatingTestActivity() {
        super(R.layout.activity_safe_test);
    }

    @Override
    public int getTitleName() {
        return R.string.title_safety_exa;
    }

    @Override
    public void initView() {
        // Without extras the fields keep their defaults: evaluatingId null, isSubmit false (review
        // mode) and isPass 0.
        Bundle bundle = getIntent().getExtras();

        if (bundle!=null){
            evaluatingId = bundle.getString(BUNDLE_ID);
            isSubmit = bundle.getBoolean(BUNDLE_IS_SUBIMT);
            if (!isSubmit) {
                isPass = bundle.getInt("isPass");
            }
            mTitle = bundle.getString(BUNDLE_TITLE);
        }

        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        // In answering mode leaving asks for confirmation first, because leaving discards the
        // answers picked so far; only a non-negative button position, the quit button, finishes.
        titleBarView.setBtnLeftOnclickListener(v -> {
            if (isSubmit){//考试
                new AlertView("温馨提示",
                        "是否放弃答题，本次答题将清空",
                        "继续答题", new String[]{"放弃并退出"}, null, this, AlertView.Style.Alert, (o, position) -> {
                    if (position >= 0) {
                        defaultFinish(SkipType.RIGHT_OUT);
                    }
                }).show();
            }else {
                defaultFinish(SkipType.RIGHT_OUT);
            }

        });
        titleBarView.setTitleText(TextUtil.isEmptyText(mTitle,"安全测评"));
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);

        // The activity itself handles the three buttons; onClick dispatches on the view id.
        last_test.setOnClickListener(this);
        next_test.setOnClickListener(this);
        sub_test.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The dialog is closed in onFinished, which the request callback runs after success, error
        // or cancel alike.
        loading.show();
        RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_SAFER_EVALUATION_TEST);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("evaluating_id", evaluatingId);
        params.addBodyParameter("create_user_id", AppShareData.getUserId());
        params.addBodyParameter("user_type", "1");
        org.xutils.x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.json(s);
                Result<SafeTestModel> result = JSON.parseObject(s, new TypeReference<Result<SafeTestModel>>(){});
                // Status 1 means the paper came back; any other status shows the server message
                // and leaves the pager without an adapter.
                if (result.getStatus()==1){
                    // The counter starts on the first question, e.g. (1/10) for ten exercises;
                    // page changes later rewrite it as position+1 over the list size.
                    tv_num.setText("(1/"+result.getData().getExercisesTotal()+")");
                    tv_total.setText(String.format("总分：%s",result.getData().getTotalScore()));
                    // Review mode shows the earlier score, red when isPass is 2, and hides the
                    // submit button.
                    if (!isSubmit){
                        if (isPass ==2){
                            tv_sum.setTextColor(getResources().getColor(R.color.red));
                        }
                        tv_sum.setText(String.format("评测得分：%s",result.getData().getThisScore()));
                        sub_test.setVisibility(View.GONE);
                    }

                    List<SafeTestModel.ExercisesListBean> listTest = result.getData().getExercisesList();
                    // Each exercise gets its own page view, so Views and ExaminationVOs grow in
                    // step and page i always shows exercise i.
                    for (int i = 0; i < listTest.size(); i++) {
                        View view = View.inflate(mContext, R.layout.examination_pager, null);
                        Views.add(view);
                        ExaminationVOs.add(listTest.get(i));
                    }
                    adapter = new MypagerAdapter(ExaminationVOs, mContext, Views);

                    examination_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Pager positions start at 0, so selecting index 2 of 10 exercises
                            // shows 3/10.
                            tv_num.setText((position+1)+"/"+ExaminationVOs.size());
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    examination_pager.setAdapter(adapter);
                }else {
                    ToastUtils.show(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.show("请求试卷异常！");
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.last_test: //上一题
                int currentt = examination_pager.getCurrentItem();
                // Index 0 is the first page; the toast replaces moving.
                if (currentt <= 0) {
                    toast("已经是第一页");
                } else {
                    examination_pager.setCurrentItem(currentt - 1);
                }
                break;
            case R.id.sub_test: //提交试卷
                // Scanning stops at the first exercise still marked 0, a mark the option click
                // never sets, so a partly answered paper is not sent; marks 1 go to right, 2 to
                // error, any other value to neither.
                boolean isok = true;
                // The lists are rebuilt on every tap, so changing an answer and tapping again
                // leaves no stale ids.
                right = new ArrayList<>();
                error = new ArrayList<>();
                for (int i = 0; i < ExaminationVOs.size(); i++) {

                    if (ExaminationVOs.get(i).getIsRight()==0){
                        isok = false;
                        break;
                    }else if (ExaminationVOs.get(i).getIsRight()==1){
                        right.add(ExaminationVOs.get(i).getThis_answer_id());
                    }else if (ExaminationVOs.get(i).getIsRight()==2){
                        error.add(ExaminationVOs.get(i).getThis_answer_id());
                    }
                }
                // Sending happens only after the confirm button, reported as a non-negative
                // position.
                if (isok){
                    String msg = "确定要交卷吗?";

                    new AlertView("温馨提示", msg, "取消", new String[]{"提交"}, null, this,
                            AlertView.Style.Alert, (o, position) -> {
                        if (position >= 0) {
                            postData();
                        }
                    }).show();
                }else {

                    String msg = "你的试卷还未完成,请继续完成！";

                    new AlertView("温馨提示", msg, "继续答题", null, null, this,
                            AlertView.Style.Alert, (o, position) -> {

                    }).show();

                }
                break;
            case R.id.next_test: //下一题
                int currentn = examination_pager.getCurrentItem();
                // The last index is size-1; with ten exercises, index 9 shows the toast instead of
                // moving.
                if (currentn >= ExaminationVOs.size()-1) {
                    toast("已经是最后一页");
                } else {
                    examination_pager.setCurrentItem(currentn + 1);
                }
                break;
        }
    }

    /**
     * Relies on right and error having been filled by the submit check just before.
     */
    private void postData() {
            loading.show();
                // Joins the ids with commas and no trailing separator, e.g. [a, b] becomes "a,b";
                // an empty list gives an empty string.
                StringBuffer sb_error = new StringBuffer();
                for (int i = 0; i < error.size(); i++) {
                    if (i!=0)
                        sb_error.append(",");
                    sb_error.append(error.get(i));
                }
                StringBuffer sb_right = new StringBuffer();
                for (int i = 0; i < right.size(); i++) {
                    if (i!=0)
                        sb_right.append(",");
                    sb_right.append(right.get(i));
                }

                RequestParams params = new RequestParams(AppShareData.getHost()+ Constants.URL_SAFER_EVALUATION_TEST_SUBMIT);
                params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
                params.addBodyParameter("create_user_id", AppShareData.getUserId());
                params.addBodyParameter("evaluating_id", evaluatingId);
                params.addBodyParameter("error", sb_error.toString());
                params.addBodyParameter("right", sb_right.toString());
                params.addBodyParameter("type","1");
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Unlike the paper request, the dialog is closed inside success and error,
                        // since onFinished here does nothing.
                        loading.dismiss();
                        LogUtils.json(s);
                        Result<String> rs = JSON.parseObject(s, new TypeReference<Result<String>>(){});
                        // The server message is shown whatever the status; only status 1 goes on
                        // to the result screen.
                        ToastUtils.show(rs.getMsg());
                        if (rs.getStatus()==1){
                            // The data field is itself JSON text; getIntValue yields 0 for a
                            // missing key, so a missing is_pass counts as not passed.
                            JSONObject jsonObject = JSON.parseObject(rs.getData());
                            int score = jsonObject.getIntValue("score");
                            int is_pass = jsonObject.getIntValue("is_pass");
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("right", right);
                            bundle.putStringArrayList("error", error);
                            bundle.putBoolean("isRe",true);
                            bundle.putBoolean("is_pass",is_pass==1);
                            bundle.putInt("grades",score);
                            // The result screen gets both id lists plus the score and pass flag;
                            // finishing afterwards removes the submitted paper from the back
                            // stack.
                            skip(TestResultActivity.class, bundle, SkipType.RIGHT_IN);
                            defaultFinish(null);
                        }

                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        loading.dismiss();
                        ToastUtils.show(getResources().getText(R.string.server_error) + throwable.getMessage());
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });

    }

    @Override
    public void onBackPressed() {
        // Defers to the base behaviour; the answering-mode confirmation is attached only to the
        // title bar's left button.
        super.onBackPressed();

    }

    /**
     * Hands out the pre-inflated page views by position instead of creating pages, and fills each
     * one with its exercise whenever the pager instantiates it. The widget fields are overwritten
     * on every instantiateItem call and point at the last page filled.
     */
    class MypagerAdapter extends PagerAdapter {
        private TextView answer_title;
        private MyListView examination_list;
        private TextView tv_safe_result;
        private TextView tv_safe_result_true;
        private TextView tv_safe_score;
        private TextView tv_type;
        private ArrayList<SafeTestModel.ExercisesListBean> ExaminationVOs;
        private Context context;
        private List<View> views;
        public MypagerAdapter(ArrayList<SafeTestModel.ExercisesListBean> examinationVOs, Context context, List<View> views) {
            ExaminationVOs = examinationVOs;
            this.context = context;
            this.views = views;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key, since instantiateItem returns that same view.
            return view == object;

        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in views and is filled again when its position
            // comes back.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View myview = views.get(position);
            final SafeTestModel.ExercisesListBean exvo = ExaminationVOs.get(position);
            answer_title = ((TextView) myview.findViewById(R.id.answer_title));
            examination_list = myview.findViewById(R.id.examination_list);
            tv_safe_result = myview.findViewById(R.id.tv_safe_result);
            tv_type= myview.findViewById(R.id.tv_type);
            tv_safe_score = myview.findViewById(R.id.tv_safe_score);
            tv_safe_result_true = myview.findViewById(R.id.tv_safe_result_true);
            // Appends the score and its unit in brackets, e.g. a score of 5 adds (5分) after the
            // question text.
            String content = exvo.getContent() +"("+ exvo.getScore()+"分)";
            answer_title.setText(content);
            // Type "2" is labelled as a true/false question; every other type as a single-choice
            // question.
            if ("2".equals(exvo.getType())){
                tv_type.setText("判断题");
            }else {
                tv_type.setText("单选题");
            }

            if (isSubmit){
                MyAnswerAdapter myanswerAdapter = new MyAnswerAdapter(exvo.getAnswerArr());
                // Picking an option first clears every check flag, so at most one option per
                // exercise is checked, then stores the option's answer id and a mark of 1 or 2 on
                // the exercise object that the submit check reads.
                examination_list.setOnItemClickListener((parent, view, position1, id) -> {

                    for (int i = 0; i < exvo.getAnswerArr().size(); i++) {
                        exvo.getAnswerArr().get(i).setCheck(false);
                    }
                    exvo.getAnswerArr().get(position1).setCheck(true);
                    exvo.setThis_answer_id(exvo.getAnswerArr().get(position1).getAnswer_id());
                    // isCheck() is always true right after setCheck(true), so only the option's
                    // status of "1" decides a mark of 1; anything else gives 2.
                    if (exvo.getAnswerArr().get(position1).isCheck() && exvo.getAnswerArr().get(position1).getStatus().equals("1")){
                        exvo.setIsRight(1);
                    }else {
                        exvo.setIsRight(2);
                    }

                    myanswerAdapter.notifyDataSetChanged();
                });
                examination_list.setAdapter(myanswerAdapter);
            }else {
                // Builds the chosen-answer and correct-answer lines from string resources;
                // matching ids colour the chosen answer and full score with tag_zc, a mismatch
                // colours them red and shows a score of 0.
                String t_safe_result = String.format(getResources().getString(R.string.tv_safe_result),exvo.getThis_answer_name());
                String t_safe_result_true = String.format(getResources().getString(R.string.tv_safe_result_true),exvo.getRight_name());
                SpannableString sb1 = new SpannableString(t_safe_result);
                SpannableString sb2;
                if (exvo.getRight_id().equals(exvo.getThis_answer_id())){
                    // The span starts at character 5, so the first five characters of the
                    // formatted line keep the default colour and the rest up to its end is
                    // coloured.
                    sb1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tag_zc)), 5, t_safe_result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    String t_safe_score = String.format(getResources().getString(R.string.tv_safe_score),exvo.getScore()+"分");
                    sb2 = new SpannableString(t_safe_score);
                    sb2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tag_zc)), 5, t_safe_score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {
                    sb1.setSpan(new ForegroundColorSpan(Color.RED), 5, t_safe_result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    String t_safe_score = String.format(getResources().getString(R.string.tv_safe_score),"0分");
                    sb2 = new SpannableString(t_safe_score);
                    sb2.setSpan(new ForegroundColorSpan(Color.RED), 5, t_safe_score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv_safe_result.setText(sb1);
                tv_safe_score.setText(sb2);
                tv_safe_result_true.setText(t_safe_result_true);
                // The review adapter marks the option whose id equals the user's answer id, not
                // the check flags.
                MyAnswerAdapter myanswerAdapter = new MyAnswerAdapter(exvo.getAnswerArr(),exvo.getThis_answer_id());
                examination_list.setAdapter(myanswerAdapter);
            }
            // The same stored view is added each time, matching the removal in destroyItem.
            container.addView(views.get(position));
            return myview;
        }
    }

    /**
     * Draws one exercise's options. In answering mode the marker follows each option's check flag;
     * in review mode it follows checkId, which the one-argument constructor leaves null.
     */
    class MyAnswerAdapter extends BaseAdapter {
        private List<SafeTestModel.ExercisesListBean.AnswerArrBean> answers;
        private String checkId;

        public MyAnswerAdapter(List<SafeTestModel.ExercisesListBean.AnswerArrBean> answers) {
            this.answers = answers;
        }

        public MyAnswerAdapter(List<SafeTestModel.ExercisesListBean.AnswerArrBean> answers, String checkId) {
            this.answers = answers;
            this.checkId = checkId;
        }

        @Override
        public int getCount() {
            return answers.size();
        }

        @Override
        public Object getItem(int position) {
            return answers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Child views are looked up only for a newly inflated row; recycled rows reuse the
            // holder kept in the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(SafeEvaluatingTestActivity.mContext, R.layout.answer_item, null);
                viewHolder.item_img = convertView.findViewById(R.id.item_img);
                viewHolder.iv_content = convertView.findViewById(R.id.iv_content);
                viewHolder.tv_option = convertView.findViewById(R.id.tv_option);
                viewHolder.examination_item_tv = convertView.findViewById(R.id.examination_item_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_option.setText(TextUtil.isEmptyText(answers.get(position).getOption_name()));
            // Content ending in jpg or png is loaded as an image into iv_content; any other
            // content is shown as text.
            if (answers.get(position).getContent().endsWith("jpg")||answers.get(position).getContent().endsWith("png")){

                GlideLoadUtils.getInstance().glideLoad(SafeEvaluatingTestActivity.this,answers.get(position).getContent(),viewHolder.iv_content,0);
            }else {
                viewHolder.examination_item_tv.setText(String.format("%s",answers.get(position).getContent()));
            }
            if (isSubmit){
                if (answers.get(position).isCheck()) {
                    viewHolder.item_img.setImageResource(R.mipmap.xuanqu);
                } else {
                    viewHolder.item_img.setImageResource(R.mipmap.weixuanze);
                }
            }else {
                // With a null checkId no option id matches, so every option is drawn as
                // unselected.
                if (answers.get(position).getAnswer_id().equals(checkId)) {
                    viewHolder.item_img.setImageResource(R.mipmap.xuanqu);
                } else {
                    viewHolder.item_img.setImageResource(R.mipmap.weixuanze);
                }
            }
            return convertView;
        }

        /**
         * Holds the four child views of one row so that recycled rows skip findViewById.
         */
        public class ViewHolder {
            private ImageView item_img,iv_content;
            private TextView examination_item_tv,tv_option;
        }
    }
}
