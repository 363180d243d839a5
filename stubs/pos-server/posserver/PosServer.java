// Stand-in for the chain's POS web services: one small HTTP server on 127.0.0.1 that answers the app's
// SOAP 1.1 calls at /pos/POSV2.asmx, /pos/POSTicketsV2.asmx, /pos/POSPayments.asmx and /pos/POSLoyalty.asmx
// from its seed file (stubs/pos-server/seed.xml, or the path in -Dpos.seed) and from what earlier calls
// stored, and serves the hosted payment page at /pay/<paymentNumber>. It is not the chain's service.
// Payments are recorded, never charged. Run alone: java -cp <classes> posserver.PosServer [port].
package posserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class PosServer {
    /** One service (.asmx): its namespace, and its operations; false for an operation it lacks. */
    interface Service {
        String ns();

        boolean call(String op, Req r, Xml x) throws Exception;
    }

    private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final Set<PosServer> RUNNING = ConcurrentHashMap.newKeySet();

    /** The seed and the run-time state; tests may read it (lock it while doing so). */
    public final Data data;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Service> services = new HashMap<>();

    private PosServer(int port, Path seed) throws Exception {
        data = Data.load(seed);
        Payments payments = new Payments(data);
        services.put("/pos/POSV2.asmx", new PosV2(data));
        services.put("/pos/POSTicketsV2.asmx", new Tickets(data));
        services.put("/pos/POSPayments.asmx", payments);
        services.put("/pos/POSLoyalty.asmx", new Loyalty(data));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "pos-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/pos/", this::soap);
        http.createContext("/pay/", payments::page);
        http.start();
        RUNNING.add(this);
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port) with the seed of -Dpos.seed or stubs/pos-server/seed.xml. */
    public static PosServer start(int port) throws Exception {
        return new PosServer(port, Path.of(System.getProperty("pos.seed", "stubs/pos-server/seed.xml")));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT": the value for the app's pos.server setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        RUNNING.remove(this);
        http.stop(0);
        pool.shutdownNow();
    }

    /** Admin hook: sets a ticket's state (e.g. "Ready", "Completed") on every running server that has it. */
    public static void setTicketState(String ticketNumber, String state) {
        for (PosServer s : RUNNING)
            s.data.setTicketState(ticketNumber, state);
    }

    public static void main(String[] args) throws Exception {
        PosServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("POS stand-in listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    private void soap(HttpExchange ex) throws IOException {
        int code = 200;
        String body;
        try {
            Service service = services.get(ex.getRequestURI().getPath());
            if (service == null)
                throw new Req.Fault("No service at " + ex.getRequestURI().getPath());
            if (!ex.getRequestMethod().equals("POST"))
                throw new Req.Fault("SOAP requests are POSTed.");
            Element op = operation(ex);
            String name = op.getLocalName();
            if (!service.ns().equals(op.getNamespaceURI()))
                throw new Req.Fault(name + " is not in namespace " + service.ns());
            String action = ex.getRequestHeaders().getFirst("SOAPAction");
            if (action == null || !action.replace("\"", "").equals(service.ns() + "/" + name))
                throw new Req.Fault("SOAPAction " + action + " does not match " + name);
            String host = ex.getRequestHeaders().getFirst("Host");
            Xml x = new Xml();
            boolean known;
            synchronized (data) {
                known = service.call(name, new Req(op, host == null ? baseUrl() : "http://" + host), x);
            }
            if (!known)
                throw new Req.Fault("Unknown operation " + name);
            body = "<" + name + "Response xmlns=\"" + service.ns() + "\"><" + name + "Result>" + x + "</" + name + "Result></" + name + "Response>";
        } catch (Req.Fault | SAXException e) {
            code = 500;
            body = fault("soap:Client", e.getMessage());
        } catch (Exception e) {
            code = 500;
            body = fault("soap:Server", e.toString());
        }
        send(ex, code, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP
                + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>");
    }

    private static String fault(String code, String text) {
        return "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + Xml.esc(String.valueOf(text)) + "</faultstring></soap:Fault>";
    }

    /** The operation element: the first element in the envelope's Body. */
    private static Element operation(HttpExchange ex) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element envelope = f.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement();
        if (!"Envelope".equals(envelope.getLocalName()) || !SOAP.equals(envelope.getNamespaceURI()))
            throw new Req.Fault("Not a SOAP 1.1 envelope.");
        for (Element e : Req.items(envelope))
            if ("Body".equals(e.getLocalName()) && !Req.items(e).isEmpty())
                return Req.items(e).get(0);
        throw new Req.Fault("The SOAP body is empty.");
    }

    static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
