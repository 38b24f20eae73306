/*
 * Lists the user's bound plates and opens BindCarPlateActivityNew to add one. BindCarPresenter
 * loads the cars and answers through onCarsLoaded, which refills the adapter's list and switches
 * between the ListView and the empty view. The goBind flag, read from the intent, makes the first
 * loadData open the add screen at once and is then cleared. Request code 1 links addPlate to
 * onActivityResult, which reloads the list after a RESULT_OK return. Each row is built in code by
 * PlateRow rather than inflated from a layout.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.parking.ui.activity.BindCarPlateActivityNew;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.mine.api.BindCarApi;
import com.lanlatro.epark.trinity.mine.contract.MonthCardContract;
import com.lanlatro.epark.trinity.mine.entity.ReCardSectionModel;
import com.lanlatro.epark.trinity.mine.presenter.BindCarPresenter;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的车辆：列出已绑定的车牌（车牌号、认证状态），可添加车牌。
 * 以 extra "go" 为 true 打开时直接进入添加车牌。
 */
public class BindPlatesActivity extends BasisActivity<BindCarPresenter>
        implements MonthCardContract.MonthCardCallback, View.OnClickListener {

    /**
     * Boolean extra key. True opens the add screen as soon as loading starts.
     */
    public static final String EXTRA_GO = "go";

    /**
     * Backing list of PlateAdapter. Only onCarsLoaded changes it.
     */
    private final List<BindCarInfo> cars = new ArrayList<>();
    private PlateAdapter adapter;
    private ListView listView;
    private ListNoDataView emptyView;
    private boolean goBind;

    @Override
    public int getLayoutId() {
        return R.layout.trinity_activity_bind_plates;
    }

    @Override
    protected void readIntentData() {
        // A missing extra counts as false.
        goBind = getIntent().getBooleanExtra(EXTRA_GO, false);
    }

    @Override
    public void initPresenter() {
        presenter = new BindCarPresenter(this, this, new BindCarApi());
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("我的车辆", this, null);
        listView = (ListView) findViewById(R.id.bind_plates_list);
        emptyView = (ListNoDataView) findViewById(R.id.bind_plates_no_data);
        findViewById(R.id.bind_plates_add).setOnClickListener(this);
        adapter = new PlateAdapter();
        listView.setAdapter(adapter);
        // Stays hidden until onCarsLoaded decides between the list and the empty view.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        presenter.loadBindCars();
        if (goBind) {
            // Reset first, so a later loadData does not open the add screen again.
            goBind = false;
            addPlate();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_plates_add) {
            addPlate();
        }
    }

    /**
     * 添加车牌：打开绑定车牌页面
     */
    private void addPlate() {
        // Request code 1 is the value onActivityResult checks.
        startActivityForResult(new Intent(this, BindCarPlateActivityNew.class), 1);
    }

    /**
     * 从绑定车牌页面返回：车牌可能已增减，重新加载
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add leaves the list as it is. Only RESULT_OK reloads it.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            presenter.loadBindCars();
        }
    }

    @Override
    public void onCarsLoaded(List<BindCarInfo> list) {
        // Null is treated as no cars.
        cars.clear();
        if (list != null) {
            cars.addAll(list);
        }
        // Notified before the visibility switch, so the list is current whenever it is shown.
        adapter.notifyDataSetChanged();
        boolean empty = cars.isEmpty();
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            emptyView.setContent("还没有绑定车牌");
        }
    }

    /**
     * 本页不查询月卡站点
     */
    @Override
    public void onSectionsLoaded(ReCardSectionModel dataModel) {
    }

    /**
     * 车牌列表
     */
    private class PlateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cars.size();
        }

        @Override
        public BindCarInfo getItem(int position) {
            return cars.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the cars carry no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PlateRow row;
            // A recycled row keeps its PlateRow in the tag, so views are created only for new
            // rows.
            if (convertView == null) {
                row = new PlateRow(parent.getContext());
                convertView = row.root;
                convertView.setTag(row);
            } else {
                row = (PlateRow) convertView.getTag();
            }
            BindCarInfo car = cars.get(position);
            row.plate.setText(car.getCarnumberFormat());
            String state = car.isVerified() ? "已认证" : "未认证";
            // A new-energy car gets the prefix and two spaces before its state, for example "新能源
            // 已认证". Other cars show the state alone.
            row.state.setText(car.isEnergyCar() ? "新能源  " + state : state);
            return convertView;
        }
    }

    /**
     * Holds one row's root and its two text views, so getView can rebind them without looking
     * anything up.
     */
    private static class PlateRow {
        final LinearLayout root;
        final TextView plate;
        final TextView state;

        PlateRow(Context context) {
            // Converts 16dp to pixels; at density 2.0 this gives 32 px, applied to all four sides.
            int padding = Math.round(context.getResources().getDisplayMetrics().density * 16);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            // AbsListView.LayoutParams is used because the row is the direct child of a ListView.
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            plate = new TextView(context);
            plate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            plate.setTextColor(0xFF333333);
            // Width 0 with weight 1 lets the plate fill whatever width the state text leaves.
            root.addView(plate, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            state = new TextView(context);
            state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            state.setTextColor(0xFF999999);
            root.addView(state);
        }
    }
}
