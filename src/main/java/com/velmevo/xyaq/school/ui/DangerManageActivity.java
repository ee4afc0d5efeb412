/*
 * Shows a paged list of hazard reports split into four status tabs, and writes each tab's count
 * into its tab label. Three fields steer every request: currentIndex picks the tab, tag picks the
 * whole list (0) or the user's own items (1), and page counts from 1. Tab clicks, the scope
 * button, pull-to-refresh and returns from the upload or detail screens reset page to 1 and call
 * RequestData; load-more increments page instead. RequestData's callback refills the shared data
 * list that backs the adapter, and the adapter's convert reads currentIndex while drawing to
 * choose each row's status text and buttons.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.BaseItem;
import com.velmevo.xyaq.school.model.DangerListModel;
import com.velmevo.xyaq.school.model.LocalDangerModel;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.ui.redpack.CustomDialog;
import com.velmevo.xyaq.school.ui.redpack.OnRedPacketDialogClickListener;
import com.velmevo.xyaq.school.ui.redpack.RedPacketEntity;
import com.velmevo.xyaq.school.ui.redpack.RedPacketViewHolder;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.RefreshAndLoadMoreView;
import com.velmevo.xyaq.school.view.SmsDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DangerManageActivity extends BaseActivity {

    @Bind(R.id.listView)
    LoadMoreListView listView;
    @Bind(R.id.emptyView)
    EmptyView emptyView;
    @Bind(R.id.mRefreshAndLoadMoreView)
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;
    @Bind(R.id.title_btn_left)
    ImageButton title_btn_left;
    @Bind(R.id.title_txt)
    TextView title_txt;
    @Bind(R.id.btn_me)
    TextView btn_me;
    @Bind(R.id.btn_upload)
    TextView btn_upload;

    /**
     * tv1 to tv4 act as the four tabs, and each label also carries that tab's count from the
     * server.
     */
    @Bind(R.id.rb_call)
    TextView tv1;
    @Bind(R.id.rb_cal2)
    TextView tv2;
    @Bind(R.id.rb_cal3)
    TextView tv3;
    @Bind(R.id.rb_cal4)
    TextView tv4;

    /**
     * Created only when the danger_moudle_verify preference is "1"; otherwise it stays null.
     */
    SmsDialog sms;//验证码dialog
    /**
     * Backs the adapter directly: RequestData clears it on page 1, appends each page and then
     * notifies the adapter, so the list must be changed in place and never replaced.
     */
    List<DangerListModel> data = new ArrayList<>();
    CommonAdapter<DangerListModel> adapter = null;
    /**
     * Page number sent to the server, starting at 1. It is reset to 1 for every new query,
     * incremented by load-more, and stepped back by one when a later page fails.
     */
    private int page = 1;
    /**
     * Selected tab, 0 to 3. It maps to the reportList, undoList, doneList and acceptList
     * endpoints, or to the myDanger types list, undo, done and acceptance.
     */
    private int currentIndex = 0;
    /**
     * Passed to skip as request codes and matched in onActivityResult to tell an upload return
     * from a detail return.
     */
    private static final int NEW = 10001;
    private static final int DETAIL = 10002;
    /**
     * Scope: 0 uses the dangerv2 list endpoints and 1 uses the myDanger endpoint. Only the btn_me
     * handler changes it.
     */
    private int tag = 0;

    /**
     * 红包dialog布局
     */
    private View mRedPacketDialogView;

    /**
     * 封装红包dialog逻辑和View
     */
    private RedPacketViewHolder mRedPacketViewHolder;
    /**
     * The dialog, its view and its holder are built together on first use in showRedPacketDialog
     * and reused afterwards.
     */
    private CustomDialog mRedPacketDialog;

    public DangerManageActivity() {
        super(R.layout.activity_danger_manage);
    }

    @Override
    public int getTitleName() {
        return R.string.title_danger_notes;
    }

    /**
     * Wires all listeners and builds the adapter. When verification is required, a non-cancelable
     * SMS dialog is shown first: a matching code calls update, and dismissing the dialog finishes
     * the activity.
     */
    @Override
    public void initView() {
        MobclickAgent.onEvent(mContext,"DangerManageActivity");
        title_txt.setText(getTitleName());
        title_btn_left.setOnClickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        // The preference is read with a default of "0", so only an explicit "1" shows the dialog.
        if (PrefsHelper.getPrefsHelper().getPref("danger_moudle_verify", "0").equals("1")) {
            sms = new SmsDialog(this);
            sms.setCancelable(false);
            sms.setSmsCallBack(new SmsDialog.SmsCallBack() {
                @Override
                public void subimt(String code) {
                    // Only a code equal to Constants.SmsCpde is accepted. update clears the stored
                    // flag only when its request succeeds, so if that request fails the dialog
                    // appears again on the next visit.
                    if (code.equals(Constants.SmsCpde)) {
                        ToastUtils.show("验证成功");
                        update();
                        sms.dismiss();
                    } else {
                        ToastUtils.show("验证码不匹配，请重试！");
                    }

                }

                @Override
                public void smsDismiss() {
                    defaultFinish(SkipType.RIGHT_OUT);
                }
            });
            sms.show();
        }
        // Only identity "1" gets the scope toggle. For other users tag stays 0, so they only ever
        // see the dangerv2 list endpoints.
        if (AppShareData.getIdentity().equals("1")) {
            btn_me.setVisibility(View.VISIBLE);
            // Toggles tag between 0 and 1, swaps the button and title text, and reloads the
            // current tab from page 1. For example, going from 0 to 1 shows "全部" on the button, so
            // a second tap returns to the full list.
            btn_me.setOnClickListener(v -> {
                if(tag==0){
                    tag=1;
                    btn_me.setText("全部");
                    title_txt.setText("与我相关");
                }else{
                    tag=0;
                    btn_me.setText("我的");
                    title_txt.setText("隐患列表");
                }
                page=1;
                RequestData();
            });
        } else {
            btn_me.setVisibility(View.GONE);
        }
        btn_upload.setOnClickListener(v -> skip(DangerUploadActivity.class, NEW,
                SkipType.RIGHT_IN));

        // Rows are separated by 6dp bars in the base colour.
        listView.setDivider(getResources().getDrawable(R.color.base_color));
        listView.setDividerHeight(ScreenUtil.dip2px(6));
        emptyView.setEmptyTip(R.string.tv_default_hidden, 0);
        listView.setEmptyView(emptyView);
        // The list and the refresh container are linked in both directions; RequestData's
        // onFinished later ends both the load-more and the refresh indicators.
        mRefreshAndLoadMoreView.setLoadMoreListView(listView);
        listView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
        mRefreshAndLoadMoreView.setOnRefreshListener(() -> {
            page = 1;
            RequestData();
        });
        // Load-more requests the next page. If it fails, onError rolls page back, so the next
        // attempt asks for the same page again.
        listView.setOnLoadMoreListener(() -> {
            page++;
            RequestData();
        });
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);

        // Styles tv1 as selected at start, matching currentIndex 0; onClick repeats this styling
        // for whichever tab is chosen.
        tv1.setBackgroundResource(R.drawable.share_textview_bg);
        tv1.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The adapter is created here. A reply that arrives before this point skips
        // notifyDataSetChanged because adapter is still null.
        setAdapters();
    }

    /**
     * Loads page 1 of the current tab and scope.
     */
    @Override
    public void initData() {
        RequestData();
    }

    /**
     * Returns all four tabs to the unselected style (12sp, transparent background, common_bg text)
     * before onClick highlights one.
     */
    private void resetTab() {
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv1.setBackgroundResource(R.color.transparent_sina);
        tv2.setBackgroundResource(R.color.transparent_sina);
        tv3.setBackgroundResource(R.color.transparent_sina);
        tv4.setBackgroundResource(R.color.transparent_sina);
        tv1.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
        tv2.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
        tv3.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
        tv4.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
    }

    /**
     * Fetches the tab counts for the full-list scope. It always posts to reportList with the
     * current page, reads reportNum, undoNum, doneNum and acceptanceNum from the top level of the
     * reply, and ignores any list rows. Errors are dropped, so the labels keep their previous
     * text.
     */
    public void getTop() {
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/dangerv2/reportList");
        params.addBodyParameter("uid", AppShareData.getUserId());
        params.addBodyParameter("account_id",
                AppShareData.getEnterpriseId());
        params.addBodyParameter("is_lead", AppShareData.getIdentity());
        params.addBodyParameter("page", String.valueOf(page));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String s) {
                LogUtils.i("隐患TOP", s);
                try {
                    JSONObject obt = new JSONObject(s);
                    // optString returns an empty string for a missing key, so a reply without
                    // counts fills the format with an empty value instead of throwing.
                    tv1.setText(String.format(getString(R.string.tv_v_7), obt.optString("reportNum")));
                    tv2.setText(String.format(getString(R.string.tv_v_8), obt.optString("undoNum")));
                    tv3.setText(String.format(getString(R.string.tv_v_9), obt.optString("doneNum")));
                    tv4.setText(String.format(getString(R.string.tv_v_10), obt.optString("acceptanceNum")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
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
     * Builds the list request from tag and currentIndex and posts it; page 1 also shows the
     * loading dialog and re-enables load-more. Example: tag 0, currentIndex 2 and page 3 posts
     * uid, account_id, is_lead and page=3 to host + /api/dangerv2/doneList, while tag 1 with the
     * same tab posts uid, aid, type=done and page=3 to /api/Danger/myDanger.html.
     */
    public void RequestData() {
        if (page == 1) {
            loading.show();
            listView.setHaveMoreData(true);
        }
        String url = null;
        RequestParams params;
        String urlTop;
        // The two scopes use different parameter names: account_id and is_lead here, aid and type
        // in the myDanger branch.
        if (tag == 0) {
            switch (currentIndex) {
                case 0:
                    url = "/api/dangerv2/reportList";
                    break;
                case 1:
                    url = "/api/dangerv2/undoList";
                    break;
                case 2:
                    url = "/api/dangerv2/doneList";
                    break;
                case 3:
                    url = "/api/dangerv2/acceptList";
                    break;
            }
            urlTop = AppShareData.getHost() + url;
            params = new RequestParams(urlTop);
            params.addBodyParameter("uid", AppShareData.getUserId());
            params.addBodyParameter("account_id",
                    AppShareData.getEnterpriseId());
            params.addBodyParameter("is_lead", AppShareData.getIdentity());
            params.addBodyParameter("page", String.valueOf(page));
        } else {
            String type = null;
            switch (currentIndex) {
                case 0:
                    type = "list";
                    break;
                case 1:
                    type = "undo";
                    break;
                case 2:
                    type = "done";
                    break;
                case 3:
                    type = "acceptance";
                    break;

            }
            params = new RequestParams(AppShareData.getHost() + "/api/Danger/myDanger.html");
            params.addBodyParameter("uid", AppShareData.getUserId());
            params.addBodyParameter("aid",
                    AppShareData.getEnterpriseId());
            params.addBodyParameter("type", type);
            params.addBodyParameter("page", String.valueOf(page));
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String s) {
                LogUtils.i("隐患列表", s);
                try {
                    JSONObject obt = new JSONObject(s);
                    int status = obt.optInt("status");
                    // Clearing happens only after the reply arrives, so the old rows stay visible
                    // while page 1 loads.
                    if (page == 1) {
                        data.clear();
                    }
                    // In full-list scope the counts come from a separate getTop request. In
                    // my-items scope this same reply carries the counts at its top level.
                    if (tag == 0) {
                        getTop();
                    } else {
                        tv1.setText(String.format(getString(R.string.tv_v_7), obt.optString("reportNum")));
                        tv2.setText(String.format(getString(R.string.tv_v_8), obt.optString("undoNum")));
                        tv3.setText(String.format(getString(R.string.tv_v_9), obt.optString("doneNum")));
                        tv4.setText(String.format(getString(R.string.tv_v_10), obt.optString("acceptanceNum")));
                    }
                    // A page with fewer than 10 rows ends paging; for example, 7 rows on page 2
                    // stop further load-more. Any status other than 1 also stops paging and shows
                    // the empty-result toast.
                    if (status == 1) {
                        // fastjson parses the data field into models, which are appended after the
                        // rows kept from earlier pages.
                        List<DangerListModel> temp = JSON.parseArray(obt.optString("data"), DangerListModel.class);
                        data.addAll(temp);
                        if (temp.size() < 10) {
                            listView.setHaveMoreData(false);
                        }
                    } else {
                        listView.setHaveMoreData(false);
                        toast(R.string.result_null);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    Util.showException(e);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Only later pages are stepped back, so a failed load-more retries the same page
                // while page 1 stays 1.
                if (page > 1) {
                    page--;
                }
                Util.showException(throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            // Runs after both success and error, so the loading dialog, the load-more footer and
            // the refresh spinner are all stopped.
            @Override
            public void onFinished() {
                loading.dismiss();
                listView.onLoadComplete();
                mRefreshAndLoadMoreView.setRefreshing(false);
            }
        });
    }

    /**
     * Reports the completed verification for menu_id 1 and menu_type 2, then clears the local
     * danger_moudle_verify flag so that initView stops showing the SMS dialog. The reply body is
     * not inspected: any successful reply clears the flag.
     */
    public void update() {
        RequestParams params = new RequestParams(AppShareData.getHost()
                + "/api/user/menu_verify_flow");
        params.addBodyParameter("user_id", AppShareData.getUserId());
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("menu_id", "1");
        params.addBodyParameter("menu_type", "2");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String s) {
                PrefsHelper.getPrefsHelper().savePref("danger_moudle_verify", "0");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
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
     * Creates the list adapter over the shared data list. Each row shows the avatar, name, job and
     * description with fallback text, a grid of up to four media thumbnails, and a status line and
     * buttons chosen by the selected tab.
     */
    private void setAdapters() {
        adapter = new CommonAdapter<DangerListModel>(mContext, data,
                R.layout.list_item_danger_manage) {
            @Override
            public void convert(MyViewHolder holder, DangerListModel model) {
                ImageView iv = holder.getView(R.id.civ_head);
                ImageView iv_do = holder.getView(R.id.iv_do);
                String name = model.getName();
                ImageUtils.display(iv,
                        TextUtil.isEmptyText(model.getAvatar()), true);
                holder.setText(R.id.tv_name, TextUtil.isEmptyText(name, "用户"))
                        .setText(R.id.tv_identity,
                                TextUtil.isEmptyText(model.getJob(), "暂无职称"))
                        .setText(R.id.tv_title,
                                TextUtil.isEmptyText(model.getDescription(), "空"));

                GridView layout_image = holder.getView(R.id.layout_image);
                // Thumbnails are collected in the order img, img2, img3, video_img with ids "0" to
                // "3". Empty entries are skipped, so the id, not the position, marks the video
                // cover; for example, with only img2 and video_img set, ids "1" and "3" sit at
                // positions 0 and 1.
                List<BaseItem> list = new ArrayList<>();
                if (!TextUtil.isEmpty(model.getImg())) {
                    BaseItem item = new BaseItem();
                    item.setTitle(model.getImg());
                    item.setId("0");
                    list.add(item);
                }
                if (!TextUtil.isEmpty(model.getImg2())) {
                    BaseItem item = new BaseItem();
                    item.setTitle(model.getImg2());
                    item.setId("1");
                    list.add(item);
                }
                if (!TextUtil.isEmpty(model.getImg3())) {
                    BaseItem item = new BaseItem();
                    item.setTitle(model.getImg3());
                    item.setId("2");
                    list.add(item);
                }
                if (!TextUtil.isEmpty(model.getVideo_img())) {
                    BaseItem item = new BaseItem();
                    item.setTitle(model.getVideo_img());
                    item.setId("3");
                    list.add(item);
                }
                // The video URL and cover are passed to the grid adapter so that a tap on the id
                // "3" tile can open the player.
                layout_image.setAdapter(new ImageAdapter(list, model.getVideo_url(), model.getVideo_img()));
                ImageView btn_call = holder.getView(R.id.btn_call);
                ImageView iv_rate = holder.getView(R.id.iv_rate);
                // The call button, the rating icon and the handle icon are hidden before the
                // switch, and each case turns back on only the ones it uses.
                btn_call.setVisibility(View.GONE);
                iv_rate.setVisibility(View.GONE);
                iv_do.setVisibility(View.GONE);
                String detail = null;
                TextView tv_status = holder
                        .getView(R.id.homepage_state);
                // The status text comes from the selected tab, except in tab 3, where the row's
                // own status decides it.
                switch (currentIndex) {
                    case 0:
                        detail = "已报告，待指派";
                        tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                        holder.setText(R.id.tv_date, TextUtil.isEmptyText(model.getReporttime(), "----"));
                        btn_call.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));

                        // The handle icon appears only when the assigned person is the current
                        // user.
                        if (!TextUtil.isEmpty(model.getAcceptpid())) {
                            if (model.getAcceptpid().equals(AppShareData.getUserId())) {
                                iv_do.setVisibility(View.VISIBLE);
                            }
                        }

                        holder.setText(R.id.tv_date, TextUtil.isEmptyText(model.getStart_time(), "----"));
                        btn_call.setVisibility(View.VISIBLE);
                        // With a type name the line reads like "已指派；类别：X；要求处理时间：24小时". Without
                        // one, a missing do_time is shown as 0 hours.
                        if (!TextUtil.isEmpty(model.getTypeName())) {
                            detail = "已指派；类别："
                                    + model.getTypeName() + "；要求处理时间："
                                    + model.getDo_time() + "小时";
                        } else {
                            detail = "已指派；要求处理时间："
                                    + TextUtil.isEmptyText(model.getDo_time(),
                                    "0") + "小时";
                        }
                        break;
                    case 2:
                        holder.setText(R.id.tv_date,
                                model.getDone_time());
                        tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                        btn_call.setVisibility(View.VISIBLE);
                        // Only null is checked here, so an empty type name still takes this branch
                        // and prints "无".
                        if (model.getTypeName() != null) {
                            detail = model.getAcceptusername()
                                    + "已处理；类别:" + TextUtil.isEmptyText(model.getTypeName(), "无")
                                    + "；完成时间:" + TextUtil.isEmptyText(model.getDo_time(), "0") + "小时";
                        } else {
                            detail = model.getAcceptusername()
                                    + "已处理；完成时间:"
                                    + TextUtil.isEmptyText(model.getDo_time(), "0") + "小时";
                        }
                        break;
                    case 3:
                        holder.setText(R.id.tv_date,
                                model.getAccept_time());
                        // Status "5" shows a red revoked line. Status "6" shows accepted with the
                        // type and total hours, plus a rating icon when is_rate is 1. Any other
                        // status leaves detail null.
                        if (model.getStatus().equals("5")) {
                            tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                            detail = "已撤销";
                        } else if (model.getStatus().equals("6")) {
                            tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                            detail = "已验收；类别:" + model.getTypeName()
                                    + ";总耗时:"
                                    + TextUtil.isEmptyText(model.getDo_time(), "0") + "小时";
                            // An empty is_rate counts as "0", which hides the rating icon.
                            // rate_score 1 to 5 picks the matching icon, and any other number
                            // picks sate0.
                            if (Integer.valueOf(TextUtil.isEmptyText(model.getIs_rate(), "0")) == 1) {
                                iv_rate.setVisibility(View.VISIBLE);
                                switch (Integer.valueOf(model.getRate_score())) {

                                    case 1:
                                        iv_rate.setImageResource(R.mipmap.sate1);
                                        break;
                                    case 2:
                                        iv_rate.setImageResource(R.mipmap.sate2);
                                        break;
                                    case 3:
                                        iv_rate.setImageResource(R.mipmap.sate3);
                                        break;
                                    case 4:
                                        iv_rate.setImageResource(R.mipmap.sate4);
                                        break;
                                    case 5:
                                        iv_rate.setImageResource(R.mipmap.sate5);
                                        break;
                                    default:
                                        iv_rate.setImageResource(R.mipmap.sate0);
                                        break;
                                }
                            }
                        }
                        break;
                }
                tv_status.setText(detail);
                // The button sends a reminder for this hazard id. It is visible only in tabs 0 to
                // 2, because tab 3 never re-shows it.
                holder.getView(R.id.btn_call).setOnClickListener(view -> hiddenRemind(model.getId()));
                // Opens the detail screen with a LocalDangerModel holding the numeric id and
                // is_rate, where an empty is_rate becomes "0". The screen returns with code
                // DETAIL, which reloads page 1.
                holder.getView(R.id.homepage_layout).setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    LocalDangerModel models = new LocalDangerModel();
                    models.setId(Integer.valueOf(model.getId()));
                    if (TextUtil.isEmpty(model.getIs_rate())) {
                        models.setIs_rate("0");
                    } else {
                        models.setIs_rate(model.getIs_rate());
                    }
                    bundle.putSerializable("data", models);
                    skip(DangerDetailActivity.class, DETAIL, bundle, SkipType.RIGHT_IN);
                });
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * Feeds one row's media grid. The tile list, video URL and cover are fixed when convert builds
     * the adapter.
     */
    class ImageAdapter extends BaseAdapter {
        List<BaseItem> data;
        String videoUrl;
        String imageUrl;

        ImageAdapter(List<BaseItem> data, String videoUrl, String image) {
            this.data = data;
            this.videoUrl = videoUrl;
            this.imageUrl = image;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View views, ViewGroup viewGroup) {
            // A new tile is inflated for every position, and the passed-in view is not reused.
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_image, null);
            ImageView image = view.findViewById(R.id.iv_image);
            ImageView play = view.findViewById(R.id.iv_play);
            ImageUtils.display(image, data.get(i).getTitle(), 0);
            BaseItem item = data.get(i);
            // The play overlay marks the video cover tile, recognised by id "3".
            if (item.getId().equals("3")) {
                play.setVisibility(View.VISIBLE);
            } else {
                play.setVisibility(View.GONE);
            }
            image.setOnClickListener(view1 -> {
                if (item.getId().equals("3")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", videoUrl);
                    bundle.putString("urlImage", imageUrl);
                    skip(MyVideoPlayer.class, bundle, SkipType.RIGHT_IN);
                } else {
                    // Builds the viewer's image list without the video cover and finds the tapped
                    // image's position in it. For example, with ids 0, 2 and 3 and id 2 tapped,
                    // images is [img, img3] and index is 1.
                    try {
                        ArrayList<String> images = new ArrayList<>();
                        int index = 0;
                        for (BaseItem items : data) {
                            if (items.getId().equals("3")) {
                                continue;
                            }
                            if (items == item) {
                                index = images.size();
                            }
                            images.add(items.getTitle());
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt(ImageShowActivity.EXTRA_INDEX, index);
                        bundle.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, images);
                        skip(ImageShowActivity.class, bundle, SkipType.RIGHT_IN);
                    } catch (Exception e) {
                        toast("图片加载中...");
                    }
                }
            });
            return view;
        }
    }

    /**
     * Each tab click restyles the tabs, sets the matching currentIndex and reloads from page 1.
     * tag is left unchanged, so the chosen scope is kept.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_call:
                resetTab();
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv1.setBackgroundResource(R.drawable.share_textview_bg);
                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                currentIndex = 0;
                page = 1;
                RequestData();
                break;
            case R.id.rb_cal2:
                resetTab();
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv2.setBackgroundResource(R.drawable.share_textview_bg);
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                currentIndex = 1;
                page = 1;
                RequestData();
                break;
            case R.id.rb_cal3:
                resetTab();
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv3.setBackgroundResource(R.drawable.share_textview_bg);
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                currentIndex = 2;
                page = 1;
                RequestData();
                break;
            case R.id.rb_cal4:
                resetTab();
                tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv4.setBackgroundResource(R.drawable.share_textview_bg);
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                currentIndex = 3;
                page = 1;
                RequestData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK returns are handled; any other result skips both the reload and the super
        // call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case NEW:
                    LogUtils.i("隐患列表", "上传成功返回");
                    page = 1;
                    RequestData();
                    // The upload screen may return rand_money and logo_url. When rand_money is
                    // present, a red-packet dialog with that amount is shown alongside the reload.
                    if (!TextUtil.isEmpty(data.getStringExtra("rand_money"))) {
                        RedPacketEntity entity = new RedPacketEntity("",
                                data.getStringExtra("logo_url"),
                                data.getStringExtra("rand_money"));
                        showRedPacketDialog(entity);
                    }
                    break;
                case DETAIL:
                    page = 1;
                    RequestData();
                    break;

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the dialog view, holder and non-cancelable dialog on the first call only, then binds
     * the new entity and a fresh listener on every call before showing the dialog. Close dismisses
     * it, open binds the same entity again, and the gold action opens a web page for the
     * safety-money link.
     */
    public void showRedPacketDialog(final RedPacketEntity entity) {
        if (mRedPacketDialogView == null) {
            mRedPacketDialogView = View.inflate(this, R.layout.dialog_red_packet, null);
            mRedPacketViewHolder = new RedPacketViewHolder(this, mRedPacketDialogView);
            mRedPacketDialog = new CustomDialog(this, mRedPacketDialogView, R.style
                    .custom_dialog);
            mRedPacketDialog.setCancelable(false);
        }
        mRedPacketViewHolder.setData(entity);
        mRedPacketViewHolder.setOnRedPacketDialogClickListener(new OnRedPacketDialogClickListener() {
            @Override
            public void onCloseClick() {
               mRedPacketDialog.dismiss();
            }

            @Override
            public void onOpenClick() {
                mRedPacketViewHolder.setData(entity);
            }

            @Override
            public void onOpenClickGold() {
                Bundle bundle = new Bundle();
                bundle.putString("link", CommonUtil.getUrlSafeMoney());
                bundle.putString("title", "我的安全金");
                bundle.putBoolean("singUrl", false);
                skip(WebViewActivity.class, bundle,
                        SkipType.RIGHT_IN);
            }
        });
        mRedPacketDialog.show();
    }

    /**
     * Sends a GET reminder for one hazard id and shows the server's msg as a toast. On failure or
     * cancellation, only the loading dialog is closed.
     */
    private void hiddenRemind(String id) {
        loading.show();
        RequestParams params = new RequestParams(AppShareData.getHost() + "/index.php/Api/Danger/reminddanger.html");
        params.addQueryStringParameter("id", id);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("提醒结果", s);
                Result<String> result = JSON.parseObject(s, new TypeReference<Result<String>>() {
                });
                ToastUtils.show(TextUtil.isEmptyText(result.getMsg()));
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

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

}
