/*
 * Shows the user's to-do list fetched from the server, lets the user open a detail screen for an
 * item, or switch into an edit mode to select items and hide them on the server. initView builds
 * the title bar, the list and the adapter; initData requests the list, fills the shared data list
 * and installs the item click handlers. The right title button toggles edit mode, and the tv_all
 * and tv_delete buttons act on selectData. A delete sends the comma-joined ids and types, then
 * clears and reloads the list, and once anything was deleted, leaving the screen reports RESULT_OK
 * to the caller.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.TodoAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.LocalDangerModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.TodoModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TodoActivity extends BaseActivity implements TodoAdapter.OnShowItemClick {

    @Bind(R.id.titleBarView)
    TitleBarView titleBarView;
    @Bind(R.id.base_listview)
    ListView listView;
    @Bind(R.id.layout_menu)
    RelativeLayout layout_menu;
    @Bind(R.id.tv_all)
    TextView tv_all;
    @Bind(R.id.tv_delete)
    TextView tv_delete;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    /**
     * Request code passed when opening either supervision screen.
     */
    public static final int REQUEST_CODE = 100;
    /**
     * True while edit mode is on; item taps then toggle selection instead of opening a detail
     * screen.
     */
    private boolean isShow = false;
    /**
     * Items currently checked in edit mode, holding references to objects in data.
     */
    private List<TodoModel> selectData;
    private List<TodoModel> data;
    private TodoAdapter adapter;
    /**
     * Buffers for the comma-joined backlog ids and types, filled in onClick and read by
     * removeSelect.
     */
    StringBuffer sbId = new StringBuffer();
    StringBuffer sbType = new StringBuffer();
    /**
     * Set once a hide request is sent; on leaving, it makes the screen return RESULT_OK.
     */
    private boolean hasChange = false;
    /**
     * Whether the select-all button last selected every item; it decides the button's next action
     * and its label.
     */
    private boolean isCheckAll = false;

    public TodoActivity() {
        super(R.layout.activity_todo);
    }

    @Override
    public int getTitleName() {
        // Returns 0; the title text is set directly on titleBarView in initView instead.
        return 0;
    }

    @Override
    public void initView() {
        // The title bar gets a back icon on the left and a text button on the right that toggles
        // edit mode; both title buttons and both menu buttons are routed to onClick.
        titleBarView.setCommonTitle(0, 0, 0);
        titleBarView.setTitleText("待办事项");
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(this);
        titleBarView.setBtnRightOnclickListener(this);
        titleBarView.setBtnRight("编辑");
        tv_all.setOnClickListener(this);
        tv_delete.setOnClickListener(this);

        // data is the same list instance the adapter holds, so later code changes it in place and
        // calls notifyDataSetChanged rather than replacing it.
        selectData = new ArrayList<>();
        data = new ArrayList<>();
        adapter = new TodoAdapter(mContext, data);
        listView.setAdapter(adapter);
        // The list shows emptyView whenever the adapter has no rows.
        listView.setEmptyView(emptyView);

    }

    @Override
    public void initData() {
        // The loading indicator is hidden in onFinished, which xUtils runs after onSuccess or
        // onError.
        loadingView.showLoading();
        String url = AppShareData.getHost() + "/Api/Appmodule/getList";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("pid", AppShareData.getUserId());
        params.addQueryStringParameter("ent_type",AppShareData.getEntType());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("待办事项", s);
                ResponseVO res = HttpUtils.getRes(s);
                // Only status "1" adds items: the list is parsed from the response's getHost()
                // text and every item starts unchecked and not shown for edit mode. data is
                // appended to, not replaced, so a reload must clear it first, as removeSelect
                // does.
                if (res.getStatus().equals("1")) {
                    List<TodoModel> temp = JSON.parseArray(res.getHost(), TodoModel.class);
                    for (TodoModel model : temp) {
                        model.setCheck(false);
                        model.setShow(false);
                    }
                    data.addAll(temp);
                } else {
                    toast("暂无待办事项");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toast("加载失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                loadingView.hideLoading();
            }
        });
        // The adapter forwards check-box taps to onShowItemClick; this and the item listener are
        // installed on each initData call, replacing the earlier ones.
        adapter.setOnShowItemClick(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a tap flips the item's check flag and keeps selectData in step with
                // it.
                if (isShow) {
                    TodoModel model = data.get(position);
                    if (model.isCheck()) {
                        model.setCheck(false);
                        selectData.remove(model);
                    } else {
                        selectData.add(model);
                        model.setCheck(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Outside edit mode the item's type picks the target screen; types 2, 4, 5 and
                    // 6, and any type not listed, do nothing.
                    switch (data.get(position).getType()) {
                        case "1":
                            // For type 1, when ent_type is "2" and the backlog's is_leader is "0",
                            // SupervisionCheckActivity opens with the account id and name added;
                            // every other case opens SupervisionStateActivity with only the title,
                            // is_leader and task id.
                            if (AppShareData.getEntType().equals("2")&&data.get(position).getBacklog_info().getIs_leader().equals("0")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("task_title", data.get(position).getTask_title());
                                bundle.putString("is_leader", data.get(position).getBacklog_info().getIs_leader());
                                bundle.putString("account_id", AppShareData.getEnterpriseId());
                                bundle.putString("accountName", AppShareData.getSchoolName());
                                bundle.putString("supervision_task_id", data.get(position).getSupervision_task_id());
                                skip(SupervisionCheckActivity.class, REQUEST_CODE, bundle, SkipType.RIGHT_IN);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("task_title", data.get(position).getTask_title());
                                bundle.putString("is_leader", data.get(position).getBacklog_info().getIs_leader());
                                bundle.putString("supervision_task_id", data.get(position).getSupervision_task_id());
                                skip(SupervisionStateActivity.class, REQUEST_CODE, bundle, SkipType.RIGHT_IN);
                            }
                            break;
                        case "2":
                            break;
                        case "3":
                            Bundle dangerBundle = new Bundle();
                            LocalDangerModel models = new LocalDangerModel();
                            // The backlog id string must parse as an integer, or Integer.valueOf
                            // throws NumberFormatException; is_rate is fixed to "0" and the screen
                            // opens with request code 1001.
                            models.setId(Integer.valueOf(data.get(position).getBacklog_info().getId()));
                            models.setIs_rate("0");
                            dangerBundle.putSerializable("data", models);
                            skip(DangerDetailActivity.class, 1001, dangerBundle, SkipType.RIGHT_IN);
                            break;
                        case "4":
                            break;
                        case "5":
                            break;
                        case "6":
                            break;
                        case "7":
                            // Type 7 opens the patrol screen without arguments or a request code.
                            skip(SafetyPatrolNewActivity.class, SkipType.RIGHT_IN);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_left:
                LogUtils.i("", "back");
                // Leaving via the title button reports RESULT_OK only if a hide request was sent,
                // the same rule onBackPressed uses.
                if (hasChange) {
                    setResult(RESULT_OK);
                }
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.title_btn_right:
                // With an empty list, edit mode is never entered.
                if (data.size() == 0) {
                    toast(getString(R.string.tv_default_data));
                } else {
                    // Leaving edit mode hides the menu and clears the selection; entering it also
                    // resets the select-all state to unselected. Both paths set every item's show
                    // flag to the new isShow value before the adapter redraws.
                    if (isShow) {
                        titleBarView.setBtnRight("编辑");
                        showMenu(0);
                        selectData.clear();
                        isShow = false;
                        for (TodoModel m : data) {
                            m.setCheck(false);
                            m.setShow(isShow);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        isCheckAll = false;
                        tv_all.setText("全选");
                        showMenu(1);
                        titleBarView.setBtnRight("取消");
                        selectData.clear();
                        isShow = true;
                        for (TodoModel m : data) {
                            m.setCheck(false);
                            m.setShow(isShow);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.tv_delete:
                if (selectData.size() == 0) {
                    toast("未选中任何待办事项");
                } else {
                    // start from empty id/type lists for each delete request
                    sbId.setLength(0);
                    sbType.setLength(0);
                    // Joins ids and types in selection order with commas and no trailing
                    // separator; for example, two selected backlogs with ids 5 and 9 and types 1
                    // and 3 give sbId "5,9" and sbType "1,3".
                    boolean isFirst = true;
                    for (int i = 0; i < selectData.size(); i++) {
                        if (isFirst) {
                            sbId.append(selectData.get(i).getBacklog_info().getId());
                            sbType.append(selectData.get(i).getBacklog_info().getType());
                            isFirst = false;
                        } else {
                            sbId.append(",");
                            sbType.append(",");
                            sbId.append(selectData.get(i).getBacklog_info().getId());
                            sbType.append(selectData.get(i).getBacklog_info().getType());
                        }
                    }
                    removeSelect();
                }
                break;
            case R.id.tv_all:
                // Toggles between selecting every item in data and clearing them all; selectData
                // is cleared first on the select path so no item is added twice.
                if (isCheckAll){
                    isCheckAll = false;
                    tv_all.setText("全选");
                    for (TodoModel m:data){
                        m.setCheck(false);
                    }
                    selectData.clear();
                    adapter.notifyDataSetChanged();
                }else{
                    isCheckAll = true;
                    selectData.clear();
                    for (TodoModel m:data){
                        m.setCheck(true);
                        selectData.add(m);
                    }
                    tv_all.setText("全不选");
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Tag 0 hides the menu layout; any other value shows it.
     */
    public void showMenu(int tag) {
        if (tag == 0) {
            layout_menu.setVisibility(View.GONE);
        } else {
            layout_menu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShowItemClick(TodoModel model) {
        // Toggles only when the check flag and membership in selectData agree; if they disagree,
        // the state is left as it is and only a log line is written.
        if (model.isCheck() && selectData.contains(model)) {
            model.setCheck(false);
            selectData.remove(model);
        } else if (!model.isCheck() && !selectData.contains(model)){
            model.setCheck(true);
            selectData.add(model);
        }else{
            LogUtils.i("check", "其他情况");
        }
        adapter.notifyDataSetChanged();
    }

    public void removeSelect() {
        // hasChange is set before the request, so RESULT_OK is returned even if the hide request
        // fails.
        hasChange = true;
        String url = AppShareData.getHost() + "/Api/Appmodule/hideBacklog";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("pid", AppShareData.getUserId());
        // sbId and sbType must already hold the comma-joined values built in onClick.
        params.addQueryStringParameter("id", sbId.toString());
        params.addQueryStringParameter("type", sbType.toString());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("忽略", s);
                ResponseVO res = HttpUtils.getRes(s);
                // A status other than "1" shows the server message, but the list is cleared and
                // reloaded in both cases.
                if (!res.getStatus().equals("1")) {
                    toast(res.getMsg());
                }
                // data is cleared before initData because initData appends; without this, every
                // kept item would appear twice.
                data.clear();
                selectData.clear();
                initData();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                throwable.printStackTrace();
                toast("操作失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // onFinished runs whatever the outcome, so edit mode is always left. After a
                // success data is already empty and the loop does nothing; after an error the
                // current items are unchecked and hidden from edit mode.
                isCheckAll = false;
                tv_all.setText("全选");
                titleBarView.setBtnRight("编辑");
                isShow = false;
                showMenu(0);
                selectData.clear();
                for (TodoModel m : data) {
                    m.setCheck(false);
                    m.setShow(isShow);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Same RESULT_OK rule as the title back button; the result is set before the activity
        // finishes so the caller receives it.
        if (hasChange) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
        defaultFinish(SkipType.RIGHT_OUT);
    }
}
