/*
 * Specializes RechargeFragment with RechargePresenter2. The presenter is built from the host
 * activity, this fragment as its RechargeCallback, and a new RechargeModel.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import com.lanlatro.epark.parking.contract.RechargeContract.RechargeCallback;
import com.lanlatro.epark.parking.model.RechargeModel;
import com.lanlatro.epark.parking.presenter.RechargePresenter2;
import com.lanlatro.epark.parking.ui.fragment.RechargeFragment;

public class RechargeSubFragment extends RechargeFragment<RechargePresenter2> implements View.OnClickListener,RechargeCallback{
    @Override
    public void initPresenter() {
        presenter = new RechargePresenter2(getActivity(), this, new RechargeModel());
    }
}
