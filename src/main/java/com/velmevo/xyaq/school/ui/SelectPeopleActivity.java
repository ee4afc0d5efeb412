/*
 * Shows the user's organisation groups as an expandable list and lets them tick single members or
 * whole groups, then hands the ticked members back to the caller. initView sets up the title bar
 * and attaches an adapter to an empty data list. initData posts the user id to the group endpoint,
 * fills that same list from the JSON reply and refreshes the adapter. The adapter's click handlers
 * flip each model's isok flag and keep selectname in step with it. Confirm returns selectname with
 * result code 101.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.FriendsModel;
import com.velmevo.xyaq.school.model.OrganizationalModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SelectPeopleActivity extends BaseActivity {
    @Bind(R.id.peo_listview)
    ExpandableListView expListView;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;

    /**
     * The adapter holds this same list, not a copy, so groups that initData appends reach the
     * screen only after notifyDataSetChanged.
     */
    List<OrganizationalModel> data;
    OrganizationalAdapter2 adapter;
    /**
     * Members ticked so far, in the order they were ticked. The adapter's click handlers add and
     * remove entries, and confirm returns this list.
     */
    private ArrayList<FriendsModel> selectname = new ArrayList<FriendsModel>();

    public SelectPeopleActivity() {

        super(R.layout.activity_select_people);

    }

    @Override
    public int getTitleName() {
        return R.string.select_people;
    }

    @Override
    public void initView() {
        mTitleBarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg_w));
        mTitleBarView.setBtnLeft(R.mipmap.ic_back1, TitleBarView.Orientation.LEFT);
        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnRight("确认");
        mTitleBarView.setTitleText(getTitleName());

        // Back closes through defaultFinish without calling setResult, so this path sends no
        // selection to the caller.
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));


        mTitleBarView.setBtnRightOnclickListener(v -> {

            // Confirm puts the current selectname under the extra "name" with result code 101. If
            // nothing is ticked, the list is empty.
            Intent intent = new Intent();
            intent.putExtra("name", selectname);
            setResult(101, intent);

            finish();
        });

        // data must exist before the adapter is built, because the adapter keeps this reference
        // and initData fills it later.
        data = new ArrayList<>();
        adapter = new OrganizationalAdapter2(data);
        expListView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        // The current user's id goes to host plus URL_GROUP as the PID body parameter. The reply
        // arrives asynchronously in the callback below.
        RequestParams params = new RequestParams(AppShareData.getHost()
                + Constants.URL_GROUP);
        params.addBodyParameter("PID", AppShareData.getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ResponseVO res = HttpUtils.getRes(s);
                // Only status "1" is parsed. Any other status, as well as the empty error and
                // cancel handlers, leaves the list untouched and shows nothing.
                if (res.getStatus().equals("1")) {
                    try {
                        // The group array is read from res.getHost(). Each element becomes one
                        // group, in the order of the reply.
                        JSONArray json = new JSONArray(res.getHost());
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject json1 = json.optJSONObject(i);
                            OrganizationalModel model = new OrganizationalModel();
                            List<FriendsModel> friend = new ArrayList<>();
                            model.setOrzName(json1.optString("Name"));
                            JSONArray json2 = json1.optJSONArray("members");
                            // A missing or empty members array gives the group an empty friends
                            // list, so its count is 0 and it has no children.
                            if (json2 != null && json2.length() != 0) {
                                for (int j = 0; j < json2.length(); j++) {
                                    JSONObject json3 = json2.optJSONObject(j);
                                    FriendsModel fm = new FriendsModel();
                                    fm.setImage(json3.optString("avatar"));
                                    fm.setName(json3.optString("UserName"));
                                    fm.setContent(json3.optString("job"));
                                    // Here the member's PID is stored as the id.
                                    fm.setId(json3.optString("PID"));
                                    friend.add(fm);
                                }
                            }
                            model.setFriends(friend);
                            // The count comes from the parsed list, so three members show "(3)" in
                            // the group header.
                            model.setCount(friend.size());
                            // Groups are appended without clearing data, so a second run of
                            // initData would list every group twice.
                            data.add(model);
                        }
                        // The refresh runs once, after the whole array is parsed. If a
                        // JSONException occurs partway, the groups already added stay in data, but
                        // this refresh does not run.
                        adapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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

    @Override
    public void onClick(View view) {

    }

    /**
     * Groups are the organisations in data, and children are each group's friends list. Selection
     * state lives in the models' isok flags, not in the views.
     */
    class OrganizationalAdapter2 extends BaseExpandableListAdapter {
        private LayoutInflater inflater;
        List<OrganizationalModel> data;

        OrganizationalAdapter2(List<OrganizationalModel> data) {
            this.data = data;
            listV = new ArrayList<>();
            inflater = LayoutInflater.from(SelectPeopleActivity.this);
        }

        @Override
        public int getGroupCount() {
            return data.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return data.get(groupPosition).getFriends().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return data.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return data.get(groupPosition).getFriends().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, and hasStableIds returns false, so the list does not rely
            // on them across data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        List<View> listV;

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            ViewHolderGroup holder;
            // A new row is inflated only when no recycled view is given. Otherwise the holder
            // stored in its tag is reused, and every field is bound again below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.explist_item_group2,
                        null);
                holder = new ViewHolderGroup();

                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.tv_item_img);

                holder.groupTitle = (TextView) convertView
                        .findViewById(R.id.tv_item_title);
                holder.groupCount = (TextView) convertView
                        .findViewById(R.id.tv_item_count);
                holder.groupisok = (ImageView) convertView
                        .findViewById(R.id.item_ok);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderGroup) convertView.getTag();
            }

            // The header icon follows the group's isok: 0 shows ok3, and any other value shows
            // ok1.
            if (data.get(groupPosition).getIsok() == 0) {
                holder.groupisok.setImageResource(R.mipmap.ok3);
            } else {
                holder.groupisok.setImageResource(R.mipmap.ok1);
            }


            holder.groupTitle.setText(data.get(groupPosition).getOrzName());
            holder.groupCount.setText("("
                    + data.get(groupPosition).getCount() + ")");
            holder.imageView.setTag(groupPosition);
            // Toggles the whole group and all of its members at once
            holder.groupisok.setOnClickListener(v -> {
                // Ticking a group adds only members whose isok is still 0, so a member ticked on
                // their own is not added twice. For example, with A ticked and B and C not, B and
                // C are added and all three are set to 1.
                if (data.get(groupPosition).getIsok() == 0) {
                    data.get(groupPosition).setIsok(1);

                    List<FriendsModel> modle = data.get(groupPosition).getFriends();
                    for (int index = 0; index < modle.size(); index++) {
                        if (modle.get(index).getIsok() == 0) {
                            selectname.add(modle.get(index));
                        }
                        modle.get(index).setIsok(1);

                    }

                } else {
                    // Unticking a group removes every one of its members from selectname,
                    // including any ticked on their own, and clears all their flags.
                    data.get(groupPosition).setIsok(0);
                    List<FriendsModel> modle = data.get(groupPosition).getFriends();
                    for (int index = 0; index < modle.size(); index++) {
                        selectname.remove(modle.get(index));
                        modle.get(index).setIsok(0);

                    }
                }
                // A full refresh redraws the header icon and every child icon from the new flags.
                notifyDataSetChanged();
            });

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolderChild holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.explist_item_child2,
                        null);
                holder = new ViewHolderChild();
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.civ_head);
                holder.imageViews = (TextView) convertView
                        .findViewById(R.id.civ_heads);
                holder.childTitle = (TextView) convertView
                        .findViewById(R.id.tv_item_title);
                holder.childContent = (TextView) convertView
                        .findViewById(R.id.tv_item_content);
                holder.childTime = (TextView) convertView
                        .findViewById(R.id.tv_item_time);
                holder.addFriend = (Button) convertView
                        .findViewById(R.id.btn_add_friend);
                holder.callFriend = (Button) convertView
                        .findViewById(R.id.btn_call_friend);
                holder.itemView = convertView
                        .findViewById(R.id.list_item_friends);
                holder.item_child_ok = convertView.findViewById(R.id.item_child_ok);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderChild) convertView.getTag();
            }

            // The model is looked up on every bind, because a recycled row may have shown a
            // different member before.
            FriendsModel model = data.get(groupPosition).getFriends()
                    .get(childPosition);
            if (model.getIsok() == 0) {
                holder.item_child_ok.setImageResource(R.mipmap.ok3);
            } else {
                holder.item_child_ok.setImageResource(R.mipmap.ok1);
            }
            holder.childTitle.setText(model.getName());
            // org.json's optString gives an empty string for a missing job, and that case shows
            // the fixed placeholder text instead.
            holder.childContent.setText(model.getContent().length() > 0 ? model.getContent()
                    : "暂无职称");
            holder.childTime.setText(model.getTime());
            holder.imageView.setTag(model.getImage());
            holder.imageViews.setTag(model.getImage());
            // Both tags were set just above to this same image string, so the check holds whenever
            // that string is non-null.
            if (holder.imageView.getTag().equals(
                    data.get(groupPosition).getFriends().get(childPosition)
                            .getImage())
                    || holder.imageViews
                    .getTag()
                    .equals(data.get(groupPosition).getFriends()
                            .get(childPosition).getImage())) {
                // The photo loads only when the image string is non-empty and differs from the
                // fixed URL constant. Otherwise the text badge is shown.
                if (model.getImage().length() != 0 && !model.getImage().equals("http://login.school-app.example/uploads/")) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.imageViews.setVisibility(View.GONE);
                    ImageUtils.display(holder.imageView, model.getImage(),
                            true);
                } else {
                    // No avatar: show the last two characters of the name on a coloured badge
                    holder.imageView.setVisibility(View.GONE);
                    holder.imageViews.setVisibility(View.VISIBLE);
                    String name = model.getName();
                    // mutate gives this view its own copy of the drawable state, so setting the
                    // colour does not recolour other rows that share the background.
                    GradientDrawable mGroupDrawable = (GradientDrawable) holder.imageViews.getBackground().mutate();
                    // Colours cycle by child position. With five entries in PrefsHelper.color, the
                    // child at position 7 gets index 2, the same as position 2.
                    int color = childPosition % PrefsHelper.color.length;
                    mGroupDrawable.setColor(Color.parseColor(PrefsHelper.color[color]));
                    // A four-character name ABCD shows CD. Names of one or two characters are
                    // shown whole, and an empty name leaves the badge blank.
                    if (name.length() > 2) {
                        holder.imageViews.setText(name.substring(
                                name.length() - 2, name.length()));
                    } else {
                        holder.imageViews.setText(name.substring(0, name.length()));
                    }
                }
            }
            // Tapping the row toggles this one member. With isok 0 it is added and set to 1.
            // Otherwise it is removed and set to 0. The group's own isok is not changed here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (model.getIsok() == 0) {
                        selectname.add(model);
                        model.setIsok(1);
                    } else {
                        selectname.remove(model);
                        model.setIsok(0);
                    }

                    notifyDataSetChanged();

                }
            });
            holder.addFriend.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                }
            });
            holder.callFriend.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                }
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returns true so child rows can be selected.
            return true;
        }

        /**
         * The holders cache the findViewById lookups for a row. Each is stored in the row's tag
         * and read back when the row is recycled.
         */
        public class ViewHolderGroup {
            ImageView imageView;
            TextView groupTitle;
            TextView groupCount;
            ImageView groupisok;
        }

        public class ViewHolderChild {
            ImageView imageView;
            TextView childTitle;
            TextView childContent;
            TextView childTime;
            Button addFriend;
            Button callFriend;
            View itemView;
            TextView imageViews;
            ImageView item_child_ok;
        }
    }
}
