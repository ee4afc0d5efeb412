/*
 * Runs one exam: it downloads the question list, shows one pager page per question, records the
 * chosen answer on each question's model, and submits the results. initView starts the GET
 * request, and its success callback fills ExaminationVOs and Views in step, one entry each per
 * question, before attaching MypagerAdapter. Tapping an option in a page's list sets that
 * question's isRight to 1 or 2, and the submit button later reads those values. The submit flow
 * tallies right and error ids and asks for confirmation, then POSTs them and moves to
 * TestResultActivity with the lists and the score.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.AnswerVO;
import com.velmevo.xyaq.school.model.ExaminationVO;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全考试
 */
public class ExaminationActivity extends BaseActivity {


    private String acountid;
    private String host;

    private FinalHttp fh = new FinalHttp();
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.examination_pager)
    ViewPager examination_pager;
    /**
     * ExaminationVOs and Views are index-aligned: entry i of each is filled in the same loop pass,
     * and MypagerAdapter reads both by the same position.
     */
    private ArrayList<ExaminationVO> ExaminationVOs = new ArrayList<>();
    private List<View> Views = new ArrayList<>();
    private MypagerAdapter adapter;
    @Bind(R.id.last_test)
    TextView last_test;
    @Bind(R.id.next_test)
    TextView next_test;
    @Bind(R.id.sub_test)
    TextView sub_test;
    private String pid;
    /**
     * Taken from the "type" extra; a nonzero value adds a Type filter to the question request.
     */
    int Type = 0;
    /**
     * Taken from the "isSubmit" extra and only sent back as the "type" field of the submission
     * POST.
     */
    private int isSubmit = 0;
    public ExaminationActivity() {
        super(R.layout.activity_examination);
    }

    @Override
    public int getTitleName() {
        return R.string.title_safety_exa;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // containsKey guards both extras, so a missing key leaves the value at 0, the same as
            // the getInt default.
            Type = bundle.containsKey("type") ? bundle.getInt("type", 0) : 0;
            isSubmit = bundle.containsKey("isSubmit") ? bundle.getInt("isSubmit", 0) : 0;
        }
        titleBarView.setCommonTitle(0, 0, 8);
        titleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);

        last_test.setOnClickListener(this);
        next_test.setOnClickListener(this);
        sub_test.setOnClickListener(this);


        acountid = AppShareData.getEnterpriseId();
        host = AppShareData.getHost();
        pid = AppShareData.getUserId();

        String url ;
        // With Type 3, for example, the request ends in "&category=1&Type=3"; with Type 0 the Type
        // parameter is left off entirely.
        if (Type != 0) {
            url = host + "/index.php/Api/Exercises/index.html?account_id=" + acountid + "&category=1&Type=" + Type;
        } else {
            url = host + "/index.php/Api/Exercises/index.html?account_id=" + acountid + "&category=1";
        }

        fh.get(url, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                ResponseVO res = HttpUtils.getRes(s);
                LogUtils.i("", s);
                // Only a status of "1" is parsed; any other status, and a network failure, leave
                // the pager without an adapter.
                if (res.getStatus().equals("1")) {
                    try {
                        JSONArray jarry = new JSONArray(res.getHost());
                        for (int i = 0; i < jarry.length(); i++) {
                            JSONObject json = jarry.optJSONObject(i);
                            ExaminationVO examinationVO = new ExaminationVO();
                            ArrayList<AnswerVO> answers = new ArrayList<>();
                            examinationVO.setExercise(json.optString("exercise"));
                            examinationVO.setExercise_id(json.optString("exercise_id"));
                            examinationVO.setType(json.optString("type"));
                            String answer = json.optString("answer");
                            // optString yields an empty string when "answer" is absent, so answers
                            // are set on the model only when the field carries text, which is
                            // parsed as a second JSON array of options.
                            if (!answer.isEmpty()) {
                                JSONArray jarry2 = new JSONArray(answer);
                                for (int j = 0; j < jarry2.length(); j++) {
                                    JSONObject json2 = jarry2.optJSONObject(j);

                                    AnswerVO answervo = new AnswerVO();
                                    answervo.setAnswer_id(json2.optString("answer_id"));
                                    answervo.setContent(json2.optString("content"));
                                    answervo.setStatus(json2.optString("status"));
                                    answervo.setTitle(json2.optString("title"));
                                    answers.add(answervo);
                                }
                                examinationVO.setAnswers(answers);
                            }
                            // Each question gets its own inflated page, added to Views in the same
                            // iteration as its model so the two lists stay aligned.
                            View view = LayoutInflater.from(mContext).inflate(R.layout.examination_pager, null);
                            Views.add(view);
                            ExaminationVOs.add(examinationVO);
                        }
                        adapter = new MypagerAdapter(ExaminationVOs, mContext, Views);
                        // The listener turns the pager position into a 1-based counter in the
                        // title, for example position 2 of 20 questions shows "3/20".
                        examination_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                titleBarView.setTitleText((position + 1) + "/" + ExaminationVOs.size());
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        if (adapter != null) {
                            examination_pager.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.last_test://上一题
                // getCurrentItem is 0-based, so index 0 is the first question and going back from
                // it only shows a toast.
                int num = examination_pager.getCurrentItem();
                if (num > 0) {
                    examination_pager.setCurrentItem(num - 1);
                } else {
                    toast("已经是第一页");
                }
                break;
            case R.id.next_test://下一题
                int num1 = examination_pager.getCurrentItem();
                // With 20 questions the last index is 19, so moving forward stops there. With no
                // questions the bound is -1 and the toast shows at once.
                if (num1 < ExaminationVOs.size() - 1) {
                    examination_pager.setCurrentItem(num1 + 1);
                } else {
                    toast("已经是最后一页");
                }

                break;
            case R.id.sub_test://提交考卷

                // isRight 0 marks a question with no option picked, 1 a right pick and 2 a wrong
                // one, as set by the option click handler in MypagerAdapter.
                boolean isok = true;
                int grades = 0;
                ArrayList<String> right = new ArrayList<>();
                ArrayList<String> error = new ArrayList<>();
                // Unanswered and wrong questions both go to the error list, and only right ones
                // score. For example, 20 questions with 14 right and 2 unanswered give grades 70,
                // with 6 ids in error and isok false.
                for (int i = 0; i < ExaminationVOs.size(); i++) {
                    if (ExaminationVOs.get(i).getIsRight() == 0) {
                        isok = false;
                        error.add(ExaminationVOs.get(i).getExercise_id());//未作答
                    } else if (ExaminationVOs.get(i).getIsRight() == 1) {
                        grades += 5;
                        right.add(ExaminationVOs.get(i).getExercise_id());//答对了
                    } else if (ExaminationVOs.get(i).getIsRight() == 2) {
                        error.add(ExaminationVOs.get(i).getExercise_id());//答错了
                    }

                }
                //isok 为 true 表示所有题目都已作答
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                dialog.getWindow().setContentView(R.layout.view_dialog); //一定要在 show()之后才起作用
                final TextView textView = dialog.getWindow().findViewById(R.id.txt_title);
                if (isok) {
                    textView.setText("确定要交卷吗?");
                } else {
                    textView.setText("你的试卷还未完成,确定要交卷吗?");
                }

                WindowManager.LayoutParams params =
                        dialog.getWindow().getAttributes();  //获取dialog当前的布局参数
                ScreenUtil.getInstance(mContext);
                params.width = ScreenUtil.width;    //宽度设置为屏幕宽度
                dialog.getWindow().setAttributes(params);   //把自定义布局参数设给dialog


                // grades changes in the loop above, so this unchanging copy is needed for the
                // anonymous listener to capture it.
                int finalGrades = grades;
                dialog.getWindow().findViewById(R.id.txt_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        loading.setText("正在提交...");
                        loading.show();

                        // Ids are joined with commas and no trailing separator, so ["12","15"]
                        // becomes "12,15" and an empty list becomes "".
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < error.size(); i++) {
                            if (i != 0) {
                                sb.append(",");
                            }
                            sb.append(error.get(i));
                        }


                        StringBuffer sb2 = new StringBuffer();
                        for (int i = 0; i < right.size(); i++) {
                            if (i != 0) {
                                sb2.append(",");
                            }
                            sb2.append(right.get(i));
                        }


                        LogUtils.i("", sb.toString());
                        LogUtils.i("", sb2.toString());


                        // The POST carries the account, the student id from the user id, both
                        // joined id lists, and isSubmit as "type".
                        AjaxParams ap = new AjaxParams();
                        ap.put("account_id", acountid);
                        ap.put("student_id", pid);
                        ap.put("error", sb.toString());
                        ap.put("right", sb2.toString());
                        ap.put("type", String.valueOf(isSubmit));

                        fh.post(host + "/index.php/Api/qualitytest/index", ap, new AjaxCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                super.onSuccess(s);
                                loading.dismiss();
                                LogUtils.i("", s);
                                ResponseVO res = HttpUtils.getRes(s);
                                // On a non-"1" status the user stays on the exam with answers
                                // intact and can submit again.
                                if (!"1".equals(res.getStatus())) {
                                    toast("提交失败");
                                    return;
                                }
                                toast("提交成功");
                                // The result screen receives the same lists and score computed at
                                // tap time, and finish() removes the exam from the back stack.
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("right", right);
                                bundle.putStringArrayList("error", error);
                                bundle.putInt("grades", finalGrades);
                                skip(TestResultActivity.class, bundle, SkipType.RIGHT_IN);
                                finish();
                            }

                            @Override
                            public void onFailure(Throwable t, int errorNo, String strMsg) {
                                super.onFailure(t, errorNo, strMsg);
                                LogUtils.i("", strMsg);
                                // A network failure only hides the progress view; no message is
                                // shown and the exam stays open.
                                loading.dismiss();
                            }
                        });


                    }
                });
                dialog.getWindow().findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });


                break;
        }
    }

    /**
     * Serves the pre-inflated page views from Views instead of creating pages, and wires each
     * page's option list to the matching ExaminationVO.
     */
    class MypagerAdapter extends PagerAdapter {

        private Context context;
        private TextView answer_title;//题目
        private MyListView examination_list;//题目答案
        private List<View> views;
        private ArrayList<ExaminationVO> ExaminationVOs;

        public MypagerAdapter(ArrayList<ExaminationVO> examinationVOs, Context context, List<View> views) {
            ExaminationVOs = examinationVOs;
            this.context = context;
            this.views = views;

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the stored page view
            // itself as the page key.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the stored view; it stays in Views, so re-creating the page reuses the
            // same instance.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // answer_title and examination_list are reassigned on every call and serve only as
            // temporaries for the page being built.
            View myview = views.get(position);
            final ExaminationVO exvo = ExaminationVOs.get(position);
            answer_title = myview.findViewById(R.id.answer_title);
            examination_list = myview.findViewById(R.id.examination_list);
            answer_title.setText(exvo.getExercise());

            // A new option adapter is created each time a page is instantiated; it shares the
            // question's answers list, so earlier picks stay on the models across page recreation.
            final MyAnswerAdapter thisadapter = new MyAnswerAdapter(exvo.getAnswers(), mContext);
            examination_list.setAdapter(thisadapter);
            examination_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {

                    // Clearing every option first keeps exactly one option marked as picked per
                    // question; picking again simply replaces the earlier choice.
                    for (int i = 0; i < exvo.getAnswers().size(); i++) {
                        exvo.getAnswers().get(i).setIsOK(0);
                    }
                    exvo.getAnswers().get(position2).setIsOK(1);
                    if (exvo.getAnswers().get(position2).getIsOK() == 1) {
                        // The option's server status decides the result: "1" sets isRight 1, any
                        // other value sets 2. A question answered wrong and then corrected ends as
                        // 1.
                        if (exvo.getAnswers().get(position2).getStatus().equals("1")) {
                            exvo.setIsRight(1);
                        } else {
                            exvo.setIsRight(2);
                        }
                    }
                    thisadapter.notifyDataSetChanged();
                }
            });
            container.addView(views.get(position));
            return myview;
        }
    }


    /**
     * Builds each answer option's row from the shared AnswerVO list and shows the picked marker on
     * the option whose isOK is 1.
     */
    class MyAnswerAdapter extends BaseAdapter {

        private ArrayList<AnswerVO> answers;
        private Context context;
        private TextView examination_item_tv;//答案标题
        private ImageView item_img;//是否被选中

        public MyAnswerAdapter(ArrayList<AnswerVO> answers, Context context) {
            this.answers = answers;
            this.context = context;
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
            // A fresh row is inflated on every call, so the convertView passed in is not reused.
            View view = LayoutInflater.from(mContext).inflate(R.layout.answer_item, null);
            item_img = view.findViewById(R.id.item_img);
            examination_item_tv = view.findViewById(R.id.examination_item_tv);
            // Labels join title and content with a dot, for example title "A" and content "Yes"
            // give "A.Yes".
            examination_item_tv.setText(answers.get(position).getTitle() + "." + answers.get(position).getContent());
            // Only a picked option changes the image; other rows keep whatever image the row
            // layout defines.
            if (answers.get(position).getIsOK() == 1) {
                item_img.setImageResource(R.mipmap.xuanqu);
            }

            return view;
        }
    }
}
