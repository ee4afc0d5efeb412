/*
 * Screen for rating how a reported hazard was handled, using a star rating, a set of fixed tag
 * phrases in a flow layout and a free-text remark. initView builds the tags from texts and reads
 * the hazard id and is_rate from the intent extras. When is_rate is "1", requestData fetches the
 * saved evaluation and locks the widgets read-only. Otherwise the rating listener keeps mRating
 * current, and btnOnClick posts the score, the selected tags joined by semicolons and the remark.
 * On success it returns RESULT_OK and closes.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.TagAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.FlowLayout;
import com.velmevo.xyaq.school.view.TagFlowLayout;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DangerEvaluateActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.tv_remark)EditText tv_remark;
    /**
     * The order matters: a selected index in the flow layout maps back to this array in
     * requestData, and to mHotTopics (built from this array in the same order) in btnOnClick.
     */
    String[] texts=new String[]{"处理速度快","需要改进","很负责","隐患还未完全处理","马马虎虎","需要返工","隐患处理的很到位","不错"};
    List<HotTopic> mHotTopics;
    MyTagAdapter adapter;
    String id="0";//隐患ID
    String is_rate="0";//0=未评价，1=已评价
    /**
     * Score sent if the user never moves the bar; it holds the integer part of the rating as text.
     */
    String mRating="4";
    String pingjia="";
    @Override
    public int getTitleName() {
        return R.string.title_danger_evaluate;
    }

    public DangerEvaluateActivity() {
        super(R.layout.activity_danger_evaluate);
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE,View.VISIBLE,View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(this);
        // If there are no extras, bundle is null and the lookups below throw inside the try, so id
        // and is_rate keep their "0" defaults.
        Bundle bundle=getIntent().getExtras();
        ratingBar.setOnRatingBarChangeListener(new RatingBarChangeLister());
        mHotTopics = new ArrayList<HotTopic>();
        // One HotTopic per phrase, in array order, so adapter position i matches texts[i].
        for (int i=0;i<texts.length;i++){
            HotTopic top=new HotTopic();
            top.setName(texts[i]);
            mHotTopics.add(top);
        }
         adapter = new MyTagAdapter(mHotTopics);
         flowLayout.setAdapter(adapter);
        try {
            id=bundle.getString("id");
            is_rate=bundle.getString("is_rate");
        }catch (Exception e){
            e.printStackTrace();
        }
        // Only "1" hides submit and loads the saved evaluation; any other value leaves the form
        // editable with its defaults.
        if(is_rate.equals("1")){
            btn_submit.setVisibility(View.GONE);
            requestData();
        }
    }

    private void requestData() {
        // GET request with the hazard id as a query parameter.
        RequestParams params=new RequestParams(AppShareData.getHost()+"/index.php/Api/danger/ratedetail.html");
        params.addQueryStringParameter("id",id);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResponseVO res=HttpUtils.getRes(result);
                LogUtils.i("--->隐患评价",result);
                // Status "1" means the evaluation was found. Any other status shows the server
                // message and closes the screen.
                if(res.getStatus().equals("1")){
                    JSONObject obj= null;
                    try {
                        // The evaluation JSON comes from res.getHost(); its rate_score,
                        // rate_remark and fast_rate fields fill the widgets.
                        obj = new JSONObject(res.getHost());
                        ratingBar.setRating(Float.parseFloat(obj.optString("rate_score")));
                        // Indicator mode makes the bar display-only, so the loaded score cannot be
                        // changed.
                        ratingBar.setIsIndicator(true);
                        tv_remark.setText("评价:"+obj.optString("rate_remark"));
                        tv_remark.setEnabled(false);
                        Set<Integer> selectedList=new HashSet<>();
                        // fast_rate uses the same semicolon format that btnOnClick sends. For
                        // example, "不错;很负责;" splits to two phrases (split drops the trailing empty
                        // item), matching indices 7 and 2. Phrases not found in texts are ignored.
                        String[] fast_rate=obj.optString("fast_rate").split(";");
                        for (int i=0;i<texts.length;i++){
                            for (int k=0;k<fast_rate.length;k++) {
                                if (fast_rate[k].equals(texts[i])) {
                                    selectedList.add(i);
                                }
                            }
                        }
                        flowLayout.setSelectedLists(selectedList);
                        flowLayout.setEnabled(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    toast(res.getMsg());
                    defaultFinish(SkipType.RIGHT_OUT);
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
    public void initData() {

    }

    @OnClick(R.id.btn_submit)
    public void btnOnClick(){
        // The loading dialog is dismissed only in onFinished, which runs after both success and
        // error.
        loading.setText("正在提交...");
        loading.show();
        Set<Integer> selectedList = flowLayout.getSelectedList();
        String fast_rate="";
        // Each selected tag name is followed by ";". For example, selecting indices 0 and 7 gives
        // "处理速度快;不错;", in the order the returned set iterates. With no selection, an empty string
        // is sent.
        for (Integer i:selectedList){
            fast_rate+= mHotTopics.get(i).getName()+";";
        }
        pingjia=tv_remark.getText().toString();
        String url = AppShareData.getHost()+"/index.php/Api/danger/saverate.html";
        RequestParams params=new RequestParams(url);
        params.addBodyParameter("id",id);
        params.addBodyParameter("rate_score",mRating);
        params.addBodyParameter("fast_rate",fast_rate);
        params.addBodyParameter("rate_remark", TextUtil.isEmptyText(pingjia,"无"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("评价",result);
                ResponseVO res=HttpUtils.getRes(result);
                toast(res.getMsg());
                // Only status "1" reports RESULT_OK to the caller and closes; the server message
                // is shown either way.
                if(res.getStatus().equals("1")){
                    setResult(RESULT_OK);
                    defaultFinish(SkipType.RIGHT_OUT);
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.showException(ex);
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

    /**
     * Receives the title bar's left button because initView registered this activity as its
     * listener; tapping it closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
        }
    }

    class RatingBarChangeLister implements RatingBar.OnRatingBarChangeListener {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast drops any fraction, so 3.5 stars sends "3".
                mRating = ((int) rating)+"";
        }
    }

    class HotTopic {
        String name;
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Inflates a new TextView for every tag and sets it to the phrase; the flow layout handles
     * selection.
     */
    private class MyTagAdapter extends TagAdapter<HotTopic> {

        public MyTagAdapter(List<HotTopic> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, HotTopic hotTopic) {
            TextView textView = (TextView) View.inflate(mContext, R.layout.itme_select_flow_topic, null);
            textView.setText(hotTopic.getName());
            return textView;
        }
    }
}
