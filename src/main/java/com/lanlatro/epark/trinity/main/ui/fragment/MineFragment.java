package com.lanlatro.epark.trinity.main.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.configure.section.MineConfigure;
import com.lanlatro.epark.mine.ui.activity.CouponActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.trinity.main.adapter.MineAdapter;
import com.lanlatro.epark.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * 我的（个人中心）：按配置（configure 的 mine 段）列出头像与各功能项，头像与余额、券数等说明文字
 * 取自本地保存的用户信息；登录状态或头像变化、页面重新显示时刷新。
 */
public class MineFragment extends BasisFragment<BasePresenter> {

    /** 登录、个人信息页面的请求码 */
    private static final int REQUEST_LOGIN = 10;

    private final List<ItemConfigure> items = new ArrayList<>();
    private MineAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.trinity_fragment_mine;
    }

    @Override
    protected void registerEventBus() {
        // 标签页实际是子类 ParkUserFragmentSub，接收方法声明在本类，需连同父类注册
        RxBus.getDefault().register(this, true);
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.mine_recycler_view);
        MineConfigure configure = ConfigureLoader.get().getMine();
        int spanCount = 1;
        items.clear();
        if (configure != null) {
            spanCount = Math.max(1, configure.getItemSpanCount());
            List<ItemConfigure> list = configure.getList();
            if (list != null) {
                // 隐藏的项不显示
                for (ItemConfigure item : list) {
                    if (item.isShow()) {
                        items.add(item);
                    }
                }
            }
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        adapter = new MineAdapter(getContext(), items);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                if (position >= 0 && position < items.size()) {
                    openItem(items.get(position));
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshItems();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 切换标签不会回调 onResume，重新显示时刷新
        if (!hidden) {
            refreshItems();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            refreshItems();
        }
    }

    @RxBusReact(clazz = Boolean.class, tag = "LOGIN_EXIT_FLAG")
    public void onLoginStateChanged(Boolean isLogin) {
        refreshItems();
    }

    @RxBusReact(clazz = Boolean.class, tag = "HEAD_UPDATE_FLAG")
    public void onHeadUpdated(Boolean isSuccess) {
        refreshItems();
    }

    @Override
    public void onDestroyView() {
        RxBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 重新绑定各项（头像、余额、券数等取自本地保存的用户信息）
     */
    private void refreshItems() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 打开功能项对应的页面；需要登录的项未登录时先提示登录
     */
    private void openItem(ItemConfigure item) {
        String flag = item.getFlag();
        if (flag == null) {
            return;
        }
        switch (flag) {
            case "ITEM_MINE_COUPON":
            case "ITEM_MINE_INTEGRAL":
                if (!ActivityNavigator.startLoginIfNeeded(getActivity(), REQUEST_LOGIN)) {
                    startActivity(new Intent(getActivity(), CouponActivity.class));
                }
                break;
            case "ITEM_MINE_BIND_PLATES":
                if (!ActivityNavigator.startLoginIfNeeded(getActivity(), REQUEST_LOGIN)) {
                    startActivity(new Intent(getActivity(), BindPlatesActivity.class));
                }
                break;
            case "ITEM_MINE_PARK_RECORD":
                if (!ActivityNavigator.startLoginIfNeeded(getActivity(), REQUEST_LOGIN)) {
                    ActivityNavigator.openParkingRecord(getActivity());
                }
                break;
            case "ITEM_MINE_HEAD":
            case "ITEM_MINE_WALLET":
            case "ITEM_MINE_MONTH_CARD":
            case "ITEM_MINE_DISCOUNT":
            case "ITEM_MINE_INVOICE":
            case "ITEM_MINE_RESERVED_RECORD":
            case "ITEM_MINE_FEEDBACK":
            case "ITEM_MINE_SETTING":
                // 个人信息、钱包、月卡、折扣、发票、预约、意见反馈、设置页面随“我的”相关功能开放
                if (!ActivityNavigator.startLoginIfNeeded(getActivity(), REQUEST_LOGIN)) {
                    showMessage(getString(R.string.tips_not_opened));
                }
                break;
            case "ITEM_MINE_OFFLINE_MAP":
            case "ITEM_MINE_ABOUT_US":
                showMessage(getString(R.string.tips_not_opened));
                break;
            default:
                break;
        }
    }
}
