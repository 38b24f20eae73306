package com.lanlatro.epark.publics.helper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlatro.epark.ParkApplication;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.service.UpdateService;

import java.util.ArrayList;
import java.util.List;

/**
 * The city the app works in: the city the user selected (kept across starts), the city the device
 * was located in, and the opened cities. Keeps BasisActivity.cityName (sent with the requests) and
 * BasisActivity.locatedCityName up to date, and has the use of the app recorded (UpdateService)
 * once a city is known.
 */
public class CityHelper {

    private static final String KEY_SELECTED_CITY = "SELECTED_CITY";
    private static final String KEY_OPENED_CITIES = "OPENED_CITIES";

    private static CityHelper instance;

    /**
     * The city the user selected; null (or an entity without cityid) when none is.
     */
    public SelectCityEntity selectedCity;

    private final List<SelectCityEntity> cities = new ArrayList<>();
    private final Gson gson = new Gson();

    private CityHelper() {
    }

    public static synchronized CityHelper getInstance() {
        if (instance == null) {
            instance = new CityHelper();
        }
        return instance;
    }

    /**
     * Restores the selected city and the known opened cities, sets the working city and starts
     * locating the device when the app may.
     */
    public void init() {
        AppPreferences preferences = AppPreferences.getDefaultInstance();
        String selected = (String) preferences.getValue(KEY_SELECTED_CITY, String.class, "");
        if (!TextUtils.isEmpty(selected)) {
            try {
                selectedCity = gson.fromJson(selected, SelectCityEntity.class);
            } catch (RuntimeException e) {
                selectedCity = null;
            }
        }
        String opened = (String) preferences.getValue(KEY_OPENED_CITIES, String.class, "");
        if (!TextUtils.isEmpty(opened)) {
            try {
                List<SelectCityEntity> list = gson.fromJson(opened, new TypeToken<List<SelectCityEntity>>() {
                }.getType());
                if (list != null) {
                    cities.clear();
                    cities.addAll(list);
                }
            } catch (RuntimeException e) {
                cities.clear();
            }
        }
        updateCityName();
        Context context = ParkApplication.getInstance();
        if (context != null && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationHelper.getInstance().startLocation();
        }
    }

    /**
     * The opened cities (as the city list request returned them); kept for findCity.
     */
    public void setCities(List<SelectCityEntity> list) {
        cities.clear();
        if (list != null) {
            cities.addAll(list);
        }
        AppPreferences.getDefaultInstance().putValue(KEY_OPENED_CITIES, gson.toJson(cities));
    }

    /**
     * The opened city of that name ("宜昌" finds "宜昌市" too), or null.
     */
    public SelectCityEntity findCity(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (SelectCityEntity city : cities) {
            if (isSameCity(city.cityname, name)) {
                return city;
            }
        }
        return null;
    }

    /**
     * Selects the city (null or an entity without cityid: none) and keeps it for the next starts.
     */
    public void setSelectedCity(SelectCityEntity city) {
        selectedCity = city;
        AppPreferences.getDefaultInstance().putValue(KEY_SELECTED_CITY, city == null ? "" : gson.toJson(city));
        updateCityName();
    }

    /**
     * True when the device is in an opened city other than the selected one (the user may switch).
     */
    public boolean isCityDifferent() {
        String located = BasisActivity.locatedCityName;
        if (TextUtils.isEmpty(located) || findCity(located) == null) {
            return false;
        }
        return !hasSelectedCity() || !isSameCity(selectedCity.cityname, located);
    }

    /**
     * Id of the logged-in user ("" when nobody is logged in).
     */
    public String getUserId() {
        return AppPreferences.getDefaultInstance().getUserId();
    }

    /**
     * The location service found the device in this city.
     */
    void onCityLocated(String city) {
        BasisActivity.locatedCityName = city;
        updateCityName();
    }

    private boolean hasSelectedCity() {
        return selectedCity != null && !TextUtils.isEmpty(selectedCity.cityid);
    }

    private static boolean isSameCity(String a, String b) {
        return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(b) && clearSuffix(a).equals(clearSuffix(b));
    }

    private static String clearSuffix(String name) {
        String trimmed = name.trim();
        return trimmed.length() > 1 && trimmed.endsWith("市") ? trimmed.substring(0, trimmed.length() - 1) : trimmed;
    }

    /**
     * Working city = the selected one, else the located one; a new one has the use of the app
     * recorded.
     */
    private void updateCityName() {
        String name = hasSelectedCity() ? selectedCity.cityname : BasisActivity.locatedCityName;
        if (TextUtils.isEmpty(name) || name.equals(BasisActivity.cityName)) {
            return;
        }
        BasisActivity.cityName = name;
        Context context = ParkApplication.getInstance();
        if (context != null) {
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra("service", UpdateService.TYPE_USE_RECORD);
            context.startService(intent);
        }
    }
}
