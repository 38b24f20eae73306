/*
 * Lists car-life service categories. loadData asks the presenter to load them, and the presenter
 * answers through the ListView contract with showList or showNoData. showList copies the items
 * into dataList, which both the adapter and the click handler use. A tapped item either shows a
 * hint, opens a page by type, or opens RefreshCarLifeOneListActivity with the item as its entity.
 */
package com.lanlatro.epark.parking.ui.activity.zz;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.lanlatro.epark.main.adapter.recycler.item.CarLifeListAdapter;
import com.lanlatro.epark.parking.contract.CarLifeListContract;
import com.lanlatro.epark.main.model.CarLifeListModel;
import com.lanlatro.epark.parking.presenter.CarLifeListPresenter;
import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;

import java.util.ArrayList;
import java.util.List;

public class ParkCarLifeService extends BasisActivity<CarLifeListPresenter> implements View.OnClickListener, CarLifeListContract.ListView {

    @Bind(R.id.rv_car_life)
    RecyclerView recyclerView;
    @Bind(R.id.list_no_data)
    ListNoDataView listNoDataView;
    private CarLifeListAdapter adapter;
    /**
     * The same list object is handed to the adapter, so clearing and refilling it in showList
     * changes what both the adapter and the click handler see.
     */
    private List<ResCarLifeListInfo> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_zz_car_life_list;
    }

    @Override
    public void initPresenter() {
        presenter = new CarLifeListPresenter(this, this, new CarLifeListModel());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("", this, this);

    }

    @Override
    public void loadData() {
        super.loadData();
        // Loading starts here because initData is empty.
        presenter.loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }


    @Override
    public void showList(final ResCarLifeListInfo info) {
        listNoDataView.setVisibility(View.GONE);
        dataList.clear();
        // info.data must be non-null, because addAll throws on a null collection.
        dataList.addAll(info.data);
        // Each showList call installs a new adapter and layout manager, replacing the previous
        // ones.
        adapter = new CarLifeListAdapter(mActivity, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                super.onItemClick(view, viewHolder, position);
                // position comes from the adapter built on dataList, so it indexes the same items
                // that are shown.
                if (dataList != null && !dataList.isEmpty()) {
                    ResCarLifeListInfo data = dataList.get(position);
                    // With parastate 0 nothing opens and the response-wide hint is shown.
                    // Otherwise, paravalue 9 goes to navigateByType, and any other value opens the
                    // one-list page with the item under the key "entity".
                    if (data.parastate == 0) {
                        showMessage(info.hint);
                    } else {
                        if (data.paravalue == 9)
                            ActivityNavigator.navigateByType(mActivity, "");
                        else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("entity", data);
                            ActivityNavigator.startActivity(mActivity, RefreshCarLifeOneListActivity.class, bundle);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showNoData(String msg) {
        // Shows the empty-state view and leaves the list view as it is.
        listNoDataView.setVisibility(View.VISIBLE);
    }
}
