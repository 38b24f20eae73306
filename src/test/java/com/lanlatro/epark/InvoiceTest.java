/*
 * Robolectric tests that drive the electronic invoice and month card screens through AppDriver,
 * against the parking service's Store, which they seed and then inspect. Each test puts paid
 * stays, invoices or month cards straight into the Store, logs the seeded user in with
 * startLoggedIn, and walks the screens by visible text or view id. It then checks both what the
 * screen shows and what the Store recorded. The Store comes from AppDriver.server() and keeps its
 * contents between tests, so the month card tests put back the balance and cards they changed.
 * closeApp shuts the driver after each test, so every test launches a fresh app.
 */
package com.lanlatro.epark;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.login.ui.activity.StartActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceAreaActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceDetailActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceInputActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceRecordActivity;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.trinity.mine.ui.activity.MonthCardActivity;
import com.lanlatro.epark.trinity.mine.ui.activity.MonthCardDetailActivity;
import com.lanlatro.epark.trinity.mine.ui.activity.MonthCardSectionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import parkservice.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Electronic invoices (areas, records, input, issuing, records, PDF) and month cards. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /** A road section in 伍家岗区, whose road tab then holds only the stays these tests make. */
    private static final String SECTION = "S1003";
    /**
     * One address is typed into the form and also compared with the prompt text and with the email
     * the Store records on the invoice.
     */
    private static final String EMAIL = "fapiao@example.cn";

    /**
     * Stays null until startLoggedIn launches the app, which is why closeApp checks for null
     * before closing.
     */
    private AppDriver app;

    @After
    public void closeApp() {
        if (app != null) app.close();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The Store lives in the server and outlives each test, so orders and invoices added here stay
     * visible to later tests.
     */
    private static Store store() {
        return AppDriver.server().store();
    }

    /**
     * The tests treat this account as the one that startLoggedIn logs in as, and read or change
     * its invoices, cards and balance directly.
     */
    private static Store.User user() {
        return store().user("10001");
    }

    /** Starts the app logged out, then logs the seeded user in from the mine tab. */
    private void startLoggedIn() {
        // Clearing the first-start flag and ending any session before launch makes the app open
        // logged out, whatever an earlier test left behind.
        AppPreferences.getInstance(context()).setFirstStart(false);
        DialogHelper.handleLogout(context());
        app = new AppDriver().launch(StartActivity.class);
        while (app.dialog() != null) app.back();
        app.tap("我的").tap("未登录").type("login_name", "13800000000").type("login_pw", "123456").tap("login_btn");
        assertTrue(app.current() instanceof MainActivity);
    }

    /** A road stay on SECTION that left an hour ago, paid in full: an invoiceable payment. */
    private static Store.Order paidStay(String paid) {
        // The stay starts 10,800,000 ms (three hours) ago and ends 3,600,000 ms (one hour) ago, a
        // two-hour stay. It is marked paid and closed in the Store without using the payment
        // screens.
        long now = System.currentTimeMillis();
        Store.Order o = store().enter(user(), SECTION, "", "鄂E12345", now - 3 * 3600000L);
        store().leave(o.orderid, now - 3600000L);
        o.paid = new BigDecimal(paid);
        o.closed = true;
        return o;
    }

    /**
     * Scans the user's invoices for every one whose payids include the given order id. An empty
     * list means it was never invoiced, and more than one would be a duplicate invoice.
     */
    private static List<Store.Invoice> invoicesCovering(String payid) {
        List<Store.Invoice> found = new ArrayList<>();
        for (Store.Invoice i : user().invoices) {
            if (i.payids.contains(payid)) found.add(i);
        }
        return found;
    }

    /** From the mine tab to the input screen with every road record of 伍家岗区 selected. */
    private void openInputForTheArea() {
        app.tap("电子发票");
        assertTrue(app.current() instanceof ElectronicInvoiceActivity);
        app.tap("伍家岗区");
        assertTrue(app.current() instanceof ElectronicInvoiceAreaActivity);
        // Selects every record in the area, then moves on to the form for the invoice title and
        // email.
        app.tap("ll_invoice_all").tap("btn_invoice_next");
        assertTrue(app.current() instanceof ElectronicInvoiceInputActivity);
    }

    /** The device hands the result of a screen that finished to the one that started it for a result. */
    private void returnResult(Activity caller, Activity finished) {
        // Passes the finished screen's result code and result intent to the caller through its
        // Robolectric shadow, as the platform would, then settles so the caller's reaction to the
        // result runs before the test checks it.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        app.settle();
    }

    /** Taps the row of a list (ListView) that shows text. */
    private void tapRow(String text) {
        // Climbs from the view that shows the text, parent by parent, until it reaches a direct
        // child of an AdapterView. That child is the row. The text must sit inside such a list.
        View v = app.find(text);
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        // performItemClick calls the list's item click listener with the row's position and id, as
        // a real tap on the row would.
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        app.settle();
    }

    private String text(String id) {
        // The view found by the id must be a TextView, or this cast throws.
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void anAreaRecordIsInvoicedAndLeavesTheList() {
        Store.Order stay = paidStay("4.00");
        startLoggedIn();
        openInputForTheArea();
        Activity input = app.current();
        // A valid title and email enable the submit button, which opens the confirm screen. That
        // screen echoes the title back, and the next line checks it.
        app.type("et_invoice_company", "宜昌江边物流有限公司").type("et_invoice_email", EMAIL).tap("btn_invoice_input");
        assertEquals("宜昌江边物流有限公司", text("tx_invoice_sec_company"));
        app.tap("btn_sec_sub");
        assertEquals("发票已开具，将发送至" + EMAIL, text("prompt_text"));

        List<Store.Invoice> issued = invoicesCovering(stay.orderid);
        assertEquals(1, issued.size());
        assertEquals("宜昌江边物流有限公司", issued.get(0).title);
        assertEquals(EMAIL, issued.get(0).email);
        // 420503 is the canton id that the Store uses for 伍家岗区, the area tapped in
        // openInputForTheArea. The test in this class that builds an invoice by hand pairs the
        // same id with that area name.
        assertEquals("420503", issued.get(0).cantonid);

        // Dismissing the prompt finishes the input screen. Its result then goes back to the area
        // screen, which must drop the invoiced record from its list.
        app.tap("prompt_sub");
        assertTrue(input.isFinishing());
        returnResult(app.current(), input);
        assertTrue(app.current() instanceof ElectronicInvoiceAreaActivity);
        assertFalse(app.screen(), app.screen().contains("东山大道"));
    }

    @Test
    public void missingTitleOrMalformedEmailKeepTheSubmitButtonOff() {
        paidStay("3.00");
        startLoggedIn();
        openInputForTheArea();
        View submit = app.find("btn_invoice_input");
        // Each pair of values below covers one case. An empty title keeps the button off. An
        // address with no @ keeps it off, and so does one with no dot after the @. Only a title
        // together with a complete address turns it on.
        app.type("et_invoice_company", "").type("et_invoice_email", EMAIL);
        assertFalse(submit.isEnabled());
        app.type("et_invoice_company", "张三").type("et_invoice_email", "fapiao.example.cn");
        assertFalse(submit.isEnabled());
        app.type("et_invoice_email", "fapiao@examplecn");
        assertFalse(submit.isEnabled());
        app.type("et_invoice_email", EMAIL);
        assertTrue(submit.isEnabled());
    }

    @Test
    public void aRecordIsInvoicedOnceEvenWhenConfirmedTwice() {
        Store.Order stay = paidStay("5.00");
        startLoggedIn();
        openInputForTheArea();
        app.type("et_invoice_company", "张三").type("et_invoice_email", EMAIL).tap("btn_invoice_input");
        View confirm = app.find("btn_sec_sub");
        // a quick double tap sends the application twice; the service issues one invoice
        confirm.performClick();
        confirm.performClick();
        app.settle();
        assertEquals(1, invoicesCovering(stay.orderid).size());
        // The service turns down the second application with a message that the record was already
        // invoiced, and the screen shows it.
        assertTrue(app.screen(), app.screen().contains("该记录已开具过发票"));
    }

    @Test
    public void issuedInvoicesAreListedByMonthAndTheDetailSavesItsPdf() {
        Store.Order stay = paidStay("7.00");
        Store.Invoice inv = new Store.Invoice();
        // A nanoTime suffix gives each run its own invoice id, and so its own PDF file name, so
        // files from earlier runs cannot clash.
        inv.invoiceid = "ITEST" + System.nanoTime();
        inv.title = "宜昌测试单位";
        inv.email = EMAIL;
        inv.content = "停车费";
        inv.amount = new BigDecimal("7.00");
        inv.cantonid = "420503";
        inv.cantonname = "伍家岗区";
        // applytime is now, so the record screen should list the invoice under the current month.
        // The check below formats today's date as yyyy年MM月 in the default time zone.
        inv.applytime = System.currentTimeMillis();
        inv.payids.add(stay.orderid);
        user().invoices.add(inv);

        startLoggedIn();
        app.tap("电子发票").tap("开票记录");
        assertTrue(app.current() instanceof ElectronicInvoiceRecordActivity);
        String screen = app.screen();
        assertTrue(screen, screen.contains(new java.text.SimpleDateFormat("yyyy年MM月").format(new java.util.Date())));
        app.tap("宜昌测试单位");
        assertTrue(app.screen(), app.current() instanceof ElectronicInvoiceDetailActivity);
        assertTrue(app.screen().contains("7.00"));
        assertEquals(app.screen(), null, app.dialog());      // the loading closed with the detail loaded

        // The file is deleted first so that one left over from an earlier run cannot make the
        // existence checks pass.
        File pdf = new File(context().getFilesDir(), "invoice/" + inv.invoiceid + ".pdf");
        pdf.delete();
        // Denying the storage permission must leave no file. The next tap asks again, and this
        // time the permission is granted.
        app.tap("tx_invoice_detail_pdf").answerPermission(false);
        assertFalse(pdf.exists());
        app.tap("tx_invoice_detail_pdf");
        assertTrue(app.screen(), app.screen().contains("permission request android.permission.WRITE_EXTERNAL_STORAGE"));
        app.answerPermission(true);
        // The download finishes asynchronously, so the test settles up to 50 times and stops as
        // soon as the file appears.
        for (int i = 0; i < 50 && !pdf.exists(); i++) app.settle();
        assertTrue(pdf.exists());
        assertTrue(pdf.length() > 0);
        screen = app.screen();
        // AppDriver's screen text records intents handed to the device. The test expects a VIEW
        // intent for the saved file's path with the PDF type.
        assertTrue(screen, screen.contains("handed to the device: android.intent.action.VIEW file://" + pdf + " application/pdf"));
    }

    @Test
    public void aMonthCardIsAppliedForByPlateAreaAndSectionThenPaid() {
        // Keeps the real balance so the end of the test can restore it, then sets 200.00 so the
        // 150.00 card can be paid from the wallet.
        BigDecimal balance = user().balance;
        user().balance = new BigDecimal("200.00");
        startLoggedIn();
        int before = user().monthcards.size();
        app.tap("我的月卡");
        assertTrue(app.current() instanceof MonthCardActivity);
        app.tap("btn_month_card");
        assertTrue(app.current() instanceof MonthCardSectionActivity);
        app.tap("btn_month_card");
        // Submitting before any vehicle is chosen shows a toast asking the user to pick one, and
        // the screen stays put.
        assertEquals("请选择车辆", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        app.tap("month_card_plate_layout");
        tapRow("鄂E12345");
        app.tap("month_card_area_layout");
        tapRow("西陵区");
        app.tap("month_card_section_layout");
        tapRow("解放路");
        app.tap("btn_month_card");
        assertTrue(app.current() instanceof MonthCardDetailActivity);
        // In the Store, 解放路 in 西陵区 prices a month at 150.00, and the total for the default term is
        // the same 150.00.
        assertEquals("150.00", text("card_detail_unit_price"));
        assertEquals("150.00元", text("card_detail_amount"));

        app.tap("btn_month_card");
        assertTrue(app.screen(), app.current() instanceof PaySubActivity);
        assertEquals("办理月卡-解放路", text("address_tv"));
        // The card is created, unpaid, when the detail screen is confirmed. This happens before
        // payment, so it is already in the list here.
        assertEquals(before + 1, user().monthcards.size());
        Store.MonthCard card = user().monthcards.get(before);
        assertEquals("鄂E12345", card.carnumber);
        assertEquals("S1001", card.sectionid);
        // compareTo ignores scale, so 150 and 150.00 compare equal.
        assertEquals(0, new BigDecimal("150").compareTo(card.shouldpay));
        assertFalse(card.paid);

        app.tap("pay_btn");
        assertTrue(app.screen(), card.paid);
        // 200.00 minus the 150 card leaves a balance of 50.
        assertEquals(0, new BigDecimal("50").compareTo(user().balance));
        user().monthcards.remove(card);
        user().balance = balance;
    }

    @Test
    public void theUsersCardsAreListedAndOneOpensItsDetail() {
        // Builds a paid one-month card on S1002 that runs from today through the day before the
        // same day next month.
        Store.MonthCard card = new Store.MonthCard();
        card.cardid = "CTEST" + System.nanoTime();
        card.orderid = "MTEST" + System.nanoTime();
        card.cardtypeid = "T1";
        card.carnumber = "鄂E12345";
        card.sectionid = "S1002";
        card.months = 1;
        card.stime = LocalDate.now().toString();
        card.etime = LocalDate.now().plusMonths(1).minusDays(1).toString();
        card.shouldpay = new BigDecimal("150");
        card.paid = true;
        card.paytime = System.currentTimeMillis();
        user().monthcards.add(card);
        BigDecimal balance = user().balance;
        user().balance = new BigDecimal("200.00");
        try {
            startLoggedIn();
            app.tap("我的月卡");
            String screen = app.screen();
            // The card list shows the section's road, 沿江大道, together with the card's end date.
            assertTrue(screen, screen.contains("沿江大道") && screen.contains(card.etime));
            app.tap("沿江大道");
            assertTrue(app.screen(), app.current() instanceof MonthCardDetailActivity);
            // the card's detail offers its renewal, starting the day after it ends
            assertEquals("续费月卡", text("head_title"));
            assertEquals(LocalDate.parse(card.etime).plusDays(1).toString(), text("card_detail_time_start"));
            assertEquals("150.00元", text("card_detail_amount"));

            // 立即续费, 确认支付: the wallet pays the quoted price and the card ends on the quoted day
            String end = text("card_detail_time_end");
            app.tap("btn_month_card").tap("pay_btn");
            // The renewal is added as the last card and keeps the original card's id.
            Store.MonthCard renewal = user().monthcards.get(user().monthcards.size() - 1);
            assertTrue(app.screen(), renewal.paid && renewal.cardid.equals(card.cardid));
            assertEquals(end, renewal.etime);
            // equals on BigDecimal also compares scale, so the balance must be exactly 50.00,
            // which is 200.00 minus 150.00.
            assertEquals(new BigDecimal("50.00"), user().balance);

            // 电子发票 lists the renewal under the month it was paid in, not the month it starts
            app.tap("确认").back().back().tap("电子发票").tap("西陵区");
            java.time.format.DateTimeFormatter month = java.time.format.DateTimeFormatter.ofPattern("yyyy年MM月");
            String payments = app.screen();
            assertTrue(payments, payments.contains(LocalDate.now().format(month)));
            // The original card ends the day before the same day next month, so the renewal starts
            // on that day next month. That start month differs from the current month, so it must
            // not appear in the list.
            assertFalse(payments, payments.contains(LocalDate.parse(renewal.stime).format(month)));
        } finally {
            // The original card and its renewal share a card id, so this one removal takes out
            // both.
            user().monthcards.removeIf(m -> m.cardid.equals(card.cardid));
            user().balance = balance;
        }
    }
}
