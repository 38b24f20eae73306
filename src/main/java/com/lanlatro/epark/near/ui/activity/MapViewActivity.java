/*
 * Builds the map-view screen in code from two GpointInfo extras. It shows the coordinates of both
 * points and, when both are present, the straight-line distance between them, and it hands the end
 * point to an external map app. readIntentData fills start and end, which initView and openMapApp
 * read later. Because getLayoutId returns 0, initView's own setContentView supplies the whole
 * layout.
 */
package com.lanlatro.epark.near.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.GpointInfo;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.MoneyUtils;

import java.util.Locale;

/**
 * 地图查看：起点（当前位置，extra "start"）与终点（停车地点，extra "end"）及两者的直线距离；
 * “导航”把终点以 geo: 地址交给设备上的地图应用。
 */
public class MapViewActivity extends BasisActivity {

    private GpointInfo start;
    private GpointInfo end;

    @Override
    public int getLayoutId() {
        // 页面在 initView 中由代码搭建
        return 0;
    }

    @Override
    protected void readIntentData() {
        // Either extra may be missing; the field then stays null and describe prints "未知" for it.
        start = (GpointInfo) getIntent().getSerializableExtra("start");
        end = (GpointInfo) getIntent().getSerializableExtra("end");
    }

    @Override
    public void initView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels for this screen's density, e.g. 32px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setText("地图查看");
        root.addView(title);
        root.addView(text("起点：" + describe(start)));
        root.addView(text("终点：" + describe(end)));
        if (start != null && end != null) {
            // Longitude is passed before latitude for each point; the result is treated as metres
            // below.
            double meters = MoneyUtils.calculateDistance(start.mLon1, start.mLat1, end.mLon1, end.mLat1);
            // Under 1000 the value is rounded to whole metres, e.g. 742.6 gives "743m". Otherwise
            // it is divided by 1000, e.g. 2350 becomes the string "2.35", which formatKilometers
            // formats before "km" is appended.
            root.addView(text("直线距离：" + (meters < 1000 ? Math.round(meters) + "m"
                    : MoneyUtils.formatKilometers(String.valueOf(meters / 1000)) + "km")));
        }

        Button navigate = new Button(this);
        navigate.setText("导航");
        // A disabled button fires no clicks, so openMapApp is never reached with a null end.
        navigate.setEnabled(end != null);
        navigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMapApp();
            }
        });
        root.addView(navigate);

        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back);
        setContentView(root);
    }

    private TextView text(String content) {
        TextView view = new TextView(this);
        view.setText(content);
        return view;
    }

    private static String describe(GpointInfo point) {
        // Latitude comes first, with six decimals; Locale.US keeps a dot as the decimal separator
        // on every device locale.
        return point == null ? "未知" : String.format(Locale.US, "%.6f, %.6f", point.mLat1, point.mLon1);
    }

    /**
     * 以 geo: 地址打开地图应用，定位到终点
     */
    private void openMapApp() {
        // Locale.US keeps dot decimals so the geo: URI parses everywhere. The same pair is used
        // both as the geo point and as the q= query, so map apps that read either one place the
        // end point.
        String latLng = String.format(Locale.US, "%f,%f", end.mLat1, end.mLon1);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latLng + "?q=" + latLng));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showMessage("未找到可用的地图应用");
        }
    }
}
