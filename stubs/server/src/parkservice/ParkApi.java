// Stand-in for the parking operator's HTTP service: parking (road berths, lots), payment and charging calls.
package parkservice;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Parking at road berths and in lots, paying for it, finding places, charging. */
final class ParkApi {
    private ParkApi() {
    }

    static void register(Map<String, ParkServer.Handler> api) {
        api.put("queryParkingOrders", ParkApi::queryParkingOrders);
        api.put("getOrderDetail", ParkApi::getOrderDetail);
        api.put("payOrder", ParkApi::payOrder);
        api.put("getParkOptions", ParkApi::getParkOptions);
        api.put("getParkPrice", ParkApi::getParkPrice);
        api.put("applyPrepay", ParkApi::applyPrepay);
        api.put("applyPark", ParkApi::applyPark);
        api.put("getParkingLotOrders", ParkApi::getParkingLotOrders);
        api.put("getNearParkList", ParkApi::getNearParkList);
        api.put("switchOrderLock", ParkApi::switchOrderLock);
        api.put("getChargingOrder", ParkApi::getChargingOrder);
        api.put("startCharge", ParkApi::startCharge);
        api.put("endCharge", ParkApi::endCharge);
    }

    /* ---------------- road parking ---------------- */

    /** The user's road orders not yet settled: parked now, or left with money owed. */
    static JsonObject queryParkingOrders(Call c) {
        Store.User u = c.requireUser();
        long now = Store.now();
        List<JsonObject> list = new ArrayList<>();
        for (Store.Order o : u.orders) {
            Store.Lot lot = c.store.lot(o.lot);
            if (!o.closed && lot != null && lot.type == 1) {
                list.add(roadOrder(c.store, o, lot, now));
            }
        }
        return Call.obj("parkdata", Call.arr(list));
    }

    /** A road order as the app's ParkingOrderInfo reads it (times in ms, parktime in seconds). */
    static JsonObject roadOrder(Store s, Store.Order o, Store.Lot lot, long now) {
        long end = o.outtime > 0 ? o.outtime : now;
        BigDecimal owed = s.owed(o, now);
        boolean prepaid = "1".equals(o.paymethod);
        // Bought time counts down while the car stays; otherwise the time parked counts up.
        long parktime = prepaid && o.outtime == 0 ? Math.max(0, (o.paiduntil - now) / 1000) : (end - o.intime) / 1000;
        boolean leftUnpaid = o.outtime > 0 && owed.signum() > 0;
        return Call.obj("orderid", o.orderid, "berthcode", o.berthcode, "carnumber", o.carnumber,
                "sectionname", lot.name, "comid", lot.id, "applyway", "1", "paymethod", o.paymethod,
                "vehicletype", o.cartype, "intime", o.intime, "parktime", parktime, "parktimeforwc", parktime,
                "time", (end - o.intime) / 1000, "payprice", Call.money(o.paid), "actualpay", Call.money(o.paid),
                "totalpayamount", Call.money(owed), "totalpaytime", duration(end - o.intime),
                "isPayEnough", s.owner(o).balance.compareTo(owed) >= 0 ? "1" : "0",
                "canfreepay", owed.signum() > 0 ? "1" : "0",
                "freepaymessage", leftUnpaid ? "车辆已离开，请缴纳停车费" : "", "iscard",
                s.hasCard(o.carnumber, lot.id, now) ? "1" : "0", "isfreeze", "0", "orderlock", o.orderlock,
                "isforward", leftUnpaid ? "2" : "1", "forwardtype", leftUnpaid ? "1" : "", "parktype", "1",
                "freeorderstate", 0, "manualOrder", 0);
    }

    /**
     * The order named by orderid, else the one at the scanned berthcode: plate, place, times, what is owed.
     * billstate 1 parked, 2 settled, 3 left and owing.
     */
    static JsonObject getOrderDetail(Call c) {
        Store s = c.store;
        Store.Order o = c.param("orderid").isEmpty() ? null : s.order(c.param("orderid"));
        if (o == null && !c.param("berthcode").isEmpty()) {
            o = s.orderAtBerth(c.param("berthcode"));
        }
        if (o == null) {
            throw new Call.ApiError(0, c.param("orderid").isEmpty() ? "该泊位当前没有停车订单" : "订单不存在");
        }
        long now = Store.now();
        Store.Lot lot = s.lot(o.lot);
        BigDecimal owed = s.owed(o, now);
        int billstate = o.outtime == 0 ? 1 : owed.signum() > 0 ? 3 : 2;
        boolean bound = c.user() != null && c.user().plate(o.carnumber) != null;
        long end = o.outtime > 0 ? o.outtime : now;
        return Call.obj("orderInfo", Call.obj("carplate", o.carnumber, "secname", lot == null ? "" : lot.name,
                "berthcode", o.berthcode, "username", lot == null ? "" : lot.collector, "isbind", bound ? 1 : 2,
                "billstate", billstate, "intime", o.intime, "applytime", o.intime, "outtime", o.outtime,
                "duration", duration(end - o.intime), "shouldpay", Call.money(owed), "actualpay", Call.money(o.paid),
                "canfreepay", owed.signum() > 0 ? "1" : "0",
                "freepaymessage", owed.signum() > 0 ? "" : "该订单无需缴费"));
    }

    /**
     * Pays what an order owes (or a month card order's price, or a paid card's renewal) less the coupon. Wallet
     * (paytype 1) payments go through here; other channels are settled by their provider, so nothing is paid here.
     */
    static JsonObject payOrder(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        String id = c.required("orderid", "订单号不能为空");
        long now = Store.now();
        Store.MonthCard card = MineApi.cardOrder(u, id);
        if (card != null && card.paid && card.cardid.equals(id)) {
            card = MineApi.renewal(s, u, card);   // paying a paid card by its card id renews it
        }
        Store.Order o = card == null ? s.order(id) : null;
        if (card == null && o == null) {
            throw new Call.ApiError(0, "订单不存在");
        }
        BigDecimal due = card != null ? (card.paid ? BigDecimal.ZERO : card.shouldpay) : s.owed(o, now);
        if (due.signum() == 0) {
            throw new Call.ApiError(0, "该订单无需缴费");
        }
        Store.Coupon coupon = s.coupon(u, c.param("couponno"), due);
        BigDecimal pay = coupon == null ? due : due.subtract(coupon.amount).max(BigDecimal.ZERO);
        if (!"1".equals(c.param("paytype"))) {
            throw new Call.ApiError(0, "支付未完成");
        }
        s.payFromWallet(u, pay, card != null ? "monthcard" : "park",
                card != null ? "月卡 " + card.carnumber : "停车费 " + o.carnumber);
        if (card == null) {
            u.records.get(u.records.size() - 1).orderid = o.orderid;
        }
        if (coupon != null) {
            coupon.usedtime = now;
        }
        if (card != null) {
            card.paid = true;
            card.paytime = now;
        } else {
            o.paid = o.paid.add(due);
            o.closed = o.outtime > 0;
        }
        return Call.obj("msg", "支付成功，支付" + Call.money(pay) + "元");
    }

    /** How the user may pay at a road berth, and the vehicle types. */
    static JsonObject getParkOptions(Call c) {
        List<JsonObject> pay = new ArrayList<>();
        for (Store.Option o : c.store.paytypes) {
            pay.add(Call.obj("type", o.type, "name", o.name));
        }
        List<JsonObject> cars = new ArrayList<>();
        for (Store.Option o : c.store.cartypes) {
            cars.add(Call.obj("type", o.type, "name", o.name));
        }
        return Call.obj("aliasselectypes", Call.arr(pay), "selectypes", Call.arr(cars));
    }

    /**
     * Price of buying hours at the entered berth (param carnumber, or berthcode), less the coupon; for the
     * user's own car already there, the price of adding the hours to its bought time.
     */
    static JsonObject getParkPrice(Call c) {
        Store s = c.store;
        Purchase p = purchase(c);
        Store.Coupon coupon = c.user() == null ? null : s.coupon(c.user(), c.param("couponno"), p.price);
        BigDecimal pay = coupon == null ? p.price : p.price.subtract(coupon.amount).max(BigDecimal.ZERO);
        return Call.obj("price", p.price.doubleValue(), "parktime", "可停至" + Call.format(p.until, "HH:mm"),
                "shouldpay", Call.money(pay), "isdiscount", "0", "discountrate", "", "isbuy", "1",
                "chargeTip", p.lot.pricerule);
    }

    /** Buys hours at the berth from the wallet: a new prepaid order, or more time for the car already there. */
    static JsonObject applyPrepay(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        Purchase p = purchase(c);
        Store.Coupon coupon = s.coupon(u, c.param("couponno"), p.price);
        BigDecimal pay = coupon == null ? p.price : p.price.subtract(coupon.amount).max(BigDecimal.ZERO);
        if (!"1".equals(c.param("paytype"))) {
            throw new Call.ApiError(0, "支付未完成");
        }
        // Paid first: a refused payment (not enough balance) leaves no order behind.
        s.payFromWallet(u, pay, "prepay", "预购停车 " + p.lot.name + p.berth.code);
        Store.Order o = p.order;
        if (o == null) {
            o = newOrder(c, u, p.lot, p.berth, "1");
        }
        if (coupon != null) {
            coupon.usedtime = Store.now();
        }
        o.paid = o.paid.add(p.price);
        o.paiduntil = p.until;
        o.paymethod = "1";
        return Call.obj("msg", "购买成功，可停至" + Call.format(p.until, "HH:mm"));
    }

    /** Parks at the entered berth now and pays after leaving. */
    static JsonObject applyPark(Call c) {
        Store.User u = c.requireUser();
        Store.Berth berth = berth(c);
        Store.Lot lot = c.store.lotOfBerth(berth.code);
        if (berth.occupied) {
            throw new Call.ApiError(0, "该泊位已有车辆停放");
        }
        Store.Order o = newOrder(c, u, lot, berth, "2");
        return Call.obj("msg", "申请停车成功，" + o.carnumber + "停放于" + lot.name + o.berthcode);
    }

    /** What buying "hours" at the entered berth means: the lot, the user's order there if any, the end, the price. */
    private static final class Purchase {
        Store.Lot lot;
        Store.Berth berth;
        Store.Order order;
        long until;
        BigDecimal price;
    }

    private static Purchase purchase(Call c) {
        Store s = c.store;
        Purchase p = new Purchase();
        p.berth = berth(c);
        p.lot = s.lotOfBerth(p.berth.code);
        double hours;
        try {
            hours = Double.parseDouble(c.param("hours"));
        } catch (NumberFormatException e) {
            hours = 0;
        }
        if (hours <= 0) {
            throw new Call.ApiError(0, "请选择停车时长");
        }
        long minutes = Math.round(hours * 60);
        long now = Store.now();
        Store.Order there = s.orderAtBerth(p.berth.code);
        if (there != null && (c.user() == null || !c.user().orders.contains(there))) {
            throw new Call.ApiError(0, "该泊位已有车辆停放");
        }
        String cartype = c.param("cartype");
        if (there == null) {
            p.until = now + minutes * 60000;
            p.price = s.fee(p.lot, cartype, minutes);
        } else {
            p.order = there;
            long from = Math.max(there.paiduntil, now);
            p.until = from + minutes * 60000;
            long before = (from - there.intime) / 60000;
            p.price = s.fee(p.lot, there.cartype, before + minutes).subtract(s.fee(p.lot, there.cartype, before))
                    .max(BigDecimal.ZERO);
        }
        return p;
    }

    /** The berth the user entered: param berthcode, else carnumber (the fast-park screen sends the code there). */
    private static Store.Berth berth(Call c) {
        String code = c.param("berthcode").isEmpty() ? c.param("carnumber") : c.param("berthcode");
        if (code.isEmpty()) {
            throw new Call.ApiError(0, "请输入泊位号");
        }
        Store.Lot lot = c.store.lotOfBerth(code);
        if (lot == null) {
            throw new Call.ApiError(0, "泊位号不存在");
        }
        return lot.berth(code);
    }

    /** A new order for the user's car (param plate, else the first bound plate) at berth, starting now. */
    private static Store.Order newOrder(Call c, Store.User u, Store.Lot lot, Store.Berth berth, String paymethod) {
        String plate = c.param("plate");
        if (plate.isEmpty()) {
            if (u.plates.isEmpty()) {
                throw new Call.ApiError(0, "请先绑定车牌");
            }
            plate = u.plates.get(0).carnumber;
        } else if (u.plate(plate) == null) {
            throw new Call.ApiError(0, "请先绑定该车牌");
        }
        for (Store.Order o : u.orders) {
            if (o.outtime == 0 && o.carnumber.equalsIgnoreCase(plate)) {
                throw new Call.ApiError(0, "该车辆正在停车中");
            }
        }
        Store.Order o = new Store.Order();
        o.orderid = c.store.nextId("P");
        o.lot = lot.id;
        o.berthcode = berth.code;
        o.carnumber = plate;
        o.cartype = c.param("cartype").isEmpty() ? "1" : c.param("cartype");
        o.intime = Store.now();
        o.paymethod = paymethod;
        berth.occupied = true;
        u.orders.add(o);
        return o;
    }

    /* ---------------- parking lots ---------------- */

    /** The user's lot orders not yet settled. */
    static JsonObject getParkingLotOrders(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        long now = Store.now();
        List<JsonObject> list = new ArrayList<>();
        for (Store.Order o : u.orders) {
            Store.Lot lot = s.lot(o.lot);
            if (o.closed || lot == null || lot.type != 2) {
                continue;
            }
            BigDecimal owed = s.owed(o, now);
            long end = o.outtime > 0 ? o.outtime : now;
            list.add(Call.obj("orderid", o.orderid, "carnumber", o.carnumber, "intime", o.intime,
                    "parktime", (end - o.intime) / 1000, "ploname", lot.name, "parkinglotid", lot.id,
                    "orderstatus", o.outtime == 0 ? "1" : "2", "orderlock", o.orderlock,
                    "payprice", Call.money(owed), "isPayEnough", u.balance.compareTo(owed) >= 0 ? "1" : "0",
                    "iscard", s.hasCard(o.carnumber, lot.id, now) ? "1" : "0", "discounttip", "",
                    "manualOrder", 0, "parktype", 2));
        }
        return Call.obj("data", Call.arr(list));
    }

    /**
     * Places near latitude/longitude, nearest first, optionally only those whose name or address holds
     * keyword, or of one systype; one page of them (a page of one: no charging station).
     */
    static JsonObject getNearParkList(Call c) {
        Store s = c.store;
        double lat = number(c.param("latitude"));
        double lng = number(c.param("longitude"));
        boolean located = lat != 0 || lng != 0;
        String keyword = c.param("keyword");
        int systype = c.intParam("systype", 0);
        // the nearest place alone (one a page, as 最近的停车点 asks) is a place to park: a lot or a road section
        boolean parkOnly = systype == 0 && c.intParam("pagesize", 20) == 1;
        double radius = number(c.param("radius"));
        List<Store.Lot> found = new ArrayList<>();
        for (Store.Lot l : s.lots) {
            if ((keyword.isEmpty() || l.name.contains(keyword) || l.address.contains(keyword))
                    && (systype == 0 || l.type == systype) && !(parkOnly && l.type == 3)
                    && (radius <= 0 || !located || meters(lat, lng, l.lat, l.lng) <= radius)) {
                found.add(l);
            }
        }
        if (located) {
            found.sort(Comparator.comparingDouble(l -> meters(lat, lng, l.lat, l.lng)));
        }
        List<JsonObject> list = new ArrayList<>();
        for (Store.Lot l : c.page(found)) {
            list.add(nearInfo(s, l, lat, lng, located));
        }
        return Call.obj("data", Call.arr(list));
    }

    /** A place as the app's NearInfo reads it; distance from lat/lng when located. */
    static JsonObject nearInfo(Store s, Store.Lot l, double lat, double lng, boolean located) {
        double m = located ? meters(lat, lng, l.lat, l.lng) : 0;
        int total = l.type == 3 ? piles(s, l, false) : l.total();
        int free = l.type == 3 ? piles(s, l, true) : l.free(s);
        return Call.obj("id", l.id, "comid", l.id, "secid", l.id, "name", l.name, "address", l.address,
                "areaid", l.city, "cantonid", l.canton, "latitude", String.valueOf(l.lat),
                "longitude", String.valueOf(l.lng), "caldistance", m,
                // km, as the app's getDistance() reads a plain number
                "distance", located ? new BigDecimal(m / 1000).setScale(2, RoundingMode.HALF_UP).toPlainString() : "",
                "virtualdistance", (int) m, "firstprice", Call.money(l.firstprice),
                "total", String.valueOf(total), "rest", String.valueOf(free), "systype", l.type,
                "sysname", l.type == 1 ? "路内停车" : l.type == 2 ? "停车场" : "充电站",
                "plosoucetype", 0, "reformstatus", "", "stationtype", l.type == 3 ? "1" : "");
    }

    /** Locks or unlocks (orderlock 1 / 0) the user's car in a lot so it cannot leave unseen. */
    static JsonObject switchOrderLock(Call c) {
        Store.User u = c.requireUser();
        Store.Order o = c.store.order(c.param("orderid"));
        if (o == null || !u.orders.contains(o) || o.outtime > 0) {
            throw new Call.ApiError(0, "订单不存在");
        }
        String lock = "1".equals(c.param("orderlock")) ? "1" : "0";
        o.orderlock = lock;
        return Call.obj("msg", "1".equals(lock) ? "锁车成功" : "解锁成功");
    }

    /* ---------------- charging ---------------- */

    /** The user's charge going on: energy, money and battery so far; none: msg says so and money is absent. */
    static JsonObject getChargingOrder(Call c) {
        Store.User u = c.requireUser();
        Store.Charge ch = activeCharge(u);
        if (ch == null) {
            return Call.obj("msg", "当前没有充电中的订单");
        }
        return chargeInfo(c.store, ch, Store.now());
    }

    /** Starts charging at a free pile for the user. */
    static JsonObject startCharge(Call c) {
        Store.User u = c.requireUser();
        Store.Pile pile = pileFree(c);
        if (activeCharge(u) != null) {
            throw new Call.ApiError(0, "您有正在充电的订单");
        }
        if (u.balance.signum() <= 0) {
            throw new Call.ApiError(0, "余额不足，请先充值");
        }
        Store.Charge ch = new Store.Charge();
        ch.orderid = c.store.nextId("E");
        ch.pile = pile.number;
        ch.starttime = Store.now();
        pile.busy = true;
        u.charges.add(ch);
        return chargeInfo(c.store, ch, ch.starttime);
    }

    /** Ends the user's charge and pays it from the wallet. */
    static JsonObject endCharge(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        Store.Charge ch = activeCharge(u);
        if (ch == null || !ch.orderid.equals(c.param("orderid"))) {
            throw new Call.ApiError(0, "充电订单不存在或已结束");
        }
        long now = Store.now();
        Store.Pile pile = s.pile(ch.pile);
        ch.kwh = energy(pile, ch, now);
        ch.money = ChargeApi.fee(pile, ch.kwh);
        s.payFromWallet(u, ch.money, "charge", "充电费 " + pile.number);
        ch.endtime = now;
        pile.busy = false;
        return Call.obj("msg", "充电已结束，支付" + Call.money(ch.money) + "元");
    }

    static Store.Pile pileFree(Call c) {
        Store.Pile pile = c.store.pile(c.required("pileno", "请输入充电桩编号"));
        if (pile == null) {
            throw new Call.ApiError(0, "充电桩不存在");
        }
        if (pile.busy) {
            throw new Call.ApiError(0, "该充电桩正在使用中");
        }
        return pile;
    }

    private static Store.Charge activeCharge(Store.User u) {
        for (Store.Charge ch : u.charges) {
            if (ch.endtime == 0) {
                return ch;
            }
        }
        return null;
    }

    /** kWh charged: the pile's power over the time, up to a 50 kWh battery that started at 20%. */
    private static double energy(Store.Pile pile, Store.Charge ch, long now) {
        return Math.min(40.0, pile.kw * (now - ch.starttime) / 3600000.0);
    }

    private static JsonObject chargeInfo(Store s, Store.Charge ch, long now) {
        Store.Pile pile = s.pile(ch.pile);
        double kwh = energy(pile, ch, now);
        BigDecimal money = ChargeApi.fee(pile, kwh);
        return Call.obj("orderid", ch.orderid, "chargeelectric", String.format(Locale.ROOT, "%.2f", kwh),
                "money", Call.money(money), "soc", String.valueOf(20 + (int) (kwh * 2)),
                "chargetime", now - ch.starttime);
    }

    static int piles(Store s, Store.Lot station, boolean freeOnly) {
        int n = 0;
        for (Store.Pile p : s.piles) {
            if (p.lot.equals(station.id) && !(freeOnly && p.busy)) {
                n++;
            }
        }
        return n;
    }

    /* ---------------- helpers ---------------- */

    /** "1小时20分" for a span of ms. */
    static String duration(long ms) {
        long min = Math.max(0, ms / 60000);
        return min >= 60 ? (min / 60) + "小时" + (min % 60) + "分" : min + "分";
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in meters. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
