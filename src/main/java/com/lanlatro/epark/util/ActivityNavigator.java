package com.lanlatro.epark.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.login.ui.activity.GuideActivity;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.near.ui.activity.ParkingNearActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.util.album.AlbumLoader;
import com.lanlatro.epark.view.AlertDialogView;
import com.lanlatro.epark.view.dialog.PromotionDialog;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 页面跳转：启动页去向、通用的打开页面、首页功能项对应的页面、登录检查
 */
public class ActivityNavigator {

    /** 各页面持有的相册列表，页面销毁时释放 */
    private static final Map<Activity, List<AlbumLoader.AlbumInfo>> ALBUMS = new WeakHashMap<>();

    /**
     * 启动页结束后的去向：第一次启动进入引导页，否则进入首页
     */
    public static void startFromSplash(Activity activity) {
        if (AppPreferences.getInstance(activity).isFirstStart()) {
            activity.startActivity(new Intent(activity, GuideActivity.class));
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
    }

    /**
     * 打开页面，bundle 作为 Intent 的附加数据（可为 null）
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        context.startActivity(buildIntent(context, cls, bundle));
    }

    /**
     * 以 requestCode 打开页面并等待结果；context 不是 Activity 时只打开页面
     */
    public static void startActivityForResult(Context context, Class<?> cls, int requestCode) {
        startActivityForResult(context, cls, null, requestCode);
    }

    /**
     * 以 requestCode 打开页面并等待结果，bundle 作为附加数据（可为 null）；context 不是 Activity 时只打开页面
     */
    public static void startActivityForResult(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = buildIntent(context, cls, bundle);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 未登录时提示并返回 true（调用方就此停下），已登录返回 false
     *
     * @param requestCode 登录页面的请求码
     */
    public static boolean startLoginIfNeeded(Context context, int requestCode) {
        if (AppPreferences.getDefaultInstance().hasUkey()) {
            return false;
        }
        // LoginActivity joins with the login issue
        ToastUtil.showToast(context, "请先登录");
        return true;
    }

    /**
     * 打开首页功能项（MainItemInfo.MAIN_ITEM_TYPE_*）对应的页面；页面尚未开放的提示“暂未开通”
     */
    public static void openMainItem(Context context, int mainItemType) {
        if (mainItemType == MainItemInfo.MAIN_ITEM_TYPE_BIND_PLATE) {
            if (!startLoginIfNeeded(context, 10)) {
                startActivity(context, BindPlatesActivity.class, null);
            }
        } else if (mainItemType == MainItemInfo.MAIN_ITEM_TYPE_TO_PARK) {
            startActivity(context, ParkingNearActivity.class, null);
        } else if (mainItemType != MainItemInfo.MAIN_ITEM_TYPE_EMPTY) {
            showNotOpened(context);
        }
    }

    /**
     * 打开路内停车的停车记录页（尚未开放，提示“暂未开通”）
     */
    public static void openParkingRecord(Context context) {
        showNotOpened(context);
    }

    /**
     * 弹出只有一个“知道了”按钮的提示框；context 不是 Activity 时改为 Toast
     */
    public static void showTip(Context context, String msg) {
        if (!(context instanceof Activity)) {
            ToastUtil.showToast(context, msg);
            return;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }
        AlertDialogView dialog = new AlertDialogView(activity);
        dialog.attachActivity(activity);
        dialog.setTitle(activity.getString(R.string.warm_prompt));
        ((TextView) dialog.findViewById(R.id.prompt_text)).setText(msg);
        ((Button) dialog.findViewById(R.id.prompt_sub)).setText(R.string.warm_prompt_i_know);
        dialog.findViewById(R.id.prompt_cal).setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * 本机相册列表，第一次读取后由该页面持有，直到 releaseAlbums
     */
    public static List<AlbumLoader.AlbumInfo> getAlbums(Activity activity) {
        List<AlbumLoader.AlbumInfo> albums = ALBUMS.get(activity);
        if (albums == null) {
            albums = AlbumLoader.loadAlbums(activity);
            ALBUMS.put(activity, albums);
        }
        return albums;
    }

    /**
     * 释放该页面持有的相册列表
     */
    public static void releaseAlbums(Activity activity) {
        ALBUMS.remove(activity);
    }

    /**
     * 打开推广活动：弹出该活动的推广框
     */
    public static void openPromotion(Context context, ResPromotionEntity promotion) {
        if (promotion == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        PromotionDialog.create(context, promotion, PromotionDialog.SCENE_MAIN);
    }

    private static Intent buildIntent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static void showNotOpened(Context context) {
        ToastUtil.showToast(context, context.getString(R.string.tips_not_opened));
    }
}
