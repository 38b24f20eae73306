/*
 * Robolectric tests that drive the app through an AppDriver against the in-memory Store from
 * AppDriver.server(). They cover charging at a pile that is typed in or scanned, with the fee paid
 * from the wallet, and the refusal of unknown and busy piles. They also cover the road and lot
 * screens for parking now, including locking, auto-pay and lot search. cleanState ends leftover
 * charges and stays, records list sizes, balance and autopay, sets a 200.00 balance and logs out.
 * closeApp uses those records to cut the lists back and restore the user. The helpers chain logIn,
 * then openScanner, then openPileInput, each asserting the screen it reaches, while text, describe
 * and isOn read views by id name.
 */
package com.lanlatro.epark;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.login.ui.activity.LoginActivity;
import com.lanlatro.epark.login.ui.activity.StartActivity;
import com.lanlatro.epark.parking.ui.activity.ScanActivity;
import com.lanlatro.epark.parking.ui.fragment.BarCodeScannerFragment;
import com.lanlatro.epark.trinity.home.ui.activity.ChargeDetailActivity;
import com.lanlatro.epark.trinity.home.ui.activity.ChargingActivity;
import com.lanlatro.epark.trinity.home.ui.activity.FastChargeActivity;
import com.lanlatro.epark.trinity.home.ui.activity.FastParkLotActivity;
import com.lanlatro.epark.trinity.home.ui.activity.ParkingActivity;
import com.lanlatro.epark.near.ui.activity.ParkingNearActivity;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.trinity.widget.SwitchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import parkservice.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Fast charge (typed or scanned pile, details, charging, stop) and parking now (road and lot orders). */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {
    /**
     * Phone of the seeded user: user() looks it up in the Store and logIn types it as the login
     * name.
     */
    private static final String PHONE = "13800000000";

    /**
     * Set only by logIn, so it stays null in a test that never opens the app, which is why
     * closeApp checks it.
     */
    private AppDriver app;

    /**
     * List sizes taken in cleanState; closeApp cuts each list back to them, removing whatever a
     * test appended at the end.
     */
    private int chargesBefore, ordersBefore, recordsBefore;
    private BigDecimal balanceBefore;
    private boolean autopayBefore;

    @Before
    public void cleanState() {
        // No charge or stay left running by another test; every pile free.
        long now = System.currentTimeMillis();
        // runningCharge returns the first charge with endtime 0, so a charge still open from
        // another test would be picked instead of this test's.
        for (Store.Charge ch : user().charges) {
            if (ch.endtime == 0) ch.endtime = now;
        }
        for (Store.Pile p : store().piles) p.busy = false;
        // Open stays (outtime 0) are left through the Store rather than just marked, so their
        // berths are freed too.
        for (Store.Order o : user().orders) {
            if (o.outtime == 0) store().leave(o.orderid, now);
        }
        // The baseline is read after leftovers are closed but before the balance is forced, so
        // closeApp restores the user's own balance, not 200.00.
        chargesBefore = user().charges.size();
        ordersBefore = user().orders.size();
        recordsBefore = user().records.size();
        balanceBefore = user().balance;
        autopayBefore = user().autopay;
        // A fixed starting wallet lets fee checks use exact numbers, e.g. 200.00 − 80.00 = 120.00.
        user().balance = new BigDecimal("200.00");
        logOut();
    }

    @After
    public void closeApp() {
        if (app != null) app.close();
        // leave the seeded user as it was for other tests (cars that entered here leave, freeing their berths)
        for (Store.Order o : user().orders.subList(ordersBefore, user().orders.size())) {
            store().leave(o.orderid, System.currentTimeMillis());
        }
        truncate(user().charges, chargesBefore);
        truncate(user().orders, ordersBefore);
        truncate(user().records, recordsBefore);
        user().balance = balanceBefore;
        user().autopay = autopayBefore;
        for (Store.Pile p : store().piles) p.busy = false;
        logOut();
    }

    /**
     * Removes from the end one item at a time; a list already at or below size is left as it is.
     */
    private static void truncate(java.util.List<?> list, int size) {
        while (list.size() > size) list.remove(list.size() - 1);
    }

    /**
     * Marks the first start as done and clears stored user data, token key, login flag and phone,
     * so the next launch starts logged out.
     */
    private static void logOut() {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setFirstStart(false);
        prefs.clearUserData(true);
        prefs.setTkey("");
        prefs.setLoggedIn(false);
        prefs.setUserPhone("");
    }

    // ---------------- jobs ----------------

    @Test
    public void aTypedPileShowsItsPricesThenChargesAndStopsPayingFromTheWallet() {
        // A known, free pile number enables the apply button without any other step.
        openPileInput().type("charge_group_edit_text", "8800103");
        assertTrue(app.find("apply_charge_btn").isEnabled());
        app.tap("下一步");

        assertTrue(app.current() instanceof ChargeDetailActivity);
        assertEquals("8800103", text("tx_charge_num"));
        assertEquals("直流快充", text("tx_charge_type"));
        assertEquals("60kW", text("tx_charge_power"));
        assertEquals("1.50", text("tx_charge_price_elec"));
        assertEquals("0.50", text("tx_charge_price_service"));

        app.tap("立即充电");
        assertTrue(app.current() instanceof ChargingActivity);
        // Only the charge just started can be open here, since cleanState closed every other one.
        Store.Charge running = runningCharge();
        assertNotNull(running);
        assertEquals("8800103", running.pile);
        assertTrue(store().pile("8800103").busy);
        // Only the yuan suffix is checked because the amount depends on elapsed time.
        assertTrue(app.screen(), text("fast_charge_amount").endsWith("元"));

        app.tap("结束充电");
        assertFalse(app.current() instanceof ChargingActivity);
        assertTrue(running.endtime > 0);
        assertFalse(store().pile("8800103").busy);
        // The toast shows money at two decimals, so a charge of 80 reads "80.00".
        assertEquals("充电已结束，支付" + running.money.setScale(2) + "元", ShadowToast.getTextOfLatestToast());
        assertEquals(new BigDecimal("200.00").subtract(running.money), user().balance);
    }

    @Test
    public void aScannedPileCodeShowsThePileBeforeCharging() throws java.io.IOException {
        openScanner();
        // The fragment is looked up by its tag so the test can hand it decoded results directly.
        BarCodeScannerFragment scanner = (BarCodeScannerFragment) ((FragmentActivity) app.current())
                .getSupportFragmentManager().findFragmentByTag("scan_fragment");
        // the camera decodes a pile's code
        Result code = new Result("https://pile.example/c?pileno=8800102", null, null, BarcodeFormat.QR_CODE);
        // settle lets the work posted by the decode run before the screen is checked.
        scanner.handleDecode(code, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 1f);
        app.settle();

        assertTrue(app.current() instanceof ChargeDetailActivity);
        assertEquals("8800102", text("tx_charge_num"));
        assertEquals("交流慢充", text("tx_charge_type"));
        assertEquals("1.20", text("tx_charge_price_elec"));
        // Opening the details alone starts no charge.
        assertEquals(null, runningCharge());

        // back on the scanner, a picked picture with no code fails instead of opening that pile again
        app.back();
        // A plain 64×64 PNG carries no code, so decoding the picked file must fail and leave the
        // scanner showing.
        java.io.File blank = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "blank.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(blank)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        scanner.decodeImage(blank.getPath());
        app.settle();
        assertTrue(app.screen(), app.current() instanceof ScanActivity);
        assertEquals(" 扫描失败,请重新扫描!", ShadowToast.getTextOfLatestToast());
        // After that failure a camera code is still accepted immediately.
        scanner.handleDecode(code, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 1f);
        app.settle();
        assertTrue(app.screen(), app.current() instanceof ChargeDetailActivity);   // the camera's codes are taken at once
        app.back();
        // Leaving for manual input and coming back shows the scanner again, and it must still take
        // codes.
        app.tap("layout_manual_input").back();        // shown again, the scanner takes the camera's codes
        scanner.handleDecode(code, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 1f);
        app.settle();
        app.tap("立即充电");
        assertTrue(app.current() instanceof ChargingActivity);
        assertEquals("8800102", runningCharge().pile);
    }

    @Test
    public void parkingNowShowsTheRunningRoadOrderInBothPagers() {
        // Two road orders for the same plate: berth 100102 entered ten minutes ago, berth 100202
        // one minute ago.
        store().enter(user(), "S1001", "100102", "鄂E12345", System.currentTimeMillis() - 10 * 60000);
        Store.Order second = store().enter(user(), "S1002", "100202", "鄂E12345", System.currentTimeMillis() - 60000);
        logIn().tap("item_home_head_fast_park");

        assertTrue(app.current() instanceof ParkingActivity);
        String top = describe("parking_pager_top");
        assertTrue(top, top.contains("解放路"));
        assertTrue(top, top.contains("100102"));
        assertTrue(top, top.contains("鄂E12345"));
        assertTrue(app.find("parking_pager_bottom").isShown());

        // the second order ends while its page shows: both pagers drop it
        ((android.support.v4.view.ViewPager) app.find("parking_pager_top")).setCurrentItem(1);
        // Leaving at its own intime gives the stay zero length.
        store().leave(second.orderid, second.intime);
        // Advancing 30 s triggers the periodic reload that must drop the ended order.
        app.wait(Duration.ofSeconds(30));                  // the screen reloads its orders every 30 s
        top = describe("parking_pager_top");
        assertFalse(app.screen(), top.contains("100202"));
        assertTrue(top, top.contains("100102"));
    }

    @Test
    public void theParkLotScreenShowsLotOrdersAndLocksAndUnlocksOne() {
        // A lot order has an empty berth and is three hours old here.
        Store.Order order = store().enter(user(), "L1001", "", "鄂E12345", System.currentTimeMillis() - 3 * 3600000);
        logIn().tap("item_home_head_park_lot");

        assertTrue(app.current() instanceof FastParkLotActivity);
        String top = describe("park_list_pager_top");
        assertTrue(top, top.contains("万达广场停车场"));
        assertTrue(top, top.contains("鄂E12345"));
        assertFalse(describe("park_list_pager_bottom").contains("余额不足"));   // the wallet's 200.00 covers it

        assertFalse(isOn("park_list_lock_switch"));
        app.tap("park_list_lock_switch");
        // The order's lock flag is "1" when locked and "0" when unlocked.
        assertEquals("1", order.orderlock);
        assertTrue(isOn("park_list_lock_switch"));
        app.tap("park_list_lock_switch");
        assertEquals("0", order.orderlock);
        assertFalse(isOn("park_list_lock_switch"));

        // Reopening the screen reloads the orders, so the shortage notice appears for the new
        // balance.
        user().balance = new BigDecimal("1.00");            // less than three hours cost
        app.back().tap("item_home_head_park_lot");
        assertTrue(app.screen(), describe("park_list_pager_bottom").contains("余额不足，离场前请先充值"));
    }

    @Test
    public void theAutoPaySwitchOfTheParkLotScreenSetsAutoPay() {
        store().enter(user(), "L1001", "", "鄂E12345", System.currentTimeMillis() - 3600000);
        logIn().tap("item_home_head_park_lot");
        // Forced false after the screen opened, so the first tap is expected to turn auto-pay on
        // and the second to turn it off.
        user().autopay = false;

        app.tap("park_list_pay_switch");
        assertTrue(user().autopay);
        assertTrue(isOn("park_list_pay_switch"));
        app.tap("park_list_pay_switch");
        assertFalse(user().autopay);
        assertFalse(isOn("park_list_pay_switch"));
    }

    @Test
    public void theParkLotScreenSearchesLotsAndOpensTheNearbyPlaces() {
        logIn().tap("item_home_head_park_lot");
        app.type("park_lot_search", "国贸");
        // Pressing enter runs the search, which must keep the matching lot and drop the other one.
        app.enter("park_lot_search");
        String list = describe("park_list_recycler_view");
        assertTrue(list, list.contains("国贸大厦停车场"));
        assertFalse(list, list.contains("万达广场停车场"));

        app.tap("park_lot_location");
        assertTrue(app.current() instanceof ParkingNearActivity);
    }

    // ---------------- rules ----------------

    @Test
    public void theFeeIsPricePlusServiceFeePerKwh() {
        openPileInput().type("charge_group_edit_text", "8800103").tap("下一步").tap("立即充电");
        // an hour at 60 kW fills the 40 kWh left in the battery: 40 x (1.50 + 0.50)
        runningCharge().starttime -= 3600000;
        app.wait(Duration.ofSeconds(5));
        // The regex strips a trailing run of zeros after the point, so "40", "40.0" and "40.00"
        // all compare as "40".
        assertEquals("40", text("fast_charge_degree").replaceAll("\\.0+$", ""));
        assertEquals("80.00元", text("fast_charge_amount"));

        app.tap("结束充电");
        assertEquals("充电已结束，支付80.00元", ShadowToast.getTextOfLatestToast());
        // BigDecimal.equals also compares scale, so the balance must come out as 120.00, not 120.
        assertEquals(new BigDecimal("120.00"), user().balance);
    }

    @Test
    public void unknownAndBusyPilesCannotBeChosen() {
        // An unknown number shows a toast as soon as it is typed and keeps the button disabled.
        openPileInput().type("charge_group_edit_text", "9999999");
        assertEquals("充电桩不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(app.find("apply_charge_btn").isEnabled());

        // The pile is marked busy in the Store directly, before its number is typed.
        store().pile("8800101").busy = true;
        app.type("charge_group_edit_text", "8800101");
        assertEquals("该充电桩正在使用中", ShadowToast.getTextOfLatestToast());
        assertFalse(app.find("apply_charge_btn").isEnabled());
        // A refused pile leaves the input screen open.
        assertTrue(app.current() instanceof FastChargeActivity);
    }

    // ---------------- helpers ----------------

    private static Store store() {
        return AppDriver.server().store();
    }

    private static Store.User user() {
        return store().userByPhone(PHONE);
    }

    /**
     * Returns the first charge with no end time, or null when nothing is charging.
     */
    private static Store.Charge runningCharge() {
        for (Store.Charge ch : user().charges) {
            if (ch.endtime == 0) return ch;
        }
        return null;
    }

    /** From the app's start: a shortcut asks for the login; the user logs in and is back on the home tab. */
    private AppDriver logIn() {
        // Dialogs shown at start are dismissed with back until none remains.
        app = new AppDriver().launch(StartActivity.class);
        while (app.dialog() != null) app.back();
        // While logged out, the fast-charge shortcut leads to the login screen instead of the
        // scanner.
        app.tap("item_home_head_fast_charge");
        assertTrue(app.current() instanceof LoginActivity);
        app.type("login_name", PHONE).type("login_pw", "123456").tap("login_btn");
        assertTrue(app.current() instanceof MainActivity);
        return app;
    }

    private AppDriver openScanner() {
        // Once logged in, the same shortcut opens the scanner.
        logIn().tap("item_home_head_fast_charge");
        assertTrue(app.current() instanceof ScanActivity);
        return app;
    }

    private AppDriver openPileInput() {
        openScanner().tap("layout_manual_input");
        assertTrue(app.current() instanceof FastChargeActivity);
        assertEquals("输入编号", text("head_title"));
        // The button starts disabled until a valid pile number is typed.
        assertFalse(app.find("apply_charge_btn").isEnabled());
        return app;
    }

    /** Whether the switch with that id shows "on" (the widget draws its state and offers no getter). */
    private boolean isOn(String id) {
        return ((SwitchView) app.find(id)).isChecked();
    }

    private String text(String id) {
        // Fails with a ClassCastException if the view with that id is not a TextView.
        return ((TextView) app.find(id)).getText().toString();
    }

    /** The texts shown inside the view with that id, one a line. */
    private String describe(String id) {
        StringBuilder out = new StringBuilder();
        collect(app.find(id), out);
        return out.toString();
    }

    private static void collect(android.view.View v, StringBuilder out) {
        // A missing view or a view that is not shown adds nothing, and neither do its children.
        if (v == null || !v.isShown()) return;
        // Text views are appended in depth-first order, parents before their children.
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
