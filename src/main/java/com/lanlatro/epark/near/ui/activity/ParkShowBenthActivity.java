/*
 * Shows one parking photo full screen in an ImageView built in code, fitted on a black background;
 * a tap anywhere closes the screen. loadData reads the image name and domain extras and fills the
 * imageView that initView created. A missing name shows a bundled picture; otherwise the photo
 * loads through ImageLoader with caching.
 */
package com.lanlatro.epark.near.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 停车场照片全屏查看（extra "benthimg" 图片名、"BENTH_IMG_DOMAIN_NAME" 域名）；点一下关闭。
 */
public class ParkShowBenthActivity extends BasisActivity {

    private ImageView imageView;

    @Override
    public int getLayoutId() {
        // 页面在 initView 中由代码搭建
        return 0;
    }

    @Override
    public void initView() {
        imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);
    }

    @Override
    protected void loadData() {
        String image = getIntent().getStringExtra("benthimg");
        String domain = getIntent().getStringExtra("BENTH_IMG_DOMAIN_NAME");
        // A missing or empty image name shows the bundled picture and makes no network request.
        if (image == null || image.isEmpty()) {
            imageView.setImageResource(R.drawable.home_parking_lot_details_image);
            return;
        }
        // ImageLoader throws if it is used before init, so a default configuration is set here
        // unless one is already installed.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        // A loading image shows during the download, and failure falls back to the same picture
        // used for a missing name. The memory and disk caches let a reopened photo appear without
        // downloading it again.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.public_loading_yj_refresh)
                .showImageOnFail(R.drawable.home_parking_lot_details_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The URL is built from the domain, the image name and the screen size, with height passed
        // before width, both as strings.
        ImageLoader.getInstance().displayImage(StringUtils.buildImageUrl(domain, image,
                String.valueOf(screenHeight), String.valueOf(screenWidth)), imageView, options);
    }
}
