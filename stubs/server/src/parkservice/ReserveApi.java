// Stand-in for the parking operator's HTTP service: reserving a road berth ahead of parking.
package parkservice;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Berth reservations. A lot with bookminutes > 0 offers its bookable berths; a free one (no car, not held by a
 * running reservation) may be reserved by a logged-in user who has no running reservation, no arrears, a bound
 * plate and the price in the wallet. The price is paid when reserving; a reservation runs bookminutes and then
 * expires, or is cancelled earlier (no refund). Refusals carry "code" as the app's ReservationErrorHandler reads
 * it: 2 arrears, 3 balance short, 4 already reserving, 5 no plate bound.
 */
final class ReserveApi {
    private ReserveApi() {
    }

    static void register(Map<String, ParkServer.Handler> api) {
        api.put("getReservedStopList", ReserveApi::getReservedStopList);
        api.put("getReservingList", ReserveApi::getReservingList);
        api.put("getReservedApplyInfo", ReserveApi::getReservedApplyInfo);
        api.put("applyReserved", ReserveApi::applyReserved);
        api.put("getReservedDetail", ReserveApi::getReservedDetail);
        api.put("cancelReserved", ReserveApi::cancelReserved);
        api.put("getReservedRecords", ReserveApi::getReservedRecords);
    }

    /**
     * The city's road sections that offer reservations, one page of them, each with its bookable berths
     * (sectionlist, berthstate 1 = free to reserve now). keyword keeps the sections whose name, district or
     * address holds it (all their berths) and otherwise the berths whose code holds it.
     */
    static JsonObject getReservedStopList(Call c) {
        Store s = c.store;
        Store.City city = s.city(c.param("cityname"));
        String keyword = c.param("keyword").toLowerCase();
        long now = Store.now();
        List<JsonObject> groups = new ArrayList<>();
        for (Store.Lot lot : s.lots) {
            if (lot.type != 1 || lot.bookminutes <= 0 || (city != null && !lot.city.equals(city.id))) {
                continue;
            }
            boolean lotMatches = keyword.isEmpty() || contains(lot.name, keyword) || contains(lot.cantonname, keyword)
                    || contains(lot.address, keyword);
            List<JsonObject> stops = new ArrayList<>();
            int free = 0;
            for (Store.Berth b : lot.berths) {
                if (!b.bookable) {
                    continue;
                }
                boolean isFree = free(s, lot, b, now);
                if (isFree) {
                    free++;
                }
                if (lotMatches || contains(b.code, keyword)) {
                    stops.add(Call.obj("berthcode", b.code, "sectionid", lot.id, "sectionname", lot.name,
                            "canname", lot.cantonname, "address", lot.address, "berthstate", isFree ? 1 : 0));
                }
            }
            if (!stops.isEmpty()) {
                groups.add(Call.obj("sectionid", lot.id, "sectionname", lot.name, "canname", lot.cantonname,
                        "address", lot.address, "freecount", free, "sectionlist", Call.arr(stops)));
            }
        }
        return Call.obj("data", Call.arr(c.page(groups)));
    }

    /** The calling user's running reservations. */
    static JsonObject getReservingList(Call c) {
        Store.User u = c.requireUser();
        long now = Store.now();
        List<JsonObject> list = new ArrayList<>();
        for (Store.Reservation r : u.reservations) {
            if (r.state(now) == Store.Reservation.RESERVING) {
                list.add(detail(c.store, r, now));
            }
        }
        return Call.obj("data", Call.arr(list));
    }

    /** What the apply page shows for berthcode: where it is, the terms, the user's plates (isreserved "1" = in use). */
    static JsonObject getReservedApplyInfo(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        String code = c.required("berthcode", "请选择泊位");
        long now = Store.now();
        Store.Lot lot = bookableLot(s, code);
        if (!free(s, lot, lot.berth(code), now)) {
            throw new Call.ApiError(0, "该泊位已被占用或预约");
        }
        Store.Reservation running = running(u, now);
        List<JsonObject> plates = new ArrayList<>();
        for (Store.Plate p : u.plates) {
            boolean used = running != null && running.carnumber.equalsIgnoreCase(p.carnumber);
            plates.add(Call.obj("carnumber", p.carnumber, "carnumtype", String.valueOf(p.carnumtype),
                    "bindtime", p.bindtime, "isreserved", used ? "1" : "0"));
        }
        String hint = "预约时长" + lot.bookminutes + "分钟，预约费用" + Call.money(lot.bookprice)
                + "元，从钱包余额中扣除；预约成功后不退费，请在预约时间内到达泊位停车";
        return Call.obj("cityname", cityName(s, lot), "canname", lot.cantonname, "sectionname", lot.name,
                "berthcode", code, "hint", hint, "carnumList", Call.arr(plates));
    }

    /** Reserves berthcode for the user's plate carnumber (cartype 1 small, 2 big); data = the new reservation. */
    static JsonObject applyReserved(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        String code = c.required("berthcode", "请选择泊位");
        String cartype = c.param("cartype");
        if (!"1".equals(cartype) && !"2".equals(cartype)) {
            throw new Call.ApiError(0, "请选择车辆类型");
        }
        long now = Store.now();
        Store.Lot lot = bookableLot(s, code);
        if (u.plates.isEmpty()) {
            return refuse("5", "您还未绑定车牌，请先绑定车牌");
        }
        Store.Plate plate = u.plate(c.param("carnumber"));
        if (plate == null) {
            throw new Call.ApiError(0, "请选择您绑定的车牌");
        }
        if (running(u, now) != null) {
            return refuse("4", "您已有一个进行中的预约，同一时间只能预约一个车位");
        }
        if (hasArrears(s, u, now)) {
            return refuse("2", "您有未缴费的停车订单，请先补缴");
        }
        if (!free(s, lot, lot.berth(code), now)) {
            throw new Call.ApiError(0, "该泊位已被占用或预约");
        }
        if (u.balance.compareTo(lot.bookprice) < 0) {
            return refuse("3", "余额不足，请先充值");
        }
        Store.Reservation r = new Store.Reservation();
        r.bookrecordid = s.nextId("B");
        r.lot = lot.id;
        r.berthcode = code;
        r.carnumber = plate.carnumber;
        r.cartype = cartype;
        r.price = lot.bookprice;
        r.starttime = now;
        r.endtime = now + lot.bookminutes * 60000L;
        if (lot.bookprice.signum() > 0) {
            s.payFromWallet(u, lot.bookprice, "reserve", "车位预约 " + lot.name + " " + code);
        }
        u.reservations.add(r);
        List<JsonObject> data = new ArrayList<>();
        data.add(detail(s, r, now));
        return Call.obj("data", Call.arr(data));
    }

    /** One of the user's reservations (data = [it]); hint while it runs. */
    static JsonObject getReservedDetail(Call c) {
        Store.User u = c.requireUser();
        Store.Reservation r = reservation(u, c.param("bookrecordid"));
        long now = Store.now();
        List<JsonObject> data = new ArrayList<>();
        data.add(detail(c.store, r, now));
        String hint = r.state(now) == Store.Reservation.RESERVING ? "请在倒计时结束前到达泊位停车，超时预约自动失效" : "";
        return Call.obj("data", Call.arr(data), "hint", hint);
    }

    /** Ends a running reservation of the user now. */
    static JsonObject cancelReserved(Call c) {
        Store.User u = c.requireUser();
        Store.Reservation r = reservation(u, c.param("bookrecordid"));
        long now = Store.now();
        if (r.state(now) != Store.Reservation.RESERVING) {
            throw new Call.ApiError(0, "该预约已结束");
        }
        r.canceltime = now;
        return Call.obj("msg", "预约已取消");
    }

    /** The user's reservations, newest first, one page. */
    static JsonObject getReservedRecords(Call c) {
        Store.User u = c.requireUser();
        long now = Store.now();
        List<JsonObject> list = new ArrayList<>();
        for (int i = u.reservations.size() - 1; i >= 0; i--) {
            list.add(detail(c.store, u.reservations.get(i), now));
        }
        return Call.obj("data", Call.arr(c.page(list)));
    }

    /* ---------------- rules ---------------- */

    /** The lot offering berth code for reservation; fails the call when there is none. */
    private static Store.Lot bookableLot(Store s, String code) {
        Store.Lot lot = s.lotOfBerth(code);
        Store.Berth b = lot == null ? null : lot.berth(code);
        if (b == null || !b.bookable || lot.bookminutes <= 0) {
            throw new Call.ApiError(0, "该泊位不可预约");
        }
        return lot;
    }

    /** A bookable berth is free when no car stands there and no running reservation holds it. */
    static boolean free(Store s, Store.Lot lot, Store.Berth b, long now) {
        if (b == null || !b.bookable || b.occupied || s.orderAtBerth(b.code) != null) {
            return false;
        }
        for (Store.User u : s.users) {
            for (Store.Reservation r : u.reservations) {
                if (r.berthcode.equals(b.code) && r.lot.equals(lot.id) && r.state(now) == Store.Reservation.RESERVING) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The user's running reservation, or null. */
    static Store.Reservation running(Store.User u, long now) {
        for (Store.Reservation r : u.reservations) {
            if (r.state(now) == Store.Reservation.RESERVING) {
                return r;
            }
        }
        return null;
    }

    /** A car of the user left without paying in full. */
    private static boolean hasArrears(Store s, Store.User u, long now) {
        for (Store.Order o : u.orders) {
            if (o.outtime > 0 && !o.closed && s.owed(o, now).signum() > 0) {
                return true;
            }
        }
        return false;
    }

    private static Store.Reservation reservation(Store.User u, String id) {
        for (Store.Reservation r : u.reservations) {
            if (r.bookrecordid.equals(id)) {
                return r;
            }
        }
        throw new Call.ApiError(0, "预约不存在");
    }

    /** A refusal the app tells apart by code (state 0). */
    private static JsonObject refuse(String code, String msg) {
        return Call.obj("state", 0, "msg", msg, "code", code);
    }

    /** A reservation as the app's ResReservedDetailInfo reads it. */
    static JsonObject detail(Store s, Store.Reservation r, long now) {
        Store.Lot lot = s.lot(r.lot);
        int state = r.state(now);
        long end = state == Store.Reservation.CANCELLED ? r.canceltime : r.endtime;
        return Call.obj("bookrecordid", r.bookrecordid, "cityname", lot == null ? "" : cityName(s, lot),
                "canname", lot == null ? "" : lot.cantonname, "sectionname", lot == null ? "" : lot.name,
                "berthcode", r.berthcode, "carnumber", r.carnumber, "cartype", r.cartype,
                "shouldprice", Call.money(r.price),
                "resttime", state == Store.Reservation.RESERVING ? Math.max(0, r.endtime - now) : 0,
                "booktime", Call.format(r.starttime, "yyyy-MM-dd HH:mm"),
                "endtime", Call.format(end, "yyyy-MM-dd HH:mm"), "bookstate", state);
    }

    private static String cityName(Store s, Store.Lot lot) {
        Store.City city = s.city(lot.city);
        return city == null ? "" : city.name;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword);
    }
}
