/*
 * Robolectric tests that drive the login, registration, password reset and password change screens
 * through AppDriver. They check the outcome in toasts, in the screen's text, in the app's
 * preferences and in the Store of the parking service. openLoginFromMineTab clears the session and
 * the saved phone before each launch, so each test starts logged out from the mine tab. Every
 * button is pressed through tapEnabled, which fails on a disabled button, so whether a button is
 * enabled is checked at every step. The Store keeps passwords as MD5 hex, which md5 reproduces.
 * freePhone and newUser make fresh accounts, so tests do not collide on the shared Store.
 */
package com.lanlatro.epark;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.login.ui.activity.ForgetPwdActivity;
import com.lanlatro.epark.login.ui.activity.Forget_TwoStepActivity;
import com.lanlatro.epark.login.ui.activity.LoginActivity;
import com.lanlatro.epark.login.ui.activity.ModifyLoginPwdActivity;
import com.lanlatro.epark.login.ui.activity.RegisterActivity;
import com.lanlatro.epark.login.ui.activity.StartActivity;
import com.lanlatro.epark.mine.ui.activity.RegisterAgreementActivity;
import com.lanlatro.epark.mine.ui.activity.SettingActivity;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;

import parkservice.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in, register, forgotten password and password change, through the parking service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The seeded account, whose user the tests look up by this phone with userByPhone.
     */
    private static final String PHONE = "13800000000";
    private static final String PASSWORD = "123456";

    private AppDriver app;

    @After
    public void closeApp() {
        if (app != null) app.close();
    }

    // ---------------- jobs ----------------

    @Test
    public void logInFromTheMineTabShowsTheUser() {
        openLoginFromMineTab();
        app.type("login_name", PHONE).type("login_pw", PASSWORD);
        tapEnabled("login_btn");

        assertTrue(app.current() instanceof MainActivity);
        // The mine tab of the main screen shows the logged-in user's display name.
        assertTrue(app.screen(), app.screen().contains("宜昌车主"));
        assertLoggedInAs(store().userByPhone(PHONE));
    }

    @Test
    public void theSavedAccountIsShownMaskedNextTime() {
        openLoginFromMineTab();
        app.type("login_name", PHONE).type("login_pw", PASSWORD);
        tapEnabled("login_btn");
        // Logging out through 设置 lands on the login screen with the session flag cleared.
        openSettings().tap("退出登录").tap("确定");
        assertTrue(app.current() instanceof LoginActivity);
        assertFalse(prefs().isLoggedIn());

        // The saved phone is shown with the middle four digits starred and an empty password
        // field. Typing only the password then logs in as the saved account, so the app logs in
        // with the saved number rather than the starred text.
        assertEquals("138****0000", field("login_name").getText().toString());
        assertEquals("", field("login_pw").getText().toString());
        app.type("login_pw", PASSWORD);
        tapEnabled("login_btn");
        assertFalse(app.current() instanceof LoginActivity);
        assertLoggedInAs(store().userByPhone(PHONE));
    }

    @Test
    public void registerWithTheSmsCodeThenLogInAsTheNewUser() {
        String phone = freePhone();
        openLoginFromMineTab().tap("tx_register_tips");
        assertTrue(app.current() instanceof RegisterActivity);
        app.type("et_phone", phone);
        tapEnabled("code_btn");
        // Once a code is sent, a toast confirms it and the button shows a 60-second countdown and
        // stays disabled.
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        TextView codeButton = (TextView) app.find("code_btn");
        assertEquals("60秒后重新获取", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());

        // The test reads the issued code straight from the Store, which keys codes by phone and
        // purpose.
        String code = store().smsCodes.get(Store.SmsCode.key(phone, "register")).code;
        app.type("code_tx", code).type("et_pwd", "abc123");
        app.tap("save_check");                                   // no registering without the agreement
        assertFalse(app.find("btn_commit").isEnabled());
        // The second tap ticks the agreement again, so the commit button turns back on.
        app.tap("save_check");
        tapEnabled("btn_commit");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertFalse(app.current() instanceof RegisterActivity);
        Store.User user = store().userByPhone(phone);
        assertNotNull(user);
        // The Store saves the MD5 hex of the password typed at registration, not the plain text.
        assertEquals(md5("abc123"), user.password);
        // Registering also leaves the device logged in as the new user.
        assertLoggedInAs(user);

        // the new account logs in on the login screen too
        logOut();
        // Closing and reopening gives a fresh app, so the login below does not rely on the screens
        // that registration left open.
        app.close();
        openLoginFromMineTab();
        app.type("login_name", phone).type("login_pw", "abc123");
        tapEnabled("login_btn");
        assertTrue(app.current() instanceof MainActivity);
        assertLoggedInAs(user);
    }

    @Test
    public void theCodeButtonCountsDownAndComesBack() {
        openLoginFromMineTab().tap("tx_register_tips");
        app.type("et_phone", freePhone());
        tapEnabled("code_btn");
        TextView codeButton = (TextView) app.find("code_btn");
        // After 10 of the 60 seconds the button shows 50. After another 51 seconds, 61 in all, the
        // countdown is over, the button is enabled again and its text no longer counts seconds.
        app.wait(Duration.ofSeconds(10));
        assertEquals("50秒后重新获取", codeButton.getText().toString());
        app.wait(Duration.ofSeconds(51));
        assertTrue(codeButton.isEnabled());
        assertFalse(codeButton.getText().toString().contains("秒"));
    }

    @Test
    public void theAgreementOpensThePageTheProtocolCallNames() {
        openLoginFromMineTab().tap("tx_register_tips").tap("tx_register_url");
        assertTrue(app.current() instanceof RegisterAgreementActivity);
        Store.Page page = store().protocols.get("userprotocol");
        // The screen gets the agreement's address in the url extra, which must match the Store's
        // userprotocol page. The page's name appears on screen.
        assertEquals(page.url, app.current().getIntent().getStringExtra("url"));
        assertTrue(app.screen(), app.screen().contains(page.name));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        Store.User user = newUser("old123");
        openLoginFromMineTab().tap("tx_forget");
        assertTrue(app.current() instanceof ForgetPwdActivity);
        app.type("et_phone_num", user.phone);
        tapEnabled("code_btn");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // the code arrives by SMS and the screen fills it in
        String code = store().smsCodes.get(Store.SmsCode.key(user.phone, "forget")).code;
        // The message carries the code inside other text, and the reset screen pulls the code out
        // and fills it into code_tx.
        receiveSms("您的验证码是" + code + "（找回密码），5分钟内有效");
        assertEquals(code, field("code_tx").getText().toString());
        tapEnabled("btn_forget_next");
        assertTrue(app.current() instanceof Forget_TwoStepActivity);

        app.type("et_pwd_two", "new456");
        tapEnabled("fgtwo_btn");
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(md5("new456"), user.password);
        assertTrue(app.current() instanceof LoginActivity);
        // After the reset, the login screen opens with the user's phone already filled in.
        assertEquals(user.phone, field("login_name").getText().toString());

        app.type("login_pw", "old123");
        tapEnabled("login_btn");
        // The old password is refused once it has been replaced.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof LoginActivity);
        app.type("login_pw", "new456");
        tapEnabled("login_btn");
        assertFalse(app.current() instanceof LoginActivity);
        assertLoggedInAs(user);
    }

    @Test
    public void aLoggedInUserChangesThePassword() {
        Store.User user = newUser("old123");
        openLoginFromMineTab();
        app.type("login_name", user.phone).type("login_pw", "old123");
        tapEnabled("login_btn");
        openSettings().tap("update_login_pwd");
        assertTrue(app.current() instanceof ModifyLoginPwdActivity);

        app.type("et_old_pwd", "old123").type("et_new_pwd", "new456");
        tapEnabled("btn_modify_pwd");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(app.current() instanceof ModifyLoginPwdActivity);
        assertEquals(md5("new456"), user.password);
        // The password saved in the app's preferences is also updated to the new hash.
        assertEquals(md5("new456"), prefs().getPassword());
    }

    // ---------------- rules and error paths ----------------

    @Test
    public void loginChecksItsFieldsAndTheAccount() {
        openLoginFromMineTab();
        View button = app.find("login_btn");
        // An empty phone keeps the button off, and so does a five-character password.
        app.type("login_name", "").type("login_pw", PASSWORD);
        assertFalse(button.isEnabled());
        app.type("login_name", PHONE).type("login_pw", "12345");
        assertFalse(button.isEnabled());

        // A number beginning with 2 still enables the button, but tapping it fails the phone
        // format check.
        app.type("login_name", "23800000000").type("login_pw", PASSWORD);
        tapEnabled("login_btn");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        app.type("login_name", PHONE).type("login_pw", "654321");
        tapEnabled("login_btn");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        app.type("login_name", freePhone()).type("login_pw", PASSWORD);
        tapEnabled("login_btn");
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        assertTrue(app.current() instanceof LoginActivity);
        // None of the three failed logins leaves a ukey stored on the device.
        assertFalse(prefs().hasUkey());
    }

    @Test
    public void smsCodesAreCheckedForTheirPhoneAndPurpose() {
        openLoginFromMineTab().tap("tx_register_tips");
        // a registered phone gets no register code
        app.type("et_phone", PHONE);
        tapEnabled("code_btn");
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // No register code is stored for a phone that is already registered.
        assertNull(store().smsCodes.get(Store.SmsCode.key(PHONE, "register")));

        // a wrong code registers nobody
        String phone = freePhone();
        app.type("et_phone", phone);
        tapEnabled("code_btn");
        String code = store().smsCodes.get(Store.SmsCode.key(phone, "register")).code;
        // Chooses a code that is sure to differ from the real one: 111111 if the real code is
        // 000000, and 000000 otherwise.
        app.type("code_tx", code.equals("000000") ? "111111" : "000000").type("et_pwd", "abc123");
        tapEnabled("btn_commit");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(store().userByPhone(phone));
        assertTrue(app.current() instanceof RegisterActivity);

        // an unknown phone gets no reset code
        app.tap("iv_register_close").tap("tx_forget").type("et_phone_num", freePhone());
        tapEnabled("code_btn");
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof ForgetPwdActivity);
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndANewOne() {
        Store.User user = newUser("old123");
        openLoginFromMineTab();
        app.type("login_name", user.phone).type("login_pw", "old123");
        tapEnabled("login_btn");
        openSettings().tap("update_login_pwd");

        // Each entry below hits one rule in turn: a wrong old password, a new password equal to
        // the old one, and a digits-only password. After the last one the button stays off.
        app.type("et_old_pwd", "bad123").type("et_new_pwd", "new456");
        tapEnabled("btn_modify_pwd");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        app.type("et_old_pwd", "old123").type("et_new_pwd", "old123");
        tapEnabled("btn_modify_pwd");
        assertEquals("新密码不能与原密码相同", ShadowToast.getTextOfLatestToast());
        app.type("et_new_pwd", "666666");
        tapEnabled("btn_modify_pwd");
        assertEquals("密码至少包含字母、数字或符号中的两种字符", ShadowToast.getTextOfLatestToast());
        assertFalse(app.find("btn_modify_pwd").isEnabled());

        assertTrue(app.current() instanceof ModifyLoginPwdActivity);
        assertEquals(md5("old123"), user.password);
    }

    // ---------------- helpers ----------------

    private static AppPreferences prefs() {
        // The shared preferences instance of the Robolectric application. Every helper here reads
        // and writes through it.
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    private static Store store() {
        return AppDriver.server().store();
    }

    /** What 设置 -> 退出 -> 确定 does: the session ends, the account's phone stays saved. */
    private static void leaveSession() {
        // Clears the logged-in flag before running the app's own logout handling.
        prefs().setLoggedIn(false);
        DialogHelper.handleLogout(RuntimeEnvironment.getApplication());
    }

    /** No session and no saved account on the device. */
    private static void logOut() {
        leaveSession();
        // Also clears the saved phone, so the login screen opens with no account filled in.
        prefs().setUserPhone("");
    }

    /** From the app's start, logged out: tab 我的, then the head item. */
    private AppDriver openLoginFromMineTab() {
        // Clearing the first-start flag and logging out before launch makes every test begin from
        // the same logged-out main screen.
        prefs().setFirstStart(false);
        logOut();
        app = new AppDriver().launch(StartActivity.class);
        while (app.dialog() != null) app.back();
        app.tap("我的").tap("未登录");
        assertTrue(app.current() instanceof LoginActivity);
        return app;
    }

    /** Mine tab of the main screen, scrolled down to 设置, tapped. */
    private AppDriver openSettings() {
        assertTrue(app.current() instanceof MainActivity);
        RecyclerView list = (RecyclerView) app.find("mine_recycler_view");
        // Scrolls to the last item so the 设置 row is laid out. Settling first lets the RecyclerView
        // lay it out before the tap looks for it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle().tap("设置");
        assertTrue(app.current() instanceof SettingActivity);
        return app;
    }

    /** A user can only tap an enabled button. */
    private void tapEnabled(String key) {
        View v = app.find(key);
        // The key is the failure message, so a missing view or a disabled button names which one,
        // instead of failing later inside tap.
        assertNotNull(key, v);
        assertTrue(key + " is disabled", v.isEnabled());
        app.tap(key);
    }

    /** The device holds a live session of user at the stand-in. */
    private static void assertLoggedInAs(Store.User user) {
        assertTrue(prefs().isLoggedIn());
        // The ukey and tkey saved in preferences must resolve in the Store to a session of exactly
        // this user.
        assertEquals(user, store().session(prefs().getUkey(), prefs().getTkey()));
    }

    /** The carrier delivers an SMS with body text to the device (a GSM deliver PDU, UCS-2). */
    private void receiveSms(String body) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        pdu.write(0x00);                       // no service centre address
        pdu.write(0x04);                       // SMS-DELIVER, no more messages
        pdu.write(0x05);                       // sender: 5 digits, unknown type
        pdu.write(0x81);
        for (int b : new int[]{0x01, 0x60, 0xF6}) pdu.write(b); // "10690"
        pdu.write(0x00);                       // protocol
        pdu.write(0x08);                       // UCS-2
        for (int b : new int[]{0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x23}) pdu.write(b); // time stamp
        // The body is encoded as UTF-16BE, and the single length byte gives its size in bytes. The
        // reset message in this class is 25 characters, so its length is 50. write keeps only the
        // low 8 bits, so a body must stay below 128 characters.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        // The message is broadcast as SMS_RECEIVED with the pdus and 3gpp format extras. Settling
        // then lets the app's receiver handle it before the test reads the field.
        android.content.Intent sms = new android.content.Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{pdu.toByteArray()});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        app.settle();
    }

    private EditText field(String key) {
        return (EditText) app.find(key);
    }

    /** A phone that no user of the stand-in holds. */
    private static String freePhone() {
        // Tries 1391234 followed by n as four digits, from n = 0 (13912340000) upward. It skips
        // any phone that already has a user or a pending register code.
        for (int n = 0; ; n++) {
            String phone = String.format("1391234%04d", n);
            if (store().userByPhone(phone) == null && !store().smsCodes.containsKey(Store.SmsCode.key(phone, "register"))) {
                return phone;
            }
        }
    }

    /** A new user of the stand-in, its password kept as the app sends it (md5 hex). */
    private static Store.User newUser(String password) {
        Store.User u = new Store.User();
        u.phone = freePhone();
        // The id is 7 followed by the phone's last four digits, so 13912340003 gives 70003.
        u.id = "7" + u.phone.substring(7);
        u.password = md5(password);
        store().users.add(u);
        return u;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 reads the digest as a positive number. %032x pads it back
            // to 32 hex digits, restoring any leading zeros the number drops.
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            // Every Java platform must provide MD5, so the checked exception is wrapped instead of
            // declared.
            throw new IllegalStateException(e);
        }
    }
}
