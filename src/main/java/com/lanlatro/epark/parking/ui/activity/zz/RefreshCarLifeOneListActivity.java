/*
 * Shows the merchants of one car-life service and routes taps to their detail pages.
 * BasisActivity's onCreate runs readIntentData, initPresenter, initView and loadData in that
 * order, so the service read first drives every later step. initView either shows the empty page
 * at once or leaves the list for loadData to fill. The presenter's answer then comes back through
 * showStores or onLoadFailed, and both switch between the list and the empty view.
 */
package com.lanlatro.epark.parking.ui.activity.zz;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.parking.contract.CarLifeDetailContract;
import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.parking.model.CarLifeDetailModel;
import com.lanlatro.epark.parking.presenter.CarLifeStoreListPresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.http.HttpUrls;
import com.lanlatro.epark.serve.ui.activity.CarCheerActivity;
import com.lanlatro.epark.serve.ui.activity.CarIllegalActivity;
import com.lanlatro.epark.serve.ui.activity.CarInsuranceActivity;
import com.lanlatro.epark.serve.ui.activity.CarWashActivity;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 车生活：一项服务（extra "entity"，ResCarLifeListInfo）的商家列表，近的在前；点商家打开 CarLifeDetailActivity
 * （extra "entity" 为该商家，extra "" 为商家图片的地址前缀）。服务未开通或没有商家时显示空页面及提示。
 * 有自己办理页面的服务（洗车、油卡充值、违章查询、车险）在标题栏右侧给出该页面的入口。
 */
public class RefreshCarLifeOneListActivity extends BasisActivity<CarLifeStoreListPresenter>
        implements CarLifeDetailContract.StoreListView {

    /** 服务代码（ResCarLifeListInfo.paravalue） */
    public static final int TYPE_WASH = 1;
    public static final int TYPE_FUEL_CARD = 2;
    public static final int TYPE_ILLEGAL = 3;
    public static final int TYPE_INSURANCE = 4;

    /**
     * Read from the "entity" extra and may be null; every use below checks for that, so a null
     * service falls back to a default title, hides the header action and sends no request.
     */
    protected ResCarLifeListInfo service;
    private RecyclerView listView;
    private ListNoDataView emptyView;
    /**
     * The single list behind the adapter. showStores refills this same instance and then notifies,
     * so assigning a new list here would leave the adapter showing stale rows.
     */
    private final List<ResCarLifeDetailtInfo> stores = new ArrayList<>();
    private StoreAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zz_car_life_list;
    }

    @Override
    protected void readIntentData() {
        service = (ResCarLifeListInfo) getIntent().getSerializableExtra("entity");
    }

    @Override
    public void initPresenter() {
        presenter = new CarLifeStoreListPresenter(this, this, new CarLifeDetailModel());
    }

    @Override
    public void initView() {
        // Falls back to "车生活" when there is no service or its name is empty.
        String name = service == null || TextUtils.isEmpty(service.paraname) ? "车生活" : service.paraname;
        TitleBarHelper.initTitleBar(name, this, null);
        listView = (RecyclerView) findViewById(R.id.rv_car_life);
        emptyView = (ListNoDataView) findViewById(R.id.list_no_data);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new StoreAdapter(this, stores);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Skips a position past the end of the list, for example a tap that arrives after
                // a refill has shrunk it.
                if (position < stores.size()) {
                    openStore(stores.get(position));
                }
            }
        });
        listView.setAdapter(adapter);
        setupServicePage();
        // A parastate of 0 marks the service as not open. The empty page then shows the server's
        // hint, or a default text, and loadData below sends nothing, so that page stays.
        if (service == null || service.parastate == 0) {
            String hint = service == null ? null : service.hint;
            showEmpty(TextUtils.isEmpty(hint) ? "该服务暂未开通" : hint);
        }
    }

    @Override
    protected void loadData() {
        // The inverse of initView's empty check, so exactly one of the two happens: the "not open"
        // page or a store request for this service code.
        if (service != null && service.parastate != 0) {
            presenter.loadStores(service.paravalue);
        }
    }

    /**
     * 标题栏右侧：该服务自己的办理页面（当前页面就是它时不显示）
     */
    private void setupServicePage() {
        TextView right = (TextView) findViewById(R.id.head_right_tv);
        if (right == null) {
            return;
        }
        final Class<?> page = service == null ? null : servicePage(service.paravalue);
        // page is non-null only when service is non-null, so reading parastate here cannot fail.
        // The action is hidden when the current screen is itself an instance of that page:
        // paravalue 2 maps to CarCheerActivity, and a CarCheerActivity shows no link to itself.
        if (page == null || page.isInstance(this) || service.parastate == 0) {
            right.setVisibility(View.GONE);
            return;
        }
        right.setText(service.paraname);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // page is captured as final for the listener. No extras go with it.
                ActivityNavigator.startActivity(RefreshCarLifeOneListActivity.this, page, null);
            }
        });
    }

    /**
     * 有自己办理页面的服务对应的页面，其余为 null
     */
    private static Class<?> servicePage(int type) {
        // Only codes 1 to 4 have their own page; any other code gets null and no header action.
        switch (type) {
            case TYPE_WASH:
                return CarWashActivity.class;
            case TYPE_FUEL_CARD:
                return CarCheerActivity.class;
            case TYPE_ILLEGAL:
                return CarIllegalActivity.class;
            case TYPE_INSURANCE:
                return CarInsuranceActivity.class;
            default:
                return null;
        }
    }

    private void openStore(ResCarLifeDetailtInfo store) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", store);
        // The detail screen reads the image address prefix under the empty key, built from
        // BASE_URL plus the model's photo prefix.
        bundle.putString("", HttpUrls.BASE_URL + CarLifeDetailModel.PHOTO_URL_PREFIX);
        ActivityNavigator.startActivity(this, CarLifeDetailActivity.class, bundle);
    }

    @Override
    public void showStores(ResCarLifeDetailtInfo info) {
        // Clearing first makes a second result replace the rows instead of appending to them. A
        // null data field leaves the list empty and leads to the empty page.
        stores.clear();
        if (info.data != null) {
            stores.addAll(info.data);
        }
        adapter.notifyDataSetChanged();
        if (stores.isEmpty()) {
            // The hint inserts the service name; with no service that part is empty.
            showEmpty("附近暂无" + (service == null ? "" : service.paraname) + "商家");
        } else {
            // Both visibilities are reset because an earlier showEmpty may have hidden the list.
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed(String msg) {
        // A failure with nothing on screen becomes the empty page, showing msg or "加载失败". When
        // stores are already shown they stay, and only a toast appears, which showMessage skips
        // for an empty msg.
        if (stores.isEmpty()) {
            showEmpty(TextUtils.isEmpty(msg) ? "加载失败" : msg);
        } else {
            showMessage(msg);
        }
    }

    private void showEmpty(String content) {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setContent(content);
    }

    /**
     * 商家行：名称、地址与距离、营业时间
     */
    private static class StoreAdapter extends MultiItemTypeAdapter<ResCarLifeDetailtInfo> {

        StoreAdapter(Context context, List<ResCarLifeDetailtInfo> datas) {
            super(context, datas);
        }

        @Override
        public int getItemViewType(int position) {
            // All rows share the one layout built in onCreateViewHolder, so a fixed type is
            // returned.
            return 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Converts 14dp to pixels, for example 14 × 2.0 density = 28px of padding on each
            // side.
            float density = mContext.getResources().getDisplayMetrics().density;
            int padding = Math.round(14 * density);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            root.setBackgroundColor(Color.WHITE);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Three lines: the name in 16sp dark text, then address and hours in 13sp grey. The
            // array is stored as the row's tag so convert can reach them without view ids.
            TextView[] texts = new TextView[3];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = new TextView(mContext);
                texts[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, i == 0 ? 16 : 13);
                texts[i].setTextColor(i == 0 ? 0xFF333333 : 0xFF999999);
                root.addView(texts[i]);
            }
            ViewHolder holder = ViewHolder.createViewHolder(mContext, root);
            holder.getConvertView().setTag(texts);
            // Hooks the adapter's item-click handling onto this holder, which the listener set in
            // initView depends on.
            setListener(holder);
            return holder;
        }

        @Override
        protected void convert(ViewHolder holder, ResCarLifeDetailtInfo store, int position) {
            TextView[] texts = (TextView[]) holder.getConvertView().getTag();
            texts[0].setText(StringUtils.nullToEmpty(store.name));
            // Two spaces separate address and distance only when a distance exists: "A" plus
            // "1.2km" gives "A  1.2km", and no distance gives just "A".
            String distance = TextUtils.isEmpty(store.distance) ? "" : "  " + store.distance;
            texts[1].setText(StringUtils.nullToEmpty(store.address) + distance);
            // The hours line stays blank when opentime is empty.
            texts[2].setText(TextUtils.isEmpty(store.opentime) ? "" : "营业时间 " + store.opentime);
        }
    }
}
