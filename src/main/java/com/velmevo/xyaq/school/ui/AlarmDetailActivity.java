/*
 * Shows one alarm record, loaded by the flow_id from the launching intent. initView prepares two
 * list adapters, one for room-log lines and one for image thumbnails, and initData fetches the
 * record, fills the text fields and then picks the extra sections to show from the record's type.
 * Type "2" shows images and video, type "3" shows video and the room log, and any other type
 * except "1" closes the page after a short delay. Tapping a thumbnail opens the image viewer and
 * tapping the video section opens the player.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.AlarmCallModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.MyGridView;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 报警记录详情
 */
public class AlarmDetailActivity extends BaseActivity {
    /**
     * Type codes compared with the record's type: "1" adds nothing, "2" adds images and video, "3"
     * adds video and the room log.
     */
    public final static String ALARM_TYPE_1 = "1";
    public final static String ALARM_TYPE_2 = "2";
    public final static String ALARM_TYPE_3 = "3";


    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.layout_user)
    LinearLayout layout_user;
    @Bind(R.id.layout_image)
    LinearLayout layout_image;
    @Bind(R.id.layout_video)
    LinearLayout layout_video;
    @Bind(R.id.tvType)
    TextView tvType;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.gvImage)
    MyGridView gvImage;
    @Bind(R.id.ivVideo)
    ImageView ivVideo;
    @Bind(R.id.line_img)
    View line_img;
    @Bind(R.id.line_video)
    View line_video;
    @Bind(R.id.myListview)
    MyListView myListview;

    /**
     * Taken from the launching intent's "flow_id" extra and sent as the detail query parameter.
     */
    private String mFlowId;
    CommonAdapter<String> adapter;
    /**
     * Room-log lines are added to this list and then the adapter is notified, so the same list
     * object must stay in use.
     */
    List<String> logs;

    /**
     * Image URLs from the record are appended here and also passed whole to the image viewer.
     */
    ArrayList<String> imgArr;
    CommonAdapter<String> imageAdapter;

    AlarmCallModel data;
    /**
     * Stays "0" until a record loads, then holds the record's type.
     */
    public String mAlarmType="0";

    public AlarmDetailActivity() {
        super(R.layout.activity_alarm_detail);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getTitleName() {
        return R.string.title_alarm_detail;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));

        Bundle bundle = getIntent().getExtras();
        mFlowId = bundle.getString("flow_id");

        logs=new ArrayList<>();
        adapter=new CommonAdapter<String>(this, logs, R.layout.list_item_alarm_user) {
            @Override
            public void convert(MyViewHolder holder, String model) {
                holder.setText(R.id.tv_title,model);
            }
        };
        myListview.setAdapter(adapter);


        imgArr=new ArrayList<>();
        imageAdapter=new CommonAdapter<String>(mContext,imgArr,R.layout.list_item_image) {
            @Override
            public void convert(MyViewHolder holder, String model) {
                // These items are still images, so the play icon in the shared item layout is
                // hidden.
                holder.getView(R.id.iv_play).setVisibility(View.GONE);
                ImageUtils.display((ImageView) holder.getView(R.id.iv_image),model,8);
            }
        };
        gvImage.setAdapter(imageAdapter);
        gvImage.setOnItemClickListener((parent, view, position, id) -> {
            // The full list is passed, opened at the tapped position.
            bundle.putInt(ImageShowActivity.EXTRA_INDEX, position);
            bundle.putStringArrayList(ImageShowActivity.EXTRA_IMAGES,imgArr);
            skip(ImageShowActivity.class,bundle, SkipType.RIGHT_IN);
        });
    }

    @Override
    public void initData() {
        // The loader is dismissed in onFinished, which runs after both success and error.
        loading.show();
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/callPolice/detail");
        params.addQueryStringParameter("flow_id", mFlowId);
        params.addQueryStringParameter("platform", "Android");

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("result："+result);
                // An empty response shows nothing and leaves the page blank apart from dismissing
                // the loader.
                if (!TextUtil.isEmpty(result)) {
                    try {
                        ResponseVO res = HttpUtils.getRes(result);
                        // The payload returned by res.getHost() is parsed as the record; a parse
                        // failure falls through to the catch below.
                        data= JSON.parseObject(res.getHost(),AlarmCallModel.class);
                        if(data!=null){
                            //告警类型
                            mAlarmType=TextUtil.isEmptyText(data.type);
                            tvType.setText(TextUtil.isEmptyText(data.type_name));
                            tvName.setText(TextUtil.isEmptyText(data.user_name));
                            tvDate.setText(TextUtil.isEmptyText(data.create_time));
                            tvAddress.setText(TextUtil.isEmptyText(data.address,"无"));
                            if(mAlarmType.equals(ALARM_TYPE_1)){
                                //无需额外展示
                            }else if(mAlarmType.equals(ALARM_TYPE_2)){
                                layout_image.setVisibility(View.VISIBLE);
                                layout_video.setVisibility(View.VISIBLE);
                                // The video thumbnail is loaded only when a preview URL is
                                // present; the section is shown either way.
                                if(!TextUtil.isEmpty(data.video_img)){
                                    ImageUtils.display(ivVideo,data.video_img);
                                }
                                line_video.setVisibility(View.VISIBLE);
                                line_img.setVisibility(View.VISIBLE);
                                // URLs are appended to the existing list rather than replacing it,
                                // then the grid is refreshed.
                                if(data.img_arr!=null&&data.img_arr.size()>0){
                                    for(String url:data.img_arr){
                                        imgArr.add(url);
                                    }
                                    imageAdapter.notifyDataSetChanged();
                                }
                            }else if(mAlarmType.equals(ALARM_TYPE_3)){
                                // Type "3" hides the image section and shows the user section,
                                // which holds the room-log list.
                                layout_image.setVisibility(View.GONE);
                                line_img.setVisibility(View.GONE);
                                layout_user.setVisibility(View.VISIBLE);

                                layout_video.setVisibility(View.VISIBLE);
                                line_video.setVisibility(View.VISIBLE);
                                if(!TextUtil.isEmpty(data.video_img)){
                                    ImageUtils.display(ivVideo,data.video_img);
                                }
                                if(data.room_log!=null&&data.room_log.length>0){
                                    logs.addAll(Arrays.asList(data.room_log));
                                    adapter.notifyDataSetChanged();
                                }

                            }else{
                                // An unmatched type shows a toast and finishes the page 1000 ms
                                // later, after the text fields have already been filled.
                                new Handler().postDelayed(() -> {
                                    toast("告警详情未匹配，即将退出");
                                    defaultFinish(SkipType.RIGHT_OUT);
                                }, 1000);
                            }
                            // This listener is set whenever a record was parsed, whatever its
                            // type.
                            layout_video.setOnClickListener(v -> {
                                if(TextUtil.isEmpty(data.video)){
                                    ToastUtils.show("无报警视频");
                                }else{
                                    // This new bundle carries only the video URL and its preview
                                    // image, not the page's own extras.
                                    Bundle bundle=new Bundle();
                                    bundle.putString("url",data.video);
                                    bundle.putString("urlImage",data.video_img);
                                    skip(MyVideoPlayer.class,bundle,SkipType.RIGHT_IN);
                                }
                            });
                        } else {
                            toast("未获取到任何数据");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("数据解析异常："+e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors show the server-error text followed by the exception message.
                toast(getString(R.string.server_error) + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }

}
