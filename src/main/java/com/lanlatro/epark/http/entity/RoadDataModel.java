/*
 * Response for one road section. data holds the free and total spot counts, a list of charging
 * schemes and the discount activities. Each scheme (TimepriceEntity) carries its own list of
 * rates, so prices sit two lists deep: data, then timeprice, then rates.
 */
package com.lanlatro.epark.http.entity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.io.Serializable;
import java.util.List;

/**
 * 路段详情（method=getRoadInfo）：余位、收费方案（时段与费率）、优惠活动。
 */
public class RoadDataModel extends ResBase {

    /**
     * Null when the response carries no data; the getter returns it without a check.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        /**
         * Counts stay as text.
         */
        private String rest;
        private String total;
        /** 收费方案，每个方案一个时段 */
        private List<TimepriceEntity> timeprice;
        /** 优惠活动 */
        public List<DiscountInfo> activitydetails;

        public String getRest() {
            return rest;
        }

        public String getTotal() {
            return total;
        }

        /**
         * Each element is a separate scheme with its own time period.
         */
        public List<TimepriceEntity> getTimeprice() {
            return timeprice;
        }

        /**
         * 一条优惠活动
         */
        public static class DiscountInfo implements Serializable {
            /** 优惠说明 */
            public String discountdesc;
        }

        /**
         * 一个收费方案：名称、适用时段、限制说明及其费率
         */
        public static class TimepriceEntity implements Serializable {
            /**
             * Scheme name, time period and limit text are shown as sent.
             */
            private String methodname;
            private String timeperiod;
            private String limit;
            private List<RatesEntity> rates;

            public String getMethodname() {
                return methodname;
            }

            public String getTimeperiod() {
                return timeperiod;
            }

            public String getLimit() {
                return limit;
            }

            /**
             * May be null or empty if the scheme lists no rates.
             */
            public List<RatesEntity> getRates() {
                return rates;
            }

            /**
             * 一档费率：时长与价格
             */
            public static class RatesEntity implements Serializable {
                /**
                 * A duration and its price for this tier, both as text.
                 */
                private String time;
                private String price;

                public String getTime() {
                    return time;
                }

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
