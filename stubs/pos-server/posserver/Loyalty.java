// Stand-in for the chain's POS web services (stubs/pos-server): not the real service.
// POSLoyalty.asmx: joining the loyalty programme, updating a member, and points for a receipt (once each).
package posserver;

import org.w3c.dom.Element;

import posserver.Data.Customer;
import posserver.Data.Ticket;

final class Loyalty implements PosServer.Service {
    private final Data data;

    Loyalty(Data data) {
        this.data = data;
    }

    @Override
    public String ns() {
        return "http://olympuspos.net";
    }

    @Override
    public boolean call(String op, Req r, Xml x) {
        switch (op) {
            case "JoinLoyalty": join(r, x); return true;
            case "UpdateCustomerLoyalty": update(r, x); return true;
            case "AssignAppReceiptPoints": assignPoints(r, x); return true;
            default: return false;
        }
    }

    /** A member is found by email, else by phone; otherwise the POS customer (found or new) joins. */
    private void join(Req r, Xml x) {
        if (data.store(r, x) == null)
            return;
        Element in = r.el("loyaltyCustomer");
        if (in == null) {
            Data.fail(x, "The loyalty customer is missing.");
            return;
        }
        Customer c = data.byEmail(Req.s(in, "emailAddress"));
        String phone = Payments.digits(Req.s(in, "phoneNumber"));
        if (c == null && !phone.isEmpty())
            for (Customer k : data.customers.values())
                if (k.loyaltyId > 0 && phone.equals(Payments.digits(k.f.get("phoneNumber"))))
                    c = k;
        if (c == null)
            c = data.newCustomer();
        if (c.loyaltyId == 0) {
            Payments.update(c, in);
            data.joinLoyalty(c);
        }
        data.linkProfile(c);
        x.add("loyaltyId", c.loyaltyId).add("currentLoyaltyPoints", c.points).add("customerId", c.id).add("PIN", c.pin)
                .add("success", true);
    }

    private void update(Req r, Xml x) {
        if (data.store(r, x) == null)
            return;
        Customer c = data.byLoyaltyId(r.i("loyaltyId"));
        Element in = r.el("loyaltyCustomer");
        if (c == null || in == null) {
            Data.fail(x, "Loyalty account not found.");
            return;
        }
        Payments.update(c, in);
        x.add("loyaltyCustomerUpdated", true).add("success", true);
    }

    private void assignPoints(Req r, Xml x) {
        if (!data.appOk(r, x))
            return;
        Customer c = data.byLoyaltyId(r.i("loyaltyId"));
        Ticket t = data.tickets.get(Req.trim(r.s("receiptNumber")));
        if (c == null) {
            Data.fail(x, "Loyalty account not found.");
        } else if (t == null || !t.paid) {
            Data.fail(x, "Receipt not found.");
        } else if (!data.pointsApplied.add(t.number)) {
            x.add("errorMessage", "Points have already been applied to this receipt.").add("pointsAssigned", false).add("success", false);
        } else {
            c.points = Data.round2(c.points + t.subTotal * data.pointsPerDollar);
            x.add("pointsAssigned", true).add("success", true);
        }
    }
}
