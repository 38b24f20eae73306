package com.lanlatro.epark.publics.http.api;

import com.lanlatro.epark.http.entity.UserProtocolEntity;
import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.http.mode.ResParkPrice;
import com.lanlatro.epark.http.mode.trinity.BaseInfoModel;
import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.http.mode.trinity.ChargingOrderInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingLotOrderInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionMultiEntity;
import com.lanlatro.epark.trinity.mine.entity.ReCardApplyResult;
import com.lanlatro.epark.trinity.mine.entity.ReCardSectionModel;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 停车服务接口。所有调用都是表单 POST 到 "api"，参数里的 method 区分具体调用；
 * 参数由 StringUtils.createParams() 开始、StringUtils.buildRequestParams() 结束。
 */
public interface ApiService {

    /* ---------------- 公共 ---------------- */

    /** method=checkForUpdate：检查新版本 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResAppUpdate> checkForUpdate(@FieldMap Map<String, String> params);

    /** method=addUseRecord：上报一次使用记录 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> addUseRecord(@FieldMap Map<String, String> params);

    /** method=getUserProtocol：协议/说明页面地址 */
    @FormUrlEncoded
    @POST("api")
    Observable<UserProtocolEntity> getUserProtocol(@FieldMap Map<String, String> params);

    /** method=getCityList：已开通服务的城市 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBaseList<SelectCityEntity>> getCityList(@FieldMap Map<String, String> params);

    /** method=getPromotions：推广活动 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResPromotionMultiEntity> getPromotions(@FieldMap Map<String, String> params);

    /* ---------------- 首页 ---------------- */

    /** method=queryBaseInfo：首页基础信息 */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseInfoModel> queryBaseInfo(@FieldMap Map<String, String> params);

    /** method=queryParkingOrders：当前用户的路内停车订单 */
    @FormUrlEncoded
    @POST("api")
    Observable<ParkingOrderInfoModel> queryParkingOrders(@FieldMap Map<String, String> params);

    /* ---------------- 优惠券 ---------------- */

    /** method=getCouponList：优惠券（含可用张数） */
    @FormUrlEncoded
    @POST("api")
    Observable<ResCouponList> getCoupons(@FieldMap Map<String, String> params);

    /** method=getCouponList：优惠券分页列表 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBaseList<ResCouponEntity>> getCouponList(@FieldMap Map<String, String> params);

    /* ---------------- 服务 ---------------- */

    /** method=getCarLifeList：车生活服务列表 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResCarLifeListInfo> getCarLifeList(@FieldMap Map<String, String> params);

    /* ---------------- 我的 ---------------- */

    /** method=unbind：解除绑定 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> unbind(@FieldMap Map<String, String> params);

    /** method=getBindedCarnumList：已绑定车牌 */
    @FormUrlEncoded
    @POST("api")
    Observable<BindCarModel> getBindedCarnumList(@FieldMap Map<String, String> params);

    /** method=getAvaliableStation：车牌可办月卡的路段与卡类型 */
    @FormUrlEncoded
    @POST("api")
    Observable<ReCardSectionModel> getAvaliableStation(@FieldMap Map<String, String> params);

    /** method=getChargeInfo：月卡价格信息 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResMonthCardInfo> getChargeInfo(@FieldMap Map<String, String> params);

    /** method=addMonthCard：办理月卡 */
    @FormUrlEncoded
    @POST("api")
    Observable<ReCardApplyResult> addMonthCard(@FieldMap Map<String, String> params);

    /* ---------------- 停车缴费 ---------------- */

    /** method=getOrderDetail：待缴费订单详情 */
    @FormUrlEncoded
    @POST("api")
    Observable<ScanDetailEntity> getOrderDetail(@FieldMap Map<String, String> params);

    /** method=payOrder：支付订单 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> payOrder(@FieldMap Map<String, String> params);

    /** method=getParkOptions：快捷停车的支付方式与车辆类型 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResPark> getParkOptions(@FieldMap Map<String, String> params);

    /** method=getParkPrice：预买时长计费 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResParkPrice> getParkPrice(@FieldMap Map<String, String> params);

    /** method=applyPrepay：预买停车时长 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> applyPrepay(@FieldMap Map<String, String> params);

    /** method=applyPark：申请停车（离场后缴费） */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> applyPark(@FieldMap Map<String, String> params);

    /* ---------------- 停车场 ---------------- */

    /** method=getParkingLotOrders：当前用户的停车场订单 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBaseList<ParkingLotOrderInfo>> getParkingLotOrders(@FieldMap Map<String, String> params);

    /** method=getNearParkList：附近/按名称搜索停车场 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBaseList<NearInfo>> getNearParkList(@FieldMap Map<String, String> params);

    /** method=switchOrderLock：订单车锁开关 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> switchOrderLock(@FieldMap Map<String, String> params);

    /** method=setAutoPay：一键支付开关 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResAutoPay> setAutoPay(@FieldMap Map<String, String> params);

    /* ---------------- 充电 ---------------- */

    /** method=checkChargePile：校验充电桩编号是否可用 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> checkChargePile(@FieldMap Map<String, String> params);

    /** method=startCharge：在充电桩开始充电，返回新的充电订单 */
    @FormUrlEncoded
    @POST("api")
    Observable<ChargingOrderInfo> startCharge(@FieldMap Map<String, String> params);

    /** method=getChargingOrder：进行中的充电订单 */
    @FormUrlEncoded
    @POST("api")
    Observable<ChargingOrderInfo> getChargingOrder(@FieldMap Map<String, String> params);

    /** method=endCharge：结束充电 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> endCharge(@FieldMap Map<String, String> params);
}
