/*
 * Lets the user compose a text message for campus broadcast and send it to the selected targets.
 * initView routes the submit button and text label to onClick and keeps a live length counter on
 * the content field. On submit, onClick rejects empty content or content containing a stored
 * sensitive word, then calls play. play shows the loading dialog and picks one of two request
 * formats according to CampusBroadcast2Activity.DEVICE_TYPE. The box, area and device selections
 * are read from static fields of CampusBroadcast2Activity, so that screen must fill them first.
 */
package com.velmevo.xyaq.school.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.model.BoxModel;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.ui.CampusBroadcast2Activity;
import com.velmevo.xyaq.school.ui.SkipType;
import com.velmevo.xyaq.school.ui.TextActivity;
import com.velmevo.xyaq.school.ui.broadcast.CallBean;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.ImageTextButton;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.UnsupportedEncodingException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TextRadioFragment extends BaseFragment {

    @Bind(R.id.ed_content)
    EditText edContent;
    @Bind(R.id.btn_submit)
    ImageTextButton btnSubmit;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.ed_title)
    EditText edTitle;
    @Bind(R.id.tv_count)
    TextView tvCount;
    //控制最大输入
    int maxLen = 500;

    /**
     * mContent holds the latest content text, refreshed on every edit and again at submit. mString
     * holds the comma separated sensitive word list read from preferences.
     */
    String mContent, mString;
    private FinalHttp fh;
    /**
     * Receives the id returned by a successful send on the second request path; it starts empty.
     */
    private String fileId = "";

    public TextRadioFragment() {
        super(R.layout.fragment_text_radio);
        // One FinalHttp client is created with the fragment and reused for each send on the first
        // request path.
        fh = new FinalHttp();

    }

    @Override
    public void getData() {

    }

    @Override
    protected void initView(View view) {
        btnSubmit.setOnClickListener(this);
        text.setOnClickListener(this);

        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter only warns and keeps text past maxLen. At 502 characters it shows
                // "502/500", and the toast repeats on each further edit.
                mContent = edContent.getText().toString();
                if (mContent.length() > maxLen) {
                    toast("最多只能输入" + maxLen + "个字~");
                }
                tvCount.setText(mContent.length() + "/" + maxLen);
            }
        });

    }

    @Override
    protected int getTitleName() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text:
                skip(TextActivity.class, SkipType.RIGHT_IN);
                break;
            case R.id.btn_submit:
                mContent = edContent.getText().toString();
                // Sensitive words come from the "sensitive" preference as one comma separated
                // string; an empty preference skips the check.
                mString = PrefsHelper.getPrefsHelper().getPref("sensitive", "");

                if (TextUtil.isEmpty(mContent)) {
                    toast("广播内容不能为空");
                } else if (mString.length() > 0) {
                    String[] data = mString.split(",");
                    boolean has = false;
                    // A plain substring match: with the words "abc,xyz", content "say xyz now" is
                    // blocked. The loop stops at the first hit.
                    for (String item : data) {
                        if (mContent.contains(item)) {
                            has = true;
                            break;
                        }
                    }
                    if (has)
                        toast("广播内容包含敏感词汇，请检查~");
                    else
                        play();
                } else {
                    play();
                }
                break;
        }
    }

    /**
     * Relies on mContent having been set by onClick. Every exit path dismisses the loading dialog:
     * in the callbacks, in the catch blocks or before the early returns.
     */
    public void play() {
        loading.setText("正在上传...");
        loading.show();
        //Content：文字内容
        //TargetType：1=区域
        //TargetIds：区域ID集合
        //Time：播放开始时间
        //Playtime：播放次数
        //PlayInterval：播放间隔
        //PlayPrior：优先级
        //Volume：音量
        if (CampusBroadcast2Activity.DEVICE_TYPE.equals("1")) {
            // The single target id is Constants.quyu parsed as an int and wrapped in a JSON array.
            // The start time is the current time, formatted with the ymdhms pattern.
            try {
                final JSONObject json0 = new JSONObject();
                JSONArray jarry = new JSONArray();
                jarry.put(Integer.parseInt(Constants.quyu));
                json0.put("Content", mContent);
                json0.put("TargetIds", jarry);
                json0.put("TargetType", 1);
                json0.put("Time", DateUtils.getToDate(DateFormatEnum.ymdhms.getType()));
                json0.put("Playtime", 1);
                json0.put("PlayInterval", 0);
                json0.put("PlayPrior", 500);
                json0.put("Volume", 50);
                LogUtils.i("json", json0.toString());
                // The session id is appended to the path after ";JSESSIONID=", and the body is
                // sent as UTF-8 JSON. The response is only logged, so neither outcome shows a
                // toast.
                fh.post(Constants.CAll_URL_api + "/TextPlay;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(json0.toString(), "UTF-8"), "application/json", new AjaxCallBack<String>() {

                    @Override
                    public void onSuccess(String str) {
                        super.onSuccess(str);

                        LogUtils.i("文字广播发送：" + str);
                        loading.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtils.i("onFailure", t.getMessage() + "===" + errorNo + "===" + strMsg);
                        loading.dismiss();
                    }

                });

            } catch (JSONException e) {
                // If building the JSON or the entity fails, no request was sent, so the dialog is
                // dismissed here.
                e.printStackTrace();
                LogUtils.e("JSONException", e.getMessage());
                loading.dismiss();
            } catch (java.nio.charset.UnsupportedCharsetException e) {
                e.printStackTrace();
                LogUtils.e("UnsupportedEncodingException", e.getMessage());
                loading.dismiss();
            }
        } else {
            // Both checks run before any request is built, and each returns early after dismissing
            // the dialog.
            if (CampusBroadcast2Activity.checkBoxModel == null) {
                ToastUtils.show("未选择广播设备，请退出重试");
                loading.dismiss();
                return;
            }

            // At least one of areaList and devList must be non-empty; either one alone is enough.
            if (CampusBroadcast2Activity.areaList.size() == 0 && CampusBroadcast2Activity.devList.size() == 0) {
                ToastUtils.show("请选中至少一个分区或终端");
                loading.dismiss();
                return;
            }
            BoxModel checkBoxModel = CampusBroadcast2Activity.checkBoxModel;
            // Device identity comes from the selected box. The task name is the title field, the
            // text to speak is mContent and times is fixed at "1".
            CallBean callBean = new CallBean();
            callBean.setAccountId(AppShareData.getEnterpriseId());
            callBean.setPlatformId(checkBoxModel.getPlatformId());
            callBean.setDevModel(checkBoxModel.getDev_model());
            callBean.setDevId(checkBoxModel.getDev_id());
            callBean.setDevIndexCode(checkBoxModel.getDev_index_code());

            CallBean.DataBean dataBean = new CallBean.DataBean();
            dataBean.setAreaList(CampusBroadcast2Activity.areaList);
            dataBean.setDevList(CampusBroadcast2Activity.devList);
            dataBean.setTaskName(edTitle.getText().toString());
            dataBean.setTtsInfo(mContent);
            dataBean.setTimes("1");
            callBean.setData(dataBean);

            // The CallBean is serialised with fastjson and posted as the JSON body.
            RequestParams params = new RequestParams(Constants.URL_MIDWARE_TEST + Constants.URL_BROAD_TTS);
            params.setAsJsonContent(true);
            params.setBodyContent(JSON.toJSONString(callBean));

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.i("文字广播：" + s);
                    Result<String> data = JSON.parseObject(s, new TypeReference<Result<String>>() {
                    });
                    // Status 1 means success, and data then holds a JSON string whose "id" field
                    // becomes fileId, empty when absent. If that string fails to parse, the
                    // success toast still shows. Any other status shows the server message.
                    if (data.getStatus() == 1) {
                        try {
                            JSONObject jObject = new JSONObject(data.getData());
                            fileId = jObject.optString("id") != null ? jObject.optString("id") : "";
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        ToastUtils.show("播放成功");
                    } else {
                        ToastUtils.show(data.getMsg());
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    Util.showException(throwable);
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                // Runs after success, error or cancel, so the dialog closes whatever the outcome.
                @Override
                public void onFinished() {
                    if (loading.isShowing())
                        loading.dismiss();
                }
            });
        }
    }

}
