/*
 * Shows the parking records that can be invoiced, grouped under month header rows, and lets the
 * user select records, see the selected count and total, and continue to the invoice input screen.
 * setupRefresh builds a pull-to-refresh loader whose callback flattens each loaded page through
 * groupRecordsByMonth. That method stores the result in invoiceList and counts the selectable
 * records. Item clicks and the select-all box change selection flags on invoiceList's entries,
 * then refreshSelectionSummary recounts them and updates the bottom bar. A RESULT_OK return from
 * the input screen reloads the list with the same parameters.
 */
package com.lanlatro.epark.mine.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.mine.adapter.ElectronicInvoiceAdapter;
import com.lanlatro.epark.mine.model.ElectronicInvoiceModel;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceInputActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceRecordActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.listener.ListCallback;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;
import com.lanlatro.epark.publics.helper.mvp.list.PtrListHelper;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.decoration.DividerItemDecoration;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 电子发票中的停车记录页面
 */
public class ElectronicInvoiceParkFragment extends BasisFragment<PagedListPresenter> implements ElectronicInvoiceAdapter.ElectronicInvoiceView {
    @Bind(R.id.ptr_electronic_invoice)
    PullToRefreshRecyclerView ptrInvoice;
    @Bind(R.id.electronic_invoice_no_data)
    ListNoDataView emptyView;
    @Bind(R.id.rl_bottom_invoice)
    View rlBottom;

    @Bind(R.id.cb_invoice_all)
    CheckBox checkBox;
    @Bind(R.id.ll_invoice_all)
    View llInvoiceAll;
    /**
     * Holds the state the select-all listener last applied; each click recomputes it rather than
     * toggling it.
     */
    private boolean allChecked = false;

    @Bind(R.id.head_right_tv)
    TextView txHeadRight;

    /**
     * 没有申请记录的提示页面
     */
    @Bind(R.id.ll_root_invoice_tips)
    View llInvoiceTips;
    @Bind(R.id.rl_no_data_tips)
    View rlNoDataTips;

    @Bind(R.id.tx_check_info_count)
    TextView txCheckInfoCount;
    @Bind(R.id.tx_check_info_money)
    TextView txCheckInfoMoney;

    protected DialogHelper dialogHelper;

    /**
     * 部分信息描述
     */
    private String description;

    /**
     * Owns the refresh view, adapter and model; it is created in setupRefresh and destroyed in
     * onDestroy.
     */
    private PtrListHelper<ResElectronicInvoiceEntity> pageLoader;

    /**
     * Last grouped list, with month header rows and record rows in the order groupRecordsByMonth
     * built them; toggleItemSelect indexes it by clicked position.
     */
    private ResBaseList<ResElectronicInvoiceEntity> invoiceList;
    /**
     * Number of record rows in invoiceList, headers excluded; compared with selectedCount to
     * decide the select-all state.
     */
    private int recordCount;
    private int selectedCount;
    /**
     * Kept as BigDecimal so that summing amounts avoids binary floating-point rounding.
     */
    private BigDecimal selectedMoney;
    private String cantonId;
    private String cantonName;
    /**
     * Kept so that onActivityResult reloads with the same canton.
     */
    private PtrParamInfo paramInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_electronic_invoice_road;
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void readIntentData() {
        // setupRefresh copies cantonId into paramInfo, so these extras must be read before
        // initView runs.
        cantonId = getActivity().getIntent().getStringExtra("cantonid");
        cantonName = getActivity().getIntent().getStringExtra("cantonName");
        selectedMoney = new BigDecimal("0.00");
        dialogHelper = new DialogHelper(mActivity);

    }

    @Override
    public void initView(View view) {
        setupRefresh();
        bindSelectAll();
    }

    private void setupRefresh() {
        PtrListHelper.PtrListBuilder builder = new PtrListHelper.PtrListBuilder();
        paramInfo = new PtrParamInfo();
        paramInfo.cantonid = cantonId;
        builder.setView(this).setActivity(mActivity).setRefreshView(ptrInvoice).setEmptyView(emptyView).setListType(1).setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // An anonymous subclass supplies the model that loads pages, an adapter that reports back
        // through ElectronicInvoiceView, and a divider decoration.
        pageLoader = new PtrListHelper<ResElectronicInvoiceEntity>(builder, paramInfo) {
            @Override
            public ListModel createModel() {
                return new ElectronicInvoiceModel();
            }

            @Override
            public MultiItemTypeAdapter<ResElectronicInvoiceEntity> createAdapter(Activity activity, List<ResElectronicInvoiceEntity> list) {
                return new ElectronicInvoiceAdapter(activity, list).setInvoiceView(ElectronicInvoiceParkFragment.this);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                return new DividerItemDecoration(ElectronicInvoiceParkFragment.this.mActivity, 1);
            }
        };
        // Clicks on header rows reach this listener too; toggleItemSelect ignores them.
        pageLoader.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(v, holder, position);
                toggleItemSelect(position);
            }
        });

        pageLoader.setListCallback(new ListCallback(true) {
            @Override
            public ResBaseList transform(ResBaseList list) {
                // Replaces the page's data with the flattened header-and-record rows before the
                // loader shows it.
                return groupRecordsByMonth(list);
            }

            @Override
            public void onNoData(ResBaseList list) {
                // Hides the selection bar and shows the no-record tips when a load returns
                // nothing.
                showContent(false);
            }
        });
    }

    private void bindSelectAll() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 5 records and 2 selected, the counts differ, so every row is selected; with
                // 5 of 5 selected, every row is cleared.
                allChecked = selectedCount != recordCount;
                checkBox.setChecked(allChecked);
                // Set from the current selection on every click of either the box or its row, so
                // the box's own toggle is overridden by this flag. Every row gets the same state,
                // month group rows included.
                if (null != invoiceList && null != invoiceList.data && !invoiceList.data.isEmpty()) {
                    for (ResElectronicInvoiceEntity record : invoiceList.data) {
                        record.setIsSelect(allChecked);
                    }
                    // Entries are changed in place, so the adapter only needs a redraw before the
                    // totals are recounted from the new flags.
                    pageLoader.notifyDataChanged(null);
                    refreshSelectionSummary();
                }
            }
        };
        checkBox.setOnClickListener(listener);
        llInvoiceAll.setOnClickListener(listener);
    }

    private void toggleItemSelect(int position) {
        // Skips the click when no list is loaded or the position lies past the loaded rows.
        if (null != invoiceList && null != invoiceList.data && invoiceList.data.size() > position) {
            ResElectronicInvoiceEntity record = invoiceList.data.get(position);
            //月份分组项不可选
            if (!record.isMonthGroup()) {
                record.setIsSelect(!record.isSelect());
                pageLoader.notifyDataChanged(null);

                refreshSelectionSummary();
            }
        }
    }

    /**
     * Shows the selection bar when there are records; otherwise it hides the bar and shows both
     * no-data tip views.
     */
    private void showContent(boolean isHave) {
        rlBottom.setVisibility(isHave ? View.VISIBLE : View.GONE);
        //电子发票列表没有数据时显示的页面
        rlNoDataTips.setVisibility(isHave ? View.GONE : View.VISIBLE);

        //没有发票申请记录时,显示
        llInvoiceTips.setVisibility(isHave ? View.GONE : View.VISIBLE);
    }


    /**
     * 按月份分组
     */
    private ResBaseList groupRecordsByMonth(ResBaseList<ResElectronicInvoiceEntity> list) {
        // An empty page only switches to the no-data views; invoiceList and the counts are left as
        // they were.
        if (null == list.data || list.data.isEmpty()) {
            showContent(false);
        } else {
            showContent(true);

            // The cast requires the model to return ResElectronicInvoiceList, which also carries
            // the amount description and the response's canton.
            ResElectronicInvoiceList resBaseList = (ResElectronicInvoiceList) list;
            description = resBaseList.description;

            List<ResElectronicInvoiceEntity> queryList = list.data;
            List<ResElectronicInvoiceEntity> tempList = new ArrayList<>();
            // Months without records are skipped and get no header. For months with 3 and 2
            // records, the rows are header, 3 records, header, 2 records: 7 rows, with recordCount
            // 5.
            recordCount = 0;
            for (int i = 0, size = queryList.size(); i < size; i++) {
                ResElectronicInvoiceEntity record = queryList.get(i);
                if (null != record.records && !record.records.isEmpty()) {
                    // The header is a synthetic entry marked as a month group with the month
                    // label. It takes the canton from the intent when one was passed, otherwise
                    // from the response.
                    ResElectronicInvoiceEntity tempRecord = new ResElectronicInvoiceEntity(true, record.monthdesc);
                    if (!TextUtils.isEmpty(cantonId)) {
                        tempRecord.cantonid = cantonId;
                        tempRecord.cantonname = cantonName;
                    } else {
                        tempRecord.cantonid = (resBaseList.cantonid);
                        tempRecord.cantonname = resBaseList.cantonname;
                    }
                    tempList.add(tempRecord);

                    tempList.addAll(record.records);

                    if (null != record.records) {
                        recordCount += record.records.size();
                    }
                }
            }
            // list and resBaseList are the same object, so the list returned below carries the
            // flattened rows.
            resBaseList.data = tempList;
            invoiceList = resBaseList;
            refreshSelectionSummary();
        }
        return list;
    }


    /**
     * Recounts from scratch on each call. Each selected non-header row adds 1 to the count and its
     * actualpay to the total, so rows of 2.50 and 3.00 give 2 and 5.50. The box ends up checked
     * only when every record is selected.
     */
    private void refreshSelectionSummary() {
        if (null != invoiceList && null != invoiceList.data && !invoiceList.data.isEmpty()) {
            selectedCount = 0;
            // Starting at scale 2 means the total shows at least two decimals, for example 0.00
            // when nothing is selected.
            selectedMoney = new BigDecimal("0.00");
            for (ResElectronicInvoiceEntity record : invoiceList.data) {
                if (record.isSelect() && !record.isMonthGroup()) {
                    ++selectedCount;
                    BigDecimal tempMoney = new BigDecimal(record.actualpay);
                    selectedMoney = selectedMoney.add(tempMoney);
                }
            }
            txCheckInfoCount.setText(String.valueOf(selectedCount));
            txCheckInfoMoney.setText(selectedMoney.toString());
            checkBox.setChecked((selectedCount==recordCount));
        }
    }

    @OnClick({R.id.btn_invoice_next,R.id.head_right_tv})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invoice_next:
                submitInvoice();
                break;
            case R.id.head_right_tv:
                ActivityNavigator.startActivity(mActivity, ElectronicInvoiceRecordActivity.class, null);
                break;
        }
    }

    /**
     * Only checks that at least one record row is selected; the whole list, including headers and
     * unselected rows, is passed on.
     */
    private void submitInvoice() {
        boolean isSelected=false;
        if (null != invoiceList && null != invoiceList.data) {
            for (ResElectronicInvoiceEntity entity : invoiceList.data) {
                if (entity.isSelect() && !entity.isMonthGroup()) {
                    isSelected=true;
                    break;
                }
            }
        }
        if (isSelected) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", invoiceList);
            // Uses request code 1; the result arrives in onActivityResult.
            ActivityNavigator.startActivityForResult(mActivity, ElectronicInvoiceInputActivity.class, bundle, 1);
        } else {
            showMessage("请选择开票所需记录");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads, whatever the request code.
        if (Activity.RESULT_OK == resultCode) {
            pageLoader.refresh(paramInfo);
        }
    }

    /**
     * The null checks cover a fragment destroyed before readIntentData or setupRefresh ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != dialogHelper) {
            dialogHelper.release();
        }
        if (null != pageLoader) {
            pageLoader.destroy();
        }
    }

    @OnClick({R.id.tx_invoice_apply_tips, R.id.tx_invoice_histroy})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tx_invoice_apply_tips:
                showInvoiceTips();
                break;
            case R.id.tx_invoice_histroy:
                openInvoiceHistory();
                break;
        }
    }

    @Override
    public void showInvoiceTips() {
        // description is set only by a non-empty load, so before one this shows a message instead
        // of the dialog.
        if (TextUtils.isEmpty(description)) {
            showMessage("暂无开票金额说明");
        } else {
            dialogHelper.showDialog(description, null, null, true, mActivity.getString(R.string.warm_prompt_i_know), "", false, false, false);
            // The dialog can then be closed only through its button, not with the back key.
            dialogHelper.getDialog().setCancelable(false);
        }
    }

    /**
     * Also called from the adapter through ElectronicInvoiceView; it opens the same record screen
     * as the header right text.
     */
    @Override
    public void openInvoiceHistory() {
        ActivityNavigator.startActivity(mActivity, ElectronicInvoiceRecordActivity.class, null);
    }
}
