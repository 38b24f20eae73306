/*
 * Drives the app under Robolectric against an in-process service and checks that the record
 * screens show what that service's Store holds, reading and changing the Store directly. Every
 * test begins with launchAs, which clears saved login state, closes start-up dialogs and, when
 * given a phone, logs in through the login screen. closeApp runs after each test, turning the
 * delete-record switch back off and closing the driver. Tests that need arrears first reopen
 * orders with owe, so the unpaid state does not depend on what earlier tests paid. tapRow, back
 * and rows do what a user's tap, back key and row count would.
 */
package com.lanlatro.epark;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.login.ui.activity.StartActivity;
import com.lanlatro.epark.parking.ui.activity.BackPayDetailsActivityNew;
import com.lanlatro.epark.parking.ui.activity.RecordChargeDetailActivity;
import com.lanlatro.epark.parking.ui.activity.RecordParkLotDetailActivity;
import com.lanlatro.epark.parking.ui.activity.RecordRoadDetailActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshBackRecordingActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshContributionRecordActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshNewsActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshPayOtherHistoryRecordingActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshRechargeActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshStopRecordingActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import parkservice.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Parking, payment, arrears, paying-for-others, contribution and recharge records, and news. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * The account whose history most tests read; aUserWithoutHistorySeesEmptyLists logs in with a
     * different one.
     */
    private static final String HISTORY_PHONE = "13800000002";
    /**
     * Set by launchAs, so it stays null when a test fails before launching, which closeApp checks
     * for.
     */
    private AppDriver app;

    @After
    public void closeApp() {
        // The delete test turns this switch on; turning it off after every test keeps the setting
        // from reaching later tests.
        ConfigureLoader.getSupport().setDeleteStopRecord(false);
        if (app != null) app.close();
    }

    /* ---------------- jobs ---------------- */

    @Test
    public void parkingRecordsListRoadAndLotStaysAndOpenTheirDetails() {
        launchAs(HISTORY_PHONE).tap("停车记录");
        assertTrue(app.current() instanceof RefreshStopRecordingActivity);
        String screen = app.screen();
        // app.screen() prints view text inside double quotes, so the quoted labels match the three
        // tabs themselves and not longer text that merely contains these words.
        assertTrue(screen, screen.contains("\"路边\"") && screen.contains("\"停车场\"") && screen.contains("\"充电桩\""));

        // A road stay opens the road detail screen; the lot stay, checked after going back, opens
        // a different detail screen.
        tapRow("东山大道");
        assertTrue(app.current() instanceof RecordRoadDetailActivity);
        screen = app.screen();
        assertTrue(screen, screen.contains("订单详情") && screen.contains("已完成") && screen.contains("东山大道"));
        // Returns to the list so the lot row can be found next.
        back();
        tapRow("国贸大厦停车场");
        assertTrue(app.current() instanceof RecordParkLotDetailActivity);
        screen = app.screen();
        assertTrue(screen, screen.contains("鄂E66666") && screen.contains("已完成"));
    }

    @Test
    public void pullingUpTheParkingRecordsLoadsTheNextPage() {
        // Read before launching so the expected row count below can be derived from the store.
        Store.User u = AppDriver.server().store().userByPhone(HISTORY_PHONE);
        launchAs(HISTORY_PHONE).tap("停车记录");
        PullToRefreshListView road = (PullToRefreshListView) app.find("stop_ptr_listview");
        // The first load fills one page of 20 rows.
        assertEquals(20, rows(road.getRefreshableView()));

        while (road.getRefreshableView().canScrollVertically(1)) app.scroll("stop_ptr_listview", false);
        // Pulling up from the bottom asks for the second page.
        app.pull("stop_ptr_listview", true);
        // Two pages hold at most 40 rows, and fewer when the user has fewer finished road stays;
        // for example 27 such stays give min(40, 27) = 27 rows.
        assertEquals(Math.min(40, finishedRoadStays(u)), rows(road.getRefreshableView()));
    }

    @Test
    public void longPressDeletesAFinishedRecordWhereTheConfigureAllowsIt() {
        // Turned on before launching; closeApp turns it off again.
        ConfigureLoader.getSupport().setDeleteStopRecord(true);
        launchAs(HISTORY_PHONE).tap("停车记录");
        ListView road = ((PullToRefreshListView) app.find("stop_ptr_listview")).getRefreshableView();
        // Position 0 is the list's header, as the row loop below also assumes, so position 1 is
        // the first record.
        String orderid = ((com.lanlatro.epark.http.mode.StopRecodeInfoNew) road.getItemAtPosition(1)).orderid;
        // Calls the listener as a long press on that row would, passing the child shown at
        // position 1 while the list is at the top.
        road.getOnItemLongClickListener().onItemLongClick(road, road.getChildAt(1), 1, 0);
        // Lets posted work run so the confirm dialog is up before it is checked.
        app.settle();
        assertNotNull("a confirm dialog shows", app.dialog());
        app.tap("确定");
        // The store keeps the order and only marks it deleted.
        assertTrue(order(orderid).deleted);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Positions 1 to rows(road) cover every data row after the header; none may still carry
        // the deleted id.
        for (int i = 1; i <= rows(road); i++) {
            assertFalse(orderid.equals(((com.lanlatro.epark.http.mode.StopRecodeInfoNew) road.getItemAtPosition(i)).orderid));
        }
    }

    @Test
    public void chargingPaymentRecordsOpenTheirDetail() {
        launchAs(HISTORY_PHONE).tap("停车记录");
        tapRow("8800102");
        assertTrue(app.current() instanceof RecordChargeDetailActivity);
        String screen = app.screen();
        assertTrue(screen, screen.contains("夷陵广场充电站") && screen.contains("7.00度") && screen.contains("8.40元"));
    }

    @Test
    public void arrearsShowTheirSumAndOneIsPaidFromTheWallet() {
        // owe returns the store's own object, so its closed flag can be checked after paying.
        Store.Order owed = owe("H90001");
        Store.User u = AppDriver.server().store().userByPhone(HISTORY_PHONE);
        // BigDecimal is immutable, so this keeps the balance from before paying even after
        // u.balance is replaced.
        BigDecimal balance = u.balance;
        launchAs(HISTORY_PHONE).tap("欠费补缴");
        assertTrue(app.current() instanceof RefreshBackRecordingActivity);
        // The total expects a single arrear of 6.00, so H90001 must be this user's only open
        // order.
        assertEquals("共1笔欠费单，合计欠费金额：￥6.00", text("tx_back_total"));

        tapRow("100204");
        assertTrue(app.current() instanceof BackPayDetailsActivityNew);
        assertTrue(app.screen().contains("H90001"));
        // Pays from the detail screen, then confirms on the pay screen.
        app.tap("backde_btn").tap("pay_btn");
        assertTrue(app.screen(), app.screen().contains("支付成功，支付6.00元"));
        assertTrue(owed.closed);
        // compareTo ignores scale where equals would not; for example 50.00 minus 6 gives 44.00,
        // which compares equal to 44.
        assertEquals(0, balance.subtract(new BigDecimal("6")).compareTo(u.balance));
    }

    @Test
    public void payingForOthersLooksThePlateUpPaysAndListsIt() {
        // Both orders are reopened; the plate search below expects exactly two rows.
        owe("H90002");
        owe("H90003");
        launchAs(HISTORY_PHONE).tap("代人缴费");
        app.type("et_pay_other_plate_search", "鄂E88888");
        // Submits the search the way the keyboard's action key does.
        app.enter("et_pay_other_plate_search");
        PullToRefreshRecyclerView found = (PullToRefreshRecyclerView) app.find("pay_other_ptr_listview");
        assertEquals(2, found.getRefreshableView().getAdapter().getItemCount());

        app.tap("解放路(100105)").tap("去支付").tap("pay_btn");
        assertTrue(app.screen(), app.screen().contains("支付成功，支付5.00元"));
        assertTrue(order("H90002").closed);

        // Leaves the payment result for the screen that holds the history entry.
        back();
        app.tap("代缴记录");
        assertTrue(app.current() instanceof RefreshPayOtherHistoryRecordingActivity);
        assertTrue(app.screen(), app.screen().contains("解放路(100105)"));
    }

    @Test
    public void contributionRecordsListTheUsersOwnPayments() {
        Store store = AppDriver.server().store();
        Store.User u = store.userByPhone(HISTORY_PHONE);
        Store.Record newest = null;
        for (Store.Record r : u.records) {
            // Records without an order id skip the lookup; order returns null for ids it cannot
            // find.
            Store.Order o = r.orderid.isEmpty() ? null : order(r.orderid);
            // Keeps the newest parking payment on an order held in this user's own orders, so
            // payments made for other plates are passed over.
            if ("park".equals(r.type) && o != null && u.orders.contains(o) && (newest == null || r.time > newest.time)) newest = r;
        }
        launchAs(HISTORY_PHONE).tap("缴费记录");
        assertTrue(app.current() instanceof RefreshContributionRecordActivity);
        String screen = app.screen();
        // Payments are stored as negative amounts and shown positive with two decimals; for
        // example -5 is shown as 5.00元.
        assertTrue(screen, screen.contains(store.lot(order(newest.orderid).lot).name)
                && screen.contains(newest.amount.negate().setScale(2).toPlainString() + "元"));
    }

    @Test
    public void rechargeRecordsShowTheWalletTotals() {
        Store.User u = AppDriver.server().store().userByPhone(HISTORY_PHONE);
        BigDecimal in = BigDecimal.ZERO;
        BigDecimal out = BigDecimal.ZERO;
        for (Store.Record r : u.records) {
            // Records are split by sign, with zero counted as income; for example +50, -6 and -5
            // give 50.00 in and 11.00 out.
            if (r.amount.signum() >= 0) in = in.add(r.amount); else out = out.add(r.amount.negate());
        }
        // No screen of the app opens WalletActivity (mine's wallet row opens the recharge page), so it is
        // started from the main screen here.
        launchAs(HISTORY_PHONE).current().startActivity(new android.content.Intent(app.current(),
                com.lanlatro.epark.parking.ui.activity.WalletActivity.class));
        // Lets the started activity come up before its entry is tapped.
        app.settle().tap("明细");
        assertTrue(app.current() instanceof RefreshRechargeActivity);
        String screen = app.screen();
        assertTrue(screen, screen.contains(in.setScale(2).toPlainString()) && screen.contains(out.setScale(2).toPlainString()));
    }

    @Test
    public void newsListTheCitysNewsAndOpenOne() {
        // Logged out, since the home list shows the news entry without an account.
        launchAs(null);
        // The home list is scrolled until the entry exists, because its views are only built once
        // they scroll into view; after 10 tries the tap goes ahead anyway.
        for (int i = 0; i < 10 && app.find("更多") == null; i++) app.scroll("home_recycler_view", false);
        app.tap("更多");
        assertTrue(app.current() instanceof RefreshNewsActivity);
        String screen = app.screen();
        assertTrue(screen, screen.contains("停车资讯"));
        // Each news title in the store must appear on the list's first screen.
        for (com.google.gson.JsonObject n : AppDriver.server().store().news) {
            assertTrue(screen, screen.contains(n.get("title").getAsString()));
        }
        tapRow("沿江大道新增泊位10个");
        assertTrue(app.current() instanceof com.lanlatro.epark.mine.ui.activity.WebViewActivity);
    }

    /* ---------------- rules ---------------- */

    @Test
    public void aUserWithoutHistorySeesEmptyLists() {
        // Open arrears now exist in the store, so the empty lists below show they are not listed
        // for this other account.
        owe("H90002");
        owe("H90003");
        launchAs("13800000003").tap("停车记录");
        assertTrue(app.screen().contains("暂无数据"));
        back();
        app.tap("代人缴费").tap("代缴记录");
        assertTrue(app.screen().contains("暂无数据"));
    }

    /* ---------------- helpers ---------------- */

    /** Starts the app logged out (main screen, dialogs closed) and logs in through the login screen when phone is set. */
    private AppDriver launchAs(String phone) {
        // Clears saved state so each launch starts logged out and skips the first-start flow.
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setFirstStart(false);
        prefs.setAutoLogin(false);
        prefs.clearUserData(true);
        app = new AppDriver().launch(StartActivity.class);
        while (app.dialog() != null) app.back();
        if (phone != null) {
            // This entry needs a login, so tapping it while logged out leads to the login screen.
            app.tap("停车记录");
            app.type("login_name", phone).type("login_pw", "123456").tap("login_btn");
            while (app.dialog() != null) app.back();
        }
        return app;
    }

    /** The order set back to unpaid (left, nothing paid, not settled). */
    private static Store.Order owe(String orderid) {
        Store.Order o = order(orderid);
        o.closed = false;
        o.deleted = false;
        o.paid = BigDecimal.ZERO;
        return o;
    }

    private static Store.Order order(String orderid) {
        // Every user is searched, because an order may be held under another account.
        for (Store.User u : AppDriver.server().store().users) {
            for (Store.Order o : u.orders) {
                if (o.orderid.equals(orderid)) return o;
            }
        }
        return null;
    }

    private static int finishedRoadStays(Store.User u) {
        int n = 0;
        for (Store.Order o : u.orders) {
            // Counts what the road list can show: orders that are closed, not deleted and on a lot
            // of type 1.
            if (o.closed && !o.deleted && AppDriver.server().store().lot(o.lot).type == 1) n++;
        }
        return n;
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

    /** Taps the list row that shows text, the way a list takes a row's tap. */
    private void tapRow(String text) {
        View row = app.find(text);
        assertNotNull("no row shows " + text, row);
        // Walks up from the view showing the text until its parent is the list; a clickable view
        // on the way takes the tap first, as a real touch would.
        while (!(row.getParent() instanceof AdapterView)) {
            if (row.isClickable()) {
                row.performClick();
                app.settle();
                return;
            }
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // getPositionForView counts header rows, so the position matches what the listener would
        // get from a real tap.
        int position = list.getPositionForView(row);
        // performItemClick calls the list's OnItemClickListener, which performClick on the row
        // view would not.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        app.settle();
    }

    private String text(String id) {
        return ((android.widget.TextView) app.find(id)).getText().toString();
    }

    /** Rows of a list, without its header and footer rows. */
    private static int rows(ListView list) {
        // The adapter of a list with headers or footers counts them as well; for example a count
        // of 22 with one header and one footer leaves 20 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
