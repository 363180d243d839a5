// Stand-in for the chain's POS web services (stubs/pos-server): not the real service.
// POSPayments.asmx: app accounts, saved cards (masked data only), gift cards, paid and hosted tickets, and
// the hosted payment page (/pay/<paymentNumber>) that the user's browser completes. Card payments are
// checked (check digit, expiry, CVV) and recorded, never charged; a card ending in 0002 is declined.
package posserver;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;

import posserver.Data.Customer;
import posserver.Data.Entry;
import posserver.Data.Hosted;
import posserver.Data.Mod;
import posserver.Data.PayProfile;
import posserver.Data.Profile;
import posserver.Data.Store;
import posserver.Data.Ticket;

final class Payments implements PosServer.Service {
    private final Data data;

    Payments(Data data) {
        this.data = data;
    }

    @Override
    public String ns() {
        return "http://payments.example";
    }

    @Override
    public boolean call(String op, Req r, Xml x) throws Exception {
        switch (op) {
            case "CustomerProfileCreate": profileCreate(r, x); return true;
            case "CustomerProfileAuthenticate": authenticate(r, x); return true;
            case "GetCustomerProfile": getCustomerProfile(r, x); return true;
            case "CustomerProfileUpdate": profileUpdate(r, x); return true;
            case "CustomerProfilePasswordReset": passwordReset(r, x); return true;
            case "GetCustomerProfileOrderCount": orderCount(r, x); return true;
            case "GetProfileCustomerAppOrders": appOrders(r, x); return true;
            case "CustomerPaymentProfilesFetch": paymentProfiles(r, x); return true;
            case "PaymentProfileCreate": paymentProfileCreate(r, x); return true;
            case "GetGiftCardBalance": giftCardBalance(r, x); return true;
            case "CreatePaidTicket": paidTicket(r, x, false); return true;
            case "CreateProfilePaidTicket": paidTicket(r, x, true); return true;
            case "CreateHostedTicket": hostedTicket(r, x); return true;
            case "GetHostedPaymentStatus": hostedStatus(r, x); return true;
            default: return false;
        }
    }

    // ---- app accounts ----

    private Profile profile(Req r, Xml x) {
        Profile p = data.byToken(r.s("customerToken"));
        if (p == null)
            Data.fail(x, "Invalid customer token.");
        return p;
    }

    private void profileCreate(Req r, Xml x) {
        if (!data.appOk(r, x))
            return;
        String email = Req.trim(r.s("emailAddress")), password = r.s("customerPassword");
        String error = email == null || !email.contains("@") ? "A valid email address is required."
                : password == null || password.length() < 6 ? "The password must be at least six characters long."
                : data.profiles.containsKey(email.toLowerCase()) ? "An account already exists for this email address." : null;
        if (error != null) {
            x.add("errorMessage", error).add("customerSaved", false).add("success", true);
            return;
        }
        Profile p = data.newProfile(email, password);
        p.firstName = r.s("firstName");
        p.lastName = r.s("lastName");
        p.phone = r.s("phoneNumber");
        Customer c = data.byEmail(email);
        if (c != null)
            p.customerId = c.id;
        x.add("customerSaved", true).add("customerToken", p.token).add("success", true);
    }

    private void authenticate(Req r, Xml x) {
        if (!data.appOk(r, x))
            return;
        String email = Req.trim(r.s("emailAddress")), phone = digits(r.s("phoneNumber"));
        Profile p = null;
        for (Profile q : data.profiles.values())
            if ((email != null && !email.isEmpty()) ? q.email.equalsIgnoreCase(email) : (!phone.isEmpty() && phone.equals(digits(q.phone))))
                p = q;
        if (p == null || !p.hash.equals(Data.sha256(p.salt + r.s("customerPassword")))) {
            x.add("errorMessage", "Invalid email address or password.").add("customerAuthenticated", false).add("success", false);
            return;
        }
        Customer c = data.customers.get(p.customerId);
        x.add("customerAuthenticated", true).add("customerToken", p.token).add("firstName", p.firstName)
                .add("lastName", p.lastName).add("phoneNumber", p.phone);
        customer(x, p);
        x.add("acceptsTexts", c != null && c.allowTexts).add("acceptsEmail", c != null && c.allowEmail).add("success", true);
    }

    /** POSPayments.Customer of an app account: its POS customer's id, address and loyalty. */
    private void customer(Xml x, Profile p) {
        Customer c = data.customers.get(p.customerId);
        x.open("customer").add("customerId", p.customerId);
        if (c != null) {
            for (String k : new String[] {"address1", "address2", "city", "state", "zipCode", "dateOfBirth"})
                x.add(k, c.f.get(k));
            x.add("loyaltyId", c.loyaltyId).add("currentLoyaltyPoints", c.points);
        }
        x.close("customer");
    }

    private void getCustomerProfile(Req r, Xml x) {
        if (!data.appOk(r, x))
            return;
        Profile p = profile(r, x);
        if (p == null)
            return;
        customer(x, p);
        x.add("success", true);
    }

    private void profileUpdate(Req r, Xml x) {
        if (!data.appOk(r, x))
            return;
        Profile p = profile(r, x);
        if (p == null)
            return;
        String email = Req.trim(r.s("emailAddress")), password = r.s("customerPassword");
        Profile other = email == null ? null : data.profiles.get(email.toLowerCase());
        String error = other != null && other != p ? "An account already exists for this email address."
                : password != null && !password.isEmpty() && password.length() < 6 ? "The password must be at least six characters long." : null;
        if (error != null) {
            x.add("errorMessage", error).add("customerSaved", false).add("success", true);
            return;
        }
        if (email != null && !email.isEmpty() && other == null) {
            data.profiles.remove(p.email.toLowerCase());
            p.email = email;
            data.profiles.put(email.toLowerCase(), p);
        }
        if (password != null && !password.isEmpty())
            data.setPassword(p, password);
        if (r.s("firstName") != null)
            p.firstName = r.s("firstName");
        if (r.s("lastName") != null)
            p.lastName = r.s("lastName");
        if (r.s("phoneNumber") != null)
            p.phone = r.s("phoneNumber");
        Element in = r.el("customer");
        if (in != null && p.customerId == 0 && data.customers.containsKey(Req.i(in, "customerId")))
            p.customerId = Req.i(in, "customerId");
        Customer c = data.customers.get(p.customerId);
        if (in != null && c != null)
            for (String k : new String[] {"address1", "address2", "city", "state", "zipCode", "dateOfBirth"})
                if (Req.s(in, k) != null)
                    c.f.put(k, Req.s(in, k));
        x.add("customerSaved", true).add("success", true);
    }

    /** Copies the given customer fields (and the two opt-ins) onto a POS customer. */
    static void update(Customer c, Element in) {
        for (String k : Data.CUSTOMER_FIELDS)
            if (Req.s(in, k) != null)
                c.f.put(k, Req.s(in, k));
        c.allowTexts = Req.b(in, "allowTexts");
        c.allowEmail = Req.b(in, "allowEmail");
    }

    /** Sets a temporary password and "mails" it (Data.sentMail, and the server's output). */
    private void passwordReset(Req r, Xml x) {
        if (!data.appOk(r, x))
            return;
        String email = Req.trim(r.s("emailAddress"));
        Profile p = email == null ? null : data.profiles.get(email.toLowerCase());
        if (p == null) {
            x.add("errorMessage", "No account was found for that email address.").add("passwordReset", false).add("success", true);
            return;
        }
        String temporary = String.format("tmp%06d", data.random.nextInt(1_000_000));
        data.setPassword(p, temporary);
        String mail = "To reset your password, sign in with the temporary password " + temporary + " and change it under Account Settings.";
        data.sentMail.put(p.email, mail);
        System.out.println("pos-server mail to " + p.email + ": " + mail);
        x.add("passwordReset", true).add("success", true);
    }

    private void orderCount(Req r, Xml x) {
        if (!data.appOk(r, x))
            return;
        Profile p = profile(r, x);
        if (p == null)
            return;
        List<Ticket> list = data.ticketsOf(p, p.customerId);
        x.add("openOrders", list.stream().anyMatch(data::open)).add("lastOrderNumber", list.isEmpty() ? null : list.get(0).number)
                .add("success", true);
    }

    private void appOrders(Req r, Xml x) {
        if (!data.appOk(r, x))
            return;
        Profile p = profile(r, x);
        if (p == null)
            return;
        int count = 0;
        x.open("customerReceipts");
        for (Ticket t : data.ticketsOf(p, p.customerId)) {
            if ((r.b("openOnly") && !data.open(t)) || count++ >= r.i("maxRecords"))
                continue;
            x.open("CustomerReceipt").add("receiptNumber", t.number).add("couponId", t.couponId).add("discountCode", t.discountCode)
                    .add("discountValue", t.discountValue).add("tag", t.tag).add("date", t.created).add("refunded", false).open("receiptEntries");
            for (Entry e : t.entries) {
                x.open("CustomerReceiptEntry").add("itemId", e.itemId).add("itemName", e.name).add("quantity", e.quantity)
                        .add("itemCount", e.itemCount).add("price", e.price).add("taxRate", e.taxRate).add("couponId", e.couponId)
                        .add("discountCode", e.discountCode).add("discountValue", e.discountValue);
                receiptMods(x, "addedModifiers", e.added);
                receiptMods(x, "removedModifiers", e.removed);
                x.add("entryRefunded", false).close("CustomerReceiptEntry");
            }
            x.close("receiptEntries").add("openTicket", data.open(t)).list("ticketState", "string", data.stateList(t))
                    .add("storeIdentifier", t.store.id);
            if (t.address != null) {
                x.open("address");
                t.address.forEach(x::add);
                x.close("address");
            }
            x.close("CustomerReceipt");
        }
        x.close("customerReceipts").add("success", true);
    }

    private static void receiptMods(Xml x, String name, List<Mod> mods) {
        x.open(name);
        for (Mod m : mods)
            x.open("ReceiptEntryModifier").add("modifierId", m.id).add("modifierName", m.name).add("couponId", m.couponId)
                    .add("discountCode", m.discountCode).add("discountValue", m.discountValue).add("price", m.price)
                    .add("name", m.name).add("modifierRefunded", false).add("modifierCount", Math.max(1, m.count))
                    .close("ReceiptEntryModifier");
        x.close(name);
    }

    // ---- cards ----

    private boolean appNameOk(Req r, Xml x) {
        return data.appName.equals(r.s("appName")) || Data.fail(x, "Unknown app name.");
    }

    private void paymentProfiles(Req r, Xml x) {
        if (!appNameOk(r, x) || data.store(r, x) == null)
            return;
        Profile p = profile(r, x);
        if (p == null)
            return;
        x.open("userPaymentProfiles");
        for (PayProfile pp : data.paymentProfiles.values())
            if (pp.token.equals(p.token))
                x.open("PaymentProfile").add("profileIdentifier", pp.id).add("cardType", pp.type).add("cardLastFour", pp.lastFour)
                        .add("cardExpDate", pp.exp).close("PaymentProfile");
        x.close("userPaymentProfiles").add("success", true);
    }

    private void paymentProfileCreate(Req r, Xml x) {
        if (data.store(r, x) == null || !appNameOk(r, x))
            return;
        Profile p = profile(r, x);
        if (p == null)
            return;
        String number = digits(r.s("cardNumber"));
        String error = cardError(number, r.i("cardExpMonth"), r.i("cardExpYear"), r.s("cardCVV2"));
        if (error == null && number.endsWith("0002"))
            error = "Card declined.";
        if (error != null) {
            x.add("errorMessage", error).add("profileSaved", false).add("success", true);
            return;
        }
        PayProfile pp = saveCard(p.token, cardType(number), number.substring(number.length() - 4),
                String.format("%02d/%02d", r.i("cardExpMonth"), r.i("cardExpYear") % 100));
        x.add("profileSaved", true).add("profileIdentifier", pp.id).add("cardType", pp.type).add("success", true);
    }

    private PayProfile saveCard(String token, String type, String lastFour, String exp) {
        PayProfile pp = new PayProfile();
        pp.id = "PP" + (data.paymentProfiles.size() + 1001);
        pp.token = token;
        pp.type = type;
        pp.lastFour = lastFour;
        pp.exp = exp;
        data.paymentProfiles.put(pp.id, pp);
        return pp;
    }

    /** Null when the card passes the check digit, expiry and CVV rules; else what is wrong. */
    static String cardError(String number, int month, int year, String cvv) {
        if (number.length() < 13 || number.length() > 19 || !luhn(number))
            return "Invalid card number.";
        if (year < 100)
            year += 2000;
        Calendar now = Calendar.getInstance();
        if (month < 1 || month > 12)
            return "Invalid expiration date.";
        if (year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1)
            return "The card has expired.";
        if (cvv == null || !cvv.trim().matches("\\d{3,4}"))
            return "Invalid CVV.";
        return null;
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1)
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    static String cardType(String n) {
        if (n.startsWith("4"))
            return "Visa";
        if (n.matches("^(5[1-5]|2[2-7]).*"))
            return "MasterCard";
        if (n.startsWith("34") || n.startsWith("37"))
            return "American Express";
        if (n.startsWith("6011") || n.startsWith("65"))
            return "Discover";
        return "Card";
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    /**
     * The authorization code is six random digits made up here. No card network or issuer is
     * asked, as a real payment service would be, so the code means nothing outside this server.
     */
    private String authCode() {
        return String.format("%06d", data.random.nextInt(1_000_000));
    }

    private void giftCardBalance(Req r, Xml x) {
        if (data.store(r, x) == null)
            return;
        Data.GiftCard g = data.giftCards.get(Req.trim(r.s("giftCardIdentifier")));
        x.add("currentBalance", g == null ? 0.0 : g.balance).add("exists", g != null).add("active", g != null && g.active).add("success", true);
    }

    // ---- tickets ----

    /** Parses the ticket part common to the three ticket calls; null after writing the refusal. */
    private Ticket ticket(Req r, Xml x, Store s, String flag) {
        Ticket t = new Ticket();
        t.store = s;
        t.number = Req.trim(r.s("ticketNumber"));
        if (t.number == null || t.number.isEmpty())
            t.number = s.id + "-" + (data.tickets.size() + 1);
        t.created = r.s("createdDate") == null ? Data.date(new Date()) : r.s("createdDate");
        t.serviceDate = r.s("serviceDate");
        t.orderType = r.s("orderType");
        t.note = r.s("note");
        t.discountCode = r.s("discountCode");
        t.discountValue = r.f("discountValue");
        t.couponId = r.i("couponId");
        t.customerId = r.i("customerId");
        t.profile = data.byToken(r.s("customerToken"));
        t.delivery = money(r.s("deliveryCharge"));
        t.service = money(r.s("serviceCharge"));
        t.tip = money(r.s("tipAmount"));
        Element address = r.el("address");
        if (address != null) {
            t.address = new LinkedHashMap<>();
            for (String k : new String[] {"Name", "Address", "City", "State", "ZipCode", "PhoneNumber", "Notes"})
                if (Req.s(address, k) != null)
                    t.address.put(k, Req.s(address, k));
        }
        for (Element in : Req.items(r.el("ticketEntries"))) {
            Entry e = new Entry();
            e.itemId = Req.i(in, "itemId");
            e.name = data.itemName(s, e.itemId);
            if (e.name == null)
                return refuse(x, flag, "Item " + e.itemId + " is not on this store's menu.");
            e.quantity = Req.f(in, "quantity");
            e.itemCount = Req.f(in, "itemCount");
            e.price = Req.f(in, "price");
            e.taxRate = Req.f(in, "taxRate");
            e.couponId = Req.i(in, "couponId");
            e.discountCode = Req.s(in, "discountCode");
            e.discountValue = Req.f(in, "discountValue");
            mods(Req.el(in, "addedModifiers"), e.added);
            mods(Req.el(in, "removedModifiers"), e.removed);
            t.entries.add(e);
        }
        if (t.entries.isEmpty())
            return refuse(x, flag, "The ticket has no items.");
        if (data.tickets.containsKey(t.number))
            return refuse(x, flag, "Ticket " + t.number + " already exists.");
        Data.totals(t);
        // gift cards and loyalty cash: checked now, taken when the ticket is paid
        List<Element> gifts = new ArrayList<>(Req.items(r.el("gcPayments")));
        if (r.el("gcPayment") != null)
            gifts.add(r.el("gcPayment"));
        for (Element g : gifts) {
            String number = Req.trim(Req.s(g, "cardNumber"));
            double amount = Req.f(g, "paymentAmount");
            Data.GiftCard card = data.giftCards.get(number);
            if (card == null || !card.active)
                return refuse(x, flag, "Gift card " + number + " is not active.");
            if (card.balance + 0.005 < amount + t.giftPayments.getOrDefault(number, 0.0))
                return refuse(x, flag, "Gift card " + number + " has a balance of $" + String.format("%.2f", card.balance) + ".");
            t.giftPayments.merge(number, amount, Double::sum);
        }
        t.loyaltyCustomer = data.customers.get(t.profile != null && t.profile.customerId > 0 ? t.profile.customerId : t.customerId);
        t.loyaltyAmount = r.f("loyaltyRedemptionAmount");
        if (t.loyaltyAmount > 0 && (t.loyaltyCustomer == null || t.loyaltyCustomer.loyaltyId == 0))
            return refuse(x, flag, "Loyalty cash needs a loyalty member.");
        if (t.loyaltyAmount > 0 && t.loyaltyCustomer.points + 0.005 < t.loyaltyAmount)
            return refuse(x, flag, "Only $" + String.format("%.2f", t.loyaltyCustomer.points) + " loyalty cash is available.");
        return t;
    }

    private static Ticket refuse(Xml x, String flag, String message) {
        x.add("errorMessage", message).add(flag, false).add("success", true);
        return null;
    }

    private static double money(String s) {
        try {
            return s == null || s.isBlank() ? 0 : Double.parseDouble(s.trim().replace("$", ""));
        } catch (NumberFormatException e) {
            throw new Req.Fault("Invalid amount: " + s);
        }
    }

    private static void mods(Element vector, List<Mod> into) {
        for (Element in : Req.items(vector)) {
            Mod m = new Mod();
            m.id = Req.i(in, "modifierId");
            m.name = Req.s(in, "name");
            m.price = Req.f(in, "price");
            m.count = Req.i(in, "modifierCount");
            m.couponId = Req.i(in, "couponId");
            m.discountCode = Req.s(in, "discountCode");
            m.discountValue = Req.f(in, "discountValue");
            into.add(m);
        }
    }

    /** Takes the gift cards and loyalty cash, and starts the ticket on its way to "Ready". */
    private void settle(Ticket t) {
        t.giftPayments.forEach((number, amount) -> {
            data.giftCards.get(number).balance = Data.round2(data.giftCards.get(number).balance - amount);
            t.payments.add("Gift card " + number + " " + Xml.num(amount));
        });
        if (t.loyaltyAmount > 0) {
            t.loyaltyCustomer.points = Data.round2(t.loyaltyCustomer.points - t.loyaltyAmount);
            t.payments.add("Loyalty cash " + Xml.num(t.loyaltyAmount));
        }
        long now = System.currentTimeMillis();
        Date service = Data.parseDate(t.serviceDate);
        t.readyAt = Math.max(now + data.readySeconds * 1000L, service == null ? 0 : service.getTime());
        if (t.tag == null)
            t.tag = String.valueOf(++t.store.lastTag);
        t.paid = true;
        data.tickets.put(t.number, t);
        data.notifyAll();
    }

    private void paidTicket(Req r, Xml x, boolean withProfile) {
        Store s = data.store(r, x);
        if (s == null || !appNameOk(r, x))
            return;
        Profile p = withProfile ? profile(r, x) : null;
        if (withProfile && p == null)
            return;
        Ticket t = ticket(r, x, s, "paidTicketCreated");
        if (t == null)
            return;
        double amount = r.f("paymentAmount");
        if (amount > 0) {
            String type, lastFour;
            if (withProfile) {
                PayProfile pp = data.paymentProfiles.get(r.s("profileIdentifier"));
                if (pp == null || !pp.token.equals(p.token)) {
                    refuse(x, "paidTicketCreated", "Payment profile not found.");
                    return;
                }
                if (r.s("cardCVV2") == null || !r.s("cardCVV2").trim().matches("\\d{3,4}")) {
                    refuse(x, "paidTicketCreated", "Invalid CVV.");
                    return;
                }
                type = pp.type;
                lastFour = pp.lastFour;
            } else {
                String number = digits(r.s("cardNumber"));
                String error = cardError(number, r.i("cardExpMonth"), r.i("cardExpYear"), r.s("cardCVV2"));
                if (error != null) {
                    refuse(x, "paidTicketCreated", error);
                    return;
                }
                type = cardType(number);
                lastFour = number.substring(number.length() - 4);
            }
            if (lastFour.equals("0002")) {
                refuse(x, "paidTicketCreated", "Card declined.");
                return;
            }
            t.payments.add(type + " ****" + lastFour + " " + Xml.num(amount) + " auth " + authCode());
        }
        settle(t);
        x.add("paidTicketCreated", true).add("success", true)
                .add("currentLoyaltyPoints", t.loyaltyCustomer != null && t.loyaltyCustomer.loyaltyId > 0 ? t.loyaltyCustomer.points : null)
                .add("newTicketNumber", t.number).add("newTag", t.tag);
    }

    private void hostedTicket(Req r, Xml x) {
        Store s = data.store(r, x);
        if (s == null || !appNameOk(r, x))
            return;
        if (!s.flag("hostedPayments")) {
            refuse(x, "hostedTicketCreated", "This store does not take hosted payments.");
            return;
        }
        Ticket t = ticket(r, x, s, "hostedTicketCreated");
        if (t == null)
            return;
        t.tag = String.valueOf(++s.lastTag);
        Hosted h = new Hosted();
        h.number = data.newPaymentNumber();
        h.ticket = t;
        h.amount = Data.round2(r.f("paymentAmount"));
        h.token = r.s("customerToken");
        data.hosted.put(h.number, h);
        data.tickets.put(t.number, t);   // unpaid until the page is completed
        x.add("hostedTicketCreated", true).add("hostedPaymentUrl", r.base + "/pay/" + h.number).add("paymentNumber", h.number)
                .add("success", true).add("newTicketNumber", t.number).add("newTag", t.tag);
    }

    private void hostedStatus(Req r, Xml x) throws InterruptedException {
        Store s = data.store(r, x);
        if (s == null || !appNameOk(r, x))
            return;
        Hosted h = data.hosted.get(r.s("paymentNumber"));
        if (h == null || h.ticket.store != s) {
            Data.fail(x, "Payment " + r.s("paymentNumber") + " not found.");
            return;
        }
        long end = System.currentTimeMillis() + r.i("waitSeconds") * 1000L;
        while (h.status.equals("PENDING") && System.currentTimeMillis() < end)
            data.wait(Math.max(1, Math.min(250, end - System.currentTimeMillis())));
        Profile p = data.byToken(r.s("customerToken"));
        if ("APPROVED".equals(h.result) && r.b("createProfile") && p != null && !h.profileSaved) {
            saveCard(p.token, h.cardType, h.lastFour, h.exp);
            h.profileSaved = true;
        }
        x.add("paymentStatus", h.status).add("paymentResult", h.result).add("authCode", h.authCode).add("refunded", false)
                .add("paymentAmount", h.amount).add("success", true);
    }

    // ---- the hosted payment page ----

    void page(HttpExchange ex) throws IOException {
        String number = ex.getRequestURI().getPath().substring("/pay/".length());
        String html;
        int code = 200;
        synchronized (data) {
            Hosted h = data.hosted.get(number);
            if (h == null) {
                code = 404;
                html = "<p>No such payment.</p>";
            } else if (!h.status.equals("PENDING")) {
                html = "<p id=\"result\">Payment " + h.result + (h.authCode != null ? ". Authorization " + h.authCode : "") + ".</p>";
            } else if (ex.getRequestMethod().equals("POST")) {
                Map<String, String> form = form(ex.getRequestBody());
                String card = digits(form.get("cardNumber"));
                String error;
                try {
                    error = cardError(card, Integer.parseInt(form.getOrDefault("expMonth", "0").trim()),
                            Integer.parseInt(form.getOrDefault("expYear", "0").trim()), form.get("cvv"));
                } catch (NumberFormatException e) {
                    error = "Invalid expiration date.";
                }
                if (error != null) {
                    html = form(h, error);
                } else {
                    h.status = "PROCESSED";
                    h.cardType = cardType(card);
                    h.lastFour = card.substring(card.length() - 4);
                    h.exp = String.format("%02d/%02d", Integer.parseInt(form.get("expMonth").trim()), Integer.parseInt(form.get("expYear").trim()) % 100);
                    if (h.lastFour.equals("0002")) {
                        h.result = "DECLINED";
                    } else {
                        h.result = "APPROVED";
                        h.authCode = authCode();
                        h.ticket.payments.add(h.cardType + " ****" + h.lastFour + " " + Xml.num(h.amount) + " auth " + h.authCode + " (hosted " + h.number + ")");
                        settle(h.ticket);
                    }
                    data.notifyAll();
                    html = "<p id=\"result\">Payment " + h.result + (h.authCode != null ? ". Authorization " + h.authCode : "") + ".</p>";
                }
            } else {
                html = form(h, null);
            }
        }
        PosServer.send(ex, code, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>Payment</title></head><body>" + html + "</body></html>");
    }

    private static String form(Hosted h, String error) {
        return "<h1>" + Xml.esc(h.ticket.store.a("storeName")) + "</h1><p>Amount: $" + String.format("%.2f", h.amount) + "</p>"
                + (error == null ? "" : "<p id=\"error\">" + Xml.esc(error) + "</p>")
                + "<form method=\"post\" action=\"/pay/" + h.number + "\">"
                + "<label>Name on card <input name=\"cardName\"></label>"
                + "<label>Card number <input name=\"cardNumber\" inputmode=\"numeric\"></label>"
                + "<label>Month <input name=\"expMonth\" size=\"2\"></label><label>Year <input name=\"expYear\" size=\"4\"></label>"
                + "<label>CVV <input name=\"cvv\" size=\"4\"></label><label>Zip <input name=\"zipCode\" size=\"10\"></label>"
                + "<button type=\"submit\">Pay</button></form>";
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }
}
