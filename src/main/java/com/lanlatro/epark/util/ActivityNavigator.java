/*
 * Static helpers for opening pages and showing simple dialogs. buildIntent is the common step: it
 * attaches extras, and adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. Android
 * requires that flag to start an activity from a non-Activity context. openMainItem maps
 * home-screen item types to pages. Some of those pages first pass through startLoginIfNeeded,
 * which opens the login page instead when no ukey is stored. The file also holds an Activity-keyed
 * album cache and wrappers around the image loader and the event bus.
 */
package com.lanlatro.epark.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.login.ui.activity.GuideActivity;
import com.lanlatro.epark.login.ui.activity.LoginActivity;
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

    /**
     * 对话框按钮的动作
     */
    public interface ActionCallback {
        void execute();
    }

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
        // Only an Activity can receive onActivityResult. For other contexts the page opens, and no
        // result is delivered.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 未登录时打开登录页（以 requestCode 等结果）并返回 true（调用方就此停下），已登录返回 false
     *
     * @param requestCode 登录页面的请求码
     */
    public static boolean startLoginIfNeeded(Context context, int requestCode) {
        // A stored ukey counts as logged in.
        if (AppPreferences.getDefaultInstance().hasUkey()) {
            return false;
        }
        startActivityForResult(context, LoginActivity.class, requestCode);
        return true;
    }

    /**
     * 打开首页功能项（MainItemInfo.MAIN_ITEM_TYPE_*）对应的页面；页面尚未开放的提示“暂未开通”
     */
    public static void openMainItem(Context context, int mainItemType) {
        if (mainItemType == MainItemInfo.MAIN_ITEM_TYPE_BIND_PLATE) {
            // Every login-gated item uses request code 10, so the caller's onActivityResult cannot
            // tell these items apart by code.
            if (!startLoginIfNeeded(context, 10)) {
                startActivity(context, BindPlatesActivity.class, null);
            }
        } else if (mainItemType == MainItemInfo.MAIN_ITEM_TYPE_TO_PARK) {
            startActivity(context, ParkingNearActivity.class, null);
        } else if (mainItemType == MainItemInfo.MAIN_ITEM_TYPE_RECHARGE
                || mainItemType == MainItemInfo.MAIN_ITEM_TYPE_TO_RECHARGE) {
            if (!startLoginIfNeeded(context, 10)) {
                startActivity(context, com.lanlatro.epark.parking.ui.activity.RechargeSubActivity.class, null);
            }
        } else if (mainItemType == MainItemInfo.MAIN_ITEM_TYPE_RESERVED_STOP) {
            startActivity(context, com.lanlatro.epark.parking.ui.activity.ReservedStopActivity.class, null);
        } else if (mainItemType == MainItemInfo.MAIN_ITEM_TYPE_CAR_LIFE_SERVICE) {
            startActivity(context, com.lanlatro.epark.parking.ui.activity.zz.ParkCarLifeService.class, null);
        } else if (mainItemType == MainItemInfo.MAIN_ITEM_TYPE_STOP_RECORD) {
            if (!startLoginIfNeeded(context, 10)) {
                startActivity(context, com.lanlatro.epark.parking.ui.activity.RefreshStopRecordingActivity.class, null);
            }
        } else if (mainItemType == MainItemInfo.MAIN_ITEM_TYPE_BACK) {
            if (!startLoginIfNeeded(context, 10)) {
                startActivity(context, com.lanlatro.epark.parking.ui.activity.RefreshBackRecordingActivity.class, null);
            }
        } else if (mainItemType == MainItemInfo.MAIN_ITEM_TYPE_PAY_OTHER) {
            if (!startLoginIfNeeded(context, 10)) {
                startActivity(context, com.lanlatro.epark.parking.ui.activity.RefreshPayForOtherRecordingActivity.class, null);
            }
        } else if (mainItemType == MainItemInfo.MAIN_ITEM_TYPE_CONTRIBUTION_RECORD) {
            if (!startLoginIfNeeded(context, 10)) {
                startActivity(context, com.lanlatro.epark.parking.ui.activity.RefreshContributionRecordActivity.class, null);
            }
        } else if (mainItemType == MainItemInfo.MAIN_ITEM_TYPE_NEWS) {
            startActivity(context, com.lanlatro.epark.parking.ui.activity.RefreshNewsActivity.class, null);
        } else if (mainItemType != MainItemInfo.MAIN_ITEM_TYPE_EMPTY) {
            showNotOpened(context);
        }
    }

    /**
     * 打开有自己页面的车生活服务：路内停车的功能菜单（ParkRoadList：去停车、代人缴费、欠费补缴、停车记录）
     *
     * @param type 服务的来源标记（只用于区分入口，不影响打开的页面）
     */
    public static void navigateByType(Context context, String type) {
        startActivity(context, com.lanlatro.epark.parking.ui.activity.zz.ParkRoadList.class, null);
    }

    /**
     * 把号码交给系统的拨号界面（不直接拨出，不需要电话权限）；号码为空时不做什么
     */
    public static void callPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only fills in the dialer, so no CALL_PHONE permission is needed. The number
        // is trimmed first.
        Intent intent = new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtil.showToast(context, "本机无法拨打电话");
        }
    }

    /**
     * 泊位编号的显示形式：去掉首尾空白、字母大写；null 为空串
     */
    public static String formatBerthCode(String berthCode) {
        return berthCode == null ? "" : berthCode.trim().toUpperCase();
    }

    /**
     * 打开路内停车的停车记录页：有进行中的路内停车订单时为停车中页面（ParkingActivity），
     * 否则为停车记录（RefreshStopRecordingActivity）
     */
    public static void openParkingRecord(Context context) {
        // HomePresenter decides whether there is a road-parking order in progress.
        if (com.lanlatro.epark.trinity.main.presenter.HomePresenter.isRoadParkingMode()) {
            startActivity(context, com.lanlatro.epark.trinity.home.ui.activity.ParkingActivity.class, null);
            return;
        }
        startActivity(context, com.lanlatro.epark.parking.ui.activity.RefreshStopRecordingActivity.class, null);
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
        // A finishing Activity gets nothing: no dialog and no toast.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialogView dialog = new AlertDialogView(activity);
        dialog.attachActivity(activity);
        dialog.setTitle(activity.getString(R.string.warm_prompt));
        ((TextView) dialog.findViewById(R.id.prompt_text)).setText(msg);
        ((Button) dialog.findViewById(R.id.prompt_sub)).setText(R.string.warm_prompt_i_know);
        // Hiding the cancel button leaves a single acknowledge button.
        dialog.findViewById(R.id.prompt_cal).setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * 弹出确认框：确定、取消按钮先关闭对话框再执行对应动作（动作可为 null）。confirmText 为空时用“确定”，
     * cancelText 为空时用“取消”；页面已结束时不弹出
     */
    public static void showConfirmDialog(Activity activity, CharSequence msg, final ActionCallback confirm,
                                         final ActionCallback cancel, boolean cancelable,
                                         String confirmText, String cancelText) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialogView dialog = new AlertDialogView(activity);
        dialog.attachActivity(activity);
        // One flag controls both the back key and a touch outside the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        ((TextView) dialog.findViewById(R.id.prompt_text)).setText(msg);
        Button confirmButton = (Button) dialog.findViewById(R.id.prompt_sub);
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the action runs, so an action that finishes the
                // Activity leaves no dialog showing.
                dialog.dismiss();
                if (confirm != null) {
                    confirm.execute();
                }
            }
        });
        Button cancelButton = (Button) dialog.findViewById(R.id.prompt_cal);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancel != null) {
                    cancel.execute();
                }
            }
        });
        dialog.show();
    }

    /** 用户设置（如一键支付）变化后，请“我的”页重新取用户信息的总线标签 */
    public static final String USER_INFO_UPDATE_TAG = "USER_INFO_UPDATE";

    /**
     * 用户设置已变化：通知显示用户信息的页面（“我的”）重新取用户信息
     */
    public static void update() {
        // Subscribers registered for USER_INFO_UPDATE_TAG receive Boolean.TRUE.
        rxbus.ecaray.com.rxbuslib.rxbus.RxBus.getDefault().post(Boolean.TRUE, USER_INFO_UPDATE_TAG);
    }

    /**
     * 图片加载器尚未初始化时（如应用之外单独打开的页面）按默认配置初始化
     */
    public static void initImageLoader(Context context) {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // The application context is preferred, so the loader singleton does not keep a page
        // alive.
        if (!loader.isInited() && context != null) {
            loader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(
                    context.getApplicationContext() != null ? context.getApplicationContext() : context));
        }
    }

    /**
     * 清掉图片内存缓存，使头像等换了内容的图片重新加载
     */
    public static void refresh(Context context) {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Clears only the memory cache, and only when the loader is initialised.
        if (loader.isInited()) {
            loader.clearMemoryCache();
        }
    }

    /**
     * 本机相册列表，第一次读取后由该页面持有，直到 releaseAlbums
     */
    public static List<AlbumLoader.AlbumInfo> getAlbums(Activity activity) {
        // Loaded on the first call, on the caller's thread; later calls from the same Activity get
        // the same list.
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
        // Nothing happens for a null promotion or a finishing Activity.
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
        // The message comes from the tips_not_opened string resource.
        ToastUtil.showToast(context, context.getString(R.string.tips_not_opened));
    }
}
