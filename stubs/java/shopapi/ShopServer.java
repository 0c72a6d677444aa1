// Stand-in for the shop's REST API, which cannot be reached here: an in-memory JSON server for the app and tests.
package shopapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/**
 * The shop's REST API over the JDK's HttpServer. All state is one Gson tree ({@link #data()}): the seed
 * data of "/shop-data.json" plus carts, favourites, orders, ratings and driver tokens. Handlers run one
 * at a time under a single lock; the money of a cart is worked out by {@link Totals}.
 */
public final class ShopServer {

    /** The order in which payment_methods lists a country's methods. */
    private static final String[] PAYMENT_KINDS = {"cash", "debit", "credit", "benefit", "wallet"};
    /** The keys of a stored order that main_page shows in an order's product. */
    private static final String[] ORDER_KEYS = {"order_id", "client_id", "country_id", "deliver_id", "charge_cost",
            "discount_percentage", "net_price", "order_date", "order_follow", "order_status", "total_price",
            "total_price_without_charge"};
    private static final String[] ITEM_KEYS = {"sub_category_id", "sub_category_name", "size_name", "quantity",
            "price"};
    private static final String[] ADDRESS_KEYS = {"address_id", "region", "block", "road", "building", "flat", "note",
            "postal_code", "additional_code", "charge"};
    private static final Gson GSON = new Gson();

    private final Object lock = new Object();
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private final HttpServer http;
    private final JsonObject data;

    private ShopServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
        routes.put("lookup", this::lookup);
        routes.put("login", this::login);
        routes.put("check_exist", this::checkExist);
        routes.put("driver_token", this::driverToken);
        routes.put("check_client", this::checkClient);
        routes.put("check_version", this::checkVersion);
        routes.put("addresses", this::addresses);
        routes.put("main_page", this::mainPage);
        routes.put("add_favourite", this::addFavourite);
        routes.put("delete_favourite", this::deleteFavourite);
        routes.put("branches", this::branches);
        routes.put("availability", this::availability);
        routes.put("payment_methods", this::paymentMethods);
        routes.put("check_branch", this::checkBranch);
        routes.put("add_to_cart", this::addToCart);
        routes.put("edit_cart", this::editCart);
        routes.put("cart", this::cart);
        routes.put("check_coupon", this::checkCoupon);
        routes.put("points", this::points);
        routes.put("check_order", this::checkOrder);
        routes.put("order_exist_branch", this::orderExist);
        routes.put("order_exist_address", this::orderExist);
        routes.put("confirm_order", this::confirmOrder);
        routes.put("reorder", this::reorder);
        routes.put("re_order", this::reOrder);
        routes.put("rate_order", r -> rate(r, "order"));
        routes.put("rate_driver", r -> rate(r, "driver"));
    }

    /** Binds 127.0.0.1 on the port (0 = any free one), loads a fresh copy of the seed data and starts serving. */
    public static ShopServer start(int port) throws IOException {
        JsonObject seed;
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop-data.json")) {
            if (in == null) {
                throw new IOException("shop-data.json is not on the class path");
            }
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ShopServer server = new ShopServer(http, seed);
        http.createContext("/", server::serve);
        http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The live state, which tests may read and change between requests. */
    public JsonObject data() { return data; }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop API stand-in on http://127.0.0.1:" + server.port() + "/");
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            Function<Req, JsonObject> handler = routes.get(ex.getRequestURI().getPath().replaceFirst("^/", ""));
            int status = 200;
            JsonObject reply;
            if (handler == null) {
                status = 404;
                reply = fail("Not found");
            } else {
                try {
                    Req req = new Req(ex);
                    synchronized (lock) {
                        reply = handler.apply(req);
                    }
                } catch (Refusal e) {
                    reply = fail(e.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 500;
                    reply = fail("Server error: " + e);
                }
            }
            byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** A request's parameters: the JSON body's fields, else the URL-decoded query parameters. */
    private static final class Req {
        private final Map<String, String> query = new HashMap<>();
        private final String host;
        private JsonObject body = new JsonObject();

        Req(HttpExchange ex) throws IOException {
            String raw = ex.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                JsonElement parsed = text.isBlank() ? null : new JsonParser().parse(text);
                if (parsed != null && parsed.isJsonObject()) {
                    body = parsed.getAsJsonObject();
                }
            } catch (JsonParseException e) {
                // not JSON: the handler sees no fields and refuses
            }
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort();
        }

        private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

        /** The parameter, or null when it is absent. */
        String get(String name) { return str(body, name) != null ? str(body, name) : query.get(name); }

        boolean is(String name, String value) { return value != null && value.equals(get(name)); }

        /** The URL of a picture; the server has none, so it answers 404 to it. */
        String image(String name) { return "http://" + host + "/images/" + name + ".png"; }
    }

    // ------------------------------------------------------------------ JSON helpers

    static boolean empty(String s) { return s == null || s.isEmpty(); }

    /** The given value when non-empty, else the fallback. */
    static String either(String given, String fallback) { return empty(given) ? fallback : given; }

    /** A field as text, or null when it is missing or JSON null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as a number (a JSON number or numeric text); 0 when missing or not a number. */
    static double num(JsonObject o, String key) { return parse(str(o, key), 0); }

    static double parse(String s, double fallback) {
        try {
            return s == null ? fallback : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String money(double amount) { return String.format(Locale.ENGLISH, "%.3f", amount); }

    static double round3(double amount) { return Math.round(amount * 1000) / 1000.0; }

    /** A number as short text: "10", "4.5". */
    static String plain(double x) {
        return x == Math.rint(x) ? Long.toString((long) x) : BigDecimal.valueOf(x).stripTrailingZeros().toPlainString();
    }

    /** A JSON number, without ".0" when it is whole. */
    static Number number(double x) { return x == Math.rint(x) ? (Number) (long) x : (Number) x; }

    /** An object of key/value pairs; values may be text, numbers or JSON (null becomes ""). */
    static JsonObject object(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object v = pairs[i + 1];
            if (v instanceof JsonElement e) {
                o.add(key, e);
            } else if (v instanceof Number n) {
                o.addProperty(key, n);
            } else {
                o.addProperty(key, v == null ? "" : v.toString());
            }
        }
        return o;
    }

    private static JsonObject ok(String message, Object... more) {
        JsonObject o = object("success", 1, "message", message);
        object(more).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    private static JsonObject fail(String message) { return object("success", 0, "message", message); }

    /** A refusal: the request is answered {success:0, message} and nothing is changed. */
    private static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refusal(String message) {
            super(message, null, false, false);
        }
    }

    /** Refuses the request with the message unless the condition holds. */
    private static void require(boolean condition, String message) {
        if (!condition) {
            throw new Refusal(message);
        }
    }

    private static JsonArray arrayOf(JsonElement... elements) {
        JsonArray a = new JsonArray();
        for (JsonElement e : elements) {
            a.add(e);
        }
        return a;
    }

    /** Copies the keys' values as text ("" when missing). */
    private static JsonObject copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            String v = str(from, k);
            to.addProperty(k, v == null ? "" : v);
        }
        return to;
    }

    /** The objects of an array (none for null). */
    static List<JsonObject> each(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) {
            a.forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonObject o : each(a)) {
            if (value != null && value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** A top-level array or object of the state, made when missing. */
    JsonArray arr(String key) {
        if (!(data.get(key) instanceof JsonArray)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    JsonObject obj(String key) {
        if (!(data.get(key) instanceof JsonObject)) {
            data.add(key, new JsonObject());
        }
        return data.getAsJsonObject(key);
    }

    // ------------------------------------------------------------------ lookups in the state

    JsonObject settings() { return obj("settings"); }
    JsonObject country(String id) { return find(arr("countries"), "id", id); }
    JsonObject client(String id) { return find(arr("clients"), "client_id", id); }
    JsonObject dish(String id) { return find(arr("dishes"), "sub_category_id", id); }
    JsonObject order(String id) { return find(arr("orders"), "order_id", id); }

    static JsonObject size(JsonObject dish, String sizeId) {
        return dish == null ? null : find(dish.getAsJsonArray("sizes"), "sub_category_size_price_id", sizeId);
    }

    /** The client's address of that id, or null. */
    JsonObject address(String clientId, String addressId) {
        JsonObject client = client(clientId);
        return client == null ? null : find(client.getAsJsonArray("addresses"), "address_id", addressId);
    }

    /** The coupon of that exact code when it is active and good in that country (country_id "0" = any), else null. */
    JsonObject coupon(String code, String countryId) {
        JsonObject c = find(arr("coupons"), "code", code);
        String where = str(c, "country_id");
        boolean here = empty(where) || "0".equals(where) || where.equals(countryId);
        return c != null && "1".equals(str(c, "active")) && here ? c : null;
    }

    JsonObject cartOf(String owner) {
        JsonElement c = owner == null ? null : obj("carts").get(owner);
        return c instanceof JsonObject ? c.getAsJsonObject() : null;
    }

    static JsonArray lines(JsonObject cart) {
        return cart != null && cart.get("lines") instanceof JsonArray ? cart.getAsJsonArray("lines") : new JsonArray();
    }

    /** The country whose prices apply: the asked one, else the cart's, else the client's, else the first. */
    JsonObject pricingCountry(String asked, JsonObject cart, String clientId) {
        for (String id : new String[] {asked, str(cart, "country_id"), str(client(clientId), "country_id")}) {
            if (country(id) != null) {
                return country(id);
            }
        }
        return arr("countries").size() > 0 ? arr("countries").get(0).getAsJsonObject() : null;
    }

    boolean isFavourite(String clientId, String dishId) {
        JsonElement favs = clientId == null ? null : obj("favourites").get(clientId);
        return favs instanceof JsonArray && dishId != null
                && favs.getAsJsonArray().contains(new JsonPrimitive(dishId));
    }

    /** The average service rating of orders holding the dish (dismissed "-1" left out), else the seed value. */
    double evaluate(JsonObject dish) {
        String id = str(dish, "sub_category_id");
        double sum = 0;
        int count = 0;
        for (JsonObject order : each(arr("orders"))) {
            JsonElement rating = obj("ratings").get(str(order, "order_id"));
            JsonObject service = rating instanceof JsonObject r ? r.getAsJsonObject("order") : null;
            double rate = parse(str(service, "rate"), -1);
            if (rate >= 0 && find(order.getAsJsonArray("items"), "sub_category_id", id) != null) {
                sum += rate;
                count++;
            }
        }
        return count > 0 ? Math.round(sum / count * 10) / 10.0 : num(dish, "evaluate");
    }

    /** The seed's "sold" plus every ordered quantity of the dish. */
    double sold(JsonObject dish) {
        double sold = num(dish, "sold");
        for (JsonObject order : each(arr("orders"))) {
            for (JsonObject item : each(order.getAsJsonArray("items"))) {
                sold += str(dish, "sub_category_id").equals(str(item, "sub_category_id")) ? num(item, "quantity") : 0;
            }
        }
        return sold;
    }

    // ------------------------------------------------------------------ shapes of replies

    private JsonArray images(Req r, JsonObject dish) {
        JsonArray out = new JsonArray();
        dish.getAsJsonArray("images").forEach(e -> out.add(object("key", r.image(e.getAsString()))));
        return out;
    }

    /** A dish as newItems and mostSelling show it. */
    private JsonObject dishJson(Req r, JsonObject dish, String clientId) {
        JsonObject parent = find(arr("parent_categories"), "parent_category_id", str(dish, "parent_category_id"));
        JsonArray sizes = new JsonArray();
        double maxDiscount = 0;
        for (JsonObject size : each(dish.getAsJsonArray("sizes"))) {
            boolean discounted = "1".equals(str(size, "has_discount"));
            maxDiscount = Math.max(maxDiscount, discounted ? num(size, "discount_percentage") : 0);
            sizes.add(object("sub_category_size_price_id", str(size, "sub_category_size_price_id"),
                    "sub_category_size_name", str(size, "sub_category_size_name"),
                    "sub_category_id", str(dish, "sub_category_id"), "price", money(num(size, "price")),
                    "has_discount", discounted ? "1" : "0",
                    "discount_percentage", plain(num(size, "discount_percentage")),
                    "price_after_discount", money(Totals.unitPrice(size))));
        }
        JsonObject o = copy(dish, new JsonObject(), "sub_category_id", "sub_category_name", "sub_category_desc",
                "parent_category_id");
        copy(parent, o, "parent_category_name");
        o.add("images", images(r, dish));
        o.add("sizes", sizes);
        o.addProperty("sub_category_fav", isFavourite(clientId, str(dish, "sub_category_id")) ? 1 : 0);
        o.addProperty("evaluate", evaluate(dish));
        o.addProperty("stock", (int) num(dish, "stock"));
        o.addProperty("discount", maxDiscount > 0 ? "1" : "0");
        o.addProperty("discount_value", plain(maxDiscount));
        return copy(dish, o, "date");
    }

    /** A dish as the slider and offers show it, with the given picture as its main image. */
    private JsonObject subCatJson(Req r, JsonObject dish, String clientId, String image) {
        JsonObject o = copy(dish, new JsonObject(), "sub_category_id", "sub_category_name", "sub_category_desc");
        o.addProperty("sub_category_image", r.image(image));
        o.add("images", images(r, dish));
        o.addProperty("sub_category_fav", isFavourite(clientId, str(dish, "sub_category_id")) ? "1" : "0");
        o.addProperty("evaluate", plain(evaluate(dish)));
        o.addProperty("stock", (int) num(dish, "stock"));
        return o;
    }

    /**
     * A cart line at today's prices: with cart_id and cart_count when a cart is given, else as an order item.
     * Null when its dish or size is gone.
     */
    JsonObject lineJson(JsonObject cart, JsonObject line, String cartCount) {
        JsonObject dish = dish(str(line, "sub_category_id"));
        JsonObject size = size(dish, str(line, "size_id"));
        if (size == null) {
            return null;
        }
        int quantity = (int) num(line, "quantity");
        JsonObject o = cart == null ? new JsonObject()
                : object("cart_id", str(cart, "cart_id"), "cart_count", cartCount);
        copy(dish, o, "sub_category_id", "sub_category_name");
        copy(line, o, "size_id");
        o.addProperty("size_name", str(size, "sub_category_size_name"));
        o.addProperty("quantity", Integer.toString(quantity));
        o.addProperty("price", money(Totals.unitPrice(size) * quantity));
        return o;
    }

    /** The cart's lines as CartLines (cart_count "0"), or as order items when asItems. */
    JsonArray cartLines(JsonObject cart, boolean asItems) {
        JsonArray out = new JsonArray();
        for (JsonObject line : each(lines(cart))) {
            JsonObject o = lineJson(asItems ? null : cart, line, "0");
            if (o != null) {
                out.add(o);
            }
        }
        return out;
    }

    /** A stored order in main_page's shape: {order_id, client_id, product:[...]}. */
    private static JsonObject orderJson(JsonObject order) {
        JsonArray items = new JsonArray();
        each(order.getAsJsonArray("items")).forEach(i -> items.add(copy(i, new JsonObject(), ITEM_KEYS)));
        JsonObject product = copy(order, new JsonObject(), ORDER_KEYS);
        product.add("items", items);
        return object("order_id", str(order, "order_id"), "client_id", str(order, "client_id"),
                "product", arrayOf(product));
    }

    // ------------------------------------------------------------------ carts and orders

    /** The owner's cart, made with a new id ("C1", "C2", ... from data.counters.cart) when there is none. */
    private JsonObject cartFor(String owner, String countryId) {
        JsonObject cart = cartOf(owner);
        if (cart == null) {
            int next = (int) num(obj("counters"), "cart") + 1;
            obj("counters").addProperty("cart", next);
            cart = object("cart_id", "C" + next, "country_id", countryId, "lines", new JsonArray());
            obj("carts").add(owner, cart);
        }
        return cart;
    }

    /** Adds to the cart's line of that dish and size, or adds a new line; returns the line. */
    private static JsonObject addLine(JsonObject cart, String dishId, String sizeId, int quantity) {
        for (JsonObject line : each(lines(cart))) {
            if (sizeId.equals(str(line, "size_id")) && dishId.equals(str(line, "sub_category_id"))) {
                line.addProperty("quantity", (int) num(line, "quantity") + quantity);
                return line;
            }
        }
        JsonObject line = object("sub_category_id", dishId, "size_id", sizeId, "quantity", quantity);
        cart.getAsJsonArray("lines").add(line);
        return line;
    }

    /** Adds the order's items whose dish is there and not sold out; false when none could be added. */
    private boolean addItems(JsonObject cart, JsonObject order) {
        boolean any = false;
        for (JsonObject item : each(order.getAsJsonArray("items"))) {
            JsonObject dish = dish(str(item, "sub_category_id"));
            if (size(dish, str(item, "size_id")) != null && num(dish, "stock") > 0 && num(item, "quantity") >= 1) {
                addLine(cart, str(item, "sub_category_id"), str(item, "size_id"), (int) num(item, "quantity"));
                any = true;
            }
        }
        return any;
    }

    /** Why this cart_id cannot be ordered by the client, or null when it can. */
    private String cartProblem(String clientId, String cartId) {
        if (!empty(cartId) && find(arr("orders"), "cart_id", cartId) != null) {
            return "This cart has already been ordered";
        }
        JsonObject cart = cartOf(clientId);
        if (cart == null || cartLines(cart, false).size() == 0) {
            return "Your cart is empty";
        }
        return str(cart, "cart_id").equals(cartId) ? null : "This cart is no longer current";
    }

    /** Stores a new order of the cart's items and these totals: next id, status "pending", dated today. */
    private JsonObject newOrder(String clientId, JsonObject country, JsonObject cart, Totals t) {
        long id = 0;
        for (JsonObject o : each(arr("orders"))) {
            id = Math.max(id, (long) num(o, "order_id"));
        }
        JsonObject order = object("order_id", Long.toString(id + 1), "client_id", clientId,
                "country_id", str(country, "id"), "items", cartLines(cart, true),
                "charge_cost", money(t.charge), "discount_percentage", plain(t.percentage),
                "net_price", money(t.afterDiscount), "vat_value", money(t.vatValue),
                "points_used", t.pointsUsed, "points_value", money(t.pointsValue),
                "total_price_without_charge", money(Math.max(0, t.summary - t.charge)), "total_price", money(t.summary),
                "order_status", "pending", "order_follow", "0", "order_date", LocalDate.now().toString());
        arr("orders").add(order);
        return order;
    }

    /** The order of the request's order_id when it belongs to its (known) client_id, else null. */
    private JsonObject ownOrder(Req r) {
        JsonObject order = order(r.get("order_id"));
        boolean known = client(r.get("client_id")) != null;
        return order != null && known && r.is("client_id", str(order, "client_id")) ? order : null;
    }

    // ------------------------------------------------------------------ endpoints: accounts

    private JsonObject lookup(Req r) {
        JsonArray countries = new JsonArray();
        for (JsonObject c : each(arr("countries"))) {
            countries.add(object("id", str(c, "id"), "name", str(c, "name"), "code", str(c, "code"),
                    "length", str(c, "length"), "flag", r.image(str(c, "flag")),
                    "currency_symbol", str(c, "currency_symbol"), "second_flag", r.image(str(c, "second_flag"))));
        }
        return object("success", 1, "countries", countries);
    }

    /** A client or a driver, by phone and password. */
    private JsonObject login(Req r) {
        JsonObject client = find(arr("clients"), "phone", r.get("phone"));
        JsonObject driver = find(arr("drivers"), "phone", r.get("phone"));
        if (client != null && r.is("password", str(client, "password"))) {
            return ok("Welcome back", "product", copy(client, new JsonObject(), "client_id", "client_name", "phone"));
        }
        if (driver != null && r.is("password", str(driver, "password"))) {
            return ok("Welcome back", "product", copy(driver, new JsonObject(), "driver_id", "driver_name", "phone"));
        }
        return fail("Wrong phone number or password");
    }

    private JsonObject checkExist(Req r) {
        JsonObject client = find(arr("clients"), "phone", r.get("phone"));
        return client == null ? fail("No account uses this phone number")
                : ok("", "client_data", copy(client, new JsonObject(), "client_id"));
    }

    /** Keeps a driver's device token in data.driver_tokens[driver_id]. */
    private JsonObject driverToken(Req r) {
        require(find(arr("drivers"), "driver_id", r.get("driver_id")) != null, "Unknown driver");
        require(!empty(r.get("device_token")), "Missing device token");
        JsonObject token = object("device_token", r.get("device_token"), "type", r.get("type"));
        obj("driver_tokens").add(r.get("driver_id"), token);
        return ok("Token saved");
    }

    private JsonObject checkClient(Req r) {
        return object("success", 1, "product", arrayOf(object("exist", client(r.get("client_id")) == null ? 0 : 1)));
    }

    /** Compares dotted version numbers with settings.min_version. */
    private JsonObject checkVersion(Req r) {
        String[] have = either(r.get("version"), "0").split("\\.");
        String[] need = either(str(settings(), "min_version"), "0").split("\\.");
        for (int i = 0; i < Math.max(have.length, need.length); i++) {
            double a = i < have.length ? parse(have[i], 0) : 0;
            double b = i < need.length ? parse(need[i], 0) : 0;
            if (a != b) {
                return a > b ? ok("") : fail("Please update the app to order");
            }
        }
        return ok("");
    }

    private JsonObject addresses(Req r) {
        JsonObject client = client(r.get("client_id"));
        JsonArray out = new JsonArray();
        each(client == null ? null : client.getAsJsonArray("addresses"))
                .forEach(a -> out.add(copy(a, new JsonObject(), ADDRESS_KEYS)));
        return object("success", 1, "product", out);
    }

    // ------------------------------------------------------------------ endpoints: catalogue

    /** The requested country's page: its dishes (dish.country_id), their categories and slider entries. */
    private JsonObject mainPage(Req r) {
        String clientId = r.get("client_id");
        String countryId = str(pricingCountry(r.get("country_id"), null, clientId), "id");
        List<JsonObject> dishes = each(arr("dishes"));
        dishes.removeIf(d -> !countryId.equals(str(d, "country_id")));
        JsonArray parents = new JsonArray();
        for (JsonObject p : each(arr("parent_categories"))) {
            if (dishes.stream().noneMatch(d -> str(p, "parent_category_id").equals(str(d, "parent_category_id")))) {
                continue;
            }
            JsonObject o = copy(p, new JsonObject(), "parent_category_id", "parent_category_name");
            o.addProperty("parent_category_image", r.image(str(p, "parent_category_image")));
            parents.add(copy(p, o, "parent_category_desc", "arrangement", "date"));
        }
        JsonArray slider = new JsonArray();
        for (JsonObject s : each(arr("slider"))) {
            JsonObject dish = dish(str(s, "sub_category_id"));
            if (dishes.contains(dish)) {
                slider.add(subCatJson(r, dish, clientId, str(s, "image")));
            }
        }
        JsonArray offers = new JsonArray();
        JsonArray newItems = new JsonArray();
        for (JsonObject dish : dishes) {
            if ("1".equals(str(dish, "is_offer"))) {
                offers.add(subCatJson(r, dish, clientId, dish.getAsJsonArray("images").get(0).getAsString()));
            }
            if ("1".equals(str(dish, "is_new"))) {
                newItems.add(dishJson(r, dish, clientId));
            }
        }
        dishes.sort(Comparator.comparingDouble(this::sold).reversed());
        JsonArray mostSelling = new JsonArray();
        dishes.stream().limit(6).forEach(d -> mostSelling.add(dishJson(r, d, clientId)));
        JsonArray orders = new JsonArray();
        each(arr("orders")).stream().filter(o -> clientId != null && clientId.equals(str(o, "client_id")))
                .sorted(Comparator.comparingDouble((JsonObject o) -> num(o, "order_id")).reversed())
                .forEach(o -> orders.add(orderJson(o)));
        return object("success", 1, "parentCategories", parents, "slider", slider, "offers", offers,
                "newItems", newItems, "mostSelling", mostSelling,
                "show_new", "1".equals(str(settings(), "show_new")) ? "1" : "0",
                "show_most_selling", "1".equals(str(settings(), "show_most_selling")) ? "1" : "0",
                "orders", orders, "popUp", new JsonArray());
    }

    /** Favourites live in data.favourites[client_id] as an array of dish ids. */
    private JsonObject addFavourite(Req r) {
        String clientId = r.get("client_id");
        String dishId = r.get("sub_category_id");
        require(client(clientId) != null, "Please log in first");
        require(dish(dishId) != null, "This dish does not exist");
        require(!isFavourite(clientId, dishId), "Already in your favourites");
        if (!(obj("favourites").get(clientId) instanceof JsonArray)) {
            obj("favourites").add(clientId, new JsonArray());
        }
        obj("favourites").getAsJsonArray(clientId).add(dishId);
        return ok("Added to favourites");
    }

    private JsonObject deleteFavourite(Req r) {
        String dishId = r.get("sub_category_id");
        require(isFavourite(r.get("client_id"), dishId), "This dish is not in your favourites");
        obj("favourites").getAsJsonArray(r.get("client_id")).remove(new JsonPrimitive(dishId));
        return ok("Removed from favourites");
    }

    private JsonObject branches(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject b : each(arr("branches"))) {
            if (r.is("country_id", str(b, "country_id"))) {
                out.add(copy(b, new JsonObject(), "branch_id", "branch_name"));
            }
        }
        return object("success", 1, "product", out);
    }

    private JsonObject availability(Req r) {
        JsonObject country = country(r.get("country_id"));
        require(country != null, "Unknown country");
        return ok("", "product", arrayOf(object("accept_orders", "1".equals(str(country, "accept_orders")) ? "1" : "0",
                "discount_percentage", plain(num(country, "discount_percentage")))));
    }

    /** The country's payment_methods (or gift_payment_methods), by kind, in PAYMENT_KINDS order. */
    private JsonObject paymentMethods(Req r) {
        JsonObject country = country(r.get("country_id"));
        require(country != null, "Unknown country");
        JsonElement methods = country.get(r.is("is_gift", "1") ? "gift_payment_methods" : "payment_methods");
        JsonArray out = new JsonArray();
        for (String kind : PAYMENT_KINDS) {
            JsonElement m = methods instanceof JsonObject ? methods.getAsJsonObject().get(kind) : null;
            if (m instanceof JsonObject method) {
                out.add(object("name", str(method, "name"), "deliver_id", str(method, "deliver_id"),
                        "display", "1".equals(str(method, "display")) ? "1" : "0",
                        "image", r.image(str(method, "image"))));
            }
        }
        return object("success", 1, "product", out);
    }

    /** No address (a reorder of an old order): nothing to check. */
    private JsonObject checkBranch(Req r) {
        if (empty(r.get("address_id"))) {
            return ok("");
        }
        JsonObject address = address(r.get("client_id"), r.get("address_id"));
        require(address != null, "Please choose one of your addresses");
        JsonObject branch = find(arr("branches"), "branch_id", str(address, "branch_id"));
        return "1".equals(str(branch, "open")) ? ok("")
                : fail("The branch near you is closed now, your order will be sent from another branch. Continue?");
    }

    // ------------------------------------------------------------------ endpoints: cart

    /** Carts live in data.carts[owner] = {cart_id, country_id, lines:[{sub_category_id, size_id, quantity}]}. */
    private JsonObject addToCart(Req r) {
        String owner = r.get("client_id");
        require(r.is("is_guest", "1") ? !empty(owner) : client(owner) != null, "Please log in first");
        JsonObject dish = dish(r.get("sub_category_id"));
        require(dish != null, "This dish does not exist");
        require(size(dish, r.get("size_id")) != null, "Please choose a size");
        require(num(dish, "stock") > 0, "This dish is sold out");
        double quantity = parse(r.get("quantity"), 0);
        boolean whole = quantity >= 1 && quantity == Math.rint(quantity) && quantity <= 100000;
        require(whole, "Please enter a valid quantity");
        JsonObject cart = cartFor(owner, r.get("country_id"));
        int before = lines(cart).size();
        JsonObject line = addLine(cart, r.get("sub_category_id"), r.get("size_id"), (int) quantity);
        String count = lines(cart).size() > before ? "1" : "0";
        return ok("Added to cart", "product", arrayOf(lineJson(cart, line, count)),
                "price_detials", Totals.of(this, cart, owner, r.get("country_id"), null, null, false).json());
    }

    /** Type "1" takes one off the line of the dish (of size_id when given); an emptied cart is dropped. */
    private JsonObject editCart(Req r) {
        require(r.is("type", "1"), "Unknown edit type");
        JsonArray lines = lines(cartOf(r.get("client_id")));
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i).getAsJsonObject();
            boolean size = empty(r.get("size_id")) || r.is("size_id", str(line, "size_id"));
            if (size && r.is("sub_category_id", str(line, "sub_category_id"))) {
                int quantity = (int) num(line, "quantity");
                if (quantity > 1) {
                    line.addProperty("quantity", quantity - 1);
                } else {
                    lines.remove(i);
                }
                if (lines.size() == 0) {
                    obj("carts").remove(r.get("client_id"));
                }
                return ok("Cart updated");
            }
        }
        return fail("This dish is not in your cart");
    }

    private JsonObject cart(Req r) {
        String owner = r.get("client_id");
        JsonObject cart = cartOf(owner);
        JsonArray product = cartLines(cart, false);
        return ok(product.size() == 0 ? "Your cart is empty" : "", "product", product, "price_detials",
                Totals.of(this, cart, owner, r.get("country_id"), r.get("address_id"), null, false).json());
    }

    private JsonObject checkCoupon(Req r) {
        String owner = r.get("client_id");
        JsonObject cart = cartOf(owner);
        JsonObject coupon = coupon(r.get("code"), str(pricingCountry(null, cart, owner), "id"));
        String refusal = coupon == null ? "This coupon is not valid"
                : cartLines(cart, false).size() == 0 ? "Your cart is empty" : null;
        if (refusal != null) {
            return object("success", 1, "code_status", 0, "code_message", refusal);
        }
        Totals t = Totals.of(this, cart, owner, null, r.get("client_address_id"), coupon, r.is("use_points", "1"));
        return object("success", 1, "code_status", 1,
                "code_message", "Coupon applied: " + plain(num(coupon, "percentage")) + "% off",
                "product", cartLines(cart, false), "price_detials", t.json());
    }

    private JsonObject points(Req r) {
        String clientId = r.get("client_id");
        JsonObject client = client(clientId);
        require(client != null, "Please log in first");
        JsonObject cart = cartOf(clientId);
        int balance = (int) num(client, "points");
        String currency = str(pricingCountry(str(client, "country_id"), cart, clientId), "currency_symbol");
        JsonObject coupon = coupon(r.get("coupon"), str(pricingCountry(null, cart, clientId), "id"));
        Totals t = Totals.of(this, cart, clientId, null, r.get("address_id"), coupon, r.is("use_points", "1"));
        return ok("You have " + balance + " points worth " + money(balance * num(settings(), "point_value")) + " "
                        + currency + ". Use them on this order?",
                "client_points", Integer.toString(balance),
                "client_points_show_pop", Objects.requireNonNullElse(settings().get("client_points_show_pop"), JsonNull.INSTANCE),
                "points_status", "1".equals(str(settings(), "points_status")) ? "1" : "0", "price_detials", t.json());
    }

    // ------------------------------------------------------------------ endpoints: orders

    /** address_id and branch_id: "0" (or empty) = not used; one of them must be used. No cart_id: a reorder, which re_order checks. */
    private JsonObject checkOrder(Req r) {
        String clientId = r.get("client_id");
        require(client(clientId) != null, "Please log in first");
        if (empty(r.get("cart_id"))) {
            return ok("");
        }
        String problem = cartProblem(clientId, r.get("cart_id"));
        require(problem == null, problem);
        String addressId = either(r.get("address_id"), "0");
        String branchId = either(r.get("branch_id"), "0");
        JsonObject branch = find(arr("branches"), "branch_id", branchId);
        String countryId = str(pricingCountry(r.get("country_id"), null, clientId), "id");
        require(!addressId.equals("0") || !branchId.equals("0"), "Please choose an address or a branch");
        require(addressId.equals("0") || address(clientId, addressId) != null, "Please choose one of your addresses");
        require(branchId.equals("0") || countryId.equals(str(branch, "country_id")),
                "Please choose a branch of this country");
        return ok("");
    }

    /** No cart_id: a reorder, which has no cart to be ordered already. */
    private JsonObject orderExist(Req r) {
        String problem = empty(r.get("cart_id")) ? null : cartProblem(r.get("client_id"), r.get("cart_id"));
        return ok(problem == null ? "" : problem, "not_exist", problem == null ? "0" : "1");
    }

    /** Orders live in data.orders; the new one takes the cart's items, then the cart is dropped. */
    private JsonObject confirmOrder(Req r) {
        String clientId = r.get("client_id");
        JsonObject client = client(clientId);
        require(client != null, "Please log in first");
        String problem = cartProblem(clientId, r.get("cart_id"));
        require(problem == null, problem);
        require(!empty(r.get("payment")), "Please choose a payment method");
        String addressId = either(r.get("client_address_id"), "0");
        require(addressId.equals("0") || address(clientId, addressId) != null, "Please choose one of your addresses");
        JsonObject cart = cartOf(clientId);
        JsonObject country = pricingCountry(r.get("country_id"), cart, clientId);
        JsonObject coupon = coupon(r.get("coupon_code"), str(country, "id"));
        Totals t = Totals.of(this, cart, clientId, str(country, "id"), addressId, coupon, r.is("use_points", "1"));
        client.addProperty("points", (int) num(client, "points") - t.pointsUsed);
        JsonObject order = newOrder(clientId, country, cart, t);
        for (String k : new String[] {"payment", "deliver_id", "branch_id", "is_gift", "phone_number", "order_time",
                "order_now", "is_paid", "cart_id"}) {
            order.addProperty(k, either(r.get(k), ""));
        }
        order.addProperty("client_address_id", addressId);
        order.addProperty("order_date", either(r.get("order_date"), str(order, "order_date")));
        order.addProperty("coupon_code", coupon == null ? "" : str(coupon, "code"));
        obj("carts").remove(clientId);
        return ok("Your order has been placed", "product", arrayOf(copy(order, new JsonObject(), "order_id")));
    }

    /** reorder: puts the items of an old order back in the client's cart. */
    private JsonObject reorder(Req r) {
        JsonObject order = ownOrder(r);
        require(order != null, "This order was not found");
        JsonObject trial = object("lines", new JsonArray());
        require(addItems(trial, order), "These dishes are sold out");
        addItems(cartFor(r.get("client_id"), str(order, "country_id")), order);
        return ok("Your order is back in the cart");
    }

    /** re_order: places a new order with an old one's items at today's prices (no coupon, no points). */
    private JsonObject reOrder(Req r) {
        JsonObject old = ownOrder(r);
        require(old != null, "This order was not found");
        JsonObject cart = object("lines", new JsonArray());
        require(addItems(cart, old), "These dishes are sold out");
        String clientId = r.get("client_id");
        String addressId = either(r.get("client_address_id"), either(str(old, "client_address_id"), "0"));
        JsonObject country = pricingCountry(str(old, "country_id"), null, clientId);
        JsonObject order = newOrder(clientId, country, cart, Totals.of(this, cart, clientId, str(country, "id"),
                addressId, null, false));
        for (String k : new String[] {"payment", "deliver_id", "branch_id"}) {
            order.addProperty(k, either(r.get(k), either(str(old, k), "")));
        }
        copy(old, order, "is_gift", "phone_number");
        order.addProperty("client_address_id", addressId);
        order.addProperty("order_now", "1");
        order.addProperty("is_paid", "0");
        order.addProperty("cart_id", "");
        order.addProperty("coupon_code", "");
        return ok("Your order has been placed");
    }

    /** Ratings live in data.ratings[order_id].order (rate_order) and .driver (rate_driver) = {rate, comment}. */
    private JsonObject rate(Req r, String kind) {
        JsonObject order = ownOrder(r);
        require(order != null, "This order was not found");
        double rate = parse(r.get("rate"), Double.NaN);
        require(rate == -1 || (rate >= 0 && rate <= 5), "Please choose a rating");
        JsonObject ratings = obj("ratings");
        if (!(ratings.get(str(order, "order_id")) instanceof JsonObject)) {
            ratings.add(str(order, "order_id"), new JsonObject());
        }
        JsonObject entry = object("rate", r.get("rate"), "comment", r.get("comment"));
        ratings.getAsJsonObject(str(order, "order_id")).add(kind, entry);
        return ok("Thank you for your rating");
    }
}
