package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 预览页翻页区的一页(图片页)。预览页目前只数页数,不读字段。
 */
public class DataListModel implements Serializable {
}
