// Stand-in for the Baidu map SDK's POI search: looks places up in a small data file (stubs/baidu-poi.json).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * City POI search over the places of a JSON data file: an array of {name, address, city, lat, lng}. The file
 * is the system property "baidu.poi.data", else stubs/baidu-poi.json found from the working directory
 * upwards. A place matches when its city contains the option's city (without a trailing "市"; empty city:
 * any) and its name or address contains the keyword. Results come on the main thread, like the SDK's.
 */
public class PoiSearch {

    private static List<PoiInfo> places;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the search (an empty keyword finds nothing); false after destroy or without an option.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final PoiResult result = search(option);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static PoiResult search(PoiCitySearchOption option) {
        List<PoiInfo> all;
        try {
            all = places();
        } catch (IOException | JSONException e) {
            return new PoiResult(SearchResult.ERRORNO.SEARCH_SERVER_INTERNAL_ERROR, null);
        }
        String city = option.city.trim();
        if (city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        String keyword = option.keyword.trim();
        if (keyword.isEmpty()) {
            return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo p : all) {
            if ((city.isEmpty() || (p.city != null && p.city.contains(city)))
                    && (p.name.contains(keyword) || (p.address != null && p.address.contains(keyword)))) {
                found.add(p);
            }
        }
        int size = Math.max(1, option.pageCapacity);
        int from = Math.max(0, option.pageNum) * size;
        if (from >= found.size()) {
            return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        return new PoiResult(SearchResult.ERRORNO.NO_ERROR,
                new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))));
    }

    private static synchronized List<PoiInfo> places() throws IOException, JSONException {
        if (places == null) {
            File file = dataFile();
            if (file == null) {
                throw new IOException("no stubs/baidu-poi.json");
            }
            JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            List<PoiInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PoiInfo p = new PoiInfo();
                p.name = o.getString("name");
                p.address = o.optString("address", "");
                p.city = o.optString("city", "");
                p.location = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
                list.add(p);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    private static File dataFile() {
        String path = System.getProperty("baidu.poi.data");
        if (path != null && new File(path).isFile()) {
            return new File(path);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/baidu-poi.json");
            if (f.isFile()) {
                return f;
            }
        }
        return null;
    }
}
