/*
 * Drives the reservation screens against the in-process service and checks each action through the
 * store's reservations and the user's balance. Each test first calls userWithoutReservation, which
 * cancels every running reservation of all users and tops up the test user's balance, so the
 * berths are free and a reservation can be paid for. It then launches logged out and logs in
 * through the login screen via launchLoggedIn or openBerth100101. The countdown and expiry tests
 * move time with app.wait and read the countdown text that app.screen() prints.
 */
package com.lanlatro.epark;

import android.view.View;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.login.ui.activity.StartActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshReservedRecordActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshReservedSearchActivity;
import com.lanlatro.epark.parking.ui.activity.ReservedApplyActivity;
import com.lanlatro.epark.parking.ui.activity.ReservedCountActivity;
import com.lanlatro.epark.parking.ui.activity.ReservedStopActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import parkservice.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Reserving a berth, its count-down and cancelling, the records and their search; refusal and expiry. */
@RunWith(RobolectricTestRunner.class)
public class ReserveTest {
    private static final String PHONE = "13800000000";
    /**
     * Replaced on each launch; closeApp closes whichever driver was last launched.
     */
    private AppDriver app;

    @After
    public void closeApp() {
        if (app != null) app.close();
    }

    /* ---------------- jobs ---------------- */

    @Test
    public void reservableStopsListInGroupsAndABerthIsReserved() {
        Store.User u = userWithoutReservation();
        // BigDecimal is immutable, so this keeps the balance from before reserving.
        BigDecimal balance = u.balance;
        openBerth100101();
        assertTrue(app.current() instanceof ReservedApplyActivity);
        assertTrue(app.screen().contains("泊位编号：100101"));

        // Picks the small-size option, then sends the reservation.
        app.tap("rb_small").tap("btn_to_apply");
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof ReservedCountActivity);
        // A new reservation is appended, so it is the last in the list.
        Store.Reservation r = u.reservations.get(u.reservations.size() - 1);
        assertEquals("100101", r.berthcode);
        // A canceltime of 0 marks a reservation that is still running, as userWithoutReservation
        // also treats it.
        assertEquals(0, r.canceltime);
        // Reserving costs 1; for example a balance of 50 becomes 49.
        assertEquals(0, balance.subtract(BigDecimal.ONE).compareTo(u.balance));
    }

    @Test
    public void theCountDownScreenCancelsTheReservation() {
        Store.User u = userWithoutReservation();
        openBerth100101();
        app.tap("rb_small").tap("btn_to_apply");
        assertTrue(app.current() instanceof ReservedCountActivity);
        // Right after reserving, less than 15 minutes remain, so the countdown reads 00:14 and
        // some seconds.
        assertTrue(app.screen(), app.screen().contains("tx_reserved_counting_time CountdownView 00:14:"));
        // A minute later the countdown has dropped into 00:13.
        app.wait(Duration.ofSeconds(60));
        assertTrue(app.screen(), app.screen().contains("tx_reserved_counting_time CountdownView 00:13:"));

        app.tap("btn_end_reserved");
        assertNotNull("a confirm dialog shows", app.dialog());
        app.tap("确定");
        assertEquals("预约已取消", ShadowToast.getTextOfLatestToast());
        // Cancelling sets the time of cancelling instead of removing the reservation.
        assertTrue(u.reservations.get(u.reservations.size() - 1).canceltime > 0);
    }

    @Test
    public void recordsListPastReservationsAndSearchFindsOne() {
        Store.User u = userWithoutReservation();
        Store.Reservation past = new Store.Reservation();
        // nanoTime keeps the id distinct from ids added in other runs.
        past.bookrecordid = "RB" + System.nanoTime();
        past.lot = "S1002";
        past.berthcode = "100202";
        past.carnumber = "鄂E12345";
        past.price = BigDecimal.ONE;
        // Started an hour ago and lasted 15 minutes, so it is over; canceltime stays 0, but its
        // endtime is past, so it is not a running reservation.
        past.starttime = System.currentTimeMillis() - 3_600_000L;
        past.endtime = past.starttime + 15 * 60_000L;
        u.reservations.add(past);

        launchLoggedIn().tap("我的");
        // The entry may be below the visible part of the list, so it is scrolled into view first.
        reveal("mine_recycler_view", "我的预约");
        app.tap("我的预约");
        assertTrue(app.current() instanceof RefreshReservedRecordActivity);
        assertTrue(app.screen(), app.screen().contains("100202"));

        back();
        app.tap("首页").tap("预约停车").tap("ll_reserved_search");
        assertTrue(app.current() instanceof RefreshReservedSearchActivity);
        app.type("et_reserved_search", "100202");
        String screen = app.screen();
        // The search must keep only the matching berth and leave out the others.
        assertTrue(screen, screen.contains("100202") && !screen.contains("100101"));
    }

    /* ---------------- rules ---------------- */

    @Test
    public void aLoggedOutUserOrASecondReservationIsRefused() {
        Store.User u = userWithoutReservation();
        int before = u.reservations.size();
        // While logged out, choosing a berth leads to the login screen, and no reservation is
        // stored.
        launch().tap("预约停车").tap("解放路").tap("泊位 100101");
        assertTrue(app.current() instanceof com.lanlatro.epark.login.ui.activity.LoginActivity);
        assertEquals(before, u.reservations.size());
        // Closed so that openBerth100101 can launch a fresh app, which replaces app.
        app.close();

        openBerth100101();
        app.tap("rb_small").tap("btn_to_apply");
        // The count after the first reservation, which the refused second attempt must leave
        // unchanged.
        int reservations = u.reservations.size();
        back();
        assertTrue(app.current() instanceof ReservedStopActivity);
        // After coming back the group may be folded, so it is tapped open only when the berth is
        // not shown.
        if (app.find("泊位 100102") == null) app.tap("解放路");
        app.tap("泊位 100102");
        app.tap("rb_small").tap("btn_to_apply");
        String screen = app.screen();   // the one plate is taken by the first reservation, so nothing is sent
        assertTrue(screen, screen.contains("TextView \"已预约\"") && !app.find("btn_to_apply").isEnabled());
        assertEquals(reservations, u.reservations.size());
    }

    @Test
    public void aReservationWhoseTimeRanOutEnds() {
        userWithoutReservation();
        openBerth100101();
        app.tap("rb_small").tap("btn_to_apply");
        assertTrue(app.current() instanceof ReservedCountActivity);

        app.wait(Duration.ofMinutes(14).plusSeconds(50));   // the service's clock moves with the device's
        assertEquals(app.screen(), null, app.dialog());
        // Eleven more seconds take the total to 15 minutes and 1 second, past the end of the
        // reservation.
        app.wait(Duration.ofSeconds(11));
        String screen = app.screen();
        assertNotNull(screen, app.dialog());
        // The expiry prompt shows and the countdown stands at zero.
        assertTrue(screen, screen.contains("prompt_text TextView \"您的预约") && screen.contains("CountdownView 00:00:00"));
    }

    /* ---------------- helpers ---------------- */

    /** The test user, with no running reservation and the berths of the test free of others' reservations. */
    private static Store.User userWithoutReservation() {
        long now = System.currentTimeMillis();
        for (Store.User other : AppDriver.server().store().users) {
            for (Store.Reservation r : other.reservations) {
                // Every running reservation of any user is cancelled now, so the berths these
                // tests use are free.
                if (r.canceltime == 0 && r.endtime > now) r.canceltime = now;
            }
        }
        Store.User u = AppDriver.server().store().userByPhone(PHONE);
        // A balance below 10 is raised to 50, enough to pay for the reservations the tests make.
        if (u.balance.compareTo(BigDecimal.TEN) < 0) u.balance = new BigDecimal("50");
        return u;
    }

    private AppDriver launch() {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setFirstStart(false);
        prefs.setAutoLogin(false);
        prefs.clearUserData(true);
        app = new AppDriver().launch(StartActivity.class);
        while (app.dialog() != null) app.back();
        return app;
    }

    /** Starts the app and logs in through the login screen (a shortcut asks for it), back on the main screen. */
    private AppDriver launchLoggedIn() {
        // A login-only entry opens the login screen for a logged-out user.
        launch().tap("停车记录");
        app.type("login_name", PHONE).type("login_pw", "123456").tap("login_btn");
        while (app.dialog() != null) app.back();
        return app;
    }

    private void openBerth100101() {
        launchLoggedIn().tap("预约停车");
        assertTrue(app.current() instanceof ReservedStopActivity);
        // The count text is checked before the group is opened, with every berth left free by
        // userWithoutReservation.
        assertTrue(app.screen(), app.screen().contains("可预约4个"));
        app.tap("解放路");
        assertTrue(app.screen(), app.screen().contains("泊位 100101"));
        app.tap("泊位 100101");
    }

    /** Scrolls the list until a view showing text shows. */
    private void reveal(String listId, String text) {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) app.find(listId);
        // Scrolls one position at a time and stops once the text has a view, or after every
        // position has been tried.
        for (int i = 0; i < list.getAdapter().getItemCount() && app.find(text) == null; i++) {
            list.scrollToPosition(i);
            app.settle();
        }
    }

    /** The back key (the title bar's back does the same). */
    private void back() {
        // With a dialog open, back closes only the dialog; otherwise the activity gets the back
        // key and posted work is then run.
        if (app.dialog() != null) {
            app.back();
        } else {
            app.current().onBackPressed();
            app.settle();
        }
    }
}
