/*
 * Shows a paged list of push notices with pull-to-refresh and load-more. The page field is shared:
 * refresh sets it to 1, load-more increments it, initData sends it as a query parameter, and the
 * error callback steps it back. Each successful reply either replaces mData (page 1) or extends
 * it, and the adapter draws that list directly. A short page ends paging. Rows with a link open it
 * in WebViewActivity.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.EventBusUtil;
import com.velmevo.xyaq.school.model.NoticeModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.GlideLoadUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.RefreshAndLoadMoreView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XgNoticeActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.listView)
    LoadMoreListView listView;
    @Bind(R.id.emptyView)
    EmptyView emptyView;
    @Bind(R.id.mRefreshAndLoadMoreView)
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;
    CommonAdapter<NoticeModel> adapter;
    /**
     * Page requested by the next initData call, starting at 1.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter. It is assigned once in initView and then changed in
     * place, so notifyDataSetChanged sees each update.
     */
    List<NoticeModel> mData = null;

    public XgNoticeActivity() {
        super(R.layout.activity_notice);
    }

    @Override
    public int getTitleName() {
        return R.string.title_xg_notice;
    }

    @Override
    public void initView() {
        listView.setDivider(null);
        // Resets the stored count3 value to 0 each time the screen is set up.
        PrefsHelper.getPrefsHelper().savePref("count3", 0);
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        // The back button posts an Event with code 6 before finishing.
        titleBarView.setBtnLeftOnclickListener(view -> {
            EventBusUtil.sendEvent(new Event<>(6));
            defaultFinish(SkipType.RIGHT_OUT);
        });
        mData = new ArrayList<>();
        adapter = new CommonAdapter<NoticeModel>(mContext, mData, R.layout.list_item_notice_xg2) {
            @Override
            public void convert(MyViewHolder holder, NoticeModel noticeModel) {
                // Empty titles and contents fall back to fixed texts. Content is parsed as HTML
                // and shown as plain text without markup.
                holder.setText(R.id.tv_time, noticeModel.getSend_time())
                        .setText(R.id.tv_title, TextUtil.isEmptyText(noticeModel.getTitle(), "无"))
                        .setText(R.id.tv_content, Html.fromHtml(TextUtil.isEmptyText(noticeModel.getContent(), "暂无内容")).toString());
                TextView detail = (TextView) holder.getView(R.id.tv_detail);
                ImageView image = (ImageView) holder.getView(R.id.image);
                // The image is shown and loaded only when the notice has an image URL; otherwise
                // it is hidden. Setting visibility in both branches keeps a recycled row from
                // showing an earlier picture.
                if (TextUtil.isEmpty(noticeModel.getImg())) {
                    image.setVisibility(View.GONE);
                } else {
                    image.setVisibility(View.VISIBLE);
                    GlideLoadUtils.getInstance().glideLoad(XgNoticeActivity.this, noticeModel.getImg(), image, 0);
                }
                // The detail marker appears exactly when the row is clickable, matching the link
                // check in the item click listener.
                if (!TextUtil.isEmpty(noticeModel.getLink())) {
                    detail.setVisibility(View.VISIBLE);
                } else {
                    detail.setVisibility(View.GONE);
                }
            }

        };
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Rows without a link do nothing on click.
            if (!TextUtil.isEmpty(mData.get(position).getLink())) {
                Bundle bundle = new Bundle();
                bundle.putString("link", mData.get(position).getLink());
                bundle.putString("title", "通知详情");
                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
            }
        });
        listView.setEmptyView(emptyView);
        mRefreshAndLoadMoreView.setLoadMoreListView(listView);
        listView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
        // Refresh restarts from page 1, and the reply then clears mData before adding.
        mRefreshAndLoadMoreView.setOnRefreshListener(() ->{
            page = 1;
            initData();
        } );
        // Load-more asks for the next page; onError steps page back if that request fails.
        listView.setOnLoadMoreListener(() ->{
            page++;
            initData();
        });

    }

    @Override
    public void initData() {
        // Only the first page shows the loading dialog and re-enables load-more, which an earlier
        // short or failed page may have turned off.
        if (page==1) {
            loading.show();
            listView.setHaveMoreData(true);
        }
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/message/xg_push");
        params.addQueryStringParameter("page", page + "");
        params.addQueryStringParameter("uid", AppShareData.getUserId());
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("校鸽通知", s);
                ResponseVO res = HttpUtils.getRes(s);
                // Status "1" means data. On page 1, mData is cleared first, then the parsed
                // notices are appended.
                if (res.getStatus().equals("1")) {
                    if (page == 1) mData.clear();
                    List<NoticeModel> temp = JSON.parseArray(res.getHost(), NoticeModel.class);
                    mData.addAll(temp);
                    // A page of fewer than 10 items is taken as the last. For example, 7 items
                    // stop further loads, while exactly 10 allow another request.
                    if (temp.size() < 10) listView.setHaveMoreData(false);
                } else {
                    // Any other status also ends paging but keeps the rows already loaded.
                    listView.setHaveMoreData(false);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                throwable.printStackTrace();
                // Undo the load-more increment so the same page is requested again next time.
                if (page > 1) page--;
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs at the end of each request, so the loading dialog, the load-more footer and
                // the refresh spinner are reset after success or error alike.
                loading.dismiss();
                listView.onLoadComplete();
                mRefreshAndLoadMoreView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

}
