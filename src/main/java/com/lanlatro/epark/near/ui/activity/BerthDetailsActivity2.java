/*
 * Shows berths as a three-column grid in a RecyclerView, with a BerthPresenter backed by a
 * BerthModel created in initPresenter. The grid's items come from a ResBerthRecord parsed through
 * GsonUtil while initView runs setupRecycler. Every BerthView callback here (road data, berth
 * records, apply state) has an empty body, so the grid keeps whatever that parse supplied.
 */
package com.lanlatro.epark.near.ui.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.lanlatro.epark.http.GsonUtil;
import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.near.adapter.recycler.berth.BerthListAdapter;
import com.lanlatro.epark.near.contract.BerthContract.BerthView;
import com.lanlatro.epark.near.model.BerthModel;
import com.lanlatro.epark.near.presenter.BerthPresenter;
import com.lanlatro.epark.near.entity.BerthMonitorBean;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.list.PtrListHelper;

import java.util.ArrayList;
import java.util.List;

public class BerthDetailsActivity2 extends BasisActivity<BerthPresenter>
        implements View.OnClickListener, BerthView {


    /**
     * Must already be bound when setupRecycler runs, because setupRecycler uses it without a null
     * check.
     */
    @Bind(R.id.ptr_berth_detail)
    RecyclerView ptrBerthDetail;


    private PtrListHelper<BerthMonitorBean.BerthListBean> listPresenter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_benth_onedetails2;
    }

    @Override
    public void initPresenter() {
        presenter = new BerthPresenter(this, this, new BerthModel());
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initView() {
        setupRecycler();

    }


    private void setupRecycler() {

        ArrayList<BerthMonitorBean.BerthListBean> berthList = new ArrayList<>();

       // A null parse result or a null data list leaves berthList empty, so the adapter starts
       // with zero items instead of throwing.
       ResBerthRecord records = GsonUtil.fromJson("",ResBerthRecord.class);
       if (records != null && records.data != null)
           berthList.addAll(records.data);


        BerthListAdapter adapter = new BerthListAdapter(mActivity,berthList);

        // Three spans per row; for example seven berths fill two full rows and one cell of a
        // third.
        ptrBerthDetail.setLayoutManager(new GridLayoutManager(mActivity,3));
        ptrBerthDetail.setItemAnimator(new DefaultItemAnimator());
        ptrBerthDetail.setAdapter(adapter);


    }

    @Override
    public void onClick(View v) {
    }

    private void showDiscounts(List<RoadDataModel.DataEntity.DiscountInfo> activitydetails) {
    }

    private void showTimePrices(List<RoadDataModel.DataEntity.TimepriceEntity> timeprices) {
    }

    private void refreshData() {
    }


    private void reset() {
    }


    @Override
    public void showRoadData(RoadDataModel data) {
    }

    @Override
    public void showBerthRecords(ResBerthRecord data) {


    }

    @Override
    public void disableApply(boolean //直接申请按钮是否能够使用
                             b) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips destroy whenever the helper was never created.
        if(listPresenter!=null)
            listPresenter.destroy();
    }


}
