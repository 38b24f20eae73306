// Stand-in for the parking operator's HTTP service: plates, arrears and wallet recharge calls.
package parkservice;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.regex.Pattern;

/** Binding and verifying plates, one unpaid bill, topping up the wallet. */
final class PayApi {
    private PayApi() {
    }

    private static final String PROVINCES = "京沪津渝冀晋蒙辽吉黑苏浙皖闽赣鲁豫鄂湘粤桂琼川贵云藏陕甘青宁新";
    /** Ordinary plate: province, letter, 5 letters or digits (no I, O); new-energy plate: 6 of them. */
    private static final Pattern PLATE_NORMAL = Pattern.compile("^[" + PROVINCES + "][A-Z][A-HJ-NP-Z0-9]{5}$");
    private static final Pattern PLATE_ENERGY = Pattern.compile("^[" + PROVINCES + "][A-Z][A-HJ-NP-Z0-9]{6}$");
    /** Digits of the frame and engine numbers the verification asks for (the last N). */
    private static final int VERIFY_LENGTH = 6;
    /** The answer's state when a plate bound by someone else needs the vehicle verified. */
    private static final int STATE_NEED_VERIFY = 2;

    static void register(Map<String, ParkServer.Handler> api) {
        api.put("bindCarnum", PayApi::bindCarnum);
        api.put("unbindCarnum", PayApi::unbindCarnum);
        api.put("verifyCarnum", PayApi::verifyCarnum);
        api.put("getArrearsDetail", PayApi::getArrearsDetail);
        api.put("getRechargeInfo", PayApi::getRechargeInfo);
        api.put("recharge", PayApi::recharge);
    }

    /* ---------------- plates ---------------- */

    /** The carnumber param, upper case, checked against the plate format of carnumtype (1 new-energy). */
    private static String plateParam(Call c) {
        String plate = c.param("carnumber").toUpperCase();
        boolean energy = "1".equals(c.param("carnumtype"));
        if (!(energy ? PLATE_ENERGY : PLATE_NORMAL).matcher(plate).matches()) {
            throw new Call.ApiError(0, "请输入正确的车牌号");
        }
        return plate;
    }

    private static Store.User holder(Store s, String plate) {
        for (Store.User u : s.users) {
            if (u.plate(plate) != null) {
                return u;
            }
        }
        return null;
    }

    private static Store.Vehicle vehicle(Store s, String plate) {
        for (Store.Vehicle v : s.vehicles) {
            if (v.carnumber.equalsIgnoreCase(plate)) {
                return v;
            }
        }
        return null;
    }

    private static void checkRoom(Store s, Store.User u) {
        if (u.plates.size() >= s.maxbind) {
            throw new Call.ApiError(0, "最多只能绑定" + s.maxbind + "个车牌");
        }
    }

    private static void addPlate(Store.User u, String plate, Call c, boolean verified) {
        Store.Plate p = new Store.Plate();
        p.carnumber = plate;
        p.carnumtype = "1".equals(c.param("carnumtype")) ? 1 : 0;
        p.bindtime = Store.now();
        p.verified = verified;
        u.plates.add(p);
    }

    /**
     * Binds a plate to the user. A plate someone else holds can only be taken over by verifying the vehicle:
     * state 2 with what to enter (when the register knows the vehicle).
     */
    static JsonObject bindCarnum(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        String plate = plateParam(c);
        if (u.plate(plate) != null) {
            throw new Call.ApiError(0, "该车牌已绑定");
        }
        checkRoom(s, u);
        Store.User other = holder(s, plate);
        if (other != null) {
            if (vehicle(s, plate) == null) {
                throw new Call.ApiError(0, "该车牌已被其他用户绑定");
            }
            return Call.obj("state", STATE_NEED_VERIFY, "msg", "该车牌已被其他用户绑定，请验证车辆信息",
                    "data", Call.obj("iscode", 1, "codelen", VERIFY_LENGTH, "enginelen", VERIFY_LENGTH));
        }
        addPlate(u, plate, c, false);
        return Call.obj("msg", "绑定成功");
    }

    static JsonObject unbindCarnum(Call c) {
        Store.User u = c.requireUser();
        Store.Plate p = u.plate(c.param("carnumber"));
        if (p == null) {
            throw new Call.ApiError(0, "未绑定该车牌");
        }
        u.plates.remove(p);
        return Call.obj("msg", "解绑成功");
    }

    /**
     * Checks the last digits of the frame and engine numbers against the register; with isbind 1 the plate
     * then moves to the user.
     */
    static JsonObject verifyCarnum(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        String plate = plateParam(c);
        Store.Vehicle v = vehicle(s, plate);
        if (v == null || !endsWith(v.vin, c.param("framenum")) || !endsWith(v.engine, c.param("enginenum"))) {
            throw new Call.ApiError(0, "车辆信息不符，请核对车架号和发动机号");
        }
        if ("1".equals(c.param("isbind"))) {
            Store.Plate mine = u.plate(plate);
            if (mine == null) {
                checkRoom(s, u);
                Store.User other = holder(s, plate);
                if (other != null) {
                    other.plates.remove(other.plate(plate));
                }
                addPlate(u, plate, c, true);
            } else {
                mine.verified = true;
            }
            return Call.obj("msg", "验证成功，车牌已绑定");
        }
        return Call.obj("msg", "验证成功");
    }

    /** Whether the entered text is the last VERIFY_LENGTH characters (or all) of the registered number. */
    private static boolean endsWith(String number, String entered) {
        if (entered.isEmpty() || number.isEmpty()) {
            return false;
        }
        String tail = number.length() > VERIFY_LENGTH ? number.substring(number.length() - VERIFY_LENGTH) : number;
        return entered.equalsIgnoreCase(tail) || entered.equalsIgnoreCase(number);
    }

    /* ---------------- arrears ---------------- */

    /**
     * One of the user's unpaid bills (a road order left with money owed): the one orderid names, else the
     * earliest. No bill: data left out.
     */
    static JsonObject getArrearsDetail(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        long now = Store.now();
        String id = c.param("orderid");
        Store.Order bill = null;
        for (Store.Order o : u.orders) {
            Store.Lot lot = s.lot(o.lot);
            boolean owing = o.outtime > 0 && lot != null && lot.type == 1 && s.owed(o, now).signum() > 0;
            if (!owing || (!id.isEmpty() && !id.equals(o.orderid))) {
                continue;
            }
            if (bill == null || o.outtime < bill.outtime) {
                bill = o;
            }
        }
        if (bill == null) {
            if (!id.isEmpty() && s.order(id) == null) {
                throw new Call.ApiError(0, "订单不存在");
            }
            return Call.obj("msg", "暂无欠费记录");
        }
        Store.Lot lot = s.lot(bill.lot);
        BigDecimal total = s.fee(lot, bill.cartype, Math.max(0, (bill.outtime - bill.intime) / 60000));
        return Call.obj("data", Call.obj("orderid", bill.orderid, "arrearid", bill.orderid, "ordercode", bill.orderid,
                "secname", lot.name, "berthcode", bill.berthcode, "carplate", bill.carnumber,
                "billstarttime", bill.intime, "outtime", bill.outtime,
                "applyduration", (bill.outtime - bill.intime) / 1000, "arrearstime", (now - bill.outtime) / 1000,
                "orderprice", Call.money(total), "shouldpay", Call.money(s.owed(bill, now)),
                "discountprice", "0.00", "discountrate", "", "isdiscount", "0"));
    }

    /* ---------------- wallet ---------------- */

    static JsonObject getRechargeInfo(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        return Call.obj("tips", s.rechargetips, "minmoney", Call.money(s.rechargemin),
                "maxmoney", Call.money(s.rechargemax), "balance", Call.money(u.balance));
    }

    /**
     * Credits a recharge the pay channel reports paid (tradeno): adds money to the wallet and records it.
     * Wallet money cannot top up the wallet.
     */
    static JsonObject recharge(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        String paytype = c.param("paytype");
        if (paytype.isEmpty() || "1".equals(paytype)) {
            throw new Call.ApiError(0, "请选择支付方式");
        }
        if (c.param("tradeno").isEmpty()) {
            throw new Call.ApiError(0, "支付未完成");
        }
        BigDecimal money = c.money("money").setScale(2, RoundingMode.HALF_UP);
        if (money.compareTo(s.rechargemin) < 0 || money.compareTo(s.rechargemax) > 0) {
            throw new Call.ApiError(0, "单次充值金额为" + s.rechargemin.stripTrailingZeros().toPlainString() + "-"
                    + s.rechargemax.stripTrailingZeros().toPlainString() + "元");
        }
        u.balance = u.balance.add(money).setScale(2, RoundingMode.HALF_UP);
        s.record(u, "recharge", money, "钱包充值");
        String id = u.records.get(u.records.size() - 1).id;
        return Call.obj("msg", "充值成功", "balance", Call.money(u.balance), "rechargeid", id);
    }
}
