package com.lanlatro.epark.publics.callback;

import com.lanlatro.epark.publics.helper.DialogHelper;
import com.synedex.ecarnetwork.callback.RequestView;

/**
 * What a presenter (and the request plumbing: RequestView) may ask of any screen: a short message,
 * the loading indicator and the standard dialogs. BasisActivity and BasisFragment implement it, so every
 * screen can be handed to a presenter as its view.
 */
public interface ListFragmentCallback extends RequestView {

    /**
     * Shows a short message (toast).
     */
    @Override
    void showMessage(String msg);

    /**
     * Shows the loading indicator; calls nest, each one is ended by one hideLoading.
     */
    @Override
    void showLoading();

    @Override
    void hideLoading();

    /**
     * Confirm dialog with the default button texts and no cancel action.
     */
    void showConfirmDialog(CharSequence msg, String title, DialogHelper.DialogConfirmListener confirmListener,
                           boolean cancelable);

    /**
     * Confirm dialog with two buttons; an empty cancelText leaves the confirm button alone.
     */
    void showConfirmDialog(CharSequence msg, String title, DialogHelper.DialogConfirmListener confirmListener,
                           DialogHelper.DialogConfirmListener cancelListener, boolean cancelable,
                           String confirmText, String cancelText);

    /**
     * Message dialog with one button.
     *
     * @param cancelable  back key / outside touch close it
     * @param showTipIcon shows the dialog's tip icon
     */
    void showMessageDialog(CharSequence msg, String title, String buttonText,
                           DialogHelper.DialogConfirmListener listener, boolean cancelable,
                           boolean showTipIcon);
}
