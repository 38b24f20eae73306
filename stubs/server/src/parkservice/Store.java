// Stand-in for the parking operator's HTTP service: its state, in memory, seeded from seed.json.
package parkservice;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Everything the service knows. The public fields are read from seed.json by name (Gson); users, orders and
 * records then change as calls come in. Tests may read and change it through {@link ParkServer#store()}.
 */
public final class Store {
    /** The newest app release. */
    public AppVersion app = new AppVersion();
    /** Protocol / instruction pages by type (getUserProtocol). */
    public Map<String, Page> protocols = new LinkedHashMap<>();
    public List<City> cities = new ArrayList<>();
    /** Road sections (type 1), parking lots (2) and charging stations (3). */
    public List<Lot> lots = new ArrayList<>();
    public List<Pile> piles = new ArrayList<>();
    /** Home content, each item with "city" (a city id; absent = every city) plus the fields the app reads. */
    public List<JsonObject> news = new ArrayList<>();
    public List<JsonObject> adverts = new ArrayList<>();
    public List<JsonObject> articles = new ArrayList<>();
    /** Promotions, each with "place" (main / prepay), optional "city", plus the fields the app reads. */
    public List<JsonObject> promotions = new ArrayList<>();
    /** Fast-park choices: how to pay (buy time / pay after leaving) and vehicle types with price factors. */
    public List<Option> paytypes = new ArrayList<>();
    public List<Option> cartypes = new ArrayList<>();
    /** Car-life services (service tab) and the hint shown for one not opened yet. */
    public List<CarLife> carlife = new ArrayList<>();
    /** Merchants of the car-life services. */
    public List<CarLifeShop> carlifeshops = new ArrayList<>();
    public String carlifehint = "";
    public List<CardType> cardtypes = new ArrayList<>();
    /** Most plates one user may bind. */
    public int maxbind = 3;
    public String carnumtip = "";
    /** Vehicle register that plate verification checks (frame and engine numbers by plate). */
    public List<Vehicle> vehicles = new ArrayList<>();
    /** Least and most one wallet recharge may be (yuan), and the hint the recharge screen shows. */
    public BigDecimal rechargemin = BigDecimal.ONE;
    public BigDecimal rechargemax = new BigDecimal("5000");
    public String rechargetips = "";
    public List<User> users = new ArrayList<>();

    /** Where the service answers (set when it starts), for links it hands out such as invoice PDFs. */
    public transient String baseUrl = "";
    /** Every addUseRecord call, in order. */
    public final transient List<Map<String, String>> useRecords = new ArrayList<>();
    /** Promotion links submitted (submitPromo), by user id. */
    public final transient Map<String, String> promoSubmits = new LinkedHashMap<>();
    /** SMS codes sent, by SmsCode.key(phone, type) (LoginApi). */
    public final transient Map<String, SmsCode> smsCodes = new LinkedHashMap<>();
    /** Phones whose forget-code was verified, with the time (ms) until which resetPassword may follow. */
    public final transient Map<String, Long> resetGrants = new LinkedHashMap<>();
    private final transient AtomicLong seq = new AtomicLong(System.currentTimeMillis() % 100000000L);
    /** How far (ms) the service's clock runs ahead of this machine's: the device driver moves it when time passes there. */
    public static volatile long clockAhead;

    /** The service's clock (ms). */
    public static long now() {
        return System.currentTimeMillis() + clockAhead;
    }

    static Store load(File seed) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8)) {
            Store s = ParkServer.GSON.fromJson(r, Store.class);
            if (s == null) {
                throw new IOException("empty seed " + seed);
            }
            return s;
        } catch (JsonParseException e) {
            throw new IOException("bad seed " + seed + ": " + e.getMessage(), e);
        }
    }

    /* ---------------- look-ups ---------------- */

    /** A new id with the given prefix. */
    String nextId(String prefix) {
        return prefix + seq.incrementAndGet();
    }

    public User session(String u, String t) {
        if (u == null || t == null || u.isEmpty() || t.isEmpty()) {
            return null;
        }
        User user = user(u);
        return user != null && t.equals(user.token) ? user : null;
    }

    /** Starts a new session for u (a login does this; tests may too) and returns its token, the "t" param. */
    public String newSession(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u.token;
    }

    public User user(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone != null && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The city named name ("宜昌" or "宜昌市"); an empty or unknown name gives the first (default) city. */
    City city(String name) {
        String n = name == null ? "" : name.trim();
        if (n.endsWith("市")) {
            n = n.substring(0, n.length() - 1);
        }
        for (City c : cities) {
            if (c.name.equals(n) || c.code.equalsIgnoreCase(n) || c.id.equals(n)) {
                return c;
            }
        }
        return cities.isEmpty() ? null : cities.get(0);
    }

    public Lot lot(String id) {
        for (Lot l : lots) {
            if (l.id.equals(id)) {
                return l;
            }
        }
        return null;
    }

    /** The lot holding berth code, or null. */
    Lot lotOfBerth(String code) {
        for (Lot l : lots) {
            if (l.berth(code) != null) {
                return l;
            }
        }
        return null;
    }

    public Pile pile(String number) {
        for (Pile p : piles) {
            if (p.number.equals(number)) {
                return p;
            }
        }
        return null;
    }

    CardType cardType(String id) {
        for (CardType c : cardtypes) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    Option cartype(String type) {
        for (Option o : cartypes) {
            if (o.type.equals(type)) {
                return o;
            }
        }
        return cartypes.isEmpty() ? new Option() : cartypes.get(0);
    }

    /** The order with this id, whoever owns it, or null. */
    Order order(String orderid) {
        for (User u : users) {
            for (Order o : u.orders) {
                if (o.orderid.equals(orderid)) {
                    return o;
                }
            }
        }
        return null;
    }

    User owner(Order order) {
        for (User u : users) {
            if (u.orders.contains(order)) {
                return u;
            }
        }
        return null;
    }

    /** The car standing at berth code now, or null. */
    Order orderAtBerth(String code) {
        for (User u : users) {
            for (Order o : u.orders) {
                if (code.equals(o.berthcode) && o.outtime == 0) {
                    return o;
                }
            }
        }
        return null;
    }

    /* ---------------- changes tests and later issues use ---------------- */

    /** The car of order leaves its berth (or lot) now: the berth is free again, the fee is fixed. */
    public void leave(String orderid, long when) {
        Order o = order(orderid);
        if (o != null && o.outtime == 0) {
            o.outtime = when;
            Lot lot = lot(o.lot);
            Berth b = lot == null ? null : lot.berth(o.berthcode);
            if (b != null) {
                b.occupied = false;
            }
            o.closed = owed(o, when).signum() == 0;
        }
    }

    /**
     * The user's car carnumber enters lot (at berthcode when the lot keeps berths) at when, as the gate or
     * the collector records it: a new running order, paid after leaving.
     */
    public Order enter(User u, String lotId, String berthcode, String carnumber, long when) {
        Order o = new Order();
        o.orderid = nextId("P");
        o.lot = lotId;
        o.berthcode = berthcode == null ? "" : berthcode;
        o.carnumber = carnumber;
        o.intime = when;
        Lot lot = lot(lotId);
        Berth b = lot == null ? null : lot.berth(o.berthcode);
        if (b != null) {
            b.occupied = true;
        }
        u.orders.add(o);
        return o;
    }

    /* ---------------- money ---------------- */

    /**
     * Fee for parking minutes at lot with cartype: free up to lot.freeminutes, then per started half hour,
     * the first hour at firstprice per hour and later ones at unitprice per hour, times the car type's factor.
     */
    BigDecimal fee(Lot lot, String cartype, long minutes) {
        if (minutes <= lot.freeminutes) {
            return BigDecimal.ZERO.setScale(2);
        }
        long halves = (minutes + 29) / 30;
        BigDecimal half = new BigDecimal("0.5");
        BigDecimal first = lot.firstprice.multiply(half).multiply(BigDecimal.valueOf(Math.min(halves, 2)));
        BigDecimal rest = lot.unitprice.multiply(half).multiply(BigDecimal.valueOf(Math.max(halves - 2, 0)));
        return first.add(rest).multiply(cartype(cartype).factor).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * What the order costs from its entry until now (or its exit), less what was paid; never below 0. A car
     * with a month card for the place parks free.
     */
    BigDecimal owed(Order o, long now) {
        Lot lot = lot(o.lot);
        if (lot == null || hasCard(o.carnumber, o.lot, o.intime)) {
            return BigDecimal.ZERO.setScale(2);
        }
        long end = o.outtime > 0 ? o.outtime : now;
        BigDecimal total = fee(lot, o.cartype, Math.max(0, (end - o.intime) / 60000));
        BigDecimal owed = total.subtract(o.paid);
        return owed.signum() > 0 ? owed.setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO.setScale(2);
    }

    /** Whether carnumber holds a paid month card for lot that is good on the day of when. */
    boolean hasCard(String carnumber, String lotId, long when) {
        String day = Call.format(when, "yyyy-MM-dd");
        for (User u : users) {
            for (MonthCard m : u.monthcards) {
                if (m.paid && m.carnumber.equalsIgnoreCase(carnumber) && m.sectionid.equals(lotId)
                        && day.compareTo(m.stime) >= 0 && day.compareTo(m.etime) <= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Takes amount from the user's wallet, recording why; fails the call when the balance is short. */
    void payFromWallet(User u, BigDecimal amount, String type, String text) {
        if (u.balance.compareTo(amount) < 0) {
            throw new Call.ApiError(0, "余额不足，请先充值");
        }
        u.balance = u.balance.subtract(amount).setScale(2, RoundingMode.HALF_UP);
        record(u, type, amount.negate(), text);
    }

    void record(User u, String type, BigDecimal amount, String text) {
        Record r = new Record();
        r.id = nextId("R");
        r.time = now();
        r.type = type;
        r.amount = amount.setScale(2, RoundingMode.HALF_UP);
        r.text = text;
        r.balance = u.balance;
        u.records.add(r);
    }

    /**
     * The user's coupon couponno, checked usable for an amount due (null when couponno is empty). Its amount
     * never exceeds what is due.
     */
    Coupon coupon(User u, String couponno, BigDecimal due) {
        if (couponno == null || couponno.isEmpty()) {
            return null;
        }
        for (Coupon c : u.coupons) {
            if (c.couponno.equals(couponno)) {
                if (c.status(now(), due) != Coupon.ENABLE) {
                    throw new Call.ApiError(0, "该优惠券不可用");
                }
                return c;
            }
        }
        throw new Call.ApiError(0, "优惠券不存在");
    }

    /* ---------------- the records ---------------- */

    public static final class AppVersion {
        public int versionCode;
        public String versionName = "";
        public String url = "";
        public String description = "";
        public boolean force;
    }

    public static final class Page {
        public String name = "";
        public String url = "";
    }

    public static final class City {
        public String id = "";
        public String name = "";
        public String code = "";
        public double lat;
        public double lng;
        /** Berth code pattern the app sizes its input by ("000000": six characters). */
        public String berthcode = "";
        public boolean openactivity;
    }

    public static final class Lot {
        public String id = "";
        public String city = "";
        /** 1 road section, 2 parking lot, 3 charging station (the app's NearInfo.systype). */
        public int type = 1;
        public String name = "";
        public String address = "";
        /** District (canton) id and name. */
        public String canton = "";
        public String cantonname = "";
        public double lat;
        public double lng;
        /** Yuan per hour for the first hour and for each later hour. */
        public BigDecimal firstprice = BigDecimal.ZERO;
        public BigDecimal unitprice = BigDecimal.ZERO;
        public int freeminutes;
        /** Minutes a reservation of one of its bookable berths runs, and what it costs (0 minutes: none). */
        public int bookminutes;
        public BigDecimal bookprice = BigDecimal.ZERO;
        /** The price rule as the operator words it. */
        public String pricerule = "";
        /** Fee collector on duty (road sections). */
        public String collector = "";
        /** Places of a parking lot, when it keeps no berth list. */
        public int capacity;
        /** Offers shown on the place's detail (discount texts; a charging station's service tags). */
        public List<String> discounts = new ArrayList<>();
        /** Photo of a parking lot (name, on the service or on imagedomain). */
        public String image = "";
        public String imagedomain = "";
        public List<Berth> berths = new ArrayList<>();

        Berth berth(String code) {
            for (Berth b : berths) {
                if (b.code.equals(code)) {
                    return b;
                }
            }
            return null;
        }

        int total() {
            return berths.isEmpty() ? capacity : berths.size();
        }

        int free(Store s) {
            if (berths.isEmpty()) {
                int inside = 0;
                for (User u : s.users) {
                    for (Order o : u.orders) {
                        if (id.equals(o.lot) && o.outtime == 0) {
                            inside++;
                        }
                    }
                }
                return Math.max(0, capacity - inside);
            }
            int n = 0;
            for (Berth b : berths) {
                if (!b.occupied) {
                    n++;
                }
            }
            return n;
        }
    }

    public static final class Berth {
        public String code = "";
        public boolean occupied;
        /** May be reserved (when its lot sets bookminutes). */
        public boolean bookable;
    }

    public static final class Pile {
        public String number = "";
        /** The charging station (a Lot of type 3). */
        public String lot = "";
        /** Yuan per kWh, and the power it charges with. */
        public BigDecimal price = BigDecimal.ZERO;
        public double kw = 7;
        /** Service fee, yuan per kWh on top of price. */
        public BigDecimal servicefee = BigDecimal.ZERO;
        /** Connector standard, and the charging strategy the pile runs. */
        public String typename = "国标";
        public String rulename = "充满自停";
        public boolean busy;
    }

    public static final class Option {
        public String type = "1";
        public String name = "";
        public BigDecimal factor = BigDecimal.ONE;
    }

    public static final class CarLife {
        public String paraname = "";
        public int paravalue;
        public int parastate;
    }

    public static final class CardType {
        public String id = "";
        public String name = "";
        /** Yuan per month. */
        public BigDecimal charge = BigDecimal.ZERO;
        /** The lots (sections) the card is good for. */
        public List<String> lots = new ArrayList<>();
    }

    public static final class User {
        public String id = "";
        public String phone = "";
        public String password = "";
        public String nickname = "";
        public BigDecimal balance = BigDecimal.ZERO;
        public boolean autopay;
        public List<Plate> plates = new ArrayList<>();
        public List<Coupon> coupons = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
        public List<Charge> charges = new ArrayList<>();
        public List<MonthCard> monthcards = new ArrayList<>();
        public List<Record> records = new ArrayList<>();
        public List<Message> messages = new ArrayList<>();
        /** Third-party accounts bound to this user, by key. */
        public Map<String, String> bindings = new LinkedHashMap<>();
        /** Discount activities the user enjoys (getDiscountList). */
        public List<Discount> discounts = new ArrayList<>();
        /** Feedback the user sent, oldest first. */
        public List<Feedback> feedbacks = new ArrayList<>();
        /** The user's head image (uploadHeadImage / getHeadImage), none until one is uploaded. */
        public transient byte[] headimage;
        /** Electronic invoices the user applied for (InvoiceApi). */
        public List<Invoice> invoices = new ArrayList<>();
        /** Berth reservations, oldest first (ReserveApi). */
        public List<Reservation> reservations = new ArrayList<>();
        transient String token;

        Plate plate(String carnumber) {
            for (Plate p : plates) {
                if (p.carnumber.equalsIgnoreCase(carnumber)) {
                    return p;
                }
            }
            return null;
        }
    }

    /** A registered vehicle: its plate, frame number (VIN) and engine number. */
    public static final class Vehicle {
        public String carnumber = "";
        public String vin = "";
        public String engine = "";
    }

    public static final class Plate {
        public String carnumber = "";
        /** 1 = new-energy car. */
        public int carnumtype;
        public long bindtime;
        public boolean verified;
    }

    public static final class Coupon {
        static final int ENABLE = 2;
        static final int OVERDUE = 5;
        static final int LIMITED = 6;
        static final int USED = 3;

        public String couponno = "";
        public String title = "";
        public String description = "";
        public BigDecimal amount = BigDecimal.ZERO;
        /** Least amount due the coupon can be used on. */
        public BigDecimal consumelimit = BigDecimal.ZERO;
        public String channellimit = "";
        public long createtime;
        public long starttime;
        public long endtime;
        public long usedtime;

        /** The status the app shows (2 usable, 5 expired, 6 under the amount limit, 3 used). */
        int status(long now, BigDecimal due) {
            if (usedtime > 0) {
                return USED;
            }
            if (endtime > 0 && now > endtime) {
                return OVERDUE;
            }
            if (due != null && due.compareTo(consumelimit) < 0) {
                return LIMITED;
            }
            return ENABLE;
        }
    }

    /** A stay at a road berth or in a parking lot. */
    public static final class Order {
        public String orderid = "";
        public String lot = "";
        public String berthcode = "";
        public String carnumber = "";
        public String cartype = "1";
        public long intime;
        /** 0 while the car is still there. */
        public long outtime;
        /** "1" time bought in advance, "2" pay after leaving. */
        public String paymethod = "2";
        /** End of the time bought in advance. */
        public long paiduntil;
        public BigDecimal paid = BigDecimal.ZERO;
        public String orderlock = "0";
        /** Left and paid in full. */
        public boolean closed;
        /** Taken off the owner's parking records (deleteRecord). */
        public boolean deleted;
    }

    public static final class Charge {
        public String orderid = "";
        public String pile = "";
        public long starttime;
        public long endtime;
        public BigDecimal money = BigDecimal.ZERO;
        public double kwh;
        /** Taken off the user's charging records (deleteRecord). */
        public boolean deleted;
    }

    public static final class MonthCard {
        public String cardid = "";
        public String orderid = "";
        public String cardtypeid = "";
        public String carnumber = "";
        public String sectionid = "";
        public int months;
        public String stime = "";
        public String etime = "";
        public BigDecimal shouldpay = BigDecimal.ZERO;
        public boolean paid;
        /** When it was paid (ms). */
        public long paytime;
    }

    public static final class Record {
        public String id = "";
        public long time;
        /** park, prepay, charge, monthcard, recharge ... */
        public String type = "";
        public BigDecimal amount = BigDecimal.ZERO;
        public BigDecimal balance = BigDecimal.ZERO;
        public String text = "";
        /** The parking order the payment was for ("" when none). */
        public String orderid = "";
    }

    /** An issued electronic invoice: what it says and the payments (order / month card order ids) it covers. */
    public static final class Invoice {
        public String invoiceid = "";
        public String title = "";
        public String taxpayernum = "";
        public String email = "";
        public String content = "";
        public BigDecimal amount = BigDecimal.ZERO;
        public String cantonid = "";
        public String cantonname = "";
        public long applytime;
        /** "1" parking payments, "2" month card payments (when it covers any). */
        public String ordertype = "1";
        public List<String> payids = new ArrayList<>();
    }

    /** A discount activity: rate 8.5 = 15% off, until endtime (yyyy-MM-dd HH:mm:ss). */
    public static final class Discount {
        public String actname = "";
        public String discountrate = "10";
        public String endtime = "";
        public String acturl = "";
    }

    public static final class Feedback {
        public long time;
        public String content = "";
    }

    /** An SMS code made for a phone and a purpose (register / forget). */
    public static final class SmsCode {
        static final String REGISTER = "register";
        static final String FORGET = "forget";

        public String phone = "";
        public String type = "";
        public String code = "";
        /** When it was sent (ms). */
        public long sent;

        public static String key(String phone, String type) {
            return type + ":" + phone;
        }
    }

    /** A berth reservation: runs from starttime until endtime unless cancelled earlier. */
    public static final class Reservation {
        static final int RESERVING = 1;
        static final int CANCELLED = 2;
        static final int EXPIRED = 3;

        public String bookrecordid = "";
        public String lot = "";
        public String berthcode = "";
        public String carnumber = "";
        public String cartype = "1";
        public BigDecimal price = BigDecimal.ZERO;
        public long starttime;
        public long endtime;
        /** When it was cancelled; 0 = not cancelled. */
        public long canceltime;

        /** 1 reserving, 2 cancelled, 3 expired (its time ran out). */
        int state(long now) {
            if (canceltime > 0) {
                return CANCELLED;
            }
            return now >= endtime ? EXPIRED : RESERVING;
        }
    }

    /** A car-life merchant: the service kind it belongs to (CarLife.paravalue), where and how to reach it. */
    public static final class CarLifeShop {
        public String id = "";
        public String city = "";
        public int type;
        public String name = "";
        public String address = "";
        public String tel = "";
        public String opentime = "";
        public String introduce = "";
        public double lat;
        public double lng;
        public List<Photo> photos = new ArrayList<>();
    }

    /** A picture the service hands out as a PNG of one colour (getCarLifePhoto). */
    public static final class Photo {
        public String photoname = "";
        public String photopath = "png";
        /** RGB colour, e.g. "#3388cc". */
        public String color = "#999999";
    }

    public static final class Message {
        public String id = "";
        public long time;
        public String title = "";
        public String content = "";
        public boolean read;
    }
}
