/*
 * Extends ParkUserFragment's personal-center screen with a grid of items read from the mine
 * section of ConfigureLoader. initView lets the parent set up its fixed rows first, then collects
 * the shown items. When there are any, it hides every other child of the root view and shows only
 * the RecyclerView; with none, the fixed rows stay and the grid is hidden. Each override of a
 * user-info callback calls the parent first and then rebinds the grid so the items show the new
 * values. A click goes through openItem, which opens a few pages itself and hands the rest to the
 * parent's onClick by finding the matching fixed row.
 */
package com.lanlatro.epark.trinity.main.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.configure.section.MineConfigure;
import com.lanlatro.epark.main.ui.fragment.ParkUserFragment;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.parking.ui.activity.WalletActivity;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.trinity.main.adapter.MineAdapter;
import com.lanlatro.epark.trinity.mine.ui.activity.MonthCardActivity;
import com.lanlatro.epark.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * 我的（个人中心）：在 ParkUserFragment 之上按配置（configure 的 mine 段）列出头像与各功能项。
 * 用户信息（余额、券数等）由 ParkUserFragment 的 UserPresenter 取回并存入 AppPreferences，列表据此显示；
 * 点击各项走 ParkUserFragment 对应条目的跳转。没有配置 mine 段时显示 ParkUserFragment 的固定条目。
 */
public class MineFragment extends ParkUserFragment {

    /** 登录、个人信息页面的请求码（与 ParkUserFragment 相同） */
    private static final int REQUEST_LOGIN = 10;

    /**
     * Shown items of the configured list. The adapter holds this same list, so it is only cleared
     * and refilled in place.
     */
    private final List<ItemConfigure> items = new ArrayList<>();
    /**
     * Null until initView runs, which is why refreshItems checks it.
     */
    private MineAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.trinity_fragment_mine;
    }

    @Override
    public void initView(View view) {
        // 固定条目（含头像、余额、各数量与点击跳转）先按 ParkUserFragment 设置好
        super.initView(view);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.mine_recycler_view);
        MineConfigure configure = ConfigureLoader.get().getMine();
        // One column when nothing is configured.
        int spanCount = 1;
        items.clear();
        if (configure != null) {
            // At least one column, since GridLayoutManager rejects a span count below 1.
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
        // A mine section whose items are all hidden counts as not configured.
        boolean configured = !items.isEmpty();
        // 有配置时只显示配置的列表，否则只显示固定条目
        if (view instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) view;
            // Only direct children of the root are toggled. The RecyclerView is skipped here and
            // given its own visibility below.
            for (int i = 0; i < root.getChildCount(); i++) {
                View child = root.getChildAt(i);
                if (child != recyclerView) {
                    child.setVisibility(configured ? View.GONE : View.VISIBLE);
                }
            }
        }
        recyclerView.setVisibility(configured ? View.VISIBLE : View.GONE);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        adapter = new MineAdapter(getContext(), items);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // Positions outside the item list are ignored.
                if (position >= 0 && position < items.size()) {
                    openItem(items.get(position));
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void updateLoginViews(boolean isLogin) {
        super.updateLoginViews(isLogin);
        // Login state changes what the items show, so the grid is rebound after the parent has
        // updated.
        refreshItems();
    }

    @Override
    public void showMoney(String money) {
        super.showMoney(money);
        // The same rebind follows each value the parent shows, here and in the count callbacks
        // below.
        refreshItems();
    }

    @Override
    public void showCouponCount(String count) {
        super.showCouponCount(count);
        refreshItems();
    }

    @Override
    public void showIntegralCount(String count) {
        super.showIntegralCount(count);
        refreshItems();
    }

    @Override
    public void showDiscountCount(int count) {
        super.showDiscountCount(count);
        refreshItems();
    }

    @Override
    public void initImageOptions() {
        // 头像更新（HEAD_UPDATE_FLAG）与登录后都会走到这里
        super.initImageOptions();
        refreshItems();
    }

    /**
     * 用户设置变化后（ActivityNavigator.update）重新取用户信息
     */
    @RxBusReact(clazz = Boolean.class, tag = ActivityNavigator.USER_INFO_UPDATE_TAG)
    public void onUserInfoChanged(Boolean changed) {
        // presenter comes from the parent and may still be null. In that case the event is
        // ignored.
        if (presenter != null) {
            refreshUserInfo();
        }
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
     * 打开功能项对应的页面：与固定条目相同的项交给 ParkUserFragment 的点击处理，其余在此打开；
     * 需要登录的项未登录时先提示登录
     */
    private void openItem(ItemConfigure item) {
        String flag = item.getFlag();
        // An item without a flag does nothing when clicked.
        if (flag == null) {
            return;
        }
        switch (flag) {
            case "ITEM_MINE_MONTH_CARD":
                // The page opens only when startLoginIfNeeded returns false. Request code 10 goes
                // with the login screen it may open; the same check guards each case below.
                if (!ActivityNavigator.startLoginIfNeeded(getActivity(), REQUEST_LOGIN)) {
                    startActivity(new Intent(getActivity(), MonthCardActivity.class));
                }
                break;
            case "ITEM_MINE_WALLET":
                // 我的钱包：余额与明细，页内可去充值
                if (!ActivityNavigator.startLoginIfNeeded(getActivity(), REQUEST_LOGIN)) {
                    startActivity(new Intent(getActivity(), WalletActivity.class));
                }
                break;
            case "ITEM_MINE_BIND_PLATES":
                if (!ActivityNavigator.startLoginIfNeeded(getActivity(), REQUEST_LOGIN)) {
                    startActivity(new Intent(getActivity(), BindPlatesActivity.class));
                }
                break;
            case "ITEM_MINE_INVOICE":
                // 配置的列表先按区域列出可开票记录，再进入该区域的路边 / 停车场记录
                if (!ActivityNavigator.startLoginIfNeeded(getActivity(), REQUEST_LOGIN)) {
                    startActivity(new Intent(getActivity(), ElectronicInvoiceActivity.class));
                }
                break;
            case "ITEM_MINE_PARK_RECORD":
                if (!ActivityNavigator.startLoginIfNeeded(getActivity(), REQUEST_LOGIN)) {
                    ActivityNavigator.openParkingRecord(getActivity());
                }
                break;
            default:
                // Other flags reuse the parent's click handling. For example, ITEM_MINE_COUPON
                // finds R.id.coupon_item in rootView and passes that view to onClick, as if the
                // fixed row had been tapped.
                int rowId = rowIdOf(flag);
                // A 0 id, a missing rootView or a row not found in the layout drops the click.
                View row = rowId == 0 || rootView == null ? null : rootView.findViewById(rowId);
                if (row != null) {
                    onClick(row);
                }
                break;
        }
    }

    /**
     * 配置项对应的固定条目，没有对应条目时为 0
     */
    private static int rowIdOf(String flag) {
        switch (flag) {
            case "ITEM_MINE_HEAD":
                return R.id.rl_head;
            case "ITEM_MINE_WALLET":
                return R.id.bank_item;
            case "ITEM_MINE_COUPON":
                return R.id.coupon_item;
            case "ITEM_MINE_DISCOUNT":
                return R.id.discount_item;
            case "ITEM_MINE_INTEGRAL":
                return R.id.integral_item;
            case "ITEM_MINE_RESERVED_RECORD":
                return R.id.reserved_item;
            case "ITEM_MINE_OFFLINE_MAP":
                return R.id.invoice_item;
            case "ITEM_MINE_FEEDBACK":
                return R.id.conplain_item;
            case "ITEM_MINE_ABOUT_US":
                return R.id.about_item;
            case "ITEM_MINE_SETTING":
                // The settings flag maps to the settings image rather than to a list row.
                return R.id.img_setting;
            default:
                return 0;
        }
    }
}
