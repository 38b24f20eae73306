/*
 * Response for one parking lot. All fields are public and left as the server's text. Discounts
 * reuse RoadDataModel's DiscountInfo type.
 */
package com.lanlatro.epark.http.entity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.io.Serializable;
import java.util.List;

/**
 * 停车场详情（method=getParkInfo）：余位、地址、分时段价格、优惠与场内照片。
 */
public class ParkInfoModel extends ResBase {

    /**
     * Null when the response carries no data.
     */
    public DataEntity data;

    public static class DataEntity implements Serializable {
        /** 停车场来源类型；"4" 的停车场只有文字收费规则 */
        public String plosourcetype;
        /** 收费规则（文字） */
        public String chargerule;
        /**
         * Free and total space counts are kept as text, not numbers.
         */
        public String rest;
        public String total;
        public String address;
        /** 停车场照片所在域名与图片名 */
        public String benthimgdomain;
        /**
         * The image name goes with benthimgdomain; combine the two to get the picture's location.
         */
        public String benthimg;
        /** 分时段价格 */
        public List<TimepriceEntity> timeprice;
        /** 优惠活动 */
        public List<RoadDataModel.DataEntity.DiscountInfo> activitydetails;

        /**
         * Only some fields have getters; the others are read directly.
         */
        public String getChargerule() {
            return chargerule;
        }

        public String getRest() {
            return rest;
        }

        public String getTotal() {
            return total;
        }

        public String getAddress() {
            return address;
        }

        public List<TimepriceEntity> getTimeprice() {
            return timeprice;
        }

        /**
         * 一个时段及其价格
         */
        public static class TimepriceEntity implements Serializable {
            /** 时段，如 "首小时" */
            public String time;
            /** 价格，如 "5元/小时" */
            public String price;

            public String getTime() {
                return time;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
