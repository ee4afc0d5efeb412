/*
 * Draws a gauge for a percentage: a thin 280° arc with a progress arc and a dot at its end, plus a
 * ring of 100 ticks lit up to the current value. The percent text sits in the centre with a
 * caption below. setProgress takes a whole percent and starts a thread that steps mProgress up in
 * hundredths, calling postInvalidate after each step so that onDraw repaints from the field. Each
 * call takes a new token, and an older thread stops once the token changes, so only the newest
 * animation keeps writing.
 */
package com.velmevo.xyaq.school.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgressView extends View {
    // 整个宽
    private int mWidth;
    // 整个高
    private int mHeight;
    private int mPaddingX;
    private int mOutRoundColor = Color.argb(60, 255, 255, 255);
    private int mCenterRoundColor = Color.argb(255, 255, 255, 255);
    private int mProgressRoundColor = Color.argb(255, 255, 255, 255);
    private int mProgressRoundBgColor = Color.argb(100, 255, 255, 255);

    private Paint mPaint = new Paint();
    private int mProgressWidth = 40;
    private int[] colors = {Color.WHITE, Color.RED};
    private Paint mBitmapPaint;

    private int mTextColor = Color.rgb(255, 255, 255);

    private float mPencentTextSize = 80;
    // 当前进度
    private float mProgress = 0;
    // 当前动画编号，新动画开始后旧动画停止写入
    private volatile int mAnimToken = 0;
    // 总进度
    private float mMax = 1;
    // 280/100的角度 每加1%的角度
    private float singlPoint = 2.8f;
    // 单位宽
    private float lineWidth = 1;

    private float[] cir_location;

    public RoundProgressView(Context context) {
        super(context);
        init();
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //1.获取到宽高
        mWidth = getWidth();
        mHeight = getHeight();

        //宽大于高时取正方形，并记录水平偏移
        if (mWidth > mHeight) {
            // Half the extra width, which centres the square drawing area; when the view is not
            // wider than tall, this keeps its earlier value, 0 at start.
            mPaddingX = (mWidth - mHeight) / 2;

            mWidth = mHeight;
        }
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mOutRoundColor);
        //使用Rect和RectF主要是为了确定绘制的形状以及位置,可以认为这是一个虚拟的空间

        // 创建要画的方块，参考原点是左上角
        RectF oval = new RectF(new Rect(mPaddingX,
                0,
                mWidth + mPaddingX,
                mHeight));

        //绘制内层的圆环
        int conentSize = mWidth / 6;
        mPaint.setStrokeWidth(5);
        mPaint.setColor(mProgressRoundBgColor);
        mPaint.setStyle(Paint.Style.STROKE);

        // The thin arcs sit 40 px outside the tick ring: for a 600 px square conentSize is 100, so
        // this rect spans 60 to 540 while the ticks use 100 to 500.
        oval = new RectF(new Rect(conentSize + mPaddingX - 40,
                conentSize - 40,
                conentSize * 5 + mPaddingX + 40,
                conentSize * 5 + 40));
        //绘制背景画圆圈  起始位置，剩下的角度
        canvas.drawArc(oval, 132, 280, false, mPaint);
        //绘制进度圆圈
        mPaint.setColor(mProgressRoundColor);
        // Angles run clockwise from three o'clock, so starting at 132° and sweeping 280° ends at
        // 52°, leaving an 80° gap at the bottom; mProgress 0.5 with mMax 1 sweeps 140°.
        canvas.drawArc(oval, 132, 280 * mProgress / mMax, false, mPaint);

        //绘制进度端点的小圆
        mBitmapPaint = new Paint();
        mBitmapPaint.setStyle(Paint.Style.FILL);
        mBitmapPaint.setColor(Color.WHITE);
        mBitmapPaint.setAntiAlias(true);
        cir_location = new float[2];
        Path path = new Path();
        path.addArc(oval, 132, 280 * mProgress / mMax);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float len = pathMeasure.getLength() * 1;
        //获取圆点在path终点的位置
        pathMeasure.getPosTan(len, cir_location, null);
        // 画小圆
        canvas.drawCircle(cir_location[0], cir_location[1], 8, mBitmapPaint);
        canvas.drawCircle(cir_location[0], cir_location[1], 8, mBitmapPaint);


        mPaint.setStrokeWidth(mProgressWidth);
        mPaint.setColor(mProgressRoundBgColor);
        mPaint.setStyle(Paint.Style.STROKE);

        oval = new RectF(new Rect(conentSize + mPaddingX, conentSize, conentSize * 5 + mPaddingX, conentSize * 5));

        //绘制背景画分割割线
        float startingArc = 130;
        float floor = 1 * 100;//最大的循环次数

        // Each tick is a 1° slice of the 40 px stroke, 1.8° after startingArc, and the next one is
        // 2.8° further on: the first covers 131.8° to 132.8° and the hundredth 409° to 410°.
        for (int i = 0; i < floor; i++) {
            //绘制分割线的颜色
            mPaint.setColor(mProgressRoundBgColor);
            //俩条分割线之间的的距离角度,如果区间角度为0,则是实线
            canvas.drawArc(oval, singlPoint + startingArc - lineWidth, lineWidth, false,
                    mPaint);//画区间小圆圈
            startingArc += singlPoint;
        }

        //画实现的分割割线
        mPaint.setColor(mProgressRoundColor);
        float startingArc_a = 130;
        // The count of lit ticks comes straight from mProgress in hundredths, so 0.37 redraws the
        // first 37 ticks in the progress colour.
        float floor_a = (int) (mProgress * 100 * 1);//最大的循环次数

        for (int i = 0; i < floor_a; i++) {
            //绘制分割线的颜色
            mPaint.setColor(mProgressRoundColor);
            //俩条分割线之间的的距离角度,如果区间角度为0,则是实线
            canvas.drawArc(oval, singlPoint + startingArc_a - lineWidth, lineWidth, false,
                    mPaint);//画区间小圆圈
            startingArc_a += singlPoint;
        }

        //绘制白色字体
        mPaint.setColor(mProgressRoundColor);


        //绘制中心的圆圈与文字
        conentSize = mWidth / 4;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mCenterRoundColor);//中心圆圈颜色

        oval = new RectF(new Rect(conentSize + mPaddingX,
                conentSize,
                conentSize * 3 + mPaddingX,
                conentSize * 3));//中间圆圈位置

        // Reset clears the 40 px stroke and the earlier settings before the text is set up.
        mPaint.reset();
        mPaint.setTextSize(mPencentTextSize);
        mPaint.setColor(mTextColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        String mTextNum = (int) (mProgress * 100 / mMax) + "%";
        // The baseline sits a third of the text size minus 10 px below the middle, about 17 px for
        // size 80, so the digits look centred.
        canvas.drawText(mTextNum, mWidth / 2 + mPaddingX, mHeight / 2 + mPencentTextSize / 3 - 10, mPaint);
        mPaint.setTextSize(mPencentTextSize / 2);
        canvas.drawText("已完成题库",mWidth /2 +mPaddingX,mHeight*7/8,mPaint);
    }


    public void setMax(float max) {
        this.mMax = max;
    }

    public void setProgress(int progress) {
        setCurPercent(progress);
    }

    public float getMax() {
        return mMax;
    }

    public float getProgress() {
        return mProgress;
    }


    //void 需要将总步数传入
    private void setCurPercent(int Progress) {
        final int token = ++mAnimToken;
        new Thread(() -> {
            int sleepTime = 1;//睡眠时间用于控制view刷新频率
            for (int i = 0; i <= Progress; i++) {
                // The sleep starts at 3 ms and grows by 2 ms every 20 steps, so reaching 50 waits
                // about 60 + 100 + 77 = 237 ms.
                if (i % 20 == 0) sleepTime += 2;
                try {
                    Thread.sleep(sleepTime);//sleep时间递增，空间上表现为，渲染效果越来越柔和
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Checked after the sleep, so a thread made stale during its wait writes nothing
                // more.
                if (token != mAnimToken) return;
                // Stored as a fraction, so progress 50 ends at mProgress 0.5 and shows 50% while
                // mMax is 1.
                mProgress = i / 100f;
                postInvalidate();
            }
        }).start();

    }


}
