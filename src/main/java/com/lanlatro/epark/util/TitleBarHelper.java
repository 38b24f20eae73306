/*
 * Static screen helpers that act on the views and activities passed in. They set up a title bar
 * from R.id.head_title and R.id.back_btn, text views that hide when empty or carry compound
 * drawables, and a WebView. They also size a ListView to its full content or a view to a share of
 * screen width, enable buttons, hide the keyboard, open system settings and fetch an update
 * package. No state is kept between calls.
 */
package com.lanlatro.epark.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.pub.yichang.R;

/**
 * 页面通用设置：标题栏、WebView、列表高度、软键盘、系统设置页和新版本下载
 */
public class TitleBarHelper {

    /**
     * 设置标题栏（R.id.head_title 与返回键 R.id.back_btn），返回键显示
     *
     * @see #initTitleBar(String, Activity, boolean, View.OnClickListener)
     */
    public static void initTitleBar(String title, Activity activity, View.OnClickListener backListener) {
        initTitleBar(title, activity, true, backListener);
    }

    /**
     * 设置标题栏：标题文字写入 R.id.head_title；返回键 R.id.back_btn 按 showBack 显示或隐藏，点击时交给
     * backListener，backListener 为 null 时关闭页面。页面中没有这两个 View 时跳过对应设置
     */
    public static void initTitleBar(String title, final Activity activity, boolean showBack,
                                    final View.OnClickListener backListener) {
        TextView titleView = (TextView) activity.findViewById(R.id.head_title);
        if (titleView != null) {
            titleView.setText(title == null ? "" : title);
        }
        View backView = activity.findViewById(R.id.back_btn);
        if (backView != null) {
            backView.setVisibility(showBack ? View.VISIBLE : View.GONE);
            // A fresh listener is set on every call, replacing any earlier one; a null
            // backListener is checked at click time and closes the activity.
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (backListener != null) {
                        backListener.onClick(v);
                    } else {
                        activity.finish();
                    }
                }
            });
        }
    }

    /**
     * 设置文字：text 为空时隐藏 view，否则显示并写入 text
     */
    public static void setText(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text == null ? "" : text);
        // Visibility follows the text, so null or "" hides the view after its text is cleared.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置文字并配图：drawableRes 依次为左、上、右、下的图（可少给，0 为无），图按自身大小显示
     */
    public static void setTextWithDrawables(Context context, TextView view, String text, int[] drawableRes) {
        if (view == null) {
            return;
        }
        view.setText(text == null ? "" : text);
        android.graphics.drawable.Drawable[] drawables = new android.graphics.drawable.Drawable[4];
        // Entries past the fourth are ignored, and missing ones stay null.
        for (int i = 0; drawableRes != null && i < drawableRes.length && i < 4; i++) {
            if (drawableRes[i] != 0) {
                drawables[i] = android.support.v7.content.res.AppCompatResources.getDrawable(context, drawableRes[i]);
            }
        }
        // All four sides are set at once, so a side given 0 or not given loses any drawable it had
        // before.
        view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * 开启 WebView 的脚本与本地存储并加载 url（没有协议头时补 http://），返回其设置供调用方继续修改
     */
    public static WebSettings initWebView(WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays pages out at their declared width and zooms out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (!TextUtils.isEmpty(url)) {
            String target = url.trim();
            if (!target.contains("://")) {
                target = "http://" + target;
            }
            webView.loadUrl(target);
        }
        return settings;
    }

    /**
     * 打开系统的定位服务设置页，没有该页面时抛出 ActivityNotFoundException
     */
    public static void openGpsSettings(Activity activity) throws ActivityNotFoundException {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * 打开本应用在系统设置中的详情页（可在其中开启权限），没有该页面时抛出 ActivityNotFoundException
     */
    public static void openAppSettings(Activity activity) throws ActivityNotFoundException {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * 用 drawableRes（按 theme 解析）作为 view 的背景
     */
    public static void setBackground(Context context, View view, int drawableRes, Resources.Theme theme) {
        view.setBackground(ResourcesCompat.getDrawable(context.getResources(), drawableRes, theme));
    }

    /**
     * 把 ListView 的高度设为全部行高、分隔线与 extraHeight（像素）之和，使其在 ScrollView 中完整显示
     */
    public static void setListViewHeight(ListView listView, int extraHeight) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Rows are measured at most as wide as the list's content area. Before the list is laid
        // out its width is 0, so the width is left unspecified and rows take their natural width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                Math.max(listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight(), 0),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Passing null as convertView asks the adapter to build the row for each position; the
            // returned views are used here only for measuring.
            View item = adapter.getView(i, null, listView);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // An unspecified height lets each row report its full content height.
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 100 px, a 2 px divider, no padding and extraHeight 10 give 300 +
        // 2 × 2 + 10 = 314.
        int height = totalHeight + listView.getDividerHeight() * Math.max(count - 1, 0)
                + listView.getPaddingTop() + listView.getPaddingBottom() + extraHeight;
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        listView.setLayoutParams(params);
    }

    /**
     * 按钮可点或不可点（不可点时半透明）；button 为 null 时不做什么
     */
    public static void setButtonEnabled(View button, boolean enabled) {
        if (button == null) {
            return;
        }
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * 把 view 的宽度设为屏幕宽度的 ratio 倍（如对话框占屏宽的 0.78）
     */
    public static void setViewWidthRatio(Context context, double ratio, View view) {
        if (context == null || view == null) {
            return;
        }
        // The result is truncated: a 1080 px wide screen with ratio 0.78 gives 842 px.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * ratio);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = width;
        }
        view.setLayoutParams(params);
    }

    /**
     * 收起当前页面的软键盘
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With nothing focused the decor view's window token is used, so the keyboard can still be
        // closed.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /**
     * 下载新版本安装包：交给系统下载管理器存入下载目录，下载完成后在通知栏提示；
     * 没有下载管理器时用浏览器打开下载地址。没有下载地址时只提示
     */
    public static void startUpdate(ResAppUpdate update, Activity activity) {
        if (update == null || TextUtils.isEmpty(update.downloadurl)) {
            ToastUtil.showToast(activity, "暂无可下载的新版本");
            return;
        }
        Uri uri = Uri.parse(update.downloadurl.trim());
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager != null) {
            try {
                String name = activity.getString(R.string.app_name)
                        + (TextUtils.isEmpty(update.versionname) ? "" : "_" + update.versionname) + ".apk";
                DownloadManager.Request request = new DownloadManager.Request(uri)
                        .setTitle(name)
                        .setDescription(update.description == null ? "" : update.description)
                        .setMimeType("application/vnd.android.package-archive")
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
                // enqueue returns at once while the system service downloads; the return below
                // keeps the fallback from also opening the address.
                manager.enqueue(request);
                ToastUtil.showToast(activity, "正在后台下载新版本");
                return;
            } catch (RuntimeException e) {
                ToastUtil.showError("download failed: " + e);
            }
        }
        try {
            // ACTION_VIEW hands the address to whatever app handles its scheme, usually a browser;
            // with no such app only a toast is shown.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(activity, "无法下载新版本");
        }
    }
}
