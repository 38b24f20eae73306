// Stand-in for the parking operator's HTTP service: the user's profile, head image, feedback and discounts.
package parkservice;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

/** Profile (info, nickname, head image), auto-pay state, feedback and discounts of the calling user. */
final class MineApi2 {
    /** Longest nickname the service keeps. */
    static final int MAX_NICKNAME = 16;

    private MineApi2() {
    }

    static void register(Map<String, ParkServer.Handler> api) {
        api.put("getUserInfo", MineApi2::getUserInfo);
        api.put("getAutoPay", MineApi2::getAutoPay);
        api.put("getDiscountList", MineApi2::getDiscountList);
        api.put("addFeedback", MineApi2::addFeedback);
        api.put("updateNickname", MineApi2::updateNickname);
        api.put("uploadHeadImage", MineApi2::uploadHeadImage);
    }

    /** Balance, nickname, phone and the counts the mine tab shows (usable coupons, valid discounts). */
    static JsonObject getUserInfo(Call c) {
        Store.User u = c.requireUser();
        long now = Store.now();
        int coupons = 0;
        for (Store.Coupon k : u.coupons) {
            if (k.status(now, null) == Store.Coupon.ENABLE) {
                coupons++;
            }
        }
        int discounts = 0;
        for (Store.Discount d : u.discounts) {
            if (valid(d)) {
                discounts++;
            }
        }
        return Call.obj("phone", u.phone, "nickname", u.nickname, "balance", Call.money(u.balance),
                "couponcount", String.valueOf(coupons), "integralcount", "0", "discountcount", discounts);
    }

    static JsonObject getAutoPay(Call c) {
        return Call.obj("isautopay", c.requireUser().autopay ? 1 : 0);
    }

    /** The user's discount activity still running (the latest ending one), and how many there are. */
    static JsonObject getDiscountList(Call c) {
        Store.User u = c.requireUser();
        Store.Discount best = null;
        int count = 0;
        for (Store.Discount d : u.discounts) {
            if (valid(d)) {
                count++;
                if (best == null || d.endtime.compareTo(best.endtime) > 0) {
                    best = d;
                }
            }
        }
        if (best == null) {
            return Call.obj("totalCount", 0);
        }
        return Call.obj("totalCount", count, "data", Call.obj("actname", best.actname,
                "discountrate", best.discountrate, "endtime", best.endtime, "acturl", best.acturl));
    }

    /** Keeps one piece of feedback; empty text is refused. */
    static JsonObject addFeedback(Call c) {
        Store.User u = c.requireUser();
        String content = c.required("content", "请输入反馈内容");
        Store.Feedback f = new Store.Feedback();
        f.time = Store.now();
        f.content = content;
        u.feedbacks.add(f);
        return Call.obj("msg", "提交成功");
    }

    /** A new nickname: not empty, not the current one, at most MAX_NICKNAME characters. */
    static JsonObject updateNickname(Call c) {
        Store.User u = c.requireUser();
        String name = c.required("nickname", "请输入要修改的名称");
        if (name.equals(u.nickname)) {
            throw new Call.ApiError(0, "修改后的不能和之前的一样");
        }
        if (name.codePointCount(0, name.length()) > MAX_NICKNAME) {
            throw new Call.ApiError(0, "昵称不能超过" + MAX_NICKNAME + "个字");
        }
        u.nickname = name;
        return Call.obj("msg", "修改成功");
    }

    /**
     * Keeps the uploaded head image (Base64 PNG or JPEG in "headimage"). The app takes the upload's answer
     * as a notice (state 0 with a message): it shows the message and reloads the head image.
     */
    static JsonObject uploadHeadImage(Call c) {
        Store.User u = c.requireUser();
        byte[] image;
        try {
            image = Base64.getDecoder().decode(c.required("headimage", "请选择头像图片"));
        } catch (IllegalArgumentException e) {
            throw new Call.ApiError(2, "图片格式错误");
        }
        if (!isImage(image)) {
            throw new Call.ApiError(2, "图片格式错误");
        }
        u.headimage = image;
        throw new Call.ApiError(0, "头像上传成功");
    }

    /** GET api?method=getHeadImage&u=..&t=..: the head image of that session's user, or null (404). */
    static byte[] headImage(Store store, Map<String, String> params) {
        Store.User u = store.session(params.get("u"), params.get("t"));
        return u == null ? null : u.headimage;
    }

    static String imageType(byte[] b) {
        return b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' ? "image/png" : "image/jpeg";
    }

    private static boolean isImage(byte[] b) {
        boolean png = b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
        boolean jpeg = b.length > 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8;
        return png || jpeg;
    }

    /** Ends at or after now (endtime yyyy-MM-dd HH:mm:ss compares as text). */
    private static boolean valid(Store.Discount d) {
        String now = Call.format(Store.now(), "yyyy-MM-dd HH:mm:ss");
        return d.endtime != null && !d.endtime.isEmpty() && d.endtime.compareTo(now) >= 0;
    }
}
