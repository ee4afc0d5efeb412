/*
 * Shows the check items of one supervision task as an expandable list, lets the user tick items,
 * reset them or attach hazards to them, and sends the result to the server. initView reads the
 * task from the launching intent and wires the title bar and the adapter callbacks. initData posts
 * to get_detail, fills data with check items and dataFlow with flow records, and calls handle,
 * which picks the submit button's label and sets onclick from is_leader, task_status, is_overtime
 * and account ownership. OnClick dispatches on that label; after a successful save or audit,
 * submitDanger posts the hazards stored in dbHandler one at a time, then the activity finishes
 * with RESULT_OK.
 */
package com.velmevo.xyaq.school.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.SupervisionCheckAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.db.DBHandler;
import com.velmevo.xyaq.school.model.DangerModel;
import com.velmevo.xyaq.school.model.LocalDangerModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.SupervisionGroupModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.CustomExpandableListView;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.PopWinShare;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SupervisionCheckActivity extends BaseActivity {
    private static final String TAG = "列表检查项";
    /**
     * CODE_101 is the request code used by the popup menu's upload entry; CODE_102 (1002) is the
     * only request code onActivityResult acts on, and setOnUpload starts its upload with the
     * literal 1002, which equals it.
     */
    public static final int CODE_101 = 1001;
    public static final int CODE_102 = 1002;

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.org_listview)
    CustomExpandableListView expListView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.title_btn_right)
    Button title_btn_right;
    @Bind(R.id.tv_detail)
    EditText tv_detail;

    PopWinShare popWinShare;

    /**
     * data is the same list object handed to the adapter, so changing its items and calling
     * notifyDataSetChanged redraws the rows; dataFlow is replaced wholesale in initData and only
     * passed on to SupervisionDetailActivity.
     */
    SupervisionCheckAdapter adapter = null;
    List<SupervisionGroupModel> data = new ArrayList<>();
    List<SupervisionGroupModel> dataFlow = new ArrayList<>();

    private String task_title;
    private String taskId;
    private String accountId;
    private String accountName;
    private String account_id;
    private String isLeader;
    private String taskStatus;

    /**
     * Set to true only by handle, in the states where the user may still submit or audit;
     * setOnChange ignores checkbox changes while it is false.
     */
    private boolean onclick = false;
    private String isGroup = "0";
    private String recordId;
    private String is_overtime;
    private String remark;
    private String itemId;

    /**
     * Photo paths of the hazard currently being uploaded, split from its '%'-separated photo
     * string.
     */
    String [] img_arr = null;
    /**
     * users holds the hazards loaded from dbHandler after a successful save or audit; index is the
     * position of the next one submitDanger sends, starting at 0 and advancing after every
     * response.
     */
    List<DangerModel> users;
    private int index = 0;
    DBHandler dbHandler;
    /**
     * Group and child position of the item whose hazard upload was last started, so
     * onActivityResult knows which item to update.
     */
    private int groupId = 0;
    private int childId = 0;
    String degree = "";

    public SupervisionCheckActivity() {
        super(R.layout.activity_home_12);
    }

    @Override
    public int getTitleName() {
        return R.string.title_17;
    }

    @Override
    public void initView() {
        dbHandler = DBHandler.getInstance(mContext);
        // The launching intent must carry extras; the task id and account id are sent with every
        // request, and is_leader must be present because handle calls equals on it.
        Bundle bundle = getIntent().getExtras();
        task_title = bundle.getString("task_title");
        taskId = bundle.getString("supervision_task_id");
        isLeader = bundle.getString("is_leader");
        accountId = bundle.getString("account_id");
        accountName = bundle.getString("accountName");

        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        titleBarView.setBtnRight("流水记录");

        //设置listview的空视图
        emptyView.setEmptyTip(R.string.tv_default_data, 0);
        expListView.setEmptyView(emptyView);
        MobclickAgent.onEvent(mContext, "SupervisionCheckActivity");

        /**
         * 导航点击事件
         */
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        // The right title button opens the flow records; when dataFlow is empty it only shows a
        // toast.
        titleBarView.setBtnRightOnclickListener(v -> {

                if(dataFlow.size() == 0){
                    toast("暂无流水记录");
                }else{
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("task_title", task_title);
                    bundle1.putSerializable("list", (Serializable) dataFlow);
                    skip(SupervisionDetailActivity.class, bundle1, SkipType.RIGHT_IN);
                }

        });

        // The adapter receives the shared data list and accountId; all row interaction comes back
        // through the ImageStateInterface callbacks set below.
        adapter = new SupervisionCheckAdapter(mContext, data, accountId);
        expListView.setAdapter(adapter);
        // Returning true consumes child clicks, so tapping a row does nothing by itself.
        expListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> true);

        adapter.setListener(new SupervisionCheckAdapter.ImageStateInterface() {
            @Override
            public void setOnChange( final int groupPosition, final int childPosition,final View view) {
                // view is the row's CheckBox, already toggled; its new state decides the status:
                // checked becomes "1", which submit and submitVerify send in pass_itemids, and
                // unchecked becomes "0".
                if(onclick){
                    final CheckBox imageView = (CheckBox) view;
                    if (imageView.isChecked()) {

                        // A non-empty degree means a hazard was recorded for this item, so ticking
                        // it asks for confirmation. Confirming clears the degree, sets status "1"
                        // and deletes the stored hazard for this task and item; cancelling puts
                        // status back to "0" so the checkbox redraws unchecked.
                        // setCancelable(false) makes one of the two buttons decide.
                        if(data.get(groupPosition).getChilditem().get(childPosition).getDegree().length() > 0){
                            AlertDialog.Builder builder = new AlertDialog.Builder(SupervisionCheckActivity.this);
                            builder.setTitle("温馨提示:");
                            builder.setCancelable(false);
                            builder.setMessage("该条督查将重置，请确认操作！");
                            builder.setPositiveButton("重置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    data.get(groupPosition).getChilditem().get(childPosition).setStatus("1");
                                    data.get(groupPosition).getChilditem().get(childPosition).setDegree("");
                                    adapter.notifyDataSetChanged();

                                    DangerModel model = new DangerModel();
                                    model.setTaskid(taskId);
                                    model.setItemid(data.get(groupPosition).getChilditem().get(childPosition).getItem_id());
                                    String reuslt = dbHandler.deleteDanger(model);
                                    LogUtils.i("删除隐患",reuslt);
                                }
                            });
                            builder.setNeutralButton("取消", (dialog, which) -> {
                                data.get(groupPosition).getChilditem().get(childPosition).setStatus("0");
                                adapter.notifyDataSetChanged();
                            });
                            builder.show();
                        }else{
                            data.get(groupPosition).getChilditem().get(childPosition).setStatus("1");
                            adapter.notifyDataSetChanged();
                        }


                    }else{
                        data.get(groupPosition).getChilditem().get(childPosition).setStatus("0");
                        adapter.notifyDataSetChanged();
                    }


                }
            }

            @Override
            public void setOnShowDanger(int groupPosition, int childPosition) {

            }

            @Override
            public void setOnUpload(int groupPosition, int childPosition, View view) {
                // Opens the hazard upload screen for this item with the content pre-filled as
                // accountName, '、', the item title and "-不符合规范". Request code 1002 routes the
                // result to the CODE_102 branch of onActivityResult.
                itemId = data.get(groupPosition).getChilditem().get(childPosition).getItem_id();

                Bundle bundle = new Bundle();
                bundle.putInt("tag", 5);
                bundle.putString("accountId", accountId);
                bundle.putString("content", accountName+"、"+data.get(groupPosition).getChilditem().get(childPosition).getItem_title()+"-不符合规范");
                bundle.putString("taskId", taskId);
                bundle.putString("itemId", itemId);
                skip(DangerUploadActivity.class,1002, bundle, SkipType.RIGHT_IN);

                // Status is forced to "0" so an item being reported as a hazard is not counted as
                // passed. The positions are recorded for the result; for example, group 1 child 2
                // gives groupId 1 and childId 2.
                data.get(groupPosition).getChilditem().get(childPosition).setStatus("0");
                groupId = groupPosition;
                childId = childPosition;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void setOnDelete(int groupPosition, int childPosition, View view) {
                // Removes the stored hazard for this task and item and clears its degree; the
                // item's status is left as it was.
                DangerModel model = new DangerModel();
                model.setTaskid(taskId);
                model.setItemid(data.get(groupPosition).getChilditem().get(childPosition).getItem_id());
               String reuslt = dbHandler.deleteDanger(model);
                LogUtils.i("删除隐患",reuslt);

                data.get(groupPosition).getChilditem().get(childPosition).setDegree("");
                adapter.notifyDataSetChanged();

            }

            @Override
            public void setOnShow(String id) {
                // id goes through Integer.valueOf, so a non-numeric id throws
                // NumberFormatException. The detail screen receives a LocalDangerModel with only
                // its id set.
                LocalDangerModel models = new LocalDangerModel();
                models.setId(Integer.valueOf(id));
                Bundle b1 = new Bundle();
                b1.putSerializable("data", models);
                skip(DangerDetailActivity.class, b1, SkipType.RIGHT_IN);
            }
        });

    }

    @Override
    public void initData() {
        // The loading view shown here is hidden in onFinished, which xUtils calls after success,
        // error or cancel.
        loadingView.showLoading();
        String url = AppShareData.getHost() + "/Api/SafetySupervision/get_detail.html";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("supervision_task_id", taskId);
        params.addBodyParameter("account_id", accountId);
        params.addBodyParameter("pid", AppShareData.getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, s);
                ResponseVO res = HttpUtils.getRes(s);
                // Status "1" marks success; res.getHost() carries the JSON payload holding
                // taskdata, flowdata and itemdata.
                if (res.getStatus().equals("1")) {

                    try{
                        JSONObject object = new JSONObject(res.getHost());

                        JSONObject obj = new JSONObject(object.optString("taskdata"));
                        taskStatus  = obj.optString("task_status");
                        account_id  = obj.optString("account_id");
                        is_overtime  = obj.optString("is_overtime");

                        recordId = obj.optString("supervision_record_id");
                        remark = obj.optString("remark");
                        isGroup = obj.optString("is_group_leader");

                        // Any task status other than "0" makes the remark read-only and shows the
                        // stored remark, or "无" when it is empty.
                        if(!taskStatus.equals("0")){
                            tv_detail.setEnabled(false);

                            if(!TextUtil.isEmpty(remark)){
                                tv_detail.setText(remark);

                            }else{
                                tv_detail.setText("无");
                            }
                        }

                        // handle reads taskStatus, account_id and is_overtime, so it has to run
                        // after they are set just above.
                        handle();


                        // A null parse result is replaced with an empty list so the
                        // dataFlow.size() checks in the title button and popup handler work.
                        dataFlow = JSON.parseArray(object.optString("flowdata"), SupervisionGroupModel.class);
                        if (dataFlow == null) dataFlow = new ArrayList<>();

                        // Items are appended to data rather than replacing it, then the first
                        // group is expanded.
                        List<SupervisionGroupModel> temp = JSON.parseArray(object.optString("itemdata"), SupervisionGroupModel.class);
                        data.addAll(temp);
                        adapter.notifyDataSetChanged();
                        expListView.expandGroup(0);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                } else {
                    toast(res.getMsg());
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                throwable.printStackTrace();
                toast(R.string.time_out);
            }

            @Override
            public void onCancelled(CancelledException e) {
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                loadingView.hideLoading();
            }
        });

        // This runs as soon as the request is queued, before any response arrives.
        scrollView.smoothScrollBy(0, 0);
    }

    @OnClick({R.id.btn_submit})
    public void OnClick(){
        // Dispatches on the label that handle set: "审核" runs submitVerify, "生成报表" opens the report
        // page for recordId in a WebView, "已过期" only shows a toast, and any other label, in
        // practice "提交", runs submit.
        if(btn_submit.getText().equals("审核")){
            submitVerify();
        }else if(btn_submit.getText().equals("生成报表")){
            String url = AppShareData.getHost() + "/Api/SafetySupervision/create_table.html?supervision_record_id="+recordId;
            Bundle bundle = new Bundle();
            bundle.putString("link", url);
            bundle.putString("title", "详情");
            bundle.putBoolean("singUrl" ,false);
            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);

        }else if(btn_submit.getText().equals("已过期")){
            toast("任务已过期");
        }else{
            submit();
        }
    }

    /**
     * Decides the button from role and task state. Leaders get "审核" for status "1" and "生成报表" for
     * "2" or "3". For any other status, a leader whose enterprise id equals the task's account_id
     * gets "提交", or "已过期" when is_overtime is not "0"; any other leader gets no button.
     * Non-leaders get "提交" or "已过期" for status "0", "生成报表" for "2" or "3", and no button
     * otherwise. Example: a non-leader with status "0" and is_overtime "0" gets "提交" with onclick
     * true.
     */
    public void handle(){
        if(isLeader.equals("1")){
            if(taskStatus.equals("1")){
                btn_submit.setVisibility(View.VISIBLE);
                onclick = true;
                btn_submit.setText("审核");
            }else if(taskStatus.equals("2") || taskStatus.equals("3")){
                btn_submit.setVisibility(View.VISIBLE);
                btn_submit.setText("生成报表");
            }else{
                if(AppShareData.getEnterpriseId().equals(account_id)){
                    btn_submit.setVisibility(View.VISIBLE);
                    if(is_overtime.equals("0")){
                        btn_submit.setText("提交");
                        onclick = true;
                    }else{
                        btn_submit.setText("已过期");
                    }

                }else{
                    // A leader who does not own the task can neither edit the remark nor submit.
                    tv_detail.setEnabled(false);
                    btn_submit.setVisibility(View.GONE);
                }
            }

        }else{
            if(taskStatus.equals("0")){
                if(is_overtime.equals("0")){
                    btn_submit.setVisibility(View.VISIBLE);
                    btn_submit.setText("提交");
                    onclick = true;
                }else{
                    btn_submit.setVisibility(View.VISIBLE);
                    btn_submit.setText("已过期");
                }

            }else if(taskStatus.equals("2") || taskStatus.equals("3")){
                btn_submit.setVisibility(View.VISIBLE);
                btn_submit.setText("生成报表");
            }else{
                btn_submit.setVisibility(View.GONE);
            }
        }

        // When no branch enabled editing, the adapter is told so through setGone(true).
        if(!onclick){
            adapter.setGone(true);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Posts one stored hazard as a type-5 inspection record, with its item, task, location,
     * description, leader and the current account. A video thumbnail is added only when the video
     * URL is non-empty.
     */
    public void submitDanger(DangerModel model) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        String url = AppShareData.getHost() + "/api/danger/inspection_add";
        params.put("type", "5");
        params.put("title", "");
        params.put("item_id", model.getItemid());
        params.put("task_id", model.getTaskid());
        params.put("video_url", model.getVideourl());
        params.put("pid", AppShareData.getUserId());
        params.put("account_id", accountId);
        params.put("position", model.getLocation());
        params.put("description", model.getDescription());
        params.put("leader_id", model.getLeader_id());
        params.put("leader_name", model.getLeader_name());
        if (!model.getVideourl().isEmpty()) {
            // Kind 1 is MediaStore's MINI_KIND thumbnail size.
            params.put("video_img", CommonUtil.getImageContent(ThumbnailUtils.createVideoThumbnail(model.getVideo(), 1)));
        }

        List<String> image_path = new ArrayList<>();
        List<Bitmap> bmp = new ArrayList<>();
        // The photo string is split on '%' and blank pieces are skipped; for example
        // "a.jpg%b.jpg%" yields two bitmaps, which go out as img and img2.
        if (!TextUtil.isEmpty(model.getPhoto())) {
            img_arr = model.getPhoto().split("%");
            LogUtils.i("图片", model.getPhoto());
            if (img_arr.length > 0) {
                for (int i = 0; i < img_arr.length; i++) {
                    if(img_arr[i].length() > 0){
                        image_path.add(img_arr[i]);
                        bmp.add(IntentUtils.getSmallBitmap(img_arr[i]));
                    }
                }
            }
        }

        // Only one to three bitmaps are sent as images; with zero, or with more than three, all
        // three image fields go out empty.
        switch (bmp.size()) {
            case 1:
                params.put("img", CommonUtil.getImageContent(bmp.get(0)));
                break;
            case 2:
                params.put("img", CommonUtil.getImageContent(bmp.get(0)));
                params.put("img2", CommonUtil.getImageContent(bmp.get(1)));
                break;
            case 3:
                params.put("img", CommonUtil.getImageContent(bmp.get(0)));
                params.put("img2", CommonUtil.getImageContent(bmp.get(1)));
                params.put("img3", CommonUtil.getImageContent(bmp.get(2)));
                break;
            default:
                params.put("img", "");
                params.put("img2", "");
                params.put("img3", "");
                break;
        }

        fh.configTimeout(30 * 1000);
        // Hazards are sent one request at a time. Each response advances index and posts the next,
        // and after the last one the loading dialog closes and the activity finishes with
        // RESULT_OK. Example: with 3 hazards, items 0, 1 and 2 are sent, and the third response
        // makes index 3, which equals the size and ends the chain. The status field in the reply
        // is only logged.
        fh.post(url, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i(TAG, s);
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.optInt("status");
                    if (status == 1) {
                            LogUtils.i("----", "写入完成="+index);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                index++;
                if (index < users.size()) {
                    submitDanger(users.get(index));
                } else {
                    LogUtils.i("----", "写入完成,总共= " + users.size());
                    loading.dismiss();
                    setResult(RESULT_OK);
                    defaultFinish(SkipType.RIGHT_OUT);
                }
            }

            // A failed request advances the chain exactly like a success, so one failure does not
            // stop the remaining hazards.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                t.printStackTrace();
                LogUtils.e("error", t.toString()+"=="+strMsg);
                index++;
                if (index < users.size()) {
                    submitDanger(users.get(index));
                } else {
                    LogUtils.i("----", "写入完成,总共= " + users.size());
                    loading.dismiss();
                    setResult(RESULT_OK);
                    defaultFinish(SkipType.RIGHT_OUT);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dbHandler != null){
            dbHandler.deleteDangerAll();
        }
    }

    /**
     * pass_itemids is built from the ids of all items with status "1", joined by commas. For
     * example, checked ids 12 and 15 give "12,15," and then "12,15" once the trailing comma is
     * cut; no checked items give "".
     */
    public void submit() {
        loading.setText("数据提交中...");
        loading.show();
        String checkId = "";
        for(int i=0;i<adapter.getData().size();i++){
            for(int k=0;k<adapter.getData().get(i).getChilditem().size();k++){
                if(adapter.getData().get(i).getChilditem().get(k).getStatus().equals("1")){
                    checkId += adapter.getData().get(i).getChilditem().get(k).getItem_id()+",";
                    LogUtils.i("check",   adapter.getData().get(i).getChilditem().get(k).getItem_id()+"=="+  adapter.getData().get(i).getChilditem().get(k).getItem_title());
                }

            }
        }
        if(checkId.length() > 0){
            checkId = checkId.substring(0,checkId.length() - 1);
        }

        // Saves the check with the record id, the user's id and nickname, the passed ids and the
        // remark text.
        String url = AppShareData.getHost() + "/Api/SafetySupervision/save_check.html";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("supervision_record_id", recordId);
        params.addBodyParameter("pid", AppShareData.getUserId());
        params.addBodyParameter("user_name", AppShareData.getNickName());
        params.addBodyParameter("pass_itemids", checkId);
        params.addBodyParameter("remark", tv_detail.getText().toString());
        LogUtils.i("提交",recordId+"|"+checkId);
        params.setConnectTimeout(30*1000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, s);
                ResponseVO res = HttpUtils.getRes(s);
                // After a successful save, stored hazards start the submitDanger chain from index,
                // and that chain finishes the activity; with no hazards the activity finishes here
                // with RESULT_OK.
                if (res.getStatus().equals("1")) {

                    try {


                        //提交隐患
                        users = dbHandler.loadDanger();
                        if (users != null && users.size() > 0) {
                            for (int i = 0; i < users.size(); i++) {
                                LogUtils.i("隐患", users.get(i).getItemid());
                            }

                            submitDanger(users.get(index));
                        }else{
                            LogUtils.i("隐患","数据为空");
                            toast(res.getMsg());
                            setResult(RESULT_OK);
                            defaultFinish(SkipType.RIGHT_OUT);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        loading.dismiss();
                    }

                } else {
                    toast(res.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i("error督查提交", throwable.toString());
                toast(R.string.time_out);
            }

            @Override
            public void onCancelled(CancelledException e) {
                e.printStackTrace();
            }

            // The dialog is dismissed here only while users is still null; once hazards have been
            // loaded, the chain or the finishing path takes over.
            @Override
            public void onFinished() {
                if (users == null)
                    loading.dismiss();
            }
        });

    }

    /**
     * Builds the same comma-joined list of passed item ids as submit, but posts it to audit_task
     * with the current task status and without the remark.
     */
    public void submitVerify() {
        loading.setText("数据提交中...");
        loading.show();
        String checkId = "";
        for(int i=0;i<adapter.getData().size();i++){
            for(int k=0;k<adapter.getData().get(i).getChilditem().size();k++){
                if(adapter.getData().get(i).getChilditem().get(k).getStatus().equals("1")){
                    checkId += adapter.getData().get(i).getChilditem().get(k).getItem_id()+",";
                }

            }
        }
        if(checkId.length() > 0){
            checkId = checkId.substring(0,checkId.length() - 1);
        }

        String url = AppShareData.getHost() + "/Api/SafetySupervision/audit_task.html";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("supervision_record_id", recordId);
        params.addBodyParameter("pid", AppShareData.getUserId());
        params.addBodyParameter("user_name", AppShareData.getNickName());
        params.addBodyParameter("pass_itemids", checkId);
        params.addBodyParameter("task_status", taskStatus);
        LogUtils.i("审核",recordId+"|"+checkId);
        params.setConnectTimeout(30*1000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, s);
                ResponseVO res = HttpUtils.getRes(s);
                // On success it follows the same hazard chain as submit; when there are no hazards
                // it closes the dialog and finishes with RESULT_OK.
                if (res.getStatus().equals("1")) {
                    try {
                        users = dbHandler.loadDanger();
                        if (users != null && users.size() > 0) {
                            for (int i = 0; i < users.size(); i++) {
                                LogUtils.i("隐患", users.get(i).getItemid());
                            }

                            submitDanger(users.get(index));
                        } else {
                            toast(res.getMsg());
                            loading.dismiss();
                            setResult(RESULT_OK);
                            defaultFinish(SkipType.RIGHT_OUT);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        loading.dismiss();
                    }

                } else {
                    toast(res.getMsg());
                    loading.dismiss();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toast(R.string.time_out);
                loading.dismiss();
            }

            @Override
            public void onCancelled(CancelledException e) {
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                if (users == null)
                    loading.dismiss();
            }
        });

    }

    /**
     * Any result other than RESULT_OK, whatever the request code, clears the degree and status of
     * the item recorded by setOnUpload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK) {
            data.get(groupId).getChilditem().get(childId).setDegree("");
            data.get(groupId).getChilditem().get(childId).setStatus("0");
            adapter.notifyDataSetChanged();
            return;
        }
        switch (requestCode) {
            // An accepted upload stores the returned degree on that item; its status stays "0" as
            // set in setOnUpload.
            case CODE_102:
                degree = intent.getExtras().getString("degree");
                data.get(groupId).getChilditem().get(childId).setDegree(degree);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the popup menu: position 0 opens a hazard upload with CODE_101 and no item id, and
     * any other position opens the flow records. With an empty dataFlow it returns after the
     * toast, before the popup is dismissed.
     */
    class onItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 5);
                bundle.putString("accountId", accountId);
                skip(DangerUploadActivity.class, CODE_101, bundle, SkipType.RIGHT_IN);
            } else {
                if(dataFlow.size() == 0){
                    toast("暂无流水记录");
                    return;
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("task_title", task_title);
                    bundle.putSerializable("list", (Serializable) dataFlow);
                    skip(SupervisionDetailActivity.class, bundle, SkipType.RIGHT_IN);
                }
            }
            popWinShare.dismiss();
        }
    }
}
