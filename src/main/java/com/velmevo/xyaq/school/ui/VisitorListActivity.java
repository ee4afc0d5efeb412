/*
 * Loads visitor records from the server in pages and shows them in a list. initView builds the
 * adapter and wires pull-to-refresh, load-more and the radio filter, and each of these sets page
 * and then calls initData. initData sends a GET request with the enterprise id, an optional user
 * id and the page number. On success it replaces the list for page 1 or appends otherwise; on
 * error it undoes the page step. Tapping a row opens VisitorDetailActivity with that record. All
 * of these callbacks share list, page and type.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.VisitorList;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.RefreshAndLoadMoreView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VisitorListActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.visitor_list)
    LoadMoreListView mListView;
    @Bind(R.id.mRefreshAndLoadMoreView)
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * The adapter wraps the same list instance that onSuccess clears and fills, so list must never
     * be reassigned. notifyDataSetChanged is what makes each change visible.
     */
    CommonAdapter<VisitorList> adapter;
    private String host;
    /**
     * Rows are appended across pages. Only a page-1 response empties this list.
     */
    private List<VisitorList> list = new ArrayList<VisitorList>();
    /**
     * page is the 1-based page number sent with each request. It moves before the request is sent
     * and is restored if the request fails.
     */
    private int page = 1;
    private int type = 1; //1 默认查询获取当前企业的数据  2以我负责的为，按照当前USerid搜索

    public VisitorListActivity() {
        super(R.layout.activity_visitor_list_new);
    }

    @Override
    public int getTitleName() {
        return R.string.visitor_list;
    }

    @Override
    public void initView() {
        // The host is read once here. Every request built later uses this value.
        host = AppShareData.getHost();
        mTitleBarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg_w));
        mTitleBarView.setBtnLeft(R.mipmap.ic_back1, TitleBarView.Orientation.LEFT);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        adapter = new CommonAdapter<VisitorList>(mContext, list, R.layout.visitor_list_item) {
            @Override
            public void convert(MyViewHolder holder, VisitorList visitorList) {
                // The badge shows the last two characters of the name, e.g. "张三丰" gives "三丰".
                String name = TextUtil.isEmptyText(visitorList.getUsername());
                holder.setText(R.id.visitor_item_img, name.length() > 2 ? name.substring(name.length() - 2) : name)
                        .setText(R.id.visitor_item_name, name)
                        .setText(R.id.visitor_item_company, visitorList.getCompany())
                        .setText(R.id.visitor_item_toname, visitorList.getBegintime())
                        .setText(R.id.visitor_item_about, TextUtil.isEmptyText(visitorList.getCharge_name()) + "接待");
            }
        };
        mListView.setAdapter(adapter);
        // The list view and the refresh container are linked in both directions so that each can
        // reach the other while refreshing or loading more.
        mRefreshAndLoadMoreView.setLoadMoreListView(mListView);
        mListView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
        mRefreshAndLoadMoreView.setOnRefreshListener(() -> {
            // Resetting to page 1 makes onSuccess clear the list, so a refresh replaces the rows
            // instead of appending to them.
            page = 1;
            initData();
        });
        mListView.setOnLoadMoreListener(() -> {
            // The page advances before the request is sent. If page 3 fails, onError moves it back
            // to 2, and the next load-more asks for page 3 again.
            page++;
            initData();
        });

        radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            page = 1;
            // Only rb_broadcast selects type 2, which filters by the current user. Any other
            // checked id falls back to type 1. page is reset so the new filter's results replace
            // the old rows.
            if (checkedId == R.id.rb_broadcast) {
                type = 2;
            } else {
                type = 1;
            }
            initData();
        });
    }

    @Override
    public void initData() {
        // The loading dialog is dismissed in onFinished when the request ends.
        loading.show();
        RequestParams params = new RequestParams(host + "/api/VisitorManagement/record");
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        // With type 2, person_id narrows the enterprise's records to those of the current user.
        // Type 1 sends only account_id.
        if (type == 2) {
            params.addQueryStringParameter("person_id", AppShareData.getUserId());
        }
        params.addQueryStringParameter("page", page + "");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    ResponseVO res = HttpUtils.getRes(result);
                    // The list is cleared only after the response envelope parses. A page-1
                    // response whose status is not "1" still empties the list.
                    if (page == 1) {
                        list.clear();
                    }
                    // On status "1", the string returned by getHost is parsed as a JSON array of
                    // VisitorList and appended to the list.
                    if (res.getStatus().equals("1")) {
                        List<VisitorList> temp = JSON.parseArray(res.getHost(), VisitorList.class);
                        list.addAll(temp);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                // The notify call also runs after a parse exception, so the list view always
                // reflects whatever is in the list at this point.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // page is only stepped back above 1, so it never drops below the first page.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });

        // The listener is set again on every initData call. It reads list when the row is clicked,
        // so it always sees the current rows.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position indexes list directly. The record goes under "detail", the key
                // VisitorDetailActivity reads; a VisitorList is a VisitorVO, the type it reads.
                bundle.putSerializable("detail", (Serializable) list.get(position));
                skip(VisitorDetailActivity.class, bundle, SkipType.RIGHT_IN);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
