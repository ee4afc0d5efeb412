/*
 * Shows the groups of one supervision task as a list whose first row is drawn highlighted.
 * initView reads the task title and a serialized list of SupervisionGroupModel from the intent
 * extras, copies the list into data, and sets up the title bar and empty view. initData then wraps
 * data in an adapter, attaches it and hides the loading indicator that initView showed. The list
 * is filled once from the extras and is not reloaded afterwards.
 */
package com.velmevo.xyaq.school.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.SupervisionGroupModel;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SupervisionDetailActivity extends BaseActivity {

    @Bind(R.id.base_listview)
    ListView listView;
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.textView8)
    TextView textView8;
    /**
     * Adapter over data. It is built in initData and holds the same list object, so data must
     * already be filled by initView before the adapter exists.
     */
    CommonAdapter<SupervisionGroupModel> adapter = null;
    List<SupervisionGroupModel> data = new ArrayList<>();

    @Override
    public int getTitleName() {
        return R.string.title_detail;
    }

    @Override
    public void onClick(View v) {

    }

    public SupervisionDetailActivity() {
        super(R.layout.activity_home_13);
    }

    @Override
    public void initView() {
        MobclickAgent.onEvent(mContext,"SupervisionDetailActivity");
        loadingView.showLoading();
        Bundle bundle = getIntent().getExtras();
        textView8.setText(bundle.getString("task_title"));
        // The extra is cast without a check. A missing "list" extra leaves data empty, and the
        // list then shows emptyView with the default-data tip.
        List<SupervisionGroupModel> temp = (List<SupervisionGroupModel>) bundle.getSerializable("list");
        if (temp != null) {
            data.addAll(temp);
        }
        titleBarView.setCommonTitle(0, 0, 8);
        titleBarView.setBtnRightOnclickListener(this);
        emptyView.setEmptyTip(R.string.tv_default_data, 0);
        listView.setEmptyView(emptyView);
        listView.setDividerHeight(ScreenUtil.dip2px(mContext, 0));
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
    }

    @Override
    public void initData() {
        adapter = new CommonAdapter<SupervisionGroupModel>(mContext, data, R.layout.item_sup_detail) {
            @Override
            public void convert(MyViewHolder holder, SupervisionGroupModel model) {
                View danger_item_v1 = holder.getView(R.id.danger_item_v1);
                ImageView danger_item_v2 = holder.getView(R.id.danger_item_v2);
                holder.getView(R.id.danger_item_v3);
                TextView danger_item_v4 = holder.getView(R.id.danger_item_v4);
                TextView danger_item_v5 = holder.getView(R.id.danger_item_v5);
                danger_item_v4.setText(model.getStatus_msg());
                danger_item_v5.setText(model.getCreate_time());
                // Row views are reused for other positions. So the first time a row's views are
                // bound, their default visibility, drawable and text colours are saved as tags
                // keyed by each view's own id. The tag on danger_item_v4 serves as the marker that
                // all four were saved.
                if (danger_item_v4.getTag(R.id.danger_item_v4) == null) {
                    danger_item_v1.setTag(R.id.danger_item_v1, danger_item_v1.getVisibility());
                    danger_item_v2.setTag(R.id.danger_item_v2, danger_item_v2.getDrawable());
                    danger_item_v4.setTag(R.id.danger_item_v4, danger_item_v4.getTextColors());
                    danger_item_v5.setTag(R.id.danger_item_v5, danger_item_v5.getTextColors());
                }
                // The row at position 0 gets the highlighted look: a hidden danger_item_v1, the
                // cyclegr image and #068BD9 text. Every other position restores the saved
                // defaults, so a row view that showed position 0 and is reused for, say, position
                // 3 loses the highlight.
                if (holder.getPosition() == 0) {
                    danger_item_v1.setVisibility(View.INVISIBLE);
                    danger_item_v2.setImageResource(R.mipmap.cyclegr);
                    danger_item_v4.setTextColor(Color.parseColor("#068BD9"));
                    danger_item_v5.setTextColor(Color.parseColor("#068BD9"));
                } else {
                    danger_item_v1.setVisibility((Integer) danger_item_v1.getTag(R.id.danger_item_v1));
                    danger_item_v2.setImageDrawable((Drawable) danger_item_v2.getTag(R.id.danger_item_v2));
                    danger_item_v4.setTextColor((ColorStateList) danger_item_v4.getTag(R.id.danger_item_v4));
                    danger_item_v5.setTextColor((ColorStateList) danger_item_v5.getTag(R.id.danger_item_v5));
                }
            }
        };
        listView.setAdapter(adapter);
        // Hiding the loader here ends the loading state shown at the start of initView.
        loadingView.hideLoading();
    }
}
