package com.lanlatro.epark.publics.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.view.AlertDialogView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * Base of the app's fragments. onCreateView inflates getLayoutId, binds ButterKnife and runs
 * readIntentData -> initPresenter -> registerEventBus -> initData -> initView(root) ->
 * initListener -> loadData. The loading indicator and dialogs go through the host screen when it
 * is a BasisActivity.
 *
 * @param <P> the fragment's main presenter
 */
public abstract class BasisFragment<P extends BasePresenter> extends Fragment implements ListFragmentCallback {

    /**
     * The fragment's main presenter, created in initPresenter.
     */
    protected P presenter;

    /**
     * The host activity, set on attach.
     */
    protected Activity mActivity;

    /**
     * Root view inflated from getLayoutId.
     */
    protected View rootView;

    /**
     * Prompt dialogs of this fragment (created on attach).
     */
    protected DialogHelper dialogHelper;
    private final List<BasePresenter> presenters = new ArrayList<>();
    private boolean rxBusRegistered;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
            dialogHelper = new DialogHelper(mActivity);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mActivity == null) {
            mActivity = getActivity();
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        readIntentData();
        initPresenter();
        registerEventBus();
        initData();
        initView(rootView);
        initListener();
        loadData();
        return rootView;
    }

    /**
     * Layout resource of the fragment.
     */
    public abstract int getLayoutId();

    /**
     * Reads arguments / the host's intent extras.
     */
    protected void readIntentData() {
    }

    /**
     * Creates the presenter(s); extra presenters are registered with addPresenter.
     */
    public void initPresenter() {
    }

    /**
     * Registers the fragment for bus events from the start (override; nothing by default).
     */
    protected void registerEventBus() {
    }

    /**
     * Prepares the data before initView.
     */
    protected void initData() {
    }

    /**
     * Sets up the views of the inflated root.
     */
    public void initView(View view) {
    }

    /**
     * Sets listeners once the views are set up.
     */
    protected void initListener() {
    }

    /**
     * First requests of the fragment.
     */
    protected void loadData() {
    }

    /**
     * Ties another presenter to this fragment's life: it is destroyed with the fragment's views.
     */
    public void addPresenter(BasePresenter other) {
        if (other != null && !presenters.contains(other)) {
            presenters.add(other);
        }
    }

    /**
     * Registers this fragment with the bus (once); undone by unregisterRxBus or onDestroyView.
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

    private ListFragmentCallback host() {
        Activity activity = getActivity();
        return activity instanceof ListFragmentCallback ? (ListFragmentCallback) activity : null;
    }

    @Override
    public void showMessage(String msg) {
        Activity activity = getActivity();
        if (activity != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading() {
        ListFragmentCallback host = host();
        if (host != null) {
            host.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        ListFragmentCallback host = host();
        if (host != null) {
            host.hideLoading();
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
        ListFragmentCallback host = host();
        if (host != null) {
            host.showConfirmDialog(msg, title, confirmListener, cancelListener, cancelable, confirmText, cancelText);
        } else if (getActivity() != null && !getActivity().isFinishing()) {
            AlertDialogView dialog = dialogHelper().createDialog(msg, confirmListener, cancelListener, cancelable,
                    confirmText, cancelText, false, false, false);
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            dialog.show();
        }
    }

    @Override
    public void showMessageDialog(CharSequence msg, String title, String buttonText,
                                  DialogHelper.DialogConfirmListener listener, boolean cancelable,
                                  boolean showTipIcon) {
        ListFragmentCallback host = host();
        if (host != null) {
            host.showMessageDialog(msg, title, buttonText, listener, cancelable, showTipIcon);
        } else if (getActivity() != null && !getActivity().isFinishing()) {
            AlertDialogView dialog = dialogHelper().createDialog(msg, listener, null, cancelable, buttonText, "",
                    showTipIcon, false, false);
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            dialog.show();
        }
    }

    private DialogHelper dialogHelper() {
        if (dialogHelper == null) {
            dialogHelper = new DialogHelper(getActivity());
        }
        return dialogHelper;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        for (BasePresenter other : presenters) {
            other.onDestroy();
        }
        presenters.clear();
        if (dialogHelper != null) {
            dialogHelper.release();
        }
        // also drops what registerEventBus registered
        RxBus.getDefault().unregister(this);
        rxBusRegistered = false;
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
