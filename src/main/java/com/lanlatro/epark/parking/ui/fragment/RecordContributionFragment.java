/*
 * Shows the user's self-service payment records in a RecyclerView that can be pulled at both ends,
 * plus a tip line shown only when records exist. All setup runs from initView through setupList,
 * which builds a PtrListHelper subclass that supplies the request model, the adapter and a row
 * divider; initPresenter and initData do nothing. The helper's list callback stores each
 * successful result and updates the tip, and onDestroy releases the helper.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.parking.adapter.rv.record.ContributionAdapter;
import com.lanlatro.epark.parking.entity.ResContributeRecord;
import com.lanlatro.epark.parking.model.ContributionRequest;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.listener.ListCallback;
import com.lanlatro.epark.publics.helper.mvp.list.PtrListHelper;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.decoration.DividerItemDecoration;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * App自助缴费记录列表
 */
public class RecordContributionFragment extends BasisFragment<PagedListPresenter> implements
        ListFragmentCallback {
    @Bind(R.id.ptr_rv)
    PullToRefreshRecyclerView ptrRv;
    @Bind(R.id.list_no_data)
    ListNoDataView emptyView;
    @Bind(R.id.tx_contribute_tips)
    TextView txTips;

    private PtrListHelper<ResContributeRecord> recordHelper;
    /**
     * Most recent successful response; only this decides whether the tip is shown.
     */
    private ResBaseList lastResult;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_contribute;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void initView(View view) {
        setupList();

        // Hidden until a loaded result contains records. The text reads "The records below are
        // payments vehicle owners made themselves through the <app name> App".
        txTips.setVisibility(View.GONE);
        txTips.setText("以下记录为车主通过" + getString(com.wang.avi.R.string.app_name) + "App自助缴费记录");
    }


    private void setupList() {
        PtrListHelper.PtrListBuilder listBuilder = new PtrListHelper.PtrListBuilder();
        // Pages of 10 starting at page 1; BOTH enables pulling at both the start and the end of
        // the list.
        listBuilder.setView(this).setActivity(mActivity).setRefreshView(ptrRv)
                .setEmptyView(emptyView).setPageSize(10)
                .setFirstPage(1).setMode(PullToRefreshBase.Mode.BOTH);
        // The anonymous subclass supplies what the helper builds on: a ContributionRequest as the
        // data model, a ContributionAdapter over the record list, and a divider between rows.
        recordHelper = new PtrListHelper<ResContributeRecord>(listBuilder) {
            @Override
            public ListModel createModel() {
                return new ContributionRequest();
            }

            @Override
            public MultiItemTypeAdapter<ResContributeRecord> createAdapter(Activity context, List<ResContributeRecord> records) {
                return new ContributionAdapter(context, records);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                        RecordContributionFragment.this.mActivity, 1);
                return dividerItemDecoration;
            }
        };

        recordHelper.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                super.onItemClick(view, viewHolder, position);
            }
        });

        recordHelper.setListCallback(new ListCallback(true) {
            @Override
            public ResBaseList transform(ResBaseList resBaseList) {
                // The response is stored before the tip is updated so updateTipVisibility sees the
                // newest data; it is returned unchanged.
                lastResult = resBaseList;
                updateTipVisibility(true);
                return resBaseList;
            }

            @Override
            public void showError(ResBaseList resBaseList) {
                // On error lastResult is kept, so the tip reflects the last successful load; if no
                // load has succeeded, the tip stays hidden.
                updateTipVisibility(false);
            }
        });
    }

    private void updateTipVisibility(boolean isSuccess) {
        // Visibility depends only on lastResult: the tip is hidden when lastResult or its data is
        // null or empty, and shown otherwise.
        if (lastResult == null || lastResult.data == null || lastResult.data.isEmpty()) {
            txTips.setVisibility(View.GONE);
        } else {
            txTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // recordHelper is created only in initView, so the null check covers a fragment destroyed
        // before its view was set up.
        if (recordHelper != null)
            recordHelper.destroy();
    }
}
