package com.lanlatro.epark.publics.helper.mvp.bean;

import java.io.Serializable;

/**
 * One promotion (activity) the server offers: shown as a dialog on the main page, after a payment,
 * a recharge or a registration, and shared with friends.
 */
public class ResPromotionEntity implements Serializable {

    public String title;
    public String content;
    /**
     * Text of the dialog's button.
     */
    public String buttonvalue;
    /**
     * Text shown instead of content when set.
     */
    public String displaycontent;
    /**
     * How displaycontent is shown ("1": plain text).
     */
    public String displaycontenttype;
    /**
     * Text shared with friends.
     */
    public String sharetitle;
    /**
     * Reference id the share is tied to (order, recharge).
     */
    public String refid;
    /**
     * "1": the promotion has a follow-up page.
     */
    public String hasnext;
    /**
     * "1": shown on the payment page.
     */
    public String pagedisplay;
    /**
     * "1": the result of the action is shown in a dialog.
     */
    public String resultdialog;

    /**
     * Result line and share button text the app fills in itself (never sent by the server).
     */
    public String localPromoresult;
    public String localPromoShareTitle;

    public boolean isHasNext() {
        return "1".equals(hasnext);
    }

    public boolean isPageDisplay() {
        return "1".equals(pagedisplay);
    }

    public boolean isShowResultDialog() {
        return "1".equals(resultdialog);
    }
}
