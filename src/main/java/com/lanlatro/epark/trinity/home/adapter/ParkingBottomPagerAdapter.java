package com.lanlatro.epark.trinity.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.util.MoneyUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 停车中页面下方的订单详情：每个订单一页，显示入场时间、支付方式、已付与待付金额；
 * 预付费订单有“续费”按钮，点击交给 {@link ParkingBottomPagerListener#onOrderClick}。
 */
public class ParkingBottomPagerAdapter extends PagerAdapter {

    /**
     * 订单上的操作
     */
    public interface ParkingBottomPagerListener {
        void onOrderClick(@NonNull ParkingOrderInfo data);
    }

    private final List<ParkingOrderInfo> orders;
    private ParkingBottomPagerListener listener;

    public ParkingBottomPagerAdapter(List<ParkingOrderInfo> orders) {
        this.orders = orders;
    }

    public void setListener(ParkingBottomPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        final ParkingOrderInfo order = orders.get(position);
        int padding = Math.round(context.getResources().getDisplayMetrics().density * 16);

        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(padding, padding, padding, padding);
        page.addView(text(context, order.intime > 0 ? "入场时间  " + new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.CHINA).format(new Date(order.intime)) : ""));
        page.addView(text(context, "支付方式  " + (order.isPrePaid() ? "预付费" : "离场后缴费")));
        if (!TextUtils.isEmpty(order.payprice)) {
            page.addView(text(context, "已付金额  " + MoneyUtils.formatMoney(order.payprice) + "元"));
        }
        if (!TextUtils.isEmpty(order.totalpayamount)) {
            page.addView(text(context, "待付金额  " + MoneyUtils.formatMoney(order.totalpayamount) + "元"));
        }
        if (order.isPrePaid()) {
            Button renew = new Button(context);
            renew.setText("续费");
            renew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOrderClick(order);
                    }
                }
            });
            page.addView(renew);
        } else if (!order.isPayEnough()) {
            page.addView(text(context, "离场后按实际停车时长从余额扣费，请保持余额充足"));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private static TextView text(Context context, String content) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xFF666666);
        view.setText(content);
        return view;
    }
}
