/*
 * Shows a pull-to-refresh list of entries loaded by InvoiceListModel, each carrying a cantonid and
 * cantonname, and opens ElectronicInvoiceAreaActivity for a tapped entry. initView sets up the
 * title bar and the right-header link to the invoice records screen, then loadList builds a
 * PtrListHelper that supplies the model, the InvoiceListAdapter rows and a divider. The list
 * callback keeps the latest response in listResult so a clicked position can be mapped back to its
 * entity. After the first resume, each later resume refreshes the list with the same parameter
 * object.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.mine.adapter.InvoiceListAdapter;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.mine.model.InvoiceListModel;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.listener.ListCallback;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;
import com.lanlatro.epark.publics.helper.mvp.list.PtrListHelper;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.decoration.DividerItemDecoration;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Description: 电子发票 选择开票区域
 */

public class ElectronicInvoiceActivity extends BasisActivity<PagedListPresenter> implements View.OnClickListener {

    @Bind(R.id.ptr_electronic_invoice)
    PullToRefreshRecyclerView ptrInvoice;
    @Bind(R.id.electronic_invoice_no_data)
    ListNoDataView emptyView;
    @Bind(R.id.head_right_tv)
    TextView txHeadRight;

    /**
     * Created in loadList, which initView calls. It is null before that, which is why onDestroy
     * checks it.
     */
    private PtrListHelper<ResElectronicInvoiceEntity> listHelper;
    /**
     * The same PtrParamInfo instance is handed to the helper and reused by onResume's refresh, so
     * refreshes use the helper's current parameter object rather than a new one.
     */
    private PtrParamInfo paramInfo;
    /**
     * Makes onResume skip its refresh on the first call and refresh on every later one.
     */
    private boolean hasResumed = false;
    /**
     * Holds the most recent response captured in the list callback's transform. openCanton reads
     * its data list to resolve a tapped position.
     */
    private ResBaseList<ResElectronicInvoiceEntity> listResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_electronic_invoice_group;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("开具发票", this, true, this);
        txHeadRight.setText("开票记录");
        txHeadRight.setVisibility(View.VISIBLE);
        // Clears any compound drawables on the header text so only the text label is shown.
        txHeadRight.setCompoundDrawables(null, null, null, null);
        txHeadRight.setOnClickListener(this);
        loadList();
    }

    private void loadList() {
        final PtrListHelper.PtrListBuilder builder = new PtrListHelper.PtrListBuilder();
        paramInfo = new PtrParamInfo();
        // PULL_FROM_START mode lets the list be refreshed only by pulling down from the top.
        builder.setView((ListFragmentCallback) this).setActivity(mActivity)
                .setRefreshView(ptrInvoice).setEmptyView(emptyView).setListType(
                1).setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The anonymous subclass supplies the factory hooks the helper calls: the data model, the
        // row adapter over the helper's list, and the divider drawn between rows.
        listHelper = new PtrListHelper<ResElectronicInvoiceEntity>(builder, paramInfo) {
            @Override
            public ListModel createModel() {
                return new InvoiceListModel();
            }

            @Override
            public MultiItemTypeAdapter<ResElectronicInvoiceEntity> createAdapter(Activity activity, List<ResElectronicInvoiceEntity> list) {
                return new InvoiceListAdapter(activity, list);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                return new DividerItemDecoration(ElectronicInvoiceActivity.this.mActivity, 1);
            }
        };
        // Item clicks are forwarded to openCanton with the clicked position after the base
        // listener's own handling.
        listHelper.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                //按区域进入开票页面
                openCanton(position);
            }
        });
        // transform stores the raw response in listResult before the base conversion runs.
        // onResultHandled is left empty, so nothing more happens once the result is handled.
        listHelper.setListCallback(new ListCallback(true) {
            @Override
            public ResBaseList transform(ResBaseList resListEntity) {
                listResult = resListEntity;
                return super.transform(resListEntity);
            }

            @Override
            public void onResultHandled(ResBaseList resListEntity) {
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list with the same parameter object when the user comes back to this screen.
        if (hasResumed)
            listHelper.refresh(paramInfo);
        hasResumed = true;
    }

    private void openCanton(int position) {
        // Positions beyond the stored data are ignored; for example, position 5 with 5 entries
        // does nothing. A valid position passes the entity's cantonid and cantonname as extras
        // keyed "cantonid" and "cantonName".
        if (position < listResult.data.size()) {
            ResElectronicInvoiceEntity entity = listResult.data.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("cantonid", entity.cantonid);
            bundle.putSerializable("cantonName", entity.cantonname);
            ActivityNavigator.startActivity(mActivity, ElectronicInvoiceAreaActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        // back_btn closes the screen. head_right_tv opens ElectronicInvoiceRecordActivity with no
        // extras.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.head_right_tv:
                ActivityNavigator.startActivity(mActivity, ElectronicInvoiceRecordActivity.class, null);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper. The null check covers the case where loadList never ran.
        if (listHelper != null)
            listHelper.destroy();
    }
}
