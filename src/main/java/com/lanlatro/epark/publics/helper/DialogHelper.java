package com.lanlatro.epark.publics.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.view.AlertDialogView;
import com.synedex.ecarnetwork.params.GlobalParams;

/**
 * Builds and shows the app's prompt dialog (AlertDialogView: message, confirm button prompt_sub,
 * cancel button prompt_cal) for one activity, and keeps the screen's current dialog: a new one
 * replaces (closes) the last.
 */
public class DialogHelper {

    /**
     * Action of a dialog button.
     */
    public interface DialogConfirmListener {
        void onConfirm();
    }

    private Activity activity;
    private Dialog dialog;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the dialog without showing it (the caller may change it, e.g. its title, then show it).
     *
     * @param content         message
     * @param confirmListener confirm action, may be null (the button just closes the dialog)
     * @param cancelListener  cancel action, may be null
     * @param cancelable      back key / outside touch close the dialog
     * @param confirmText     confirm button text; empty keeps the layout's text
     * @param cancelText      cancel button text; empty hides the cancel button
     * @param showTipIcon     shows the layout's tip icon
     * @param keepOnConfirm   the confirm button leaves the dialog open
     * @param keepOnCancel    the cancel button leaves the dialog open
     */
    public AlertDialogView createDialog(CharSequence content, final DialogConfirmListener confirmListener,
                                        final DialogConfirmListener cancelListener, boolean cancelable,
                                        String confirmText, String cancelText, boolean showTipIcon,
                                        final boolean keepOnConfirm, final boolean keepOnCancel) {
        release();
        final AlertDialogView view = new AlertDialogView(activity);
        // builds the content now, so the views below can be looked up before show()
        view.create();
        view.attachActivity(activity);
        view.setCancelable(cancelable);
        view.setCanceledOnTouchOutside(cancelable);
        if (showTipIcon) {
            view.setTipIcon(R.drawable.doubt);
        }
        TextView message = (TextView) view.findViewById(R.id.prompt_text);
        if (message != null) {
            message.setText(content == null ? "" : content);
        }
        Button confirm = (Button) view.findViewById(R.id.prompt_sub);
        if (confirm != null) {
            if (!TextUtils.isEmpty(confirmText)) {
                confirm.setText(confirmText);
            }
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!keepOnConfirm) {
                        view.dismiss();
                    }
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                }
            });
        }
        Button cancel = (Button) view.findViewById(R.id.prompt_cal);
        if (cancel != null) {
            if (TextUtils.isEmpty(cancelText)) {
                cancel.setVisibility(View.GONE);
            } else {
                cancel.setVisibility(View.VISIBLE);
                cancel.setText(cancelText);
            }
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!keepOnCancel) {
                        view.dismiss();
                    }
                    if (cancelListener != null) {
                        cancelListener.onConfirm();
                    }
                }
            });
        }
        dialog = view;
        return view;
    }

    /**
     * createDialog, then shows it (nothing is shown once the activity is finishing).
     */
    public AlertDialogView showDialog(CharSequence content, DialogConfirmListener confirmListener,
                                      DialogConfirmListener cancelListener, boolean cancelable,
                                      String confirmText, String cancelText, boolean showTipIcon,
                                      boolean keepOnConfirm, boolean keepOnCancel) {
        AlertDialogView view = createDialog(content, confirmListener, cancelListener, cancelable, confirmText,
                cancelText, showTipIcon, keepOnConfirm, keepOnCancel);
        if (!activity.isFinishing()) {
            view.show();
        }
        return view;
    }

    /**
     * The dialog built (or handed over with setDialog) last, or null.
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Keeps a dialog the screen built itself (e.g. a promotion dialog), so it can be shown again
     * and is closed by release.
     */
    public void setDialog(Dialog dialog) {
        if (this.dialog != dialog) {
            release();
        }
        this.dialog = dialog;
    }

    /**
     * Closes the dialog built last (called when the owner goes away).
     */
    public void release() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /**
     * Drops the logged-in session: stored keys and user data, and the session params sent with
     * each request.
     */
    public static void handleLogout(Context context) {
        AppPreferences preferences = AppPreferences.getInstance(context);
        preferences.clearUserData(true);
        preferences.setTkey("");
        GlobalParams.t = "";
        GlobalParams.u = "";
    }
}
