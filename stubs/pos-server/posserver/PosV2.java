// Stand-in for the chain's POS web services (stubs/pos-server): not the real service.
// POSV2.asmx: stores, menus, app assets and images, coupons, POS customers, receipts and alerts.
package posserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

import posserver.Data.Customer;
import posserver.Data.Entry;
import posserver.Data.Mod;
import posserver.Data.Store;
import posserver.Data.Ticket;

final class PosV2 implements PosServer.Service {
    /** The seed attributes of a store that are AppStore properties. */
    private static final String[] STORE_PROPERTIES = {"storeIdentifier", "storePassword", "storeName", "address1", "address2",
            "city", "state", "zipCode", "phoneNumber", "webSiteAddress", "enableOrdering", "defaultMenuId", "latitude", "longitude",
            "timeZone", "allowFutureOrders", "leadTimeMinutes", "linkPOSLoyalty", "linkPOSLoyaltyType", "linkPOSGiftCards",
            "onlineOrderingEnabled", "deliveryCharge", "useOrderTypes", "futureOrderMinutesMax", "futureOrderMessage",
            "futureOrderMinutesExeededMessage", "requireGiftCardPin", "tipPreset1", "tipPreset2", "tipPreset3",
            "usePaymentProfiles", "useDeliveryArea"};

    private final Data data;
    private final Map<Integer, String> pngs = new HashMap<>();

    PosV2(Data data) {
        this.data = data;
    }

    @Override
    public String ns() {
        return "http://pos.example";
    }

    @Override
    public boolean call(String op, Req r, Xml x) throws Exception {
        switch (op) {
            case "GetAppStores": getAppStores(r, x); return true;
            case "GetAppAssets": getAppAssets(r, x); return true;
            case "GetAppImage": getAppImage(r, x); return true;
            case "GetMenu": getMenu(r, x); return true;
            case "GetAppCoupons": getAppCoupons(r, x); return true;
            case "CreateCustomer": createCustomer(r, x); return true;
            case "UpdateCustomer": updateCustomer(r, x); return true;
            case "GetAppCustomerReceipts": getAppCustomerReceipts(r, x); return true;
            case "GetReceiptForMobileApp": getReceiptForMobileApp(r, x); return true;
            case "CreateAppAlert": createAppAlert(r, x); return true;
            default: return false;
        }
    }

    private void getAppStores(Req r, Xml x) {
        if (!data.appOk(r, x))
            return;
        x.open("appStoreList");
        for (Store s : data.stores.values()) {
            x.open("AppStore").add("storeGuid", data.companyGuid);
            for (String p : STORE_PROPERTIES)
                x.add(p, s.a(p));
            x.open("hours");
            week(x, s.el);
            x.close("hours").open("orderHours");
            for (Element oh : Req.items(s.el)) {
                if (!oh.getLocalName().equals("orderHours"))
                    continue;
                x.open("OrderHours").list("orderTypes", "string", List.of(oh.getAttribute("types").split(","))).open("orderTypeHours");
                week(x, oh);
                x.close("orderTypeHours").close("OrderHours");
            }
            x.close("orderHours").list("orderTypes", "string", s.orderTypes()).close("AppStore");
        }
        x.close("appStoreList").add("success", true);
    }

    /** StoreHours for Sunday (1) to Saturday (7) under an element's hours rules, as they stand now. */
    private static void week(Xml x, Element rules) {
        for (int day = 1; day <= 7; day++) {
            String[] h = Data.hours(rules, day);
            x.open("StoreHours").add("dayOfWeek", day).add("isClosed", h == null);
            if (h != null)
                x.add("openTime", h[0]).add("closeTime", h[1]);
            x.close("StoreHours");
        }
    }

    private void getAppAssets(Req r, Xml x) {
        if (!data.appOk(r, x))
            return;
        NamedNodeMap attrs = data.assets.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            x.add(a.getName(), a.getName().endsWith("Color") ? (Object) color(a.getValue()) : a.getValue());
        }
        for (Element e : Req.items(data.assets)) {
            switch (e.getLocalName()) {
                case "aboutText":
                    x.add("aboutText", e.getTextContent().trim());
                    break;
                case "picture": {   // logo, homeLogo, background, homeBackground, offersBadge ...
                    String role = e.getAttribute("role");
                    x.add(role + "ImageId", e.getAttribute("image")).add(role + "ImageVisible", true);
                    break;
                }
                case "button": {    // wire names: offersButtonImageVisible, OffersButtonPosition, OffersButtonText
                    String n = e.getAttribute("name");
                    String cap = Character.toUpperCase(n.charAt(0)) + n.substring(1);
                    x.add(cap + "ButtonPosition", e.getAttribute("position")).add(cap + "ButtonText", e.getAttribute("text"))
                            .add(n + "ButtonImageVisible", e.getAttribute("visible"))
                            .add(n + "ButtonAlternateImageVisible", e.getAttribute("altVisible"));
                    break;
                }
                default:
                    break;
            }
        }
        x.add("success", true);
    }

    /** "#RRGGBB" as the Android colour int (opaque ARGB). */
    private static int color(String hex) {
        return 0xFF000000 | Integer.parseInt(hex.substring(1), 16);
    }

    private void getAppImage(Req r, Xml x) throws Exception {
        if (!data.appOk(r, x))
            return;
        int id = r.i("imageId");
        Element img = data.images.get(id);
        if (img == null) {
            Data.fail(x, "Image " + id + " not found.");
            return;
        }
        if (!pngs.containsKey(id)) {   // a plain placeholder: the image's colour with a darker border
            BufferedImage bi = new BufferedImage(Integer.parseInt(img.getAttribute("width")), Integer.parseInt(img.getAttribute("height")), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = bi.createGraphics();
            Color c = new Color(color(img.getAttribute("color")));
            g.setColor(c.darker());
            g.fillRect(0, 0, bi.getWidth(), bi.getHeight());
            g.setColor(c);
            g.fillRect(4, 4, bi.getWidth() - 8, bi.getHeight() - 8);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(bi, "png", out);
            pngs.put(id, Base64.getEncoder().encodeToString(out.toByteArray()));
        }
        x.add("image", pngs.get(id)).add("success", true);
    }

    private void getMenu(Req r, Xml x) {
        Store s = data.store(r, x);
        if (s == null)
            return;
        int menuId = r.i("menuId") == 0 ? s.menuId() : r.i("menuId");
        Element m = data.menus.get(menuId);
        if (m == null || !List.of(m.getAttribute("stores").split(",")).contains(String.valueOf(s.id))) {
            Data.fail(x, "Menu " + menuId + " is not available at this store.");
            return;
        }
        String tax = m.getAttribute("taxRate");
        x.open("menu").add("menuId", menuId).add("name", m.getAttribute("name")).add("taxRate", tax)
                .add("priceIncludesTax", false).open("sections");
        for (Element section : Req.items(m)) {
            x.open("MenuSection").add("title", section.getAttribute("title")).add("subTitle", attr(section, "subTitle")).open("items");
            int position = 0;
            List<Element> groups = new ArrayList<>();
            for (Element item : Req.items(section)) {
                if (item.getLocalName().equals("group")) {
                    groups.add(item);
                    continue;
                }
                x.open("MenuItem").add("menuItemId", item.getAttribute("menuItemId")).add("position", ++position)
                        .add("title", item.getAttribute("title")).add("description", attr(item, "description"))
                        .add("price", item.getAttribute("price")).add("taxRate", tax).add("imageId", attr(item, "imageId"))
                        .add("online", true);
                if (item.hasAttribute("modifiers")) {
                    x.open("modifiers");
                    for (String id : item.getAttribute("modifiers").split(","))
                        x.open("ItemModifier").add("modifierId", id).close("ItemModifier");
                    x.close("modifiers");
                }
                x.close("MenuItem");
            }
            x.close("items").open("modifierGroups");
            for (Element g : groups) {
                x.open("MenuModifierGroup").add("description", g.getAttribute("description")).open("modifiers");
                int modPosition = 0;
                for (Element mod : Req.items(g))
                    x.open("MenuModifier").add("modifierId", mod.getAttribute("modifierId")).add("position", ++modPosition)
                            .add("name", mod.getAttribute("name")).add("price", mod.getAttribute("price")).close("MenuModifier");
                x.close("modifiers").add("freeModifiers", g.getAttribute("freeModifiers")).add("required", g.getAttribute("required"))
                        .add("allowMultiple", g.getAttribute("allowMultiple")).close("MenuModifierGroup");
            }
            x.close("modifierGroups").close("MenuSection");
        }
        x.close("sections").close("menu").add("success", true);
    }

    private static String attr(Element e, String name) {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    /** The coupons not yet ended at currentTime; ids lists (storeId, items, modifiers) and weekDays as vectors. */
    private void getAppCoupons(Req r, Xml x) {
        if (!data.appOk(r, x))
            return;
        Date now = r.s("currentTime") == null ? new Date() : Data.parseDate(r.s("currentTime"));
        x.open("coupons");
        for (Element c : data.coupons) {
            Date end = Data.parseDate(attr(c, "endDate"));
            if (end != null && end.before(now))
                continue;
            x.open("AppCoupon");
            NamedNodeMap attrs = c.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                Attr a = (Attr) attrs.item(i);
                String n = a.getName();
                if (n.equals("storeId") || n.equals("items") || n.equals("modifiers"))
                    x.list(n, "int", List.of(a.getValue().split(",")));
                else if (n.equals("weekDays"))
                    x.list(n, "string", List.of(a.getValue().split(",")));
                else
                    x.add(n, a.getValue());
            }
            x.close("AppCoupon");
        }
        x.close("coupons").add("success", true);
    }

    private void createCustomer(Req r, Xml x) {
        if (data.store(r, x) == null)
            return;
        Customer c = data.byEmail(r.s("emailAddress"));
        if (c == null)
            c = data.newCustomer();
        for (String k : Data.CUSTOMER_FIELDS)
            if (r.s(k) != null && !r.s(k).isBlank() && c.f.get(k) == null)
                c.f.put(k, r.s(k).trim());
        data.linkProfile(c);
        x.add("customerCreated", true).add("customerId", c.id).add("success", true);
    }

    private void updateCustomer(Req r, Xml x) {
        if (data.store(r, x) == null)
            return;
        Element in = r.el("customer");
        Customer c = in == null ? null : data.customers.get(Req.i(in, "id"));
        if (c == null) {
            Data.fail(x, "Customer not found.");
            return;
        }
        Payments.update(c, in);
        x.add("customerUpdated", true).add("success", true);
    }

    private void getAppCustomerReceipts(Req r, Xml x) {
        if (!data.appOk(r, x))
            return;
        int id = r.i("customerId");
        List<String> numbers = new ArrayList<>();
        for (Ticket t : data.ticketsOf(null, id))
            if (numbers.size() < r.i("maxRecords"))
                numbers.add(t.number);
        x.list("customerReceipts", "string", numbers).add("success", true);
    }

    private void getReceiptForMobileApp(Req r, Xml x) {
        if (!data.appOk(r, x))
            return;
        Ticket t = data.tickets.get(r.s("receiptNumber"));
        if (t == null || !t.paid) {
            Data.fail(x, "Receipt not found.");
            return;
        }
        x.open("receiptEntries");
        for (Entry e : t.entries) {
            x.open("ReceiptEntryForMobileApp").add("itemName", e.name).add("itemId", e.itemId).add("quantity", e.quantity);
            mods(x, "addedModifiers", e.added);
            mods(x, "removedModifiers", e.removed);
            x.close("ReceiptEntryForMobileApp");
        }
        x.close("receiptEntries").add("menuId", t.store.menuId()).add("receiptNumber", t.number).add("success", true);
    }

    private static void mods(Xml x, String name, List<Mod> mods) {
        x.open(name);
        for (Mod m : mods)
            x.open("MobileEntryModifier").add("modifierId", m.id).add("modifierCount", Math.max(1, m.count)).add("name", m.name).close("MobileEntryModifier");
        x.close(name);
    }

    private void createAppAlert(Req r, Xml x) {
        if (!data.appOk(r, x))
            return;
        if (r.s("alertType") == null || r.s("alertType").isBlank()) {
            Data.fail(x, "An alert type is required.");
            return;
        }
        Data.Alert a = new Data.Alert();
        a.id = data.newAlertId();
        a.type = r.s("alertType");
        a.data = r.s("alertData");
        a.expires = System.currentTimeMillis() + r.i("expirationMinutes") * 60_000L;
        data.alerts.add(a);
        x.add("alertCreated", true).add("alertId", a.id).add("success", true);
    }
}
