/*
 * Opens a JDBC connection from system properties and returns null instead of throwing, so callers
 * only need a null check.
 */
package com.velmevo.xyaq.school.TY.commonUtil;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * 天眼报警库的 JDBC 连接（DBHandler 用）。地址取系统属性 ty.db.url（及 ty.db.user / ty.db.password）；
 * 未配置或连不上时返回 null，DBHandler 会记下"数据库未连接"。
 */
public class DBHelper {

    public static Connection getConnection() {
        String url = System.getProperty("ty.db.url");
        // An unset or empty URL skips DriverManager entirely.
        if (url == null || url.length() == 0) {
            return null;
        }
        try {
            // User and password default to empty strings when their properties are missing. Every
            // exception, including a missing driver, is printed and turned into null.
            return DriverManager.getConnection(url, System.getProperty("ty.db.user", ""),
                    System.getProperty("ty.db.password", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
