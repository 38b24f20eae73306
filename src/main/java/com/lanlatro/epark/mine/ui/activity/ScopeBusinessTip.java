/*
 * Shows a business-scope page whose phone number can be tapped to open the dialer. The title is
 * set through TitleBarHelper, and the generated binder routes taps on both the number and its row
 * into onClick.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

public class ScopeBusinessTip extends BasisActivity {
    @Bind(R.id.tx_scope_phone)
    TextView txScopePhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scope_business_tip;
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("业务范围",this, null);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initListener() {

    }


    /**
     * Both ids share one branch, so tapping either the row or the number dials whatever text the
     * number view currently shows. ACTION_DIAL only opens the dialer with the number filled in and
     * leaves placing the call to the user.
     */
    @OnClick({R.id.ll_scope_phone, R.id.tx_scope_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_scope_phone:
            case R.id.tx_scope_phone:
                String tel = txScopePhone.getText().toString();
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.toString()));
                call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(call);

                break;
        }
    }

}
