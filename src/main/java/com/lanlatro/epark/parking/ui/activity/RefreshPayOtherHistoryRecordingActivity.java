/*
 * Shows a pull-to-refresh list of StopRecodeInfoNew rows loaded page by page through a presenter.
 * initView connects a ListViewHelper (list plus empty view), a PayOtherHistoryModel and a
 * PagedListPresenter, linking presenter and helper both ways. initData builds the adapter over
 * dataList and sets up the vertical recycler. loadData registers the listener that copies
 * delivered rows into dataList and then requests page 1. So initView must run before loadData, and
 * initData before any delivery.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.parking.adapter.rv.payother.PayOtherHistoryAdapter;
import com.lanlatro.epark.parking.model.PayOtherHistoryModel;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;
import com.lanlatro.epark.publics.helper.mvp.view.ListViewHelper;
import com.lanlatro.epark.trinity.decoration.ListItemDecoration;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class RefreshPayOtherHistoryRecordingActivity extends BasisActivity<PagedListPresenter> implements View.OnClickListener {

    @Bind(R.id.pay_other_history_ptr_listview)
    PullToRefreshRecyclerView ptrListViewPayOther;
    @Bind(R.id.pay_other_history_no_data)
    ListNoDataView emptyView;
    private List<StopRecodeInfoNew> dataList;
    private MultiItemTypeAdapter adapter;
    private PayOtherHistoryModel model;
    private boolean flag = true;
    private PtrParamInfo ptrParamInfo;
    private Bundle savedBundle;

    /**
     * Links the pull-to-refresh list and the empty view to the presenter, and passes loaded rows
     * to the listener set in loadData.
     */
    private ListViewHelper presenterHelper;
    @Override
    public int getLayoutId() {
        return R.layout.activity_payother_histroy_record;
    }


    @Override
    public void initView() {
        presenterHelper = new ListViewHelper(ptrListViewPayOther, this, emptyView);
        model = new PayOtherHistoryModel();
        // Built with the helper and model, then handed back to the helper on the next line; both
        // links must exist before loadPage.
        presenter = new PagedListPresenter<>(mActivity, presenterHelper, model);
        presenterHelper.setPresenter((PagedListPresenter) presenter);

    }

    @Override
    protected void initData() {
        ptrParamInfo = new PtrParamInfo();
        dataList = new ArrayList<>();
        // The adapter is given dataList; the listener in loadData changes this same list in place
        // and then notifies the adapter.
        adapter = new PayOtherHistoryAdapter(mActivity, dataList);
        // Only the pull-down gesture is enabled; there is no pull-up on this list.
        ptrListViewPayOther.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView refreshableView = ptrListViewPayOther.getRefreshableView();
        // Vertical and not reversed, so the first row of dataList is drawn at the top.
        refreshableView.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        refreshableView.setItemAnimator(new DefaultItemAnimator());
        refreshableView.addItemDecoration(new ListItemDecoration(9, 2));
        // Must follow the adapter's creation, since it registers on adapter.
        setItemClickListener();
        refreshableView.setAdapter(adapter);
    }

    @Override
    public void loadData() {

        TitleBarHelper.initTitleBar("代缴记录", this, this);

        presenterHelper.setListDataListener(new ListViewHelper.ListDataListener<StopRecodeInfoNew>() {
            @Override
            public void onDataLoaded(List<StopRecodeInfoNew> stopRecodeInfoNews) {
                // Each delivered list replaces the current rows: 15 shown rows followed by a
                // delivery of 5 leaves 5.
                dataList.clear();
                dataList.addAll(stopRecodeInfoNews);
                adapter.notifyDataSetChanged();
            }
        });
        // Asks for page 1 with no extra parameter after the listener is in place, so delivered
        // rows reach dataList.
        presenter.loadPage(null,1);

    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only back_btn is handled; other ids fall through with no effect.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

        }
    }
}
