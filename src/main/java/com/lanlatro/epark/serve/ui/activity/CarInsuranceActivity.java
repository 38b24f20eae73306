package com.lanlatro.epark.serve.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * desc：车险
 */
public class CarInsuranceActivity extends BasisActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_insurance;
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("车险", this, this);
        ((TextView) findViewById(R.id.car_insurance_content)).setText("车险服务即将开通，敬请期待");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
