// Stand-in for the parking operator's HTTP service: car-life merchants (washing, fuel cards ...) and their pictures.
package parkservice;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The merchants of each car-life service (Store.carlifeshops, kind = CarLife.paravalue), nearest first when the
 * caller says where it is, one merchant's detail with its pictures, and the pictures themselves
 * (GET api?method=getCarLifePhoto&photoname=...: a PNG of the photo's colour).
 */
final class ServeApi {
    private ServeApi() {
    }

    static void register(Map<String, ParkServer.Handler> api) {
        api.put("getCarLifeStoreList", ServeApi::getCarLifeStoreList);
        api.put("getCarLifeDetail", ServeApi::getCarLifeDetail);
    }

    /**
     * The merchants of service kind "type" in the city (cityname; none = every city), one page, each with its
     * distance from latitude / longitude when given (nearest first). A service not opened yet has none.
     */
    static JsonObject getCarLifeStoreList(Call c) {
        Store s = c.store;
        int type = c.intParam("type", -1);
        Store.CarLife kind = kind(s, type);
        if (kind == null || kind.parastate == 0) {
            throw new Call.ApiError(0, s.carlifehint.isEmpty() ? "该服务暂未开通" : s.carlifehint);
        }
        Store.City city = c.param("cityname").isEmpty() ? null : s.city(c.param("cityname"));
        final double[] at = location(c);
        List<Store.CarLifeShop> shops = new ArrayList<>();
        for (Store.CarLifeShop shop : s.carlifeshops) {
            if (shop.type == type && (city == null || shop.city.isEmpty() || shop.city.equals(city.id))) {
                shops.add(shop);
            }
        }
        if (at != null) {
            shops.sort(Comparator.comparingDouble(shop -> meters(at[0], at[1], shop.lat, shop.lng)));
        }
        List<JsonObject> list = new ArrayList<>();
        for (Store.CarLifeShop shop : c.page(shops)) {
            list.add(shop(shop, kind, at));
        }
        return Call.obj("data", Call.arr(list));
    }

    /** One merchant (id) with its pictures (photolist) and distance from latitude / longitude when given. */
    static JsonObject getCarLifeDetail(Call c) {
        Store s = c.store;
        String id = c.required("id", "商家不存在");
        for (Store.CarLifeShop shop : s.carlifeshops) {
            if (shop.id.equals(id)) {
                return shop(shop, kind(s, shop.type), location(c));
            }
        }
        throw new Call.ApiError(0, "商家不存在");
    }

    /** The picture named by param photoname as PNG bytes, or null when there is none. */
    static byte[] photo(Store s, Map<String, String> params) {
        String name = params.get("photoname");
        for (Store.CarLifeShop shop : s.carlifeshops) {
            for (Store.Photo p : shop.photos) {
                if (p.photoname.equals(name)) {
                    return png(p.color);
                }
            }
        }
        return null;
    }

    /** A merchant as the app's ResCarLifeDetailtInfo reads it. */
    private static JsonObject shop(Store.CarLifeShop shop, Store.CarLife kind, double[] at) {
        List<JsonObject> photos = new ArrayList<>();
        for (Store.Photo p : shop.photos) {
            photos.add(Call.obj("photoname", p.photoname, "photopath", p.photopath));
        }
        String distance = at == null ? "" : distance(meters(at[0], at[1], shop.lat, shop.lng));
        return Call.obj("id", shop.id, "type", shop.type, "typename", kind == null ? "" : kind.paraname,
                "name", shop.name, "address", shop.address, "tel", shop.tel, "opentime", shop.opentime,
                "introduce", shop.introduce, "latitude", String.valueOf(shop.lat),
                "longitude", String.valueOf(shop.lng), "distance", distance, "photolist", Call.arr(photos));
    }

    private static Store.CarLife kind(Store s, int type) {
        for (Store.CarLife k : s.carlife) {
            if (k.paravalue == type) {
                return k;
            }
        }
        return null;
    }

    /** latitude / longitude of the call, or null when absent or not numbers. */
    private static double[] location(Call c) {
        try {
            return new double[]{Double.parseDouble(c.param("latitude")), Double.parseDouble(c.param("longitude"))};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** "850m" under a kilometre, else "1.2km". */
    static String distance(double meters) {
        return meters < 1000 ? Math.round(meters) + "m" : String.format("%.1fkm", meters / 1000);
    }

    /** A 16 x 9 PNG of one colour ("#rrggbb"; grey when unreadable). */
    static byte[] png(String color) {
        int rgb;
        try {
            rgb = Integer.parseInt(color.startsWith("#") ? color.substring(1) : color, 16);
        } catch (NumberFormatException e) {
            rgb = 0x999999;
        }
        BufferedImage image = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 9; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
