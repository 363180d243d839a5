// Stand-in for the chain's POS web services (stubs/pos-server): not the real service.
// What the stand-in knows: the seed file (company, stores, menus, coupons, gift cards, images, app assets,
// sample customer and paper receipts) and everything the app's calls store at run time. One lock: the
// Data object itself (the dispatcher holds it for each call; waiting calls release it in data.wait).
package posserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public final class Data {
    public static final String[] CUSTOMER_FIELDS = {"firstName", "lastName", "phoneNumber", "emailAddress", "address1",
            "address2", "city", "state", "zipCode", "note", "dateOfBirth"};

    public String companyGuid;
    public String appName;
    /** Seconds after payment (or at the service date, if later) when a ticket turns "Ready". */
    public int readySeconds;
    /** Loyalty cash earned per dollar of a receipt's subtotal. */
    public double pointsPerDollar;

    public final Map<Integer, Store> stores = new LinkedHashMap<>();
    public final Map<Integer, Element> menus = new HashMap<>();
    public final List<Element> coupons = new ArrayList<>();
    public final Map<Integer, Element> images = new HashMap<>();
    public Element assets;
    public final Map<String, GiftCard> giftCards = new LinkedHashMap<>();

    public final Map<String, Profile> profiles = new LinkedHashMap<>();      // by lower-case email
    public final Map<Integer, Customer> customers = new LinkedHashMap<>();   // POS customers by id
    public final Map<String, PayProfile> paymentProfiles = new LinkedHashMap<>();
    public final Map<String, Ticket> tickets = new LinkedHashMap<>();       // also the receipts
    public final Map<String, Hosted> hosted = new LinkedHashMap<>();
    public final List<Alert> alerts = new ArrayList<>();
    public final Set<String> pointsApplied = new HashSet<>();
    /** Mail the service "sent" (password resets), by address. */
    public final Map<String, String> sentMail = new HashMap<>();

    private int nextCustomerId = 5001, nextLoyaltyId = 9001, nextAlertId = 1, nextProfileId = 1, nextPayment = 7001;
    final SecureRandom random = new SecureRandom();

    public static final class Store {
        public final Element el;
        public final int id;
        int lastTag = 100;

        Store(Element el) {
            this.el = el;
            this.id = Integer.parseInt(el.getAttribute("storeIdentifier"));
        }

        public String a(String name) {
            return el.hasAttribute(name) ? el.getAttribute(name) : null;
        }

        boolean flag(String name) {
            return "true".equals(a(name));
        }

        List<String> orderTypes() {
            return a("orderTypes") == null ? List.of() : Arrays.asList(a("orderTypes").split(","));
        }

        int menuId() {
            return Integer.parseInt(a("defaultMenuId"));
        }
    }

    public static final class GiftCard {
        public double balance;
        public boolean active;
    }

    /** An app account (POSPayments customer profile). */
    public static final class Profile {
        public String email, salt, hash, token, firstName, lastName, phone;
        public int customerId;
    }

    /** A POS customer; a loyalty member when loyaltyId > 0. */
    public static final class Customer {
        public int id, loyaltyId;
        public double points;
        public String pin;
        public boolean allowTexts, allowEmail;
        public final Map<String, String> f = new HashMap<>();
    }

    /** A saved card: masked data only. */
    public static final class PayProfile {
        public String id, token, type, lastFour, exp;
    }

    public static final class Entry {
        public int itemId, couponId;
        public String name, discountCode;
        public double quantity, itemCount, price, taxRate, discountValue;
        public final List<Mod> added = new ArrayList<>(), removed = new ArrayList<>();
    }

    public static final class Mod {
        public int id, count, couponId;
        public String name, discountCode;
        public double price, discountValue;
    }

    public static final class Ticket {
        public String number, tag, created, serviceDate, orderType, discountCode, note, stateOverride;
        public Store store;
        public final List<Entry> entries = new ArrayList<>();
        public int couponId, customerId;
        public Profile profile;
        public double discountValue, subTotal, tax, delivery, service, tip, total, loyaltyAmount;
        public Customer loyaltyCustomer;
        /** Gift card number and amount, applied when the ticket is paid. */
        public final Map<String, Double> giftPayments = new LinkedHashMap<>();
        /** What paid it, e.g. "Visa ****1111 12.34 auth 123456": recorded, never charged. */
        public final List<String> payments = new ArrayList<>();
        public Map<String, String> address;
        public boolean paid;
        public long readyAt;
    }

    /** A hosted payment page for one ticket. */
    public static final class Hosted {
        public String number, status = "PENDING", result, authCode, cardType, lastFour, exp, token;
        public Ticket ticket;
        public double amount;
        public boolean profileSaved;
    }

    public static final class Alert {
        public int id;
        public String type, data;
        public long expires;
    }

    static Data load(Path seed) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element root = f.newDocumentBuilder().parse(new File(seed.toString())).getDocumentElement();
        Data d = new Data();
        Element company = Req.items(root).stream().filter(e -> e.getLocalName().equals("company")).findFirst().orElseThrow();
        d.companyGuid = company.getAttribute("guid");
        d.appName = company.getAttribute("appName");
        d.readySeconds = Integer.parseInt(company.getAttribute("readySeconds"));
        d.pointsPerDollar = Double.parseDouble(company.getAttribute("pointsPerDollar"));
        for (Element e : Req.items(root)) {
            switch (e.getLocalName()) {
                case "store": d.stores.put(Integer.parseInt(e.getAttribute("storeIdentifier")), new Store(e)); break;
                case "menu": d.menus.put(Integer.parseInt(e.getAttribute("menuId")), e); break;
                case "coupon": d.coupons.add(e); break;
                case "image": d.images.put(Integer.parseInt(e.getAttribute("id")), e); break;
                case "assets": d.assets = e; break;
                case "giftCard": {
                    GiftCard g = new GiftCard();
                    g.balance = Double.parseDouble(e.getAttribute("balance"));
                    g.active = Boolean.parseBoolean(e.getAttribute("active"));
                    d.giftCards.put(e.getAttribute("number"), g);
                    break;
                }
                default: break;
            }
        }
        for (Element e : Req.items(root)) {
            if (e.getLocalName().equals("customer"))
                d.seedCustomer(e);
            else if (e.getLocalName().equals("receipt"))
                d.seedReceipt(e);
        }
        return d;
    }

    private void seedCustomer(Element e) {
        Customer c = newCustomer();
        for (String k : CUSTOMER_FIELDS)
            if (e.hasAttribute(k))
                c.f.put(k, e.getAttribute(k));
        c.allowTexts = Boolean.parseBoolean(e.getAttribute("allowTexts"));
        c.allowEmail = Boolean.parseBoolean(e.getAttribute("allowEmail"));
        if (e.hasAttribute("loyaltyPoints")) {
            joinLoyalty(c);
            c.points = Double.parseDouble(e.getAttribute("loyaltyPoints"));
        }
        if (e.hasAttribute("password")) {
            Profile p = newProfile(c.f.get("emailAddress"), e.getAttribute("password"));
            p.firstName = c.f.get("firstName");
            p.lastName = c.f.get("lastName");
            p.phone = c.f.get("phoneNumber");
            p.customerId = c.id;
        }
    }

    private void seedReceipt(Element e) {
        Ticket t = new Ticket();
        t.number = e.getAttribute("number");
        t.store = stores.get(Integer.parseInt(e.getAttribute("store")));
        t.created = e.getAttribute("date");
        t.tag = e.getAttribute("tag");
        t.orderType = "In store";
        for (Element i : Req.items(e)) {
            Entry en = new Entry();
            en.itemId = Integer.parseInt(i.getAttribute("item"));
            en.name = itemName(t.store, en.itemId);
            en.quantity = en.itemCount = Double.parseDouble(i.getAttribute("quantity"));
            en.price = Double.parseDouble(i.getAttribute("price"));
            en.taxRate = Double.parseDouble(menus.get(t.store.menuId()).getAttribute("taxRate"));
            en.discountCode = "DiscountNone";
            t.entries.add(en);
        }
        totals(t);
        t.payments.add("Cash " + Xml.num(t.total));
        t.paid = true;
        t.stateOverride = "Completed";
        tickets.put(t.number, t);
    }

    // ---- checks ----

    /** App-level calls: the app name and the day's app password (Utils.getAppPassword). */
    boolean appOk(Req r, Xml x) {
        if (!appName.equals(r.s("appName")))
            return fail(x, "Unknown app name.");
        if (!appPassword(new Date()).equals(r.s("appPassword")))
            return fail(x, "Invalid app password.");
        return true;
    }

    static String appPassword(Date date) {
        return sha256(new SimpleDateFormat("D").format(date) + "TillPoint App");
    }

    /** Store-level calls: companyGuid, storeId and storePassword; null after writing the failure. */
    Store store(Req r, Xml x) {
        Store s = stores.get(r.i("storeId"));
        if (s == null || !companyGuid.equals(r.s("companyGuid")) || !s.a("storePassword").equals(r.s("storePassword"))) {
            fail(x, "Invalid store credentials.");
            return null;
        }
        return s;
    }

    static boolean fail(Xml x, String message) {
        x.add("errorMessage", message).add("success", false);
        return false;
    }

    Profile byToken(String token) {
        if (token != null)
            for (Profile p : profiles.values())
                if (token.equals(p.token))
                    return p;
        return null;
    }

    // ---- customers, profiles, loyalty ----

    Customer newCustomer() {
        Customer c = new Customer();
        c.id = nextCustomerId++;
        customers.put(c.id, c);
        return c;
    }

    void joinLoyalty(Customer c) {
        c.loyaltyId = nextLoyaltyId++;
        c.pin = String.format("%04d", random.nextInt(10000));
    }

    Customer byLoyaltyId(int loyaltyId) {
        for (Customer c : customers.values())
            if (loyaltyId > 0 && c.loyaltyId == loyaltyId)
                return c;
        return null;
    }

    Customer byEmail(String email) {
        if (email != null && !email.isBlank())
            for (Customer c : customers.values())
                if (email.trim().equalsIgnoreCase(c.f.get("emailAddress")))
                    return c;
        return null;
    }

    /** Links the app account with this email, if any and not yet linked, to the POS customer. */
    void linkProfile(Customer c) {
        String email = c.f.get("emailAddress");
        Profile p = email == null ? null : profiles.get(email.trim().toLowerCase());
        if (p != null && p.customerId == 0)
            p.customerId = c.id;
    }

    Profile newProfile(String email, String password) {
        Profile p = new Profile();
        p.email = email.trim();
        p.token = sha256(p.email + nextProfileId++ + random.nextLong());
        setPassword(p, password);
        profiles.put(p.email.toLowerCase(), p);
        return p;
    }

    void setPassword(Profile p, String password) {
        p.salt = Long.toHexString(random.nextLong());
        p.hash = sha256(p.salt + password);
    }

    int newAlertId() {
        return nextAlertId++;
    }

    String newPaymentNumber() {
        return "HP" + nextPayment++;
    }

    // ---- menus and hours ----

    String itemName(Store s, int itemId) {
        for (Element section : Req.items(menus.get(s.menuId())))
            for (Element item : Req.items(section))
                if (item.getLocalName().equals("item") && item.getAttribute("menuItemId").equals(String.valueOf(itemId)))
                    return item.getAttribute("title");
        return null;
    }

    /**
     * Open and close time ("HH:mm") of one day (Calendar.DAY_OF_WEEK) under the hours rules of an
     * element, or null when closed. Rules apply in order: days="*", "today" (the current weekday) or
     * "1,7"; a later rule wins.
     */
    static String[] hours(Element rules, int day) {
        String[] open = null;
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        for (Element h : Req.items(rules)) {
            if (!h.getLocalName().equals("hours"))
                continue;
            String days = h.getAttribute("days");
            boolean match = days.equals("*") || (days.equals("today") && day == today)
                    || Arrays.asList(days.split(",")).contains(String.valueOf(day));
            if (match)
                open = "true".equals(h.getAttribute("closed")) ? null : new String[] {h.getAttribute("open"), h.getAttribute("close")};
        }
        return open;
    }

    /** The hours rules for an order type: its orderHours group, else the store's own hours. */
    static Element hoursRules(Store s, String orderType) {
        if (orderType != null)
            for (Element oh : Req.items(s.el))
                if (oh.getLocalName().equals("orderHours"))
                    for (String t : oh.getAttribute("types").split(","))
                        if (t.equalsIgnoreCase(orderType))
                            return oh;
        return s.el;
    }

    // ---- tickets ----

    static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    /** Subtotal after item and order discounts, tax, and total with delivery, service charge and tip. */
    static void totals(Ticket t) {
        double sub = 0, tax = 0;
        for (Entry e : t.entries) {
            double line = e.price;
            for (Mod m : e.added)
                line += m.price * Math.max(1, m.count);
            line = discounted(line, e.discountCode, e.discountValue) * Math.max(1, e.quantity);
            sub += line;
            tax += line * e.taxRate;
        }
        double after = discounted(sub, t.discountCode, t.discountValue);
        if (sub > 0)
            tax = tax * after / sub;
        t.subTotal = round2(after);
        t.tax = round2(tax);
        t.total = round2(t.subTotal + t.tax + t.delivery + t.service + t.tip);
    }

    private static double discounted(double amount, String code, double value) {
        if ("DiscountPercentage".equals(code))
            return amount - amount * value;
        if ("DiscountDiscount".equals(code))
            return Math.max(0, amount - value);
        if ("DiscountAdjustedPrice".equals(code))
            return value;
        return amount;
    }

    public String state(Ticket t) {
        if (!t.paid)
            return "AwaitingPayment";
        if (t.stateOverride != null)
            return t.stateOverride;
        return System.currentTimeMillis() >= t.readyAt ? "Ready" : "New";
    }

    List<String> stateList(Ticket t) {
        return List.of("ticketState:" + state(t), "completionTime:" + date(new Date(t.readyAt)));
    }

    boolean open(Ticket t) {
        return t.paid && !state(t).equals("Completed");
    }

    /** Sets a ticket's state (e.g. "Ready", "Completed"); null goes back to the timed states. */
    public synchronized void setTicketState(String ticketNumber, String state) {
        Ticket t = tickets.get(ticketNumber);
        if (t != null) {
            t.stateOverride = state;
            notifyAll();
        }
    }

    /** The tickets of an app account, newest first: its own and those of its POS customer. */
    List<Ticket> ticketsOf(Profile p, int customerId) {
        List<Ticket> list = new ArrayList<>();
        for (Ticket t : tickets.values())
            if (t.paid && ((p != null && t.profile == p) || (customerId > 0 && t.customerId == customerId)))
                list.add(0, t);
        return list;
    }

    // ---- text ----

    static String date(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(d);
    }

    static Date parseDate(String s) {
        if (s == null || s.isBlank())
            return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(s.trim());
        } catch (ParseException e) {
            throw new Req.Fault("Invalid date: " + s);
        }
    }

    static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
