package com.lanlatro.epark.publics.helper.mvp.bean;

import com.synedex.ecarnetwork.bean.ResBase;

import java.io.Serializable;
import java.util.List;

/**
 * The promotions the server currently offers, by place: the main page and the payment page.
 */
public class ResPromotionMultiEntity extends ResBase {

    public Data data;

    public static class Data implements Serializable {
        /**
         * Shown on the main page (the first one).
         */
        public List<ResPromotionEntity> main;
        /**
         * Offered on the payment page (the first with pagedisplay "1").
         */
        public List<ResPromotionEntity> prepay;
    }
}
