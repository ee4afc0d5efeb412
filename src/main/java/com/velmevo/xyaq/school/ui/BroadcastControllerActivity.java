/*
 * Shows one controller's sixteen zones in an expandable list, lets the user tick zones, then sends
 * the choice to a device-control endpoint. initView seeds sixteen default zones. initlist then
 * fetches the real zone names and electric-source numbers over HTTP, and outside music mode
 * AlareQuery asks the device which zones are already on. Each of these writes into ex1, the same
 * list the adapter draws, and then refreshes the list. Confirming runs a chain of posts: initele
 * sends the electric-source ids, AreaClose sends command 2 for zones 1 to 16, and AreaOpen sends
 * command 1 for the ticked zones. Each post starts the next only on success, and the last one
 * finishes the screen with result code 101.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ControllerModel;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.model.SchoolVO;
import com.velmevo.xyaq.school.model.XhdParam;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分区选择页面
 */
public class BroadcastControllerActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.school_list)
    ExpandableListView school_list;
    /**
     * One FinalHttp client serves every request this screen makes.
     */
    private FinalHttp fh = new FinalHttp();
    private SchoolAdapter adapter;
    /**
     * Group titles. The adapter holds this same list, so clearing and refilling it in initlist
     * changes the header it draws.
     */
    private List<String> lstring;
    /**
     * Child rows per group; only index 0 is ever filled.
     */
    private List<ArrayList<SchoolVO>> expdatals;
    /**
     * Alias of expdatals.get(0), so every write through ex1 is what the adapter draws.
     */
    private ArrayList<SchoolVO> ex1;
    private String box_id;
    /**
     * 1 means the caller passed preselected zone ids in Area_ids. Any other value, including a
     * missing extra, makes the screen query the device instead.
     */
    private int isMusic;
    /**
     * Base URL for the zone lookup, taken from the intent or, when that extra is empty, from
     * AppShareData.
     */
    private String host;
    private String Area_ids;


    public BroadcastControllerActivity() {
        super(R.layout.broadcastcontroller);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        titleBarView.setTitleText("分区选择");
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        titleBarView.setBtnRight("确认");

        lstring = new ArrayList<String>();
        expdatals = new ArrayList<ArrayList<SchoolVO>>();
        box_id = getIntent().getStringExtra("box_id");
        isMusic = getIntent().hasExtra("isMusic") ? getIntent().getIntExtra("isMusic", 0) : 0;
        host = getIntent().getStringExtra("host");
        if (TextUtil.isEmpty(host)) {
            host = AppShareData.getHost();
        }

        // Placeholder header until initlist replaces it with the controller name from the server.
        lstring.add("1号控制器");

        ArrayList<SchoolVO> ls = new ArrayList<SchoolVO>();
        // Zones get the string ids "1" to "16", so zone n sits at index n-1. Later code relies on
        // this to turn an id into a list position.
        for (int i = 1; i <= 16; i++) {
            SchoolVO vo = new SchoolVO();
            vo.setID(String.valueOf(i));
            vo.setName("默认分区" + i);
            ls.add(vo);
        }
        expdatals.add(ls);

        ex1 = expdatals.get(0);

        adapter = new SchoolAdapter(lstring, expdatals, mContext);
        school_list.setAdapter(adapter);
        // Removing the default indicator leaves the zhankai image in getGroupView as the only
        // expand marker.
        school_list.setGroupIndicator(null);
        initlist();
        // initlist's callback reads Area_ids only when the reply comes back, so setting it after
        // starting that request still lets the preselected zones be ticked.
        if (isMusic == 1) {
            Area_ids = getIntent().getStringExtra("Area_ids");
        }else {
            AlareQuery();
        }
        titleBarView.setBtnRightOnclickListener(v -> {
            //确认选择的分区id信息
            loading.setText("loading...");
            loading.show();
            initele();
        });
        // Tapping a zone flips its isplay: 0 becomes 1 and any other value becomes 0. The redraw
        // then shows or hides the tick image.
        school_list.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            int isPlay = expdatals.get(groupPosition).get(childPosition).getIsplay();
            if (isPlay == 0) {
                expdatals.get(groupPosition).get(childPosition).setIsplay(1);
            } else {
                expdatals.get(groupPosition).get(childPosition).setIsplay(0);
            }
            adapter.notifyDataSetChanged();
            return false;
        });
    }

    /**
     * Requests the box's controller data and applies only the first controller. Its name becomes
     * the group title, and each entry whose box number equals a zone id renames that zone and
     * stores its electric source as isplay2. For example, an entry with box number "5" updates ex1
     * index 4.
     */
    private void initlist() {
        fh.get(host + "/index.php/api/SafevoicenewApi/getdatabybox.html?box_id=" + box_id, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i("获取分区:" + s);
                // fastjson parses the reply into the generic Result wrapper, and status 1 marks
                // usable data.
                Result<List<ControllerModel>> res = JSON.parseObject(s, new TypeReference<Result<List<ControllerModel>>>() {
                });
                if (res.getStatus() == 1) {
                    if (res.getData() == null || res.getData().size() == 0) {
                        ToastUtils.show("暂无分区数据");
                        return;
                    }
                    ControllerModel controller = res.getData().get(0);
                    lstring.clear();
                    lstring.add(controller.getControllername());
                    List<ControllerModel.ControllerBean> controll = controller.getController();
                    if (controll != null && controll.size() != 0) {
                        for (int i = 0; i < controll.size(); i++) {
                            // Every entry is compared against all sixteen zones, so an entry whose
                            // box number matches no zone id changes nothing.
                            for (int j = 0; j < ex1.size(); j++) {
                                if (ex1.get(j).getID().equals(controll.get(i).getBox_num())) {
                                    ex1.get(j).setName(controll.get(i).getBox_name());
                                    // The electric source arrives as a string and is stored as an
                                    // integer in isplay2, which initele later collects.
                                    ex1.get(j).setIsplay2(Integer.valueOf(controll.get(i).getElectric_source()));
                                }
                            }
                        }
                    } else {
                        toast("请联系后台添加电源！");
                    }
                    if (isMusic == 1) { //播放音乐
                        if (!TextUtil.isEmpty(Area_ids)) {
                            // Area_ids holds comma-separated 1-based zone ids, so "2,5" ticks ex1
                            // indices 1 and 4.
                            String[] ids = Area_ids.split(",");
                            for (String st : ids) {
                                ex1.get(Integer.valueOf(st) - 1).setIsplay(1);
                            }
                        }
                    }
                    LogUtils.i("电源开关：" + JSON.toJSONString(ex1));
                    adapter.notifyDataSetChanged();
                    if (lstring.size() != 0) {
                        // Opens the single group so the zones are visible without a tap.
                        school_list.expandGroup(0);
                    }
                } else {
                    ToastUtils.show(res.getMsg());
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A failed lookup leaves the sixteen default zones in place.
                Util.showException(t);
            }
        });
    }


    /**
     * Draws the single controller group and its zone rows from lists it shares with the activity.
     * Rows carry no listeners of their own, because taps go through the list's child click
     * handler.
     */
    class SchoolAdapter extends BaseExpandableListAdapter {
        private List<String> lstring;
        private List<ArrayList<SchoolVO>> pdatals;
        private Context context;
        private ImageView school_item_img, school_item_img2;
        private TextView school_item_tv, school_item_tv2;
        private ImageView zhankai;
        private ImageView ivStart;

        public SchoolAdapter(List<String> lstring,
                             List<ArrayList<SchoolVO>> pdatals, Context context) {
            this.lstring = lstring;
            this.pdatals = pdatals;
            this.context = context;
        }

        @Override
        public int getGroupCount() {
            return lstring.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return pdatals.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return lstring.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return pdatals.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.school_item2, null);

            school_item_img2 = (ImageView) view
                    .findViewById(R.id.school_item_img);
            // The group row hides the image that child rows use as the tick.
            school_item_img2.setVisibility(View.GONE);
            school_item_tv2 = view.findViewById(R.id.school_item_tv);
            school_item_tv2.setText(lstring.get(groupPosition));
            zhankai = view.findViewById(R.id.zhankai);
            // The arrow image follows the expanded state the list passes in.
            if (isExpanded) {
                zhankai.setImageResource(R.drawable.zhankai2);
            } else {
                zhankai.setImageResource(R.drawable.zhankai1);
            }
            return view;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            View view1 = LayoutInflater.from(context).inflate(
                    R.layout.school_item, null);
            school_item_img = (ImageView) view1
                    .findViewById(R.id.school_item_img2);
            int isplay = pdatals.get(groupPosition).get(childPosition)
                    .getIsplay();
            // Any nonzero isplay shows the tick image; 0 hides it.
            if (isplay != 0) {
                school_item_img.setVisibility(View.VISIBLE);
            } else {
                school_item_img.setVisibility(View.GONE);
            }
            ivStart = view1.findViewById(R.id.iv_start);
            school_item_tv = view1.findViewById(R.id.school_item_tv);
            school_item_tv.setText(pdatals.get(groupPosition)
                    .get(childPosition).getName());
            // The start icon is never shown on this screen.
            ivStart.setVisibility(View.GONE);
            return view1;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }


    /**
     * Gathers the distinct nonzero isplay2 values of the ticked zones and posts them as an
     * XhdParam. For example, zones 1 and 2 ticked with source 3 and zone 4 ticked with source 0
     * give checkId [3].
     */
    private void initele() {
        List<Integer> checkId = new ArrayList<>();
        try {
            for (int i = 0; i < ex1.size(); i++) {
                // The contains check keeps each source only once, and a source of 0 is skipped.
                if (ex1.get(i).getIsplay() == 1 && ex1.get(i).getIsplay2() != 0 && !checkId.contains(ex1.get(i).getIsplay2())) {
                    checkId.add(ex1.get(i).getIsplay2());
                }
            }
            XhdParam xhdParam = new XhdParam(Constants.quyu, 4, 1, checkId);
            LogUtils.i("电源参数：" + JSON.toJSONString(xhdParam));
            // The session id travels in the path as a ;JSESSIONID= parameter, and the body is the
            // Gson form of the parameter object sent as UTF-8 JSON.
            fh.post(Constants.CAll_URL_api + "/DeviceCtrl;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(new Gson().toJson(xhdParam), "UTF-8"), "application/json", new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.i("打开电源：", s);
                    // Zone changes start only after this post succeeds.
                    AreaClose();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    LogUtils.i("打开电源异常：" + t.getMessage());
                    loading.dismiss();
                }
            });
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends command 0 with an empty AreaIDs array. When the reply's Ret is 0, each id in its
     * AreaIDs ticks zone id-1, so [1,3] ticks indices 0 and 2. Nothing is cleared first, so
     * existing ticks stay.
     */
    private void AlareQuery() {
        JSONObject json = new JSONObject();
        try {
            // Constants.quyu is parsed as an integer. A NumberFormatException is caught below, and
            // then no request is sent.
            json.put("Tid", Integer.parseInt(Constants.quyu));
            json.put("CtrlCmd", 0);
            json.put("DeviceID", 1);
            json.put("AreaIDs", new JSONArray());
            fh.post(Constants.CAll_URL_api + "/DeviceCtrl;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(json.toString(), "UTF-8"), "application/json", new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    LogUtils.i("查询分区", t);
                    try {
                        JSONObject json = new JSONObject(t);
                        int ret = json.optInt("Ret");
                        if (ret == 0) {
                            JSONArray AreaIDs = json.optJSONArray("AreaIDs");
                            for (int i = 0; i < AreaIDs.length(); i++) {
                                int id = AreaIDs.optInt(i);
                                ex1.get(id - 1).setIsplay(1);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    LogUtils.i("查询分区异常", strMsg);
                    loading.dismiss();
                }
            });
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        } catch (
                java.nio.charset.UnsupportedCharsetException | NumberFormatException e
                )

        {
            e.printStackTrace();
        }

    }


    /**
     * Sends command 2 for every zone id from 1 to 16, whatever is ticked, and calls AreaOpen on
     * success.
     */
    private void AreaClose() {
        JSONObject json = new JSONObject();
        JSONArray arr = new JSONArray();
        try {
            json.put("Tid", Integer.parseInt(Constants.quyu));
            json.put("CtrlCmd", 2);
            json.put("DeviceID", 1);
            // i runs from 1 to 16 inclusive, matching the sixteen seeded zone ids.
            for (int i = 1; i < 17; i++) {
                arr.put(i);
            }
            json.put("AreaIDs", arr);

            fh.post(Constants.CAll_URL_api + "/DeviceCtrl;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(json.toString(), "UTF-8"), "application/json", new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    LogUtils.i("关闭分区", t);
                    AreaOpen();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    LogUtils.i("关闭分区异常：" + t.getMessage());
                    // A failure here stops the chain, so AreaOpen is not sent.
                    toast("选择分区异常,请重试~");
                    loading.dismiss();
                }
            });
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        } catch (
                java.nio.charset.UnsupportedCharsetException | NumberFormatException e
                )

        {
            e.printStackTrace();
        }
    }


    /**
     * Sends command 1 with the ids of the zones whose isplay is exactly 1. On success it closes
     * the spinner, returns result code 101 with an empty intent and finishes.
     */
    private void AreaOpen() {
        JSONObject json0 = new JSONObject();
        JSONArray jarry = new JSONArray();
        try {
            json0.put("Tid", Integer.parseInt(Constants.quyu));
            json0.put("CtrlCmd", 1);
            json0.put("DeviceID", 1);
            for (int i = 0; i < ex1.size(); i++) {
                if (ex1.get(i).getIsplay() == 1) {
                    // The ids are the strings "1" to "16" set in initView, so parseInt turns them
                    // back into integers for the JSON array.
                    jarry.put(Integer.parseInt(ex1.get(i).getID()));
                }
            }
            json0.put("AreaIDs", jarry);
            fh.post(Constants.CAll_URL_api + "/DeviceCtrl;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(json0.toString(), "UTF-8"), "application/json", new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    LogUtils.i("打开分区", t);
                    loading.dismiss();
                    Intent intent = new Intent();
                    setResult(101, intent);
                    // The screen closes only on this final success; on failure it stays open so
                    // the user can retry.
                    finish();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    LogUtils.i("选择分区异常", strMsg);
                    toast("选择分区异常,请重试~");
                    loading.dismiss();
                }
            });
        } catch (
                JSONException e
                )

        {
            e.printStackTrace();
        } catch (
                java.nio.charset.UnsupportedCharsetException | NumberFormatException e
                )

        {
            e.printStackTrace();
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

}
