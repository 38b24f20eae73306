/*
 * Shows the user's avatar at full size and closes on a tap of the container. It builds the same
 * time-stamped URL as the profile screen and loads the bitmap through ImageLoader.loadImage. The
 * progress bar is visible while loading, the default portrait appears on failure, and on success
 * the bitmap is converted by ImageUtils.toDrawable.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.image.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * 显示头像大图，点击关闭
 */
public class PhotoActivity extends BasisActivity implements View.OnClickListener {


    @Bind(R.id.iv_photo_show)
    ImageView mIvPhotShow;

    @Bind(R.id.pb_photo_show)
    ProgressBar mPbPhoto;

    @Bind(R.id.rl_photo_show)
    View mRlPhoto;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("", this, true, null);
        mRlPhoto.setOnClickListener(this);
        String time = AppPreferences.getInstance(this).getHeadImgTime();
        // The nowtime value makes the URL match the one the profile screen uses for the current
        // avatar.
        String url = StringUtils.getHeadImageUrl() + "&nowtime=" + time;
        //设置头像图片
        ImageLoader.getInstance().loadImage(url, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                // Each callback checks the bound views for null, since the binder's unbind clears
                // them and a load can finish after that.
                if (mPbPhoto != null) {
                    mPbPhoto.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if (mPbPhoto != null) {
                    mPbPhoto.setVisibility(View.GONE);
                }
                if (mIvPhotShow != null) {
                    mIvPhotShow.setImageResource(R.drawable.login_ic_head_portrait);
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (mPbPhoto != null) {
                    mPbPhoto.setVisibility(View.GONE);
                }
                if (mIvPhotShow != null) {
                    BitmapDrawable drawable = ImageUtils.toDrawable(bitmap,PhotoActivity.this);
                    // A null drawable leaves the image view as it was, with only the progress bar
                    // hidden.
                    if (drawable != null) {
                        mIvPhotShow.setImageDrawable(drawable);
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any click closes the screen; the container is the only view registered.
        finish();
    }
}
