package com.lanlatro.epark.trinity.main.presenter;

import android.content.Intent;
import android.view.View;

import com.lanlatro.epark.parking.ui.activity.BindCarPlateActivityNew;

/**
 * Opens plate binding and dismisses popupDialog. popupDialog must be non-null when the click
 * arrives.
 */
class HomePresenter$4 implements View.OnClickListener {
    final HomePresenter this$0;

    HomePresenter$4(HomePresenter outer) {
        this.this$0 = outer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.this$0.mActivity, BindCarPlateActivityNew.class);
        this.this$0.mActivity.startActivity(intent);
        this.this$0.popupDialog.dismiss();
    }
}
