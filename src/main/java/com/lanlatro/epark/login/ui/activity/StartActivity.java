/*
 * Splash screen that shows a full-screen layout, starts UpdateService and then moves on through
 * ActivityNavigator. A background thread waits 500 ms, except on a first start, and then navigates
 * and finishes.
 */
package com.lanlatro.epark.login.ui.activity;

import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.util.ActivityNavigator;

/**
 * Description:启动页
 */
public class StartActivity extends BasisActivity {
    @Bind(R.id.view_root)
    FrameLayout view_root;
    @Bind(R.id.iv_start_bg)
    ImageView iv_start_bg;

    @Override
    protected void readIntentData() {

    }

    @Override
    public int getLayoutId() {
        // Android only accepts requestWindowFeature before the content view is set, so these
        // window calls must stay ahead of any setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_start;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {
        startService(new Intent(StartActivity.this, UpdateService.class));
        new Thread(new Runnable() {//判断是否第一次进入登录
            @Override
            public void run() {
                try {
                    // A first start skips the delay; otherwise the splash stays for half a second.
                    // An interrupted sleep prints the trace and never reaches enterMain.
                    if (!AppPreferences.getInstance(StartActivity.this).isFirstStart()) {
                        Thread.sleep(500);
                    }
                    enterMain();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void initView() {
    }

    private void enterMain() {
        ActivityNavigator.startFromSplash(this);
        finish();
    }
}
