// Stand-in for the parking operator's HTTP service: the user's records (parking, charging, arrears, payments, wallet) and news.
package parkservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lists of what happened, newest first and paged (pageindex from 1, pagesize): finished parking at road
 * berths and in lots, ended charges, orders left unpaid, payments for one's own and for others' orders,
 * wallet movements; deleting a finished record; the city's news.
 */
final class RecordsApi {
    private RecordsApi() {
    }

    static void register(Map<String, ParkServer.Handler> api) {
        api.put("getParkRecords", RecordsApi::getParkRecords);
        api.put("getChargeRecords", RecordsApi::getChargeRecords);
        api.put("deleteRecord", RecordsApi::deleteRecord);
        api.put("getArrearsList", RecordsApi::getArrearsList);
        api.put("getPlateArrears", RecordsApi::getPlateArrears);
        api.put("getPayOtherHistory", RecordsApi::getPayOtherHistory);
        api.put("getContributionRecords", RecordsApi::getContributionRecords);
        api.put("getWalletHistory", RecordsApi::getWalletHistory);
        api.put("getNewsList", RecordsApi::getNewsList);
    }

    /* ---------------- parking and charging ---------------- */

    /** The user's finished stays (left, nothing owed, not deleted) at road sections (type 1) or lots (type 2). */
    static JsonObject getParkRecords(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        int type = c.intParam("type", 1);
        long now = Store.now();
        List<Store.Order> found = new ArrayList<>();
        for (Store.Order o : u.orders) {
            Store.Lot lot = s.lot(o.lot);
            if (lot != null && lot.type == type && !o.deleted && finished(s, o, now)) {
                found.add(o);
            }
        }
        found.sort(Comparator.comparingLong((Store.Order o) -> o.outtime).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (Store.Order o : c.page(found)) {
            list.add(parkRecord(s, o, o.paid));
        }
        return Call.obj("data", Call.arr(list));
    }

    /** The user's ended charges not deleted. */
    static JsonObject getChargeRecords(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        List<Store.Charge> found = new ArrayList<>();
        for (Store.Charge ch : u.charges) {
            if (ch.endtime > 0 && !ch.deleted) {
                found.add(ch);
            }
        }
        found.sort(Comparator.comparingLong((Store.Charge ch) -> ch.endtime).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (Store.Charge ch : c.page(found)) {
            Store.Pile pile = s.pile(ch.pile);
            Store.Lot station = pile == null ? null : s.lot(pile.lot);
            list.add(Call.obj("orderid", ch.orderid, "address", station == null ? "" : station.name,
                    "chacode", ch.pile, "power", String.format(Locale.ROOT, "%.2f", ch.kwh),
                    "orderamount", Call.money(ch.money), "starttime", ch.starttime, "endtime", ch.endtime,
                    "duration", String.valueOf((ch.endtime - ch.starttime) / 1000)));
        }
        return Call.obj("data", Call.arr(list));
    }

    /** Takes a finished record off the user's lists: type 1 / 2 a parking order, 3 a charge. */
    static JsonObject deleteRecord(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        String id = c.required("orderid", "订单号不能为空");
        if ("3".equals(c.param("type"))) {
            for (Store.Charge ch : u.charges) {
                if (ch.orderid.equals(id) && !ch.deleted) {
                    if (ch.endtime == 0) {
                        throw new Call.ApiError(0, "充电未结束，不能删除");
                    }
                    ch.deleted = true;
                    return Call.obj("msg", "删除成功");
                }
            }
            throw new Call.ApiError(0, "记录不存在");
        }
        Store.Order o = s.order(id);
        if (o == null || o.deleted || !u.orders.contains(o)) {
            throw new Call.ApiError(0, "记录不存在");
        }
        if (!finished(s, o, Store.now())) {
            throw new Call.ApiError(0, "订单未完成，不能删除");
        }
        o.deleted = true;
        return Call.obj("msg", "删除成功");
    }

    /* ---------------- arrears ---------------- */

    /**
     * The user's orders left with money owed (recordtype 1: road sections, else every place), one page of
     * them, with the count and sum of all.
     */
    static JsonObject getArrearsList(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        boolean roadOnly = "1".equals(c.param("recordtype"));
        long now = Store.now();
        List<Store.Order> found = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Store.Order o : u.orders) {
            Store.Lot lot = s.lot(o.lot);
            if (lot != null && (!roadOnly || lot.type == 1) && owing(s, o, now)) {
                found.add(o);
                total = total.add(s.owed(o, now));
            }
        }
        found.sort(Comparator.comparingLong((Store.Order o) -> o.outtime).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (Store.Order o : c.page(found)) {
            Store.Lot lot = s.lot(o.lot);
            BigDecimal owed = s.owed(o, now);
            list.add(Call.obj("orderid", o.orderid, "arrearid", o.orderid, "ordercode", o.orderid,
                    "bookrecordid", "", "secname", lot.name, "berthcode", o.berthcode, "carplate", o.carnumber,
                    "billstarttime", o.intime, "outtime", o.outtime, "applyduration", (o.outtime - o.intime) / 1000,
                    "arrearstime", Math.max(0, now - o.outtime) / 1000, "orderprice", Call.money(o.paid.add(owed)),
                    "shouldpay", Call.money(owed), "discountprice", "0.00", "discountrate", "", "isdiscount", "0"));
        }
        return Call.obj("totalcount", found.size(), "totalpay", Call.money(total), "data", Call.arr(list));
    }

    /** Every order of the plate carnumber (whoever parked it) left with money owed: what paying for others pays. */
    static JsonObject getPlateArrears(Call c) {
        Store s = c.store;
        c.requireUser();
        String plate = c.required("carnumber", "请输入车牌号");
        long now = Store.now();
        List<Store.Order> found = new ArrayList<>();
        for (Store.User owner : s.users) {
            for (Store.Order o : owner.orders) {
                if (o.carnumber.equalsIgnoreCase(plate) && s.lot(o.lot) != null && owing(s, o, now)) {
                    found.add(o);
                }
            }
        }
        found.sort(Comparator.comparingLong((Store.Order o) -> o.outtime).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (Store.Order o : c.page(found)) {
            Store.Lot lot = s.lot(o.lot);
            String owed = Call.money(s.owed(o, now));
            list.add(Call.obj("orderid", o.orderid, "arrearid", o.orderid, "comid", lot.id, "secname", lot.name,
                    "berthcode", o.berthcode, "carplate", o.carnumber, "cartype", o.cartype,
                    "applyduration", String.valueOf((o.outtime - o.intime) / 60000), "shouldpay", owed,
                    "shouldpayfee", owed, "outtime", o.outtime, "effectiveduration", 0));
        }
        return Call.obj("data", Call.arr(list));
    }

    /* ---------------- payments ---------------- */

    /** What the user paid for orders of other users, as parking records with the amount this user paid. */
    static JsonObject getPayOtherHistory(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        List<Store.Record> found = new ArrayList<>();
        for (Store.Record r : u.records) {
            Store.Order o = "park".equals(r.type) && !r.orderid.isEmpty() ? s.order(r.orderid) : null;
            if (o != null && !u.orders.contains(o) && s.lot(o.lot) != null) {
                found.add(r);
            }
        }
        found.sort(Comparator.comparingLong((Store.Record r) -> r.time).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (Store.Record r : c.page(found)) {
            list.add(parkRecord(s, s.order(r.orderid), r.amount.negate()));
        }
        return Call.obj("data", Call.arr(list));
    }

    /** The user's wallet payments for parking of their own (pay after leaving, buying time). */
    static JsonObject getContributionRecords(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        List<Store.Record> found = new ArrayList<>();
        for (Store.Record r : u.records) {
            Store.Order o = r.orderid.isEmpty() ? null : s.order(r.orderid);
            boolean own = r.orderid.isEmpty() || (o != null && u.orders.contains(o));
            if (("park".equals(r.type) || "prepay".equals(r.type)) && own) {
                found.add(r);
            }
        }
        found.sort(Comparator.comparingLong((Store.Record r) -> r.time).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (Store.Record r : c.page(found)) {
            Store.Order o = r.orderid.isEmpty() ? null : s.order(r.orderid);
            Store.Lot lot = o == null ? null : s.lot(o.lot);
            list.add(Call.obj("orderid", r.orderid, "secname", lot != null ? lot.name : r.text,
                    "berthcode", o == null ? "" : o.berthcode, "carplate", o == null ? "" : o.carnumber,
                    "paymoney", Call.money(r.amount.negate()), "paytime", r.time));
        }
        return Call.obj("data", Call.arr(list));
    }

    /** The user's wallet movements (recharges positive, payments negative), with the sums of both kinds. */
    static JsonObject getWalletHistory(Call c) {
        Store.User u = c.requireUser();
        List<Store.Record> found = new ArrayList<>(u.records);
        BigDecimal in = BigDecimal.ZERO;
        BigDecimal out = BigDecimal.ZERO;
        for (Store.Record r : found) {
            if (r.amount.signum() >= 0) {
                in = in.add(r.amount);
            } else {
                out = out.add(r.amount.negate());
            }
        }
        found.sort(Comparator.comparingLong((Store.Record r) -> r.time).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (Store.Record r : c.page(found)) {
            list.add(Call.obj("id", r.id, "typename", typeName(r.type), "text", r.text,
                    "amount", Call.money(r.amount), "balance", Call.money(r.balance), "time", r.time));
        }
        return Call.obj("rechargetotal", Call.money(in), "consumetotal", Call.money(out), "data", Call.arr(list));
    }

    /* ---------------- news ---------------- */

    /** The news of the city (cityname; unknown: the default city), newest first. */
    static JsonObject getNewsList(Call c) {
        Store s = c.store;
        List<JsonObject> found = StartApi.forCityList(s.news, s.city(c.param("cityname")));
        found.sort(Comparator.comparing((JsonObject n) -> text(n, "time")).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : c.page(found)) {
            list.add(Call.obj("Id", String.valueOf(s.news.indexOf(original(s, n)) + 1), "Title", text(n, "title"),
                    "Summary", text(n, "summary"), "PublishTime", text(n, "time"), "AppContentUrl", text(n, "url")));
        }
        return Call.obj("data", Call.arr(list));
    }

    /* ---------------- helpers ---------------- */

    /** Left and settled (closed) or nothing owed. */
    private static boolean finished(Store s, Store.Order o, long now) {
        return o.outtime > 0 && (o.closed || s.owed(o, now).signum() == 0);
    }

    /** Left, not settled, money owed. */
    private static boolean owing(Store s, Store.Order o, long now) {
        return o.outtime > 0 && !o.closed && s.owed(o, now).signum() > 0;
    }

    /** A finished stay as the app's StopRecodeInfoNew reads it (times in ms, durations in seconds). */
    private static JsonObject parkRecord(Store s, Store.Order o, BigDecimal paid) {
        Store.Lot lot = s.lot(o.lot);
        long end = o.outtime > 0 ? o.outtime : Store.now();
        long minutes = Math.max(0, (end - o.intime) / 60000);
        boolean card = s.hasCard(o.carnumber, o.lot, o.intime);
        BigDecimal fee = card || lot == null ? BigDecimal.ZERO.setScale(2) : s.fee(lot, o.cartype, minutes);
        // billing starts once the free minutes are over
        long billstart = lot != null && minutes > lot.freeminutes ? o.intime + lot.freeminutes * 60000L : o.intime;
        return Call.obj("orderid", o.orderid, "parkingarea", lot == null ? "" : lot.name, "berthcode", o.berthcode,
                "carplate", o.carnumber, "intime", o.intime, "billstart", billstart, "outtime", o.outtime,
                "duration", String.valueOf((end - o.intime) / 1000),
                "billduration", String.valueOf(Math.max(0, end - billstart) / 1000), "shouldpay", Call.money(fee),
                "actualpay", Call.money(paid), "discountprice", "0.00", "discountrate", "", "isdiscount", "0",
                "paytype", paid.signum() > 0 ? "1" : "");
    }

    private static String typeName(String type) {
        switch (type) {
            case "recharge":
                return "充值";
            case "park":
                return "停车缴费";
            case "prepay":
                return "预购停车";
            case "charge":
                return "充电缴费";
            case "monthcard":
                return "月卡缴费";
            case "reserve":
                return "车位预约";
            case "refund":
                return "退款";
            default:
                return "其他";
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The stored news item a city copy was made from (same url and title). */
    private static JsonObject original(Store s, JsonObject copy) {
        for (JsonObject n : s.news) {
            if (text(n, "url").equals(text(copy, "url")) && text(n, "title").equals(text(copy, "title"))) {
                return n;
            }
        }
        return copy;
    }
}
