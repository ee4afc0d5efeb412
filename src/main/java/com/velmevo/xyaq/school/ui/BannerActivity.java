/*
 * Screen showing a slideshow of four fixed images. On creation it finds the Banner view, and
 * setBanner then fills the image list and starts auto-play.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.view.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class BannerActivity extends AppCompatActivity {
    Banner banner;
    /**
     * setBanner only appends to this list, so calling it a second time would show each image
     * twice.
     */
    private List<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        banner = findViewById(R.id.banner);
        setBanner();
    }

    public void setBanner() {
        images.add("http://standard.app.example/Public/static/images/default_banner.png");
        // Two entries are built from the host that AppShareData returns, while the other two are
        // fixed absolute addresses.
        images.add(AppShareData.getHost() + "/Uploads/Picture/2019-03-29/5c9dc5e5e85ba.png");
        images.add(AppShareData.getHost() + "/Uploads/Picture/2019-03-29/5c9dc5eaa7900.png");
        images.add("http://user.app.example/Uploads/Picture/2019-02-20/5c6d100aa0d1c.jpg");

        banner.setBannerStyle(1)    //显示圆形指示器
                .setImages(images)
                .setImageLoader(new GlideImageLoader())
                .setBannerAnimation(Transformer.Default)    //设置banner动画效果
                .isAutoPlay(true)   //设置自动轮播
                .setDelayTime(1500) //设置轮播时间
                .start();
    }
}
