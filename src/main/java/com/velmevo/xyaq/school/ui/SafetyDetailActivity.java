/*
 * Shows one safety class: it posts the class id to the classroom details API, fills the header
 * views and builds a list of downloadable resources for the adapter. Two tabs switch between the
 * description scroll view and the resource list, moving a cursor image one third of the screen
 * wide. Downloads run per URL: DownloadTask creates or reuses a Downloader, showProgress adds a
 * bar under the row, and MyHandler advances that bar from messages until it is full. It then
 * records the file as complete and turns the row's pause button into an open button. The
 * downloaders and ProgressBars maps, both keyed by resource URL, are the state these steps share.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.TestDownLoadAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.AppDao;
import com.velmevo.xyaq.school.model.DownloadInfo;
import com.velmevo.xyaq.school.model.LoadInfo;
import com.velmevo.xyaq.school.model.ProjectInfo;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppCacheUtils;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.Downloader;
import com.velmevo.xyaq.school.util.FileOpenUtils;
import com.velmevo.xyaq.school.util.GlideLoadUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScaleAnimatorUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.MyReboundScrollView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 安全课堂详情界面
 *
 */
public class SafetyDetailActivity extends BaseActivity implements TestDownLoadAdapter.Callback {
    @Bind(R.id.tv_detail)
    TextView textView1;
    @Bind(R.id.tv_resources)
    TextView textView2;
    @Bind(R.id.tv_grade)
    TextView tv_grade;
    @Bind(R.id.iv_image)
    ImageView iv_image;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_visit)
    TextView tv_visit;
    @Bind(R.id.tv_content)
    TextView tv_item_content;
    @Bind(R.id.cursor)
    ImageView imageView;
    @Bind(R.id.scroll_layout)
    MyReboundScrollView scroll;
    @Bind(R.id.lv_download)
    ListView lv_download;
    @Bind(R.id.iv_praise)
    ImageView iv_praise;
    /**
     * Set to 0 or 1 by the two tab clicks and not read outside onClicks.
     */
    private int currentIndex;
    /**
     * Display width in pixels, filled by initTabLineWidth; the tab cursor is one third of it wide
     * and moves by the same amount.
     */
    private int screenWidth;
    @Bind(R.id.tv_title)
    TextView tv_title;
    String imageUrl;
    String sid;
    @Bind(R.id.tv_type)
    TextView tv_type;
    private String http = AppShareData.getHost();
    boolean isSelected = false;
    String localfile;
    private String imagePath = AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.files);
    /**
     * Both page links start as host plus a constant path; initView appends the class id (and, for
     * mClass, the user id) before either link is opened.
     */
    private String mPractice = http+ Constants.URL_SCHOOL_EXERCISE;
    private String mClass = http+ Constants.URL_SCHOOL_INDEX;
    @Override
    public int getTitleName() {
        return R.string.title_safety_class;
    }
    /**
     * Local records of finished downloads from AppDao; initData matches them against the server
     * list by URL, and MyHandler reloads them when a download completes.
     */
    private List<DownloadInfo> downLoad;
    public SafetyDetailActivity() {
        super(R.layout.activity_safety_detail);
    }
    /**
     * Synchronized because DownloadTask reads and writes it in doInBackground off the main thread,
     * while MyHandler removes entries on the thread that created it.
     */
    private Map<String, Downloader> downloaders = Collections.synchronizedMap(new HashMap<String, Downloader>());// 用来存放下载器
    /**
     * One bar per resource URL; it exists only while a download is in progress and is removed once
     * the bar reaches its maximum.
     */
    private Map<String, ProgressBar> ProgressBars = new HashMap<String, ProgressBar>(); // 用来存放下载组件
    @Override
    public void initView() {
        mHandler = new MyHandler(this);
        // The class id is read from the "sid" extra; it keys the details request, both page links
        // and the like flag.
        sid = (String) getIntent().getExtras().get("sid");
        // Passing true leaves the first tab's text at 18 so it looks selected on entry; onClicks
        // passes false and then enlarges only the tab that was clicked.
        resetTextView(true);
        initTabLineWidth();
        mPractice+=sid;
        mClass=mClass+sid+"&pid="+AppShareData.getUserId();
        downLoad = AppDao.getInstance(mContext).getAllInfos(1);
        SharedPreferences sp=getSharedPreferences("safety", Context.MODE_PRIVATE);
        // The like state is stored per class under "Sid" plus the id, so liking one class does not
        // affect another.
        isSelected = sp.getBoolean("Sid" + sid,false);
        if (isSelected){
            iv_praise.setImageResource(R.mipmap.ic_thumb_paress);
        }
        iv_praise.setSelected(isSelected);
        // The adapter and the activity share the same data list; initData appends to it and then
        // calls notifyDataSetChanged.
        adapter = new TestDownLoadAdapter(mContext, data,lv_download,this);
        lv_download.setAdapter(adapter);
    }
    @Override
    public void onclick(View v) {
        String imagePath = AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.audios);
        int positon = (int) v.getTag();
        ProjectInfo info = data.get(positon);
        String url = info.getProjectUrl();
        File file = new File(imagePath, url.substring(url.lastIndexOf("/") + 1));
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    List<ProjectInfo> data = new ArrayList<>();
    TestDownLoadAdapter adapter = null;
    @Override
    public void initData() {
        String url = http+"/api/classroom/details";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("class_id",sid);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("安全课堂详情", result);
                ResponseVO res = HttpUtils.getRes(result);
                if (res.getStatus().equals("1")) {
                    try {
                        JSONObject obt = new JSONObject(res.getHost());
                        tv_title.setText(obt.optString("title"));
                        tv_visit.setText(obt.optString("visit")+"人看过");
                        tv_type.setText("类别:\t"+obt.optString("type_name"));
                        tv_item_content.setText("简介:\t"+obt.optString("remark"));
                        tv_time.setText(obt.optString("create_time"));
                        // grade_type is a comma list of codes 1 to 5. Text that is not a number
                        // and codes outside that range are skipped. For example "1,3,x" gives
                        // "幼儿园、小学高年级、", with the separator kept after the last label.
                        String signle2 = obt.optString("grade_type");
                        String arr[] = signle2.split(",");
                        String grade = "";
                        for (int i = 0; i < arr.length; i++) {
                            int code;
                            try {
                                code = Integer.parseInt(arr[i]);
                            } catch (NumberFormatException e) {
                                continue;
                            }
                            switch (code) {
                                case 1:
                                    grade += "幼儿园、";
                                    break;
                                case 2:
                                    grade += "小学低年级、";
                                    break;
                                case 3:
                                    grade += "小学高年级、";
                                    break;
                                case 4:
                                    grade += "初中、";
                                    break;
                                case 5:
                                    grade += "高中、";
                                    break;
                            }
                        }
                        tv_grade.setText("学段:\t" + grade);
                        imageUrl = obt.optString("img");
                        GlideLoadUtils.getInstance().glideLoad(mContext,imageUrl,iv_image,R.mipmap.safe_news_activity_default);
                        // The listener is set only after a response arrives, and the image screen
                        // opens only when the response had a non-empty img URL.
                        iv_image.setOnClickListener(v -> {
                            if (!TextUtil.isEmpty(imageUrl)){
                                Bundle bundle = new Bundle();
                                bundle.putString(ImageShowActivity.EXTRA_IMAGE,imageUrl);
                                skip(ImageShowActivity.class,bundle,SkipType.RIGHT_IN);
                            }
                        });
                        JSONArray array = obt.optJSONArray("list");
                        // A missing "list" makes array null, so the loop adds no rows.
                        for (int i=0;array != null && i<array.length();i++){
                            JSONObject obj = (JSONObject) array.opt(i);
                            ProjectInfo model = new ProjectInfo();
                            model.setProjectName(obj.optString("title"));
                            model.setProjectUploadTime(obj.optString("create_time"));
                            model.setProjectContent(obj.optString("file_size"));
                            model.setProjectUrl(obj.optString("file_url"));
                            model.setId(obj.optString("resource_id"));
                            // A row is marked downloaded (state 1, with the stored path) at the
                            // first local record whose URL equals its file_url. If no record
                            // matches, the last comparison leaves state 0 and an empty path.
                            if (downLoad.size()>0) {
                                for (int k = 0; k < downLoad.size(); k++) {
                                    if (model.getProjectUrl().equals(downLoad.get(k).getUrl())) {
                                        model.setState(1);
                                        model.setPath(downLoad.get(k).getPath());
                                        break;
                                    } else {
                                        model.setState(0);
                                        model.setPath("");
                                    }
                                }
                            }else {
                                model.setState(0);
                                model.setPath("");
                            }
                                data.add(model);
                        }
                        // The adapter already holds the data list, so this refresh shows all rows
                        // appended above.
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    toast(res.getMsg());
                }
                }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast(R.string.server_error);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

        }

    @Override
    public void onClick(View view) {

    }

    @OnClick({R.id.iv_back,R.id.tv_resources, R.id.tv_review,R.id.tv_detail,R.id.btn_starts,R.id.iv_praise})
    public void onClicks(View view) {
        // The cursor's layout params are changed in place; setLayoutParams in each tab case makes
        // the new leftMargin take effect.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        resetTextView(false);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_detail:
                currentIndex = 0;
                textView1.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                textView1.setTextSize(18);
                if (currentIndex == 0) {
                    lp.leftMargin = 0;
                    scroll.setVisibility(View.VISIBLE);
                    lv_download.setVisibility(View.GONE);
                }
                imageView.setLayoutParams(lp);
                break;
            case R.id.tv_resources:
                currentIndex = 1;
                textView2.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                textView2.setTextSize(18);
                if (currentIndex == 1) {
                    // With a 1080-pixel screen the cursor moves to a left margin of 360, matching
                    // its width of 1080 / 3 from initTabLineWidth.
                    lp.leftMargin = (int) (screenWidth * 1.0 / 3);
                    scroll.setVisibility(View.GONE);
                    lv_download.setVisibility(View.VISIBLE);
                }
                imageView.setLayoutParams(lp);
                break;
            case R.id.tv_review:
                LogUtils.i("url课后习题", mPractice);
                bundle.putString("link", mPractice);
                bundle.putString("title","课后习题");
                skip(PreviewActivity.class,bundle,SkipType.RIGHT_IN);
                break;
            case R.id.btn_starts:
                LogUtils.i("url安全课", mClass);
                Bundle bundle1 = new Bundle();
                bundle1.putString("link", mClass);
                bundle1.putString("title","安全课");
                skip(PreviewActivity.class,bundle1, SkipType.RIGHT_IN);
                break;

            case R.id.iv_back:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.iv_praise:
                // The selected state of iv_praise is the current like flag. Each tap flips it,
                // swaps the icon, plays the scale animation and writes the new value under the
                // same per-class key that initView reads.
                SharedPreferences sp = getSharedPreferences("safety", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();
                if (!iv_praise.isSelected()) {
                    ed.putBoolean("Sid"+sid, true);
                    iv_praise.setImageResource(R.mipmap.ic_thumb_paress);
                    iv_praise.setSelected(true);
                    ScaleAnimatorUtils.setScalse(iv_praise);
                    toast("点赞");
                } else {
                    ed.putBoolean("Sid"+sid, false);
                    iv_praise.setImageResource(R.mipmap.ic_thumb);
                    iv_praise.setSelected(false);
                    ScaleAnimatorUtils.setScalse(iv_praise);
                    toast("取消点赞");
                }
                // commit writes the preference synchronously, so the flag is stored before the
                // break.
                ed.commit();
                break;
        }

    }

    /**
     * Reads the display width and sizes the tab cursor to a third of it. It must run before any
     * tab click, because onClicks uses screenWidth for the second tab's offset.
     */
    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = (screenWidth / 3);
        imageView.setLayoutParams(lp);
    }

    /**
     * Returns both tabs to the normal color. The flag only picks 18 or 16 for the first tab's
     * size; the second tab is always set to 16.
     */
    private void resetTextView(boolean flag) {
        textView1.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color));
        if (flag) {
            textView1.setTextSize(18);
        } else {
            textView1.setTextSize(16);
        }
        textView2.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color));
        textView2.setTextSize(16);
    }
    /**
     * Adds a bar only when the URL has none yet. Its maximum is the file size and its start value
     * is the amount already completed, so a resumed download starts partway. A size of -1 shows a
     * no-data toast and adds no bar, so MyHandler then has nothing to advance.
     */
    private void showProgress(LoadInfo loadInfo, String url,View v) {
        ProgressBar bar = ProgressBars.get(url);
        if (bar == null) {// 加载已经下载的组件，一开始会为null
            if(loadInfo.getFileSize()==-1){
                toast("暂无数据,无法下载");
            }else {
                try {
                    bar = new ProgressBar(SafetyDetailActivity.this, null,
                            android.R.attr.progressBarStyleHorizontal);
                    bar.setMax(loadInfo.getFileSize());
                    bar.setProgress(loadInfo.getComplete());
                    this.ProgressBars.put(url, bar);
                    // The bar is 20 pixels tall and is added to the LinearLayout two levels above
                    // the clicked view, under that resource row.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20);
                    ((LinearLayout) v.getParent().getParent()).addView(bar, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Finds the resource by the title text of the clicked row; with several rows of the same
     * title, the last match in data decides the URL. The file is saved in the files cache folder
     * under the URL's last path segment.
     */
    public void startDownload(View v){
        String resouceName = ((TextView) ((LinearLayout) v.getParent()).findViewById(R.id.tv_title)).getText().toString();
        String url=null;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getProjectName().equals(resouceName)) {
                url = data.get(i).getProjectUrl();

            }
        }
        localfile = imagePath +"/"+url.substring(url.lastIndexOf("/") + 1);
        // Passed as a string because AsyncTask parameters are all strings here; doInBackground
        // parses it back to an int.
        String threadcount = "5";
        DownloadTask downloadTask = new DownloadTask(v);
        downloadTask.execute(url, localfile, threadcount);
    }
    /**
     * The same button either opens a finished file or pauses a running download, chosen by its
     * label. MyHandler sets that label to "打开" when a download completes.
     */
    public void pauseDownload(View v) {
        LinearLayout layout = (LinearLayout) v.getParent();
        String resouceName = ((TextView) layout.findViewById(R.id.tv_title)).getText().toString();
        TextView btn_pause = layout.findViewById(R.id.btn_pause);
        if (btn_pause.getText().toString().equals("打开")) {
            String path = null;
            // The path comes from the local records whose URL belongs to a row with this title;
            // with no such record it stays null and the not-found toast is shown.
            for (int i = 0; i < downLoad.size(); i++) {
                for (int k = 0; k < data.size(); k++) {
                    if (downLoad.get(i).getUrl().equals(data.get(k).getProjectUrl())
                            && data.get(k).getProjectName().equals(resouceName)) {
                        path = downLoad.get(i).getPath();
                        break;
                    }
                }
            }
            if (TextUtil.isEmpty(path)) {
                toast("文件不存在");
            } else {
                FileOpenUtils.openFile(SafetyDetailActivity.this, new File(path));
            }
        } else {
            // Pausing looks up the running Downloader by the row's URL in downloaders, then shows
            // the start button again so the download can be resumed through startDownload.
            String url = null;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getProjectName().equals(resouceName)) {
                    url = data.get(i).getProjectUrl();
                }
            }
            Downloader loader = downloaders.get(url);
            loader.pause();
            View vvv = (View) v.getParent();
            TextView btn_start = vvv.findViewById(R.id.ib_download);
            btn_pause.setVisibility(View.GONE);
            btn_start.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Static handler holding only a weak reference to the activity, so queued messages do not keep
     * it reachable. It handles what == 1, the progress message: the bundle carries url and path,
     * and arg1 holds the number of units just received.
     */
    public static class MyHandler extends Handler {

        private WeakReference<Context> reference;

        public MyHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            SafetyDetailActivity activity = (SafetyDetailActivity) reference.get();
            switch (msg.what) {
                /* 正在下载 */
                case 1:
                    Bundle b = msg.getData();
                    String url = b.getString("url");
                    String path = b.getString("path");
                    int length = msg.arg1;
                    ProgressBar bar = activity.ProgressBars.get(url);
                    if (bar != null) {
                        // 设置进度条按读取的length长度更新
                        bar.incrementProgressBy(length);
                        // Completion is detected only when progress equals the bar's maximum, the
                        // file size set in showProgress.
                        if (bar.getProgress() == bar.getMax()) {
                            // 下载完成之后销毁progressBar
                            LinearLayout layout = (LinearLayout) bar.getParent();
                            // On completion the bar is removed and its map entry is dropped. The
                            // downloader is reset and removed from downloaders, so a later start
                            // builds a new one.
                            layout.removeView(bar);
                            activity.ProgressBars.remove(url);
                            Downloader loader = activity.downloaders.get(url);
                            loader.reset();
                            // 下载完成，需要在下载器集合中将其删除
                            activity.downloaders.remove(url);
                            // 设置下载按钮为完成状态
                            AppDao.getInstance(mContext).updataComplete(1, url, path);
                            // The layout here is the bar's former parent row. The start button is
                            // hidden and the pause button, relabeled "打开", now opens the file.
                            // Reloading downLoad lets pauseDownload find the new path.
                            TextView btn_start = layout.findViewById(R.id.ib_download);
                            TextView btn_pause = layout.findViewById(R.id.btn_pause);
                            btn_start.setVisibility(View.GONE);
                            btn_pause.setText("打开");
                            activity.downLoad = AppDao.getInstance(mContext).getAllInfos(1);
                        }
                    }
                    break;
            }
        }


    }
    /**
     * Inner task, so it uses the activity's downloaders map and mHandler. The parameters are URL,
     * local file and thread count, in that order.
     */
    class DownloadTask extends AsyncTask<String, Integer, LoadInfo> {
        Downloader downloader = null;
        View view = null;
        String urlstr = null;

        public DownloadTask(View v){
              this.view = v;
        }
        @Override
        protected void onPreExecute() {
            View vvv = (View) view.getParent();
            TextView btn_start = vvv.findViewById(R.id.ib_download);
            TextView btn_pause = vvv.findViewById(R.id.btn_pause);
            btn_start.setVisibility(View.GONE);
            btn_pause.setVisibility(View.VISIBLE);
        }

        @Override
        protected LoadInfo doInBackground(String... params) {
            urlstr = params[0];
            String localfile = params[1];
            int threadcount = Integer.parseInt(params[2]);
            // 初始化一个downloader下载器
            downloader = downloaders.get(urlstr);
            if (downloader == null) {
                downloader = new Downloader(urlstr, localfile, threadcount,
                        SafetyDetailActivity.this, mHandler);
                downloaders.put(urlstr, downloader);
            }
            if (downloader.isdownloading())
                return null;
            return downloader.getDownloaderInfors();
        }

        @Override
        protected void onPostExecute(LoadInfo loadInfo) {
            if (loadInfo != null) {
                showProgress(loadInfo,urlstr, view);
                downloader.download();

            }
        }


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every queued message, so no progress update reaches MyHandler after the activity
        // is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
    MyHandler mHandler ;
}
