// Stand-in for the chain's POS web services (stubs/pos-server): not the real service.
// POSTicketsV2.asmx: whether a store takes an order for a time and order type, ticket status, and waiting
// for a ticket state.
package posserver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import posserver.Data.Store;
import posserver.Data.Ticket;

final class Tickets implements PosServer.Service {
    private final Data data;

    Tickets(Data data) {
        this.data = data;
    }

    @Override
    public String ns() {
        return "http://ticketing.example";
    }

    @Override
    public boolean call(String op, Req r, Xml x) throws Exception {
        switch (op) {
            case "AcceptsTickets": acceptsTickets(r, x); return true;
            case "GetTicketStatus": ticketStatus(r, x); return true;
            case "WaitForTicketState": waitForState(r, x); return true;
            default: return false;
        }
    }

    /**
     * Answers from the store's hours (or the order type's hours) on the day and time of serviceDate
     * (now when absent or past). A closed store answers success with acceptsTickets false and an
     * errorMessage holding "Store is closed" or "Store is not open", which the app reads.
     */
    private void acceptsTickets(Req r, Xml x) {
        Store s = data.store(r, x);
        if (s == null || !data.appOk(r, x))
            return;
        Date now = new Date(), when = Data.parseDate(r.s("serviceDate"));
        if (when == null || when.before(now))
            when = now;
        String type = r.s("orderType");
        Calendar c = Calendar.getInstance();
        c.setTime(when);
        String[] hours = Data.hours(Data.hoursRules(s, type), c.get(Calendar.DAY_OF_WEEK));
        String time = new SimpleDateFormat("HH:mm").format(when);
        String error = null;
        if (!s.flag("onlineOrderingEnabled"))
            error = "Online ordering is not available at this store.";
        else if (type != null && !type.equals("None") && !s.orderTypes().contains(type))
            error = type + " orders are not taken at this store.";
        else if (hours == null)
            error = "Store is closed on " + new SimpleDateFormat("EEEE").format(when) + ".";
        else if (time.compareTo(hours[0]) < 0 || time.compareTo(hours[1]) > 0)
            error = "Store is not open at " + time + ". Hours: " + hours[0] + "-" + hours[1] + ".";
        else if (s.a("futureOrderMinutesMax") != null && Integer.parseInt(s.a("futureOrderMinutesMax")) > 0
                && when.getTime() - now.getTime() > Integer.parseInt(s.a("futureOrderMinutesMax")) * 60_000L)
            error = s.a("futureOrderMinutesExeededMessage");
        x.add("errorMessage", error).add("acceptsTickets", error == null).add("acceptsPayments", error == null)
                .add("requirePayment", true).add("leadTimeMinutes", s.a("leadTimeMinutes"))
                .add("hostedPayments", s.flag("hostedPayments")).add("success", true);
    }

    private Ticket ticket(Req r, Xml x) {
        Store s = data.store(r, x);
        if (s == null)
            return null;
        Ticket t = data.tickets.get(r.s("ticketNumber"));
        if (t == null || t.store != s)
            Data.fail(x, "Ticket " + r.s("ticketNumber") + " not found.");
        return t == null || t.store != s ? null : t;
    }

    private void ticketStatus(Req r, Xml x) {
        Ticket t = ticket(r, x);
        if (t == null)
            return;
        x.add("ticketStatus", data.state(t)).list("ticketState", "string", data.stateList(t)).add("success", true);
    }

    /** Waits up to timeoutInSeconds for stateStr (e.g. "ticketState:Ready") to be among the ticket's states. */
    private void waitForState(Req r, Xml x) throws InterruptedException {
        Ticket t = ticket(r, x);
        if (t == null)
            return;
        String wanted = r.s("stateStr");
        long end = System.currentTimeMillis() + r.i("timeoutInSeconds") * 1000L;
        while (!matched(t, wanted) && System.currentTimeMillis() < end)
            data.wait(Math.max(1, Math.min(250, end - System.currentTimeMillis())));
        x.add("stateMatched", matched(t, wanted)).list("ticketState", "string", data.stateList(t)).add("ticketNumber", t.number)
                .add("success", true);
    }

    private boolean matched(Ticket t, String wanted) {
        return data.stateList(t).stream().anyMatch(s -> s.equalsIgnoreCase(wanted));
    }
}
