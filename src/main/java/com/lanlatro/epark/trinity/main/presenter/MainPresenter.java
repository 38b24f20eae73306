/*
 * Bare presenter for MainActivity that only passes the activity, view and model to BasePresenter.
 * The activity sends its own requests through a separate MainModel.
 */
package com.lanlatro.epark.trinity.main.presenter;

import android.app.Activity;

import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.main.contract.MainContract;
import com.lanlatro.epark.trinity.main.model.MainModel;

public class MainPresenter extends BasePresenter<MainContract.MainView,MainModel> {
                                                           
    public MainPresenter(Activity context, MainContract.MainView view, MainModel model) {
        super(context, view, model);
    }
}
