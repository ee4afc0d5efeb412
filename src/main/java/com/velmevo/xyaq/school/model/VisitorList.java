package com.velmevo.xyaq.school.model;

/**
 * 访客管理记录(/api/VisitorManagement/record)的一条：字段与 VisitorVO 相同，
 * 列表点击后整条交给 VisitorDetailActivity(按 VisitorVO 读取)
 */
public class VisitorList extends VisitorVO {
}
