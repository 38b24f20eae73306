/*
 * Shows a car-life service list in a fragment whose header has no back button and carries a tinted
 * map button. initView styles the header and builds a PtrListHelper with pull gestures disabled,
 * giving it the model, adapter and divider. The list callback keeps the response's hint text and
 * the displayed items in carLifeList. The item click handler reads these to choose between fixed
 * screens and a data-driven detail screen. Both header controls open the same car-life main item.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.http.GsonUtil;
import com.lanlatro.epark.main.adapter.home.item.MainItemDecoration;
import com.lanlatro.epark.main.adapter.recycler.item.CarLifeListAdapter;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.main.model.CarLifeListModel;
import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.parking.ui.activity.zz.RefreshCarLifeOneListActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.listener.ListCallback;
import com.lanlatro.epark.publics.helper.mvp.list.PtrListHelper;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;
import com.lanlatro.epark.serve.ui.activity.CarIllegalActivity;
import com.lanlatro.epark.serve.ui.activity.CarInsuranceActivity;
import com.lanlatro.epark.serve.ui.activity.CarWashActivity;
import com.lanlatro.epark.trinity.util.AnimationUtil;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class ParkServiceFragment extends BasisFragment<PagedListPresenter> implements View.OnClickListener {
    @Bind(R.id.ptr_mcoupon)
    PullToRefreshRecyclerView ptrCoupon;
    @Bind(R.id.coupon_no_data)
    ListNoDataView emptyView;
    @Bind(R.id.head_right_tv)
    TextView txHeadRigh;
    @Bind(R.id.head_parknear_search)
    View headSearch;

    /**
     * Loads and displays the list and is created once in setupList.
     */
    private PtrListHelper<ResCarLifeListInfo> pageLoader;
    /**
     * Holds the last list handed to showItems and stays null until the first load. While it is
     * null or empty, taps use the fixed screen mapping.
     */
    private List<ResCarLifeListInfo> carLifeList;
    /**
     * Holds the hint from the latest response, shown when the tapped service has parastate 0.
     */
    private String hintText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    public void initView(View view) {
        AnimationUtil.fitStatusBar(getActivity(), true, new View[]{view.findViewById(R.id.ll_title)});
        view.findViewById(R.id.back_btn).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.head_title)).setText("");
        setupHeadRight();
        setupList();
    }


    @Override
    public void initData() {
    }

    private void setupHeadRight() {
        Drawable drawable = getResources().getDrawable(R.drawable.service_ic_map);
        // mutate() gives this drawable its own state, so the MULTIPLY tint with text_02 does not
        // reach other uses of service_ic_map.
        drawable.mutate().setColorFilter(getResources().getColor(R.color.text_02), PorterDuff.Mode.MULTIPLY);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first; without bounds the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        txHeadRigh.setCompoundDrawables(drawable, null, null, null);
        txHeadRigh.setText("");
        txHeadRigh.setVisibility(View.VISIBLE);
    }

    private void setupList() {
        PtrListHelper.PtrListBuilder ptrBuilder = new PtrListHelper.PtrListBuilder();
        final PtrParamInfo param = new PtrParamInfo();
        // Mode DISABLED turns off pull gestures, so the user cannot start a refresh or load by
        // pulling.
        ptrBuilder.setView(this)
                .setActivity(mActivity)
                .setRefreshView(ptrCoupon)
                .setEmptyView(emptyView)
                .setListType(2)
                .setLoadType(2)
                .setMode(PullToRefreshBase.Mode.DISABLED);
        // The anonymous subclass supplies CarLifeListModel for data, CarLifeListAdapter over the
        // items and a MainItemDecoration drawn with rv_item_bg_2.
        pageLoader = new PtrListHelper<ResCarLifeListInfo>(ptrBuilder, param) {
            @Override
            public ListModel createModel() {
                return new CarLifeListModel();
            }

            @Override
            public MultiItemTypeAdapter<ResCarLifeListInfo> createAdapter(Activity context, List<ResCarLifeListInfo> receipts) {
                return new CarLifeListAdapter(context, receipts);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                Drawable drawable = ParkServiceFragment.this.mActivity.getResources().getDrawable(R.drawable.rv_item_bg_2);
                return new MainItemDecoration(drawable);
            }
        };

        pageLoader.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                // The data-driven branch runs only for position 1 with a non-empty list, and every
                // other case uses the fixed mapping. For example, position 2 opens
                // CarIllegalActivity even when data exists, while position 1 with no list, or any
                // position above 3, does nothing.
                if (carLifeList == null || carLifeList.isEmpty() || position != 1) {
                    //默认item点击
                    if (position == 0) {
                        startActivity(new Intent(getActivity(), CarWashActivity.class));
                    } else if (position == 2) {
                        startActivity(new Intent(getActivity(), CarIllegalActivity.class));
                    } else if(position == 3){
                        startActivity(new Intent(getActivity(), CarInsuranceActivity.class));
                    }
                } else {
                    //根据服务数据，跳转指定view
                    ResCarLifeListInfo data = carLifeList.get(position);
                    // A parastate of 0 shows the saved hint. Any other value passes the whole
                    // entry under the key "entity" to RefreshCarLifeOneListActivity.
                    if (data.parastate == 0) {
                        showMessage(hintText);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("entity", data);
                        ActivityNavigator.startActivity(ParkServiceFragment.this.mActivity, RefreshCarLifeOneListActivity.class, bundle);
                    }
                }
            }
        });
        pageLoader.setListCallback(new ListCallback(true) {
            @Override
            public ResBaseList transform(ResBaseList localData) {
                // The cast expects the loaded data to be a ResCarLifeListInfo. Only its hint is
                // kept, and the list passed on comes from fetchCarLifeList rather than from
                // localData.
                ResCarLifeListInfo carLifeListInfo = ((ResCarLifeListInfo) localData);
                hintText = carLifeListInfo.hint;//提示文字
                return super.transform(fetchCarLifeList());
            }

            @Override
            public void showItems(List data) {
                // The list is stored after the parent shows it, so click positions index the same
                // list that is on screen.
                super.showItems(data);
                carLifeList = data;
            }
        });
    }

    /**
     * Parses a JSON string with GsonUtil into a ResCarLifeListInfo, which transform then hands to
     * the parent.
     */
    private ResBaseList fetchCarLifeList() {
        String localData = "";
        return (ResCarLifeListInfo) GsonUtil.fromJson(localData, ResCarLifeListInfo.class);
    }

    @Override
    protected void initListener() {
    }

    /**
     * Required by View.OnClickListener; header taps are handled by onViewClick instead.
     */
    @Override
    public void onClick(View v) {
    }


    @OnClick({R.id.head_right_search, R.id.head_right_tv})
    public void onViewClick(View view) {
        // Both ids fall through to one call, so the search icon and the map button open the same
        // car-life service item.
        switch (view.getId()) {
            case R.id.head_right_search://搜索
            case R.id.head_right_tv:
                ActivityNavigator.openMainItem(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_CAR_LIFE_SERVICE);
                break;
            default:
                break;
        }
    }
}
