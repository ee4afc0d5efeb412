package com.velmevo.xyaq.school.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.ScreenUtil;

/**
 * Draws a full background ring, a progress arc starting at 12 o'clock, and a bold caption below
 * the centre, all in the ring's progress colour for arc and text.
 */
public class MyCircleNew extends View {

    /**
     * 画笔对象
     */
    private Paint[] paints;

    RectF oval;

    Scroller scroller;

    protected String progressText;
    /**
     * 圆环的颜色
     */
    private int roundColor;

    /**
     * 圆环进度的颜色
     */
    private int roundProgressColor;

    /**
     * 圆环的宽度
     */
    private float roundWidth;

    /**
     * Holds the sweep angle in degrees, not the percentage; setProgress converts 0–100 into 0–360.
     */
    protected float progress;

    /**
     * Must match the getProgress/setProgress pair so ObjectAnimator can find the setter by name.
     */
    public static final String PROGRESS_PROPERTY = "progress";
    /**
     * 上下文
     */
    private Context context;

    public MyCircleNew(Context context) {
        this(context, null);
    }

    public MyCircleNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes are read by index 0, 1 and 2, so the myRound styleable must keep the order
     * ring colour, ring width, progress colour. The default width is 16dp.
     */
    public MyCircleNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // 获取context
        this.context = context;
        // 获取画笔对象
        paints = new Paint[4];
        // 循环获取画笔对象
        for (int i = 0; i < paints.length; i++)
            paints[i] = new Paint();
        // 初始化 圆环的外接矩阵
        oval = new RectF();
        // 获取自定义属性
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.myRound,
                                                                           defStyleAttr, 0);
        // 圆环的颜色
        roundColor = mTypedArray.getColor(R.styleable.myRound_roundBgColor,
                                          ContextCompat.getColor(context, R.color.base_color));
        // 圆环的宽度
        roundWidth = mTypedArray.getDimension(R.styleable.myRound_roundLineWidth,
                                              ScreenUtil.dip2px(getContext(), 16));
        // 圆环进度的颜色
        roundProgressColor = mTypedArray.getColor(R.styleable.myRound_roundProgressColor,
                                                  ContextCompat.getColor(context, R.color.circle_color_1));
        // 释放资源
        mTypedArray.recycle();
    }

    /**
     * Only the width is used, and the centre y equals the centre x, so the view should be at least
     * as tall as it is wide. The radius subtracts half the stroke so the ring stays inside the
     * bounds. progressText must be set, normally through animateProgress, before the first draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 圆心x坐标
        float centre = getWidth() / 2;
        // 圆弧的半径
        float radius = centre - roundWidth / 2;
        // 圆环的画笔颜色
        paints[0].setColor(roundColor);
        // 设置为空心
        paints[0].setStyle(Paint.Style.STROKE);
        // 宽度
        paints[0].setStrokeWidth(roundWidth);
        // 抗锯齿
        paints[0].setAntiAlias(true);
        // 做一个比较好看的圆角
        paints[0].setStrokeCap(Paint.Cap.ROUND);
        // 绘制
        canvas.drawCircle(centre, centre, radius, paints[0]);
        // 圆弧的画笔颜色
        paints[0].setColor(roundProgressColor);
        // 圆弧的外接矩阵
        oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
        // 绘制
        canvas.drawArc(oval, -90, progress, false, paints[0]);
        // 进度字体的宽度置为0
        paints[0].setStrokeWidth(0);
        // 进度字体的画笔颜色
        paints[0].setColor(roundProgressColor);
        // 进度字体的大小
        paints[0].setTextSize(ScreenUtil.dip2px(getContext(), 14));
        // 字体加粗
        paints[0].setTypeface(Typeface.DEFAULT_BOLD);

        // 获取字体宽度
        float textWidth1 = paints[0].measureText(progressText);
        // 绘制文字
        canvas.drawText(progressText, centre - textWidth1 / 2, ScreenUtil.dip2px(context, 30) + centre,
                        paints[0]);

    }

    /**
     * 获取进度
     *
     * @return 进度对应的角度
     */
    public float getProgress() {
        return progress;
    }

    /**
     * 设置百分比动画效果执行到的视图
     *
     * @param progress 百分比
     */
    public void setProgress(float progress) {
        // Percent to degrees, e.g. 25 gives 90 and 50 gives 180.
        this.progress = 360 * progress / 100;
        invalidate();
    }

    /**
     * 设置动画效果
     *
     * @param progress     进度百分比
     * @param progressText 显示的文字
     * @param duration     动画时长
     */
    public void animateProgress(float progress, String progressText, int duration) {
        this.progressText = progressText;
        // Each animator frame passes a percentage through setProgress, so the last frame lands on
        // this same angle.
        this.progress = 360 * progress / 100;
        AnimatorSet animation = new AnimatorSet();
        // Animates the raw percentage from 0, not the angle; setProgress does the conversion on
        // every frame.
        ObjectAnimator progressAnimation = ObjectAnimator.ofFloat(this, PROGRESS_PROPERTY, 0,
                                                                  progress);
        progressAnimation.setDuration(duration);
        progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.playTogether(progressAnimation);
        animation.start();
    }

}
