/*
 * Enumerates the five SQLite tables and maps each constant to its table name, which DBHandler uses
 * to build its queries.
 */
package com.velmevo.xyaq.school.db;

public enum DB_Table {

	get_table_my_app("tb_my_app"), get_table_all_app("tb_all_app"), get_table_safe_patrol("tb_safe_patrol"), get_table_app_index(
			"tb_app_index"), get_table_danger("tb_danger");

	private String tableName;

	private DB_Table(String name) {
		tableName = name;
	}

	/**
	 * Returns the table name, not the constant name. For example, get_table_danger prints as
	 * tb_danger, while name() still gives get_table_danger.
	 */
	public String toString() {
		return this.tableName;
	}
}
