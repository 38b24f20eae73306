/*
 * A single store for the app's locally kept settings and user data, backed by one private
 * SharedPreferences file. One lazily created singleton is shared by all callers through
 * getInstance or getDefaultInstance. Most setters open an editor, put one or more values and call
 * apply, so the in-memory copy changes at once and the disk write happens later. The getters read
 * with a fixed default when a key is absent. The generic getValue and putValue pair dispatches on
 * Integer, String, Boolean and Long, and many typed accessors route through them.
 */
package com.lanlatro.epark.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanlatro.epark.ParkApplication;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.PrefsWrapper;

/**
 * 文件存储类
 */
public class AppPreferences {
    /**
     * The shared singleton, assigned by whichever of the two factory methods runs first.
     */
    private static AppPreferences instance;

    public static final String KEY_VERSION = "version";

    private static final String KEY_FIRST_PARK = "firstpark";
    private static final String KEY_FIRST_PARK_OPEN = "firstparkopen";

    private static final String KEY_DEFAULT_PAY_TYPE = "DEFAULT_PAY_TYPE";
    private static final String KEY_DEFAULT_CAR_TYPE = "DEFAULT_CAR_TYPE";
    private static final String KEY_BERTH_CODE_TYPE = "BERTH_CODE_TYPE";
    private static final String KEY_CITY_HAS_COUPON = "CITY_HAS_COUPON";
    private static final String KEY_LAST_RESERVED_CANCEL_LIST = "LAST_RESERVED_CANCEL_LIST";
    private static final String KEY_INVOICE_COMPANY_CODE = "INVOICE_COMPANY_CODE";

    /**
     * Public constant for the http error code; it is not stored in the preferences.
     */
    public static final int ERROR_CODE = -200;//http错误码

    //开关
    public static final String KEY_CONTRIBUTE = "contribute";//捐赠找泊车
    /**
     * These feature-switch keys are public so callers can pass them to isKeyEnabledByDefault.
     */
    public static final String KEY_ELECTRONIC_INVOICE = "electronic_invoice";//电子发票
    public static final String KEY_INVOICE_DIVIDE_AREA = "invoice_divide_area";//按路段开发票
    public static final String KEY_GRAPHIC_VERIFICATION_CODE = "graphic_verification_code";//图形验证码
    public static final String KEY_RESERVED_STOP = "reserved_stop";//预约停车
    public static final String KEY_INTEGRATION="integration";//积分
    public static final String KEY_DISCOUNT="discount";//优惠券
    public static final String KEY_COUPON = "coupon";//合作方

    /**
     * Separate from KEY_ISLOGIN ("islogin"), which is the key isLoggedIn and setLoggedIn actually
     * use.
     */
    private static final String KEY_IS_LOGIN = "IS_LOGIN";

    /**
     * The file name is shared by prefs and store, so both point at the same preference file.
     */
    private final String PREFS_NAME = "parkbees_sp";
    private final String KEY_USER_ID = "user_id";
    private final String KEY_USER_NAME = "user_name";
    private final String KEY_PARK_NO = "park_no";
    private final String KEY_USER_PHONE = "user_phone_number";
    private final String KEY_AUTO_LOGIN = "auto_login";
    private final String KEY_REMEMBER_PW = "remember_pw";
    private final String KEY_PASSWORD = "password";
    private final String KEY_FIRST_START = "first_start";
    private final String KEY_HAS_GUIDE_WINDOW = "has_guide_window";

    private final String KEY_PARK_END_TIME = "park_end_time";

    private final String KEY_INVOICE_PHONE = "invoice_phone";
    private final String KEY_INVOICE_ADDRESS = "invoice_address";
    private final String KEY_INVOICE_NAME = "invoice_name";
    private final String KEY_INVOICE_ICE = "invoice_ice";

    private final String KEY_PARK_NUMBER="park_number";

    private final String KEY_IS_NEW_ERROR_LOG="is_new_error_log";
    private final String KEY_PHONE_TYPE="phone_type";
    private final String KEY_APP_VERSION="app_version";
    private final String KEY_ERROR_INFO="error_error_info";
    private final String KEY_SYSTEM="system";
    private final String KEY_USER_SID="user_sid";

    private final String KEY_HEAD_IMG_TIME = "head_Img_Time";

    private final String KEY_USER_PAY_WAY = "user_pay_way";

    private final String KEY_SHOW_ROAD_AUTO_PAY="IS_SHOW_ROAD_AUTO_PAY";
    private final String KEY_SHOW_ROAD_TO_RECHARGE="IS_SHOW_ROAD_TO_RECHARGE";

    private final String KEY_CACHE_COMID = "CACHE_COMID";

    private final String KEY_UKEY = "ukey";
    private final String KEY_TS = "ts";
    private final String KEY_VKEY = "vkey";
    private final String KEY_TKEY = "tkey";

    private final String KEY_PHONE = "phone";
    private final String KEY_NICK_NAME = "nickName";
    private final String KEY_BALANCE = "balance";
    private final String KEY_CAR_NUMS = "carNums";

    private final String KEY_INTEGRAL_COUNT = "integralCount";
    private final String KEY_COUPON_COUNT = "couponCount";
    private final String KEY_DISCOUNT_COUNT = "discountCount";
    private final String KEY_ISLOGIN = "islogin";

    /**
     * Opened in MODE_PRIVATE in the constructor and never reassigned, so every accessor reads and
     * writes the same file.
     */
    private SharedPreferences prefs;

    PrefsWrapper store;

    /**
     * Private so instances come only from the two static factories.
     */
    private AppPreferences(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        store = new PrefsWrapper(context, PREFS_NAME);
    }

    /**
     * The context is used only when the singleton is first created; later calls return the
     * existing instance and ignore the argument.
     */
    public static AppPreferences getInstance(Context mContext) {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                instance = new AppPreferences(mContext);
            }
        }
        return instance;
    }


    /**
     * Same as getInstance but builds from the application object, so it needs no caller context
     * once ParkApplication is available.
     */
    public static AppPreferences getDefaultInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                instance = new AppPreferences(ParkApplication.getInstance());
            }
        }
        return instance;
    }

    /**
     * True only when a non-empty ukey is stored; a missing key reads as "" and gives false.
     */
    public boolean hasUkey() {
        return !TextUtils.isEmpty(getUkey());
    }

    /**
     * Returns true unconditionally and reads no stored value.
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Gives the fallback state of a feature switch. Reserved stop and coupon default on.
     * Contribute, electronic invoice, divide area, graphic verification code and discount default
     * off. Any other key, including KEY_INTEGRATION or null, also falls to false.
     */
    public boolean isKeyEnabledByDefault(String key){
        if (KEY_CONTRIBUTE.equals(key) ||
                KEY_ELECTRONIC_INVOICE.equals(key) ||
                KEY_INVOICE_DIVIDE_AREA.equals(key)||
                KEY_GRAPHIC_VERIFICATION_CODE.equals(key)||
                KEY_DISCOUNT.equals(key)){
            return false;
        }else if (KEY_RESERVED_STOP.equals(key)||KEY_COUPON.equals(key)){
            return true;
        }
        return false;
    }


    /**
     * 设置默认支付方式
     */
    public void setDefaultPayType(String type) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_DEFAULT_PAY_TYPE, type);
        editor.apply();
    }

    /**
     * 获取默认支付方式,默认为空
     */
    public String getDefaultPayType() {
        return prefs.getString(KEY_DEFAULT_PAY_TYPE, "");
    }

    /**
     * 设置默认车牌类型
     */
    public void setDefaultCarType(String carType) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_DEFAULT_CAR_TYPE, carType);
        editor.apply();
    }

    /**
     * 获取默认车牌类型，默认为空
     */
    public String getDefaultCarType() {
        return prefs.getString(KEY_DEFAULT_CAR_TYPE, "");
    }

    /**
     * 记录停车状态（"1" 已付费停车）
     */
    public void setParkState(String state) {
        // Stored under the literal "park_state" through putValue, so a String argument is written
        // as a string; putValue writes nothing when state is null.
        putValue("park_state", state);
    }

    /**
     * 获取上一次查询泊位时comId
     */
    public String getCacheComId() {
        return prefs.getString(KEY_CACHE_COMID, "");
    }

    /**
     * 保留上一次查询泊位时comId
     */
    public void setCacheComId(String comId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_CACHE_COMID, comId);
        editor.apply();
    }

    /**
     * 获取当前登录的用户名
     */
    public String getUserName() {
        return prefs.getString(KEY_USER_NAME, "");
    }

    /**
     * 设置用户名信息
     */
    public void setUserName(String name) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_USER_NAME, name);
        editor.apply();
    }


    /**
     * 获取当前登录的用户手机号码
     */
    public String getUserPhone() {
        return prefs.getString(KEY_USER_PHONE, "");
    }


    /**
     * 获取中间四位被屏蔽的手机号
     */
    public String getMaskedUserPhone() {
        // Masks only numbers of exactly 11 characters; any other length, including the empty
        // default, is returned unchanged.
        String maskPhone = prefs.getString(KEY_USER_PHONE, "");
        if (maskPhone.length() == 11) {
            // Keeps the first three and last four characters, for example "12345678901" becomes
            // "123****8901".
            return maskPhone.substring(0, 3) + "****" + maskPhone.substring(7, maskPhone.length());
        }
        return maskPhone;
    }

    /**
     * 设置手机号码
     */
    public void setUserPhone(String userPhone) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_USER_PHONE, userPhone);
        editor.apply();
    }


    /**
     * 获取最近一次定位地点
     */
    public String[] getLastLocation() {
        // Falls back to fixed default coordinates, returned as strings, when no location has been
        // saved; the result is always {latitude, longitude}.
        String lastLatitude = prefs.getString("latitude", String.valueOf("30.697602"));
        String lastLongitude = prefs.getString("longitude", String.valueOf("111.292971"));
        return new String[]{lastLatitude, lastLongitude};
    }

    /**
     * 用户是否选择记住密码
     */
    public boolean isRememberPassword() {
        // Defaults to true when never set, so remember-password is on for a fresh install.
        return prefs.getBoolean(KEY_REMEMBER_PW, true);
    }


    /**
     * 设置记住密码
     */
    public void setRememberPassword(boolean remember) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_REMEMBER_PW, remember);
        editor.apply();
    }

    /**
     * 判断用户是否是第一次开启该软件
     */
    public boolean isFirstStart() {
        // Reads true until setFirstStart(false) has been stored.
        return prefs.getBoolean(KEY_FIRST_START, true);
    }

    /**
     * 设置第一次启动标示
     */
    public void setFirstStart(boolean isFirst) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_FIRST_START, isFirst);
        editor.apply();
    }

    /**
     * 判断是否有引导图标提示
     */
    public boolean hasGuideWindow() {
        // Also defaults to true, so the guide shows until it is explicitly switched off.
        return prefs.getBoolean(KEY_HAS_GUIDE_WINDOW, true);
    }

    /**
     * 设置是否有引导图标提示
     */
    public void setHasGuideWindow(boolean hasGuideWindow) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_HAS_GUIDE_WINDOW, hasGuideWindow);
        editor.apply();
    }

    /**
     * 设置进入路内停车是否显示弹窗
     */
    public void setShowRoadAutoPay(boolean isShowRoadAutoPay) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_SHOW_ROAD_AUTO_PAY, isShowRoadAutoPay);
        editor.apply();
    }

    /**
     * 是否显示路内自动批价弹窗
     */
    public boolean isShowRoadAutoPay() {
        // Defaults to true, so the dialog shows until the user turns it off.
        return prefs.getBoolean(KEY_SHOW_ROAD_AUTO_PAY, true);
    }

    /**
     * 设置如果需要补缴开窗是否显示弹窗
     */
    public void setShowRoadToRecharge(boolean isShowRoadToRecharge) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_SHOW_ROAD_TO_RECHARGE, isShowRoadToRecharge);
        editor.apply();
    }

    public void setInvoiceCompanyCode(String companyCode){

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_INVOICE_COMPANY_CODE, companyCode);
        editor.apply();
    }

    public String getInvoiceCompanyCode(){
        return prefs.getString(KEY_INVOICE_COMPANY_CODE,"");
    }


    /**
     * 如果需要补缴开窗是否显示弹窗
     */
    public boolean isShowRoadToRecharge() {
        // Same default of true as isShowRoadAutoPay.
        return prefs.getBoolean(KEY_SHOW_ROAD_TO_RECHARGE, true);
    }

    /**
     * 是否点击过找车位
     */
    public boolean isFirstPark(){
        // True until setFirstPark(false) is stored.
        return prefs.getBoolean(KEY_FIRST_PARK, true);
    }

    public void setFirstPark(boolean firstPark){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_FIRST_PARK, firstPark);
        editor.apply();
    }

    /**
     * 第一次进入停车状态页面是否拨打电话
     */
    public boolean isFirstParkOpen(){
        // True until setFirstParkOpen(false) is stored.
        return prefs.getBoolean(KEY_FIRST_PARK_OPEN, true);
    }

    public void setFirstParkOpen(boolean firstParkOpen){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_FIRST_PARK_OPEN, firstParkOpen);
        editor.apply();
    }

    /**
     * 判断用户是否选择自动登录
     */
    public boolean isAutoLogin() {
        // Auto login defaults to on when the key is absent.
        return prefs.getBoolean(KEY_AUTO_LOGIN, true);
    }

    /**
     * 设置是否自动登录
     */
    public void setAutoLogin(boolean autoLogin) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_AUTO_LOGIN, autoLogin);
        editor.apply();
    }

    /**
     * 获取用户储存的密码
     */
    public String getPassword() {
        return prefs.getString(KEY_PASSWORD, "");
    }

    /**
     * 保存密码
     */
    public void setPassword(String password) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_PASSWORD, password);
        editor.apply();
    }

    /**
     * 获取用户关联的车牌号
     */
    public String getParkNo() {
        return prefs.getString(KEY_PARK_NO, "");
    }

    public void setParkNo(String parkNo) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_PARK_NO, parkNo);
        editor.apply();
    }

    /**
     * 获取停车结束时间
     */
    public String getParkEndTime() {
        return prefs.getString(KEY_PARK_END_TIME, "");
    }

    public void setParkEndTime(String endTime) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_PARK_END_TIME, endTime);
        editor.apply();
    }

    public void setUserSid(String userSid) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_USER_SID, userSid);
        editor.apply();
    }

    public String getUserSid() {
        return prefs.getString(KEY_USER_SID, "");
    }

    public void setParkNumber(String parkNumber) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_PARK_NUMBER, parkNumber);
        editor.apply();
    }

    public void setActivityUrl(String url) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ActivityUrl", url);
        editor.apply();
    }
    /**
     * The parameter holds a create time despite its name; it is stored as-is under
     * "FirstNewsCreateTime".
     */
    public void setFirstNewsCreateTime(String url) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("FirstNewsCreateTime", url);
        editor.apply();
    }
    public void setFirstQuestionCreateTime(String url) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("FirstQuestionCreateTime", url);
        editor.apply();
    }


    public String getParkNumber() {
        return prefs.getString(KEY_PARK_NUMBER, "");
    }

    /**
     * All four invoice fields are put in one editor and applied together, so they are saved as one
     * set.
     */
    public void saveInvoiceInfo(String phone, String address, String name, String ice) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_INVOICE_PHONE, phone);
        editor.putString(KEY_INVOICE_ADDRESS, address);
        editor.putString(KEY_INVOICE_NAME, name);
        editor.putString(KEY_INVOICE_ICE, ice);
        editor.apply();
    }

    public String getInvoicePhone() {
        return prefs.getString(KEY_INVOICE_PHONE, "");
    }

    public String getInvoiceAddress() {
        return prefs.getString(KEY_INVOICE_ADDRESS, "");
    }

    public String getActivityUrl() {
        return prefs.getString("ActivityUrl", "");
    }

    public String getFirstNewsCreateTime() {
        return prefs.getString("FirstNewsCreateTime", "");
    }

    public String getUserId() {
        // Reads the literal key "userId" (not KEY_USER_ID) and returns "" when it is absent.
        return prefs.getString("userId", "");
    }

    public String getFirstQuestionCreateTime() {
        return prefs.getString("FirstQuestionCreateTime", "");
    }


    public String getInvoiceName() {
        return prefs.getString(KEY_INVOICE_NAME, "");
    }

    public String getInvoiceIce() {
        return prefs.getString(KEY_INVOICE_ICE, "");
    }

    /**
     * 保存用户登录的用户名和密码到本地
     */
    public void saveLogin(String phone, final String password, String imei) {
        // Nothing is saved when either phone or password is null or empty, so a partial login
        // never overwrites stored credentials. The imei argument is not stored.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_USER_PHONE, phone);
        editor.putString(KEY_PASSWORD, password);
        editor.apply();
    }

    /**
     * 退出登录清除本地用户数据
     */
    public void clearUserData(boolean clearKeys) {
        // Park number and password are batched in this editor and written by the single apply
        // below. The setters called in between each commit their own separate edit.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_PARK_NO, "");
        // Tokens are kept unless the caller asks for them to be cleared.
        if (clearKeys) {
            setUkey("");
            setVkey("");
        }
        // Balance and counts are reset to the same values their getters use as defaults ("0.00"
        // and "0").
        setBalance("0.00");
        setDiscountCount("0");
        setIntegralCount("0");
        setCouponCount("0");
        editor.putString(KEY_PASSWORD, "");
        editor.apply();
        // Nick name and phone go through the singleton, which is this same instance once it
        // exists.
        AppPreferences.getDefaultInstance().putValue(KEY_NICK_NAME,"");
        AppPreferences.getDefaultInstance().putValue(KEY_PHONE,"");
    }

    /**
     * 保存应用错误日志
     */
    public void saveErrorLog(boolean isNewErrorLog, String phoneType, String system, String appVersion, String errorInfo) {
        // The error flag and device details are applied in one edit so a reader sees a consistent
        // log record.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_IS_NEW_ERROR_LOG, isNewErrorLog);
        editor.putString(KEY_PHONE_TYPE, phoneType);
        editor.putString(KEY_SYSTEM, system);
        editor.putString(KEY_APP_VERSION, appVersion);
        editor.putString(KEY_ERROR_INFO, errorInfo);
        editor.apply();
    }


    /**
     * 获取所需类型的配置值
     */
    public Object getValue(String name, Class type, Object defaultValue) {
        // Dispatches on the requested class. defaultValue must match that class and, for Integer,
        // Boolean and Long, be non-null, because it is cast and unboxed. SharedPreferences throws
        // ClassCastException if the key was stored under a different type.
        if (type == Integer.class) {
            return prefs.getInt(name, (Integer) defaultValue);
        } else if (type == String.class) {
            return prefs.getString(name, (String) defaultValue);
        } else if (type == Boolean.class) {
            return prefs.getBoolean(name, (Boolean) defaultValue);
        } else if (type == Long.class) {
            return prefs.getLong(name, (Long) defaultValue);
        }
        // Any other class returns null, which the typed callers would then cast.
        return null;
    }


    /**
     * 存储指定名称的配置值
     */
    public void putValue(String name, Object obj) {
        SharedPreferences.Editor editor = prefs.edit();
        // Each branch commits its own edit. A value of any other type, or null, falls through
        // every branch and nothing is written.
        if (obj instanceof Integer) {
            editor.putInt(name, (int) obj).apply();
        } else if (obj instanceof String) {
            editor.putString(name, (String) obj).apply();
        } else if (obj instanceof Boolean) {
            editor.putBoolean(name, (boolean) obj).apply();
        } else if (obj instanceof Long) {
            editor.putLong(name, (Long) obj).apply();
        }
    }




    public boolean isNewErrorLog(){
        // Defaults to false, so no pending error log is reported until saveErrorLog stores true.
        return prefs.getBoolean(KEY_IS_NEW_ERROR_LOG,false);
    }

    public String getPhoneType(){
        return prefs.getString(KEY_PHONE_TYPE,"");
    }

    public String getSystem(){
        return prefs.getString(KEY_SYSTEM,"");
    }

    public String getAppVersion(){
        return prefs.getString(KEY_APP_VERSION,"");
    }

    public String getErrorInfo(){
        return prefs.getString(KEY_ERROR_INFO,"");
    }

    public void setUkey(String value){ putValue(KEY_UKEY, value); }

    public void setTs(String value){ putValue(KEY_TS, value); }

    public void setVkey(String value){ putValue(KEY_VKEY, value); }

    public void setTkey(String value){ putValue(KEY_TKEY, value); }

    /**
     * The token getters all default to "", which hasUkey treats as absent.
     */
    public String getUkey(){ return (String) getValue(KEY_UKEY, String.class,""); }

    public String getVkey(){ return (String) getValue(KEY_VKEY, String.class,""); }

    public String getTkey(){ return (String) getValue(KEY_TKEY, String.class,""); }

    public String getTs(){ return (String) getValue(KEY_TS, String.class,""); }


    public String getPhone() {
        return (String) getValue(KEY_PHONE, String.class, "");
    }


    public String getNickName() {
        return (String) getValue(KEY_NICK_NAME, String.class, "");
    }

    public String getBalance() {
        // Commas are stripped so a grouped amount such as "1,234.50" comes back as "1234.50"; the
        // default is "0.00".
        return ((String) getValue(KEY_BALANCE, String.class, "0.00")).replaceAll(",", "");
    }

    /**
     * 格式化后的余额
     */
    public String getFormattedBalance() {
        // Formats the comma-free value from getBalance.
        return MoneyUtils.formatMoney(getBalance());
    }

    /**
     * Splits the stored string on "#". String.split drops the trailing empty piece left by
     * setCarNums, so "A#B#" gives {"A","B"}. The split argument is not used.
     */
    public String[] getCarNums(final String split) {
        String carnum = (String) getValue(KEY_CAR_NUMS, String.class, "");
        // An empty or missing value returns an empty array rather than {""}.
        if (TextUtils.isEmpty(carnum)) {
            return new String[0];
        }
        return carnum.split("#");
    }

    public boolean isLoggedIn() {
        // Reads the Boolean under "islogin", defaulting to false.
        return (Boolean) getValue(KEY_ISLOGIN, Boolean.class, false);
    }

    /**
     * Joins the entries with a "#" after each one, for example {"A","B"} becomes "A#B#". A null or
     * empty array stores "", which getCarNums reads back as an empty array. An entry containing
     * "#" would split into extra entries on read.
     */
    public void setCarNums(String[] value) {
        String carstr = "";
        if (null != value && value.length > 0) {
            for (String aValue : value) {
                carstr += aValue;
                carstr += "#";
            }
        }
        putValue(KEY_CAR_NUMS, carstr);
    }

    public void setUserPayWay(String value) {
        putValue(KEY_USER_PAY_WAY, value);
    }
    public String getUserPayWay() {
        return (String) getValue(KEY_USER_PAY_WAY, String.class,"");
    }

    public void setLoggedIn(boolean loggedIn) {
        // Autoboxed to Boolean, so putValue stores it with putBoolean, matching the Boolean read
        // in isLoggedIn.
        putValue(KEY_ISLOGIN, loggedIn);
    }

    public void setPhone(String value) {
        putValue(KEY_PHONE, value);
    }

    public void setNickName(String value) {
        putValue(KEY_NICK_NAME, value);
    }

    public void setBalance(String balance) {
        putValue(KEY_BALANCE, balance);
    }

    public void setIntegralCount(String integralCount) {
        putValue(KEY_INTEGRAL_COUNT, integralCount);
    }

    public void setCouponCount(String couponCount) {
        putValue(KEY_COUPON_COUNT, couponCount);
    }

    public void setDiscountCount(String discountCount) {
        putValue(KEY_DISCOUNT_COUNT, discountCount);
    }

    public String getIntegralCount() {
        // The count getters default to "0", the same values clearUserData writes.
        return (String) getValue(KEY_INTEGRAL_COUNT, String.class, "0");
    }

    public String getCouponCount() {
        return (String) getValue(KEY_COUPON_COUNT, String.class, "0");
    }

    public String getDiscountCount() {
        return (String) getValue(KEY_DISCOUNT_COUNT, String.class, "0");
    }

    public String getProvince(){
        // Reads the literal key "province" with an empty default.
        return (String) getValue("province", String.class, "");
    }

    public void saveHeadImgTime(){
        // Stamps the current time from DateUtils when the head image is saved.
        putValue(KEY_HEAD_IMG_TIME,DateUtils.getCurrentTime());
    }

    public String getHeadImgTime(){
        // When nothing has been saved, the default is the current time at the moment of the call,
        // so the result then changes on every read.
        return (String) getValue(KEY_HEAD_IMG_TIME,String.class,DateUtils.getCurrentTime());
    }

    public void setBerthCodeType(String codeType) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_BERTH_CODE_TYPE, codeType);
        editor.apply();
    }

    public String getBerthCodeType() {
        String berthCodeType = prefs.getString(KEY_BERTH_CODE_TYPE, "");
        // An empty or missing value is replaced by the fixed default code "000000".
        return TextUtils.isEmpty(berthCodeType) ? "000000" : berthCodeType;//默认码
    }

    public void setCityHasCoupon(String hasCoupon) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_CITY_HAS_COUPON, hasCoupon);
        editor.apply();
    }

    public boolean isCityHasCoupon() {
        // Only the exact string "1" counts as true. Any other value, empty or missing, gives
        // false.
        return "1".equals(prefs.getString(KEY_CITY_HAS_COUPON, ""));
    }

    /**
     * 获取最近一次保存的预约停车取消原因列表。
     */
    public String getLastReservedCancelList(){
        return prefs.getString(KEY_LAST_RESERVED_CANCEL_LIST, "");
    }

    /**
     * 设置最近一次的预约停车取消原因列表。
     */
    public void setLastReservedCancelList(String reservedCancelList) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_LAST_RESERVED_CANCEL_LIST, reservedCancelList);
        editor.apply();
    }
}
