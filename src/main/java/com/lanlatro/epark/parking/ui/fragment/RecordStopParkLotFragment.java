/*
 * Lists the user's car-park parking records. initPresenter links a ListViewHelper over the
 * pull-to-refresh list to a PagedListPresenter built on ParkLotRecordModel. initData attaches the
 * adapter and click handlers and starts the first load, and the data listener copies each result
 * into records. Tapping a record opens its detail screen, and a long press deletes it when the
 * configuration allows. The static needRefresh flag makes the next resume reload the list.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.lanlatro.epark.activity.adapter.ParkRecordAdapter;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.parking.helper.RecordDeleteHelper;
import com.lanlatro.epark.parking.model.ParkLotRecordModel;
import com.lanlatro.epark.parking.ui.activity.RecordParkLotDetailActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.publics.helper.mvp.dialog.ActionSheet;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;
import com.lanlatro.epark.publics.helper.mvp.view.ListViewHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车记录-停车场记录
 */

public class RecordStopParkLotFragment extends BasisFragment<PagedListPresenter>
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        RecordDeleteHelper.RecordDeleteCallback, ListFragmentCallback {

    @Bind(R.id.stop_ptr_listview)
    PullToRefreshListView ptrListviewStop;// 停车记录列表
    @Bind(R.id.stopDetail_linear)
    ListNoDataView emptyView; // 无数据显示
    private ListViewHelper listPresenter;
    private List<StopRecodeInfoNew> records;
    private ParkRecordAdapter adapter;
    /**
     * Shared by all instances and set from outside; the next onResume consumes it, resets it and
     * reloads.
     */
    public static boolean needRefresh = false; // 更新停车记录标识符
    private ActionSheet actionSheet;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stoprecording_road;
    }

    @Override
    public void initPresenter() {
        listPresenter = new ListViewHelper<>(ptrListviewStop, this, emptyView);
        final ParkLotRecordModel model = new ParkLotRecordModel();
        presenter = new PagedListPresenter<>(getActivity(), listPresenter, model);
    }

    @Override
    protected void initData() {
        records = new ArrayList<>();
        adapter = new ParkRecordAdapter(getActivity(), records);
        ListView lvlist = ptrListviewStop.getRefreshableView();
        lvlist.setAdapter(adapter);
        lvlist.setOnItemClickListener(this);
        // The long-press handler is registered only when the configuration enables deleting stop
        // records.
        if (ConfigureLoader.getSupport().isDeleteStopRecord()) {
            lvlist.setOnItemLongClickListener(this);
        }

        listPresenter.setListDataListener(new ListViewHelper.ListDataListener<StopRecodeInfoNew>() {
            @Override
            public void onDataLoaded(List<StopRecodeInfoNew> items) {
                // Each load replaces the contents of records instead of appending.
                records.clear();
                records.addAll(items);
                adapter.notifyDataSetChanged();
            }
        });
        // The presenter is attached before the first load below, and both steps need initPresenter
        // to have already created listPresenter.
        listPresenter.setPresenter(presenter);
        listPresenter.loadData(null, 1);
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            // The resume reload passes 2, unlike the 1 used by the first load and by onRefresh.
            listPresenter.loadData(null, 2);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List positions run one ahead of records, so position 1 maps to records.get(0).
        StopRecodeInfoNew srin = records.get(position - 1);
        Intent intent = new Intent(getActivity(), RecordParkLotDetailActivity.class);
        intent.putExtra("stopOneBean", srin);
        startActivity(intent);
    }

    private void deleteRecord(String orderId) {
        new RecordDeleteHelper(mActivity, this).deleteRecord(orderId, RecordDeleteHelper.TYPE_PARK_LOT);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        StopRecodeInfoNew srin = records.get(position - 1);
        // Deletion is checked again here; RecordDeleteHelper is told this is a car-park record and
        // reports back to this fragment.
        if (ConfigureLoader.getSupport().isDeleteStopRecord()) {
            deleteRecord(srin.orderid);
        }
        // Returns true even when deletion is off, which consumes the long press so no click
        // follows it.
        return true;
    }

    @Override
    public void onRefresh() {
        // Guards against a refresh that arrives before initPresenter has created listPresenter.
        if (listPresenter != null) {
            listPresenter.loadData(null, 1);
        }
    }
}
