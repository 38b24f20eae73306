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

    /** method=submitPromo：提交打开应用时所经的推广链接 sharurl */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.http.entity.RegiestEntity> submitPromo(@FieldMap Map<String, String> params);

    /* ---------------- 账户（登录、注册、密码） ---------------- */

    /** method=login：手机号 phone、密码 password（MD5）登录，成功时下发 t/u */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.http.entity.ResLoginInfo> login(@FieldMap Map<String, String> params);

    /** method=sendSmsCode：给 phone 发短信验证码，codetype 为 register / forget */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> sendSmsCode(@FieldMap Map<String, String> params);

    /** method=verifySmsCode：核对 phone 的验证码 code（codetype），通过后可重设密码 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> verifySmsCode(@FieldMap Map<String, String> params);

    /** method=register：phone、password（MD5）、code 注册，成功即登录（下发 t/u） */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.http.entity.ResLoginInfo> register(@FieldMap Map<String, String> params);

    /** method=resetPassword：验证码核对通过后给 phone 设新密码 password（MD5） */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> resetPassword(@FieldMap Map<String, String> params);

    /** method=modifyPassword：登录用户以原密码 oldpassword 改为 newpassword（均 MD5） */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> modifyPassword(@FieldMap Map<String, String> params);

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

    /** method=getCarLifeStoreList：一项车生活服务的商家（data），离所给位置近的在前 */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo> getCarLifeStoreList(@FieldMap Map<String, String> params);

    /** method=getCarLifeDetail：一个车生活商家的详情（含图片 photolist） */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo> getCarLifeDetail(@FieldMap Map<String, String> params);

    /* ---------------- 车位预约 ---------------- */

    /** method=getReservedStopList：可预约的车位，按路段分组（data，各路段的 sectionlist 为泊位） */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.parking.entity.ResReservedStopInfo> getReservedStopList(@FieldMap Map<String, String> params);

    /** method=getReservingList：当前用户进行中的预约 */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.parking.entity.ResReservedDetailInfo> getReservingList(@FieldMap Map<String, String> params);

    /** method=getReservedApplyInfo：预约一个泊位前的信息（位置、说明、用户的车牌） */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.parking.entity.ResReservedApplyInfo> getReservedApplyInfo(@FieldMap Map<String, String> params);

    /** method=applyReserved：预约泊位（费用从钱包扣除），data 为新的预约 */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.parking.entity.ResReservedDetailInfo> applyReserved(@FieldMap Map<String, String> params);

    /** method=getReservedDetail：一条预约的详情 */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.parking.entity.ResReservedDetailInfo> getReservedDetail(@FieldMap Map<String, String> params);

    /** method=cancelReserved：结束进行中的预约 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> cancelReserved(@FieldMap Map<String, String> params);

    /** method=getReservedRecords：当前用户的预约记录（分页） */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.parking.entity.ResReservedDetailInfo> getReservedRecords(@FieldMap Map<String, String> params);

    /* ---------------- 我的 ---------------- */

    /** method=unbind：解除绑定 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> unbind(@FieldMap Map<String, String> params);

    /** method=getBindedCarnumList：已绑定车牌 */
    @FormUrlEncoded
    @POST("api")
    Observable<BindCarModel> getBindedCarnumList(@FieldMap Map<String, String> params);

    /** method=getBindedCarnumList：已绑定车牌（绑定车牌页的列表形式） */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBaseList<com.lanlatro.epark.http.mode.ResCarPlate>> getCarPlates(@FieldMap Map<String, String> params);

    /** method=bindCarnum：绑定车牌；车牌已被他人绑定时 state 2，data 为车辆验证要求 */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.parking.entity.ResCarVeri> bindCarnum(@FieldMap Map<String, String> params);

    /** method=unbindCarnum：解绑车牌 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> unbindCarnum(@FieldMap Map<String, String> params);

    /** method=verifyCarnum：以车架号、发动机号验证车辆并绑定 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> verifyCarnum(@FieldMap Map<String, String> params);

    /** method=getArrearsDetail：一笔欠费账单（orderid 为空时为最早的一笔） */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.parking.entity.ResBackDetailInfo> getArrearsDetail(@FieldMap Map<String, String> params);

    /** method=getRechargeInfo：充值金额范围、提示语与当前余额 */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.parking.entity.ResRechargeInfo> getRechargeInfo(@FieldMap Map<String, String> params);

    /** method=recharge：支付渠道已付款的充值入账，返回新余额 */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.parking.entity.ResRechargeInfo> recharge(@FieldMap Map<String, String> params);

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

    /** method=getRoadList：附近路段及空余泊位 */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.http.mode.ResRoadList> getRoadList(@FieldMap Map<String, String> params);

    /** method=getParkInfo：停车场详情（余位、分时段价格、优惠） */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.http.entity.ParkInfoModel> getParkInfo(@FieldMap Map<String, String> params);

    /** method=getRoadInfo：路段详情（余位、收费方案、优惠） */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.http.entity.RoadDataModel> getRoadInfo(@FieldMap Map<String, String> params);

    /** method=getBerthList：路段的泊位及状态 */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.near.entity.ResBerthRecord> getBerthList(@FieldMap Map<String, String> params);

    /** method=getChargeStationInfo：充电站详情（收费标准、服务标签） */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.http.mode.trinity.ChargeBerthData> getChargeStationInfo(@FieldMap Map<String, String> params);

    /** method=switchOrderLock：订单车锁开关 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> switchOrderLock(@FieldMap Map<String, String> params);

    /** method=setAutoPay：一键支付开关 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResAutoPay> setAutoPay(@FieldMap Map<String, String> params);

    /* ---------------- 充电 ---------------- */

    /** method=checkChargePile：校验充电桩编号是否可用，可用时返回该充电桩信息 */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.trinity.entity.ResChargePileInfo> checkChargePile(@FieldMap Map<String, String> params);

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

    /* ---------------- 记录 ---------------- */

    /** method=getParkRecords：已完成的停车记录（type 1 路内、2 停车场），分页 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBaseList<com.lanlatro.epark.http.mode.StopRecodeInfoNew>> getParkRecords(@FieldMap Map<String, String> params);

    /** method=getChargeRecords：已结束的充电记录，分页 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBaseList<com.lanlatro.epark.http.mode.ChargeRecodeInfoNew>> getChargeRecords(@FieldMap Map<String, String> params);

    /** method=deleteRecord：删除一条已完成的记录（type 1 路内、2 停车场、3 充电） */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> deleteRecord(@FieldMap Map<String, String> params);

    /** method=getArrearsList：当前用户的欠费账单及合计，分页 */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.parking.entity.ResBackRecord> getArrearsList(@FieldMap Map<String, String> params);

    /** method=getPlateArrears：某车牌的欠费订单（代人缴费），分页 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBaseList<com.lanlatro.epark.parking.entity.ResOrderInfo>> getPlateArrears(@FieldMap Map<String, String> params);

    /** method=getPayOtherHistory：当前用户代他人缴费的记录，分页 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBaseList<com.lanlatro.epark.http.mode.StopRecodeInfoNew>> getPayOtherHistory(@FieldMap Map<String, String> params);

    /** method=getContributionRecords：当前用户在 App 自助缴纳的停车费，分页 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBaseList<com.lanlatro.epark.parking.entity.ResContributeRecord>> getContributionRecords(@FieldMap Map<String, String> params);

    /** method=getWalletHistory：钱包明细（充值与消费）及合计，分页 */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.parking.entity.ResRechargeRecord> getWalletHistory(@FieldMap Map<String, String> params);

    /** method=getNewsList：当前城市的停车资讯，分页 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBaseList<com.lanlatro.epark.http.mode.ParkConsuInfo>> getNewsList(@FieldMap Map<String, String> params);

    /* ---------------- 我的 ---------------- */

    /** method=getUserInfo：当前用户的余额、昵称与优惠券/积分/折扣数量 */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.http.mode.UserModel> getUserInfo(@FieldMap Map<String, String> params);

    /** method=getAutoPay：一键支付开关的当前状态 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResAutoPay> getAutoPay(@FieldMap Map<String, String> params);

    /** method=getDiscountList：当前用户的折扣 */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.mine.entity.ResDiscount> getDiscountList(@FieldMap Map<String, String> params);

    /** method=addFeedback：提交意见反馈 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> addFeedback(@FieldMap Map<String, String> params);

    /** method=updateNickname：修改昵称 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> updateNickname(@FieldMap Map<String, String> params);

    /** method=uploadHeadImage：上传头像（headimage 为 Base64 编码的图片） */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> uploadHeadImage(@FieldMap Map<String, String> params);

    /** method=getMonthCardList：已办理的月卡 */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.trinity.mine.entity.ResMonthCardList> getMonthCardList(@FieldMap Map<String, String> params);

    /* ---------------- 电子发票 ---------------- */

    /** method=getInvoiceCantons：有可开票记录的区域 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBaseList<com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity>> getInvoiceCantons(@FieldMap Map<String, String> params);

    /** method=getInvoiceOrders：可开票的记录（parktype 1 路边、2 停车场，按月分组） */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.mine.entity.ResElectronicInvoiceList> getInvoiceOrders(@FieldMap Map<String, String> params);

    /** method=applyInvoice：为所选记录开具电子发票 */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBase> applyInvoice(@FieldMap Map<String, String> params);

    /** method=getInvoiceRecords：开票记录（按月分组） */
    @FormUrlEncoded
    @POST("api")
    Observable<ResBaseList<com.lanlatro.epark.mine.entity.ResEleInvoiceRecordEntity>> getInvoiceRecords(@FieldMap Map<String, String> params);

    /** method=getInvoiceDetail：发票详情（含 PDF 地址） */
    @FormUrlEncoded
    @POST("api")
    Observable<com.lanlatro.epark.mine.entity.ResInvoiceDetailEntity> getInvoiceDetail(@FieldMap Map<String, String> params);
}
