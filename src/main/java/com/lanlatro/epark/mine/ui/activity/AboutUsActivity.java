/*
 * Shows an about screen whose rows come from the about section of ConfigureLoader. A tap on a row
 * is routed by the row's flag to a presenter call, a web page or the phone dialer. initData builds
 * three presenters: InfoPagePresenter serves the manual, company and WeChat rows,
 * AppUpdatePresenter checks the version, and UserProtocolPresenter loads the business-scope text.
 * A successful update check passes a storage-permission check before TitleBarHelper.startUpdate
 * runs, and the annotated methods handle the rationale, denial and never-ask-again cases. A footer
 * row is stretched to fill the list height left over by the other rows.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.baidu.mapapi.BMapManager;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.section.AboutConfig;
import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.mine.adapter.ConfigItemAdapter;
import com.lanlatro.epark.mine.contract.AboutView;
import com.lanlatro.epark.mine.model.AboutModel;
import com.lanlatro.epark.mine.presenter.InfoPagePresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.contract.ViewCallbacks;
import com.lanlatro.epark.publics.helper.mvp.misc.AppUpdatePresenter;
import com.lanlatro.epark.publics.helper.mvp.misc.UserProtocolPresenter;
import com.lanlatro.epark.publics.helper.mvp.update.CheckUpdateModel;
import com.lanlatro.epark.trinity.widget.CustomRecyclerView;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.CityConfirmDialog;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The PermissionsDispatcher annotations below mark the storage-permission callbacks.
 * onRequestPermissionsResult forwards the grant results to PermissionHelper, which onUpdateSuccess
 * also uses to start the check.
 */
@RuntimePermissions
public class AboutUsActivity extends BasisActivity<InfoPagePresenter> implements AboutView.AboutUpdateCallback, ViewCallbacks.UpdateListener, MultiItemTypeAdapter.OnItemClickListener {


    /**
     * 可以用权限显示
     */
    CityConfirmDialog permissionDialog;
    /**
     * AboutUsActivity$$ViewBinder.bind assigns this field, and its unbind sets it back to null.
     */
    @Bind(R.id.about_recycler_view)
    CustomRecyclerView mRecyclerView;
    /**
     * saveScreenshot reads the update result back from this field, so it must hold the same
     * instance that ran checkUpdate.
     */
    private AppUpdatePresenter versionPresenter;
    private UserProtocolPresenter businessPresenter;
    private AboutConfig aboutConfig;
    private ConfigItemAdapter configAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.trinity_activity_about;
    }

    @Override
    public void initData() {
        // presenter is the main presenter. The update and protocol presenters are registered
        // through attachPresenter; the protocol presenter asks through an AboutModel.
        presenter = new InfoPagePresenter(this, this, new AboutModel());
        versionPresenter = new AppUpdatePresenter(this, this, new CheckUpdateModel());
        addPresenter(versionPresenter);
        businessPresenter = new UserProtocolPresenter(this, this, new AboutModel());
        addPresenter(businessPresenter);
    }

    @Override
    protected void initListener() {
        // initView reads this value. If it is still null there, the activity finishes instead of
        // building the list.
        aboutConfig = ConfigureLoader.get().getAbout();
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("关于我们", this, true, null);
        if (aboutConfig == null) {
            finish();
        } else {
            int spanCount = aboutConfig.getItemSpanCount();
            // A configured span count of 0 or less falls back to one column. For example, 0 gives
            // 1 column and 3 gives 3 columns.
            mRecyclerView.setLayoutManager(new GridLayoutManager(BMapManager.getContext(), spanCount <= 0 ? 1 : spanCount));
            mRecyclerView.setOnChildHeightListener(new CustomRecyclerView.OnChildHeightListener() {
                @Override
                public boolean shouldAllowChildScroll(RecyclerView recyclerView, int position, int dx, int dy) {
                    // Allows child scrolling for every position and direction.
                    return true;
                }

                @Override
                public void onChildHeightChanged(final RecyclerView recyclerView, int dx, int dy) {
                    // The listener's dx and dy are added together as the content height. For a
                    // list measured at 1600 px with dx + dy = 1200, footerHeight is 400, and
                    // setWhat stores that on the ITEM_ABOUT_FOOT item. Nothing changes when either
                    // number is zero or negative, or when no footer item exists.
                    int height = dx + dy;
                    int footerHeight = recyclerView.getMeasuredHeight() - height;
                    if (height > 0 && footerHeight > 0 && aboutConfig != null) {
                        // Reads configAdapter, which is assigned only after this listener is
                        // registered below.
                        final ItemConfigure configure = aboutConfig.getItemConfigure(configAdapter.getList(), "ITEM_ABOUT_FOOT");
                        if (configure != null) {
                            configure.setWhat(footerHeight);
                            // Refreshes the adapter at once and again 20 ms later from the posted
                            // runnable.
                            configAdapter.notifyDataSetChanged();
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    configAdapter.notifyDataSetChanged();
                                    recyclerView.removeCallbacks(this);
                                }
                            }, 20);
                        }
                    }
                }
            });

            List<ItemConfigure> configures = aboutConfig.getList();
            configAdapter = new ConfigItemAdapter(this, configures);
            mRecyclerView.setAdapter(configAdapter);
            configAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Ignores any position outside 0 to count minus one, for example -1.
        if (position >= 0 && configAdapter.getListCount() > position) {
            ItemConfigure configure = configAdapter.getItem(position);
            // A null flag is switched as "", so like unknown flags it does nothing.
            switch (configure.getFlag() != null ? configure.getFlag() : "") {

                case "ITEM_ABOUT_MANUAL":
                    openManual();
                    break;
                case "ITEM_ABOUT_BUSINESS":
                    openBusinessScope();
                    break;
                case "ITEM_ABOUT_APPLICATION":
                    openApplication();
                    break;
                case "ITEM_ABOUT_VERSION":
                    checkVersion();
                    break;
                case "ITEM_ABOUT_PORTALS":
                    // Opens WebViewActivity with a fixed url extra rather than one taken from the
                    // configured item.
                    Intent intenthome = new Intent(this, WebViewActivity.class);
                    intenthome.putExtra("url", "www.portal.example");
                    intenthome.putExtra("title", "官方信息");
                    startActivity(intenthome);
                    break;
                case "ITEM_ABOUT_WECHAT":
                    openWechat();
                    break;
                case "ITEM_ABOUT_PHONE":
                    // The item's remark holds the number to dial. ACTION_DIAL only opens the
                    // dialer with the number filled in, so no call permission is needed. An empty
                    // remark does nothing.
                    String remark = configure.getRemark();
                    if (!TextUtils.isEmpty(remark)) {
                        Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + remark));
                        telIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(telIntent);
                    }
                    break;
                case "ITEM_ABOUT_WEBSITE":
                    // remark is declared in the phone case. All cases share the switch's scope, so
                    // here it is only reassigned, and the website address also comes from the
                    // remark.
                    remark = configure.getRemark();
                    if (!TextUtils.isEmpty(remark)) {
                        Intent intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra("url", remark);
                        intent.putExtra("title", "公司官网");
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }

    /**
     * Runs only when both storage permissions are granted, and passes the latest update result to
     * TitleBarHelper.startUpdate.
     */
    @NeedsPermission(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void saveScreenshot() {
        TitleBarHelper.startUpdate(versionPresenter.getAppUpdate(), this);
    }

    /**
     * 是否需要解释存储卡权限
     * 在第一次请求权限时调用，如果用户拒绝，第下一次请求权限前会调用该方法
     */
    @OnShowRationale(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(final PermissionRequest request) {
        // Confirming calls request.proceed() to ask the system again. Cancelling calls
        // request.cancel() and ends this attempt without the permission.
        ActivityNavigator.showConfirmDialog(this, "需要您授权SD卡权限", new ActivityNavigator.ActionCallback() {
            @Override
            public void execute() {
                request.proceed();
            }
        }, new ActivityNavigator.ActionCallback() {
            @Override
            public void execute() {
                request.cancel();
            }
        }, false, "", "");
    }

    /**
     * 拒绝存储卡权限
     */
    @OnPermissionDenied(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageDenied() {
        Toast.makeText(this, "未授权", Toast.LENGTH_SHORT).show();
    }

    /**
     * 勾选了不再提示读写权限
     */
    @OnNeverAskAgain(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNeverAskAgain() {
        showSettingsPrompt();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super runs first, and then the request code and grant results go to PermissionHelper.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void showSettingsPrompt() {
        // The dialog is built and wired only once, and later calls just show it again if it is not
        // already visible. Its listeners and texts are set after show(), on the same instance.
        if (permissionDialog == null) {
            permissionDialog = new CityConfirmDialog(this);
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
            permissionDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismiss();
                }
            });

            permissionDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failure to open the settings screen is only printed, so the dialog is
                    // still dismissed afterwards.
                    try {
                        PermissionHelper.openAppSettings(AboutUsActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    permissionDialog.dismiss();
                }
            });
            permissionDialog.setCancelText("取消");
            permissionDialog.setConfirmText("去设置");
            permissionDialog.setMessage("是否去设置SD卡权限?");

        } else if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    @Override
    public void onUpdateSuccess(ResAppUpdate update) {
        // A successful check does not start the update directly. It first goes through
        // PermissionHelper's storage check, and the update starts in saveScreenshot.
        PermissionHelper.saveScreenshotWithCheck(AboutUsActivity.this);
    }

    @Override
    public void onUpdateFailure(ResAppUpdate update) {
        // Shows the message carried in the failed result, so update must not be null here.
        showMessage(update.msg);
    }

    @Override
    public void onRequestError() {
        showMessage("请求超时");
    }

    /**
     * 内部方法
     **/
    private void openManual() {
        // The manual row, like the company and WeChat rows below, is served by the main
        // InfoPagePresenter.
        presenter.loadOperationGuide();
    }

    /**
     * 公司介绍
     */
    private void openApplication() {
        presenter.loadAboutCompany();
    }

    private void openWechat() {
        presenter.loadAboutWechat();
    }

    private void checkVersion() {
        // Passes true to checkUpdate. This activity was given to AppUpdatePresenter as its view in
        // initData.
        versionPresenter.checkUpdate(true);
    }

    /**
     * 营业范围
     */
    private void openBusinessScope() {
        // "businessscope" is the key the business-scope row sends through UserProtocolPresenter.
        businessPresenter.loadProtocol("businessscope");
    }
}
