// Stand-in for the CD Driver booking backend: the service behind com.cylelia.cddriver.ws.ApiService
// (drivers, cars, internal customers, bookings, dispatching, groups) and the sign-in side that the
// Firebase Auth stand-in talks to (auth/signIn, auth/user, auth/sendEmailVerification and the
// auth/verify link it prints). It keeps everything in memory (see Store) and serves exactly the
// paths and parameters of ApiService.kt on 127.0.0.1, answering in the BaseResponse envelope
// {"data","errors","message","totalCount"}. Every ApiService call but createDriver needs
// "Authorization: Bearer <idToken>" (from auth/signIn), else 401; a refused action answers 400 with
// the reason in "message".
//
// In-process: start(0) starts one server on a free port and returns its base URL; calling start
// again while it runs returns the same URL (the app's ApiClient reads its address once per JVM);
// stop() stops it and drops its data, so the next start begins empty.
// As a process: java -Dcddriver.server.port=8080 server.BackendServer (port default 8080).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonNull;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** One route: open routes need no token; the caller is null there unless a token came. */
    private interface Handler {
        Object handle(Request request, Store.Account caller);
    }

    private static final class Route {
        final boolean open;
        final Handler handler;

        Route(boolean open, Handler handler) {
            this.open = open;
            this.handler = handler;
        }
    }

    /** auth/* answers are plain JSON, not the envelope. */
    private static final class Plain {
        final Object body;

        Plain(Object body) {
            this.body = body;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;
    private static String baseUrl;

    private static final Map<String, Route> ROUTES = new HashMap<>();

    private BackendServer() {
    }

    /**
     * Starts the server on 127.0.0.1 (port 0: a free port) and returns its base URL, ending in '/'.
     * While it runs, further calls return the same URL whatever the port.
     */
    public static synchronized String start(int port) {
        if (server != null) {
            return baseUrl;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("The backend stand-in can't listen on port " + port, e);
        }
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        store = new Store(baseUrl);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", BackendServer::handle);
        server.start();
        return baseUrl;
    }

    /** Stops the server and forgets its data. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            listeningNow = true;
            executor = null;
            store = null;
            baseUrl = null;
        }
    }

    /** Read-only, for tests: the device tokens registered for the account with this email. */
    public static synchronized java.util.List<String> deviceTokens(String email) {
        if (store == null) {
            return java.util.Collections.emptyList();
        }
        synchronized (store) {
            return store.deviceTokens(email);
        }
    }

    /**
     * For tests of an unreachable backend: false closes the port (connections are refused), true
     * listens on it again with the same data.
     */
    public static synchronized void setListening(boolean listening) {
        if (server == null || listening == listeningNow) {
            return;
        }
        int port = server.getAddress().getPort();
        if (!listening) {
            server.stop(0);
        } else {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            } catch (IOException e) {
                throw new IllegalStateException("The backend stand-in can't listen on port " + port + " again", e);
            }
            server.setExecutor(executor);
            server.createContext("/", BackendServer::handle);
            server.start();
        }
        listeningNow = listening;
    }

    private static boolean listeningNow = true;

    /**
     * For tests: sets what the office keeps on the driver with this email (address, tax number,
     * years of experience, licence issue date yyyy-MM-dd), which no app call changes.
     */
    public static synchronized void setOfficeRecord(String email, String address, String taxNumber, Integer experience,
            String licenseIssueDate) {
        synchronized (store) {
            store.setOfficeRecord(email, address, taxNumber, experience, licenseIssueDate);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = Integer.parseInt(System.getProperty("cddriver.server.port", "8080"));
        String url = start(port);
        System.out.println("CD Driver backend stand-in listening on " + url);
        System.out.flush();
        Object forever = new Object();
        synchronized (forever) {
            forever.wait();
        }
    }

    // ---------------------------------------------------------------- routes (ws/ApiService.kt)

    private static void open(String route, Handler handler) {
        ROUTES.put(route, new Route(true, handler));
    }

    private static void api(String route, Handler handler) {
        ROUTES.put(route, new Route(false, handler));
    }

    static {
        // Sign-in protocol of the Firebase Auth stand-in.
        open("POST auth/signIn", (r, me) -> new Plain(store.signIn(r.body())));
        api("GET auth/user", (r, me) -> new Plain(store.user(me)));
        api("POST auth/sendEmailVerification", (r, me) -> new Plain(store.sendEmailVerification(me)));
        open("GET auth/verify", (r, me) -> store.verify(r.optional("code")));

        // Drivers and accounts
        open("POST drivers", (r, me) -> store.createDriver(r.body()));
        api("GET drivers/byFirebaseUid", (r, me) -> store.getDriverByFirebaseUid(r.text("uid")));
        api("GET drivers/details", (r, me) -> store.getDriverDetails(r.id("userId")));
        api("POST drivers/deviceToken", (r, me) -> store.registerDeviceToken(me, r.text("uid"), r.text("fcmToken"),
                r.optional("deviceType") == null ? "Android" : r.optional("deviceType")));
        api("POST drivers/logout", (r, me) -> store.logout(me, r.text("uid"), r.text("fcmToken")));
        api("GET drivers/searchActive", (r, me) -> store.searchActiveDriversExceptMe(
                r.optional("query"), r.id("driverId"), r.number("offset"), r.number("size")));
        api("GET drivers/notInGroup", (r, me) -> store.getDriversNotInGroup(r.id("groupId"), r.optional("sortBy"),
                r.flag("includeAll"), r.number("page"), r.number("size")));
        api("PUT drivers/profile", (r, me) -> store.updateDriverProfile(me, r.body()));
        api("POST drivers/profilePicture", (r, me) -> store.uploadProfilePicture(me, r.parts()));
        api("POST drivers/license", (r, me) -> store.updateLicense(me, r.parts(), false));
        api("POST drivers/commercialLicense", (r, me) -> store.updateLicense(me, r.parts(), true));

        // Bookings
        api("GET bookings", (r, me) -> store.getBookings(r.id("driverId"), r.optional("statuses"), r.optional("sortBy"),
                r.flag("ascending"), r.number("page"), r.number("size")));
        api("GET bookings/details", (r, me) -> store.getBookingDetails(r.id("bookingId")));
        api("POST bookings", (r, me) -> store.addBooking(me, r.body()));
        api("PUT bookings", (r, me) -> store.updateBooking(me, r.body()));
        api("POST bookings/start", (r, me) -> store.startBooking(me, r.id("bookingId"), r.id("driverId")));
        api("POST bookings/driverArrived", (r, me) -> store.markDriverArrived(me, r.id("bookingId"), r.id("driverId")));
        api("POST bookings/pickUp", (r, me) -> store.pickUpBooking(me, r.id("bookingId"), r.id("driverId")));
        api("POST bookings/complete", (r, me) -> store.completeBooking(me, r.id("bookingId"), r.id("driverId")));
        api("POST bookings/noShow", (r, me) -> store.markNoShow(me, r.id("bookingId")));
        api("POST bookings/cancel", (r, me) -> store.cancelBooking(me, r.id("bookingId"), r.id("driverId")));
        api("POST bookings/retract", (r, me) -> store.retractBooking(me, r.id("bookingId"), r.id("driverId")));
        api("POST bookings/return", (r, me) -> store.returnBooking(me, r.id("bookingId"), r.id("driverId")));
        api("POST bookings/delete", (r, me) -> store.deleteBooking(me, r.id("bookingId"), r.id("driverId")));
        api("POST bookings/finalizePayment", (r, me) -> store.finalizePayment(me, r.id("bookingId"), r.id("driverId"),
                r.amount("price"), r.amount("additionalCost"), r.amount("parkingCost"), r.amount("tollCost"),
                r.text("paymentType")));
        api("POST bookings/dispatchToGroup", (r, me) -> store.dispatchToGroup(me, r.id("bookingId"), r.id("groupId"),
                r.id("driverId"), r.text("dispatchType")));
        api("POST bookings/directDispatch", (r, me) -> store.directDispatchBooking(me, r.id("ownerId"),
                r.id("targetDriverId"), r.id("bookingId")));
        api("POST bookings/take", (r, me) -> store.takeBooking(me, r.body()));
        api("GET dispatchRequests", (r, me) -> store.getDispatchRequests(r.id("userId"), r.number("page"), r.number("size")));
        api("POST dispatchRequests/action", (r, me) -> store.directDispatchAction(me, r.text("requestId"), r.id("driverId"),
                r.flag("accept")));

        // Cars
        api("GET cars", (r, me) -> store.getOwnerCars(r.text("ownerType"), r.id("ownerId"), r.optional("sortBy"),
                r.flag("includeAll"), r.number("page"), r.number("size")));
        api("POST cars", (r, me) -> store.createCar(me, r.body()));
        api("POST cars/deactivate", (r, me) -> store.deactivateCar(me, r.id("driverId"), r.id("carId")));
        api("POST cars/setDefault", (r, me) -> store.setDriverDefaultCar(me, r.id("driverId"), r.id("carId")));

        // Internal customers (getCustomers and getInternalCustomers share the path)
        api("GET customers", (r, me) -> store.getCustomers(r.text("ownerType"), r.id("ownerId"), r.optional("sortBy"),
                r.flag("ascending"), r.number("page"), r.number("size")));
        api("POST customers", (r, me) -> store.addInternalCustomer(me, r.body()));
        api("POST customers/delete", (r, me) -> store.deleteInternalCustomer(me, r.id("userId"), r.id("customerId")));

        // Groups
        api("GET groups/ofDriver", (r, me) -> store.groupsOfDriver(r.id("driverId"), null));
        api("GET groups/fcfsOfDriver", (r, me) -> store.groupsOfDriver(r.id("driverId"), Store.DispatchType.FCFS));
        api("GET groups/bidOfDriver", (r, me) -> store.groupsOfDriver(r.id("driverId"), Store.DispatchType.Bid));
        api("GET groups/details", (r, me) -> store.getGroupDetails(r.id("groupId")));
        api("PUT groups", (r, me) -> store.updateGroup(me, r.body()));
        api("GET groups/allocations", (r, me) -> store.getGroupAllocations(r.id("groupId"), r.id("driverId"),
                r.optional("sortBy"), r.flag("ascending"), r.number("page"), r.number("size")));
        api("GET groups/logs", (r, me) -> store.getGroupLogs(r.id("groupId"), r.optional("sortBy"), r.flag("ascending"),
                r.number("page"), r.number("size")));
        api("GET groups/members", (r, me) -> store.getGroupMembers(r.id("groupId"), r.optional("sortBy"),
                r.flag("ascending"), r.number("page"), r.number("size")));
        api("POST groups/leave", (r, me) -> store.selfLeaveGroup(me, r.id("userId"), r.id("groupId")));
        api("POST groups/admins/add", (r, me) -> store.addGroupAdmin(me, r.id("driverId"), r.id("groupId"), r.id("userId")));
        api("POST groups/admins/remove", (r, me) -> store.removeGroupAdmin(me, r.id("driverId"), r.id("groupId"), r.id("userId")));
        api("POST groups/members/add", (r, me) -> store.addGroupMember(me, r.id("userId"), r.id("groupId"), r.id("driverId")));
        api("POST groups/members/remove", (r, me) -> store.removeGroupMember(me, r.id("userId"), r.id("groupId"), r.id("driverId")));
        api("POST groups/members/tempBlock", (r, me) -> store.tempBlockGroupMember(me, r.id("userId"), r.id("groupId"), r.id("driverId")));
        api("POST groups/members/unblock", (r, me) -> store.unblockGroupMember(me, r.id("userId"), r.id("groupId"), r.id("driverId")));

        // ---- Not in ApiService.kt yet: the create-group call another session adds. Body
        // UpdateGroupRequest; the caller becomes the group's admin; answers the group.
        api("POST groups", (r, me) -> store.createGroup(me, r.body()));
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String method = exchange.getRequestMethod();
            Request request = new Request(exchange);
            Store current;
            synchronized (BackendServer.class) {
                current = store;
            }
            if (current == null) {
                send(exchange, 503, envelope(null, null, "The server is stopping"));
                return;
            }
            synchronized (current) {
                if (method.equals("GET") && path.startsWith("files/")) {
                    servePicture(exchange, current, path.substring("files/".length()));
                    return;
                }
                Route route = ROUTES.get(method + " " + path);
                if (route == null) {
                    send(exchange, 404, envelope(null, null, "No such call: " + method + " /" + path));
                    return;
                }
                Store.Account caller = current.accountForToken(bearer(exchange));
                if (caller == null && !route.open) {
                    send(exchange, 401, envelope(null, null, "Not signed in: a valid ID token is required"));
                    return;
                }
                reply(exchange, route.handler.handle(request, caller));
            }
        } catch (Store.Refused refused) {
            send(exchange, refused.status, envelope(null, null, refused.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, envelope(null, null, "Server error: " + e));
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, Object result) throws IOException {
        if (result instanceof Plain) {
            send(exchange, 200, GSON.toJson(((Plain) result).body));
        } else if (result instanceof String) {
            byte[] text = ((String) result).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, text.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(text);
            }
        } else if (result instanceof Store.Page) {
            Store.Page page = (Store.Page) result;
            send(exchange, 200, envelope(page.rows, page.total, null));
        } else {
            send(exchange, 200, envelope((JsonElement) result, null, null));
        }
    }

    private static void servePicture(HttpExchange exchange, Store current, String id) throws IOException {
        Store.Picture picture = null;
        try {
            picture = current.picture(Long.parseLong(id));
        } catch (NumberFormatException ignored) {
            // an unknown file
        }
        if (picture == null) {
            send(exchange, 404, envelope(null, null, "No such file"));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", picture.type);
        exchange.sendResponseHeaders(200, picture.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(picture.bytes);
        }
    }

    private static String envelope(JsonElement data, Long totalCount, String message) {
        JsonObject envelope = new JsonObject();
        envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        envelope.add("errors", JsonNull.INSTANCE);
        envelope.addProperty("message", message);
        envelope.addProperty("totalCount", totalCount);
        return GSON.toJson(envelope);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        return header.substring(7).trim();
    }

    /** A request's query parameters, JSON body or multipart parts. */
    private static final class Request {
        private final Map<String, String> query = new HashMap<>();
        private final byte[] body;
        private final String contentType;

        Request(HttpExchange exchange) throws IOException {
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int equals = pair.indexOf('=');
                    String name = equals < 0 ? pair : pair.substring(0, equals);
                    String value = equals < 0 ? "" : pair.substring(equals + 1);
                    query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                }
            }
            body = exchange.getRequestBody().readAllBytes();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        }

        String optional(String name) {
            return query.get(name);
        }

        String text(String name) {
            String value = query.get(name);
            if (value == null) {
                throw Store.refused("The parameter " + name + " is missing");
            }
            return value;
        }

        long id(String name) {
            try {
                return Long.parseLong(text(name).trim());
            } catch (NumberFormatException e) {
                throw Store.refused("The parameter " + name + " must be a whole number");
            }
        }

        int number(String name) {
            try {
                return Integer.parseInt(text(name).trim());
            } catch (NumberFormatException e) {
                throw Store.refused("The parameter " + name + " must be a whole number");
            }
        }

        boolean flag(String name) {
            return Boolean.parseBoolean(text(name).trim());
        }

        BigDecimal amount(String name) {
            try {
                return new BigDecimal(text(name).trim());
            } catch (NumberFormatException e) {
                throw Store.refused("The parameter " + name + " must be an amount like 45.50");
            }
        }

        JsonObject body() {
            try {
                JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    return json.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                // answered below
            }
            throw Store.refused("The request body must be a JSON object");
        }

        /** multipart/form-data parts by name. */
        Map<String, Store.Part> parts() {
            Map<String, Store.Part> parts = new HashMap<>();
            int at = contentType == null ? -1 : contentType.indexOf("boundary=");
            if (at < 0 || !contentType.toLowerCase().startsWith("multipart/form-data")) {
                throw Store.refused("The request must be multipart/form-data");
            }
            String boundary = contentType.substring(at + "boundary=".length()).split(";")[0].trim().replace("\"", "");
            // ISO-8859-1 maps each byte to one char, so positions in the text are positions in the bytes.
            String all = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            int position = all.indexOf(delimiter);
            while (position >= 0) {
                int start = position + delimiter.length();
                if (all.startsWith("--", start)) {
                    break;
                }
                start = all.indexOf("\r\n", start) + 2;
                int end = all.indexOf("\r\n" + delimiter, start);
                int headersEnd = all.indexOf("\r\n\r\n", start);
                if (start < 2 || end < 0 || headersEnd < 0 || headersEnd > end) {
                    break;
                }
                String name = null, fileName = null, type = null;
                for (String header : all.substring(start, headersEnd).split("\r\n")) {
                    String lower = header.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        name = attribute(header, "name");
                        fileName = attribute(header, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        type = header.substring("content-type:".length()).trim();
                    }
                }
                if (name != null) {
                    parts.put(name, new Store.Part(fileName, type,
                            all.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1)));
                }
                position = end + 2;
            }
            return parts;
        }

        private static String attribute(String header, String name) {
            for (String piece : header.split(";")) {
                String trimmed = piece.trim();
                if (trimmed.startsWith(name + "=")) {
                    return trimmed.substring(name.length() + 1).replace("\"", "");
                }
            }
            return null;
        }
    }
}
