/*
 * Fetches a plan's notices from the server and lists each one's title, time and content. initView
 * reads the plan id from the intent, finds the list and attaches the empty view. initData then
 * issues a GET carrying that id and the user id, parses the JSON reply into EmeMessage objects and
 * sets a new adapter over the collected list. The loading view is shown when the request starts
 * and hidden after the reply is handled or the request fails.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.EmeMessage;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应急消息
 */

public class EmeMessageActivity extends BaseActivity {
    private String id;
    private ListView eme_list;
    /**
     * Collects parsed messages and is handed to the adapter by reference, so the adapter reads
     * this same list.
     */
    private List<EmeMessage> list = new ArrayList<>();
    private FinalHttp fh = new FinalHttp();
    /**
     * Kept for the adapter built inside the HTTP callback, where this would refer to the callback
     * object.
     */
    private Context context = this;

    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;


    public EmeMessageActivity() {
        super(R.layout.activity_eme_message);

    }

    /**
     * Depends on initView having run first, since it reads id and eme_list set there.
     */
    @Override
    public void initData() {
        loadingView.showLoading();

        String host = AppShareData.getHost();
        String pid = AppShareData.getUserId();
        fh.get(host + "/index.php/api/safetydrillapi/getnotice?plan_id=" + id + "&pid=" + pid, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                System.out.println(s);
                try {
                    JSONObject json = new JSONObject(s);
                    // optInt yields 0 for a missing or non-numeric status, so such replies add
                    // nothing and leave the list empty.
                    int statu = json.optInt("status");
                    if (statu == 1) {
                        JSONArray array = json.optJSONArray("data");
                        // Each array entry is appended; create_time, title and content map to
                        // time, title and detail, and optString gives an empty string for absent
                        // keys.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            EmeMessage emj = new EmeMessage();
                            emj.setTime(item.optString("create_time"));
                            emj.setTitle(item.optString("title"));
                            emj.setDetail(item.optString("content"));
                            list.add(emj);
                        }
                        // The adapter is set once all rows are parsed; with no rows the list shows
                        // the empty view attached in initView.
                        eme_list.setAdapter(new EmeMessageadapter(context, list));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after a parse error too, since the JSONException is caught above.
                loadingView.hideLoading();

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                System.out.println(strMsg);
                loadingView.hideLoading();

            }
        });
    }

    @Override
    public int getTitleName() {
        return R.string.eme_message;
    }

    @Override
    public void initView() {
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        eme_list = findViewById(R.id.eme_list);
        eme_list.setEmptyView(emptyView);
        emptyView.setEmptyTip(R.string.tv_default_eme_message,0);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Plain adapter over the list passed in, using each position as its item id.
     */
    class EmeMessageadapter extends BaseAdapter {

        private Context context;
        private List<EmeMessage> list = new ArrayList<>();
        private TextView job_title;
        private TextView job_time;
        private TextView job_content;

        public EmeMessageadapter(Context context, List<EmeMessage> list) {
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
            // A fresh row is inflated on every call and convertView is not reused, so the three
            // TextView fields only hold the row built most recently.
            View rootview = LayoutInflater.from(context).inflate(R.layout.eme_message_item, null);
            job_title = rootview.findViewById(R.id.job_title);
            job_time = rootview.findViewById(R.id.job_time);
            job_content = rootview.findViewById(R.id.job_content);
            job_title.setText(list.get(position).getTitle());
            job_time.setText(list.get(position).getTime());
            job_content.setText(list.get(position).getDetail());
            return rootview;
        }
    }
}
