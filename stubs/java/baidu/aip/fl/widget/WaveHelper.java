// Stand-in for baidu.aip.fl.widget.WaveHelper (from the Baidu face sample): runs the wave animation of
// a WaveView while a search is in progress.
package baidu.aip.fl.widget;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public class WaveHelper {

    private final ValueAnimator animator;

    public WaveHelper(WaveView waveView) {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> waveView.setWaveShiftRatio((float) a.getAnimatedValue()));
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }
}
