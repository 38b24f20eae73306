/*
 * Lists the user's charge records in a pull-to-refresh list. initPresenter pairs a ListViewHelper
 * with a PagedListPresenter over a ChargeRecordRequest. initData connects the adapter and data
 * listener, hands the presenter to the helper and starts the first load. A tap opens a record's
 * detail screen, a long press deletes the record when configuration allows, and the static
 * needReload flag asks the next onResume to reload.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.lanlatro.epark.activity.adapter.ChargeRecordAdapter;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.http.mode.ChargeRecodeInfoNew;
import com.lanlatro.epark.parking.helper.RecordDeleteHelper;
import com.lanlatro.epark.parking.model.ChargeRecordRequest;
import com.lanlatro.epark.parking.ui.activity.RecordChargeDetailActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.mvp.dialog.ActionSheet;
import com.lanlatro.epark.publics.helper.mvp.view.ListViewHelper;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费记录列表
 */
public class RecordChargeFragment extends BasisFragment<PagedListPresenter>
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, RecordDeleteHelper.RecordDeleteCallback, ListFragmentCallback {

    @Bind(R.id.stop_ptr_listview)
    PullToRefreshListView ptrListviewStop;

    @Bind(R.id.stopDetail_linear)
    ListNoDataView emptyView;
    private List<ChargeRecodeInfoNew> records;
    private ChargeRecordAdapter chargeAdapter;
    private ActionSheet actionSheet;
    private ListViewHelper listHelper;
    /**
     * Static, so every instance shares it. Once set, the next onResume clears it and reloads with
     * 2, exactly once.
     */
    public static boolean needReload = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stoprecording_road;
    }

    @Override
    public void initPresenter() {
        listHelper = new ListViewHelper<>(ptrListviewStop, this, emptyView);
        ChargeRecordRequest request = new ChargeRecordRequest();
        presenter = new PagedListPresenter<>(getActivity(), listHelper, request);
    }

    @Override
    protected void initData() {
        records = new ArrayList<>();
        chargeAdapter = new ChargeRecordAdapter(getActivity(), records);
        ListView lv = ptrListviewStop.getRefreshableView();
        lv.setAdapter(chargeAdapter);
        lv.setOnItemClickListener(this);
        // The long-press listener is registered only when configuration enables deleting records.
        if (ConfigureLoader.getSupport().isDeleteStopRecord())
            lv.setOnItemLongClickListener(this);
        listHelper.setListDataListener(new ListViewHelper.ListDataListener<ChargeRecodeInfoNew>() {
            @Override
            public void onDataLoaded(List<ChargeRecodeInfoNew> list) {
                records.clear();
                // Refills the shared records list in place so the adapter's reference stays valid.
                records.addAll(list);
                chargeAdapter.notifyDataSetChanged();
            }
        });
        listHelper.setPresenter(presenter);
        // The first load happens here; onResume reloads only when needReload is set.
        listHelper.loadData(null, 1);
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needReload) {
            needReload = false;
            listHelper.loadData(null, 2);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is shifted by one, so row 0 of the ListView never maps to a record; position 1
        // opens records index 0.
        ChargeRecodeInfoNew record = records.get(position - 1);

        Intent intent = new Intent(getActivity(), RecordChargeDetailActivity.class);
        // The whole record travels as an extra, which requires ChargeRecodeInfoNew to be
        // Serializable or Parcelable.
        intent.putExtra("stopOneBean", record);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // The null check covers a refresh that arrives before initPresenter has created the
        // helper.
        if (listHelper != null)
            listHelper.loadData(null, 1);
    }

    private void deleteRecord(String orderId) {
        // The fragment itself is passed as the RecordDeleteCallback, and TYPE_CHARGE selects the
        // kind of record to delete.
        new RecordDeleteHelper(mActivity, this).deleteRecord(orderId, RecordDeleteHelper.TYPE_CHARGE);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final ChargeRecodeInfoNew record = records.get(position - 1);
        // Configuration is checked again, so nothing is deleted when the option is off. Returning
        // true consumes the long press so it is not also handled as a normal click.
        if (ConfigureLoader.getSupport().isDeleteStopRecord())
            deleteRecord(record.orderid);
        return true;
    }
}
