/*
 * Adds an overload of setOnCheckedChangeListener that takes a one-argument callback.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关：只把选中状态交给监听
 */
public class CustomSwitch extends Switch {

    public interface OnSwitchChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    public CustomSwitch(Context context) {
        super(context);
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnSwitchChangeListener listener) {
        // Adapts the callback to the platform listener, dropping the button argument; a later call
        // of either overload replaces it.
        super.setOnCheckedChangeListener((button, isChecked) -> listener.onCheckedChanged(isChecked));
    }
}
