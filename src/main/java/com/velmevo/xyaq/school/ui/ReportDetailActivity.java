/*
 * Shows one report record that the caller passes as a serialized ReportRecordList under the extra
 * "data". initView fills labels, the status, the contacts and the map image, and it fills the
 * image grid only when the record has images. Tapping the map forwards the whole record to
 * ReportMapShowActivity. Tapping a grid cell opens ImageShowActivity at that index with the full
 * URL list. GirdAdapter and the grid click handler share mImgarr, so a grid position always maps
 * to the same list index.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ReportRecordList;
import com.velmevo.xyaq.school.util.GlideLoadUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.MyGridView;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;

/**
 * Function: 报备记录详情
 */
public class ReportDetailActivity extends BaseActivity {

    @Bind(R.id.tvStatus)
    TextView tvStatus;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tvPhone)
    EditText tvPhone;
    @Bind(R.id.tvLeader)
    TextView tvLeader;
    @Bind(R.id.tvLeaderPhone)
    EditText tvLeaderPhone;
    @Bind(R.id.ivMap)
    ImageView ivMap;
    @Bind(R.id.edtRemark)
    EditText edtRemark;
    @Bind(R.id.txtStatus)
    TextView txtStatus;
    @Bind(R.id.txtUserName)
    TextView txtUserName;
    @Bind(R.id.txtPhone)
    TextView txtPhone;
    @Bind(R.id.txtLeader)
    TextView txtLeader;
    @Bind(R.id.txtLeaderPhone)
    TextView txtLeaderPhone;
    @Bind(R.id.txtMap)
    TextView txtMap;
    @Bind(R.id.layoutRemark)
    LinearLayout layoutRemark;
    @Bind(R.id.gvImg)
    MyGridView gvImg;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    /**
     * Holds the record read from the intent in initView. The map click handler reuses it to
     * forward the same object.
     */
    ReportRecordList data;

    public ReportDetailActivity() {
        super(R.layout.activity_report_detail);
    }

    @Override
    public int getTitleName() {
        return R.string.title_report_record;
    }

    /**
     * Image URLs copied from data.img_arr. This list backs GirdAdapter and is passed whole to the
     * image viewer. It stays empty when the record has no images.
     */
    ArrayList<String> mImgarr = new ArrayList<>();

    @Override
    public void initView() {

        // The label strings are parsed as HTML so that any markup in the resources is rendered
        // instead of shown as text.
        txtStatus.setText(Html.fromHtml(getString(R.string.tv9)));
        txtUserName.setText(Html.fromHtml(getString(R.string.tv10)));
        txtPhone.setText(Html.fromHtml(getString(R.string.tv11)));
        txtLeader.setText(Html.fromHtml(getString(R.string.tv12)));
        txtLeaderPhone.setText(Html.fromHtml(getString(R.string.tv13)));
        txtMap.setText(Html.fromHtml(getString(R.string.tv14)));

        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnRight("查看记录");
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));

        // getExtras() returns null if the launcher put no extras, and the dereference then throws.
        // A missing "data" entry leaves data null, and the first field access below throws.
        data = (ReportRecordList) getIntent().getExtras().getSerializable("data");
        // Only the exact string "1" counts as normal. Any other result takes the abnormal branch,
        // which also reveals the remark section.
        if(TextUtil.isEmptyText(data.inspectionStatus,"").equals("1"))
        {
            tvStatus.setText("正常");
            tvStatus.setTextColor(ContextCompat.getColor(mContext,R.color.common_bg));
        }
        else
        {
            tvStatus.setText("异常");
            tvStatus.setTextColor(ContextCompat.getColor(mContext,R.color.red));
            // The remark section appears only for abnormal records. Disabling the EditText turns
            // it into a read-only display of the remark.
            layoutRemark.setVisibility(View.VISIBLE);
            edtRemark.setEnabled(false);
            edtRemark.setText(TextUtil.isEmptyText(data.remark,""));
        }
        tvUserName.setText(TextUtil.isEmptyText(data.userName,""));
        tvPhone.setText(TextUtil.isEmptyText(data.userPhone,""));
        // The phone fields are EditTexts, so they are disabled to keep the displayed numbers from
        // being edited.
        tvPhone.setEnabled(false);
        tvLeader.setText(TextUtil.isEmptyText(data.leaderName,""));
        tvLeaderPhone.setText(TextUtil.isEmptyText(data.leaderPhone,""));
        tvLeaderPhone.setEnabled(false);

        // safe_news_default is handed to the loader together with the map URL.
        GlideLoadUtils.getInstance().glideLoad(mContext,TextUtil.isEmptyText(data.mapImg,""),ivMap,R.mipmap.safe_news_default);

        ivMap.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data);
            Intent intent = new Intent(mContext, ReportMapShowActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        // With no images, the grid gets neither an adapter nor a click listener, so it shows
        // nothing.
        if(data.img_arr!=null && data.img_arr.size()>0) {
            mImgarr.addAll(data.img_arr);
            GirdAdapter adapter = new GirdAdapter();
            gvImg.setAdapter(adapter);

            // The adapter maps positions one to one onto mImgarr. For example, a tap on the third
            // cell sends index 2 with the whole list.
            gvImg.setOnItemClickListener((parent, view, position, id) -> {
                Bundle bundles = new Bundle();
                bundles.putInt(ImageShowActivity.EXTRA_INDEX, position);
                bundles.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, mImgarr);
                skip(ImageShowActivity.class, bundles, SkipType.RIGHT_IN);
            });
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }



    /**
     * Grid adapter over mImgarr. Its count equals the list size, and each cell loads the URL at
     * its position.
     */
    public class GirdAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImgarr.size();
        }

        @Override
        public Object getItem(int position) {
            // This returns the position itself, boxed, not the URL. Callers needing the URL must
            // index mImgarr.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            Holder holder;
            // A new row is inflated only when no recycled view is offered. Its Holder is kept in
            // the view's tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(ReportDetailActivity.this).inflate(R.layout.item_image, null);
                holder = new Holder();
                holder.setItem_img((ImageView) convertView.findViewById(R.id.ivImage));
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // The image is loaded on every call, including for recycled views, so a reused cell
            // shows the URL for its current position.
            GlideLoadUtils.getInstance().glideLoad(ReportDetailActivity.this, mImgarr.get(position), holder.getItem_img(), R.mipmap.safe_news_default);
            return convertView;
        }


        /**
         * Caches the row's ImageView for reuse through the view tag.
         */
        private class Holder {
            ImageView item_img;

            public ImageView getItem_img() {
                return item_img;
            }

            public void setItem_img(ImageView item_img) {
                this.item_img = item_img;
            }
        }
    }
}
