// Stand-in for the parking operator's HTTP service: the near area's calls (roads near a place, details of parks, roads, berths, stations).
package parkservice;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Road sections near a place, and what a parking lot, road section, its berths or a charging station offer. */
final class NearApi {
    private NearApi() {
    }

    static void register(Map<String, ParkServer.Handler> api) {
        api.put("getRoadList", NearApi::getRoadList);
        api.put("getParkInfo", NearApi::getParkInfo);
        api.put("getRoadInfo", NearApi::getRoadInfo);
        api.put("getBerthList", NearApi::getBerthList);
        api.put("getChargeStationInfo", NearApi::getChargeStationInfo);
    }

    /** Road sections, nearest to latitude/longitude first (as stored without a location), with free berths. */
    static JsonObject getRoadList(Call c) {
        Store s = c.store;
        double lat = ParkApi.number(c.param("latitude"));
        double lng = ParkApi.number(c.param("longitude"));
        boolean located = lat != 0 || lng != 0;
        List<Store.Lot> roads = new ArrayList<>();
        for (Store.Lot l : s.lots) {
            if (l.type == 1) {
                roads.add(l);
            }
        }
        if (located) {
            roads.sort(Comparator.comparingDouble(l -> ParkApi.meters(lat, lng, l.lat, l.lng)));
        }
        List<JsonObject> items = new ArrayList<>();
        for (Store.Lot l : roads) {
            JsonObject o = ParkApi.nearInfo(s, l, lat, lng, located);
            o.addProperty("SectionName", l.name);
            o.addProperty("BerthVacant", String.valueOf(l.free(s)));
            items.add(o);
        }
        return Call.obj("items", Call.arr(items));
    }

    /** A parking lot: free places, address, price by time of stay, its price rule, offers and photo. */
    static JsonObject getParkInfo(Call c) {
        Store s = c.store;
        Store.Lot lot = place(s, c.param("parkid"), 0);
        List<JsonObject> timeprice = new ArrayList<>();
        for (String[] step : priceSteps(lot, BigDecimal.ONE)) {
            timeprice.add(Call.obj("time", step[0], "price", step[1]));
        }
        return Call.obj("data", Call.obj("plosourcetype", "1", "chargerule", lot.pricerule,
                "rest", String.valueOf(lot.type == 3 ? ParkApi.piles(s, lot, true) : lot.free(s)),
                "total", String.valueOf(lot.type == 3 ? ParkApi.piles(s, lot, false) : lot.total()),
                "address", lot.address, "benthimgdomain", lot.imagedomain, "benthimg", lot.image,
                "timeprice", Call.arr(timeprice), "activitydetails", Call.arr(discounts(lot))));
    }

    /** A road section: free berths and one price scheme per car type (the type's factor times the section's prices). */
    static JsonObject getRoadInfo(Call c) {
        Store s = c.store;
        Store.Lot road = place(s, c.param("sectionid"), 1);
        List<JsonObject> schemes = new ArrayList<>();
        List<Store.Option> types = s.cartypes.isEmpty() ? java.util.Collections.singletonList(new Store.Option())
                : s.cartypes;
        for (Store.Option type : types) {
            List<JsonObject> rates = new ArrayList<>();
            for (String[] step : priceSteps(road, type.factor)) {
                rates.add(Call.obj("time", step[0], "price", step[1]));
            }
            schemes.add(Call.obj("methodname", (type.name.isEmpty() ? "" : type.name) + "收费标准",
                    "timeperiod", "全天", "limit", road.pricerule, "rates", Call.arr(rates)));
        }
        return Call.obj("data", Call.obj("rest", String.valueOf(road.free(s)), "total", String.valueOf(road.total()),
                "timeprice", Call.arr(schemes), "activitydetails", Call.arr(discounts(road))));
    }

    /**
     * The berths of a road section (or only berthcode) and their state: 0 free, 1 a car without an order,
     * 2 a car whose order is paid after leaving, 3 a car with time bought in advance.
     */
    static JsonObject getBerthList(Call c) {
        Store s = c.store;
        Store.Lot road = place(s, c.param("sectionid"), 1);
        String only = c.param("berthcode");
        List<JsonObject> list = new ArrayList<>();
        for (Store.Berth b : road.berths) {
            if (!only.isEmpty() && !only.equals(b.code)) {
                continue;
            }
            Store.Order o = s.orderAtBerth(b.code);
            int status = o != null ? ("1".equals(o.paymethod) ? 3 : 2) : b.occupied ? 1 : 0;
            list.add(Call.obj("berthcode", b.code, "berthcarstatus", status));
        }
        return Call.obj("data", Call.arr(list));
    }

    /** A charging station: charges made there so far, its tags, and its price items (one per pile price). */
    static JsonObject getChargeStationInfo(Call c) {
        Store s = c.store;
        Store.Lot station = place(s, c.param("stationid"), 3);
        int charges = 0;
        for (Store.User u : s.users) {
            for (Store.Charge ch : u.charges) {
                Store.Pile p = s.pile(ch.pile);
                if (p != null && station.id.equals(p.lot)) {
                    charges++;
                }
            }
        }
        int fast = 0;
        int slow = 0;
        Map<String, List<String>> prices = new LinkedHashMap<>();
        for (Store.Pile p : s.piles) {
            if (!station.id.equals(p.lot)) {
                continue;
            }
            boolean quick = p.kw >= 30;
            if (quick) {
                fast++;
            } else {
                slow++;
            }
            String price = Call.money(p.price) + "元/度";
            List<String> kinds = prices.computeIfAbsent(price, k -> new ArrayList<>());
            String kind = quick ? "快充" : "慢充";
            if (!kinds.contains(kind)) {
                kinds.add(kind);
            }
        }
        List<String> tags = new ArrayList<>();
        if (fast > 0) {
            tags.add("快充" + fast + "个");
        }
        if (slow > 0) {
            tags.add("慢充" + slow + "个");
        }
        tags.addAll(station.discounts);
        List<JsonObject> params = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : prices.entrySet()) {
            params.add(Call.obj("name", "电费（" + String.join("、", e.getValue()) + "）", "price", e.getKey(),
                    "time", java.util.Collections.singletonList("00:00-24:00")));
        }
        return Call.obj("hadcharage", String.valueOf(charges), "stadesc", tags,
                "pricedetail", Call.obj("rulename", station.pricerule, "param", Call.arr(params)));
    }

    /* ---------------- helpers ---------------- */

    /** The lot with this id (of the given type; 0 = any), else the call fails. */
    private static Store.Lot place(Store s, String id, int type) {
        Store.Lot lot = s.lot(id);
        if (lot == null || (type != 0 && lot.type != type)) {
            throw new Call.ApiError(0, type == 1 ? "路段不存在" : type == 3 ? "充电站不存在" : "停车场不存在");
        }
        return lot;
    }

    /**
     * The lot's price as the app shows it, each step {time, price}: the free minutes, the first hour and each
     * later hour (yuan per hour times factor), charged per started half hour as Store.fee does.
     */
    static List<String[]> priceSteps(Store.Lot lot, BigDecimal factor) {
        List<String[]> steps = new ArrayList<>();
        if (lot.freeminutes > 0) {
            steps.add(new String[]{lot.freeminutes + "分钟内", "免费"});
        }
        if (lot.firstprice.signum() > 0 || lot.unitprice.signum() > 0) {
            steps.add(new String[]{"首小时", yuan(lot.firstprice.multiply(factor)) + "元/小时"});
            steps.add(new String[]{"之后每小时", yuan(lot.unitprice.multiply(factor)) + "元/小时"});
        }
        return steps;
    }

    private static List<JsonObject> discounts(Store.Lot lot) {
        List<JsonObject> list = new ArrayList<>();
        for (String d : lot.discounts) {
            list.add(Call.obj("discountdesc", d));
        }
        return list;
    }

    /** 4.00 -> "4", 1.50 -> "1.5". */
    private static String yuan(BigDecimal v) {
        BigDecimal r = new BigDecimal(Call.money(v)).stripTrailingZeros();
        return r.scale() < 0 ? r.setScale(0).toPlainString() : r.toPlainString();
    }
}
