/*
 * Lists the user's road parking records and uses the same layout as the car-park list.
 * initPresenter links a ListViewHelper over the pull-to-refresh list to a PagedListPresenter built
 * on RoadRecordModel. initData attaches the adapter and click handlers and starts the first load,
 * and the data listener refills records with each result. A tap opens the road detail screen, and
 * a long press deletes the record when the configuration allows. This class's own static
 * needRefresh flag triggers a reload on the next resume.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.lanlatro.epark.activity.adapter.RoadRecordAdapter;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.parking.helper.RecordDeleteHelper;
import com.lanlatro.epark.parking.model.RoadRecordModel;
import com.lanlatro.epark.parking.ui.activity.RecordRoadDetailActivity;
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
 * 停车记录-路内记录的页面
 */

public class RecordStopRoadFragment extends BasisFragment<PagedListPresenter>
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        RecordDeleteHelper.RecordDeleteCallback, ListFragmentCallback {

    @Bind(R.id.stop_ptr_listview)
    PullToRefreshListView ptrListviewStop;// 停车记录列表
    @Bind(R.id.stopDetail_linear)
    ListNoDataView emptyView; // 无数据显示
    private ListViewHelper listPresenter;
    private List<StopRecodeInfoNew> records;
    private RoadRecordAdapter adapter;
    /**
     * A separate flag from the car-park fragment's; outside code sets it, and the next onResume
     * clears it and reloads.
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
        final RoadRecordModel model = new RoadRecordModel();
        this.presenter = new PagedListPresenter<>(getActivity(), listPresenter, model);
    }

    @Override
    protected void initData() {
        records = new ArrayList<>();
        adapter = new RoadRecordAdapter(getActivity(), records);
        ListView lvlist = ptrListviewStop.getRefreshableView();
        lvlist.setAdapter(adapter);
        lvlist.setOnItemClickListener(this);
        // The long-press handler is only registered when the configuration enables deleting stop
        // records.
        if (ConfigureLoader.getSupport().isDeleteStopRecord()) {
            lvlist.setOnItemLongClickListener(this);
        }

        listPresenter.setListDataListener(new ListViewHelper.ListDataListener<StopRecodeInfoNew>() {
            @Override
            public void onDataLoaded(List<StopRecodeInfoNew> items) {
                // Each load replaces the contents of records rather than appending to them.
                records.clear();
                records.addAll(items);
                adapter.notifyDataSetChanged();
            }
        });
        // The presenter is attached before the first load below, and both rely on listPresenter
        // from initPresenter.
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
            // The resume reload passes 2, while the first load and onRefresh pass 1.
            listPresenter.loadData(null, 2);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List positions are offset by one from records, so position 1 opens records.get(0).
        StopRecodeInfoNew srin = records.get(position - 1);
        Intent intent = new Intent(getActivity(), RecordRoadDetailActivity.class);
        intent.putExtra("stopOneBean", srin);
        startActivity(intent);
    }

    private void deleteRecord(String orderId) {
        new RecordDeleteHelper(mActivity, this).deleteRecord(orderId, RecordDeleteHelper.TYPE_ROAD);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        StopRecodeInfoNew srin = records.get(position - 1);
        // Deletion is re-checked here; the helper is told this is a road record and reports back
        // to this fragment.
        if (ConfigureLoader.getSupport().isDeleteStopRecord()) {
            deleteRecord(srin.orderid);
        }
        // Returning true consumes the long press even when deletion is off, so no click follows
        // it.
        return true;
    }

    @Override
    public void onRefresh() {
        // Skips the refresh if it arrives before initPresenter has created listPresenter.
        if(listPresenter!=null){
            listPresenter.loadData(null,1);
        }
    }
}
