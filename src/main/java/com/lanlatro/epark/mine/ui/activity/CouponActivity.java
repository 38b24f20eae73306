/*
 * Lists the user's coupons in a pull-to-refresh list that PtrListHelper builds with CouponModel
 * and CouponAdapter. The price from the launching intent is passed into the list parameters.
 * Coupon use-now events arrive over RxBus under COUPON_USE_NOW_TAG, with registration in onResume
 * and unregistration in onPause. When a price was supplied, a use-now event returns the coupon to
 * the caller as the activity result and closes the screen.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.lanlatro.epark.mine.adapter.CouponAdapter;
import com.lanlatro.epark.mine.contract.CouponContract;
import com.lanlatro.epark.mine.model.CouponModel;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.presenter.CouponPresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.listener.ListCallback;
import com.lanlatro.epark.publics.helper.mvp.list.PtrListHelper;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * 我的优惠券
 */
public class CouponActivity extends BasisActivity<PagedListPresenter> implements View.OnClickListener, CouponContract.IView{
    @Bind(R.id.ptr_mcoupon) PullToRefreshRecyclerView ptrCoupon;
    @Bind(R.id.coupon_no_data)
    ListNoDataView emptyView;
    private PtrListHelper<ResCouponEntity> listHelper;
    // 传入的价格
    private String price;
    // 之前选中优惠券
    public static  String selectedCouponId;

    /**
     * Result extra key that carries the chosen ResCouponEntity back to the caller.
     */
    public static final String INTENT_USE_COUPON_NOW_KEY = "INTENT_USE_COUPON_NOW";
    /**
     * RxBus tag that onUseCouponNow listens for; the sender must post a ResCouponEntity with this
     * tag.
     */
    public static final String COUPON_USE_NOW_TAG = "CONSTANT_USE_COUPON_NOW";
    private CouponPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_coupon;
    }

    @Override
    public void initPresenter() {
        // Built with a null model and registered through addPresenter.
        presenter = new CouponPresenter(this,this,null);
        addPresenter(presenter);
    }

    @Override
    protected void initData() {
        price = getIntent().getStringExtra("price");
        // selectedCouponId is static, so every instance shares it and each initData overwrites it;
        // it is null when the caller passes no select_coupon_id.
        selectedCouponId = getIntent().getStringExtra("select_coupon_id");
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("我的优惠券", this, true, this);
        initList();

    }

    @Override
    protected void onResume() {
        super.onResume();
        registerRxBus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterRxBus();
    }

    private void initList() { 
        PtrParamInfo ptrParamInfo = new PtrParamInfo();
        // The price reaches the coupon query through PtrParamInfo; it is null when the intent had
        // no price extra.
        ptrParamInfo.couponParamPrice = price;
        PtrListHelper.PtrListBuilder builder = new PtrListHelper.PtrListBuilder();
        // PULL_FROM_START allows a refresh only by pulling down from the top.
        builder.setView((ListFragmentCallback) this).setActivity(mActivity)
        .setRefreshView(ptrCoupon).setEmptyView(emptyView).setListType(1)
            .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // This anonymous subclass supplies the data source and row adapter that the helper uses to
        // load and display coupons.
        listHelper = new PtrListHelper<ResCouponEntity>(builder, ptrParamInfo) {
            @Override
            public ListModel createModel() {
                return new CouponModel();
            }

            @Override
            public MultiItemTypeAdapter<ResCouponEntity> createAdapter(Activity act, List<ResCouponEntity> datas) {
                return new CouponAdapter(act, datas);
            }

        };
        listHelper.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
            }
        });
        listHelper.setListCallback(new ListCallback(true) {
            @Override
            public void onResultHandled(ResBaseList resBaseList) {
            }
        });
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
    protected void onDestroy() {
        super.onDestroy();
        // Guards against destroy being reached before initList created the helper.
        if (listHelper != null) {
            listHelper.destroy();
        }
    }

    /**
     * 立即使用优惠券回调
     *
     * 有价格时返回优惠券并退出；否则合肥/深圳交由presenter使用优惠券，其它提示正在停车
     * @param res
     */
    @RxBusReact(clazz = ResCouponEntity.class, tag = COUPON_USE_NOW_TAG)
    public void onUseCouponNow(ResCouponEntity res) {
        // With a price supplied, the event ends this screen with RESULT_OK.
        if (!TextUtils.isEmpty(price)) {
            Intent intent = new Intent();
            // The coupon is attached only when it differs from the preselected one. With
            // selectedCouponId "A1" and res.couponno "A1", the result carries no extra; with "A1"
            // and "B2", it carries res.
            if (TextUtils.isEmpty(selectedCouponId) || !selectedCouponId.equals(res.couponno)) {
                intent.putExtra(INTENT_USE_COUPON_NOW_KEY, res);
            }
            setResult(RESULT_OK, intent);
            finish();
        } else if (!"合肥".equals("宜昌") && !"深圳".equals("宜昌")) {
            if (TextUtils.isEmpty(price)) {
                ActivityNavigator.showTip(this,"您当前正在停车");
            }
        } else {
            presenter.useCoupon(res);
        }
    }
}
