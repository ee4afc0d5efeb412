/*
 * Shows the profile of one chat group and links to its member list. initData sends the group id
 * from the "id" intent extra to TIMGroupManager, and the success callback builds a GroupDataModel,
 * fills the text views from it and stores the group's id in timGroupId. onClicks later reads text
 * back from those views: the detail and notice rows show their text in an ActionSheetDialog, and
 * the member row opens GroupMemberActivity with timGroupId. The delete button asks for
 * confirmation in a dialog.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.GroupDataModel;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMValueCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GroupDataActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;

    @Bind(R.id.tv_group_name)
    TextView groupName;
    @Bind(R.id.tv_group_theme)
    TextView groupTheme;
    @Bind(R.id.tv_group_create_time)
    TextView groupTime;
    @Bind(R.id.tv_group_user)
    TextView groupUser;
    @Bind(R.id.tv_group_detail)
    TextView groupDetail;
    @Bind(R.id.tv_group_notice)
    TextView groupNotice;
    @Bind(R.id.tv_group_member)
    TextView groupMember;
    @Bind(R.id.tvSR)
    TextView tvSR;

    /**
     * Stays null until onSuccess runs.
     */
    private String timGroupId;//腾讯云后台获取到的groupid

    @Override
    public int getTitleName() {
        return R.string.title_group;
    }

    public GroupDataActivity() {
        super(R.layout.activity_group_data);
    }

    @Override
    public void initView() {

        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        // Back closes the screen with the RIGHT_OUT transition, which mirrors the RIGHT_IN used
        // when this app's screens are opened.
        titleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));

        tvSR.setOnClickListener(v -> skip(ToReportActivity.class, SkipType.RIGHT_IN));

    }

    @Override
    public void initData() {
        // The id is wrapped in a one-element list because getGroupDetailInfo takes a list of group
        // ids, and only the first result is read below. A missing extra puts null into that list.
        String id = getIntent().getStringExtra("id");
        List<String> ls = new ArrayList<>();
        ls.add(id);
        TIMGroupManager.getInstance().getGroupDetailInfo(ls, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int i, String s) {
                // Shows the SDK's error text, and every view keeps its layout text.
                toast(s);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                // A null or empty result changes nothing: data, timGroupId and the views all stay
                // as they were.
                if (timGroupDetailInfos != null && timGroupDetailInfos.size() != 0) {
                    TIMGroupDetailInfo timGroupDetailInfo = timGroupDetailInfos.get(0);
                    // Only the calendar day is kept, as a zero-padded year-month-day string. The
                    // time of day is dropped.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String date = sdf.format(timGroupDetailInfo.getCreateTime());
                    data = new GroupDataModel();
                    data.setGroupName(timGroupDetailInfo.getGroupName());
                    // The theme is the fixed text 公开群 and does not come from the group info.
                    data.setGroupTheme("公开群");
                    data.setGroupTime(date);
                    data.setGroupUser(timGroupDetailInfo.getGroupOwner());
                    data.setGroupDetail(timGroupDetailInfo.getGroupIntroduction());
                    data.setGroupNotice(timGroupDetailInfo.getGroupNotification());
                    // The count becomes a string here, and groupMember shows it wrapped, so 12
                    // members displays as (共12人).
                    data.setGroupMemberCount(timGroupDetailInfo.getMemberNum() + "");
                    // onClicks passes this id to GroupMemberActivity as txim_groupid.
                    timGroupId = timGroupDetailInfo.getGroupId();
                    groupName.setText(data.getGroupName());
                    groupTheme.setText(data.getGroupTheme());
                    groupTime.setText(data.getGroupTime());
                    groupUser.setText(data.getGroupUser());
                    groupDetail.setText(data.getGroupDetail());
                    groupNotice.setText(data.getGroupNotice());
                    groupMember.setText("(共" + data.getGroupMemberCount() + "人)");
                }
            }
        });
    }

    /**
     * Assigned only in onSuccess and null before that. onClicks reads the text views, not this
     * model.
     */
    GroupDataModel data;

    @Override
    public void onClick(View v) {

    }

    /**
     * The dialogs take their text from the views, so before the details arrive they show whatever
     * text the layout holds.
     */
    @OnClick({R.id.layout_group_detail, R.id.layout_group_notice, R.id.layout_group_member, R.id.btn_delete})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.layout_group_detail:
                // The dialog can be dismissed by the back key or by touching outside it, and it
                // shows the description as plain content.
                new ActionSheetDialog(view.getContext()).builder()
                        .setTitle(getResources().getString(R.string.tv_group_detail))
                        .setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetContent(groupDetail.getText().toString()).show();
                break;
            case R.id.layout_group_notice:
                new ActionSheetDialog(view.getContext()).builder()
                        .setTitle(getResources().getString(R.string.tv_group_notice))
                        .setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetContent(groupNotice.getText().toString()).show();
                break;
            case R.id.layout_group_member:
                Bundle bundle =new Bundle();
                // The key "txim_groupid" must match the extra that GroupMemberActivity reads. Until
                // the group info has loaded, the id this screen was opened with is passed.
                bundle.putString("txim_groupid", timGroupId != null ? timGroupId : getIntent().getStringExtra("id"));
                skip(GroupMemberActivity.class,bundle, SkipType.RIGHT_IN);
                break;
            case R.id.btn_delete:
                // The confirm item's label is the tv_sure string with a question mark added.
                // Choosing it only shows the toast below.
                new ActionSheetDialog(view.getContext())
                        .builder()
                        .setTitle(getResources().getString(R.string.tv_group_new_delete))
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(getResources().getString(R.string.tv_sure)+"?", ActionSheetDialog.SheetItemColor.BLACK,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        toast("清空");
                                    }
                                })
                        .show();
                break;

        }
    }
}
