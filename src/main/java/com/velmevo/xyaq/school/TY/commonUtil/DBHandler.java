/*
 * Writes alarm records, recording plans and video paths into three database tables, one row per
 * call. Each insert method gets a connection from DBHelper and prepares a positional insert. It
 * binds values in table column order and prints the outcome to standard output. The statement is
 * closed in a finally block through closeStatement. The connection and statement sit in static
 * fields shared by all methods, so each call overwrites what the previous call left there.
 */
package com.velmevo.xyaq.school.TY.commonUtil;

import com.velmevo.xyaq.school.TY.bean.VideoInfoBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DBHandler {
	private static Connection conn = null;
	private static PreparedStatement ps = null;
	
	/**
	 * 将VideoInfoBean对象数据存入表"ty_alarm_info"中
	 * @param info
	 */
	public static void insertAlarmImage(VideoInfoBean info){
		// When no connection is returned, nothing is written; the method only prints a message and
		// returns.
		conn = DBHelper.getConnection();
		if (conn == null) {
			System.out.println("------数据库未连接------");
		}else {
			// There is no column list, so the nine values must match the column order of
			// ty_alarm_info exactly.
			String sql = "insert into ty_alarm_info values(?,?,?,?,?,?,?,?,?)";
			try {
				ps = conn.prepareStatement(sql);
				ps.setString(1, info.getRequstId());
				ps.setString(2, info.getError());
				ps.setString(3, info.getDeviceNo());
				ps.setString(4, info.getAlarmId());
				ps.setInt(5, info.getAlarmType());
				ps.setInt(6, info.getChannelNo());
				ps.setString(7, info.getAlarmTime());
				ps.setString(8, info.getRemark());
				ps.setString(9, info.getAlarmImage());
				// executeUpdate returns the affected row count, normally 1 for this single-row
				// insert; 0 is reported as a failure.
				int x = ps.executeUpdate();
				if (x>0) {
					System.out.println("于"+info.getAlarmTime()+"发生报警，报警ID为:"+info.getAlarmId()+"，数据写入成功！");
				}else {
					System.out.println("于"+info.getAlarmTime()+"发生报警，报警ID为:"+info.getAlarmId()+"，数据写入失败！--->>");
				}
			} catch (SQLException e) {
				// SQL errors are logged and swallowed, so callers get no signal of whether the row
				// was stored.
				System.out.println("于"+info.getAlarmTime()+"发生报警，报警ID为:"+info.getAlarmId()+"，数据写入失败！--->>");
				e.printStackTrace();
			} finally {
				closeStatement();
			}
		}			
	}
	
	/**
	 *  将视频文件的录像类型值、录像的提前和延后时长值 存入表"ty_video_plan"中
	 * @param alarmId
	 * @param info
	 */
	public static void insertVideoPlan(String alarmId,Integer ...info){
		conn = DBHelper.getConnection();
		if (conn == null) {
			System.out.println("------数据库未连接------");
		}else {
			String sql = "insert into ty_video_plan values(?,?,?,?)";
			try {
				ps = conn.prepareStatement(sql);
				ps.setString(1, alarmId);
				// info must supply at least three values in the order type, lead time, lag time.
				// Fewer values throw ArrayIndexOutOfBoundsException, and a null element throws
				// NullPointerException on unboxing; neither is caught here.
				ps.setInt(2, info[0]);//录像类型
				ps.setInt(3, info[1]);//录像的提前时长
				ps.setInt(4, info[2]);//录像的延后时长
				int x = ps.executeUpdate();
				if (x>0) {
					System.out.println("报警ID为:"+alarmId+"，录像计划数据   写入成功！");
				}else {
					System.out.println("报警ID为:"+alarmId+"，录像计划数据   写入失败！--->>");
				}
			} catch (SQLException e) {
				System.out.println("报警ID为:"+alarmId+"，录像计划数据   写入失败！--->>");
				e.printStackTrace();
			} finally {
				closeStatement();
			}
		}			
	}
	
	/**
	 * 将视频文件的路径 存入表"ty_video_data"中
	 * @param alarmId
	 * @param videoPath
	 */
	public static void insertVideoData(String alarmId,String videoPath){
		conn = DBHelper.getConnection();
		if (conn == null) {
			System.out.println("------数据库未连接------");
		}else {
			String sql = "insert into ty_video_data values(?,?)";
			try {
				ps = conn.prepareStatement(sql);
				ps.setString(1, alarmId);
				ps.setString(2, videoPath);
				int x = ps.executeUpdate();
				if (x>0) {
					System.out.println("报警ID为:"+alarmId+"，录像数据   写入成功！");
				}else {
					System.out.println("报警ID为:"+alarmId+"，录像数据    写入失败！--->>");
				}
			} catch (SQLException e) {
				System.out.println("报警ID为:"+alarmId+"，录像数据    写入失败！--->>");
				e.printStackTrace();
			} finally {
				closeStatement();
			}
		}			
	}

	/** closes the statement of the last insert */
	private static void closeStatement() {
		// The null check covers the case where no insert has prepared a statement yet; a failing
		// close is only logged.
		if (ps != null) {
			try {
				ps.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

}
