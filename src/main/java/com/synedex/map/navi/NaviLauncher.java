package com.synedex.map.navi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * 启动外部导航：优先交给已安装的百度地图客户端，没有时打开网页版路线规划。
 */
public class NaviLauncher {

    private NaviLauncher() {
    }

    /**
     * @param start     起点
     * @param end       终点
     * @param startName 起点名称，可为空
     * @param endName   终点名称，可为空
     */
    public static void startNavigation(LatLng start, LatLng end, String startName, String endName, Activity activity) {
        if (activity == null || start == null || end == null) {
            return;
        }
        String origin = point(start, startName);
        String destination = point(end, endName);
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin=" + origin
                + "&destination=" + destination + "&coord_type=bd09ll&mode=driving"));
        if (appIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(appIntent);
            return;
        }
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.map.baidu.com/direction?origin=" + origin
                + "&destination=" + destination + "&mode=driving&coord_type=bd09ll&output=html&src="
                + encode(activity.getPackageName())));
        try {
            activity.startActivity(webIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未找到可用的导航应用", Toast.LENGTH_SHORT).show();
        }
    }

    private static String point(LatLng latLng, String name) {
        String location = String.format(Locale.US, "latlng:%f,%f", latLng.latitude, latLng.longitude);
        if (name == null || name.isEmpty()) {
            return encode(location + "|name:" + "位置");
        }
        return encode(location + "|name:" + name);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
