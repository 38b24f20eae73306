/*
 * The violations screen, which sets its title, makes the add icon visible, and closes when the
 * back button is clicked. The views are injected by the matching ViewBinder before initView can
 * use them. Listener setup and data loading are empty, so the add icon has no click handling here.
 */
package com.lanlatro.epark.serve.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * desc：违章
 */
public class CarIllegalActivity extends BasisActivity implements  View.OnClickListener {

    @Bind(R.id.back_btn)
    View backBtn;      //返回
    @Bind(R.id.head_title)
    TextView headTitle;      //标题
    @Bind(R.id.head_add)
    ImageView head_add;


    @Override
    public int getLayoutId() {
        return R.layout.activity_car_illegal;
    }

    @Override
    public void initListener() {

    }


    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        // The activity is registered as the click listener, so any clicks it routes arrive in
        // onClick below.
        TitleBarHelper.initTitleBar("违章", this, this);
        // head_add must already be bound at this point, or this call throws a
        // NullPointerException.
        head_add.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only back_btn is handled; a click on the add icon matches no case and does nothing.
            case R.id.back_btn:
                this.finish();
                break;
        }
    }

}
