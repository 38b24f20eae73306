/*
 * Shows records grouped by month, lets the user pick records one by one or all at once, and totals
 * what is picked before moving on to invoice entry. A PtrListHelper loads pages through
 * ElectronicInvoiceModel2, and its callback hands each response to onDataLoaded. onDataLoaded
 * flattens the month units into header rows followed by their records and keeps that flat list in
 * invoiceList. Row taps, the select-all controls and the summary all index that same list, so row
 * positions and invoiceList.data must stay aligned. setupList reads cantonId, so initData has to
 * run before initView.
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
import com.lanlatro.epark.mine.model.ElectronicInvoiceModel2;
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
import java.util.Iterator;
import java.util.List;

public class ElectronicInvoiceRoadFragment extends BasisFragment<PagedListPresenter> implements ElectronicInvoiceAdapter.ElectronicInvoiceView {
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
    @Bind(R.id.head_right_tv)
    TextView txHeadRight;
    @Bind(R.id.ll_root_invoice_tips)
    View llInvoiceTips;
    @Bind(R.id.rl_no_data_tips)
    View rlNoDataTips;
    @Bind(R.id.tx_check_info_count)
    TextView txCheckInfoCount;
    @Bind(R.id.tx_check_info_money)
    TextView txCheckInfoMoney;

    private PtrListHelper<ResElectronicInvoiceEntity> listHelper;
    protected DialogHelper tipDialogHelper;
    private String cantonId;
    private String cantonName;
    private PtrParamInfo paramInfo;
    //是否全选
    private boolean allChecked = false;
    //开票金额说明
    private String invoiceDescription;

    /**
     * Number of real records in the last non-empty load, with month headers excluded;
     * updateSelectedSummary compares the selected count against it to set the select-all box.
     */
    private int totalRecordCount;
    /**
     * Flat list built by onDataLoaded, header rows included; it is the object returned to the list
     * callback, and toggleItemSelect treats its indexes as row positions.
     */
    private ResBaseList<ResElectronicInvoiceEntity> invoiceList;
    private BigDecimal selectedMoney;
    private int selectedCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_electronic_invoice_road;
    }

    @Override
    public void readIntentData() {

    }

    @Override
    protected void initData() {
        // cantonid may be absent from the intent; onDataLoaded then takes the canton for month
        // headers from the response instead.
        cantonId = getActivity().getIntent().getStringExtra("cantonid");
        cantonName = getActivity().getIntent().getStringExtra("cantonName");
        selectedMoney = new BigDecimal("0.00");
        tipDialogHelper = new DialogHelper(mActivity);
    }

    @Override
    public void initView(View view) {
        setupList();
        setupCheckAll();
    }

    private void setupList() {
        PtrListHelper.PtrListBuilder builder = new PtrListHelper.PtrListBuilder();
        // paramInfo is kept in a field so onActivityResult can reload with the same canton filter.
        paramInfo = new PtrParamInfo();
        paramInfo.cantonid = cantonId;

        builder.setView(ElectronicInvoiceRoadFragment.this)
                .setActivity(mActivity)
                .setRefreshView(ptrInvoice)
                .setEmptyView(emptyView)
                .setListType(1)
                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // The anonymous helper supplies the model that fetches pages, an adapter that is given
        // this fragment as its ElectronicInvoiceView for the tips and history callbacks, and a
        // divider decoration.
        listHelper = new PtrListHelper<ResElectronicInvoiceEntity>(builder, paramInfo) {
            @Override
            public ListModel createModel() {
                return new ElectronicInvoiceModel2();
            }

            @Override
            public MultiItemTypeAdapter<ResElectronicInvoiceEntity> createAdapter(Activity activity, List<ResElectronicInvoiceEntity> data) {
                return new ElectronicInvoiceAdapter(activity, data).setInvoiceView(ElectronicInvoiceRoadFragment.this);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                return new DividerItemDecoration(ElectronicInvoiceRoadFragment.this.mActivity, 1);
            }
        };
        listHelper.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(itemView, holder, position);
                // The row position is passed straight to toggleItemSelect as an index into
                // invoiceList.data.
                toggleItemSelect(position);
            }
        });
        listHelper.setListCallback(new ListCallback(true) {
            @Override
            public ResBaseList transform(ResBaseList data) {
                // Every loaded response goes through onDataLoaded, which returns the regrouped
                // flat list in place of the raw month units.
                return onDataLoaded(data);
            }

            @Override
            public void onNoData(ResBaseList data) {
                // An empty response hides the bottom bar and shows the no-data tips.
                showBottomBar(false);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void setupCheckAll() {
        // One listener serves both the checkbox and the layout around it.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allChecked = !allChecked;

                // Setting the box from allChecked overrides the toggle the CheckBox applied on its
                // own click, so a tap on the box and a tap on the layout end in the same state.
                checkBox.setChecked(allChecked);
                // With no list loaded the box still flips, but no record changes and the summary
                // is not recomputed.
                if (invoiceList == null || invoiceList.data == null || invoiceList.data.isEmpty()) {
                    return;
                }
                Iterator<ResElectronicInvoiceEntity> iterator = invoiceList.data.iterator();
                while (iterator.hasNext()) {
                    ResElectronicInvoiceEntity item = iterator.next();
                    // Header rows get the flag too; every count skips headers, so this does not
                    // change the totals.
                    item.setIsSelect(allChecked);
                }
                listHelper.notifyDataChanged((List<ResElectronicInvoiceEntity>) null);
                // updateSelectedSummary sets allChecked again from the counts, so the box follows
                // the records rather than the tap.
                updateSelectedSummary();
            }
        };
        checkBox.setOnClickListener(listener);
        llInvoiceAll.setOnClickListener(listener);
    }

    @SuppressWarnings("unchecked")
    private void toggleItemSelect(int position) {
        // 用item position到本地列表中找到entity，
        // 更新entity 再刷新 全部Item
        // 统计数据，
        if (invoiceList == null || invoiceList.data == null || invoiceList.data.size() <= position) {
            // A position past the end of the list is ignored.
            return;
        }
        ResElectronicInvoiceEntity entity = invoiceList.data.get(position);
        // Month header rows cannot be selected; tapping one changes nothing.
        if (entity.isMonthGroup()) {
            return;
        }
        entity.setIsSelect(!entity.isSelect());
        //刷新列表和摘要
        listHelper.notifyDataChanged((List<ResElectronicInvoiceEntity>) null);
        updateSelectedSummary();
    }

    /**
     * The bottom bar and the two tip views are never shown together: when there are records the
     * bar shows, and when there are none both tips show.
     */
    private void showBottomBar(boolean show) {
        rlBottom.setVisibility(show ? View.VISIBLE : View.GONE);
        rlNoDataTips.setVisibility(show ? View.GONE : View.VISIBLE);
        llInvoiceTips.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private ResBaseList onDataLoaded(ResBaseList data) {
        if (data != null) {
            // The cast is unchecked, so the model must return a ResElectronicInvoiceList here; any
            // other ResBaseList subtype throws ClassCastException.
            ResElectronicInvoiceList newInvoiceList = (ResElectronicInvoiceList) data;
            // The description is read even from an empty response, so showInvoiceTips can still
            // show it.
            invoiceDescription = newInvoiceList.description;
            if (data.data != null && !data.data.isEmpty()) {
                showBottomBar(true);
                //开启分组后处理
                List<ResElectronicInvoiceEntity> result = new ArrayList<>();
                ResElectronicInvoiceEntity entityUnit;
                List<ResElectronicInvoiceEntity> list = data.data;
                //数据分组
                totalRecordCount = 0;
                // Example: month units holding 3 and 2 records become 7 rows (header, 3 records,
                // header, 2 records), and totalRecordCount ends at 5.
                for (int index = 0, count = list.size(); index < count; index++) {
                    entityUnit = list.get(index);
                    List<ResElectronicInvoiceEntity> records = entityUnit.records;
                    // A month with no records gets no header row and adds nothing to the total.
                    if (records == null || records.isEmpty()) {
                        continue;
                    }
                    ResElectronicInvoiceEntity groupHead = new ResElectronicInvoiceEntity(true, entityUnit.monthdesc);
                    // A canton passed in the intent overrides the one reported by the response.
                    if (!TextUtils.isEmpty(cantonId)) {
                        groupHead.cantonid = cantonId;
                        groupHead.cantonname = cantonName;
                    } else {
                        groupHead.cantonid = newInvoiceList.cantonid;
                        groupHead.cantonname = newInvoiceList.cantonname;
                    }
                    result.add(groupHead);
                    result.addAll(records);
                    if (entityUnit.records != null) {
                        totalRecordCount += entityUnit.records.size();
                    }
                }
                // The response object itself is changed: its data now holds the flat list, and the
                // same object becomes invoiceList.
                newInvoiceList.data = result;
                //保存记录
                invoiceList = newInvoiceList;
                data = invoiceList;
                // The summary is recounted at once, so the count, money and select-all box reflect
                // the new list.
                updateSelectedSummary();
            } else {
                showBottomBar(false);
            }
        }
        return data;
    }

    private void updateSelectedSummary() {
        // Returns early on an empty list, so the shown count and money keep their last values.
        if (invoiceList == null || invoiceList.data == null || invoiceList.data.isEmpty()) {
            return;
        }
        selectedCount = 0;
        // Starting at scale 2 keeps two decimals, because add takes the larger scale; if the
        // amounts parse to 12.5 and 3, the text reads 15.50.
        selectedMoney = new BigDecimal("0.00");
        for (ResElectronicInvoiceEntity unit : invoiceList.data) {
            if (unit.isSelect() && !unit.isMonthGroup()) {
                selectedCount++;
                selectedMoney = selectedMoney.add(new BigDecimal(unit.actualpay));
            }
        }
        txCheckInfoCount.setText(String.valueOf(selectedCount));
        txCheckInfoMoney.setText(selectedMoney.toString());
        //全部记录选中时勾选全选框
        allChecked = selectedCount == totalRecordCount;
        // The box is ticked exactly when every real record is selected; for example, 5 of 5 ticks
        // it and 4 of 5 clears it.
        checkBox.setChecked(allChecked);
    }

    @OnClick({R.id.btn_invoice_next, R.id.head_right_tv})
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invoice_next://下一步
                goToInvoiceInput();
                break;
            case R.id.head_right_tv://开票记录
                // The header text and the history link both open the same record screen.
                ActivityNavigator.startActivity(mActivity, ElectronicInvoiceRecordActivity.class, null);
                break;
        }
    }

    private void goToInvoiceInput() {
        boolean hasSelected = false;
        // Any selected record counts; month headers are skipped.
        if (invoiceList != null && invoiceList.data != null) {

            for (ResElectronicInvoiceEntity entity : invoiceList.data) {
                if (entity.isSelect() && !entity.isMonthGroup()) {
                    hasSelected = true;
                    break;
                }
            }
        }
        if (hasSelected) {
            Bundle bundle = new Bundle();
            // The whole flat list is passed, with headers and unselected rows included; the
            // selection flags travel inside the entities.
            bundle.putSerializable("data", invoiceList);
            // Uses request code 1; onActivityResult reloads on any RESULT_OK without checking the
            // request code.
            ActivityNavigator.startActivityForResult(mActivity, ElectronicInvoiceInputActivity.class, bundle, 1);
        } else {
            showMessage("请选择开票所需记录");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Reloading with the saved paramInfo rebuilds invoiceList, and with it the summary,
            // from fresh data.
            listHelper.refresh(paramInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a fragment destroyed before initData or setupList created these
        // helpers.
        if (tipDialogHelper != null)
            tipDialogHelper.release();
        if (listHelper != null)
            listHelper.destroy();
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
        // invoiceDescription comes from the last response, so before any load it is null and the
        // fallback message shows.
        if (TextUtils.isEmpty(invoiceDescription)) {
            showMessage("暂无开票金额说明");
        } else {
            tipDialogHelper.showDialog(invoiceDescription, null, null,
                    true,
                    mActivity.getString(R.string.warm_prompt_i_know),
                    "",
                    false, false, false);
            // The dialog is made non-cancelable, so back presses and outside taps do not close it.
            tipDialogHelper.getDialog().setCancelable(false);
        }
    }

    @Override
    public void openInvoiceHistory() {
        ActivityNavigator.startActivity(mActivity, ElectronicInvoiceRecordActivity.class, null);
    }
}
