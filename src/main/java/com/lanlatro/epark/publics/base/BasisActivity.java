package com.lanlatro.epark.publics.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.view.progress.ProgressDialog;
import com.lanlatro.epark.view.AlertDialogView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * Base of every screen. onCreate runs the hooks in this order:
 * getLayoutId (may still request window features) -> content view + ButterKnife -> readIntentData
 * -> initPresenter -> registerEventBus -> initListener -> initData -> initAdapters -> initView -> loadData;
 * onLayoutReady follows after the first layout pass. onDestroy ends the presenters, dialogs, bus
 * registration and bindings.
 *
 * @param <P> the screen's main presenter
 */
public abstract class BasisActivity<P extends BasePresenter> extends AppCompatActivity implements ListFragmentCallback {

    /**
     * Name of the city the app works in (the selected city, else the located one); set by CityHelper.
     */
    public static String cityName;

    /**
     * Name of the city the location service reported last; set by CityHelper.
     */
    public static String locatedCityName;

    /**
     * The screen's main presenter, created in initPresenter.
     */
    protected P presenter;

    /**
     * This activity (for listeners and inner classes that need the Activity / Context).
     */
    protected Activity mActivity;

    /**
     * Prompt dialogs of this screen.
     */
    protected DialogHelper dialogHelper;

    /**
     * Size of the display in pixels.
     */
    protected int screenWidth;
    protected int screenHeight;

    private final List<BasePresenter> presenters = new ArrayList<>();
    private ProgressDialog loadingDialog;
    private boolean rxBusRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        dialogHelper = new DialogHelper(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // getLayoutId runs before the content view is set, so it may call requestWindowFeature
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
        readIntentData();
        initPresenter();
        registerEventBus();
        initListener();
        initData();
        initAdapters();
        initView();
        loadData();
        watchFirstLayout();
    }

    private void watchFirstLayout() {
        final View decor = getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                decor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (!isFinishing()) {
                    onLayoutReady();
                }
            }
        });
    }

    /**
     * Layout resource of the screen; 0 means the subclass sets its own content.
     */
    public abstract int getLayoutId();

    /**
     * Reads the launching intent's extras.
     */
    protected void readIntentData() {
    }

    /**
     * Creates the presenter(s); extra presenters are registered with addPresenter.
     */
    public void initPresenter() {
    }

    /**
     * Registers the screen for bus events when it needs them from the start (override; nothing by
     * default). Screens that register at a later moment call registerRxBus.
     */
    protected void registerEventBus() {
    }

    /**
     * Sets listeners and prepares what initView reads.
     */
    protected void initListener() {
    }

    /**
     * Prepares the data of the screen (extras, fields, helpers) before initView.
     */
    protected void initData() {
    }

    /**
     * Creates the list adapters that initView attaches.
     */
    protected void initAdapters() {
    }

    /**
     * Sets up the views.
     */
    public void initView() {
    }

    /**
     * First requests of the screen, once the views are set up.
     */
    protected void loadData() {
    }

    /**
     * Prepares the screen's header area (title bar, picture header) when a screen asks for it from initView;
     * nothing by default.
     */
    protected void initHeader() {
    }

    /**
     * (Re)requests the screen's data (nothing by default); onRetry calls it.
     */
    protected void requestData() {
    }

    /**
     * The user asks to try again after a failed load: requestData by default.
     */
    public void onRetry() {
        requestData();
    }

    /**
     * The content has been laid out once (view sizes are known).
     */
    protected void onLayoutReady() {
    }

    /**
     * Loads the screen's data again (a retry after a failed load); nothing to reload by default.
     */
    public void onReload() {
    }

    /**
     * Ties another presenter to this screen's life: it is destroyed with the screen.
     */
    public void addPresenter(BasePresenter other) {
        if (other != null && !presenters.contains(other)) {
            presenters.add(other);
        }
    }

    /**
     * Registers this screen with the bus (once); undone by unregisterRxBus or onDestroy.
     */
    protected void registerRxBus() {
        if (!rxBusRegistered) {
            RxBus.getDefault().register(this);
            rxBusRegistered = true;
        }
    }

    protected void unregisterRxBus() {
        if (rxBusRegistered) {
            RxBus.getDefault().unregister(this);
            rxBusRegistered = false;
        }
    }

    @Override
    public void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        // the dialog's DialogTimer counts the calls; it closes when the last one is dismissed
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showConfirmDialog(CharSequence msg, String title, DialogHelper.DialogConfirmListener confirmListener,
                                  boolean cancelable) {
        showConfirmDialog(msg, title, confirmListener, null, cancelable, "", "");
    }

    @Override
    public void showConfirmDialog(CharSequence msg, String title, DialogHelper.DialogConfirmListener confirmListener,
                                  DialogHelper.DialogConfirmListener cancelListener, boolean cancelable,
                                  String confirmText, String cancelText) {
        if (isFinishing()) {
            return;
        }
        AlertDialogView dialog = dialogHelper.createDialog(msg, confirmListener, cancelListener, cancelable,
                confirmText, cancelText, false, false, false);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.show();
    }

    @Override
    public void showMessageDialog(CharSequence msg, String title, String buttonText,
                                  DialogHelper.DialogConfirmListener listener, boolean cancelable,
                                  boolean showTipIcon) {
        if (isFinishing()) {
            return;
        }
        AlertDialogView dialog = dialogHelper.createDialog(msg, listener, null, cancelable, buttonText, "",
                showTipIcon, false, false);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        for (BasePresenter other : presenters) {
            other.onDestroy();
        }
        presenters.clear();
        dialogHelper.release();
        if (loadingDialog != null) {
            // one dismiss per pending show, so the window is not leaked
            for (int i = 0; i < 100 && loadingDialog.isShowing(); i++) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        // also drops what registerEventBus registered
        RxBus.getDefault().unregister(this);
        rxBusRegistered = false;
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
