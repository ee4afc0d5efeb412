/*
 * ViewPager whose paging by finger can be switched off with setSwiped(false).
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

    private boolean mSwiped = true;

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwiped(boolean swiped) {
        mSwiped = swiped;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, never intercepting leaves every touch to the child views.
        return mSwiped ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true when disabled consumes the event, so the pager never scrolls under the
        // finger.
        return mSwiped ? super.onTouchEvent(event) : true;
    }
}
