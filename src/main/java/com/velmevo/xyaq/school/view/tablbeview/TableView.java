/*
 * Builds a grid of TextViews as horizontal LinearLayout lines: an optional header line, then rows
 * × colnums cells. setRows, setColnums and setTableHead only store values, so they must be called
 * before setTableContent, which removes and rebuilds every view. Clicks report zero-based row and
 * column to the listener given to setTable.
 */
package com.velmevo.xyaq.school.view.tablbeview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmevo.xyaq.school.model.StudentAttendanceDetail;
import com.velmevo.xyaq.school.util.ScreenUtil;

import java.util.List;

/**
 * 座次表：表头一行（每列一个标题），下面 rows 行 × colnums 列的格子，格子里是学生姓名
 */
public class TableView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int row, int col);
    }

    private int rows;
    private int colnums;
    private String[] head;
    private OnItemClickListener listener;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** 点击格子的监听 */
    public void setTable(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setColnums(int colnums) {
        this.colnums = colnums;
    }

    public void setTableHead(String[] head) {
        this.head = head;
    }

    /**
     * 按行填格子：条目带 row/col 时放到该位置（从 1 数起），否则按 index（座位序号，从 1 数起）或先后顺序逐行排下去
     */
    public void setTableContent(List<StudentAttendanceDetail> list) {
        removeAllViews();
        // Sized from the current rows and colnums; any cell left null is shown as an empty string.
        String[][] cells = new String[rows][colnums];
        if (list != null && colnums > 0) {
            for (int i = 0; i < list.size(); i++) {
                StudentAttendanceDetail d = list.get(i);
                // row and col are one-based in the data; a missing or non-numeric value becomes 0
                // and then -1, which selects the fallback below.
                int r = toInt(d.row) - 1, c = toInt(d.col) - 1;
                if (r < 0 || c < 0) {
                    // A positive index is taken as a one-based seat number, otherwise the list
                    // position is used; e.g. with 6 columns, index 8 gives position 7, which is
                    // row 1, column 1.
                    int pos = toInt(d.index) > 0 ? toInt(d.index) - 1 : i;
                    r = pos / colnums;
                    c = pos % colnums;
                }
                // Entries outside the grid are dropped, and a later entry for the same cell
                // overwrites an earlier one.
                if (r < rows && c < colnums) {
                    cells[r][c] = d.name;
                }
            }
        }
        if (head != null) {
            LinearLayout line = newLine();
            for (String h : head) {
                line.addView(newCell(h, Color.parseColor("#EEEEEE")));
            }
        }
        for (int r = 0; r < rows; r++) {
            LinearLayout line = newLine();
            for (int c = 0; c < colnums; c++) {
                TextView cell = newCell(cells[r][c] == null ? "" : cells[r][c], Color.WHITE);
                final int row = r, col = c;
                cell.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(row, col);
                    }
                });
                line.addView(cell);
            }
        }
    }

    private LinearLayout newLine() {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(HORIZONTAL);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return line;
    }

    private TextView newCell(String text, int bg) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(13);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setBackgroundColor(bg);
        // Width 0 with weight 1 splits each line equally among its cells, and the 1 px margins
        // leave gaps between them.
        LayoutParams lp = new LayoutParams(0, ScreenUtil.dip2px(getContext(), 40), 1);
        lp.setMargins(1, 1, 1, 1);
        tv.setLayoutParams(lp);
        return tv;
    }

    private static int toInt(String s) {
        try {
            // Null, blank or non-numeric text yields 0; catching Exception also covers the
            // NullPointerException from trim.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
