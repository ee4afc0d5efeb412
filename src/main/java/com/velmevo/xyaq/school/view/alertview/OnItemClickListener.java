package com.velmevo.xyaq.school.view.alertview;

/**
 * AlertView 按钮点击回调：o 为弹框本身，position 为 -1（取消）或按钮序号（先 destructive 后 others，从 0 起）
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
