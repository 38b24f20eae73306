/*
 * Supplies one page of coupons per getList call, the override the ListModel base declares; the
 * page index and size strings are passed through exactly as given.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 我的优惠券列表；带价格时服务端按该金额标出可用的券。
 */
public class CouponModel extends ListModel<ResBaseList<ResCouponEntity>> {

    @Override
    public Observable<ResBaseList<ResCouponEntity>> getList(PtrParamInfo param, String pageIndex, String pageSize) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getCouponList");
        // A null param sends an empty price, as does a param whose couponParamPrice is unset, so
        // no amount goes with that request.
        params.put("price", param == null ? "" : StringUtils.nullToEmpty(param.couponParamPrice));
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return apiService.getCouponList(StringUtils.buildRequestParams(params));
    }
}
