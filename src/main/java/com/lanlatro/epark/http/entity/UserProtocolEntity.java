/*
 * Response for a system-parameter page. data pairs a title with the address of the page to show.
 */
package com.lanlatro.epark.http.entity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.io.Serializable;

/**
 * 系统参数类说明页(用户协议、使用指南、公司介绍等): data 中 paraname 为标题, paravalue 为页面地址。
 */
public class UserProtocolEntity extends ResBase {

    /**
     * Null when the response carries no data.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String paraname;    //参数名称(页面标题)
        /**
         * Holds the address of the page to open.
         */
        private String paravalue;   //参数值(页面地址)

        public String getParaname() {
            return paraname;
        }

        public String getParavalue() {
            return paravalue;
        }
    }
}
