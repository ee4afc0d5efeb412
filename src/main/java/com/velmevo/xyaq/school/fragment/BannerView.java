/*
 * Shows an auto-advancing image carousel: a ViewPager filled by IndexViewPagerAdapter from mData,
 * with a bottom-aligned strip holding a text view laid over it. A Timer ticks on a background
 * thread and posts to mHandler, which moves the pager one page past mPosition on the main thread.
 * The page-change listener keeps mPosition equal to the selected page, stops the timer while the
 * user drags or the pager settles, and starts it again when scrolling goes idle. The adapter gets
 * its data only during construction, so only the list constructor builds it with data; later lists
 * must go through updateData.
 */
package com.velmevo.xyaq.school.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.IndexViewPagerAdapter;
import com.velmevo.xyaq.school.util.ScreenUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：轮播图
 */

public class BannerView extends RelativeLayout{

    private final String TAG = BannerView.class.getSimpleName();
    private Context mContext;
    public ViewPager vp_Banner;
    private IndexViewPagerAdapter bannerAdapter;
    private List mData;
    /**
     * Starts at 1 to match setCurrentItem(1) in setView, so the first tick goes to page 2.
     */
    private int mPosition =1;
    /**
     * Only consulted by startAutoPlay, where a value of 1 or less turns autoplay off.
     */
    private int vp_Views = 5;
    private Timer mTimer;
    private TextView bannerTv;
    private LinearLayout ll_indicator;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage( msg );
            // Advances relative to the tracked position: with mPosition 2 this selects 3, and
            // onPageSelected then sets mPosition to 3 for the next tick.
            vp_Banner.setCurrentItem( mPosition+1 );
            Log.d( TAG, "页面的大小: "+vp_Banner.getChildCount());
            Log.d( TAG, "handleMessage: "+mPosition );
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super( context, attrs );
        initView( context );
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );
        this.mContext = context;
        initView( context );
    }
    public BannerView(Context context, List data) {
        super( context);
        this.mData =  data;
        initView( context );
    }

    private void initView(Context context) {
        mContext = context;
        vp_Banner = new ViewPager( mContext );
        LinearLayout.LayoutParams vp_param = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        vp_Banner.setLayoutParams( vp_param );

        ll_indicator = new LinearLayout( mContext );
        LayoutParams dot_param = new LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // RelativeLayout stacks its children, so aligning the strip to the bottom, and adding it
        // after the pager, draws it over the lower edge of the pager.
        dot_param.addRule( ALIGN_PARENT_BOTTOM );
        dot_param.setMargins(0,0,0,0);
        ll_indicator.setLayoutParams( dot_param );
        ll_indicator.setOrientation( LinearLayout.HORIZONTAL );
        ll_indicator.setGravity( Gravity.CENTER_HORIZONTAL );
        ll_indicator.setBackgroundResource( R.color.line_grey );

        bannerTv = new TextView( mContext );
        // Zero width with weight 1 makes the text view take whatever width the strip has left.
        LinearLayout.LayoutParams bannerTvlp = new LinearLayout.LayoutParams( 0, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerTvlp.weight = 1;
        bannerTv.setTextSize( ScreenUtil.px2dip(mContext,6) );
        bannerTv.setGravity( 14 );
        bannerTv.setTextColor( mContext.getResources().getColor( android.R.color.white ) );
        ll_indicator.addView(bannerTv,bannerTvlp);

        addView( vp_Banner );
        addView( ll_indicator );
        setView( vp_Views );
        startAutoPlay( 3000 );
    }

    private void setView(int views) {
        setView(views,null);
    }

    private void setView(int views, int[] indicatorRes) {
        // Zero means keep the current vp_Views, so setView(0) leaves autoplay as it is.
        if(views != 0){
            this.vp_Views = views;
        }
        bannerAdapter = new IndexViewPagerAdapter( mContext,mData );
        vp_Banner.setAdapter( bannerAdapter );
        // Keeps one page built on each side of the current page.
        vp_Banner.setOffscreenPageLimit( 1 );
        vp_Banner.setCurrentItem( 1 );

        vp_Banner.addOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            //当滑动状态改变时调用
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state){
                    case ViewPager.SCROLL_STATE_IDLE:
                        startAutoPlay( 3000 );
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING: //拖动
                        stopAutoPlay();
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING: //自动滑向目标页
                        stopAutoPlay();
                        break;
                }
                int index = mPosition;
                if(index != mPosition){
                    vp_Banner.setCurrentItem( index,false );
                }
            }

            //当状态正在滚动时调用
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            //当页面跳转完毕时调用
            @Override
            public void onPageSelected(int position) {
                // The only place mPosition changes, so manual swipes and timer moves both feed the
                // next tick.
                mPosition = position;
            }
        } );
    }

    /**
     * The first tick comes after 2000 ms, then one every timeSpan; with 3000 the pager moves at 2
     * s, 5 s, 8 s and so on.
     */
    public void startAutoPlay(long timeSpan){
        if(vp_Views > 1){
            mTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(1);
                }
            };
            mTimer.schedule(timerTask,2000,timeSpan);
        }
    }

    public void stopAutoPlay(){
        // mTimer stays null when vp_Views is 1 or less, because no timer is created then.
        if(mTimer != null){
            mTimer.cancel();
        }
    }

    /**
     * Only sets the field; setView, which hands mData to a new adapter, runs only from initView
     * during construction.
     */
    public void initData(List data){
        mData = data;
    }

    public void updateData(List data){
        // bannerAdapter is set by every constructor, so this can be called any time after
        // construction; notifyDataSetChanged makes the pager rebuild its pages from the new list.
        bannerAdapter.setData( data );
        bannerAdapter.notifyDataSetChanged();
    }
}
