/*
 * Hosts a barcode scanner fragment in fl_scan under a title bar. initView adds the fragment
 * through one transaction. It turns the title bar's right text into a help button unless the
 * intent's SCAN_FROM_TYPE is 3; tapping that button asks UserProtocolPresenter to load the
 * "scanpayinstruction" protocol. An image picked for request 114 has its first path posted on
 * RxBus under "scanImage". A RESULT_OK for request 3 closes the screen.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.parking.ui.fragment.BarCodeScannerFragment;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.misc.UserProtocolPresenter;
import com.lanlatro.epark.trinity.util.AnimationUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.TitleBarHelper;

import java.util.ArrayList;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public class ScanActivity extends BasisActivity implements View.OnClickListener {

    private FragmentManager fragmentManager;
    /**
     * Kept as a field so showScannerFragment adds to the transaction opened in commitScanner; it
     * is only usable between beginTransaction and commit.
     */
    private FragmentTransaction transaction;
    @Bind(R.id.fl_scan)
    FrameLayout flScan;
    private BarCodeScannerFragment scannerFragment;
    private UserProtocolPresenter presenter;
    @Bind(R.id.head_right_tv)
    TextView headRightTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initPresenter() {
        presenter = new UserProtocolPresenter(this, this, null);
        addPresenter(presenter);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView() {
        AnimationUtil.fitStatusBar(this, true, new View[]{findViewById(R.id.ll_title)});
        TitleBarHelper.initTitleBar("\u626b\u7801", this, this);
        // A missing extra reads as 1, so only callers that pass 3 skip the help button setup.
        if (3 != getIntent().getIntExtra("SCAN_FROM_TYPE", 1)) {
            // Clears any compound drawables so the view shows only the text.
            headRightTv.setCompoundDrawables(null, null, null, null);
            headRightTv.setText("\u5e2e\u52a9");
            headRightTv.setVisibility(View.VISIBLE);
            headRightTv.setOnClickListener(this);
        }
        commitScanner();
    }


    private void commitScanner() {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        showScannerFragment();
        transaction.commit();
    }

    private void showScannerFragment() {
        // The first call adds the fragment under tag "scan_fragment"; later calls reuse it and
        // only show it.
        if (scannerFragment == null) {
            scannerFragment = new BarCodeScannerFragment();
            transaction.add(R.id.fl_scan, scannerFragment, "scan_fragment");
        } else {
            transaction.show(scannerFragment);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取返回的图片url,通知framgent处理
        if (resultCode == RESULT_OK && requestCode == 114) {
            // Only the first returned path is used. A null or empty list, or an empty path, shows
            // a toast and posts nothing.
            ArrayList<String> list = data.getStringArrayListExtra("EXTRA_PHOTO_RESULT");
            if (list == null || list.size() == 0) {
                ToastUtil.showToast("\u9009\u62e9\u56fe\u7247\u6587\u4ef6\u51fa\u9519");
                return;
            }
            String path = list.get(0);
            if (TextUtils.isEmpty(path)) {
                ToastUtil.showToast("\u9009\u62e9\u56fe\u7247\u6587\u4ef6\u4e0d\u6b63\u786e");
            } else {
                // Delivered to RxBus subscribers of the "scanImage" tag.
                RxBus.getDefault().post(path, "scanImage");
            }
        } else if (resultCode == RESULT_OK && requestCode == 3) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.head_right_tv://帮助
                presenter.loadProtocol("scanpayinstruction");
                break;
        }
    }
}
