/*
 * Lists the available exam papers and opens the chosen one. initView requests the number list for
 * the account. On a "1" status it parses the payload as a JSON array of integers into list and
 * shows them through ExAdapter. Tapping row i passes list.get(i) to ExaminationActivity as its
 * "type" extra, which that screen adds to its question request.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 安全考试
 */
public class ExaminationsActivity extends BaseActivity {


    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.examinations_list)
    ListView examinations_list;

    private FinalHttp fh = new FinalHttp();
    /**
     * Holds the paper numbers in server order; row positions in the list view index straight into
     * it.
     */
    private List<Integer> list = new ArrayList<>();

    public ExaminationsActivity() {
        super(R.layout.activity_examinations);
    }

    @Override
    public int getTitleName() {
        return R.string.title_safety_exa;
    }

    @Override
    public void initView() {
        String acountid = AppShareData.getEnterpriseId();
        String host = AppShareData.getHost();
        titleBarView.setCommonTitle(0, 0, 8);
        titleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);

        fh.get(host + "/index.php/Api/Exercisesnum/index.html?account_id="+acountid, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    try {
                        JSONArray jarry = new JSONArray(res.getHost());
                        for (int i = 0; i < jarry.length(); i++) {
                            // optInt gives 0 for an entry that is not a number, and a 0 passed on
                            // as "type" makes ExaminationActivity request without the Type filter.
                            list.add(jarry.optInt(i));
                        }
                        examinations_list.setAdapter(new ExAdapter(list, mContext));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Registered before the response arrives; rows, and so clicks, exist only after the
        // adapter is set on success.
        examinations_list.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bd = new Bundle();
            bd.putInt("type",list.get(position));
            skip(ExaminationActivity.class,bd,SkipType.RIGHT_IN);
        });

    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Shows one row per paper number, reading the same list instance the click handler uses.
     */
    class ExAdapter extends BaseAdapter {

        private List<Integer> ls;
        private Context context;
        private TextView test_tv;

        public ExAdapter(List<Integer> list, Context context) {
            ls = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return ls.size();
        }

        @Override
        public Object getItem(int position) {
            return ls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated anew, and test_tv is only a temporary for the row being built.
            View view = LayoutInflater.from(context).inflate(R.layout.exa_item, null);
            test_tv = view.findViewById(R.id.test_tv);
            // The number is embedded in the label, for example 3 shows "安全评测3号考卷".
            test_tv.setText("安全评测" + String.valueOf(ls.get(position)) + "号考卷");
            return view;
        }
    }
}
