/*
 * Shows a paged list of notices for the current user, fetched from the server, and draws each row
 * according to its type code. A tap on a row opens a screen chosen by that same code. initView
 * marks the notices as read, builds the adapter over the shared data list, and wires
 * pull-to-refresh and load-more to initData, which replaces or appends rows in its callback. Alarm
 * rows (type "27") get a play/stop control that posts through voice. Returning from another screen
 * with RESULT_OK reloads from the first page.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.EventBusUtil;
import com.velmevo.xyaq.school.model.LocalDangerModel;
import com.velmevo.xyaq.school.model.NoticeWorkModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.RefreshAndLoadMoreView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NoticeWorkActivity extends BaseActivity implements
    AdapterView.OnItemClickListener {
  /**
   * These fields are package-visible so the view binder can assign them directly, and they stay
   * null until binding runs.
   */
  @Bind(R.id.title_bar)
  TitleBarView titleBarView;

  @Bind(R.id.listView)
  LoadMoreListView listView;
  @Bind(R.id.emptyView)
  EmptyView emptyView;
  @Bind(R.id.mRefreshAndLoadMoreView)
  RefreshAndLoadMoreView mRefreshAndLoadMoreView;

  /**
   * This is the 1-based page number sent as the "page" query parameter. Refresh resets it to 1,
   * load-more increments it before the request, and a failed load-more steps it back.
   */
  private int page = 1;// 分页
  /**
   * The adapter is created in initView, and initData's success callback calls notifyDataSetChanged
   * on it, so initView must have run before any response arrives.
   */
  CommonAdapter<NoticeWorkModel> adapter;
  /**
   * This list is shared by the adapter, the row click handler and the request callback, and both
   * onItemClick's position and holder.getPosition() index into it.
   */
  private List<NoticeWorkModel> data = new ArrayList<>();

  public NoticeWorkActivity() {
    super(R.layout.activity_notice);
  }

  @Override
  public int getTitleName() {
    return R.string.title_notice;
  }

  @Override
  public void initView() {
    // read() runs asynchronously, so the rest of the view setup does not wait for the read-status
    // request.
    read();
    listView.setDivider(null);
    // 设置标题
    titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
    titleBarView.setTitleText(getTitleName());
    titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
    // The back arrow posts an Event built with 6 through EventBusUtil and then finishes with the
    // right-out transition.
    titleBarView.setBtnLeftOnclickListener(v -> {
      EventBusUtil.sendEvent(new Event<>(6));
      defaultFinish(SkipType.RIGHT_OUT);
    });
    listView.setOnItemClickListener(this);

    adapter = new CommonAdapter<NoticeWorkModel>(mContext, data,
        R.layout.list_item_notice_work) {
      @Override
      public void convert(MyViewHolder holder, NoticeWorkModel item) {
        // getFrom_user() must be non-null here. An empty user name shows "无", any other name gets
        // the "提醒您查看：" suffix, and the HTML body is flattened to plain text with "暂无内容" when
        // absent.
        holder.setText(R.id.tv_time, item.getSend_time())
            .setText(R.id.tv_user,
                TextUtil.isEmpty(item.getFrom_user().getUser_name()) ? "无"
                    : item.getFrom_user().getUser_name() + "提醒您查看：")
            .setText(R.id.tv_title,
                TextUtil.isEmptyText(item.getTitle(), "无"))
            .setText(R.id.tv_content, Html.fromHtml(TextUtil.isEmptyText(item.getHtml(), "暂无内容")).toString());
        ImageView icon = holder.getView(R.id.tv_type);
        // Row views are reused, so visibility is reset to VISIBLE for each item. Codes "1" to "3"
        // pick an image, and any other non-empty code leaves the current image as it is.
        icon.setVisibility(View.VISIBLE);
        if (TextUtil.isEmpty(item.getIcon()))
          icon.setVisibility(View.GONE);
        else
          switch (item.getIcon()) {
            case "1":
              icon.setImageResource(R.mipmap.pic_rwxx);
              break;
            case "2":
              icon.setImageResource(R.mipmap.pic_tzxx);
              break;
            case "3":
              icon.setImageResource(R.mipmap.pic_jgxx);
              break;
            default:
              break;
          }
        ImageView iv_send = holder.getView(R.id.iv_send);
        // The position is read when the button is clicked, not when the row is drawn. The item at
        // that index is serialized to JSON under "content" for SendNoticeActivity.
        iv_send.setOnClickListener(v -> {
          Bundle bundle = new Bundle();
          bundle.putString("content", JSON.toJSONString(NoticeWorkActivity.this.data.get(holder.getPosition())));
          skip(SendNoticeActivity.class, bundle, SkipType.RIGHT_IN);
        });
        TextView button = holder.getView(R.id.tv_skip);
        LinearLayout layout = holder.getView(R.id.layout_alarm);
        // getType() must be non-null because equals is called on it. Type "27" shows the alarm
        // block and hides the text button.
        if (item.getType().equals("27")) {
          layout.setVisibility(View.VISIBLE);
          button.setVisibility(View.GONE);
          LinearLayout layout_hh = holder.getView(R.id.layout_hh);

          layout_hh.setOnClickListener(view ->
              skip(CampusBroadcast2Activity.class, SkipType.RIGHT_IN));

          ImageView iv_play = holder.getView(R.id.iv_play);
          TextView tv_play = holder.getView(R.id.tv_play);
          LinearLayout layout_play = holder.getView(R.id.layout_play);
          // The play state is drawn from the item's isplay flag rather than from the view, so a
          // reused row shows the state of the item it now holds.
          iv_play.setImageResource(item.isIsplay() ? R.mipmap.icon_stop : R.mipmap.icon_play_notice);
          tv_play.setText(item.isIsplay() ? "结束报警音频" : "播放报警音频");

          // The toggle updates the icon and text, then calls voice(0) to stop or voice(1) to play.
          // It flips the flag right away, whatever the server later answers, and notifies the
          // adapter so every row is redrawn from its flag.
          layout_play.setOnClickListener(view -> {
            if (item.isIsplay()) {
              iv_play.setImageResource(R.mipmap.icon_play_notice);
              tv_play.setText("播放报警音频");
              voice(0);
              item.setIsplay(false);
            } else {
              iv_play.setImageResource(R.mipmap.icon_stop);
              tv_play.setText("结束报警音频");
              voice(1);
              item.setIsplay(true);
            }
            adapter.notifyDataSetChanged();
          });
        } else {
          // For other types the text button appears only when the button text is non-empty, and
          // onItemClick likewise ignores rows with empty button text.
          if (TextUtil.isEmpty(item.getButton())) {
            button.setVisibility(View.GONE);
          } else {
            button.setVisibility(View.VISIBLE);
            button.setText(item.getButton());
          }
          layout.setVisibility(View.GONE);
        }
      }
    };
    listView.setAdapter(adapter);
    // Whenever the adapter holds no rows, the list shows emptyView in its place.
    listView.setEmptyView(emptyView);
    // The refresh view and the list are linked in both directions, so each can act on the other.
    mRefreshAndLoadMoreView.setLoadMoreListView(listView);
    listView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
    mRefreshAndLoadMoreView
        .setOnRefreshListener(() -> {
          // Refresh starts again from page 1. initData clears the old rows only when that request
          // succeeds.
          page = 1;
          initData();
        });

    // 加载更多
    listView
        .setOnLoadMoreListener(() -> {
          // Incrementing first makes the request ask for the next page, and onError rolls the
          // value back if the request fails.
          page++;
          initData();
        });
  }

  /**
   * Type 1 posts to play_voice and any other value posts to stop_voice, both with the same
   * account, user and nickname body fields. The outcome is only shown as a toast, and no list
   * state changes here.
   */
  public void voice(int type) {
    RequestParams params;
    if (type == 1) {
      params = new RequestParams(AppShareData.getHost()
          + "/api/hkAlarm/play_voice");
    } else {
      params = new RequestParams(AppShareData.getHost()
          + "/api/hkAlarm/stop_voice");
    }
    params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
    params.addBodyParameter("user_id", AppShareData.getUserId());
    params.addBodyParameter("user_name", AppShareData.getNickName());
    x.http().post(
        params,
        new Callback.CommonCallback<String>() {

          @Override
          public void onSuccess(String s) {
            LogUtils.i("开始或结束广播：" + s);
            ResponseVO res = HttpUtils.getRes(s);
            // Only status "1" counts as success. getStatus() must not be null, since equals is
            // called on it.
            if (res.getStatus().equals("1")) {
              toast("操作成功");
            } else {
              toast("操作失败");
            }
          }

          @Override
          public void onError(Throwable throwable, boolean b) {
            toast("操作失败：" + throwable.getMessage());
          }

          @Override
          public void onCancelled(CancelledException e) {

          }

          @Override
          public void onFinished() {

          }
        });
  }

  @Override
  public void initData() {
    // Only a first-page load shows the loading dialog and re-enables load-more. This lets a
    // refresh recover after an earlier page had reached the end.
    if (page == 1) {
      loading.show();
      listView.setHaveMoreData(true);
    }
    RequestParams params = new RequestParams(AppShareData.getHost() + "/api/noticeWork/index");
    params.addQueryStringParameter("user_id", AppShareData.getUserId());
    params.addQueryStringParameter("page", String.valueOf(page));
    x.http().get(params, new Callback.CommonCallback<String>() {

      @Override
      public void onSuccess(String s) {
        LogUtils.i(TAG, s);
        ResponseVO res = HttpUtils.getRes(s);
        if (res.getStatus().equals("1")) {
          // Rows are cleared only on a successful first-page response. The old rows therefore stay
          // on screen while the request runs, and they remain if it fails.
          if (page == 1) {
            data.clear();
          }
          // The notice array is parsed from the response's host field.
          List<NoticeWorkModel> temp = JSON.parseArray(res.getHost(), NoticeWorkModel.class);
          data.addAll(temp);
          // A page with fewer than 10 rows counts as the last one. If page 3 returns 7 rows,
          // load-more is disabled. If it returns exactly 10, load-more stays on, and an empty page
          // 4 (0 < 10) then disables it.
          if (temp.size() < 10) {
            listView.setHaveMoreData(false);
          }
        } else {
          // A non-"1" status also stops load-more, but page is not rolled back and the adapter is
          // still notified.
          listView.setHaveMoreData(false);
        }
        adapter.notifyDataSetChanged();// 刷新数据
      }

      @Override
      public void onError(Throwable throwable, boolean b) {
        // On error the data is left unchanged. If load-more moved page from 3 to 4 and the request
        // fails, page returns to 3, so the next load-more asks for page 4 again.
        throwable.printStackTrace();
        if (page > 1) {
          page--;
        }
      }

      @Override
      public void onCancelled(CancelledException e) {

      }

      @Override
      public void onFinished() {
        // This runs once the request ends, whatever the outcome. It dismisses the dialog even for
        // later pages where it was never shown, ends the load-more footer and stops the refresh
        // spinner.
        loading.dismiss();
        listView.onLoadComplete();
        mRefreshAndLoadMoreView.setRefreshing(false);  //设置刷新结束
      }
    });

  }

  /**
   * Posts the user id to update_read_status, and on success stores 0 under the "count4"
   * preference. A failed request is ignored and leaves the stored value unchanged.
   */
  public void read() {
    RequestParams params = new RequestParams(AppShareData.getHost() + "/api/noticeWork/update_read_status");
    params.addBodyParameter("user_id", AppShareData.getUserId());
    x.http().post(params, new Callback.CommonCallback<String>() {

      @Override
      public void onSuccess(String s) {
        PrefsHelper.getPrefsHelper().savePref("count4", 0);
      }

      @Override
      public void onError(Throwable throwable, boolean b) {
      }

      @Override
      public void onCancelled(CancelledException e) {
      }

      @Override
      public void onFinished() {
      }
    });

  }

  /**
   * Nothing happens here; row taps are handled in onItemClick.
   */
  @Override
  public void onClick(View v) {
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any request code with RESULT_OK reloads from page 1, which clears the list once the response
    // succeeds.
    if (resultCode == RESULT_OK) {
      page = 1;
      initData();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // The whole dispatch is wrapped in a try block. Any exception, such as a bad index or a
    // non-numeric id, is printed and the tap does nothing.
    try {
      Bundle bundle = new Bundle();
      // Rows with empty button text ignore taps entirely.
      if (!TextUtil.isEmpty(data.get(i).getButton())) {
        // contentSize stays 0 when content is null or empty, and only the type "5", "6" and "7"
        // case reads it.
        int contentSize = 0;
        if (data.get(i).getContent() != null && data.get(i).getContent().size() > 0) {
          contentSize = data.get(i).getContent().size();
        }
        // Switching on a null String throws NullPointerException, so the type passes through
        // TextUtil.isEmptyText first.
        switch (TextUtil.isEmptyText(data.get(i).getType())) {
          // The web-page cases pass "link", "title" and singUrl=false to WebViewActivity.
          case "25": // 用电安全
            bundle = new Bundle();
            bundle.putString("link", data.get(i).getLink());
            bundle.putString("title", "用电安全");
            bundle.putBoolean("singUrl", false);
            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
            break;
          case "1":// 隐患排查提醒

            LocalDangerModel models = new LocalDangerModel();
            // Integer.valueOf throws NumberFormatException when the id is not numeric, and the
            // outer catch swallows it.
            models.setId(Integer.valueOf(data.get(i).getId()));
            models.setIs_rate(data.get(i).getIs_rate());
            bundle.putSerializable("data", models);
            skip(DangerDetailActivity.class, bundle, SkipType.RIGHT_IN);
            break;
          case "2": // 监督巡查提醒
            // When is_leader is "0", the row opens SupervisionCheckActivity with account id and
            // school name extras. Any other value opens SupervisionStateActivity without them.
            if (TextUtil.isEmptyText(data.get(i).getIs_leader()).equals("0")) {
              bundle.putString("task_title",
                  data.get(i).getTask_title());
              bundle.putString("is_leader",
                  data.get(i).getIs_leader());
              bundle.putString("account_id",
                  AppShareData.getEnterpriseId());
              bundle.putString("accountName",
                  AppShareData.getSchoolName());
              bundle.putString("supervision_task_id", data
                  .get(i).getSupervision_task_id());
              skip(SupervisionCheckActivity.class, bundle,
                  SkipType.RIGHT_IN);
            } else {
              bundle.putString("task_title",
                  data.get(i).getTask_title());
              bundle.putString("is_leader",
                  data.get(i).getIs_leader());
              bundle.putString("supervision_task_id", data
                  .get(i).getSupervision_task_id());
              skip(SupervisionStateActivity.class, bundle,
                  SkipType.RIGHT_IN);
            }
            break;
          case "3": // 安全事故提醒
            // The link is extended with "&" parameters, so it is expected to already contain a
            // query part. For example, "p?id=5" becomes
            // "p?id=5&user_name=<nickname>&host=<host>/".
            String url = data.get(i).getLink()
                + "&user_name=" + AppShareData.getNickName()
                + "&host=" + AppShareData.getHost() + "/";

            Bundle bundle1 = new Bundle();
            bundle1.putString("link", url);
            bundle1.putString("title", "安全事故");
            bundle1.putBoolean("singUrl", false);
            skip(WebViewActivity.class, bundle1, SkipType.RIGHT_IN);
            break;
          // Types "5", "6" and "7" share one upload screen with tag 7 and their own type code.
          // "content" holds the value of the last content entry, or "" when there is none.
          case "6":
          case "7":
          case "5":
            String sType;
            sType = data.get(i).getType();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("tag", 7);
            bundle2.putString("sType", sType);
            if (contentSize > 0) {
              bundle2.putString(
                  "content",
                  data.get(i).getContent()
                      .get(data.get(i).getContent().size() - 1)
                      .getValue());
            } else {
              bundle2.putString("content", "");
            }
            bundle2.putString("sid", data.get(i).getId());
            skip(DangerUploadActivity.class, bundle2,
                SkipType.RIGHT_IN);
            break;
          // Codes "15", "16", "13" and "4" match a case but do nothing.
          case "15":
            break;
          case "16":
            break;
          case "18": // 访客预约
            // bundle2 is the variable declared in the "5"/"6"/"7" case. Switch cases share one
            // scope, so each later case must assign it before use, as here.
            bundle2 = new Bundle();
            bundle2.putString("link", data.get(i).getLink());
            bundle2.putString("title", "访客预约");
            bundle2.putBoolean("singUrl", false);
            skip(WebViewActivity.class, bundle2,
                SkipType.RIGHT_IN);
            break;
          case "8": // 安全巡查
            skip(PatrolRecordMeActivity.class, SkipType.RIGHT_IN);
            break;
          case "11":
            bundle = new Bundle();
            bundle.putString("link", data.get(i).getLink()
                + "&host=" + AppShareData.getHost() + "/");
            bundle.putString("title", "任务下发");
            bundle.putBoolean("singUrl", false);
            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
            break;
          case "14":
            skip(AlarmActivity.class, SkipType.RIGHT_IN);
            break;
          case "13":
            break;
          case "4":
            break;
          case "10": // 通知公告
            bundle2 = new Bundle();
            bundle2.putString("link", data.get(i).getLink());
            bundle2.putString("title", "通知公告");
            bundle2.putBoolean("singUrl", false);
            skip(WebViewActivity.class, bundle2,
                SkipType.RIGHT_IN);
            break;
          case "12":
            // putSerializable stores these String values, so NoticeDetailActivity has to read them
            // back under the same keys.
            bundle.putSerializable("link", data.get(i).getLink());
            bundle.putSerializable("id", data.get(i).getId());
            skip(NoticeDetailActivity.class, bundle,
                SkipType.RIGHT_IN);
            break;
          case "9": // 问卷调查
            bundle2 = new Bundle();
            bundle2.putString("link", data.get(i).getLink()
                + "&host=" + AppShareData.getHost() + "/");
            bundle2.putString("title", "问卷调查");
            bundle2.putBoolean("singUrl", false);
            skip(WebViewActivity.class, bundle2,
                SkipType.RIGHT_IN);
            break;
          case "17": // 预约待确认
            bundle2 = new Bundle();
            bundle2.putString("link", data.get(i).getLink());
            bundle2.putString("title", "预约确认");
            bundle2.putBoolean("singUrl", false);
            skip(WebViewActivity.class, bundle2,
                SkipType.RIGHT_IN);
            break;
          case "19": // 食堂安全动态
            if (!TextUtil.isEmpty(data.get(i).getLink())) {
              bundle2 = new Bundle();
              bundle2.putString("link", data.get(i).getLink()
                  + "&host="
                  + AppShareData.getHost() + "/");
              bundle2.putString("title", "食堂安全");
              bundle2.putBoolean("singUrl", false);
              skip(WebViewActivity.class, bundle2,
                  SkipType.RIGHT_IN);
            }
            break;
          case "20": // 食堂安全关注
            if (!TextUtil.isEmpty(data.get(i).getLink())) {
              bundle = new Bundle();
              bundle.putString("link", data.get(i).getLink()
                  + "&host=" + AppShareData.getHost()
                  + "/");
              bundle.putString("title", "食堂安全");
              bundle.putBoolean("singUrl", false);
              skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
            }
            break;
          case "21": // 学生请假
            bundle.putString("link", data.get(i).getLink()
                + "&host=" + AppShareData.getHost() + "/");
            bundle.putString("title", "学生请假");
            bundle.putBoolean("singUrl", false);
            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
            break;
          case "22": // 陪餐提醒
            // Type "22" branches on the exact button text. Any text other than the three matched
            // here does nothing.
            if (!TextUtil.isEmpty(data.get(i).getButton())) {
              if (data.get(i).getButton().equals("扫码陪餐")) {
                Bundle b = new Bundle();
                b.putString("openScan", "openScan");
                skip(CaptureActivity.class, b, SkipType.RIGHT_IN);
              } else if (data.get(i).getButton().equals("去查看")) {
                // The page address is built from the host, account id, user id and username, with
                // the host repeated as a "host" parameter that ends in "/".
                String board = AppShareData.getHost() + "/new_weixin/" +
                    "#/accompanyMealManager?" + "account_id="
                    + AppShareData.getEnterpriseId() + "&pid="
                    + AppShareData.getUserId() + "&user_name="
                    + AppShareData.getUsername() + "&host="
                    + AppShareData.getHost() + "/";

                // bundle1 is the variable declared in the "3" case and is given a fresh Bundle
                // here before use.
                bundle1 = new Bundle();
                bundle1.putString("link", board);
                bundle1.putString("title", "陪餐管理");
                bundle1.putBoolean("singUrl",
                    false);
                skip(WebViewActivity.class, bundle1,
                    SkipType.RIGHT_IN);
              } else if (data.get(i).getButton().equals("查看详情")) {
                bundle1 = new Bundle();
                bundle1.putString("link", data.get(i).getLink());
                bundle1.putString("title", "陪餐详情");
                bundle1.putBoolean("singUrl", false);
                skip(WebViewActivity.class, bundle1, SkipType.RIGHT_IN);
              }
            }
            break;
          case "23":   // 门卫值班记录提醒
            // Codes "23" and "24" both open GateAllActivity with no extras.
            skip(GateAllActivity.class, SkipType.RIGHT_IN);
            break;
          case "24":  // 智慧门禁
            skip(GateAllActivity.class, SkipType.RIGHT_IN);
            break;
          default:
            break;
        }
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }
}
