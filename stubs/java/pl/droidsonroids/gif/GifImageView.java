// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifImageView (the served library is native-only).
// A plain ImageView: a GIF source shows as a still.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
