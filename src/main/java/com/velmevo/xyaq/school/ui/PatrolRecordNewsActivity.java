/*
 * Lists patrol records handed over by the caller and opens a detail screen for the tapped record.
 * initView reads cursor, tag and the record list from the launch extras, then sets up the title
 * bar and the empty view. initData builds the adapter over the data field and wires item clicks.
 * The cursor decides how each row's status is worded and coloured, and it is forwarded to the
 * detail screen. When that screen returns RESULT_OK, this screen also finishes with RESULT_OK.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.PatrolRecordChildModel;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class PatrolRecordNewsActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.base_listview)
    ListView listView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    /**
     * initView replaces this list with the one from the launch extras. The adapter keeps whichever
     * list this field points to at the moment initData creates it.
     */
    List<PatrolRecordChildModel> data = new ArrayList<>();
    CommonAdapter<PatrolRecordChildModel> adapter;
    /**
     * 0 gives the location title and any other value gives the person title; it is read only in
     * initView.
     */
    int tag = 0;

    /**
     * Status mode for rows: 0, 1 and every other value each take their own branch in convert.
     */
    int cursor = 0;

    public PatrolRecordNewsActivity() {
        super(R.layout.activity_friends);
    }

    @Override
    public void initData() {
        loadingView.showLoading();

        adapter = new CommonAdapter<PatrolRecordChildModel>(this, data, R.layout.list_item_safety_patrol) {
            @Override
            public void convert(MyViewHolder holder, PatrolRecordChildModel model) {
                TextView tvStatus = (TextView) holder.getView(R.id.tv_item_status);
                holder.setText(R.id.tv_item_title, model.getTitle()).setText(R.id.tv_item_content, model.getTimeRange())
                        .setText(R.id.tv_item_user, model.getPatrolUser()).
                        setText(R.id.tv_item_address, model.getPatrolAddress());
                TextView check_time = (TextView) holder.getView(R.id.tv_check_time);
                check_time.setText(model.getPatrolTime());
                check_time.setVisibility(View.VISIBLE);


                tvStatus.setText(model.getPatrolStatus());

                // The status text starts as the model's patrol status. Cursor 0 only recolours it.
                // Cursor 1 recolours it and, when is_valid is "3", swaps in the 已补卡 label with the
                // tv_add colour. Any other cursor overrides text and colour on every row; for
                // example, cursor 2 shows the red label whatever the model holds.
                switch (cursor) {
                    case 0:
                        tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                        break;
                    case 1:
                        tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                        if (model.getIs_valid().equals("3")) {
                            tvStatus.setText("已补卡");
                            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.tv_add));
                        }

                        break;
                    default:
                        tvStatus.setText("未巡查(去补卡)");
                        tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        break;
                }
            }
        };
        listView.setAdapter(adapter);
        // Loading is hidden as soon as the adapter is attached, because the rows come from the
        // intent and this method fetches nothing.
        loadingView.hideLoading();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener reads the data field at click time, so position matches the
                // adapter's rows only while the field still points to the list the adapter was
                // given.
                Bundle bd = new Bundle();
                bd.putString("address", data.get(position).getPatrolAddress());
                bd.putString("insp_id", data.get(position).getRecordId());
                bd.putString("flow_id", data.get(position).getFlowid());
                bd.putString("check_day", TextUtil.isEmptyText(data.get(position).getPatrolDate(), ""));
                bd.putString("User", data.get(position).getPatrolUser());
                bd.putString("Time", data.get(position).getPatrolTime());
                bd.putString("is_valid", data.get(position).getIs_valid()); //3 是已补卡
                // The cursor is sent as a string, e.g. 1 becomes "1", so the receiving screen has
                // to read it with getString.
                bd.putString("cursor", cursor + "");
                skip(RecordDetailActivity.class, 101, bd, SkipType.RIGHT_IN);
            }
        });

    }

    @Override
    public int getTitleName() {
        return R.string.title_record_detail;
    }


    @Override
    public void initView() {

        Bundle bundle = getIntent().getExtras();
        // Expects extras with cursor, tag and data. getInt yields 0 for a missing key, so an
        // absent tag selects the location title.
        cursor = bundle.getInt("cursor");
        tag = bundle.getInt("tag");
        data = (List<PatrolRecordChildModel>) bundle.getSerializable("data");
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        if (tag == 0) {
            titleBarView.setTitleText("按地点统计");
        } else {
            titleBarView.setTitleText("按人员统计");
        }
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });

        // The ListView shows emptyView whenever the adapter has no rows, for example when the
        // passed list is empty.
        listView.setEmptyView(emptyView);
        emptyView.setEmptyTip(R.string.tv_default_data, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used when opening the detail screen. On success, this passes
        // RESULT_OK up to its own caller and closes, so both screens leave together. Any other
        // code or result only reaches the super call.
        if(requestCode == 101 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            defaultFinish(SkipType.RIGHT_OUT);
        }
    }

    @Override
    public void onClick(View v) {

    }


}
