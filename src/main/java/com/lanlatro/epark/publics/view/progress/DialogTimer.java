package com.lanlatro.epark.publics.view.progress;

/**
 * Counts the open show requests of a progress dialog, so that with several requests running at
 * once the dialog stays up until the last one is dismissed.
 */
public class DialogTimer {

    private int pending;

    /**
     * One more request wants the dialog shown.
     */
    public void onShow() {
        pending++;
    }

    /**
     * One request is done with the dialog; extra dismissals are ignored.
     */
    public void onDismiss() {
        if (pending > 0) {
            pending--;
        }
    }

    /**
     * True once no request is pending.
     */
    public boolean canDismiss() {
        return pending == 0;
    }
}
