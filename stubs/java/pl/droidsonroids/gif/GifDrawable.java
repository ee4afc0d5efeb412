// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifDrawable (the served library is native-only).
// Shows the image as a still: the first frame, decoded by BitmapFactory.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {
    public GifDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public static GifDrawable createFromResource(Resources res, int resourceId) {
        return new GifDrawable(res, BitmapFactory.decodeResource(res, resourceId));
    }

    /** Nothing to do: a still image does not play. */
    public void setLoopCount(int loopCount) {
    }
}
