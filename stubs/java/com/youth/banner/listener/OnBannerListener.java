// Stand-in for com.youth.banner.listener.OnBannerListener (banner library 1.4 API, not served here).
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: 被点的图片在 setImages 列表中的下标 */
    void OnBannerClick(int position);
}
