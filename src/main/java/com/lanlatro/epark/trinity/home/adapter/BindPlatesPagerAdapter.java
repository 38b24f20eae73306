/*
 * Builds the ViewPager pages for the bound-plate card in code: one page per car in bindCars plus,
 * when allowed, a trailing bind page. setBindCars and setPlateState change the state and call
 * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, every page is then
 * destroyed and rebuilt from the current list, tips and keepIndicator. A click on any page hands
 * the listener a copy of the cars and a flag telling whether the bind page was tapped.
 */
package com.lanlatro.epark.trinity.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.trinity.main.adapter.MainAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页“绑定车牌”卡片的翻页适配器：每辆已绑定的车一页；还能继续绑定时，最后多一页“添加车牌”。
 * 没有绑定车辆时只有一页，显示提示文字和绑定入口。
 * 点击车牌页回调 onBindCarsChanged(cars, false)，点击绑定/添加页回调 onBindCarsChanged(cars, true)。
 */
public class BindPlatesPagerAdapter extends PagerAdapter {

    private static final String DEFAULT_TIPS = "绑定车牌，可查看实时停车情况及订单信息";

    private final ViewPager viewPager;
    /**
     * Owned copy of the cars: setBindCars clears and refills it, so later changes to the caller's
     * list do not show until the next setBindCars.
     */
    private final List<BindCarInfo> bindCars = new ArrayList<>();
    private String tips;
    private MainAdapter.OnBindCarsListener bindCarsListener;
    /** true：不能再绑定（已达上限），不显示“添加车牌”页 */
    private boolean keepIndicator;

    public BindPlatesPagerAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setBindCarsListener(MainAdapter.OnBindCarsListener listener) {
        this.bindCarsListener = listener;
    }

    /**
     * 绑定上限状态
     *
     * @param keepIndicator true 表示已达上限，不再提供“添加车牌”页
     * @param plateCount    已绑定数（页面按实际车辆列表显示）
     * @param maxPlates     绑定上限
     */
    public void setPlateState(boolean keepIndicator, int plateCount, int maxPlates) {
        this.keepIndicator = keepIndicator;
        notifyDataSetChanged();
    }

    /**
     * No notify here: new tips appear only when the bind page is next rebuilt, for example by
     * setBindCars.
     */
    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * 更新绑定车辆并刷新页面；当前页超出范围时回到第一页
     */
    public void setBindCars(List<BindCarInfo> cars) {
        bindCars.clear();
        if (cars != null) {
            bindCars.addAll(cars);
        }
        notifyDataSetChanged();
        // Runs after notifyDataSetChanged so that getCount reflects the new list. For example, on
        // page index 2 of three, dropping to one car with keepIndicator true leaves one page, so
        // the pager jumps to 0 without animation.
        if (viewPager.getCurrentItem() >= getCount()) {
            viewPager.setCurrentItem(0, false);
        }
    }

    private boolean hasAddPage() {
        // The bind page is always kept when no car is bound, even at the limit, so the count never
        // reaches 0.
        return bindCars.isEmpty() || !keepIndicator;
    }

    @Override
    public int getCount() {
        // Examples: 2 cars with keepIndicator false give 3 pages; 2 cars with keepIndicator true
        // give 2; no cars give 1 either way.
        return bindCars.size() + (hasAddPage() ? 1 : 0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据变化后全部页面重建
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions past the last car map to the bind page, which exists only at index
        // bindCars.size().
        View page = position < bindCars.size()
                ? createPlatePage(container.getContext(), bindCars.get(position))
                : createBindPage(container.getContext());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private View createPlatePage(Context context, BindCarInfo car) {
        LinearLayout page = createPage(context);
        TextView plate = createText(context, 20, 0xFF333333);
        plate.setText(car.getCarnumberFormat());
        page.addView(plate);
        TextView state = createText(context, 12, 0xFF999999);
        String stateText = car.isVerified() ? "已认证" : "未认证";
        if (car.isEnergyCar()) {
            stateText = "新能源  " + stateText;
        }
        state.setText(stateText);
        page.addView(state);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListener(false);
            }
        });
        return page;
    }

    private View createBindPage(Context context) {
        LinearLayout page = createPage(context);
        TextView tipsView = createText(context, 13, 0xFF999999);
        if (bindCars.isEmpty()) {
            // With no cars, the tips text falls back to DEFAULT_TIPS when tips is empty or null.
            // Otherwise the page shows the bound count.
            tipsView.setText(TextUtils.isEmpty(tips) ? DEFAULT_TIPS : tips);
        } else {
            tipsView.setText("已绑定 " + bindCars.size() + " 辆");
        }
        page.addView(tipsView);
        TextView action = createText(context, 16, 0xFF3C8CFF);
        action.setText(bindCars.isEmpty() ? "立即绑定车牌" : "+ 添加车牌");
        page.addView(action);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListener(true);
            }
        });
        return page;
    }

    private void notifyListener(boolean bindPlates) {
        if (bindCarsListener != null) {
            // A fresh list is passed, so the listener cannot change bindCars.
            bindCarsListener.onBindCarsChanged(new ArrayList<>(bindCars), bindPlates);
        }
    }

    private static LinearLayout createPage(Context context) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    private static TextView createText(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
