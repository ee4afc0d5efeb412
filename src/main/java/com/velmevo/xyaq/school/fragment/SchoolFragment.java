/*
 * Lists audio files from the server and lets each row toggle playback of its file on a device
 * reached through a separate control address. initView requests the file list for the account,
 * turning each entry's title and file URL into a SchoolVO appended to list, which the adapter
 * shows. The first row tap in each fragment instance also sends a loop-power open command. Every
 * tap then sends a start or pause command depending on the row's isplay flag. The flag is only
 * flipped, and the list refreshed, when the device answers with status ok.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.model.SchoolVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolFragment extends BaseFragment {
    private ArrayList<SchoolVO> items;
    private SchoolAdapter adapter;
    private SchoolAdapter adapter2;
    private List<SchoolVO> list = new ArrayList<SchoolVO>();
    private FinalHttp fh = new FinalHttp();
    /**
     * True until the first row tap, which is the only tap that sends the loop-power command.
     */
    private boolean isfirst=true;

    public SchoolFragment() {
        super(R.layout.activity_school);
    }

    private ListView school_lis;

    @Override
    public void getData() {

    }

    @Override
    protected void initView(View view) {
        final String accountid=AppShareData.getEnterpriseId();
        final String host=AppShareData.getHost();


        System.out.println(""+accountid);

        // The request starts before school_lis is assigned below; the success handler uses
        // school_lis, so the view must be found before any reply is handled.
        fh.get(host+"/index.php/api/safevoiceApi/getvoicelist?account_id="+accountid, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                System.out.println(s);
                try {
                    JSONObject Json=new JSONObject(s);
                    // Status here is read as a number, 1 meaning success; other replies leave the
                    // list unchanged.
                    if(Json.optInt("status")==1){
                        JSONArray data=Json.optJSONArray("data");
                        for(int i=0;i<data.length();i++){
                            SchoolVO sc=new SchoolVO();
                            JSONObject job=data.optJSONObject(i);
                            job.optString("voice_title");
                            // The title becomes the row name and file_url is stored as the ID,
                            // which later becomes the file_path of play commands.
                            sc.setName(job.optString("voice_title"));
                            sc.setID(job.optString("file_url"));
                            // Entries are appended without clearing, so each successful reply adds
                            // to list.
                            list.add(sc);
                        }
                        // The adapter is created on the first successful reply and only notified
                        // after that.
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }else{
                            adapter=new SchoolAdapter(mContext,list);
                            school_lis.setAdapter(adapter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });





        school_lis = view.findViewById(R.id.school_list);
        school_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,final int i, long l) {
                // The row's SchoolVO is captured so the play callbacks can update its flag after
                // the device answers.
                final SchoolVO sv=list.get(i);
                if(isfirst){
                    isfirst=false;
                    // Sent on the first tap only; its reply is just logged, and the play command
                    // below goes out without waiting for it.
                    fh.get("http://" + Constants.CAll_URL + ":51002/api?function=set_loop_power&devid=" + Constants.quyu + "&loop=open",new AjaxCallBack<String>() {

                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            System.out.println(s);
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            System.out.println(strMsg);
                        }
                    });
                }

                // isplay 0 means not playing: the tap sends control 1, and status ok sets the flag
                // to 1.
                if(sv.getIsplay()==0){
                    AjaxParams ajax = new AjaxParams();
                    ajax.put("devid", Constants.quyu);
                    ajax.put("file_path", sv.getID());
                    ajax.put("control", "1");
                    // 指令码 1: 启动播放
                    fh.post("http://" + Constants.CAll_URL + ":51002/api?function=control_file_play", ajax, new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            System.out.println(s);
                            try {
                                JSONObject json=new JSONObject(s);
                                // Only an ok status flips the flag; any other reply or a failure
                                // leaves the row as it was.
                                if(json.optString("status").equals("ok")){
                                    sv.setIsplay(1);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            System.out.println(strMsg);
                        }
                    });
                }else{
                    // Any nonzero isplay is treated as playing, so the tap sends control 3 and an
                    // ok reply resets the flag to 0.
                    AjaxParams ajax = new AjaxParams();
                    ajax.put("devid", Constants.quyu);
                    ajax.put("file_path", sv.getID());
                    ajax.put("control", "3");
                    // 指令码 3: 暂停播放
                    fh.post("http://" + Constants.CAll_URL + ":51002/api?function=control_file_play", ajax, new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            System.out.println(s);
                            try {
                                JSONObject json=new JSONObject(s);
                                if(json.optString("status").equals("ok")){
                                    sv.setIsplay(0);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            System.out.println(strMsg);
                        }
                    });
                }




            }



        });
    }

    @Override
    protected int getTitleName() {
        return 0;
    }

    @Override
    public void onClick(View v) {

    }
}
