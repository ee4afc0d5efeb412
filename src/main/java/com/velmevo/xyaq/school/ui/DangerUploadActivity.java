/*
 * Collects a safety-hazard report: description, location, category, responsible leader, up to
 * three photos and an optional short video. Depending on the "tag" extra, the report is either
 * posted to the server or stored in the local database. initView reads the extras, starts fetching
 * leaders and categories from the checkteam endpoint, builds the leader popup and lays out the
 * photo grid. Photo picks and the video result arrive in onActivityResult, which appends to the
 * parallel lists image_path and bmp and rebuilds the grid. btn_submit validates with CheckNull,
 * then calls SaveLocalDangers for tags 2 and 5 or uploadHidden for every other tag; a successful
 * upload that carries an sid also calls change.
 */
package com.velmevo.xyaq.school.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseFragmentActivity;
import com.velmevo.xyaq.school.db.DBHandler;
import com.velmevo.xyaq.school.im.ui.VideoActivity;
import com.velmevo.xyaq.school.model.BaseItem;
import com.velmevo.xyaq.school.model.CallVO;
import com.velmevo.xyaq.school.model.DangerModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.BitmapUtil;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.ActionSheetDialog.SheetItemColor;
import com.velmevo.xyaq.school.view.SwitchButton;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.VideoInputDialog2;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @describe 安全隐患上报
 */
public class DangerUploadActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;

    @Bind(R.id.hidden_content)
    EditText hidden_content;
    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.hidden_address)
    TextView hidden_address;
    @Bind(R.id.check)
    SwitchButton check;
    @Bind(R.id.layout_type)
    LinearLayout layoutType;
    @Bind(R.id.is_processed)
    LinearLayout is_processed;
    @Bind(R.id.tv_people)
    EditText tv_people;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.tv_nowstate)
    CheckBox tv_nowstate;
    @Bind(R.id.addaudio)
    ImageView addaudio;
    /**
     * image_path and bmp stay parallel, so index i in each refers to the same photo.
     * onActivityResult appends to both, and the grid's delete button removes the same index from
     * both; SaveLocalDangers and uploadHidden read paths while counting bitmaps.
     */
    public ArrayList<String> image_path = new ArrayList();
    public List<Bitmap> bmp = new ArrayList();
    private String host;

    /**
     * Selects the mode. Tags 2 and 5 store the report locally and relabel the button "保存". Tag 7
     * carries sid and sType for change(). Any other value, including the default 0, uploads
     * directly.
     */
    private int tag = 0;
    public static final int DANGER_TYPE_0 = 0;
    public static final int DANGER_TYPE_2 = 2;
    public static final int DANGER_TYPE_5 = 5;//安全督查
    public static final int DANGER_TYPE_7 = 7;

    String filePath;
    /**
     * Hazard category id sent as "category". It stays "0" until a type is picked in CreateDialog,
     * and picking an entry whose id is "-1" also stores "0".
     */
    String nType = "0";
    List<BaseItem> mType = new ArrayList<>();
    private PopupWindow pop2;
    private ListView pop_ls2;

    private TextView pop2_tv;
    /**
     * Despite its name, this holds the selected leader's id (leader_id). It is filled from the
     * first teamarr entry and then from a popup row click, and it is sent as leader_id.
     */
    private String category = "";

    /**
     * Leader choices parsed from teamarr; Myadapter2 shows them in the popup.
     */
    private List<CallVO> categoryarrlist = new ArrayList<>();
    /**
     * Remote video address from the recording result (request 2000). Code elsewhere tests whether
     * it is empty to decide whether the report has a video.
     */
    private String videourl = "";
    /**
     * Holds the most recently decoded photo; onDestroy recycles it.
     */
    Bitmap bitmap;
    private String itemId;
    private String taskId;
    private String sid;
    private String sType;

    public DangerUploadActivity() {
        super(R.layout.activity_upload_danger);
    }

    /**
     * Nothing in this class assigns another value, so the empty title is what both
     * SaveLocalDangers and uploadHidden send.
     */
    String mDangerTitle = "";//隐患标题

    @Override
    public void initData() {
    }

    @Override
    public int getTitleName() {
        return R.string.title_upload_danger;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeftOnclickListener(this);
        mTitleBarView.setBtnLeft(R.mipmap.ic_back1, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        host = AppShareData.getHost();

        // Reading the extras is wrapped so that any exception is only printed. The screen then
        // continues with whatever tag and fields were set before the failure, which is default
        // upload mode if nothing was set yet.
        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                tag = b.getInt("tag", DANGER_TYPE_0);
                // Tags 2 and 5 keep itemId and taskId for the local record and prefill the
                // description; the is_processed row is shown only for tag 2.
                if (tag == DANGER_TYPE_5 || tag == DANGER_TYPE_2) {
                    itemId = b.getString("itemId");
                    taskId = b.getString("taskId");
                    hidden_content.setText(b.getString("content"));
                    btn_submit.setText("保存");
                    if (tag == DANGER_TYPE_2) {
                        is_processed.setVisibility(View.VISIBLE);
                    } else {
                        is_processed.setVisibility(View.GONE);
                    }
                } else if(tag == DANGER_TYPE_7){
                    sType=b.getString("sType");
                    sid=b.getString("sid");
                    hidden_content.setText(b.getString("content"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        layoutType.setOnClickListener(this);
        // The recorder dialog opens only when requestVideo reports that the permissions are
        // already held. Otherwise the permissions are requested and the user has to tap again
        // after granting them.
        addaudio.setOnClickListener(v -> {
            if (mContext instanceof FragmentActivity) {
                if (requestVideo((FragmentActivity) mContext))
                    VideoInputDialog2.show(((FragmentActivity) mContext).getSupportFragmentManager());
            }
        });
        // getCheckTeam returns before its response arrives. initPop2 runs synchronously right
        // after it, so pop2 and pop_ls2 already exist by the time the response installs the
        // tv_people listener that uses them.
        getCheckTeam();
        initPop2();
        gridviewInit();
    }

    public void getCheckTeam() {
        // Loads the enterprise's safety leaders and hazard categories. On status 1 it preselects
        // the first leader, fills categoryarrlist and mType, and only then makes tv_people open
        // the leader popup.
        String url = AppShareData.getHost() + "/index.php/Api/Danger/checkteam.html";

        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("安全主任", result);
                try {
                    JSONObject obt = new JSONObject(result);
                    if (obt.optInt("status") == 1) {
                        JSONArray jsonArray = obt.optJSONArray("teamarr");
                        if (jsonArray.length() > 0) {
                            // The first entry becomes the default choice. For example, teamarr
                            // [{"leader_id":"8","leader_name":"A"}, …] puts "A" in tv_people and
                            // "8" in category before the user opens the popup.
                            tv_people.setText(jsonArray.getJSONObject(0).getString("leader_name"));
                            category = jsonArray.getJSONObject(0).getString("leader_id");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obt2 = jsonArray.getJSONObject(i);
                                CallVO callVO = new CallVO();
                                callVO.setId(obt2.optString("leader_id"));
                                callVO.setName(obt2.optString("leader_name"));
                                categoryarrlist.add(callVO);
                            }
                        }

                        // 隐患类别（与隐患详情的 categoryarr 同样为 id、name）
                        JSONArray types = obt.optJSONArray("categoryarr");
                        // The null check in the loop condition means a response without
                        // categoryarr adds no types, so tapping layout_type later does nothing.
                        for (int i = 0; types != null && i < types.length(); i++) {
                            BaseItem item = new BaseItem();
                            item.setId(types.getJSONObject(i).optString("id"));
                            item.setTitle(types.getJSONObject(i).optString("name"));
                            mType.add(item);
                        }

                        // This listener is installed only after a status-1 response, so before
                        // that, or after a failed load, tapping tv_people does not open the popup.
                        // An empty leader list shows a toast instead.
                        tv_people.setOnClickListener(v -> {
                            if (categoryarrlist.size() > 0) {
                                pop2_tv.setText("安全主任");
                                pop_ls2.setAdapter(new Myadapter2(categoryarrlist));
                                pop2.showAtLocation(btn_submit, Gravity.BOTTOM, 0, 0);
                                //设置背景逐渐变暗
                                Util.backgroundAlpha(DangerUploadActivity.this, 0.8f);
                            } else {
                                ToastUtils.show("学校暂未设置隐患负责人");
                            }

                        });

                    } else {
                        // A status other than 1 shows the server's msg text and leaves the lists
                        // empty.
                        toast(obt.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure is shown as the exception's text; no retry is made.
                toast(ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Returns true only when the recorder may open. Below API 23 permissions are granted at
     * install time, so it returns true at once. On API 23 and above, any of CAMERA or RECORD_AUDIO
     * not yet held are requested together with request code 100, and the method returns false. The
     * grant result is not awaited here; the next tap checks again.
     */
    private boolean requestVideo(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsList = new ArrayList<>();
            if ((context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                permissionsList.add(Manifest.permission.CAMERA);
            }
            if ((context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
                permissionsList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissionsList.size() != 0) {
                context.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        100);
                return false;
            } else {
                int hasWriteContactsPermission = context.checkSelfPermission(Manifest.permission.CAMERA);
                if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                    context.requestPermissions(new String[]{Manifest.permission.CAMERA},
                            100);
                    return false;
                }
                return true;
            }

        }
        return true;
    }

    private void initPop2() {
        // Builds the leader popup once. Its list adapter and heading are set each time tv_people
        // is tapped, so the popup always shows the current categoryarrlist.
        View view = LayoutInflater.from(mContext).inflate(R.layout.sercet_pop2, null);
        pop_ls2 = view.findViewById(R.id.eme_deatil_list);
        pop2_tv = view.findViewById(R.id.pop2_tv);
        pop2 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Being focusable and outside-touchable, with a background drawable set, lets a touch
        // outside the popup close it, and that triggers the dismiss listener below.
        pop2.setFocusable(true);
        pop2.setAnimationStyle(R.style.popwin_anim_style);
        pop2.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_e));
        pop2.setOutsideTouchable(true);
        // Undoes the 0.8 dimming applied when the popup was shown.
        pop2.setOnDismissListener(() -> {
            //弹出窗隐藏时恢复屏幕正常背景
            Util.backgroundAlpha(this, 1.0f);
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn_left:
                Close();
                break;
            case R.id.layout_type:// 弹出选择框-隐患类别
                // The titles are copied in mType order, so the index the dialog reports maps
                // straight back to mType in CreateDialog. When no types were loaded, no dialog
                // opens.
                String[] data2 = new String[mType.size()];
                if (mType.size() > 0) {
                    for (int i = 0; i < mType.size(); i++) {
                        data2[i] = mType.get(i).getTitle();
                    }
                    CreateDialog(tv_type, "隐患类别", data2);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // 没有输入框获得焦点时（如先点图片）getCurrentFocus 为 null
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        final int position = i;
        // The cell at index bmp.size() is the trailing add cell. For example, with two photos,
        // cells 0 and 1 are photos and cell 2 adds a new one.
        if (position == bmp.size()) {

            if (bmp.size() > 3) {
                BaseFragmentActivity.toast("图片添加已达到上限");
            } else {
                new ActionSheetDialog(this).builder().setTitle("图片来源")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("拍照", SheetItemColor.BG,
                                which -> {
                                    Intent i1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The camera app writes the full image to this uri, and case 2
                                    // later reads it from IntentUtils.mediaFile. From Android N
                                    // on, the write grant flag lets the camera app write to the
                                    // content uri.
                                    i1.putExtra(MediaStore.EXTRA_OUTPUT, IntentUtils.getOutputMediaFileUri(this));
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        i1.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    }
                                    startActivityForResult(i1, 2);

                                })
                        .addSheetItem("从手机相册选取", SheetItemColor.BG,
                                which -> {
                                    startActivityForResult(IntentUtils.invokeGallery(), 1);
                                }).show();
            }

        } else {
            // Any other cell opens a preview of the local files starting at the tapped photo,
            // using the whole image_path list as the gallery.
            Bundle bundle = new Bundle();
            bundle.putInt(ImageShowActivity.EXTRA_INDEX, position);
            bundle.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, image_path);
            bundle.putBoolean(ImageShowActivity.EXTRA_IS_URL, false);
            skip(ImageShowActivity.class, bundle, 101);
        }
    }

    public void gridviewInit() {
        // Rebuilds the adapter and resizes the grid after every change to the photo lists, then
        // scrolls the strip to its end.
        final int width;
        /*判断组件长度，图片数量，定义组件长度*/
        final GridAdapter gridimageadapt = new GridAdapter(this);
        /*这个参数表示默认选中第N项*/
        gridimageadapt.setSelectId(0);
        int dd;
        /*判断图片是否少于3张*/
        if (bmp.size() < 3) {
            dd = bmp.size() + 1;
        } else {
            dd = bmp.size();
        }
        /*定位长度*/
        width = ScreenUtil.width * dd / 3 - 10;
        final GridView gview = findViewById(R.id.gv_img);
        ViewGroup.LayoutParams params = gview.getLayoutParams();
        params.width = width;
        gview.setLayoutParams(params);
        gview.setColumnWidth(ScreenUtil.width / 3 - 10);
        gview.setStretchMode(GridView.NO_STRETCH);
        gview.setNumColumns(dd);
        gview.setAdapter(gridimageadapt);
        gview.setOnItemClickListener(this);
        final HorizontalScrollView hsvSelectImg = findViewById(R.id.icar_horizon);
        ViewTreeObserver vto = hsvSelectImg.getViewTreeObserver();

        // Scrolls the horizontal container to the right once, so the newest cell and the add
        // button are visible. The listener then removes itself so later draws are not affected,
        // and returning false cancels this single frame so the first frame drawn already shows the
        // scrolled position.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                hsvSelectImg.scrollTo(width, 0);
                hsvSelectImg.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    /**
     * Shows one cell per photo plus an add cell while there are fewer than 3 photos, reading the
     * activity's bmp list directly instead of a copy.
     */
    public class GridAdapter extends BaseAdapter {
        private int selectId = -1; // 这个参数用来保存默认显示谁
        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            // For example, with 0, 1, 2 or 3 photos this returns 1, 2, 3 or 3 cells.
            return (bmp.size() < 3 ? bmp.size() + 1 : bmp.size());
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectId(int position) {
            selectId = position;
        }

        public int getSelectId() {
            return selectId;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            final int id = position;

            // Rows are recycled through the holder, so each call must set the image for the cell's
            // current position.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_girdview_item, null);
                holder.image = convertView.findViewById(R.id.item_show_image);
                holder.btButton = convertView.findViewById(R.id.item_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The add cell shows the add icon and hides its delete button, because there is
            // nothing to remove.
            if (position == bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.mipmap.btn_add_pic));
                holder.btButton.setVisibility(View.GONE);
                if (position == 3) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(bmp.get(position));
            }

            // Deleting removes the same index from both parallel lists and recycles the removed
            // bitmap. gridviewInit then builds a fresh adapter, so the remaining photos get new
            // positions; id is captured per call so each button removes its own cell.
            holder.btButton.setOnClickListener(v -> {
                image_path.remove(id);
                if (bmp.get(id) != null) {
                    bmp.get(id).recycle();
                }
                bmp.remove(id);
                gridviewInit();
            });

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public Button btButton;
        }

    }

    /**
     * 处理选择图片、拍照与小视频回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the lists and the video field are left unchanged.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 1:// 选择图片
                    // The gallery uri is resolved to a file path and compressed into a new file.
                    // That file's path is what gets stored and later uploaded or saved, and the
                    // decoded bitmap is used only for display.
                    filePath = BitmapUtil.compressImage(IntentUtils.getPathFromUri(this, data.getData())).getAbsolutePath();
                    image_path.add(filePath);
                    bitmap = BitmapFactory.decodeFile(filePath);
                    bmp.add(bitmap);
                    gridviewInit();
                    break;


                /*拍摄图片*/
                case 2:
                    // The camera wrote to IntentUtils.mediaFile; the image goes through the same
                    // compression step as a gallery pick.
                    filePath = BitmapUtil.compressImage(IntentUtils.mediaFile.getAbsolutePath()).getAbsolutePath();
                    image_path.add(filePath);
                    bitmap = BitmapFactory.decodeFile(filePath);
                    bmp.add(bitmap);
                    gridviewInit();
                    break;
                case 2000:
                    // The video recorder returns a local path and an uploaded url. path is later
                    // saved in the local record, and thumb is sent as video_img by uploadHidden.
                    path = data.getStringExtra("path");
                    videourl = data.getStringExtra("url");
                    // Kind 1 is MediaStore's MINI_KIND thumbnail.
                    thumb = ThumbnailUtils.createVideoThumbnail(path, 1);
                    addaudio.setImageBitmap(thumb);
                    // After a video exists, the add-video button's listener is replaced, so
                    // tapping it plays the video instead of recording another one.
                    addaudio.setOnClickListener(v -> {
                        Intent i = new Intent(mContext, VideoActivity.class);
                        i.putExtra("path", path);
                        mContext.startActivity(i);
                    });
                    toast("上传小视频成功");
                    break;
            }
        }

    }

    private String path;
    private Bitmap thumb;

    /**
     * Shows the given titles as a list. The chosen index is mapped back through mType, which
     * relies on data having been built from mType in the same order. Choosing an entry with id "3"
     * sets nType to "3"; an entry with id "-1" sets it to "0". The chosen title is written into
     * view.
     */
    private void CreateDialog(final TextView view, String Title, final String[] data) {
        new AlertDialog.Builder(this)
                .setTitle(Title)
                .setItems(data,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (!mType.get(which).getId().equals("-1")) {
                                    nType = mType.get(which).getId();
                                } else {
                                    nType = "0";
                                }
                                view.setText(data[which]);
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // A back key press goes through Close, which may ask for confirmation; returning true
        // stops the default handling from finishing the activity directly.
        if (msg.getKeyCode() == KeyEvent.KEYCODE_BACK
                && msg.getAction() != KeyEvent.ACTION_UP) { // 按返回键

            Close();
            return true;

        }
        return super.onKeyDown(keyCode, msg);
    }

    // 功能,返回
    public void Close() {
        // Asks for confirmation only when the description has text; an empty form closes at once.
        // The sheet cannot be cancelled by touching outside it.
        if (!TextUtil.isEmpty(hidden_content.getText().toString())) {
            new ActionSheetDialog(this)
                    .builder()
                    .setTitle("退出隐患上报?")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem("确定", SheetItemColor.BG,
                            which -> {
                                defaultFinish(SkipType.RIGHT_OUT);
                            }).show();

        } else {
            defaultFinish(SkipType.RIGHT_OUT);
        }
    }

    @OnClick(R.id.btn_submit)
    public void btn_submit(View view) {
        // CheckNull runs first. Tags 2 and 5 additionally need at least one photo or a video
        // before saving locally. Other tags go to uploadHidden, which repeats its own leader and
        // media checks.
        if (CheckNull()) {
            if (tag == DANGER_TYPE_5 || tag == DANGER_TYPE_2) {
                if (bmp.size() == 0 && videourl.length() == 0) {
                    toast("请至少上传一张图片或一段小视频");
                } else {
                    //本地存储
                    SaveLocalDangers();
                }
            } else {
                uploadHidden();
            }
        }
    }

    /**
     * 释放图片内存
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the bitmap field is recycled here; it holds the most recently decoded photo.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Checks the description, then the address, then the leader, and stops at the first empty one.
     * Empty text fields shake, and an empty leader shows a toast. Only the leader value is trimmed
     * before the check, so a description or address of only spaces passes.
     */
    private boolean CheckNull() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        if (TextUtil.isEmpty(hidden_content.getText().toString())) {
            hidden_content.startAnimation(animation);
        } else if (TextUtil.isEmpty(hidden_address.getText().toString())) {
            hidden_address.startAnimation(animation);
        } else if (TextUtil.isEmpty(tv_people.getText().toString().trim())) {
            toast("请选择隐患负责人");
        } else {
            return true;
        }
        return false;
    }

    public void SaveLocalDangers() {
        DBHandler mDB = DBHandler.getInstance(mContext);
        DangerModel dangerModel = new DangerModel();
        dangerModel.setUserId(AppShareData.getUserId());
        dangerModel.setTitle(mDangerTitle);
        dangerModel.setDescription(hidden_content.getText().toString());
        dangerModel.setLocation(hidden_address.getText().toString());
        // The record stores the mode tag, not the chosen nType, as its category.
        dangerModel.setCategory(tag + "");
        dangerModel.setVideo(path);
        dangerModel.setItemid(itemId);
        dangerModel.setTaskid(taskId);
        dangerModel.setVideourl(videourl);
        dangerModel.setLeader_id(category);
        dangerModel.setLeader_name(tv_people.getText().toString().trim());
        // Joins the photo paths with a trailing "%" after each one. For example, ["/a.jpg",
        // "/b.jpg"] becomes "/a.jpg%/b.jpg%", and no photos gives an empty string.
        String img = "";
        for (int i = 0; i < image_path.size(); i++) {
            img += image_path.get(i) + "%";
        }
        dangerModel.setPhoto(img);
        dangerModel.setLastTime(DateUtils.getToDate(DateFormatEnum.ymdhms.getType()));
        dangerModel.setUrgency("");
        if (tv_nowstate.isChecked()) {
            dangerModel.setIsaccept("1");
        } else {
            dangerModel.setIsaccept("0");
        }
        // After the insert, all stored dangers are reloaded only to log them.
        String reuslt = mDB.AddDanger(dangerModel);

        LogUtils.i("保存隐患", reuslt);
        List<DangerModel> dd = mDB.loadDanger();
        LogUtils.i("当前隐患", JSON.toJSONString(dd));

        Intent intent;
        // Tag 5 addresses the result intent to SupervisionCheckActivity and other tags to
        // SafetyPatrolActivity. Either way, the caller receives RESULT_OK and the "degree"
        // message.
        if (tag == DANGER_TYPE_5) {
            intent = new Intent(mContext, SupervisionCheckActivity.class);
        } else {
            intent = new Intent(mContext, SafetyPatrolActivity.class);
        }
        intent.putExtra("degree", "隐患已保存本地待上传");
        setResult(RESULT_OK, intent);
        defaultFinish(SkipType.RIGHT_OUT);
    }

    /**
     * 上传隐患信息
     */
    private void uploadHidden() {
        // The loading dialog is shown first. Both validation exits below dismiss it, and after a
        // request is sent the request's onFinished dismisses it.
        loading.setText("正在上传...");
        loading.show();

        String url = host + "/index.php/Api/Danger/createdanger.html";

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("pid", AppShareData.getUserId());
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("title", mDangerTitle);
        params.addBodyParameter("position", hidden_address.getText().toString().trim());
        params.addBodyParameter("description", hidden_content.getText().toString().trim());
        params.addBodyParameter("leader_id", category);
        params.addBodyParameter("leader_name", tv_people.getText().toString().trim());
        params.addBodyParameter("category", nType);
        params.addBodyParameter("video_url", videourl);
        if (tv_nowstate.isChecked()) {
            params.addBodyParameter("status", "1");
        } else {
            params.addBodyParameter("status", "0");
        }
        if (!TextUtil.isEmpty(videourl)) {
            // thumb is set only by the video result, so video_img is added only when a video url
            // exists.
            params.addBodyParameter("video_img", CommonUtil.getImageContent(thumb));
        }


        if (TextUtil.isEmpty(tv_people.getText().toString())) {
            loading.dismiss();
            toast("请选择安全主任");
        } else {
            if (bmp.size() == 0 && TextUtil.isEmpty(videourl)) {
                loading.dismiss();
                toast("请至少上传一张图片或视频！");
            } else {
                // Photos are sent as img, img2 and img3 in the order they were added, each encoded
                // by CommonUtil.getImageContent. The default case covers zero photos, which can
                // only get here when a video exists, and sends the three fields empty.
                switch (bmp.size()) {
                    case 1:
                        params.addBodyParameter("img", CommonUtil.getImageContent(image_path.get(0)));
                        break;
                    case 2:
                        params.addBodyParameter("img", CommonUtil.getImageContent(image_path.get(0)));
                        params.addBodyParameter("img2", CommonUtil.getImageContent(image_path.get(1)));
                        break;
                    case 3:
                        params.addBodyParameter("img", CommonUtil.getImageContent(image_path.get(0)));
                        params.addBodyParameter("img2", CommonUtil.getImageContent(image_path.get(1)));
                        params.addBodyParameter("img3", CommonUtil.getImageContent(image_path.get(2)));
                        break;
                    default:
                        params.addBodyParameter("img", "");
                        params.addBodyParameter("img2", "");
                        params.addBodyParameter("img3", "");
                        break;
                }

                params.setConnectTimeout(30 * 1000);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.i("上传结果", result);
                        try {
                            JSONObject obt = new JSONObject(result);
                            if (obt.optInt("status") == 1) {
                                toast("上报成功");
                                // Only screens opened with an sid (tag 7) also mark the related
                                // message's status through change().
                                if(!TextUtil.isEmpty(sid)){
                                    change();
                                }

                                // The result intent passes rand_money and logo_url back to the
                                // caller. If data is missing or not an object, the JSONException
                                // is printed and the screen stays open, even though the success
                                // toast was already shown.
                                JSONObject obt2 = new JSONObject(obt.optString("data"));
                                Intent intent = new Intent();
                                intent.putExtra("rand_money", obt2.optString("rand_money"));
                                intent.putExtra("logo_url", obt2.optString("logo_url"));

                                setResult(RESULT_OK, intent);
                                defaultFinish(SkipType.RIGHT_OUT);
                            } else {
                                toast(obt.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        toast(ex.toString());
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
    }

    public void change() {
        // Sends a GET that updates the status of the message identified by sType and sid. The
        // response is only logged, and failures go to Util.showException; the report itself has
        // already been accepted by then.
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/message/change_status");
        params.addQueryStringParameter("type", sType);
        params.addQueryStringParameter("id", sid);
        params.addQueryStringParameter("user_id", AppShareData.getUserId());
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());

        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.i("上传结果", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.showException(ex);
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

    /**
     * Lists leader names in the popup and inflates a new row on every call. Tapping a row stores
     * its id in category, closes the popup (which restores the screen brightness) and shows the
     * name in tv_people.
     */
    class Myadapter2 extends BaseAdapter {

        private List<CallVO> ls;
        private LinearLayout pop_item_rl;
        private TextView tv;
        private TextView tv2;

        public Myadapter2(List<CallVO> ls) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pop3_item, null);
            pop_item_rl = convertView.findViewById(R.id.pop_item_rl);
            pop_item_rl.setOnClickListener(v -> {
                category = ls.get(position).getId();
                if (pop2.isShowing()) {
                    pop2.dismiss();
                }
                tv_people.setText(ls.get(position).getName());
            });

            tv = convertView.findViewById(R.id.pop_item_tv);
            tv.setGravity(Gravity.CENTER);
            tv2 = convertView.findViewById(R.id.pop_item_tv3);
            // The row layout's third text view is unused here and is hidden, and the name is
            // centred.
            tv2.setVisibility(View.GONE);
            tv.setText(ls.get(position).getName());
            return convertView;
        }

    }

}
