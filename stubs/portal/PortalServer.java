/*
 * Stand-in for the club portal's REST API, which can't be had here. A small HTTP server (the JDK's
 * com.sun.net.httpserver and Gson) on 127.0.0.1 that serves every endpoint the app's
 * Networking/EndpointsAPI interfaces call, on state kept in memory and seeded from
 * portal-data.json. The SMS gateway is a log line "SMS to <phone>: <text>" (see log()); the
 * payment gateway is a page under pay/<orderId> that answers unpaid until a test calls
 * markPaid(orderId) and links back to the shop's result address (payment_return_url).
 * Layout under baseUrl(): api/v1/<path> for the API, api/upload-profile-image for the profile
 * image upload, and the uploaded images under the addresses the models build: profile/... and
 * checks/... at the root, chat/... under api/.
 * Chat: a patient has one conversation, where her chat with the consultants' group (SUPPORT_ID)
 * and her chats with doctors meet: what she sends to the group shows in her doctor's chat with
 * her, and what a doctor sends her shows in her chat with the group.
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class PortalServer {

    /** The chat partner id of the consultants' group (Constants.CUSTOMER_SUPPORT_ID in the app). */
    private static final int SUPPORT_ID = 999999;

    /** An account; the field names are the JSON names of the app's user models. */
    static class User {
        int id;
        String name, lastname, email, phone, idNumber, userTypeId, region, city, address, image,
                child_dob, occupation, body, password, device_token;
        double coins, rating;
        int doctor_id, promo_doctor_id;

        boolean isDoctor() {
            return "2".equals(userTypeId);
        }
    }

    static class Order {
        int id, userId, doctorId, discount;
        double amount;
        boolean paid;
        String transactionId, name, phone, address, createdAt, updatedAt;
        final List<int[]> lines = new ArrayList<>(); // line id, product id, quantity
    }

    static class Upload {
        String fileName;
        byte[] bytes;
    }

    /**
     * A failure answered with this HTTP status and statusCode, and an errors object; a refusal
     * "in the body" is answered with HTTP 200, its statusCode and its message in data.msg, as the
     * app reads the withdraw-coins answer.
     */
    static class Fail extends RuntimeException {
        final int status;
        final String field;
        boolean inBody;

        Fail(int status, String field, String message) {
            super(message);
            this.status = status;
            this.field = field;
        }
    }

    private interface Endpoint {
        JsonElement call(User user, JsonObject body, Map<String, Upload> files);
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    private final JsonObject data;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Integer> codes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Set<List<Integer>> requests = new HashSet<>(); // doctor id, patient id
    private final Map<Integer, Map<Integer, Double>> ratings = new HashMap<>();
    private final List<JsonObject> reviews = new ArrayList<>();
    private final List<JsonObject> prescriptions = new ArrayList<>();
    private final List<JsonObject> ledger = new ArrayList<>();
    private final Map<Integer, Map<Integer, int[]>> carts = new HashMap<>(); // product id -> line id, quantity
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> checks = new ArrayList<>();
    private final Map<Integer, Set<Integer>> likes = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private int lastId;
    /** The bearer token of the request being answered. */
    private String token;

    public static void main(String[] args) throws IOException {
        PortalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Club portal stand-in at " + server.baseUrl());
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static PortalServer start(int port) throws IOException {
        return new PortalServer(port);
    }

    private PortalServer(int port) throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                PortalServer.class.getResourceAsStream("portal-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            User u = gson.fromJson(user, User.class);
            users.put(u.id, u);
            lastId = Math.max(lastId, u.id);
        }
        for (JsonElement element : data.getAsJsonArray("ledger")) {
            JsonObject e = element.getAsJsonObject();
            addLedger(e.get("doctor_id").getAsInt(), e.get("kind").getAsString(), e.get("coins").getAsDouble(),
                    e.has("user_id") ? e.get("user_id").getAsInt() : 0, str(e, "transaction_id"), str(e, "created_at"));
        }
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** The server's address, ending with "/": the value for the humanaclub.server property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS lines sent so far, oldest first: "SMS to <phone>: <code or new password>". */
    public List<String> log() {
        return new ArrayList<>(log);
    }

    /**
     * The billing side: marks an order paid, takes the discount off the buyer's coins, empties
     * the buyer's cart and credits the order's doctor with bonus_percent of the amount. False for
     * an unknown or already paid order.
     */
    public synchronized boolean markPaid(int orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paid) return false;
        o.paid = true;
        o.updatedAt = now();
        User buyer = users.get(o.userId);
        buyer.coins = Math.max(0, buyer.coins - o.discount);
        carts.remove(o.userId);
        if (users.containsKey(o.doctorId)) {
            addLedger(o.doctorId, "earned", round(o.amount * data.get("bonus_percent").getAsDouble() / 100),
                    o.userId, o.transactionId, now());
        }
        return true;
    }

    private void routes() {
        // Accounts
        open("register", (u, b, f) -> register(b));
        open("login", (u, b, f) -> {
            User user = first(users.values(), x -> x.email.equalsIgnoreCase(str(b, "email"))
                    && x.password.equals(str(b, "password")), 401, "Wrong e-mail or password");
            return account(user, newToken(user));
        });
        on("me", (u, b, f) -> account(u, token));
        on("logout", (u, b, f) -> {
            tokens.remove(token);
            return msg("Logged out");
        });
        on("change-password", (u, b, f) -> {
            if (!u.password.equals(str(b, "old_password"))) throw new Fail(422, "old_password", "Wrong password");
            u.password = required(b, "new_password");
            return msg("Password changed");
        });
        on("update-phone", (u, b, f) -> {
            u.phone = required(b, "phone");
            return msg("Phone changed");
        });
        on("update-user-status", (u, b, f) -> {
            int type = b.get("userTypeId").getAsInt();
            if (u.isDoctor() || (type != 1 && type != 3)) throw new Fail(422, "userTypeId", "Not a patient status");
            u.userTypeId = String.valueOf(type);
            return msg("Status changed");
        });
        on("set-device-token", (u, b, f) -> {
            u.device_token = required(b, "token");
            return msg("Device token set");
        });
        endpoints.put("api/upload-profile-image", (u, b, f) -> {
            u.image = keep("profile/" + u.id + "-", f);
            return userJson(u);
        });

        // SMS codes
        open("send-verification-code", (u, b, f) -> {
            sendCode(required(b, "phone"));
            return msg("Code sent");
        });
        open("phone-verify-code", (u, b, f) -> {
            useCode(b);
            return msg("Phone verified");
        });
        open("reset-password", (u, b, f) -> {
            String phone = required(b, "phone");
            first(users.values(), x -> samePhone(x.phone, phone), 404, "No account with this phone");
            sendCode(phone);
            return msg("Code sent");
        });
        open("confirm-reset-password", (u, b, f) -> {
            String phone = required(b, "phone");
            User user = first(users.values(), x -> samePhone(x.phone, phone), 404, "No account with this phone");
            useCode(b);
            StringBuilder password = new StringBuilder();
            while (password.length() < 8) password.append(Character.forDigit(random.nextInt(36), 36));
            user.password = password.toString();
            sms(phone, user.password);
            return msg("The new password was sent by SMS");
        });

        // Doctors
        open("doctor-check", (u, b, f) -> {
            JsonObject entry = doctorEntry(required(b, "id_number")).deepCopy();
            entry.remove("promo_code");
            return entry;
        });
        on("get-request", (u, b, f) -> array(requests.stream().filter(r -> r.get(1) == u.id)
                .map(r -> userJson(users.get(r.get(0))))));
        on("accept-request", (u, b, f) -> {
            int doctorId = b.get("doctor_id").getAsInt();
            if (!requests.contains(List.of(doctorId, u.id))) throw new Fail(404, null, "No such request");
            if (users.containsKey(u.doctor_id) && u.doctor_id != doctorId && !b.get("doctorOverwrite").getAsBoolean()) {
                throw new Fail(409, null, "You already have a doctor");
            }
            requests.remove(List.of(doctorId, u.id));
            u.doctor_id = doctorId;
            return msg("Request accepted");
        });
        on("decline-request", (u, b, f) -> {
            if (!requests.remove(List.of(b.get("doctor_id").getAsInt(), u.id))) throw new Fail(404, null, "No such request");
            return msg("Request declined");
        });
        on("doctor-reviews", (u, b, f) -> {
            User doctor = u.isDoctor() ? u : myDoctor(u);
            JsonObject d = new JsonObject();
            d.add("doctor", userJson(doctor));
            d.add("reviews", reviewsOf(doctor.id));
            return d;
        });
        on("rate-doctor", (u, b, f) -> {
            User doctor = myDoctor(u);
            Map<Integer, Double> given = ratings.computeIfAbsent(doctor.id, k -> new HashMap<>());
            given.put(u.id, b.get("stars").getAsDouble());
            doctor.rating = round(given.values().stream().mapToDouble(Double::doubleValue).average().orElse(0));
            JsonObject d = msg("Rated");
            d.add("doctor", userJson(doctor));
            return d;
        });
        on("review-doctor", (u, b, f) -> {
            int doctorId = b.get("doctor_id").getAsInt();
            first(users.values(), x -> x.id == doctorId && x.isDoctor(), 404, "No such doctor");
            String text = required(b, "body");
            JsonObject review = record(reviews);
            review.addProperty("doctor_id", String.valueOf(doctorId));
            review.addProperty("user_id", String.valueOf(u.id));
            review.addProperty("body", text);
            return reviewsOf(doctorId);
        });
        on("search-patient", (u, b, f) -> {
            doctorOnly(u);
            return array(users.values().stream().filter(p -> !p.isDoctor() && matches(p.name, str(b, "name"))
                    && matches(p.lastname, str(b, "lastname")) && matches(p.idNumber, str(b, "idNumber")))
                    .map(this::userJson));
        });
        on("send-patient-request", (u, b, f) -> {
            doctorOnly(u);
            int patientId = b.get("user_id").getAsInt();
            User patient = first(users.values(), x -> x.id == patientId && !x.isDoctor(), 404, "No such patient");
            if (patient.doctor_id == u.id) throw new Fail(422, "user_id", "Already your patient");
            requests.add(List.of(u.id, patientId));
            JsonObject d = msg("Request sent");
            if (users.containsKey(patient.doctor_id)) d.addProperty("warning", "The patient already has a doctor");
            return d;
        });
        on("my-future-patients", (u, b, f) -> {
            doctorOnly(u);
            return array(requests.stream().filter(r -> r.get(0) == u.id).map(r -> userJson(users.get(r.get(1)))));
        });
        on("store-prescription", (u, b, f) -> {
            doctorOnly(u);
            int patientId = b.get("id").getAsInt();
            first(users.values(), x -> x.id == patientId && !x.isDoctor(), 404, "No such patient");
            String text = required(b, "body");
            JsonObject p = record(prescriptions);
            p.addProperty("user_id", String.valueOf(patientId));
            p.addProperty("doctor_id", String.valueOf(u.id));
            p.addProperty("body", text);
            p.addProperty("slug", "rx-" + p.get("id").getAsString() + "-" + Integer.toHexString(random.nextInt()));
            return prescriptionsWhere(x -> x.get("doctor_id").getAsInt() == u.id && x.get("user_id").getAsInt() == patientId);
        });
        on("prescriptions", (u, b, f) -> prescriptionsWhere(x -> x.get("doctor_id").getAsInt() == b.get("doctor_id").getAsInt()
                && x.get("user_id").getAsInt() == b.get("id").getAsInt()));
        on("prescription", (u, b, f) -> prescriptionJson(first(prescriptions,
                x -> x.get("slug").getAsString().equals(str(b, "slug")), 404, "No such prescription")));
        on("my-prescriptions", (u, b, f) -> prescriptionsWhere(x -> x.get("user_id").getAsInt() == u.id));
        on("bonus-points", (u, b, f) -> {
            doctorOnly(u);
            return array(ledger.stream().filter(e -> e.get("doctor_id").getAsInt() == u.id)
                    .map(e -> withUser(e, "user", e.has("user_id") ? e.get("user_id").getAsInt() : 0)));
        });
        on("withdraw-coins", (u, b, f) -> {
            doctorOnly(u);
            double coins = b.get("coins").getAsDouble();
            if (coins <= 0 || coins > balance(u.id)) {
                Fail refusal = new Fail(422, "coins", "Not enough coins");
                refusal.inBody = true;
                throw refusal;
            }
            addLedger(u.id, "withdraw", coins, 0, null, now());
            return msg("Withdrawal requested");
        });

        // Shop
        on("products", (u, b, f) -> wrap("products", array(stream("products").map(this::productJson))));
        on("product", (u, b, f) -> wrap("product", productJson(first(list("products"),
                x -> x.get("slug").getAsString().equals(str(b, "slug")), 404, "No such product"))));
        on("categories", (u, b, f) -> wrap("categories", data.get("categories")));
        on("cart", (u, b, f) -> cartJson(u));
        on("add-cart", (u, b, f) -> {
            JsonObject product = productById(b.get("product_id").getAsInt());
            int quantity = b.get("qty").getAsInt();
            if (quantity < 1) throw new Fail(422, "qty", "The quantity must be at least 1");
            cart(u).computeIfAbsent(product.get("id").getAsInt(), k -> new int[] {++lastId, 0})[1] += quantity;
            return msg("Added to the cart");
        });
        on("remove-cart", (u, b, f) -> {
            cartLine(u, b);
            cart(u).remove(b.get("product_id").getAsInt());
            return msg("Removed from the cart");
        });
        on("update-cart", (u, b, f) -> {
            int quantity = b.get("qty").getAsInt();
            cartLine(u, b)[1] = quantity;
            if (quantity < 1) cart(u).remove(b.get("product_id").getAsInt());
            return msg("Cart updated");
        });
        on("empty-cart", (u, b, f) -> {
            carts.remove(u.id);
            return cartJson(u);
        });
        on("services", (u, b, f) -> wrap("services", data.get("services")));
        on("payment", (u, b, f) -> payment(u, b));
        endpoints.put("GET api/v1/payment-details", (u, b, f) -> {
            Order o = orders.values().stream().filter(x -> x.userId == u.id).reduce((x, y) -> y)
                    .orElseThrow(() -> new Fail(404, null, "No payment"));
            JsonObject d = new JsonObject();
            d.addProperty("status", o.paid ? "paid" : "unpaid");
            d.addProperty("payed", o.paid ? 1 : 0);
            return d;
        });
        on("order-history", (u, b, f) -> {
            List<Order> mine = orders.values().stream().filter(o -> o.userId == u.id).collect(Collectors.toList());
            Collections.reverse(mine);
            int count = b.has("count") ? b.get("count").getAsInt() : 0;
            return array(mine.stream().limit(count > 0 ? count : mine.size()).map(o -> orderLine(o, null)));
        });
        on("order-details", (u, b, f) -> {
            Order o = orders.get(b.get("id").getAsInt());
            if (o == null || o.userId != u.id) throw new Fail(404, null, "No such order");
            return array(o.lines.stream().map(line -> orderLine(o, line)));
        });
        on("checks", (u, b, f) -> wrap("data", array(checks.stream().filter(c -> c.get("user_id").getAsInt() == u.id))));
        on("upload-check", (u, b, f) -> {
            String date = required(b, "upload_date");
            String image = keep("checks/", f);
            JsonObject check = record(checks);
            check.addProperty("user_id", String.valueOf(u.id));
            check.addProperty("image", image);
            check.addProperty("upload_date", date);
            check.addProperty("status", data.get("check_status").getAsString());
            return userJson(u);
        });
        on("use-doctor-promo-code", (u, b, f) -> {
            String code = required(b, "code");
            JsonObject entry = first(list("doctors_register"),
                    x -> x.get("promo_code").getAsString().equalsIgnoreCase(code), 404, "Unknown promo code");
            User doctor = first(users.values(), x -> x.isDoctor()
                    && entry.get("id_number").getAsString().equals(x.idNumber), 404, "Unknown promo code");
            u.promo_doctor_id = doctor.id;
            return userJson(doctor);
        });

        // Content
        on("blogs", (u, b, f) -> {
            int count = b.has("count") ? b.get("count").getAsInt() : 0;
            return wrap("blogs", array(stream("blogs").limit(count > 0 ? count : Long.MAX_VALUE)
                    .map(blog -> blogData(blog, u).get("blog"))));
        });
        on("blog", (u, b, f) -> blogData(first(list("blogs"), x -> x.get("slug_ka").getAsString().equals(str(b, "slug_ka"))
                || x.get("slug_en").getAsString().equals(str(b, "slug_ka")), 404, "No such blog"), u));
        on("like", (u, b, f) -> {
            JsonObject blog = blogById(b.get("blog_id").getAsInt());
            Set<Integer> liked = likes.computeIfAbsent(blog.get("id").getAsInt(), k -> new HashSet<>());
            if (!liked.remove(u.id)) liked.add(u.id);
            return blogData(blog, u);
        });
        on("create-comment", (u, b, f) -> {
            JsonObject blog = blogById(b.get("blog_id").getAsInt());
            String text = required(b, "body");
            JsonObject comment = record(comments);
            comment.addProperty("blog_id", blog.get("id").getAsInt());
            comment.addProperty("user_id", u.id);
            comment.addProperty("body", text);
            return blogData(blog, u);
        });
        on("offers", (u, b, f) -> wrap("offers", data.get("offers")));

        // Chat: JSON sends a text, multipart an image
        on("get-chat", (u, b, f) -> chat(u, b));
        on("send-message", (u, b, f) -> {
            chat(u, b);
            JsonArray imagePaths = new JsonArray();
            String text = f.isEmpty() ? required(b, "body") : "";
            if (!f.isEmpty()) imagePaths.add(keep("api/chat/", f).substring(4));
            JsonObject message = record(messages);
            message.addProperty("user_id", String.valueOf(u.id));
            message.addProperty("partner_id", b.get("partner_id").getAsString());
            message.addProperty("sender_id", String.valueOf(u.id));
            message.addProperty("body", text);
            // A text message has no "images" at all: the app takes any images list for a picture.
            if (!f.isEmpty()) message.add("images", imagePaths);
            return chat(u, b);
        });
    }

    private void on(String path, Endpoint endpoint) {
        endpoints.put("api/v1/" + path, endpoint);
    }

    private void open(String path, Endpoint endpoint) {
        on(path, endpoint);
        open.add("api/v1/" + path);
    }

    // HTTP

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Endpoint endpoint = endpoints.get(("GET".equals(ex.getRequestMethod()) ? "GET " : "") + path);
        if (endpoint == null && "GET".equals(ex.getRequestMethod())) {
            page(ex, path);
            return;
        }
        JsonObject answer = new JsonObject();
        try {
            if (endpoint == null) throw new Fail(404, null, "No such endpoint");
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            byte[] raw = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            synchronized (this) {
                token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
                User user = users.get(tokens.get(token));
                if (user == null && !open.contains(path)) throw new Fail(401, null, "Unauthenticated.");
                JsonObject body = new JsonObject();
                Map<String, Upload> files = new HashMap<>();
                if (type != null && type.startsWith("multipart/form-data")) {
                    multipart(raw, type, body, files);
                } else if (raw.length > 0) {
                    body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
                }
                answer.add("data", endpoint.call(user, body, files));
            }
            answer.addProperty("statusCode", 200);
        } catch (Fail fail) {
            failure(answer, fail);
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException
                 | NumberFormatException | NullPointerException e) {
            failure(answer, new Fail(422, null, "Invalid or missing value: " + e.getMessage()));
        }
        send(ex, answer.has("data") ? 200 : answer.get("statusCode").getAsInt(), "application/json; charset=utf-8", gson.toJson(answer));
    }

    private static void failure(JsonObject answer, Fail fail) {
        JsonObject errors = new JsonObject();
        errors.addProperty("msg", fail.getMessage());
        if (fail.field != null) {
            JsonArray messages = new JsonArray();
            messages.add(fail.getMessage());
            errors.add(fail.field, messages);
        }
        answer.add("errors", errors);
        answer.addProperty("statusCode", fail.status);
        if (fail.inBody) answer.add("data", msg(fail.getMessage()));
    }

    /** GET of anything but the API: an uploaded image, or the payment page of an order. */
    private void page(HttpExchange ex, String path) throws IOException {
        byte[] image;
        Order order = null;
        synchronized (this) {
            image = images.get(path);
            if (path.matches("pay/\\d{1,9}")) order = orders.get(Integer.parseInt(path.substring(4)));
        }
        if (image == null && path.startsWith("storage/") && !path.contains("..")) {
            try (java.io.InputStream seeded = PortalServer.class.getResourceAsStream(path)) {
                if (seeded != null) image = seeded.readAllBytes();
            }
        }
        if (image != null) {
            String type = URLConnection.guessContentTypeFromName(path);
            send(ex, 200, type == null ? "application/octet-stream" : type, image);
        } else if (order != null) {
            // Like a gateway, the page leads back to the shop's result address, which the app watches for.
            send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>Order " + order.id + "</h1><p>"
                    + order.amount + " GEL: " + (order.paid ? "paid" : "unpaid") + "</p><a href=\""
                    + data.get("payment_return_url").getAsString() + "?order_id=" + order.id
                    + "\">Back to the shop</a></body></html>");
        } else {
            send(ex, 404, "text/plain", "Not found");
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Splits a multipart/form-data body: text parts go into fields, file parts into files. */
    private static void multipart(byte[] raw, String type, JsonObject fields, Map<String, Upload> files) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!boundary.find()) throw new Fail(400, null, "No multipart boundary");
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int next = indexOf(raw, delimiter, start + delimiter.length);
            int headersEnd = indexOf(raw, blank, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(raw, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(raw, headersEnd + 4, next - 2);
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("; filename=\"([^\"]*)\"").matcher(headers);
            if (name.find() && fileName.find()) {
                Upload upload = new Upload();
                upload.fileName = fileName.group(1);
                upload.bytes = content;
                files.put(name.group(1), upload);
            } else if (name.find(0)) {
                fields.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = from; i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // Accounts, codes and images

    private JsonElement register(JsonObject b) {
        String email = required(b, "email");
        required(b, "password");
        if (users.values().stream().anyMatch(x -> email.equalsIgnoreCase(x.email))) {
            throw new Fail(422, "email", "The email has already been taken.");
        }
        JsonObject fields = new JsonObject();
        for (String key : List.of("idNumber", "name", "lastname", "email", "region", "city", "address",
                "userTypeId", "password", "phone", "child_dob")) {
            if (b.has(key)) fields.add(key, b.get(key));
        }
        User u = gson.fromJson(fields, User.class);
        if (!List.of("1", "2", "3", "4").contains(u.userTypeId)) throw new Fail(422, "userTypeId", "Unknown user type");
        String promoCode = str(b, "promoCode");
        if (promoCode != null && !promoCode.trim().isEmpty() && !u.isDoctor()) {
            // A promo code given at sign-up counts as one used through use-doctor-promo-code.
            JsonObject promo = new JsonObject();
            promo.addProperty("code", promoCode.trim());
            endpoints.get("api/v1/use-doctor-promo-code").call(u, promo, null);
        }
        if (u.isDoctor()) {
            JsonObject entry = doctorEntry(u.idNumber);
            if (users.values().stream().anyMatch(x -> x.isDoctor() && u.idNumber.equals(x.idNumber))) {
                throw new Fail(422, "idNumber", "This doctor is already registered");
            }
            u.occupation = str(entry, "occupation");
            u.body = str(entry, "body");
        }
        u.id = ++lastId;
        users.put(u.id, u);
        return account(u, newToken(u));
    }

    private JsonObject doctorEntry(String idNumber) {
        return first(list("doctors_register"), x -> x.get("id_number").getAsString().equals(idNumber),
                404, "Not in the doctors' register");
    }

    private String newToken(User u) {
        String token = new java.math.BigInteger(160, random).toString(16);
        tokens.put(token, u.id);
        return token;
    }

    /** The login/me data: the user, the session token, the doctor's patients or the patient's doctor. */
    private JsonObject account(User u, String token) {
        JsonObject d = new JsonObject();
        JsonObject user = userJson(u);
        user.addProperty("device_token", u.device_token);
        d.add("user", user);
        d.addProperty("token", token);
        if (u.isDoctor()) {
            d.add("patients", array(users.values().stream().filter(p -> p.doctor_id == u.id).map(this::userJson)));
        } else if (users.containsKey(u.doctor_id)) {
            d.add("doctor", userJson(users.get(u.doctor_id)));
        }
        return d;
    }

    private JsonObject userJson(User u) {
        JsonObject j = gson.toJsonTree(u).getAsJsonObject();
        for (String hidden : List.of("password", "device_token", "doctor_id", "promo_doctor_id")) j.remove(hidden);
        j.addProperty("isDoctor", u.isDoctor());
        j.addProperty("coins", u.isDoctor() ? balance(u.id) : u.coins);
        j.addProperty("isActive", tokens.containsValue(u.id) ? 1 : 0);
        return j;
    }

    private User myDoctor(User u) {
        User doctor = users.get(u.doctor_id);
        if (doctor == null) throw new Fail(404, null, "You have no doctor");
        return doctor;
    }

    private static void doctorOnly(User u) {
        if (!u.isDoctor()) throw new Fail(403, null, "Only for doctors");
    }

    private void sendCode(String phone) {
        int code = 1000 + random.nextInt(9000);
        codes.put(phone(phone), code);
        sms(phone, String.valueOf(code));
    }

    private void useCode(JsonObject b) {
        Integer code = codes.get(phone(required(b, "phone")));
        if (code == null || code != b.get("code").getAsInt()) throw new Fail(422, "code", "Wrong code");
        codes.remove(phone(str(b, "phone")));
    }

    private void sms(String phone, String text) {
        String line = "SMS to " + phone + ": " + text;
        log.add(line);
        System.out.println(line);
    }

    /** The app sends phones as ints, so leading zeros are not part of a number. */
    private static String phone(String phone) {
        return phone.trim().replaceFirst("^0+", "");
    }

    private static boolean samePhone(String a, String b) {
        return a != null && phone(a).equals(phone(b));
    }

    /** Keeps the "image" file part under prefix + a new number + its extension; returns that path. */
    private String keep(String prefix, Map<String, Upload> files) {
        Upload image = files.get("image");
        if (image == null || image.bytes.length == 0) throw new Fail(422, "image", "The image field is required.");
        Matcher extension = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher(image.fileName);
        String path = prefix + (++lastId) + "." + (extension.find() ? extension.group(1).toLowerCase() : "bin");
        images.put(path, image.bytes);
        return path;
    }

    // Doctors

    private void addLedger(int doctorId, String kind, double coins, int userId, String transactionId, String date) {
        JsonObject e = record(ledger);
        e.addProperty("doctor_id", String.valueOf(doctorId));
        e.addProperty("coins", String.valueOf(coins));
        e.addProperty("isDeposit", "deposit".equals(kind) ? "1" : "0");
        e.addProperty("isWithdraw", "withdraw".equals(kind));
        e.addProperty("created_at", date);
        e.addProperty("updated_at", date);
        if (userId != 0) e.addProperty("user_id", userId);
        if (transactionId != null) {
            JsonObject payment = new JsonObject();
            payment.addProperty("transaction_id", transactionId);
            e.add("payment", payment);
        }
    }

    private double balance(int doctorId) {
        return round(ledger.stream().filter(e -> e.get("doctor_id").getAsInt() == doctorId)
                .mapToDouble(e -> e.get("coins").getAsDouble() * (e.get("isWithdraw").getAsBoolean() ? -1 : 1)).sum());
    }

    private JsonArray reviewsOf(int doctorId) {
        return array(reviews.stream().filter(r -> r.get("doctor_id").getAsInt() == doctorId)
                .map(r -> withUser(r, "user", r.get("user_id").getAsInt())));
    }

    private JsonArray prescriptionsWhere(Predicate<JsonObject> filter) {
        return array(prescriptions.stream().filter(filter).map(this::prescriptionJson));
    }

    private JsonObject prescriptionJson(JsonObject p) {
        return withUser(p, "doctor", p.get("doctor_id").getAsInt());
    }

    private static boolean matches(String value, String wanted) {
        return wanted == null || wanted.isEmpty() || (value != null && value.toLowerCase().contains(wanted.toLowerCase()));
    }

    // Shop

    private JsonObject productById(int id) {
        return first(list("products"), x -> x.get("id").getAsInt() == id, 404, "No such product");
    }

    private JsonObject productJson(JsonObject product) {
        JsonObject j = product.deepCopy();
        int categoryId = j.remove("category_id").getAsInt();
        j.add("category", first(list("categories"), c -> c.get("id").getAsInt() == categoryId, 404, "No such category"));
        return j;
    }

    private Map<Integer, int[]> cart(User u) {
        return carts.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
    }

    private int[] cartLine(User u, JsonObject b) {
        int[] line = cart(u).get(b.get("product_id").getAsInt());
        if (line == null) throw new Fail(404, "product_id", "The product is not in the cart");
        return line;
    }

    private JsonObject cartJson(User u) {
        JsonArray items = new JsonArray();
        cart(u).forEach((productId, line) -> {
            JsonObject item = new JsonObject();
            item.addProperty("id", line[0]);
            item.addProperty("qty", String.valueOf(line[1]));
            item.add("product", productJson(productById(productId)));
            items.add(item);
        });
        return wrap("cart", items);
    }

    private JsonObject payment(User u, JsonObject b) {
        if (cart(u).isEmpty()) throw new Fail(422, null, "The cart is empty");
        int serviceId = b.get("service").getAsInt();
        JsonObject service = first(list("services"), s -> s.get("id").getAsInt() == serviceId, 422, "Choose a delivery service");
        int discount = b.has("discount") ? b.get("discount").getAsInt() : 0;
        if (discount < 0 || discount > u.coins) throw new Fail(422, "discount", "Not enough coins");
        Order o = new Order();
        o.id = ++lastId;
        o.userId = u.id;
        o.doctorId = users.containsKey(u.promo_doctor_id) ? u.promo_doctor_id : u.doctor_id;
        o.discount = discount;
        double total = service.get("price").getAsDouble() - discount;
        for (Map.Entry<Integer, int[]> line : cart(u).entrySet()) {
            o.lines.add(new int[] {line.getValue()[0], line.getKey(), line.getValue()[1]});
            total += productById(line.getKey()).get("price").getAsDouble() * line.getValue()[1];
        }
        o.amount = round(Math.max(0, total));
        o.transactionId = new java.math.BigInteger(64, random).toString(16);
        o.name = required(b, "name");
        o.phone = required(b, "phone");
        o.address = required(b, "address");
        o.createdAt = o.updatedAt = now();
        orders.put(o.id, o);
        JsonObject d = new JsonObject();
        d.addProperty("redirectUrl", baseUrl() + "pay/" + o.id);
        d.addProperty("transaction_id", o.transactionId);
        return d;
    }

    /** An order as order-history lists it (line null), or one of its lines as order-details does. */
    private JsonObject orderLine(Order o, int[] line) {
        JsonObject j = new JsonObject();
        j.addProperty("id", line == null ? o.id : line[0]);
        j.addProperty("payment_id", String.valueOf(o.id));
        j.addProperty("order_id", String.valueOf(o.id));
        j.addProperty("user_id", String.valueOf(o.userId));
        j.addProperty("doctor_id", String.valueOf(o.doctorId));
        j.addProperty("created_at", o.createdAt);
        j.addProperty("updated_at", o.updatedAt);
        JsonObject payment = new JsonObject();
        payment.addProperty("id", o.id);
        payment.addProperty("user_id", String.valueOf(o.userId));
        payment.addProperty("doctor_id", String.valueOf(o.doctorId));
        payment.addProperty("amount", String.valueOf(o.amount));
        payment.addProperty("transaction_id", o.transactionId);
        payment.addProperty("name", o.name);
        payment.addProperty("phone", o.phone);
        payment.addProperty("address", o.address);
        payment.addProperty("status_text", o.paid ? "paid" : "unpaid");
        payment.addProperty("status", o.paid ? "1" : "0");
        payment.addProperty("request_from", "app");
        payment.addProperty("isCompleted", o.paid ? "1" : "0");
        payment.addProperty("created_at", o.createdAt);
        payment.addProperty("updated_at", o.updatedAt);
        j.add("payment", payment);
        if (line != null) {
            j.addProperty("product_id", String.valueOf(line[1]));
            j.addProperty("qty", String.valueOf(line[2]));
            j.add("product", productJson(productById(line[1])));
            if (users.containsKey(o.doctorId)) j.add("doctor", userJson(users.get(o.doctorId)));
        }
        return j;
    }

    // Content and chat

    private JsonObject blogById(int id) {
        return first(list("blogs"), x -> x.get("id").getAsInt() == id, 404, "No such blog");
    }

    /** The single-blog data: the blog with its comments and the caller's like, also beside it. */
    private JsonObject blogData(JsonObject blog, User u) {
        int id = blog.get("id").getAsInt();
        JsonArray blogComments = array(comments.stream().filter(c -> c.get("blog_id").getAsInt() == id)
                .map(c -> withUser(c, "author", c.get("user_id").getAsInt())));
        boolean liked = likes.getOrDefault(id, Set.of()).contains(u.id);
        JsonObject full = blog.deepCopy();
        full.addProperty("liked", liked);
        full.add("comments", blogComments);
        JsonObject d = new JsonObject();
        d.add("blog", full);
        d.add("comments", blogComments);
        d.addProperty("liked", liked);
        return d;
    }

    /**
     * The messages between the caller and partner_id, or of the patient's one conversation when
     * they are a patient and the group or a doctor, the last getLastMessages of them, newest first.
     */
    private JsonArray chat(User u, JsonObject b) {
        int partner = b.get("partner_id").getAsInt();
        if (partner != SUPPORT_ID && !users.containsKey(partner)) throw new Fail(422, "partner_id", "No such partner");
        int patient = patientOf(u.id, partner);
        List<JsonObject> talk = messages.stream().filter(m -> {
            int from = m.get("user_id").getAsInt(), to = m.get("partner_id").getAsInt();
            return patient != 0 ? patientOf(from, to) == patient : from == u.id && to == partner || from == partner && to == u.id;
        }).collect(Collectors.toList());
        int last = b.has("getLastMessages") ? b.get("getLastMessages").getAsInt() : talk.size();
        Collections.reverse(talk);
        return array(talk.stream().limit(Math.max(last, 0)));
    }

    /** The patient between these two when the other is the consultants' group or a doctor, else 0. */
    private int patientOf(int one, int other) {
        for (int[] pair : new int[][] {{one, other}, {other, one}}) {
            User patient = users.get(pair[0]), partner = users.get(pair[1]);
            if (patient != null && !patient.isDoctor() && (pair[1] == SUPPORT_ID || partner != null && partner.isDoctor())) {
                return pair[0];
            }
        }
        return 0;
    }

    // Helpers

    /** Adds a new object with a fresh id and the current dates to a list and returns it. */
    private JsonObject record(List<JsonObject> list) {
        JsonObject j = new JsonObject();
        j.addProperty("id", ++lastId);
        j.addProperty("created_at", now());
        j.addProperty("updated_at", now());
        list.add(j);
        return j;
    }

    private JsonObject withUser(JsonObject j, String key, int userId) {
        JsonObject copy = j.deepCopy();
        if (users.containsKey(userId)) copy.add(key, userJson(users.get(userId)));
        return copy;
    }

    private List<JsonObject> list(String name) {
        return stream(name).collect(Collectors.toList());
    }

    private Stream<JsonObject> stream(String name) {
        List<JsonElement> elements = new ArrayList<>();
        data.getAsJsonArray(name).forEach(elements::add);
        return elements.stream().map(JsonElement::getAsJsonObject);
    }

    private static <T> T first(Iterable<T> items, Predicate<T> test, int status, String message) {
        for (T item : items) {
            if (test.test(item)) return item;
        }
        throw new Fail(status, null, message);
    }

    private static JsonArray array(Stream<? extends JsonElement> elements) {
        JsonArray array = new JsonArray();
        elements.forEach(array::add);
        return array;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject j = new JsonObject();
        j.add(key, value);
        return j;
    }

    private static JsonObject msg(String text) {
        JsonObject j = new JsonObject();
        j.addProperty("msg", text);
        return j;
    }

    private static String str(JsonObject b, String key) {
        return b.has(key) && !b.get(key).isJsonNull() ? b.get(key).getAsString() : null;
    }

    private static String required(JsonObject b, String key) {
        String value = str(b, key);
        if (value == null || value.trim().isEmpty()) throw new Fail(422, key, "The " + key + " field is required.");
        return value;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }
}
