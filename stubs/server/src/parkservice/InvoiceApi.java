// Stand-in for the parking operator's HTTP service: electronic invoices of the calling user.
package parkservice;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Invoiceable payments (road and lot orders that left and were paid, paid month cards), invoices issued on
 * them (a payment is invoiced once) and the PDF of each invoice.
 */
final class InvoiceApi {
    static final String DESCRIPTION = "可开票金额为已完成支付的停车费用，每笔记录只能开具一次发票。";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+");

    private InvoiceApi() {
    }

    static void register(Map<String, ParkServer.Handler> api) {
        api.put("getInvoiceCantons", InvoiceApi::getInvoiceCantons);
        api.put("getInvoiceOrders", InvoiceApi::getInvoiceOrders);
        api.put("applyInvoice", InvoiceApi::applyInvoice);
        api.put("getInvoiceRecords", InvoiceApi::getInvoiceRecords);
        api.put("getInvoiceDetail", InvoiceApi::getInvoiceDetail);
    }

    /** One payment that may be invoiced. */
    static final class Payment {
        String payid;
        String orderid;
        /** "1" parking, "2" month card. */
        String ordertype;
        /** Lot type: 1 road, 2 parking lot. */
        int parktype;
        Store.Lot lot;
        String berthcode = "";
        BigDecimal amount;
        long time;
    }

    /** The user's payments not invoiced yet, newest first. */
    static List<Payment> open(Store s, Store.User u) {
        Set<String> done = invoiced(u);
        List<Payment> list = new ArrayList<>();
        for (Store.Order o : u.orders) {
            Store.Lot lot = s.lot(o.lot);
            if (lot != null && o.outtime > 0 && o.paid.signum() > 0 && !done.contains(o.orderid)) {
                Payment p = new Payment();
                p.payid = o.orderid;
                p.orderid = o.orderid;
                p.ordertype = "1";
                p.parktype = lot.type;
                p.lot = lot;
                p.berthcode = o.berthcode;
                p.amount = o.paid;
                p.time = o.outtime;
                list.add(p);
            }
        }
        for (Store.MonthCard m : u.monthcards) {
            Store.Lot lot = s.lot(m.sectionid);
            if (m.paid && lot != null && !done.contains(m.orderid)) {
                Payment p = new Payment();
                p.payid = m.orderid;
                p.orderid = m.orderid;
                p.ordertype = "2";
                p.parktype = lot.type;
                p.lot = lot;
                p.amount = m.shouldpay;
                p.time = m.paytime;
                list.add(p);
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    static Set<String> invoiced(Store.User u) {
        Set<String> done = new HashSet<>();
        for (Store.Invoice i : u.invoices) {
            done.addAll(i.payids);
        }
        return done;
    }

    /** Districts holding payments to invoice, with their count and total. */
    static JsonObject getInvoiceCantons(Call c) {
        Map<String, List<Payment>> byCanton = new LinkedHashMap<>();
        for (Payment p : open(c.store, c.requireUser())) {
            byCanton.computeIfAbsent(p.lot.canton, k -> new ArrayList<>()).add(p);
        }
        List<JsonObject> data = new ArrayList<>();
        for (List<Payment> ps : byCanton.values()) {
            BigDecimal sum = BigDecimal.ZERO;
            for (Payment p : ps) {
                sum = sum.add(p.amount);
            }
            data.add(Call.obj("cantonid", ps.get(0).lot.canton, "cantonname", ps.get(0).lot.cantonname,
                    "size", String.valueOf(ps.size()), "actualpay", Call.money(sum)));
        }
        return Call.obj("data", Call.arr(data));
    }

    /**
     * Payments to invoice of one kind (parktype 1 road, 2 lot; month cards go with the kind of their
     * section), optionally of one district, one page of them grouped by month.
     */
    static JsonObject getInvoiceOrders(Call c) {
        String canton = c.param("cantonid");
        int parktype = c.intParam("parktype", 1);
        List<Payment> all = new ArrayList<>();
        for (Payment p : open(c.store, c.requireUser())) {
            if (p.parktype == parktype && (canton.isEmpty() || canton.equals(p.lot.canton))) {
                all.add(p);
            }
        }
        Map<String, List<JsonObject>> byMonth = new LinkedHashMap<>();
        for (Payment p : c.page(all)) {
            byMonth.computeIfAbsent(Call.format(p.time, "yyyy-MM"), k -> new ArrayList<>()).add(
                    Call.obj("payid", p.payid, "orderid", p.orderid, "ordertype", p.ordertype,
                            "cantonid", p.lot.canton, "cantonname", p.lot.cantonname, "sectionid", p.lot.id,
                            "sectionname", p.lot.name, "berthcode", p.berthcode, "parktype", String.valueOf(p.parktype),
                            "actualpay", Call.money(p.amount), "paytime", Call.format(p.time, "yyyy-MM-dd HH:mm"),
                            "time", p.time));
        }
        List<JsonObject> data = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byMonth.entrySet()) {
            String[] ym = e.getKey().split("-");
            data.add(Call.obj("month", e.getKey(), "monthdesc", ym[0] + "年" + ym[1] + "月",
                    "size", String.valueOf(e.getValue().size()), "records", Call.arr(e.getValue())));
        }
        String name = "";
        if (!canton.isEmpty()) {
            for (Store.Lot l : c.store.lots) {
                if (canton.equals(l.canton)) {
                    name = l.cantonname;
                    break;
                }
            }
        }
        return Call.obj("description", DESCRIPTION, "cantonid", canton, "cantonname", name, "data", Call.arr(data));
    }

    /** Issues an invoice on the chosen payments: each must be the user's, invoiceable, and not invoiced before. */
    static JsonObject applyInvoice(Call c) {
        Store s = c.store;
        Store.User u = c.requireUser();
        String title = c.required("title", "请填写发票抬头");
        String email = c.required("email", "请填写接收发票的邮箱");
        if (!EMAIL.matcher(email).matches()) {
            throw new Call.ApiError(0, "邮箱格式不正确");
        }
        List<String> ids = new ArrayList<>();
        for (String part : (c.param("payorders") + "," + c.param("monorders")).split(",")) {
            if (!part.trim().isEmpty() && !ids.contains(part.trim())) {
                ids.add(part.trim());
            }
        }
        if (ids.isEmpty()) {
            throw new Call.ApiError(0, "请选择开票所需记录");
        }
        Set<String> done = invoiced(u);
        Map<String, Payment> open = new LinkedHashMap<>();
        for (Payment p : open(s, u)) {
            open.put(p.payid, p);
        }
        BigDecimal sum = BigDecimal.ZERO;
        boolean monthCards = false;
        for (String id : ids) {
            if (done.contains(id)) {
                throw new Call.ApiError(0, "该记录已开具过发票");
            }
            Payment p = open.get(id);
            if (p == null) {
                throw new Call.ApiError(0, "开票记录不存在");
            }
            sum = sum.add(p.amount);
            monthCards |= "2".equals(p.ordertype);
        }
        if (!c.param("amount").isEmpty() && c.money("amount").compareTo(sum) != 0) {
            throw new Call.ApiError(0, "开票金额与所选记录不符");
        }
        Payment first = open.get(ids.get(0));
        Store.Invoice inv = new Store.Invoice();
        inv.invoiceid = s.nextId("I");
        inv.title = title;
        inv.taxpayernum = c.param("companycode");
        inv.email = email;
        inv.content = c.param("content").isEmpty() ? "停车费" : c.param("content");
        inv.amount = sum;
        inv.cantonid = c.param("cantonid").isEmpty() ? first.lot.canton : c.param("cantonid");
        inv.cantonname = c.param("cantonname").isEmpty() ? first.lot.cantonname : c.param("cantonname");
        inv.applytime = Store.now();
        inv.ordertype = monthCards ? "2" : "1";
        inv.payids.addAll(ids);
        u.invoices.add(inv);
        return Call.obj("msg", "发票已开具，将发送至" + email, "invoiceid", inv.invoiceid);
    }

    /** The user's invoices, newest first, one page of them grouped by month. */
    static JsonObject getInvoiceRecords(Call c) {
        List<Store.Invoice> all = new ArrayList<>(c.requireUser().invoices);
        all.sort((a, b) -> Long.compare(b.applytime, a.applytime));
        Map<String, List<JsonObject>> byMonth = new LinkedHashMap<>();
        for (Store.Invoice i : c.page(all)) {
            byMonth.computeIfAbsent(Call.format(i.applytime, "yyyy年MM月"), k -> new ArrayList<>()).add(
                    Call.obj("invoiceid", i.invoiceid, "title", i.title, "amount", Call.money(i.amount),
                            "content", i.content, "applytime", Call.format(i.applytime, "yyyy-MM-dd HH:mm"),
                            "invoicestate", "2", "invoicestatename", "已开票", "ordertype", i.ordertype));
        }
        List<JsonObject> data = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byMonth.entrySet()) {
            data.add(Call.obj("month", e.getKey(), "records", Call.arr(e.getValue())));
        }
        return Call.obj("data", Call.arr(data));
    }

    static JsonObject getInvoiceDetail(Call c) {
        Store.User u = c.requireUser();
        Store.Invoice i = invoice(u, c.required("invoiceid", "发票不存在"));
        if (i == null) {
            throw new Call.ApiError(0, "发票不存在");
        }
        String url = c.store.baseUrl + "api?method=getInvoicePdf&invoiceid=" + i.invoiceid
                + "&u=" + u.id + "&t=" + c.param("t");
        String when = Call.format(i.applytime, "yyyy-MM-dd HH:mm");
        return Call.obj("ordertype", i.ordertype, "data", Call.obj("invoiceid", i.invoiceid, "title", i.title,
                "taxpayernum", i.taxpayernum, "email", i.email, "content", i.content, "amount", Call.money(i.amount),
                "applytime", when, "suretime", when, "invoicestate", "2", "invoicestatename", "已开票",
                "ordertype", i.ordertype, "url", url));
    }

    static Store.Invoice invoice(Store.User u, String id) {
        for (Store.Invoice i : u.invoices) {
            if (i.invoiceid.equals(id)) {
                return i;
            }
        }
        return null;
    }

    /** GET api?method=getInvoicePdf&invoiceid=..&u=..&t=..: the invoice as a one-page PDF, or null (404). */
    static byte[] pdf(Store store, Map<String, String> params) {
        Store.User u = store.session(params.get("u"), params.get("t"));
        Store.Invoice i = u == null ? null : invoice(u, String.valueOf(params.get("invoiceid")));
        if (i == null) {
            return null;
        }
        List<String> lines = new ArrayList<>();
        lines.add("Electronic invoice " + i.invoiceid);
        lines.add("Amount: " + Call.money(i.amount) + " CNY");
        lines.add("Tax number: " + (i.taxpayernum.isEmpty() ? "-" : i.taxpayernum));
        lines.add("E-mail: " + i.email);
        lines.add("Issued: " + Call.format(i.applytime, "yyyy-MM-dd HH:mm"));
        lines.add("Records: " + String.join(", ", i.payids));
        return onePagePdf(lines);
    }

    /** A minimal PDF 1.4 file: one A4 page with the lines in Helvetica (printable ASCII only). */
    static byte[] onePagePdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 56 780 Td 16 TL\n");
        for (String line : lines) {
            StringBuilder safe = new StringBuilder();
            for (char ch : line.toCharArray()) {
                if (ch >= 32 && ch < 127) {
                    if (ch == '(' || ch == ')' || ch == '\\') {
                        safe.append('\\');
                    }
                    safe.append(ch);
                } else {
                    safe.append('?');
                }
            }
            text.append('(').append(safe).append(") Tj T*\n");
        }
        text.append("ET\n");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R "
                        + "/Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "endstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int n = 0; n < objects.length; n++) {
            offsets.add(pdf.length());
            pdf.append(n + 1).append(" 0 obj\n").append(objects[n]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            pdf.append(String.format("%010d 00000 n \n", off));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        byte[] bytes = pdf.toString().getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
        return out.toByteArray();
    }
}
