package com.lanlatro.epark.http.mode;

import com.synedex.ecarnetwork.bean.ResBase;

import java.io.Serializable;
import java.util.List;

/**
 * 停车申请可选项: 支付方式列表与车辆类型列表。
 */
public class ResPark extends ResBase {
    public List<SelectTypeInfo> aliasselectypes;    //支付方式
    public List<SelectTypeInfo> selectypes;         //车辆类型

    /**
     * 一个可选项。type 为提交用的代码, name 为显示名称; checked 与 couponTip 由界面填写。
     */
    public static class SelectTypeInfo implements Serializable {
        public String type;
        public String name;
        public boolean checked;     //本地: 是否选中
        public String couponTip;    //本地: 优惠券提示
    }
}
