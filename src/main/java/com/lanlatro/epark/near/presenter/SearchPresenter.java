/*
 * Binds the search screen's view and SearchModel through BasePresenter without adding any loading
 * of its own.
 */
package com.lanlatro.epark.near.presenter;

import android.app.Activity;

import com.lanlatro.epark.near.contract.SearchContract;
import com.lanlatro.epark.near.model.SearchModel;
import com.lanlatro.epark.publics.base.BasePresenter;

/**
 * 停车搜索页的 presenter（检索与历史由页面自己完成）。
 */
public class SearchPresenter extends BasePresenter<SearchContract.IView, SearchModel> {

    public SearchPresenter(Activity activity, SearchContract.IView view, SearchModel model) {
        super(activity, view, model);
    }
}
