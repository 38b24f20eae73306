// Stand-in for the parking operator's HTTP service: the logged-in user's own things (coupons, plates, cards,
// profile, head image, feedback, discounts).
package parkservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Coupons, bound plates, month cards, auto-pay and bound accounts of the calling user; its profile (info,
 * nickname, head image), auto-pay state, feedback and discounts.
 */
final class MineApi {
    /** Longest nickname the service keeps. */
    static final int MAX_NICKNAME = 16;

    private MineApi() {
    }

    static void register(Map<String, ParkServer.Handler> api) {
        api.put("getCouponList", MineApi::getCouponList);
        api.put("getBindedCarnumList", MineApi::getBindedCarnumList);
        api.put("setAutoPay", MineApi::setAutoPay);
        api.put("unbind", MineApi::unbind);
        api.put("getAvaliableStation", MineApi::getAvaliableStation);
        api.put("getChargeInfo", MineApi::getChargeInfo);
        api.put("addMonthCard", MineApi::addMonthCard);
        api.put("getMonthCardList", MineApi::getMonthCardList);
        api.put("getUserInfo", MineApi::getUserInfo);
        api.put("getAutoPay", MineApi::getAutoPay);
        api.put("getDiscountList", MineApi::getDiscountList);
        api.put("addFeedback", MineApi::addFeedback);
        api.put("updateNickname", MineApi::updateNickname);
        api.put("uploadHeadImage", MineApi::uploadHeadImage);
    }

    /* ---------------- coupons ---------------- */

    /**
     * The user's unused coupons, usable ones first, checked against the amount due: param price, else what
     * the order named by couponkey owes. With pageindex, one page of them. usablecount counts the usable.
     */
    static JsonObject getCouponList(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        long now = Store.now();
        BigDecimal due = null;
        if (!c.param("price").isEmpty()) {
            due = c.money("price");
        } else if (!c.param("couponkey").isEmpty()) {
            Store.MonthCard card = cardOrder(u, c.param("couponkey"));
            Store.Order o = s.order(c.param("couponkey"));
            due = card != null ? card.shouldpay : o != null ? s.owed(o, now) : null;
        }
        List<JsonObject> usable = new ArrayList<>();
        List<JsonObject> other = new ArrayList<>();
        for (Store.Coupon k : u.coupons) {
            int status = k.status(now, due);
            if (status == Store.Coupon.USED) {
                continue;
            }
            String limit = k.consumelimit.signum() > 0
                    ? "满" + k.consumelimit.stripTrailingZeros().toPlainString() + "元可用" : "";
            String desc = status == Store.Coupon.ENABLE ? "可使用" : status == Store.Coupon.OVERDUE ? "已过期" : limit;
            (status == Store.Coupon.ENABLE ? usable : other).add(Call.obj("couponno", k.couponno,
                    "title", k.title, "description", k.description, "amount", Call.money(k.amount),
                    "consumelimit", limit, "channellimit", k.channellimit,
                    "couponstatus", status, "usable", status == Store.Coupon.ENABLE, "statusdesc", desc,
                    "deductname", "", "timelimit", "有效期至" + Call.format(k.endtime, "yyyy-MM-dd"),
                    "createtime", k.createtime, "starttime", k.starttime, "endtime", k.endtime));
        }
        List<JsonObject> all = new ArrayList<>(usable);
        all.addAll(other);
        return Call.obj("data", Call.arr(c.param("pageindex").isEmpty() ? all : c.page(all)),
                "usablecount", usable.size());
    }

    /* ---------------- plates, auto-pay, accounts ---------------- */

    static JsonObject getBindedCarnumList(Call c) {
        return Call.obj("data", plates(c.requireUser()));
    }

    /** The user's plates as the app's BindCarInfo reads them. */
    static JsonArray plates(Store.User u) {
        List<JsonObject> list = new ArrayList<>();
        for (Store.Plate p : u.plates) {
            list.add(Call.obj("carnumber", p.carnumber, "carnumtype", p.carnumtype,
                    "bindtime", Call.format(p.bindtime, "yyyy-MM-dd HH:mm"), "isverified", p.verified ? "1" : "0",
                    "verifyflag", p.verified ? "1" : "0"));
        }
        return Call.arr(list);
    }

    /** Turns paying on leaving from the wallet on (isautopay 1) or off (2). */
    static JsonObject setAutoPay(Call c) {
        Store.User u = c.requireUser();
        String v = c.param("isautopay");
        if (!"1".equals(v) && !"2".equals(v)) {
            throw new Call.ApiError(0, "参数错误");
        }
        u.autopay = "1".equals(v);
        return Call.obj("isautopay", u.autopay ? 1 : 0, "msg", u.autopay ? "已开通自动支付" : "已关闭自动支付");
    }

    /** Removes the third-party account bound under ukey. */
    static JsonObject unbind(Call c) {
        Store.User u = c.requireUser();
        if (u.bindings.remove(c.param("ukey")) == null) {
            throw new Call.ApiError(0, "未绑定该账号");
        }
        return Call.obj("msg", "解绑成功");
    }

    /* ---------------- month cards ---------------- */

    /** Where a bound plate may take a month card (sections by district) and the card types with prices. */
    static JsonObject getAvaliableStation(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        boundPlate(c, u);
        Map<String, List<JsonObject>> byCanton = new LinkedHashMap<>();
        List<JsonObject> types = new ArrayList<>();
        for (Store.CardType t : s.cardtypes) {
            types.add(Call.obj("cardtypeid", t.id, "charge", Call.money(t.charge), "number", 1,
                    "shouldpay", Call.money(t.charge)));
            for (String id : t.lots) {
                Store.Lot lot = s.lot(id);
                if (lot != null) {
                    byCanton.computeIfAbsent(lot.cantonname, k -> new ArrayList<>()).add(
                            Call.obj("sectionid", lot.id, "sectionname", lot.name, "cardtypeid", t.id));
                }
            }
        }
        List<JsonObject> data = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byCanton.entrySet()) {
            data.add(Call.obj("canname", e.getKey(), "sectionlist", Call.arr(e.getValue())));
        }
        return Call.obj("data", Call.arr(data), "typelist", Call.arr(types));
    }

    /** Price and dates of num months of a card type; with cardid, renewing that card after it ends. */
    static JsonObject getChargeInfo(Call c) {
        Store.CardType t = c.store.cardType(c.param("typeid"));
        if (t == null) {
            throw new Call.ApiError(0, "月卡类型不存在");
        }
        int num = months(c, "num");
        LocalDate start = LocalDate.now();
        if (!c.param("cardid").isEmpty()) {
            Store.MonthCard card = card(c.requireUser(), c.param("cardid"));
            start = after(card, start);
        }
        return Call.obj("cardtypeid", t.id, "charge", Call.money(t.charge), "number", num,
                "stime", start.toString(), "etime", start.plusMonths(num).minusDays(1).toString(),
                "shouldpay", Call.money(t.charge.multiply(BigDecimal.valueOf(num))));
    }

    /** An unpaid month card order for a bound plate at a section; payOrder with its order id pays it. */
    static JsonObject addMonthCard(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        String plate = boundPlate(c, u);
        Store.CardType t = s.cardType(c.param("cardtypeid"));
        if (t == null) {
            throw new Call.ApiError(0, "月卡类型不存在");
        }
        String section = c.param("sectionid");
        if (!t.lots.contains(section)) {
            throw new Call.ApiError(0, "该路段不能办理此月卡");
        }
        int num = months(c, "cardnum");
        LocalDate start = LocalDate.now();
        for (Store.MonthCard m : u.monthcards) {
            if (m.paid && m.carnumber.equalsIgnoreCase(plate) && m.sectionid.equals(section)) {
                start = after(m, start);
            }
        }
        Store.MonthCard m = order(s, t, plate, section, num, start);
        u.monthcards.add(m);
        return Call.obj("monthcardorderid", m.orderid, "monthcardid", m.cardid, "shouldpay", Call.money(m.shouldpay));
    }

    /** A new unpaid card order: num months of card type t for plate at section, from start. */
    private static Store.MonthCard order(Store s, Store.CardType t, String plate, String section, int num,
                                         LocalDate start) {
        Store.MonthCard m = new Store.MonthCard();
        m.cardid = s.nextId("C");
        m.orderid = s.nextId("M");
        m.cardtypeid = t.id;
        m.carnumber = plate;
        m.sectionid = section;
        m.months = num;
        m.stime = start.toString();
        m.etime = start.plusMonths(num).minusDays(1).toString();
        m.shouldpay = t.charge.multiply(BigDecimal.valueOf(num));
        return m;
    }

    /**
     * A new unpaid order renewing a paid card for as many months again, from the day after the card ends (or
     * today): another order of the same card, at its card type's price.
     */
    static Store.MonthCard renewal(Store s, Store.User u, Store.MonthCard card) {
        Store.CardType t = s.cardType(card.cardtypeid);
        if (t == null) {
            throw new Call.ApiError(0, "月卡类型不存在");
        }
        Store.MonthCard r = order(s, t, card.carnumber, card.sectionid, card.months,
                after(card(u, card.cardid), LocalDate.now()));
        r.cardid = card.cardid;
        u.monthcards.add(r);
        return r;
    }

    /**
     * The user's paid month cards (ResMonthCardInfo fields, plus the card, plate and section), each once: its
     * first order, ending where its last renewal ends.
     */
    static JsonObject getMonthCardList(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        List<JsonObject> list = new ArrayList<>();
        Set<String> listed = new HashSet<>();
        for (Store.MonthCard m : u.monthcards) {
            if (m.paid && listed.add(m.cardid)) {
                Store.CardType t = s.cardType(m.cardtypeid);
                Store.Lot lot = s.lot(m.sectionid);
                list.add(Call.obj("cardid", m.cardid, "cardtypeid", m.cardtypeid,
                        "charge", t == null ? "" : Call.money(t.charge), "number", m.months, "stime", m.stime,
                        "etime", card(u, m.cardid).etime, "shouldpay", Call.money(m.shouldpay),
                        "carnumber", m.carnumber, "sectionid", m.sectionid, "sectionname", lot == null ? "" : lot.name));
            }
        }
        return Call.obj("data", Call.arr(list));
    }

    /** The user's month card with this order id or card id (the app pays a card by its card id), or null. */
    static Store.MonthCard cardOrder(Store.User u, String orderid) {
        for (Store.MonthCard m : u.monthcards) {
            if (m.orderid.equals(orderid) || m.cardid.equals(orderid)) {
                return m;
            }
        }
        return null;
    }

    /** The paid order of the user's card cardid that ends last (its renewals are further orders of the card). */
    private static Store.MonthCard card(Store.User u, String cardid) {
        Store.MonthCard last = null;
        for (Store.MonthCard m : u.monthcards) {
            if (m.cardid.equals(cardid) && m.paid && (last == null || m.etime.compareTo(last.etime) > 0)) {
                last = m;
            }
        }
        if (last == null) {
            throw new Call.ApiError(0, "月卡不存在");
        }
        return last;
    }

    /** The day after card ends, when that is later than from. */
    private static LocalDate after(Store.MonthCard card, LocalDate from) {
        LocalDate next = LocalDate.parse(card.etime).plusDays(1);
        return next.isAfter(from) ? next : from;
    }

    private static int months(Call c, String name) {
        int num = c.intParam(name, 0);
        if (num < 1 || num > 12) {
            throw new Call.ApiError(0, "办理月数应为1至12个月");
        }
        return num;
    }

    private static String boundPlate(Call c, Store.User u) {
        String plate = c.required("carnumber", "请选择车牌");
        if (u.plate(plate) == null) {
            throw new Call.ApiError(0, "请先绑定该车牌");
        }
        return plate;
    }

    /* ---------------- profile, feedback, discounts ---------------- */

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
