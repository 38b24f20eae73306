// Stand-in for the parking operator's HTTP service: app-wide calls (version, use records, home data, pages).
package parkservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Calls the app makes whoever is logged in: update check, use records, home base info, promotions, pages, cities. */
final class StartApi {
    private StartApi() {
    }

    static void register(Map<String, ParkServer.Handler> api) {
        api.put("checkForUpdate", StartApi::checkForUpdate);
        api.put("addUseRecord", StartApi::addUseRecord);
        api.put("queryBaseInfo", StartApi::queryBaseInfo);
        api.put("getPromotions", StartApi::getPromotions);
        api.put("submitPromo", StartApi::submitPromo);
        api.put("getUserProtocol", StartApi::getUserProtocol);
        api.put("getCityList", StartApi::getCityList);
        api.put("getCarLifeList", StartApi::getCarLifeList);
    }

    /** A newer release than the caller's appcode: its name, url, notes; else state 0 "已是最新版本". */
    static JsonObject checkForUpdate(Call c) {
        Store.AppVersion app = c.store.app;
        if (app.versionCode <= c.intParam("appcode", 0)) {
            throw new Call.ApiError(0, "已是最新版本");
        }
        return Call.obj("versionname", app.versionName, "downloadurl", app.url,
                "description", app.description, "isforce", app.force ? "1" : "0");
    }

    /** Keeps one record of the app being used: who, where, which phone. */
    static JsonObject addUseRecord(Call c) {
        Map<String, String> r = new TreeMap<>();
        r.put("time", String.valueOf(Store.now()));
        r.put("user", c.user() == null ? "" : c.user().id);
        for (String k : new String[]{"cityname", "versin", "phonetype", "longitude", "latitude"}) {
            r.put(k, c.param(k));
        }
        c.store.useRecords.add(r);
        return null;
    }

    /**
     * Home data of the city: news flash, adverts, articles, berth code pattern; for a logged-in user also the
     * bound plates, auto-pay, arrears and whether a road / lot parking or a charge is going on.
     */
    static JsonObject queryBaseInfo(Call c) {
        Store s = c.store;
        Store.City city = s.city(c.param("cityname"));
        if (city == null) {
            throw new Call.ApiError(0, "该城市暂未开通服务");
        }
        JsonObject r = Call.obj("newsinfo", forCity(s.news, city), "actinfo", forCity(s.adverts, city),
                "articleMap", forCity(s.articles, city), "berthcode", city.berthcode,
                "openactivity", city.openactivity ? "1" : "0", "maxbind", s.maxbind, "carnumtip", s.carnumtip);
        Store.User u = c.user();
        boolean arrear = false;
        boolean road = false;
        boolean lot = false;
        boolean charging = false;
        if (u != null) {
            long now = Store.now();
            for (Store.Order o : u.orders) {
                Store.Lot l = s.lot(o.lot);
                if (o.outtime > 0 && !o.closed && s.owed(o, now).signum() > 0) {
                    arrear = true;
                } else if (o.outtime == 0 && l != null) {
                    road |= l.type == 1;
                    lot |= l.type == 2;
                }
            }
            for (Store.Charge ch : u.charges) {
                charging |= ch.endtime == 0;
            }
            r.add("carinfo", MineApi.plates(u));
            r.addProperty("bindcount", u.plates.size());
            r.addProperty("isautopay", u.autopay ? 1 : 0);
        } else {
            r.add("carinfo", Call.arr(new ArrayList<>()));
            r.addProperty("bindcount", 0);
            r.addProperty("isautopay", 0);
        }
        r.addProperty("isarrear", arrear ? "1" : "0");
        r.addProperty("isroadparking", road ? "1" : "0");
        r.addProperty("isparkinglot", lot ? "1" : "0");
        r.addProperty("ischarging", charging ? "1" : "0");
        return r;
    }

    /** The city's promotions by place: data.main (main page) and data.prepay (payment page). */
    static JsonObject getPromotions(Call c) {
        Store.City city = c.store.city(c.param("cityname"));
        List<JsonObject> main = new ArrayList<>();
        List<JsonObject> prepay = new ArrayList<>();
        for (JsonObject p : forCityList(c.store.promotions, city)) {
            JsonElement place = p.remove("place");
            ("prepay".equals(place == null ? "" : place.getAsString()) ? prepay : main).add(p);
        }
        return Call.obj("data", Call.obj("main", Call.arr(main), "prepay", Call.arr(prepay)));
    }

    /**
     * The promotion link (sharurl) the logged-in user opened the app through: kept once per user; the answer
     * carries the city's main promotion as actresult when there is one.
     */
    static JsonObject submitPromo(Call c) {
        Store.User u = c.requireUser();
        String url = c.required("sharurl", "推广链接为空");
        if (c.store.promoSubmits.containsKey(u.id)) {
            throw new Call.ApiError(0, "您已参与过该推广活动");
        }
        c.store.promoSubmits.put(u.id, url);
        List<JsonObject> main = new ArrayList<>();
        for (JsonObject p : forCityList(c.store.promotions, c.store.city(c.param("cityname")))) {
            JsonElement place = p.remove("place");
            if (place == null || "main".equals(place.getAsString())) {
                main.add(p);
            }
        }
        return Call.obj("msg", "推广信息已提交", "actresult", main.isEmpty() ? null : main.get(0));
    }

    /** The page of a protocol type: data.paraname (title), data.paravalue (url). */
    static JsonObject getUserProtocol(Call c) {
        Store.Page page = c.store.protocols.get(c.param("protocoltype"));
        if (page == null) {
            throw new Call.ApiError(0, "暂无该说明");
        }
        return Call.obj("data", Call.obj("paraname", page.name, "paravalue", page.url));
    }

    /** The cities the service is open in. */
    static JsonObject getCityList(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (Store.City city : c.store.cities) {
            list.add(Call.obj("cityid", city.id, "cityname", city.name));
        }
        return Call.obj("data", Call.arr(list));
    }

    /** Car-life services, one page of them, with the hint for one not opened yet. */
    static JsonObject getCarLifeList(Call c) {
        return Call.obj("data", c.page(c.store.carlife), "hint", c.store.carlifehint);
    }

    /** Copies of the items for city (no "city" key, or the city's id), without the "city" key. */
    static JsonElement forCity(List<JsonObject> items, Store.City city) {
        return Call.arr(forCityList(items, city));
    }

    static List<JsonObject> forCityList(List<JsonObject> items, Store.City city) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            JsonElement at = o.get("city");
            if (at == null || city == null || at.getAsString().equals(city.id)) {
                JsonObject copy = new JsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    if (!"city".equals(e.getKey())) {
                        copy.add(e.getKey(), e.getValue());
                    }
                }
                out.add(copy);
            }
        }
        return out;
    }
}
