package com.lanlatro.epark.publics.helper.mvp.dialog;

/**
 * A menu that slides up from the bottom of the screen and reports the position of the item
 * picked.
 */
public interface ActionSheet {

    /**
     * Receives the position of the picked item.
     */
    interface ItemClickListener {
        void onItemClick(int position);
    }

    void show();

    /**
     * Shows a line of text above the items (after show).
     */
    void showTip(String tip);

    void dismiss();

    void setListener(ItemClickListener listener);
}
