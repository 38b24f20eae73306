/*
 * Renders nearby parking lots, road sections and charging stations as list rows, and starts
 * navigation from a row's navigation area. convert builds each row from distanceText, restText,
 * priceText and iconOf. The click handler passes the bound item to navigate, which pairs it with
 * the last stored device location.
 */
package com.lanlatro.epark.near.adapter.recycler.item;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.ParkApplication;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.util.MoneyUtils;
import com.synedex.map.navi.NaviLauncher;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 附近的停车场、路段与充电站：名称、地址与距离、空余泊位、价格；点“导航”交给外部导航。
 */
public class NearAdapter extends MultiItemTypeAdapter<NearInfo> {

    public NearAdapter(final Activity activity, List<NearInfo> datas) {
        super(activity, datas);
        addItemViewDelegate(new ItemViewDelegate<NearInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_near_park;
            }

            @Override
            public boolean isForViewType(NearInfo item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, final NearInfo item, int position) {
                // A null address or name is shown as an empty string.
                String address = item.getAddress() == null ? "" : item.getAddress();
                String distance = distanceText(item);
                // The distance follows the address after four spaces only when distanceText
                // returns text, so a row without a distance shows the address alone.
                holder.setText(R.id.tv_near_park_name, item.getName() == null ? "" : item.getName())
                        .setText(R.id.tv_near_park_address, TextUtils.isEmpty(distance) ? address
                                : address + "    " + distance)
                        .setText(R.id.tv_near_park_empty, restText(item))
                        .setText(R.id.tv_near_park_empty_state, priceText(item))
                        .setImageResource(R.id.iv_near_park_image, iconOf(item));
                // A new listener is set on every bind, so a recycled row always navigates to the
                // item it currently shows.
                holder.setOnClickListener(R.id.layout_gps, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigate(activity, item);
                    }
                });
            }
        });
    }

    /**
     * 距离：不足 1 公里为“520m”，否则为“1.3km”；没有距离时为空串
     */
    public static String distanceText(NearInfo info) {
        // Zero or negative distances count as missing and give empty text. Under 1000 the metres
        // are rounded, so 520.4 gives 520m and 999.6 gives 1000m. Otherwise 1300 is divided to
        // 1.3, and the text "1.3" goes through formatKilometers before km is appended.
        double meters = info.getDistance();
        if (meters <= 0) {
            return "";
        }
        if (meters < 1000) {
            return Math.round(meters) + "m";
        }
        return MoneyUtils.formatKilometers(String.valueOf(meters / 1000)) + "km";
    }

    /**
     * 空余泊位：“空位 12/30”
     */
    public static String restText(NearInfo info) {
        // A missing rest or total shows as 0, so rest "12" with a null total ends in 12/0.
        return "空位 " + (TextUtils.isEmpty(info.getRest()) ? "0" : info.getRest()) + "/"
                + (TextUtils.isEmpty(info.getTotal()) ? "0" : info.getTotal());
    }

    /**
     * 价格：停车按首小时单价（“首小时4元”，为 0 时“免费”），充电站为“充电站”
     */
    public static String priceText(NearInfo info) {
        // Charging stations return before any price formatting, so their firstprice is never read.
        if (info.getSystype() == NearInfo.CHARGE_PARK) {
            return "充电站";
        }
        String price = StringUtils.formatNumber(info.getFirstprice());
        // Only a formatted price of exactly "0" is shown as free; any other text is wrapped as a
        // first-hour price.
        return "0".equals(price) ? "免费" : "首小时" + price + "元";
    }

    private static int iconOf(NearInfo info) {
        // PARKING_LOT and CHARGE_PARK get their own icons; every other systype, including unknown
        // values, falls to the third icon.
        switch (info.getSystype()) {
            case NearInfo.PARKING_LOT:
                return R.mipmap.nearby_list_tingchechang_ic;
            case NearInfo.CHARGE_PARK:
                return R.mipmap.nearby_list_chongdianzhuang_ic;
            default:
                return R.mipmap.nearby_list_lubian_ic;
        }
    }

    private static void navigate(Activity activity, NearInfo info) {
        // The stored location is read as latitude at index 0 and longitude at index 1, the same
        // LatLng(latitude, longitude) order used for the destination.
        String[] location = AppPreferences.getInstance(ParkApplication.getInstance()).getLastLocation();
        // A null location array or a null or unparsable coordinate throws inside this block and is
        // swallowed, so the tap does nothing and shows no message.
        try {
            NaviLauncher.startNavigation(
                    new LatLng(Double.parseDouble(location[0]), Double.parseDouble(location[1])),
                    new LatLng(Double.parseDouble(info.getLatitude()), Double.parseDouble(info.getLongitude())),
                    "", info.getName(), activity);
        } catch (NumberFormatException | NullPointerException e) {
            // 没有位置时无法导航
        }
    }
}
