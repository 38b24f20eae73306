// Stand-in for the parking operator's HTTP service: accounts (log in, SMS codes, register, reset and change password).
package parkservice;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

/**
 * Accounts. Passwords travel as the app sends them (an MD5 hex of what the user typed) and are kept and
 * compared as such. SMS codes are made per phone and purpose and printed on this console (the carrier is a
 * device: nothing is sent); a forget-code checked by verifySmsCode allows one resetPassword for that phone.
 */
final class LoginApi {
    /** A code stays good this long, and a new one for the same phone and purpose waits this long. */
    static final long CODE_TTL_MS = 5 * 60 * 1000L;
    static final long CODE_RESEND_MS = 60 * 1000L;
    /** How long after verifySmsCode the reset may follow. */
    static final long RESET_TTL_MS = 10 * 60 * 1000L;

    private static final Random RANDOM = new Random();

    private LoginApi() {
    }

    static void register(Map<String, ParkServer.Handler> api) {
        api.put("login", LoginApi::login);
        api.put("sendSmsCode", LoginApi::sendSmsCode);
        api.put("verifySmsCode", LoginApi::verifySmsCode);
        api.put("register", LoginApi::register);
        api.put("resetPassword", LoginApi::resetPassword);
        api.put("modifyPassword", LoginApi::modifyPassword);
    }

    /** Phone and password of a registered user: a new session (t/u) and the user's id, nickname, phone. */
    static JsonObject login(Call c) {
        String phone = phone(c);
        String password = c.required("password", "请输入密码");
        Store.User u = c.store.userByPhone(phone);
        if (u == null) {
            throw new Call.ApiError(0, "该手机号未注册");
        }
        if (!password.equals(u.password)) {
            throw new Call.ApiError(0, "密码错误");
        }
        c.login(u);
        return userInfo(u);
    }

    /**
     * A new 6-digit code for phone and codetype (register: the phone must be new; forget: it must be
     * registered), printed on the console.
     */
    static JsonObject sendSmsCode(Call c) {
        String phone = phone(c);
        String type = codeType(c);
        boolean known = c.store.userByPhone(phone) != null;
        if (Store.SmsCode.REGISTER.equals(type) && known) {
            throw new Call.ApiError(0, "该手机号已注册");
        }
        if (Store.SmsCode.FORGET.equals(type) && !known) {
            throw new Call.ApiError(0, "该手机号未注册");
        }
        long now = Store.now();
        Store.SmsCode last = c.store.smsCodes.get(Store.SmsCode.key(phone, type));
        if (last != null && now - last.sent < CODE_RESEND_MS) {
            throw new Call.ApiError(0, "验证码已发送，请" + ((CODE_RESEND_MS - (now - last.sent) + 999) / 1000) + "秒后再试");
        }
        Store.SmsCode code = new Store.SmsCode();
        code.phone = phone;
        code.type = type;
        code.code = String.format("%06d", RANDOM.nextInt(1000000));
        code.sent = now;
        c.store.smsCodes.put(Store.SmsCode.key(phone, type), code);
        System.out.println("SMS to " + phone + ": 您的验证码是" + code.code + "（"
                + (Store.SmsCode.REGISTER.equals(type) ? "注册" : "找回密码") + "），5分钟内有效");
        return null;
    }

    /** Checks the code of phone and codetype; a forget-code that matches allows a resetPassword. */
    static JsonObject verifySmsCode(Call c) {
        String phone = phone(c);
        String type = codeType(c);
        checkCode(c, phone, type);
        if (Store.SmsCode.FORGET.equals(type)) {
            c.store.resetGrants.put(phone, Store.now() + RESET_TTL_MS);
        }
        return null;
    }

    /** A new user from phone, password and the register code; the answer logs the user in. */
    static JsonObject register(Call c) {
        String phone = phone(c);
        String password = c.required("password", "请输入密码");
        if (c.store.userByPhone(phone) != null) {
            throw new Call.ApiError(0, "该手机号已注册");
        }
        checkCode(c, phone, Store.SmsCode.REGISTER);
        Store.User u = new Store.User();
        u.id = newUserId(c.store);
        u.phone = phone;
        u.password = password;
        c.store.users.add(u);
        c.login(u);
        return userInfo(u);
    }

    /** The new password of phone, after its forget-code was verified; the phone's session ends. */
    static JsonObject resetPassword(Call c) {
        String phone = phone(c);
        String password = c.required("password", "请输入新密码");
        Store.User u = c.store.userByPhone(phone);
        if (u == null) {
            throw new Call.ApiError(0, "该手机号未注册");
        }
        Long until = c.store.resetGrants.get(phone);
        if (until == null || until < Store.now()) {
            c.store.resetGrants.remove(phone);
            throw new Call.ApiError(0, "请先验证手机号");
        }
        c.store.resetGrants.remove(phone);
        u.password = password;
        if (c.user() == u) {
            c.logout();
        } else {
            u.token = null;
        }
        return null;
    }

    /** The logged-in user's password, from oldpassword to newpassword; the session goes on. */
    static JsonObject modifyPassword(Call c) {
        Store.User u = c.requireUser();
        String phone = c.param("phone");
        if (!phone.isEmpty() && !phone.equals(u.phone)) {
            throw new Call.ApiError(0, "手机号与登录账号不符");
        }
        String oldPassword = c.required("oldpassword", "请输入原密码");
        String newPassword = c.required("newpassword", "请输入新密码");
        if (!oldPassword.equals(u.password)) {
            throw new Call.ApiError(0, "原密码错误");
        }
        if (newPassword.equals(oldPassword)) {
            throw new Call.ApiError(0, "新密码不能与原密码相同");
        }
        u.password = newPassword;
        return null;
    }

    /* ---------------- helpers ---------------- */

    /** The phone param: present and eleven digits starting with 1. */
    private static String phone(Call c) {
        String phone = c.required("phone", "请输入手机号码");
        if (!phone.matches("1\\d{10}")) {
            throw new Call.ApiError(0, "请输入正确的手机号码");
        }
        return phone;
    }

    private static String codeType(Call c) {
        String type = c.param("codetype");
        if (!Store.SmsCode.REGISTER.equals(type) && !Store.SmsCode.FORGET.equals(type)) {
            throw new Call.ApiError(0, "验证码类型错误");
        }
        return type;
    }

    /** The code param must be the live code of phone and type; a match uses the code up. */
    private static void checkCode(Call c, String phone, String type) {
        String given = c.required("code", "请输入验证码");
        String key = Store.SmsCode.key(phone, type);
        Store.SmsCode code = c.store.smsCodes.get(key);
        if (code == null || Store.now() - code.sent > CODE_TTL_MS) {
            throw new Call.ApiError(0, "验证码已失效，请重新获取");
        }
        if (!code.code.equals(given)) {
            throw new Call.ApiError(0, "验证码错误");
        }
        c.store.smsCodes.remove(key);
    }

    private static String newUserId(Store s) {
        int n = 10001 + s.users.size();
        while (s.user(String.valueOf(n)) != null) {
            n++;
        }
        return String.valueOf(n);
    }

    /** What ResLoginInfo reads: mebid, nickname, phonenum. */
    private static JsonObject userInfo(Store.User u) {
        return Call.obj("mebid", u.id, "nickname", u.nickname, "phonenum", u.phone);
    }
}
