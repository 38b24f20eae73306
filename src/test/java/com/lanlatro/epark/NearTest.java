/*
 * Exercises the near tab and the screens it leads to, such as search, road, park and
 * charging-station details, the nearest list and city selection, with the device placed at fixed
 * coordinates and the Store supplying the lots. nearTabAt resets the first-start flag, the
 * location, the selected city and the location client before every launch, and closeApp clears the
 * selected city again, because that city and the client live in singletons outside each test's
 * app. Rows are read only from what the near list has laid out, which is why the class asks for a
 * tall screen. Tests that change Store lots put them back in finally blocks.
 */
package com.lanlatro.epark;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.common.DbManager;
import com.lanlatro.epark.http.mode.SearchResultEntity;
import com.lanlatro.epark.login.ui.activity.StartActivity;
import com.lanlatro.epark.near.ui.activity.AddrssListActivity;
import com.lanlatro.epark.near.ui.activity.BenthListActivity;
import com.lanlatro.epark.near.ui.activity.BerthChargeDetailsActivity;
import com.lanlatro.epark.near.ui.activity.BerthRoadDetailsActivity;
import com.lanlatro.epark.near.ui.activity.MapViewActivity;
import com.lanlatro.epark.near.ui.activity.ParkingNearActivity;
import com.lanlatro.epark.near.ui.activity.ParkBerthDetailActivitySub;
import com.lanlatro.epark.near.ui.activity.SearchActivity;
import com.lanlatro.epark.parking.ui.activity.SelectCityActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.CityHelper;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import parkservice.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The near tab, search, the park / road / station details, and the city selection. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // tall enough that every near place is laid out as a row
public class NearTest {

    /**
     * Driver for this test's running app; null until nearTabAt launches it.
     */
    private AppDriver app;

    @After
    public void closeApp() {
        if (app != null) app.close();
        // The selected city sits in a singleton, so without this reset the next test would start
        // in a city picked here.
        CityHelper.getInstance().setSelectedCity(null);
    }

    /** Starts the app located at (lat, lng) in Yichang, with no city picked, and opens the near tab. */
    private AppDriver nearTabAt(double lat, double lng) {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setFirstStart(false);
        // Places the device at these coordinates, with this city name, before the app launches and
        // first asks for a position.
        AppDriver.locateAt(lat, lng, "宜昌市");
        CityHelper.getInstance().setSelectedCity(null);
        forgetLocationClient();
        app = new AppDriver().launch(StartActivity.class);
        while (app.dialog() != null) app.back();
        // Returns the driver, already on the near tab, so callers can chain further taps.
        return app.tap("附近");
    }

    /**
     * LocationHelper keeps one Baidu client made with the Application of the test that first located;
     * each test has a new Application (and device), so let this test's app make its own client.
     */
    private static void forgetLocationClient() {
        try {
            // Reads the private static instance field by reflection, stops the old client's
            // updates if there is one, then nulls the field so the next use creates a new client.
            java.lang.reflect.Field instance = LocationHelper.class.getDeclaredField("instance");
            instance.setAccessible(true);
            LocationHelper old = (LocationHelper) instance.get(null);
            if (old != null) old.stopLocation();
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // If the field cannot be found or set, setup fails here rather than letting the test
            // locate with an old client.
            throw new IllegalStateException(e);
        }
    }

    private AppDriver nearTab() {
        // The default spot for most tests; the expected order and distances below are measured
        // from it.
        return nearTabAt(30.6976, 111.2930);
    }

    /** The names of the near list's rows, top to bottom. */
    private List<String> rowNames() {
        RecyclerView list = (RecyclerView) app.find("near_park_list");
        List<String> names = new ArrayList<>();
        // Only children that are laid out are read, so rows past the screen edge would be left
        // out.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tv_near_park_name));
        }
        return names;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(String key) {
        return ((TextView) app.find(key)).getText().toString();
    }

    /** Taps the row of a list or grid (AdapterView) that shows this text. */
    private AppDriver tapItem(String text) {
        View row = app.find(text);
        if (row == null) throw new IllegalArgumentException("no row shown for " + text);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // The position and id let performItemClick call the list's item listener the same way a
        // real tap would.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return app.settle();
    }

    private static Store store() {
        return AppDriver.server().store();
    }

    private static Store.Lot lot(String id) {
        // An unknown id throws rather than returning null.
        for (Store.Lot l : store().lots) {
            if (l.id.equals(id)) return l;
        }
        throw new IllegalArgumentException(id);
    }

    /* ---------------- jobs ---------------- */

    @Test
    public void nearTabListsThePlacesNearestFirstWithFreeBerthsAndPriceAndOpensOne() {
        nearTab();
        assertEquals("宜昌市 当前位置附近", text("near_park_location"));
        // Rows must come nearest first from the default spot.
        assertEquals(Arrays.asList("国贸大厦停车场", "沿江大道", "夷陵广场充电站", "解放路", "东山大道", "万达广场停车场", "马家店路"),
                rowNames());
        View first = ((RecyclerView) app.find("near_park_list")).getChildAt(0);
        // The address line joins the address and the distance, 230 m for the first row.
        assertEquals("宜昌市西陵区东山大道    230m", text(first, R.id.tv_near_park_address));
        // Free berths over total, then the first-hour price.
        assertEquals("空位 120/120", text(first, R.id.tv_near_park_empty));
        assertEquals("首小时6元", text(first, R.id.tv_near_park_empty_state));

        app.tap("国贸大厦停车场");
        assertTrue(app.current() instanceof ParkBerthDetailActivitySub);
        assertEquals("国贸大厦停车场", text("tv_berth_name"));
        assertEquals("120", text("tv_berth_vacantnum"));
        assertEquals("120", text("tv_berth_totalnum"));
    }

    @Test
    public void searchingAPlaceShowsTheParksNearItAndKeepsItInTheHistory() {
        nearTab().tap("near_park_search");
        assertTrue(app.current() instanceof SearchActivity);
        assertTrue(app.screen().contains("暂无搜索记录"));

        // Typing alone lists suggestions, and both matching places must show.
        app.type("et_search", "夷陵");
        assertNotNull(app.find("夷陵广场"));
        assertNotNull(app.find("宜昌市中心医院"));
        tapItem("夷陵广场");

        // Choosing a suggestion returns to the main screen with the near tab centred on that
        // place, so another row comes first.
        assertTrue(app.current() instanceof MainActivity);
        assertEquals("夷陵广场 附近（点此回到当前位置）", text("near_park_location"));
        assertEquals("夷陵广场充电站", rowNames().get(0));
        List<SearchResultEntity> history = DbManager.getInstance(RuntimeEnvironment.getApplication())
                .getDataBase().query(SearchResultEntity.class);
        // Exactly one history entry, for the chosen place, is saved in the local database.
        assertEquals(1, history.size());
        assertEquals("夷陵广场", history.get(0).ploname);

        app.tap("near_park_search");
        assertNotNull(app.find("搜索历史"));
        // Picking the place from the history recentres the list just as the suggestion did.
        tapItem("夷陵广场");
        assertEquals("夷陵广场 附近（点此回到当前位置）", text("near_park_location"));

        // Tapping the location label goes back to the device's own position and the original
        // order.
        app.tap("near_park_location");
        assertEquals("当前位置附近", text("near_park_location"));
        assertEquals("国贸大厦停车场", rowNames().get(0));
    }

    @Test
    public void roadDetailShowsFreeBerthsAndChargeSchemesAndNavigatesThroughTheHost() {
        nearTab().tap("near_park_roads");
        assertTrue(app.current() instanceof AddrssListActivity);
        tapItem("解放路");

        assertTrue(app.current() instanceof BerthRoadDetailsActivity);
        assertEquals("12", text("tv_berth_vacantnum"));
        String screen = app.screen();
        assertTrue(screen, screen.contains("\"小型车收费标准\""));
        // The small-car text is S1001's price rule from the Store, quoted in the dump as a whole
        // text.
        assertTrue(screen, screen.contains("\"" + lot("S1001").pricerule + "\""));
        assertTrue(screen, screen.contains("\"大型车收费标准\""));
        assertTrue(screen, screen.contains("\"8元/小时\"")); // large cars pay the first hour twice
        assertTrue(screen, screen.contains("\"月卡车辆免费停放\""));

        app.tap("berth_destart_navegation");
        // The last intent handed to the host is the navigation request; its data holds the
        // destination as latitude and longitude to six places, with the comma URL-encoded.
        Intent navigation = app.handedToHost.get(app.handedToHost.size() - 1);
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertTrue(navigation.getDataString(), navigation.getDataString().contains("30.695100%2C111.283900"));

        app.tap("berth_delookmap");
        assertTrue(app.current() instanceof MapViewActivity);
    }

    @Test
    public void parkDetailShowsItsCostDetailAndMap() {
        nearTab().tap("国贸大厦停车场");
        assertEquals("宜昌市西陵区东山大道", text("tv_berth_address"));

        app.tap("tv_berth_cost");
        // The cost detail opens as a popup whose text starts with L1002's price rule; back must
        // close it and leave no extra window.
        assertTrue(app.screen(), app.screen().contains("popup (back closes it)\n        tv_pop_costdetail"));
        assertTrue(text("tv_pop_costdetail"), text("tv_pop_costdetail").startsWith(lot("L1002").pricerule));
        app.back();
        assertTrue(app.screen(), app.windows().isEmpty());

        app.tap("查看地图");
        assertTrue(app.current() instanceof MapViewActivity);
        // The map screen shows the park's coordinates as its destination.
        assertTrue(app.screen().contains("终点：30.698800, 111.295000"));
    }

    @Test
    public void chargingStationDetailShowsItsTagsAndPrices() {
        nearTab().tap("夷陵广场充电站");
        assertTrue(app.current() instanceof BerthChargeDetailsActivity);
        String screen = app.screen();
        for (String shown : new String[]{"快充1个", "慢充2个", "免停车费", "电费（慢充）", "1.20元/度", "电费（快充）", "1.50元/度"}) {
            // Each text is matched inside quotes so a label must appear whole, not as part of a
            // longer text.
            assertTrue(shown + "\n" + screen, screen.contains("\"" + shown + "\""));
        }
        assertEquals("3", text("tv_berth_vacantnum"));
    }

    @Test
    public void theNearestPlaceListShowsTheNearestOneAndOpensIt() {
        nearTab().tap("near_park_all");
        assertTrue(app.current() instanceof BenthListActivity);
        // No dialog may appear over the list screen.
        assertNull(app.dialog());
        app.tap("国贸大厦停车场");
        assertTrue(app.current() instanceof ParkBerthDetailActivitySub);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theParkLotScreensNearbyPlacesShowTheirRowsOnA640dpScreen() {
        // This qualifier replaces the class's tall screen with a 640 dp one, and the park-lot
        // screen reached from home must still give every row a real height.
        nearTab().tap("首页").tap("停车场").tap("park_lot_location");
        assertTrue(app.current() instanceof ParkingNearActivity);
        assertEquals(0, rowNames().indexOf("国贸大厦停车场")); // the rows are laid out on a 640 dp screen
        RecyclerView list = (RecyclerView) app.find("near_park_list");
        for (int i = 0; i < list.getChildCount(); i++) assertTrue(list.getChildAt(i).getHeight() > 0);
    }

    @Test
    public void selectingACityChangesTheAppsCity() {
        nearTab();
        // The city label starts as the located city.
        assertEquals("宜昌市", text("near_park_city"));
        app.tap("near_park_city");
        assertTrue(app.current() instanceof SelectCityActivity);
        assertEquals("宜昌市", text("tv_city_current"));
        assertNotNull(app.find("宜昌"));

        // Picking another city returns to the main screen and changes both the static cityName and
        // the near tab's label.
        tapItem("枝江");
        assertTrue(app.current() instanceof MainActivity);
        assertEquals("枝江", BasisActivity.cityName);
        assertEquals("枝江", text("near_park_city"));
    }

    /* ---------------- rules ---------------- */

    @Test
    public void theListFollowsTheLocationAndTheStandInsBerthsAndPrices() {
        // The old price is saved so finally can restore it after occupying one berth and making
        // the first hour free.
        Store.Lot road = lot("S1002");
        BigDecimal price = road.firstprice;
        road.berths.get(0).occupied = true;
        road.firstprice = BigDecimal.ZERO;
        try {
            nearTabAt(30.4260, 111.7605); // in Zhijiang
            List<String> names = rowNames();
            // From this position a different place is nearest.
            assertEquals("马家店路", names.get(0));
            View row = ((RecyclerView) app.find("near_park_list")).getChildAt(names.indexOf("沿江大道"));
            // One of 10 berths occupied leaves 9 free, a zero first-hour price shows the free
            // label, and a distant row's distance is given in km.
            assertEquals("空位 9/10", text(row, R.id.tv_near_park_empty));
            assertEquals("免费", text(row, R.id.tv_near_park_empty_state));
            assertTrue(text(row, R.id.tv_near_park_address).endsWith("km"));
            row = ((RecyclerView) app.find("near_park_list")).getChildAt(names.indexOf("夷陵广场充电站"));
            // A charging station shows its station label where a price would go.
            assertEquals("充电站", text(row, R.id.tv_near_park_empty_state));
        } finally {
            road.berths.get(0).occupied = false;
            road.firstprice = price;
        }
    }

    @Test
    public void emptyResultsAndAnEmptySearch() {
        // The lots are copied so they can be put back after clearing.
        List<Store.Lot> lots = new ArrayList<>(store().lots);
        store().lots.clear();
        try {
            nearTab();
            // With no lots the list is not on screen and an empty message shows; the roads entry
            // only raises a toast.
            assertNull(app.find("near_park_list"));
            assertTrue(app.screen().contains("附近暂无停车场"));
            app.tap("near_park_roads");
            assertEquals("附近暂无路段", ShadowToast.getTextOfLatestToast());
        } finally {
            store().lots.addAll(lots);
        }

        app.tap("near_park_search");
        // Submitting an empty search raises a toast with the search screen's default hint.
        app.enter("et_search");
        assertEquals(SearchActivity.defaultHint, ShadowToast.getTextOfLatestToast());

        app.type("et_search", "夷陵");
        tapItem("夷陵广场");
        // Clearing the history must empty both the screen list and the database table.
        app.tap("near_park_search").tap("清除搜索历史");
        assertTrue(app.screen().contains("暂无搜索记录"));
        assertTrue(DbManager.getInstance(RuntimeEnvironment.getApplication()).getDataBase()
                .query(SearchResultEntity.class).isEmpty());
    }
}
