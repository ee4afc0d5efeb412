/*
 * Backs a banner carousel. instantiateItem builds a new BannerImage for each page, has Glide fill
 * it from the list entry at that position and adds it to the container. destroyItem removes the
 * page again. The page view itself is the key object, which is why isViewFromObject compares by
 * identity. Tapping a page reports its position to the BannerOnClickListener.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.BannerImage;
import com.bumptech.glide.Glide;

import java.util.List;

public class IndexViewPagerAdapter extends PagerAdapter {
    private final String TAG = IndexViewPagerAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Raw list; each entry is handed to Glide's load as it is, without casting.
     */
    private List mUrlList;

    public BannerOnClickListener onClick;

    public void setBannerOnClickListener(BannerOnClickListener onClick){
        this.onClick = onClick;
    }

    public IndexViewPagerAdapter(Context context, List list) {
        mContext = context;
        mUrlList = list;
    }

    @Override
    public int getCount() {
        return mUrlList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view,@NonNull Object o) {
        return view==o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        BannerImage imageView = new BannerImage(mContext);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick is read at tap time, so the listener can be set after pages are built.
                onClick.bannerOnclick(position);
            }
        });
        imageView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // default_banner is shown while loading and when loading fails; crossFade animates the
        // change to the loaded image.
        Glide.with(mContext)
                .load(mUrlList.get(position))
                .placeholder(R.mipmap.default_banner)
                .error(R.mipmap.default_banner)
                .crossFade()
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,@NonNull Object object) {
        container.removeView((View)object);
    }
    /**
     * Only swaps the list reference and does not call notifyDataSetChanged, so the caller must
     * notify for the pager to pick up the new count.
     */
    public void setData(List data) {
        mUrlList = data;
    }


    public  interface BannerOnClickListener{
        void  bannerOnclick(int position);
    }
}
