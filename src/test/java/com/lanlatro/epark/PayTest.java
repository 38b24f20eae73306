/*
 * Robolectric tests drive the parking app screen by screen through an AppDriver. They seed and
 * read the Store from AppDriver.server() to set up users, plates and orders, and afterwards check
 * balances and order state. Helpers build accounts with a balance and verified plates, put a car
 * at a berth with chosen entry and exit times, and draw QR pictures for the scan flow. Each test
 * seeds the store first, then calls loggedIn, which sets the app field that closeApp shuts after
 * the test. The first group walks whole jobs; the second checks plate format, the three-plate
 * limit and a balance too small to buy time.
 */
package com.lanlatro.epark;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.login.ui.activity.StartActivity;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.parking.presenter.CarBindPresenter;
import com.lanlatro.epark.parking.ui.activity.AutonomyPayPostActivity;
import com.lanlatro.epark.parking.ui.activity.BackPayDetailsActivityNew;
import com.lanlatro.epark.parking.ui.activity.BindCarPlateActivityNew;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.parking.ui.activity.LocalPhotoSelectorActivity;
import com.lanlatro.epark.parking.ui.activity.PayResultActivity;
import com.lanlatro.epark.parking.ui.activity.PayResultCountDownActivity;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.parking.ui.activity.RechargeSubActivity;
import com.lanlatro.epark.parking.ui.activity.ScanActivity;
import com.lanlatro.epark.parking.ui.activity.ScanParkDetailActivity;
import com.lanlatro.epark.parking.ui.activity.WalletActivity;
import com.lanlatro.epark.wxapi.WXPayHelper;
import com.lanlatro.epark.parking.ui.activity.VeriCarPlateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import parkservice.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plates, quick parking, paying, wallet, scanning, arrears and lot orders. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Driver of the running app, assigned only by loggedIn and closed after each test.
     */
    private AppDriver app;

    /**
     * Runs after every test, including failed ones, so the next test starts from a fresh launch.
     */
    @After
    public void closeApp() {
        // A test that failed before loggedIn leaves the field null, hence the check.
        if (app != null) app.close();
    }

    private static Store store() {
        return AppDriver.server().store();
    }

    /** Starts the app (no guide), logged out, and logs in through the mine tab as the given phone. */
    private AppDriver loggedIn(String phone) {
        // The preferences are set before launch so that StartActivity reads them: no guide, no
        // session left by an earlier test, and the same default pay type every time.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setFirstStart(false);
        DialogHelper.handleLogout(RuntimeEnvironment.getApplication());
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setDefaultPayType("2");
        app = new AppDriver().launch(StartActivity.class);
        while (app.dialog() != null) app.back();
        // The password matches the one newUser gives every account.
        app.tap("我的").tap("未登录").type("login_name", phone).type("login_pw", "123456").tap("login_btn");
        return app;
    }

    /** Types a plate on the plate keyboard, key by key (the province first). */
    private void typePlate(String plate) {
        // Each character is tapped as its own key label; callers here leave out the first
        // character of the plate, and the bound plate comes back with 鄂 in front.
        for (char c : plate.toCharArray()) app.tap(String.valueOf(c));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Quick parking: opens the pay types (the last one used is kept, here 离场后缴费) and picks buying time. */
    private void buyTime() {
        // Tapping the pay-type box opens the choices; picking 购买停车时长 switches the screen to buying
        // time.
        app.tap("cb_pay_type").tap("购买停车时长");
    }

    /**
     * Counter shared by all tests in the class, so each account gets a distinct id, phone and set
     * of plates even though every user is added to the same store.
     */
    private static int users;

    /** A new account in the stand-in (password 123456) with a wallet balance and bound, verified plates. */
    private static Store.User newUser(String balance, int plates) {
        Store.User u = new Store.User();
        // Example: the 12th account gets id PAY12, phone 17700000012 and nickname 车主12; the format
        // keeps phones at eleven digits up to 9999 accounts.
        int n = ++users;
        u.id = "PAY" + n;
        u.phone = String.format("1770000%04d", n);
        u.password = "e14fcd72fc01736928c70c08a0328de5";
        u.nickname = "车主" + n;
        // The balance keeps the scale of the given string, which matters to the equality asserts:
        // "50" stays scale 0, while "47.00" needs scale 2.
        u.balance = new BigDecimal(balance);
        for (int i = 0; i < plates; i++) {
            Store.Plate p = new Store.Plate();
            p.carnumber = plateOf(u, i);
            p.bindtime = System.currentTimeMillis();
            // Plates start verified, so tests that only list or use them skip the verification
            // screen.
            p.verified = true;
            u.plates.add(p);
        }
        store().users.add(u);
        return u;
    }

    /** The i-th plate made up for a test user, e.g. 鄂F10013. */
    private static String plateOf(Store.User u, int i) {
        // Drops the three-letter id prefix and pads the number to four digits, then appends the
        // plate index: PAY7 with i = 0 gives 鄂F00070, and PAY1001 with i = 3 gives 鄂F10013.
        return "鄂F" + String.format("%04d", Integer.parseInt(u.id.substring(3))) + i;
    }

    private AppDriver loggedIn(Store.User u) {
        return loggedIn(u.phone);
    }

    /** A car of the user that parked at a road berth from minutesAgo, and left leftAgo minutes ago (-1: still there). */
    private static Store.Order parked(Store.User u, String lot, String berth, int minutesAgo, int leftAgo) {
        long now = System.currentTimeMillis();
        // Uses the user's first plate, so the user needs at least one; minutesAgo * 60_000L is
        // worked out in long milliseconds.
        Store.Order o = store().enter(u, lot, berth, u.plates.get(0).carnumber, now - minutesAgo * 60_000L);
        // A negative leftAgo skips leave, so the order stays open. For example, 180 and 120 give a
        // car that entered three hours ago and left two hours ago, one hour parked.
        if (leftAgo >= 0) store().leave(o.orderid, now - leftAgo * 60_000L);
        return o;
    }

    /**
     * Plate numbers in binding order, read straight from the store to compare with what the
     * screens did.
     */
    private static List<String> plates(Store.User u) {
        List<String> list = new ArrayList<>();
        for (Store.Plate p : u.plates) list.add(p.carnumber);
        return list;
    }

    /* ---------------- jobs ---------------- */

    @Test
    public void platesAreListedBoundWithTheKeyboardAndUnbound() {
        Store.User u = newUser("0", 1);
        loggedIn(u).tap("绑定车牌").tap("添加车牌");
        assertTrue(app.current() instanceof BindCarPlateActivityNew);
        assertNotNull(app.find(plateOf(u, 0)));

        String plate = plateOf(u, 1);
        // The list's add entry opens the plate keyboard.
        app.tap("view_car_list_add");
        typePlate(plate.substring(1));
        app.tap("btn_add_car");
        assertEquals("绑定成功", toast());
        assertNotNull(app.find(plate));
        assertEquals(java.util.Arrays.asList(plateOf(u, 0), plate), plates(u));
        // Going back to 我的车辆 checks that the list there reloads the new plate, then 添加车牌 returns
        // to the binding screen.
        app.back();                                   // 我的车辆 lists the plate bound
        assertNotNull(app.screen(), app.find(plate));
        app.tap("添加车牌");

        // Tapping the plate selects it for the unbind action.
        app.tap(plate).tap("解绑");
        assertEquals("解绑成功", toast());
        assertNull(app.find(plate));
        assertEquals(java.util.Collections.singletonList(plateOf(u, 0)), plates(u));
        app.back();
        // The screen dump is the failure message, so a failing assert shows what was on screen.
        assertNull(app.screen(), app.find(plate));
    }

    @Test
    public void aPlateHeldByAnotherUserIsVerifiedThenMoves() {
        Store.User u = newUser("0", 1);
        loggedIn(u).tap("绑定车牌").tap("添加车牌").tap("view_car_list_add");
        // 鄂E66666 is not among the plates newUser made, so binding it is not a plain add; the test
        // expects the verification screen instead.
        typePlate("E66666");
        Activity bind = app.current();
        app.tap("btn_add_car");
        assertTrue(app.screen(), app.current() instanceof VeriCarPlateActivity);
        app.type("et_frame_num", "184847").type("et_engine_num", "C21848");
        Activity verify = app.current();
        app.tap("btn_veri_car");
        // Lets pending work finish before the store and the current screen are checked.
        app.settle();
        assertTrue(plates(u).contains("鄂E66666"));
        assertTrue(app.current() instanceof BindCarPlateActivityNew);
        assertNotNull(app.screen(), app.find("鄂E66666"));
    }

    @Test
    public void quickParkingBuysTimeFromTheWalletAndTheOrderRuns() {
        Store.User u = newUser("50", 1);
        loggedIn(u).tap("首页").tap("item_home_head_fast_park");
        assertTrue(app.current() instanceof FastParkActivity);
        app.type("group_edit_text", "100306");
        buyTime();
        // One step up on the hour picker selects one hour.
        app.tap("+");
        assertNotNull(app.find("1小时"));
        assertEquals("3.00", text("tx_money_need_pay"));   // 东山大道: first hour 3 元
        // the car types, the hour picker, the pay way and the amount scroll inside sc_fast_park
        android.view.View scroll = app.find("sc_fast_park");
        for (String key : new String[]{"小型车", "hourTime", "购买停车时长", "tx_money_need_pay"}) {
            android.view.View v = app.find(key);
            while (v != null && v != scroll) v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null;
            assertNotNull(key + " outside sc_fast_park", v);
        }
        app.tap("parking_apply_park_btn");

        assertTrue(app.screen(), app.current() instanceof PayResultCountDownActivity);
        assertNotNull(app.find("支付成功"));
        // BigDecimal.equals also compares scale, so the expected value is written as 47.00 and not
        // as 47.
        assertEquals(new BigDecimal("47.00"), u.balance);
        Store.Order o = u.orders.get(u.orders.size() - 1);
        assertEquals("100306", o.berthcode);
        // An outtime of 0 means the car has not left.
        assertEquals(0, o.outtime);
        // compareTo ignores scale, so 3.00 matches a paid amount of 3 or 3.000.
        assertEquals(0, new BigDecimal("3.00").compareTo(o.paid));
        // Paid time runs an hour from purchase; 50 minutes leaves slack for the time the test
        // itself takes.
        assertTrue(o.paiduntil > System.currentTimeMillis() + 50 * 60_000L);
    }

    /** From the home screen: scan, pick the gallery picture of the order's QR code; its detail opens. */
    private void scanFromAlbum(Store.Order o) {
        // The picture goes into the gallery before the scanner opens, so the album lists exactly
        // one image, hence 全部图片(1).
        app.pick(qrPicture("https://park.example/scan?orderid=" + o.orderid, o.orderid + ".png"));
        app.tap("首页").tap("home_scan");
        assertTrue(app.current() instanceof ScanActivity);
        app.tap("iv_album");
        assertTrue(app.current() instanceof LocalPhotoSelectorActivity);
        app.tap("全部图片(1)").tap(o.orderid + ".png");
        assertTrue(app.screen(), app.current() instanceof ScanParkDetailActivity);
    }

    @Test
    public void aScannedPictureOpensTheOrderWhichIsPaidFromTheWallet() {
        Store.User u = newUser("50", 1);
        // 119 minutes are two started hours, so 4.50 is due and 50 minus 4.50 leaves 45.50.
        Store.Order o = parked(u, "S1003", "100303", 119, -1);   // 2 started hours at 东山大道: 3 + 1.5 元
        // The id is changed before scanFromAlbum, so the QR text carries the new id.
        o.orderid = "P10000024";   // its clean QR escapes zxing's finder-pattern search: read as a picture of the code alone
        loggedIn(u);
        scanFromAlbum(o);
        String screen = app.screen();
        // The detail screen must show both the plate and the berth of the scanned order.
        assertTrue(screen, screen.contains(u.plates.get(0).carnumber) && screen.contains("100303"));
        app.tap("btn_scan_detail_submit");
        assertTrue(app.screen(), app.current() instanceof PayResultCountDownActivity);
        assertEquals(new BigDecimal("45.50"), u.balance);
        assertEquals(0, new BigDecimal("4.50").compareTo(o.paid));
    }

    @Test
    public void payScreenCountsDownRefusesAShortBalanceAndTheChannelStaysUnpaid() {
        // A balance of 1.00 is below the 4.50 due for two started hours, so paying opens the pay
        // screen instead of charging the wallet directly.
        Store.User u = newUser("1.00", 1);
        Store.Order o = parked(u, "S1003", "100304", 119, -1);
        loggedIn(u);
        scanFromAlbum(o);
        app.tap("btn_scan_detail_submit");
        assertTrue(app.screen(), app.current() instanceof PaySubActivity);
        assertEquals("¥4.50", text("pay_money_tv"));
        // The countdown text starts with 00:14:, meaning less than fifteen minutes are left, and
        // the seconds vary.
        assertTrue(app.screen(), app.screen().contains("cv_countdownViewTest CountdownView 00:14:"));   // 15 minutes to pay
        assertEquals("1.00元", text("balance_money_tv"));
        app.tap("pay_btn");                                      // the wallet alone does not cover it
        assertTrue(app.current() instanceof PaySubActivity);
        app.tap("支付宝").tap("pay_btn");                          // the channel stand-in answers unpaid
        assertTrue(app.current() instanceof PayResultActivity);
        // After the failed channel payment, the balance and the order's paid amount must both stay
        // untouched.
        assertNotNull(app.find("支付失败"));
        assertEquals(new BigDecimal("1.00"), u.balance);
        assertEquals(0, o.paid.signum());
    }

    @Test
    public void anArrearsBillIsShownAndPaid() {
        Store.User u = newUser("50", 1);
        // 180 and 120 minutes ago make one parked hour, charged 4.00, so 46.00 remains.
        Store.Order o = parked(u, "S1001", "100106", 180, 120);   // one hour at 解放路: 4 元
        loggedIn(u).tap("首页").tap("欠费补缴");
        app.tap("解放路");
        assertTrue(app.current() instanceof BackPayDetailsActivityNew);
        assertEquals("4.00元", text("backde_price"));
        app.tap("backde_btn").tap("pay_btn");
        assertTrue(app.current() instanceof PayResultCountDownActivity);
        assertEquals(new BigDecimal("46.00"), u.balance);
        // Paying the arrears closes the order.
        assertTrue(o.closed);
    }

    @Test
    public void walletShowsTheBalanceAndRechargeWaitsForThePayChannel() {
        Store.User u = newUser("50", 1);
        loggedIn(u).tap("我的").tap("我的钱包");
        assertTrue(app.screen(), app.current() instanceof WalletActivity);
        assertEquals("50.00", text("wallet_balance"));
        app.tap("wallet_btn");
        assertTrue(app.current() instanceof RechargeSubActivity);
        app.tap("100元").tap("recharge_btn");
        assertEquals("支付未完成", toast());
        // The balance came from the string "50" and never changed, so the expected value keeps
        // scale 0.
        assertEquals(new BigDecimal("50"), u.balance);
        app.wait(java.time.Duration.ofSeconds(3));   // the button is locked a while against double taps
        // The channel flag is static; finally resets it even if the tap throws, so later tests see
        // the unpaid channel again.
        WXPayHelper.setChannelPaid(true);
        try {
            app.tap("recharge_btn");
        } finally {
            WXPayHelper.setChannelPaid(false);
        }
        assertEquals("充值成功", toast());
        // A 100 元 recharge on top of 50 gives 150.00.
        assertEquals(new BigDecimal("150.00"), u.balance);
        assertTrue(app.screen(), app.current() instanceof WalletActivity);
        assertEquals("150.00", text("wallet_balance"));
        app.tap("明细");                                          // the wallet's history
        String screen = app.screen();
        // The history must list the 100.00 recharge.
        assertTrue(screen, screen.contains("100.00"));
    }

    @Test
    public void aRoadOrderOpenedByItsIdIsShownAndPaid() {
        Store.User u = newUser("50", 1);
        // One parked hour at 沿江大道 costs 4.00, leaving 46.00 and closing the order.
        Store.Order o = parked(u, "S1002", "100206", 180, 120);   // one hour at 沿江大道: 4 元
        loggedIn(u).tap("我的");
        // In this city the coupon list's 立即使用 only tells "您当前正在停车"; the screen is opened by the
        // order id the way the other cities' coupon route opens it.
        app.current().startActivity(new Intent(app.current(), AutonomyPayPostActivity.class).putExtra("orderid", o.orderid));
        app.settle();
        assertTrue(app.screen(), app.current() instanceof AutonomyPayPostActivity);
        assertEquals("100206", text("tx_auto_berth"));
        assertEquals(u.plates.get(0).carnumber, text("tx_auto_plate_num"));
        assertEquals("4.00元", text("tx_auto_should_pay"));
        app.tap("btn_atuo_pay");
        assertTrue(app.current() instanceof PayResultCountDownActivity);
        assertEquals(new BigDecimal("46.00"), u.balance);
        assertTrue(o.closed);
    }

    /* ---------------- rules ---------------- */

    @Test
    public void plateFormatAndTheLimitOfThreePlates() {
        assertTrue(CarBindPresenter.isPlateValid("鄂A12345", false));
        assertFalse(CarBindPresenter.isPlateValid("鄂AI2345", false));
        assertFalse(CarBindPresenter.isPlateValid("鄂A123456", false));
        assertTrue(CarBindPresenter.isPlateValid("鄂A123456", true));

        // With three plates already bound, the add entry must show the limit text and be disabled.
        Store.User u = newUser("0", 3);
        loggedIn(u).tap("绑定车牌").tap("添加车牌");
        TextView add = (TextView) app.find("view_car_list_add");
        assertEquals("最多只能绑定3个车牌", add.getText().toString());
        assertFalse(add.isEnabled());
    }

    @Test
    public void buyingMoreThanTheBalanceIsRefused() {
        // With 1.00 in the wallet, buying time is refused before any order exists, so both the
        // balance and the order list stay as they were.
        Store.User u = newUser("1.00", 1);
        loggedIn(u).tap("首页").tap("item_home_head_fast_park").type("group_edit_text", "100305");
        buyTime();
        app.tap("parking_apply_park_btn");
        assertEquals("余额不足，请先充值", toast());
        assertTrue(app.current() instanceof FastParkActivity);
        assertEquals(new BigDecimal("1.00"), u.balance);
        assertTrue(u.orders.isEmpty());
    }

    private String text(String id) {
        // Throws ClassCastException if the view found is not a TextView.
        return ((TextView) app.find(id)).getText().toString();
    }

    /** A QR code picture holding text, saved in the app's files. */
    private static java.io.File qrPicture(String text, String name) {
        try {
            // The 300 by 300 size makes each matrix cell one bitmap pixel.
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
            for (int x = 0; x < 300; x++) {
                // Set cells become opaque black and the rest opaque white.
                for (int y = 0; y < 300; y++) b.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
            java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                // PNG is lossless, so the quality argument of 100 has no effect;
                // try-with-resources closes the stream even if compress fails.
                b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            return f;
        } catch (Exception e) {
            // Writer and IO exceptions are wrapped unchecked, so callers need no throws clause and
            // a failure ends the test.
            throw new IllegalStateException(e);
        }
    }
}
