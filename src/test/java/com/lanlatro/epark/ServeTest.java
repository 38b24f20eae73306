/*
 * Robolectric tests that drive the app from StartActivity into the car-service screens through an
 * AppDriver, tapping by shown text or by view id name and then checking the current activity and
 * what it displays. openServices launches the app and backs out of any dialogs, then opens the
 * service tab and its head button; each test starts there and walks kinds, merchant lists,
 * merchant details and service pages. The shared field app holds the driver and is closed after
 * every test. Texts are read by walking only visible views, so hidden screens don't feed the
 * assertions.
 */
package com.lanlatro.epark;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.login.ui.activity.StartActivity;
import com.lanlatro.epark.near.ui.activity.ParkingNearActivity;
import com.lanlatro.epark.parking.ui.activity.zz.CarLifeDetailActivity;
import com.lanlatro.epark.parking.ui.activity.zz.ParkCarLifeService;
import com.lanlatro.epark.parking.ui.activity.zz.ParkRoadList;
import com.lanlatro.epark.parking.ui.activity.zz.RefreshCarLifeOneListActivity;
import com.lanlatro.epark.serve.ui.activity.CarCheerActivity;
import com.lanlatro.epark.serve.ui.activity.CarIllegalActivity;
import com.lanlatro.epark.serve.ui.activity.CarInsuranceActivity;
import com.lanlatro.epark.serve.ui.activity.CarWashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car services from the service tab: the kinds, a kind's merchants, one merchant, the service pages. */
@RunWith(RobolectricTestRunner.class)
public class ServeTest {
    /**
     * Set only by openServices; it stays null if a test fails before launching, which is why
     * closeApp checks it.
     */
    private AppDriver app;

    @Before
    public void start() {
        // Clears the first-start flag so StartActivity goes to MainActivity instead of the guide,
        // as StartTest's laterStartsGoStraightToMain shows.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setFirstStart(false);
    }

    @After
    public void closeApp() {
        if (app != null) app.close();
    }

    // ---------------- jobs ----------------

    @Test
    public void theServicesListByKindAndAMerchantShowsItsPicturesAndHandsItsPhoneToTheDialer() {
        openServices();
        // The visible texts of the list, one per line; contains is used so row order is not
        // asserted, and passing the whole text as the message shows every row on failure.
        String kinds = texts(app.find("rv_car_life"));
        for (String kind : new String[]{"洗车", "油卡充值", "违章查询", "车险", "保养", "路内停车"}) {
            assertTrue(kinds, kinds.contains(kind));
        }

        // Tapping a kind opens its merchant list, which reuses the rv_car_life id.
        app.tap("洗车");
        assertTrue(app.current() instanceof RefreshCarLifeOneListActivity);
        String merchants = texts(app.find("rv_car_life"));
        assertTrue(merchants, merchants.contains("沿江自助洗车"));
        assertTrue(merchants, merchants.contains("洁车坊洗车店"));
        assertTrue(merchants, merchants.contains("营业时间 08:00-20:00"));

        app.tap("洁车坊洗车店");
        assertTrue(app.current() instanceof CarLifeDetailActivity);
        assertEquals("洁车坊洗车店", text("tx_store_name"));
        // Only the start of the location is compared, so anything shown after the address doesn't
        // fail the test.
        assertTrue(text("tx_store_loc").startsWith("宜昌市西陵区解放路18号"));
        assertEquals("08:00-20:00", text("tx_time"));
        assertEquals("普通洗车25元，精洗60元，会员八折", text("tx_car_life_content"));
        // The detail banner must page through exactly two pictures, counted from its ViewPager's
        // adapter.
        assertEquals(2, bannerPages());

        app.find("tx_car_life_tel").performClick();
        // getNextStartedActivity takes the next intent started through the application and gives
        // null if none was started, hence the null check.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The merchant's phone reaches the dialer as a tel: URI, not as a direct call.
        assertEquals("tel:0717-6000001", dial.getData().toString());
    }

    @Test
    public void theWashFuelCardOffenceAndInsuranceServicesOpenTheirOwnPages() {
        // openServices returns the driver so taps can chain; head_right_tv on a merchant list
        // opens that kind's own service page.
        openServices().tap("洗车").tap("head_right_tv");
        assertTrue(app.current() instanceof CarWashActivity);
        assertEquals("洗车", text("head_title"));
        assertTrue(app.find("head_right_search").isShown());
        // Two backs: the service page goes back to the merchant list and the list goes back to the
        // kinds, so the next kind can be tapped.
        app.tap("back_btn").tap("back_btn");

        app.tap("油卡充值");
        assertTrue(texts(app.find("rv_car_life")).contains("东山大道加油站"));
        app.tap("head_right_tv");
        assertTrue(app.current() instanceof CarCheerActivity);
        assertEquals("油卡充值", text("head_title"));
        app.tap("back_btn").tap("back_btn");

        app.tap("违章查询");
        assertTrue(texts(app.find("rv_car_life")).contains("西陵区交警服务站"));
        app.tap("head_right_tv");
        assertTrue(app.current() instanceof CarIllegalActivity);
        assertEquals("违章", text("head_title"));
        assertTrue(app.find("head_add").isShown());
        app.tap("back_btn").tap("back_btn");

        app.tap("车险").tap("head_right_tv");
        assertTrue(app.current() instanceof CarInsuranceActivity);
        // The insurance page shows its service points in its own rv_car_life list.
        assertTrue(texts(app.find("rv_car_life")).contains("西陵车险服务点"));
    }

    // ---------------- rules ----------------

    @Test
    public void aServiceNotOpenedYetSaysSoAndRoadParkingOpensItsMenu() {
        // A kind that isn't open yet only shows a toast and leaves the kinds screen in place.
        openServices().tap("保养");
        assertEquals("该服务即将开通，敬请期待", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof ParkCarLifeService);

        app.tap("路内停车");
        assertTrue(app.current() instanceof ParkRoadList);
        // The menu is read from the whole window's decor view, since its items aren't in one list.
        String menu = texts(app.current().getWindow().getDecorView());
        for (String item : new String[]{"去停车", "代人缴费", "欠费补缴", "停车记录"}) {
            assertTrue(menu, menu.contains(item));
        }
        app.tap("rl_to_park");
        assertTrue(app.current() instanceof ParkingNearActivity);
    }

    // ---------------- helpers ----------------

    /** From the app's start: the service tab, then its head button. */
    private AppDriver openServices() {
        app = new AppDriver().launch(StartActivity.class);
        while (app.dialog() != null) app.back();
        // Dialogs are dismissed with back before tapping the "服务" tab, since they would otherwise
        // cover the tabs.
        app.tap("服务").tap("head_right_tv");
        assertTrue(app.current() instanceof ParkCarLifeService);
        return app;
    }

    /**
     * Counts the pages of the first ViewPager among the banner's direct children; it gives 0 when
     * no child is a ViewPager and doesn't search deeper.
     */
    private int bannerPages() {
        ViewGroup banner = (ViewGroup) app.find("car_life_banner");
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                return ((ViewPager) banner.getChildAt(i)).getAdapter().getCount();
            }
        }
        return 0;
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** The texts shown inside a view, one a line. */
    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (v == null || !v.isShown()) return;
        // Subclasses of TextView, such as buttons, add their text too; a text view that is also a
        // group would still be walked below.
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
