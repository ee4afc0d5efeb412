/*
 * Shows the current user's safety courses in an expandable list grouped by month, refreshed by
 * pulling down. initView wires the title bar, adapter and listeners over the shared group and
 * child lists. initData posts the user id to the homework list endpoint, refills both lists from
 * the reply and notifies the adapter. Tapping a course packs its fields into a bundle under
 * numbered keys and opens SafetyCourseDetailActivity, which reads the same keys back.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CourseExpandableAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.CourseModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SafetyCourseActivity extends BaseActivity {
	@Bind(R.id.empty_view)
	EmptyView emptyView;
	@Bind(R.id.title_bar)
	TitleBarView mTitleBarView;
	@Bind(R.id.refresh)
	SwipeRefreshLayout refreshLayout;
	@Bind(R.id.listview_job)
	ExpandableListView listview_job;

	CourseExpandableAdapter adapter;
	/**
	 * Parallel lists shared with the adapter: group.get(i) is the month label of header i and
	 * child.get(i) holds its courses, so both are cleared and refilled together, index for index.
	 */
	List<List<CourseModel.DataBean>> child = new ArrayList<>();
	List<String> group = new ArrayList<>();

	public SafetyCourseActivity() {
		super(R.layout.activity_job_manager_new);
	}

	@Override
	public int getTitleName() {
		return R.string.title_course;
	}

	@Override
	public void initView() {
		mTitleBarView.setCommonTitle(0, 0, 0);
		mTitleBarView.setBtnLeft(R.mipmap.back,
				TitleBarView.Orientation.LEFT);
		mTitleBarView.setBtnRight(R.string.title_course_1);
		mTitleBarView.setTitleText(getTitleName());
		mTitleBarView.setBtnLeftOnclickListener(v->
				defaultFinish(SkipType.RIGHT_OUT));
		mTitleBarView.setBtnRightOnclickListener(v -> {
					Bundle bundle = new Bundle();
					bundle.putInt("tag", 3);
					skip(AssignHomeworkActivity.class, bundle,
							SkipType.RIGHT_IN);
		});
		// 空数据控件
		listview_job.setEmptyView(emptyView);

		adapter = new CourseExpandableAdapter(mContext, child, group);

		listview_job.setAdapter(adapter);
		// A pull-down reruns the whole request, and onFinished later stops the spinner.
		refreshLayout.setOnRefreshListener(() -> initData());

		// Keys 1 to 5 and 11 carry the course fields and keys 6 to 8 carry its resource, and the
		// detail screen reads these exact keys. When the course has no classroom info, a toast is
		// shown and nothing opens. True is returned in both cases, so the list never handles the
		// tap itself.
		listview_job.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
					Bundle bundle = new Bundle();
					bundle.putString("1", child.get(groupPosition)
							.get(childPosition).getClassroom_id());
					bundle.putString("2", child.get(groupPosition)
							.get(childPosition).getTitle());
					bundle.putString("3", child.get(groupPosition)
							.get(childPosition).getContent());
					bundle.putString("4", child.get(groupPosition)
							.get(childPosition).getCreate_user());
					bundle.putString("5", child.get(groupPosition)
							.get(childPosition).getCreate_time());
					if (child.get(groupPosition).get(childPosition)
							.getClassroom_info() == null) {
						toast("该课堂资源不存在，无法查看");
					} else {
						bundle.putString(
								"6",
								child.get(groupPosition).get(childPosition)
										.getClassroom_info().getFile_url());
						bundle.putInt(
								"7",
								child.get(groupPosition).get(childPosition)
										.getClassroom_info().getResource_is_mp4());
						bundle.putString(
								"8",
								child.get(groupPosition).get(childPosition)
										.getClassroom_info().getCover_img());

						bundle.putString("11", child.get(groupPosition)
								.get(childPosition).getHid());
						skip(SafetyCourseDetailActivity.class, bundle,
								SkipType.RIGHT_IN);
					}
					return true;
				}
		);


		listview_job.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// Refresh is enabled only while the list sits at its very top: the first visible
				// position is 0 and that view, if laid out, starts at offset 0. Otherwise a
				// downward drag scrolls the list instead of triggering a refresh.
				View childView = view.getChildAt(firstVisibleItem);
				if (firstVisibleItem == 0
						&& (childView == null || childView.getTop() == 0)) {
					refreshLayout.setEnabled(true);
				} else {
					refreshLayout.setEnabled(false);
				}
			}
		});

	}

	@Override
	public void initData() {
		loading.show();
		RequestParams params = new RequestParams(AppShareData.getHost()
				+ "/api/Homework/xuean_getHomeworkList");
		params.addBodyParameter("uid", AppShareData.getUserId());

		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.i("安全课程", result);
				try {
					// Both lists are cleared before parsing. A reply whose status is not 1
					// therefore leaves the list empty, so the empty view shows, and the server's
					// msg appears as a toast.
					group.clear();
					child.clear();
					JSONObject json = new JSONObject(result);
					List<CourseModel> dateList = JSON.parseArray(json.optString("data"), CourseModel.class);
					if (json.optInt("status") == 1) {
						for (int i = 0; i < dateList.size(); i++) {
							group.add(TextUtil.isEmptyText(dateList.get(i)
									.getStatic_month()));
							child.add(dateList.get(i).getData());
						}
					} else {
						toast(json.optString("msg"));
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					Util.showException(e);
				}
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
				// xUtils calls this once the request ends, whatever the outcome, so the loading
				// dialog and the pull-down spinner are cleared after both success and error.
				loading.dismiss();
				if (refreshLayout.isRefreshing()) {
					refreshLayout.setRefreshing(false);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {

		super.onResume();
	}

}
