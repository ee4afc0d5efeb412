/*
 * Screen for cancelling a reported hazard. It shows details passed in as intent extras (type,
 * content, address, status, deadline hours, up to three pictures and a video thumbnail), lets the
 * user pick a cancel reason from a bottom popup list, and posts the cancellation. initView
 * registers click listeners and builds the popup once, initData fills the views, and onClick
 * routes the submit, picture, video and reason taps. A picked reason stores its id in category and
 * its name in danger_revoke1, and the submit path reads both.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.CallVO;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DangerRevokeActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;

    @Bind(R.id.hidden_img1)
    ImageView hidden_img1;

    @Bind(R.id.hidden_img2)
    ImageView hidden_img2;

    @Bind(R.id.hidden_img3)
    ImageView hidden_img3;

    @Bind(R.id.hidden_video)
    ImageView hidden_video;

    @Bind(R.id.hidden_content)
    TextView hidden_content;

    @Bind(R.id.tv_type)
    TextView tv_type;

    @Bind(R.id.tv_loc)
    TextView tv_loc;

    @Bind(R.id.tv_state)
    TextView tv_state;

    @Bind(R.id.tv_time)
    TextView tv_time;

    @Bind(R.id.danger_revoke1)
    TextView danger_revoke1;

    @Bind(R.id.notice_send2)
    TextView notice_send2;

    @Bind(R.id.btn_submit)
    Button btn_submit;

    private PopupWindow pop2;
    private ListView pop_ls2;
    /**
     * Id of the chosen reason, sent as "status"; it stays null until a list item is tapped.
     */
    private String category;

    private TextView pop2_tv;

    private String image1;
    private String image2;
    private String image3;
    private String video_img;
    private String video_url;

    private String id;

    /**
     * Reason options, loaded once when the activity is constructed and shown in the popup list.
     */
    private List<CallVO> categoryarrlist = CommonUtil.getDangerCause();
    /**
     * URLs of the pictures actually shown, in the order 1, 2, 3; the whole list goes to the image
     * viewer whichever thumbnail is tapped.
     */
    ArrayList<String> images = new ArrayList<>();

    public DangerRevokeActivity() {
        super(R.layout.activity_danger_revoke);
    }

    @Override
    public int getTitleName() {
        return R.string.tv_danger_revoke;
    }

    @Override
    public void initView() {
        mTitleBarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg_w));
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        mTitleBarView.setTitleText(getTitleName());
        // The back button closes the screen directly, so onClick has no case for it.
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        danger_revoke1.setOnClickListener(this);
        hidden_video.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        hidden_img1.setOnClickListener(this);
        hidden_img2.setOnClickListener(this);
        hidden_img3.setOnClickListener(this);
        hidden_video.setOnClickListener(this);
        // The popup must exist before any tap on danger_revoke1, because onClick uses pop2,
        // pop_ls2 and pop2_tv.
        initPop2();
    }

    @Override
    public void initData() {
        // id and the media URLs are kept in fields for onClick; the other extras are only
        // displayed.
        id = getIntent().getStringExtra("id");
        String content = getIntent().getStringExtra("hidden_content");
        String address = getIntent().getStringExtra("hidden_address");
        String Dangerstatus = getIntent().getStringExtra("Dangerstatus");
        String do_time = getIntent().getStringExtra("do_time");
        image1 = getIntent().getStringExtra("image1");
        image2 = getIntent().getStringExtra("image2");
        image3 = getIntent().getStringExtra("image3");
        video_img = getIntent().getStringExtra("video_img");
        video_url = getIntent().getStringExtra("video_url");
        String type = getIntent().getStringExtra("type");
        tv_type.setText(type);
        hidden_content.setText(content);
        tv_loc.setText(address);
        // do_time is shown as a number of hours, for example "24" becomes "24小时内".
        tv_time.setText(do_time + "小时内");
        // Only codes 0, 1, 3 and 6 set a label; any other code leaves tv_state as the layout has
        // it.
        switch (Dangerstatus) {
            case "0":
                tv_state.setText("新上报,待指派");
                break;
            case "1":
                tv_state.setText("已指派,待处理");
                break;
            case "3":
                tv_state.setText("已处理，待验收");
                break;
            case "6":
                tv_state.setText("已验收");
                break;
        }
        // Each present picture is shown and appended to images, so the list never holds an empty
        // entry.
        if (!TextUtil.isEmpty(image1))
            setImage(hidden_img1, image1);
        if (!TextUtil.isEmpty(image2))
            setImage(hidden_img2, image2);
        if (!TextUtil.isEmpty(image3))
            setImage(hidden_img3, image3);
        // The video thumbnail is not added to images; tapping it opens the player instead.
        if (!TextUtil.isEmpty(video_img)) {
            hidden_video.setVisibility(View.VISIBLE);
            ImageUtils.display(hidden_video, video_img, 6);
        }
    }

    /**
     * Records the URL and then displays it, which keeps images in step with the visible
     * thumbnails.
     */
    private void setImage(ImageView imageView, String url) {
        images.add(url);
        imageView.setVisibility(View.VISIBLE);
        ImageUtils.display(imageView, url, 6);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Submitting is refused while the reason label is empty; picking a list item fills
                // that label.
                if (danger_revoke1.getText().toString().length() == 0) {
                    toast("撤销原因不能为空");
                    return;
                }
                loading.setText("正在撤销...");
                loading.show();
                // POST with the hazard id, the reason id as "status" and notice_send2's text as
                // "text".
                RequestParams params = new RequestParams(AppShareData.getHost() + "/index.php/api/dangerv2/cancel");
                params.addBodyParameter("id", id);
                params.addBodyParameter("status", category);
                params.addBodyParameter("text", notice_send2.getText().toString());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ResponseVO rs = HttpUtils.getRes(s);
                        // Status "1" reports RESULT_OK and closes; the server message is shown
                        // either way, and onFinished dismisses loading again.
                        if (rs.getStatus().equals("1")) {
                            setResult(RESULT_OK);
                            defaultFinish(SkipType.RIGHT_OUT);
                        }
                        toast(rs.getMsg());
                        loading.dismiss();
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Failure shows a fixed retry message; onFinished still dismisses the
                        // loading dialog.
                        toast("撤销失败，请稍后重试");

                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {
                        loading.dismiss();
                    }
                });
                break;
            case R.id.hidden_img1:
            case R.id.hidden_img2:
            case R.id.hidden_img3:
                // All three thumbnails open the same viewer with the full images list.
                Bundle bundle = new Bundle();
                bundle.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, images);
                skip(ImageShowActivity.class, bundle, SkipType.RIGHT_IN);
                break;
            case R.id.hidden_video:
                // 与隐患详情一样，点击视频缩略图全屏播放
                Bundle videoBundle = new Bundle();
                videoBundle.putString("url", video_url);
                videoBundle.putString("urlImage", video_img);
                skip(MyVideoPlayer.class, videoBundle, SkipType.RIGHT_IN);
                break;
            case R.id.danger_revoke1:
                // A new adapter is set each time the popup opens. The popup sits at the bottom of
                // the window and dims the screen to 0.8 alpha; the dismiss listener in initPop2
                // restores full opacity.
                pop2_tv.setText("撤销原因");
                pop_ls2.setAdapter(new Myadapter2(categoryarrlist));
                pop2.showAtLocation(btn_submit, Gravity.BOTTOM, 0, 0);
                Util.backgroundAlpha(this, 0.8f);
                break;
        }
    }


    private void initPop2() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.sercet_pop2,
                null);
        pop_ls2 = v.findViewById(R.id.eme_deatil_list);
        pop2_tv = v.findViewById(R.id.pop2_tv);
        pop2 = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Being focusable and touchable outside lets an outside tap or back close the popup, which
        // also runs the alpha restore.
        pop2.setFocusable(true);
        pop2.setAnimationStyle(R.style.popwin_anim_style);
        pop2.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_e));
        pop2.setOutsideTouchable(true);
        pop2.setOnDismissListener(() -> Util.backgroundAlpha(DangerRevokeActivity.this, 1.0f));
    }

    /**
     * Lists CallVO reasons. Tapping a row stores its id in category, closes the popup and shows
     * its name in danger_revoke1.
     */
    class Myadapter2 extends BaseAdapter {

        private List<CallVO> ls;
        private TextView tv_item_title;


        public Myadapter2(List<CallVO> ls) {
            super();
            this.ls = ls;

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
            // Inflates a new row on every call rather than reusing convertView.
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_title, null);
            tv_item_title = view.findViewById(R.id.tv_item_title);
            // The lambda captures position rather than the shared tv_item_title field, which each
            // row overwrites, so every row keeps its own item.
            tv_item_title.setOnClickListener(v -> {
                category = ls.get(position).getId();
                if (pop2.isShowing()) {
                    pop2.dismiss();
                }
                danger_revoke1.setText(ls.get(position).getName());
            });
            tv_item_title.setText(ls.get(position).getName());
            return view;
        }
    }
}
