/*
 * A recharge screen that, within this code, only sets up its title bar and closes when the back
 * button is clicked. The header views come from the generated ViewBinder through the @Bind fields.
 * Listener setup and data loading are empty, and the searchable header button is bound but not
 * used.
 */
package com.lanlatro.epark.serve.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * desc：油卡充值
 */
public class CarCheerActivity extends BasisActivity implements  View.OnClickListener {

    @Bind(R.id.back_btn)
    View backBtn;      //返回
    @Bind(R.id.head_title)
    TextView headTitle;      //标题
    @Bind(R.id.head_parknear_search)
    ImageButton headParknearSearch;


    @Override
    public int getLayoutId() {
        return R.layout.activity_car_cheer;
    }

    @Override
    public void initListener() {

    }


    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        // The activity is passed both as the context and as the click listener, and onClick
        // handles only the back button.
        TitleBarHelper.initTitleBar("油卡充值", this, this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than back_btn falls through the switch and nothing happens.
        switch (v.getId()) {
            case R.id.back_btn:
                this.finish();
                break;
        }
    }

}
