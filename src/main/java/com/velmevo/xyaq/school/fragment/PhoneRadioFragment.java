/*
 * Lists at most one phone terminal, taken from the static checkBoxModel of
 * CampusBroadcast2Activity, and lets the user dial its number. initView builds a one-item or empty
 * list into a CommonAdapter and shows the empty view when no item exists. Tapping an item confirms
 * the call through an AlertView before the dialer opens.
 */
package com.velmevo.xyaq.school.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.model.BaseItem;
import com.velmevo.xyaq.school.ui.CampusBroadcast2Activity;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.velmevo.xyaq.school.view.alertview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PhoneRadioFragment extends BaseFragment {

    @Bind(R.id.list)
    MyListView list;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    /**
     * Holds zero or one item, with the terminal's device name as its title and its phone number as
     * its content.
     */
    List<BaseItem> data;
    CommonAdapter<BaseItem> adapter;

    public PhoneRadioFragment() {
        super(R.layout.fragment_fm_radio);
    }

    @Override
    public void getData() {

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected int getTitleName() {
        return 0;
    }

    @Override
    protected void initView(View v) {
        data = new ArrayList<>();
        // The item is added only when a model exists and its phone number is not empty, so a
        // missing number leaves the list empty and the empty view showing.
        if (CampusBroadcast2Activity.checkBoxModel != null && !TextUtil.isEmpty(CampusBroadcast2Activity.checkBoxModel.getPhone_num())) {
            BaseItem item = new BaseItem();
            item.setTitle(CampusBroadcast2Activity.checkBoxModel.getDev_name());
            item.setContent(CampusBroadcast2Activity.checkBoxModel.getPhone_num());
            data.add(item);
        }

        // Each row shows only the title and a fixed call icon; the number itself is not displayed
        // in the row.
        adapter = new CommonAdapter<BaseItem>(getActivity(), data, R.layout.item_fm) {
            @Override
            public void convert(MyViewHolder holder, BaseItem item) {
                holder.setText(R.id.title, item.getTitle());
                ImageView iv_play = (ImageView) holder.getView(R.id.iv_play);
                iv_play.setImageResource(R.mipmap.icon_call);

            }
        };
        list.setAdapter(adapter);
        list.setEmptyView(emptyView);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The number is read from the tapped item, and an empty content value shows the toast
            // instead of the dialog.
            String phone = data.get(position).getContent();
            if (TextUtil.isEmpty(phone)) {
                ToastUtils.show("终端未设置号码，请联系管理员配置");
            } else {
                // The dialog offers one call button besides cancel, and the number is repeated in
                // its message.
                new AlertView("电话喊话", "拨打：" + phone, "取消", new String[]{"呼叫"}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Only a non-negative position dials; any negative position closes the
                        // dialog with no action.
                        if (position >= 0) {
                            try {
                                // ACTION_DIAL opens the dialer with the number filled in rather
                                // than placing the call; a failure to start it is caught and
                                // printed.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).show();
            }
        });
    }
}
