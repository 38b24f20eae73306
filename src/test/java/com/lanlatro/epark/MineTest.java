/*
 * Drives the mine-tab screens end to end under Robolectric, pairing actions through an AppDriver
 * with checks on the server Store and on app preferences. Most tests first call startLoggedIn,
 * which drops any session, backs out of start-up dialogs and logs the seeded user 10001 in, so
 * that user's Store record is what the UI changes and what assertions read back. Tests that alter
 * shared Store data, such as orders, coupons or the served version code, put the old values back
 * in finally blocks so later tests see the seeded state. closeApp then shuts each test's driver.
 */
package com.lanlatro.epark;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanlatro.epark.common.AppNotifyPrefs;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.login.ui.activity.StartActivity;
import com.lanlatro.epark.mine.ui.activity.AboutUsActivity;
import com.lanlatro.epark.mine.ui.activity.AlarmSetActivity;
import com.lanlatro.epark.mine.ui.activity.AlarmTimeSelectActivity;
import com.lanlatro.epark.mine.ui.activity.ComplaintActivity;
import com.lanlatro.epark.mine.ui.activity.CouponActivity;
import com.lanlatro.epark.mine.ui.activity.DiscountActivity;
import com.lanlatro.epark.mine.ui.activity.ImageFilterCropActivity;
import com.lanlatro.epark.mine.ui.activity.PersonalInfoActivity;
import com.lanlatro.epark.mine.ui.activity.PersonalNameActivity;
import com.lanlatro.epark.mine.ui.activity.PhotoActivity;
import com.lanlatro.epark.mine.ui.activity.SettingActivity;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.trinity.home.ui.activity.ParkingActivity;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.util.image.ImageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;

import parkservice.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's profile, settings and reminders, feedback, about, coupons and discounts. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Driver for this test's running app; it stays null when a test fails before launching, which
     * closeApp allows for.
     */
    private AppDriver app;

    @After
    public void closeApp() {
        // The null check covers a test that failed before startLoggedIn assigned the driver.
        if (app != null) app.close();
    }

    /**
     * The Application of the current Robolectric test, used for preferences and system services.
     */
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Data behind the app's requests; tests seed it before acting and read it afterwards to see
     * what the app sent.
     */
    private static Store store() {
        return AppDriver.server().store();
    }

    private static Store.User user() {
        // Looked up again on every call, so each caller sees the Store's current record for id
        // 10001.
        return store().user("10001");
    }

    /** Starts the app logged out, then logs the seeded user in from the mine tab. */
    private void startLoggedIn() {
        // Marking the first start done keeps the launch off the first-start branch, and
        // handleLogout drops any saved session so the login path is reached.
        AppPreferences.getInstance(context()).setFirstStart(false);
        DialogHelper.handleLogout(context());
        // Each dialog shown at launch is backed out of before any tab is tapped.
        app = new AppDriver().launch(StartActivity.class);
        while (app.dialog() != null) app.back();
        // Opens the mine tab, taps the logged-out row to reach login, types the seeded account's
        // phone and password and submits; a successful login ends on MainActivity.
        app.tap("我的").tap("未登录").type("login_name", "13800000000").type("login_pw", "123456").tap("login_btn");
        assertTrue(app.current() instanceof MainActivity);
    }

    /** Taps a row of the mine tab's list, scrolling the list to it first. */
    private void openMineItem(String text) {
        // Rows are only built as views once they are on screen, so the list is scrolled one
        // position at a time, with a settle after each, until the text is found or every position
        // has been tried.
        RecyclerView list = (RecyclerView) app.find("mine_recycler_view");
        for (int i = 0; app.find(text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            app.settle();
        }
        app.tap(text);
    }

    private String text(String id) {
        // The key is an id name such as user_phone; the view's current text is returned as a
        // String.
        return ((TextView) app.find(id)).getText().toString();
    }

    private static String toast() {
        // Only the most recent toast is read, so each check must directly follow the action that
        // raised it.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void profileShowsTheUserAndChangesTheNickname() {
        // Set before login so the mine tab shows this nickname, whose text the next step taps to
        // reach the profile.
        user().nickname = "宜昌车主";
        startLoggedIn();
        app.tap("宜昌车主");
        Activity info = app.current();
        assertTrue(info instanceof PersonalInfoActivity);
        // The phone number is shown with its middle four digits masked: 13800000000 becomes
        // 138****0000.
        assertEquals("138****0000", text("user_phone"));
        assertEquals("宜昌车主", text("user_name"));

        app.tap("user_name_item");
        assertTrue(app.current() instanceof PersonalNameActivity);
        app.type("name_change", "江边车主").tap("tv_name_commit");
        assertEquals("用户名修改成功", toast());
        // The new name must reach both the Store and, after returning, the profile screen's name
        // row.
        assertEquals("江边车主", user().nickname);
        assertTrue(app.current() instanceof PersonalInfoActivity);
        assertEquals("江边车主", text("user_name"));
    }

    @Test
    public void nicknameRulesRefuseEmptyAndUnchangedNames() {
        user().nickname = "宜昌车主";
        startLoggedIn();
        app.tap("宜昌车主").tap("user_name_item");
        // Input made only of spaces counts as empty and is refused with a prompt.
        app.type("name_change", "  ").tap("tv_name_commit");
        assertEquals("请输入要修改的名称", toast());
        // Retyping the current name is refused as well; neither attempt leaves the name screen or
        // changes the Store.
        app.type("name_change", "宜昌车主").tap("tv_name_commit");
        assertEquals("修改后的不能和之前的一样", toast());
        assertTrue(app.current() instanceof PersonalNameActivity);
        assertEquals("宜昌车主", user().nickname);
    }

    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndShownLarge() throws Exception {
        startLoggedIn();
        // Cleared after login so only the upload below can set the avatar checked later.
        user().headimage = null;
        // The nickname saved in preferences at login is the text of the row that opens the
        // profile.
        app.tap(AppPreferences.getInstance(context()).getNickName());
        Activity info = app.current();
        app.tap("rela_head").tap("item_bottom_pop_tx#2");     // the sheet's second choice: the album
        // the gallery hands back an image this machine holds
        File picked = new File(context().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        app.pick(picked);
        assertTrue(app.current() instanceof ImageFilterCropActivity);
        app.tap("确定");
        // Confirming the crop returns to the same profile instance, not a new one.
        assertTrue(app.current() == info);
        assertEquals("头像上传成功", toast());
        assertNotNull(user().headimage);
        assertTrue(user().headimage.length > 0);
        // Exactly one compressed file must exist in the image directory, and the bytes the Store
        // received must equal it, not the picked file.
        File[] compressed = ImageUtils.imageDir().listFiles((dir, name) -> name.startsWith("compress_"));
        assertEquals(1, compressed.length);                 // the compressed copy is the one sent
        assertArrayEquals(Files.readAllBytes(compressed[0].toPath()), user().headimage);

        // Tapping the round avatar opens the full-size photo screen.
        app.tap("circle_img");
        assertTrue(app.current() instanceof PhotoActivity);
    }

    @Test
    public void settingsOpenProfilePasswordRemindersAutoPayAndLogOut() {
        startLoggedIn();
        // The switch's shown state is read before the tap, so the toggle check holds whichever way
        // the screen starts.
        user().autopay = false;
        openMineItem("设置");
        assertTrue(app.current() instanceof SettingActivity);
        app.tap("set_person_item");
        assertTrue(app.current() instanceof PersonalInfoActivity);
        app.tap("back_btn").tap("update_login_pwd");
        assertEquals("ModifyLoginPwdActivity", app.current().getClass().getSimpleName());
        app.current().onBackPressed();
        app.settle().tap("rl_bell");
        assertTrue(app.current() instanceof AlarmSetActivity);
        app.tap("back_btn");

        View autoPay = app.find("img_auto_pay");
        boolean wasOn = autoPay.isSelected();
        app.tap("img_auto_pay");
        // One tap must flip both the view's selected state and the Store's autopay flag.
        assertEquals(!wasOn, autoPay.isSelected());
        assertEquals(!wasOn, user().autopay);

        // Logging out and confirming must clear the user key from preferences.
        app.tap("quit_item").tap("确定");
        assertFalse(AppPreferences.getInstance(context()).hasUkey());
        // Backs out of the settings stack until the main screen is current, settling after each
        // press so the previous activity resumes.
        while (!(app.current() instanceof MainActivity)) {
            app.current().onBackPressed();
            app.settle();
        }
        app.tap("我的");
        ((RecyclerView) app.find("mine_recycler_view")).scrollToPosition(0);
        app.settle();
        assertNotNull(app.screen(), app.find("未登录"));
    }

    @Test
    public void reminderSwitchesAndTimeAreKept() {
        startLoggedIn();
        // Reminders start on with a 15-minute lead, written under the raw preference key, so the
        // switch opens checked.
        AppNotifyPrefs.getEditor(context()).putBoolean(AppNotifyPrefs.KEY_CLOCK, true)
                .putString("notifition_remindtime", "最后15分钟提醒").commit();
        openMineItem("设置");
        app.tap("rl_bell");
        // app.screen() is a text dump of the views, so the checkbox state is matched as text, and
        // the dump doubles as the failure message.
        assertTrue(app.screen(), app.screen().contains("cb_ClockSwitch AppCompatCheckBox checked"));
        app.tap("cb_ClockSwitch");
        assertTrue(app.screen(), app.screen().contains("cb_ClockSwitch AppCompatCheckBox unchecked"));
        assertFalse(AppNotifyPrefs.isClockEnabled(context()));
        // With reminders off, the alarm content block is no longer found.
        assertFalse(app.find("alarm_content") != null);
        app.tap("cb_ClockSwitch");
        assertTrue(AppNotifyPrefs.isClockEnabled(context()));
        app.tap("停车到期提醒");                               // the row's label switches it too
        assertFalse(AppNotifyPrefs.isClockEnabled(context()));
        // Tapped again so reminders are on for the time selection below.
        app.tap("停车到期提醒");

        app.tap("RemindTime");
        assertTrue(app.current() instanceof AlarmTimeSelectActivity);
        // The second choice in the time list stores the 10-minute lead text in the notify
        // preferences.
        app.tap("atsv_secend_item");
        assertEquals("最后10分钟提醒", AppNotifyPrefs.getRemindTime(context()));
        app.tap("back_btn");
        assertTrue(app.current() instanceof AlarmSetActivity);
    }

    @Test
    public void aRunningPrepaidOrderSetsTheReminderAlarmWhichRaisesTheNotification() {
        startLoggedIn();
        // Reminders and vibration are switched on with a 10-minute lead before the order exists,
        // so the alarm set when the app sees the order uses them.
        AppNotifyPrefs.getEditor(context()).putBoolean(AppNotifyPrefs.KEY_CLOCK, true)
                .putBoolean(AppNotifyPrefs.KEY_SHAKE, true)
                .putString("notifition_remindtime", "最后10分钟提醒").commit();
        long now = System.currentTimeMillis();
        // A running order at lot S1002 for this plate, entered one minute ago.
        Store.Order order = store().enter(user(), "S1002", "", "鄂E12345", now - 60000);
        order.paymethod = "1";
        // Paid in advance until 30 minutes from now.
        order.paiduntil = now + 30 * 60000;
        order.paid = new BigDecimal("3.00");
        try {
            // the home tab learns of the running road order, then the mine tab's record item opens it
            app.tap("首页").tap("我的");
            openMineItem("停车记录");
            assertTrue(app.screen(), app.current() instanceof ParkingActivity);

            AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
            // The next alarm must fire the lead time before the paid period ends: paiduntil minus
            // 10 minutes, which is now plus 20 minutes, give or take 5 seconds for time spent in
            // the test.
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
            assertNotNull(alarm);
            long expected = order.paiduntil - 10 * 60000;
            assertTrue(Math.abs(alarm.getTriggerAtMs() - expected) < 5000);

            // After 19 minutes, one minute before the alarm, no notification may be shown yet.
            app.wait(java.time.Duration.ofMinutes(19));
            assertFalse(app.screen(), app.screen().contains("notification "));
            NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
            // Then waits in one-second steps, at most 120 of them, until a notification is posted,
            // so the alarm may go off up to two minutes after its time.
            for (int s = 0; s < 120 && shadowOf(notifications).getAllNotifications().isEmpty(); s++) {
                app.wait(java.time.Duration.ofSeconds(1));
            }
            assertTrue(app.screen(), app.screen().contains("notification 通知: "));
            Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
            assertTrue(shadowOf(vibrator).isVibrating());         // the receiver returned, the shake goes on
            // The vibration must stop on its own within three more seconds.
            app.wait(java.time.Duration.ofSeconds(3));
            assertFalse(shadowOf(vibrator).isVibrating());
            Notification shown = shadowOf(notifications).getNotification(0);
            assertNotNull(app.screen(), shown);
            assertEquals("您的停车时间马上就要结束了.....", shown.tickerText.toString());
        } finally {
            // The order is closed both in the Store and on the object so it no longer counts as
            // running.
            store().leave(order.orderid, System.currentTimeMillis());
            order.closed = true;
        }
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() {
        startLoggedIn();
        // Counted first so the checks hold even if the user already has feedback from earlier
        // tests.
        int before = user().feedbacks.size();
        openMineItem("意见反馈");
        assertTrue(app.current() instanceof ComplaintActivity);
        // With no text the submit button is disabled, and tapping it anyway must send nothing.
        assertFalse(app.find("complain_btn").isEnabled());
        app.tap("complain_btn");
        assertEquals(before, user().feedbacks.size());

        app.type("edit_complaint", "路边泊位的指示牌看不清").tap("complain_btn");
        // Success shows a dialog rather than a toast, and its prompt text is read from that
        // dialog.
        assertNotNull(app.dialog());
        assertEquals("您的意见反馈已提交成功，我们将尽快为您处理", text("prompt_text"));
        assertEquals(before + 1, user().feedbacks.size());
        // The new feedback is appended at index before, the old size.
        assertEquals("路边泊位的指示牌看不清", user().feedbacks.get(before).content);
    }

    @Test
    public void aboutListsItsItemsAndOpensPages() {
        startLoggedIn();
        openMineItem("关于我们");
        assertTrue(app.current() instanceof AboutUsActivity);
        String screen = app.screen();
        // The served version name must appear prefixed with V, next to the service phone row.
        assertTrue(screen, screen.contains("V" + store().app.versionName));
        assertTrue(screen, screen.contains("客服电话"));

        app.tap("APP使用指南");
        assertTrue(app.current() instanceof WebViewActivity);
        assertEquals("APP使用指南", text("head_title"));
        WebView web = (WebView) app.find("webview");
        // The guide page must load the URL the Store keeps under operationguide.
        assertEquals(store().protocols.get("operationguide").url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void updateCheckComparesTheServiceVersionWithTheApp() {
        startLoggedIn();
        // The served code is saved so finally can restore it for other tests.
        int served = store().app.versionCode;
        try {
            // An equal code means there is no update to offer.
            store().app.versionCode = AppConfig.VERSION_CODE;
            openMineItem("关于我们");
            app.tap("版本号");
            assertEquals("已是最新版本", toast());

            // a new screen asks again (one screen keeps the answer for a while)
            store().app.versionCode = AppConfig.VERSION_CODE + 1;
            app.tap("back_btn");
            openMineItem("关于我们");
            // A newer served code starts a background download, which first asks for a permission
            // that is granted here.
            app.tap("版本号").answerPermission(true);
            assertEquals("正在后台下载新版本", toast());
        } finally {
            store().app.versionCode = served;
        }
    }

    @Test
    public void couponsAreListedByStateAndDiscountsShown() {
        startLoggedIn();
        // An extra coupon with a unique number and a fixed validity window that the screen must
        // report as expired; finally removes it so the user's coupons return to the seeded list.
        Store.Coupon expired = new Store.Coupon();
        expired.couponno = "CPX" + System.nanoTime();
        expired.title = "过期停车券";
        expired.amount = new BigDecimal("5");
        expired.starttime = 1714521600000L;
        expired.endtime = 1714607999000L;
        user().coupons.add(expired);
        try {
            app.tap("优惠券");
            assertTrue(app.current() instanceof CouponActivity);
            String screen = app.screen();
            // The seeded coupon must show as usable.
            assertTrue(screen, screen.contains("停车券") && screen.contains("可使用"));
            assertTrue(screen, screen.contains("过期停车券") && screen.contains("已过期"));
            // a limit reads as words; no limit, no bare 0.00
            assertTrue(screen, screen.contains("\"满10元可用\"") && !screen.contains("\"0.00\""));
        } finally {
            user().coupons.remove(expired);
        }
        // After leaving the coupons screen, the discounts screen shows the user's first discount.
        app.current().onBackPressed();
        app.settle().tap("折扣");
        assertTrue(app.current() instanceof DiscountActivity);
        Store.Discount discount = user().discounts.get(0);
        assertEquals(discount.actname, text("tx_discount_name"));
        // Rates are compared as decimal values so formatting such as trailing zeros cannot fail
        // the check.
        assertEquals(0, new BigDecimal(discount.discountrate).compareTo(new BigDecimal(text("tx_discount_rate"))));
    }
}
