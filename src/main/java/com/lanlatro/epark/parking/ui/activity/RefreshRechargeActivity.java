/*
 * Shows a paged, pull-to-refresh list of wallet history entries, with a summary row of recharge
 * and consume totals above it. initView sets the title bar, builds a PtrListHelper that pairs
 * RechargeRecordModel as the page source with RechargeRecordAdapter for rows, and hides the totals
 * row. Each loaded response passes through the list callback, which fills in the totals and
 * reveals the row, or hides it again on error. onDestroy releases the helper.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.http.entity.WalletHistoryEntity;
import com.lanlatro.epark.parking.adapter.rv.recharge.RechargeRecordAdapter;
import com.lanlatro.epark.parking.model.RechargeRecordModel;
import com.lanlatro.epark.parking.entity.ResRechargeRecord;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.listener.ListCallback;
import com.lanlatro.epark.publics.helper.mvp.list.PtrListHelper;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.decoration.DividerItemDecoration;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 充值记录
 */
public class RefreshRechargeActivity extends BasisActivity<PagedListPresenter> implements View.OnClickListener {

    @Bind(R.id.recharge_refresh_ptr_listview)
    PullToRefreshRecyclerView ptrListViewRecharge;
    @Bind(R.id.recharge_refresh_no_data)
    ListNoDataView emptyView;
    /**
     * Owns paging, refreshing and the adapter for the list; created in initList and released in
     * onDestroy.
     */
    private PtrListHelper<WalletHistoryEntity> pageHelper;

    @Bind(R.id.ll_recharge_total)
    View llChangeTotol;
    @Bind(R.id.tx_recharge)
    TextView txRechargeTotal;
    @Bind(R.id.tx_consume)
    TextView txConsumeTotal;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_recharge;
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        // The activity is passed as the click listener, so a press on back_btn reaches onClick.
        TitleBarHelper.initTitleBar("明细", this, true, this);
        initList();
        // The totals row starts hidden; transform shows it after a successful load and showError
        // hides it again.
        llChangeTotol.setVisibility(View.GONE);
    }


    /**
     * 列表
     */
    private void initList() {
        PtrListHelper.PtrListBuilder builder = new PtrListHelper.PtrListBuilder();
        // The cast throws ClassCastException unless this activity, through its base class,
        // implements ListFragmentCallback. Paging starts at page 1, and Mode.BOTH allows both
        // pull-down refresh and pull-up loading of the next page.
        builder.setView((ListFragmentCallback) this)
                .setActivity(mActivity)
                .setRefreshView(ptrListViewRecharge)
                .setEmptyView(emptyView)
                .setFirstPage(1)
                .setMode(PullToRefreshBase.Mode.BOTH);
        // The anonymous subclass supplies the factories the helper calls: the model that fetches
        // pages, the adapter that renders WalletHistoryEntity rows, and a vertical divider between
        // rows.
        pageHelper = new PtrListHelper<WalletHistoryEntity>(builder) {
            @Override
            public ListModel createModel() {
                return new RechargeRecordModel();
            }

            @Override
            public MultiItemTypeAdapter<WalletHistoryEntity> createAdapter(Activity activity, List<WalletHistoryEntity> data) {
                return new RechargeRecordAdapter(activity, data);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                return new DividerItemDecoration(RefreshRechargeActivity.this.mActivity, LinearLayoutManager.VERTICAL);
            }
        };
        // Only the default handling runs, so tapping a row adds no behaviour of its own.
        pageHelper.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                super.onItemClick(view, viewHolder, position);
            }
        });
        pageHelper.setListCallback(new ListCallback(true) {
            @Override
            public ResBaseList transform(ResBaseList info) {
                // Assumes the model returns a ResRechargeRecord; any other response type throws
                // ClassCastException here.
                ResRechargeRecord data = (ResRechargeRecord) info;
                // A null or empty total leaves the previous text in place rather than clearing it,
                // but the row is still made visible below.
                if (!TextUtils.isEmpty(data.rechargetotal)) {
                    txRechargeTotal.setText(MoneyUtils.formatMoney(data.rechargetotal));
                }
                if (!TextUtils.isEmpty(data.consumetotal)) {
                    txConsumeTotal.setText(MoneyUtils.formatMoney(data.consumetotal));
                }
                llChangeTotol.setVisibility(View.VISIBLE);
                // Returns the same object unchanged, so its list items go on to the adapter as
                // loaded.
                return info;
            }

            @Override
            public void showError(ResBaseList info) {
                // Hiding the row on error keeps totals from an earlier load from being shown next
                // to a failed list.
                llChangeTotol.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the activity being destroyed before initList created the helper.
        if (pageHelper != null) {
            pageHelper.destroy();
        }
    }
}
