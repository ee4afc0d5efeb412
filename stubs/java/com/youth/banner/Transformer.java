// Stand-in for com.youth.banner.Transformer (banner library 1.4 API, not served here): page
// animations by name; only the plain slide the app asks for.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /** 普通左右滑动，不做额外变换 */
    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
