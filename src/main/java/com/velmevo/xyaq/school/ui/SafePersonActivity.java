/*
 * Lists the people of one safety activity, grouped by department, with whether each has joined.
 * initView takes the activity id from the intent. initData posts that id with the enterprise id,
 * refills the shared data list from the reply and calls setAdapter, which builds the adapter once
 * over that list and afterwards only notifies it. Each row shows the name, job and join state, a
 * department header on the first row of its department, and a coloured circle holding the end of
 * the name.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseFragmentActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.SafePersonModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*安全活动参与人*/
public class SafePersonActivity extends BaseFragmentActivity {
    CommonAdapter<SafePersonModel> adapter;
    @Bind(R.id.base_listview)    ListView listView;
    String id = "";
    /**
     * The adapter keeps this same list, so it is cleared and refilled in place rather than
     * replaced; assigning a new list would leave the adapter showing the old rows.
     */
    List<SafePersonModel> data = new ArrayList<>();
    @Bind(R.id.title_bar)    TitleBarView mTitleBarView;
    @Bind(R.id.empty_view) EmptyView emptyView;

    public SafePersonActivity() {
        super(R.layout.activity_safe_person);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public int getTitleName() {
        return R.string.title_safe_person;
    }

    @Override
    public void initView() {
        mTitleBarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg_w));
        mTitleBarView.setBtnLeft(R.mipmap.ic_back1, TitleBarView.Orientation.LEFT);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        // Requires extras on the launching intent; the id is sent as the activity to look up.
        id = getIntent().getExtras().getString("id");
        listView.setEmptyView(emptyView);
    }

    @Override
    public void initData() {
        loading.show();
        RequestParams params = new RequestParams(AppShareData.getHost() + "/Api/safeactivity/userinfo");
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("id", id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("安全活动参与人", s);
                ResponseVO res = HttpUtils.getRes(s);
                // Clearing before the status check means a failed status empties the list, so the
                // empty view appears beneath the toast.
                data.clear();
                if (res.getStatus().equals("1")) {
                    List<SafePersonModel> temp = JSON.parseArray(res.getHost(), SafePersonModel.class);
                    if (temp != null) data.addAll(temp);
                }else {
                    toast(res.getMsg());
                }
                setAdapter();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i("Info[]=",throwable.toString());
                // Errors show a generic timeout message; the cause goes only to the log.
                toast(R.string.time_out);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }


    /**
     * Creates and attaches the adapter on the first call; later calls just ask it to redraw from
     * the current contents of data.
     */
    private void setAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<SafePersonModel>(mContext, data, R.layout.list_item_rank) {

                @Override
                public void convert(MyViewHolder holder, SafePersonModel model) {
                    holder.setText(R.id.tv_item_title, model.getUserName()).
                            setText(R.id.tv_item_content, model.getJob().length() > 0 ? model.getJob() : "暂无职位");
                    TextView isJoin = holder.getView(R.id.tv_count);
                    // Only an isjoin of 1 counts as joined, shown in common_bg; anything else gets
                    // the not-joined label in red.
                    if (TextUtil.isEmptyText(model.getIsjoin()).equals("1")){
                        isJoin.setText("已参与活动");
                        isJoin.setTextColor(ContextCompat.getColor(mContext,R.color.common_bg));
                    }else{
                        isJoin.setText("未参与活动");
                        isJoin.setTextColor(ContextCompat.getColor(mContext,R.color.red));
                    }
                    int index = holder.getPosition();
                    String tag = model.getDept_name();
                    TextView tag_text = holder.getView(R.id.tv_title);
                    // The department header appears only on the first row of each department; for
                    // example, departments X, X, Y show headers on rows 0 and 2.
                    if (index == getPositionForSection(tag)) {
                        tag_text.setVisibility(View.VISIBLE);
                        tag_text.setText(tag);
                    } else {
                        tag_text.setVisibility(View.GONE);
                    }
                    ImageView iv = holder.getView(R.id.civ_head);
                    TextView head = holder.getView(R.id.civ_heads);
                    iv.setVisibility(View.GONE);
                    head.setVisibility(View.VISIBLE);
                    String name = model.getUserName();
                    // mutate gives this row's background its own state, so setting a colour does
                    // not spill into other rows that share the drawable.
                    GradientDrawable mGroupDrawable = (GradientDrawable) head.getBackground().mutate();
                    // The colour is drawn at random on every bind, so a row can change colour when
                    // it is redrawn.
                    mGroupDrawable.setColor(Color.parseColor(PrefsHelper.color[(int) (Math.random() * PrefsHelper.color.length)]));
                    // Shows at most the last two characters: a four-character name ABCD gives CD,
                    // while a name of two characters or fewer is shown whole.
                    if (name.length() > 2)
                        head.setText(name.substring(name.length() - 2, name.length()));
                    else
                        head.setText(name.substring(0, name.length()));
                }
            };
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the index of the first row in data whose department equals section, or -1; an empty
     * department on any earlier row ends the scan with -1.
     */
    public int getPositionForSection(String section) {
        for (int i = 0; i < data.size(); i++) {
            String sortStr = data.get(i).getDept_name();
            if (TextUtil.isEmpty(sortStr)) {
                return -1;
            }
            if (sortStr.equals(section)) {
                return i;
            }
        }
        return -1;
    }
}
