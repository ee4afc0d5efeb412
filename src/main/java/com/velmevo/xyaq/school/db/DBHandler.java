/*
 * Wraps one SQLite database, shared through a lazily created singleton, and maps its five tables
 * to model objects: my apps per user, all apps, danger records, local patrol records and app index
 * pairs. Each Add method builds ContentValues and inserts one row. Each load method runs a select,
 * walks the Cursor into a list, and returns null when there are no rows. Table names come from
 * DB_Table, and column names used on write must match those read back.
 */
package com.velmevo.xyaq.school.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velmevo.xyaq.school.model.AllApplicationModel;
import com.velmevo.xyaq.school.model.DangerModel;
import com.velmevo.xyaq.school.model.SafePatrolModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DBHandler {

	/**
	 * Set once by getInstance and never reset here, so every caller shares the same db handle.
	 */
	private static DBHandler hdb = null;
	private HandlerDataBase sqliteHelper;
	private SQLiteDatabase db;

	/**
	 * Opens the database once at construction through HandlerDataBase. Every method below then
	 * reuses db without reopening or closing it.
	 */
	public DBHandler(Context context) {
		sqliteHelper = new HandlerDataBase(context, 4);
		db = sqliteHelper.getWritableDatabase();
		db = sqliteHelper.getReadableDatabase();
	}

	/**
	 * Double-checked lazy creation: the first caller's context builds the instance, and later
	 * calls return it whatever context they pass.
	 */
	public static synchronized DBHandler getInstance(Context context) {
		if (hdb == null) {
			synchronized (DBHandler.class) {
				if (hdb == null) {
					hdb = new DBHandler(context);
				}
			}
		}
		return hdb;
	}

	/**
	 * Inserts one my-app row owned by the current user, with pid taken from
	 * AppShareData.getUserId() rather than from the model. SQLiteDatabase.insert returns the new
	 * row id or -1, so any id of 1 or more reads as 保存成功.
	 */
	public String AddMyApp(AllApplicationModel list) {
		ContentValues values = new ContentValues();
		values.put("app_id", list.getApp_id());
		values.put("name", list.getName());
		values.put("img", list.getImg());
		values.put("auth", list.getAuth());
		values.put("pid", AppShareData.getUserId());
		long count = db.insert(DB_Table.get_table_my_app.toString(), null,
				values);
		if (count > 0) {
			return "保存成功";
		} else {
			return "保存失败";
		}
	}

	/**
	 * Reads every danger row. An empty table returns null, not an empty list, so callers must
	 * null-check before iterating.
	 */
	public List<DangerModel> loadDanger() {
		List<DangerModel> list_array = new ArrayList<DangerModel>();
		String sql = "select * from " + DB_Table.get_table_danger.toString();
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				DangerModel bean = new DangerModel();
				// getColumnIndex returns -1 for a column the table lacks, which makes the
				// getString call fail, so these names must match the ones AddDanger writes.
				bean.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
				bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				bean.setDescription(cursor.getString(cursor
						.getColumnIndex("description")));
				bean.setLocation(cursor.getString(cursor
						.getColumnIndex("location")));
				bean.setCategory(cursor.getString(cursor
						.getColumnIndex("category")));
				bean.setVideo(cursor.getString(cursor.getColumnIndex("video")));
				bean.setItemid(cursor.getString(cursor.getColumnIndex("itemid")));
				bean.setTaskid(cursor.getString(cursor.getColumnIndex("taskid")));
				bean.setVideourl(cursor.getString(cursor
						.getColumnIndex("videourl")));
				bean.setLeader_id(cursor.getString(cursor
						.getColumnIndex("leader_id")));
				bean.setLeader_name(cursor.getString(cursor
						.getColumnIndex("leader_name")));
				bean.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
				bean.setLastTime(cursor.getString(cursor
						.getColumnIndex("lastTime")));
				bean.setUrgency(cursor.getString(cursor.getColumnIndex("urgency")));
				bean.setIsaccept(cursor.getString(cursor
						.getColumnIndex("isaccept")));
				list_array.add(bean);
			} while (cursor.moveToNext());
			cursor.close();
		} else {
			cursor.close();
			list_array = null;
		}
		return list_array;
	}

	/**
	 * 添加隐患
	 * 
	 * @param list
	 */
	public String AddDanger(DangerModel list) {
		// The columns written here mirror loadDanger's reads one for one, so adding a field means
		// changing both methods.
		ContentValues values = new ContentValues();
		values.put("userId", list.getUserId());
		values.put("title", list.getTitle());
		values.put("description", list.getDescription());
		values.put("location", list.getLocation());
		values.put("category", list.getCategory());
		values.put("video", list.getVideo());
		values.put("itemid", list.getItemid());
		values.put("taskid", list.getTaskid());
		values.put("videourl", list.getVideourl());
		values.put("leader_id", list.getLeader_id());
		values.put("leader_name", list.getLeader_name());
		values.put("photo", list.getPhoto());
		values.put("lastTime", list.getLastTime());
		values.put("urgency", list.getUrgency());
		values.put("isaccept", list.getIsaccept());
		long count = db.insert(DB_Table.get_table_danger.toString(), null,
				values);
		if (count > 0) {
			return "保存成功";
		} else {
			return "保存失败";
		}
	}

	/**
	 * 删除隐患=任务ID
	 * 
	 * @param list
	 */
	public String deleteDanger(DangerModel list) {
		// A row is removed only when both taskid and itemid match, so two dangers in one task with
		// different itemids are deleted separately. The returned message names only the taskid.
		int count = db.delete(DB_Table.get_table_danger.toString(),
				" taskid=? and itemid=?",
				new String[] { list.getTaskid(), list.getItemid() });
		if (count > 0) {
			return "删除成功=" + list.getTaskid();
		} else {
			return "删除失败=" + list.getTaskid();
		}
	}

	/**
	 * 删除所有隐患记录
	 */
	public void deleteDangerAll() {
		// A null where clause deletes every row, and delete then returns how many rows went. That
		// count is only logged.
		int count = db.delete(DB_Table.get_table_danger.toString(), null, null);
		LogUtils.i("全部隐患删除=" + count);
	}

	/**
	 * Unlike AddMyApp, rows here carry no pid, so the all-app list is not split by user. The
	 * model's group goes into the app_group column.
	 */
	public String AddAllApp(AllApplicationModel list) {
		ContentValues values = new ContentValues();
		values.put("app_id", list.getApp_id());
		values.put("name", list.getName());
		values.put("img", list.getImg());
		values.put("auth", list.getAuth());
		values.put("app_group", list.getGroup());
		long count = db.insert(DB_Table.get_table_all_app.toString(), null,
				values);
		if (count > 0) {
			return "保存成功";
		} else {
			return "保存失败";
		}
	}

	/**
	 * 本地巡查记录表
	 * 
	 * @param bean
	 */
	public void AddSafePatrol(SafePatrolModel bean) {
		ContentValues values = new ContentValues();
		values.put("insp_id", bean.getInsp_id());// 计划ID
		// getArr_id is stored under ids_arr, which is the column name loadSafePatrol reads back.
		values.put("ids_arr", bean.getArr_id());// 对象ID
		values.put("remark", bean.getRemark());// 备注
		values.put("longitude", bean.getLongitude());// 经度
		values.put("latitude", bean.getLatitude());// 纬度
		values.put("position", bean.getPosition());// 位置

		// Each image column is put only when non-null, so a missing picture leaves that column to
		// the table's default. loadSafePatrol reads all three back with getBlob.
		if (bean.getImg1() != null) {
			values.put("img1", bean.getImg1());
		}
		if (bean.getImg2() != null) {
			values.put("img2", bean.getImg2());
		}
		if (bean.getImg3() != null) {
			values.put("img3", bean.getImg3());
		}
		long count = db.insert(DB_Table.get_table_safe_patrol.toString(), null,
				values);
		// The outcome is only logged, so callers get no indication whether the row was saved.
		if (count > 0) {
			LogUtils.i("DB巡查记录", "保存成功");
		} else {
			LogUtils.i("DB巡查记录", "保存失败");
		}
	}

	/**
	 * 查看本地巡查记录保存表
	 */
	public List<SafePatrolModel> loadSafePatrol() {
		// Follows the same null-on-empty rule as loadDanger. Each record also carries its _id as a
		// String, which is the key deletePatrol expects.
		List<SafePatrolModel> list_bean = new ArrayList<SafePatrolModel>();
		String sql = "select * from "
				+ DB_Table.get_table_safe_patrol.toString();
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				SafePatrolModel bean = new SafePatrolModel();
				bean.setId(cursor.getString(cursor.getColumnIndex("_id")));
				bean.setInsp_id(cursor.getString(cursor
						.getColumnIndex("insp_id")));
				LogUtils.i("本地巡查记录", bean.getId() + "=" + bean.getInsp_id());
				bean.setArr_id(cursor.getString(cursor
						.getColumnIndex("ids_arr")));
				bean.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				bean.setLongitude(cursor.getString(cursor
						.getColumnIndex("longitude")));
				bean.setLatitude(cursor.getString(cursor
						.getColumnIndex("latitude")));
				bean.setPosition(cursor.getString(cursor
						.getColumnIndex("position")));
				bean.setImg1(cursor.getBlob(cursor.getColumnIndex("img1")));
				bean.setImg2(cursor.getBlob(cursor.getColumnIndex("img2")));
				bean.setImg3(cursor.getBlob(cursor.getColumnIndex("img3")));
				list_bean.add(bean);
			} while (cursor.moveToNext());
			cursor.close();
		} else {
			cursor.close();
			list_bean = null;
		}
		return list_bean;
	}

	/**
	 * Deletes the patrol row whose _id equals id, as read by loadSafePatrol. An unknown id yields
	 * 删除失败 followed by that id.
	 */
	public String deletePatrol(String id) {
		int count = db.delete(DB_Table.get_table_safe_patrol.toString(),
				"_id=?", new String[] { id });
		if (count > 0) {
			return "删除成功=" + id;
		} else {
			return "删除失败=" + id;
		}
	}

	/**
	 * Stores the two ints in index1 and index2 of one new row. Each call inserts another row
	 * rather than updating an earlier one.
	 */
	public String AddAppIndex(int i, int b) {
		ContentValues values = new ContentValues();
		values.put("index1", i);
		values.put("index2", b);
		long count = db.insert(DB_Table.get_table_app_index.toString(), null,
				values);
		if (count > 0) {
			return "保存成功";
		} else {
			return "保存失败";
		}
	}

	/**
	 * Returns only the given user's apps, ordered by ascending _id. setGroup is never called here,
	 * unlike in loadAllAPP, and a user with no rows gets null.
	 */
	public List<AllApplicationModel> loadMyAPP(String pid) {
		List<AllApplicationModel> list_array = new ArrayList<AllApplicationModel>();
		String sql = "select * from " + DB_Table.get_table_my_app.toString()
				+ " where pid=?  order by _id asc";
		Cursor cursor = db.rawQuery(sql, new String[] { pid });
		if (cursor.moveToFirst()) {
			do {
				AllApplicationModel bean = new AllApplicationModel();
				bean.setApp_id(cursor.getString(cursor.getColumnIndex("app_id")));
				bean.setName(cursor.getString(cursor.getColumnIndex("name")));
				bean.setImg(cursor.getString(cursor.getColumnIndex("img")));
				bean.setAuth(cursor.getInt(cursor.getColumnIndex("auth")));
				list_array.add(bean);
			} while (cursor.moveToNext());
			cursor.close();
		} else {
			cursor.close();
			list_array = null;
		}
		return list_array;
	}

	/**
	 * Walks the rows the same way as loadMyAPP but with no pid filter, and it also reads app_group
	 * into the model's group.
	 */
	public List<AllApplicationModel> loadAllAPP() {
		List<AllApplicationModel> list_array = new ArrayList<AllApplicationModel>();
		String sql = "select * from " + DB_Table.get_table_all_app.toString()
				+ " order by _id asc";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				AllApplicationModel bean = new AllApplicationModel();
				bean.setApp_id(cursor.getString(cursor.getColumnIndex("app_id")));
				bean.setName(cursor.getString(cursor.getColumnIndex("name")));
				bean.setImg(cursor.getString(cursor.getColumnIndex("img")));
				bean.setAuth(cursor.getInt(cursor.getColumnIndex("auth")));
				bean.setGroup(cursor.getString(cursor.getColumnIndex("app_group")));
				list_array.add(bean);
			} while (cursor.moveToNext());
			cursor.close();
		} else {
			cursor.close();
			list_array = null;
		}
		return list_array;
	}

	/** 清空我的APP */
	public String deleteMyApp(String pid) {
		// Removes every app row for the given pid. A user with no rows gets 清空失败 even though
		// nothing went wrong, because the result checks only the deleted count.
		int count = db.delete(DB_Table.get_table_my_app.toString(), "pid=?",
				new String[] { pid });
		if (count > 0) {
			return "清空成功";
		} else {
			return "清空失败";
		}
	}

	/** 清空所有的APP */
	public String deleteAllApp() {
		// Uses the same count-based result as deleteMyApp. For example, an already empty table
		// deletes 0 rows and reports 清空失败.
		int count = db.delete(DB_Table.get_table_all_app.toString(), null, null);
		LogUtils.i("db", "清空结果=" + count);
		if (count > 0) {
			return "清空成功";
		} else {
			return "清空失败";
		}
	}
}
