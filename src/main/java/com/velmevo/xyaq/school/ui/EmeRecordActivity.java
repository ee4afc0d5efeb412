/*
 * Shows the drill records for one plan in a list. initView reads the plan id from the "id" intent
 * extra and sets up the title bar and empty view. initData sends a FinalHttp GET with that id as
 * plan_id. When the reply's status is 1, it turns each data entry into an EmeRecordVO holding the
 * time and playtime, appends it to list and attaches a new adapter. The loading view is shown
 * before the request and hidden on both success and failure. initData reads id, which is set in
 * initView, so it relies on initView having run first.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.EmeRecordVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.LogUtils;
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
 *演练记录
 */
public class EmeRecordActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    /**
     * Found by findViewById in initView rather than bound by the view binder.
     */
    private ListView eme_list;
    /**
     * Each successful response appends its records here, and the adapter reads this same list.
     */
    private List<EmeRecordVO> list = new ArrayList<>();
    /**
     * Taken from the "id" extra; if the extra is absent it is null, and string concatenation then
     * sends "plan_id=null".
     */
    private String id;
    private FinalHttp fh = new FinalHttp();
    /**
     * Kept so the callback and the adapter can reach the activity as a Context.
     */
    private Context context = this;
    public EmeRecordActivity() {
        super(R.layout.activity_eme_record);
    }

    @Override
    public int getTitleName() {
        return R.string.eme_record;
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        eme_list = findViewById(R.id.eme_list);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        // The ListView shows emptyView while it has no adapter or its adapter is empty, which
        // covers the time before the response arrives and any failure.
        eme_list.setEmptyView(emptyView);
        emptyView.setEmptyTip(R.string.tv_default_eme_record,0);
    }

    @Override
    public void initData() {
        loadingView.showLoading();
        final String host = AppShareData.getHost();
        // The URL is the stored host, then the API path, then the plan id as a query parameter.
        fh.get(host + "/index.php/api/safetydrillapi/getskits?plan_id=" + id,new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    LogUtils.i("演练记录",s);
                    JSONObject json = new JSONObject(s);
                    // optInt gives 0 when "status" is missing or not a number, so only an explicit
                    // 1 fills the list; any other value leaves the list as it was.
                    int status = json.optInt("status");
                    if(status==1){
                        JSONArray data = json.optJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject json1 = data.optJSONObject(i);
                            EmeRecordVO em = new EmeRecordVO();
                            // optString yields an empty string for a missing key; the server's
                            // "playtime" is stored as usetime.
                            em.setTime(json1.optString("time"));
                            em.setUsetime(json1.optString("playtime"));
                            list.add(em);
                        }
                        // A new adapter wraps the same list object each time a response succeeds.
                        eme_list.setAdapter(new EmeRecordadapter(context,list));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the loading view is hidden whether or not parsing
                // threw.
                loadingView.hideLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // On failure only the message is printed; list is untouched and the empty view
                // stays visible.
                System.out.println(strMsg);
                loadingView.hideLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Renders each record as one row with two text views, reading straight from the list it was
     * given.
     */
    class EmeRecordadapter extends BaseAdapter{
        private Context context;
        private List<EmeRecordVO> list = new ArrayList<EmeRecordVO>();
        /**
         * These two fields hold only the views of the row built most recently.
         */
        private TextView record_item_tv;
        private TextView record_item_tv2;
        public EmeRecordadapter(Context context, List<EmeRecordVO> list){
            this.context=context;
            this.list=list;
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates a new row from eme_record_item, without a parent, and does not
            // use convertView.
            View inflate = LayoutInflater.from(context).inflate(R.layout.eme_record_item, null);
            record_item_tv = inflate.findViewById(R.id.record_item_tv);
            record_item_tv2 = inflate.findViewById(R.id.record_item_tv2);
            // The record's time goes in the first text view and its usetime (the server's
            // playtime) in the second.
            record_item_tv.setText(list.get(position).getTime());
            record_item_tv2.setText(list.get(position).getUsetime());
            return inflate;
        }
    }
}
