package com.lanlatro.epark.publics.helper.mvp.bean;

import java.io.Serializable;

/**
 * Promotion the app was opened through (kept in the cache until it is submitted).
 */
public class PromoParams implements Serializable {

    /**
     * The shared link the user followed.
     */
    public String sharUrl;
}
