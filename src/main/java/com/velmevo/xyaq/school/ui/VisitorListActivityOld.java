/*
 * Shows a list of visitors fetched from the server and opens a detail screen for the one tapped.
 * The constructor hands the layout id to BaseActivity. initView reads the host and ids from
 * AppShareData and styles the title bar. initData relies on those values: it sends a GET request
 * whose success callback turns each JSON entry into a VisitorVO, appends it to the shared list,
 * and sets a VisitorAdapter over that same list object. The item click listener indexes into that
 * list by row position, so list order must match the adapter's rows.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.VisitorVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitorListActivityOld extends BaseActivity {

    /**
     * Filled in initView from AppShareData; host and accountid make up the request URL built in
     * initData.
     */
    private String host, pid, accountid;
    private FinalHttp fh = new FinalHttp();
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    /**
     * The adapter receives this same list object, so a row position is also the index used by the
     * click listener.
     */
    private List<VisitorVO> list = new ArrayList<VisitorVO>();
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    
    @Bind(R.id.visitor_list)
    ListView visitor_list;

    public VisitorListActivityOld() {

        super(R.layout.visitor_list);
    }

    @Override
    public int getTitleName() {
        return R.string.visitor_ls;
    }

    @Override
    public void initView() {
        // The ListView shows this view whenever it has no adapter or its adapter reports zero
        // rows, which covers both a failed request and an empty response.
        emptyView.setEmptyTip(R.string.tv_default_visitor,0);
        visitor_list.setEmptyView(emptyView);
        host = AppShareData.getHost();
        pid = AppShareData.getUserId();
        accountid = AppShareData.getEnterpriseId();
        mTitleBarView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.common_bg_w));
        mTitleBarView.setBtnLeft(R.mipmap.ic_back1, TitleBarView.Orientation.LEFT);
        mTitleBarView.setCommonTitle(0,0, View.GONE);
        mTitleBarView.setTitleText(getTitleName());

        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
    }

    /**
     * Left empty because the back button uses the inline listener set in initView.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void initData() {
        // Both onFailure and onSuccess end by hiding the loading view, so it never stays up after
        // a response.
        loadingView.showLoading();
        // The enterprise id is sent as a query parameter; an account id of 7, for example, gives
        // host + "/Api/visitor/visitor_list?account_id=7".
        fh.get(host + "/Api/visitor/visitor_list" + "?account_id=" + accountid, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtils.i("", strMsg);
                loadingView.hideLoading();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtils.i("", t);
                try {
                    // Only status "1" is processed; any other status skips parsing and goes
                    // straight to hiding the loading view.
                    ResponseVO res = HttpUtils.getRes(t);
                    if (res.getStatus().equals("1")) {
                        // The visitor array is read from the response's host field and parsed as a
                        // JSON array.
                        String data = res.getHost();

                        JSONArray jarry = new JSONArray(data);
                        for (int i = 0; i < jarry.length(); i++) {
                            // optString returns an empty string for a missing key, so absent
                            // fields become "" rather than null.
                            JSONObject json = jarry.optJSONObject(i);
                            VisitorVO vis = new VisitorVO();
                            vis.setVisitor_id(json.optString("visitor_id"));
                            vis.setUsername(json.optString("username"));
                            vis.setIphone(json.optString("iphone"));
                            vis.setCompany(json.optString("company"));
                            vis.setBegintime(json.optString("begintime"));
                            vis.setGoal(json.optString("goal"));
                            vis.setNoticeUser(json.optString("noticeUser"));
                            vis.setUserId(json.optString("userId"));
                            vis.setPeplenum(json.optString("peplenum"));
                            vis.setImg_url(json.optString("img_url"));
                            vis.setCharge_name(json.optString("charge_name"));
                            // Entries are appended to the existing list, which is not cleared in
                            // this callback.
                            list.add(vis);

                        }

                        // The adapter is set even when the array is empty, in which case the
                        // ListView shows the empty view.
                        visitor_list.setAdapter(new VisitorAdapter(mContext, list));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadingView.hideLoading();
            }

        });

        // Registered as soon as the request is sent, before any data arrives; taps can only happen
        // once an adapter supplies rows.
        visitor_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                // Passes the tapped VisitorVO under the key "detail"; the cast means VisitorVO
                // must be Serializable at runtime.
                bundle.putSerializable("detail", (Serializable) list.get(position));
                skip(VisitorDetailActivity.class, bundle, SkipType.RIGHT_IN);
            }
        });
    }

    /**
     * Each row shows a short avatar label on a coloured background, the visitor's name and
     * company, and who receives them.
     */
    class VisitorAdapter extends BaseAdapter {
        /**
         * These fields are looked up again on every getView call, so they only ever refer to the
         * row currently being filled.
         */
        private TextView visitor_item_name;
        private TextView visitor_item_company;
        private TextView visitor_item_toname;
        private TextView visitor_item_about, visitor_item_img;

        private Context context;
        private List<VisitorVO> list;

        public VisitorAdapter(Context context, List<VisitorVO> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is supplied.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.visitor_item, null);
            }
            // Look up the row's views each time so recycled rows are filled correctly
            visitor_item_name = (TextView) convertView
                    .findViewById(R.id.visitor_item_name);
            visitor_item_company = (TextView) convertView
                    .findViewById(R.id.visitor_item_company);
            visitor_item_toname = (TextView) convertView
                    .findViewById(R.id.visitor_item_toname);
            visitor_item_about = (TextView) convertView
                    .findViewById(R.id.visitor_item_about);
            visitor_item_img = (TextView) convertView
                    .findViewById(R.id.visitor_item_img);
            String name = list.get(position).getUsername();
            // mutate gives this row its own drawable state, so setting its colour does not tint
            // other rows that share the same background resource.
            GradientDrawable mGroupDrawable = (GradientDrawable) visitor_item_img.getBackground().mutate();
            // Math.random() times the array length is truncated to an index from 0 to length-1. A
            // new colour is drawn on every getView call, so a row can change colour when it is
            // redrawn.
            mGroupDrawable.setColor(Color.parseColor(PrefsHelper.color[(int) (Math.random() * PrefsHelper.color.length)]));
            // Names longer than two characters show their last two, for example "abcd" gives "cd".
            // Names of two or fewer characters are shown whole.
            if (name.length() > 2) {
                visitor_item_img.setText(name.substring(name.length() - 2, name.length()));
            } else {
                visitor_item_img.setText(name.substring(0, name.length()));
            }

            visitor_item_name.setText(list.get(position).getUsername());
            visitor_item_company.setText(list.get(position).getCompany());
            // charge_name is split on commas. With "a,b" there are two parts, so only "a" is
            // shown, followed by the multi-person suffix. A single name "a", or an empty string,
            // yields one part, so the whole value is shown with the single suffix.
            String[] names = list.get(position).getCharge_name().split(",");
            if (names.length > 1) {
                visitor_item_about.setText(names[0] + "等人接待");
            } else {
                visitor_item_about.setText(list.get(position).getCharge_name() + "接待");
            }

            return convertView;
        }

    }

}
