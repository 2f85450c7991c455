// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * OrderOrchestratorKongService (tracking/Kong host) on the orders that checkout stores in "orders":
 * <ul>
 * <li>GET /kong/consumer/me/orders/{tenant}?paginationToken= pages the caller's orders, newest first, 10 a
 * page; the token is the index of the next page's first order ("" or absent = first page).</li>
 * <li>GET .../{tenant}/{orderId} one order in the orchestrator's shape (restaurant, basket lines priced from
 * the menu, status with history and upcoming steps, review, consumer, payment with the record's "voucherCode"
 * and "paymentAdjustments").</li>
 * <li>GET .../{tenant}/{orderId}/status the status alone (also answers the checkout's "statusInfo").</li>
 * <li>POST .../{tenant}/{orderId}/review rates a finished order once: scores 1..6, else 400; an order not
 * finished 400 "OrderNotReviewable", a second review 409 "AlreadyReviewed".</li>
 * </ul>
 * The caller is the account of the bearer token; without an Authorization header (or with the anonymous client
 * token of the client_credentials grant), the orders placed without an account. An unknown token answers 401,
 * another consumer's order 404.
 * Stored orders hold "status" as an upper-case name (AWAITING_PAYMENT, ACCEPTED, ...; see CheckoutHandler), and an
 * order with a driver its "driver" (whose location channel the status's "tracking" names), an order followed live its
 * "notificationsKey" (whose status channel the status's "notifications" names).
 */
public final class OrderOrchestratorHandler extends Handler {
    static final int PAGE_SIZE = 10;
    static final int MAXIMUM_SCORE = 6;
    /** Statuses after which an order is no longer active; the first two may be reviewed. */
    static final Set<String> FINISHED = Set.of("DELIVERED", "COMPLETED", "ASSUMED_COMPLETED", "CANCELED", "DECLINED");
    static final Set<String> REVIEWABLE = Set.of("DELIVERED", "COMPLETED", "ASSUMED_COMPLETED");
    /** Statuses while a driver is on the order. */
    static final Set<String> DRIVER_ACTIVE = Set.of("DRIVER_ASSIGNED", "DRIVER_AT_RESTAURANT", "ON_ITS_WAY", "DRIVER_AT_CUSTOMER");
    private static final List<String> DELIVERY_STEPS = List.of("ACCEPTED", "ON_ITS_WAY", "DELIVERED");
    private static final List<String> COLLECTION_STEPS = List.of("ACCEPTED", "ORDER_READY", "COMPLETED");

    public OrderOrchestratorHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/kong/consumer/me/orders"); }

    @Override
    public void handle(Call call) throws IOException {
        Map<String, String> p;
        if ((p = call.match("GET", "/kong/consumer/me/orders/{tenant}")) != null) {
            String consumer = consumer(call);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : store.collection("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (java.util.Objects.equals(consumer, str(o, "consumerId"))) mine.add(o);
            }
            mine.sort((a, b) -> String.valueOf(str(b, "placedDate")).compareTo(String.valueOf(str(a, "placedDate"))));
            String token = call.query("paginationToken");
            int from;
            try { from = token == null || token.isEmpty() ? 0 : Integer.parseInt(token); }
            catch (NumberFormatException e) { throw new HttpError(400, "Bad paginationToken " + token); }
            int to = Math.min(mine.size(), from + PAGE_SIZE);
            JsonArray orders = new JsonArray();
            for (int i = from; i < to; i++) orders.add(toOrder(mine.get(i), p.get("tenant")));
            JsonObject pagination = new JsonObject();
            pagination.addProperty("total", mine.size());
            pagination.addProperty("count", orders.size());
            pagination.addProperty("token", to < mine.size() ? String.valueOf(to) : null);
            JsonObject out = new JsonObject();
            out.addProperty("consumerId", consumer == null ? "" : consumer);
            out.addProperty("tenant", p.get("tenant"));
            out.add("orders", orders);
            out.add("_pagination", pagination);
            out.addProperty("timestamp", Instant.now().toString());
            call.json(200, out);
        } else if ((p = call.match("GET", "/kong/consumer/me/orders/{tenant}/{orderId}")) != null) {
            call.json(200, toOrder(order(call, p.get("orderId")), p.get("tenant")));
        } else if ((p = call.match("GET", "/kong/consumer/me/orders/{tenant}/{orderId}/status")) != null) {
            JsonObject order = order(call, p.get("orderId"));
            JsonObject restaurant = store.find("restaurants", str(order, "restaurantId"));
            JsonObject out = new JsonObject();
            out.addProperty("id", str(order, "id"));
            out.addProperty("consumerId", str(order, "consumerId") == null ? "" : str(order, "consumerId"));
            out.addProperty("isForDelivery", isDelivery(order));
            out.addProperty("restaurantName", restaurant == null ? str(order, "restaurantName") : str(restaurant, "name"));
            out.add("status", statusInfo(order));
            JsonObject checkoutStatus = new JsonObject();
            checkoutStatus.addProperty("value", str(order, "status"));
            out.add("statusInfo", checkoutStatus);
            out.addProperty("timestamp", Instant.now().toString());
            call.json(200, out);
        } else if ((p = call.match("POST", "/kong/consumer/me/orders/{tenant}/{orderId}/review")) != null) {
            JsonObject order = order(call, p.get("orderId"));
            JsonElement body = call.body();
            JsonObject scores = body.isJsonObject() && body.getAsJsonObject().get("scores") instanceof JsonObject s ? s : null;
            if (scores == null) throw new HttpError(400, "A review needs scores");
            for (String key : new String[] {"quality", "service", "delivery"}) {
                JsonElement score = scores.get(key);
                double value = score == null || !score.isJsonPrimitive() ? 0 : score.getAsDouble();
                if (value < 1 || value > MAXIMUM_SCORE) throw new HttpError(400, "Score " + key + " must be 1 to " + MAXIMUM_SCORE);
            }
            if (!REVIEWABLE.contains(str(order, "status"))) { call.error(400, "OrderNotReviewable"); return; }
            if (order.has("review")) { call.error(409, "AlreadyReviewed"); return; }
            JsonObject review = new JsonObject();
            review.add("scores", scores);
            JsonElement comments = body.getAsJsonObject().get("comments");
            review.addProperty("comments", comments == null || comments.isJsonNull() ? "" : comments.getAsString());
            review.addProperty("reviewedAt", Instant.now().toString());
            store.update("orders", str(order, "id"), o -> o.add("review", review));
            call.json(204, null);
        }
    }

    /** The caller's account id; null for a caller without an Authorization header or with a client token. */
    private String consumer(Call call) {
        if (call.header("Authorization") == null || Accounts.clientOfToken(call.bearerToken()) != null) return null;
        String token = call.bearerToken();
        JsonObject account = token == null ? null : store.accountForToken(token);
        if (account == null) throw new HttpError(401, "Unknown token");
        return str(account, "id");
    }

    private JsonObject order(Call call, String id) {
        String consumer = consumer(call);
        JsonObject order = store.find("orders", id);
        if (order == null || !java.util.Objects.equals(consumer, str(order, "consumerId"))) throw new HttpError(404, "No order " + id);
        return order;
    }

    /** The orchestrator's order from a stored order and its restaurant. */
    JsonObject toOrder(JsonObject order, String tenant) {
        JsonObject restaurant = store.find("restaurants", str(order, "restaurantId"));
        String status = str(order, "status");
        JsonObject out = new JsonObject();
        out.addProperty("id", str(order, "id"));
        out.addProperty("friendlyId", str(order, "id").replaceAll("\\D", ""));
        out.addProperty("tenant", tenant);

        JsonObject information = new JsonObject();
        information.addProperty("createdAt", str(order, "placedDate"));
        information.addProperty("canReorder", FINISHED.contains(status) && restaurant != null);
        JsonObject time = obj(obj(order, "fulfilment"), "time");
        information.addProperty("isAsap", time == null || !time.has("isAsap") || time.get("isAsap").getAsBoolean());
        information.addProperty("isForDelivery", isDelivery(order));
        information.addProperty("isOpen", restaurant != null && restaurant.get("isOpen").getAsBoolean());
        JsonObject notes = new JsonObject();
        JsonElement note = obj(order, "notes") != null ? obj(order, "notes").get("NoteForRestaurant") : order.get("notes");
        notes.addProperty("text", note != null && note.isJsonPrimitive() ? note.getAsString() : "");
        information.add("notes", notes);
        information.addProperty("serviceType", isDelivery(order) ? "Delivery" : "Collection");
        information.add("dineInInformation", JsonNull.INSTANCE);
        information.addProperty("deliveryModel", "");
        out.add("information", information);

        JsonArray lines = new JsonArray();
        double subtotal = 0;
        for (String kind : new String[] {"products", "deals"}) {
            JsonElement stored = order.get(kind);
            if (stored == null || !stored.isJsonArray()) continue;
            for (JsonElement e : stored.getAsJsonArray()) {
                JsonObject line = e.getAsJsonObject();
                JsonObject item = restaurant == null ? null : menuItem(restaurant, str(line, "productId"));
                int quantity = line.has("quantity") ? line.get("quantity").getAsInt() : 1;
                double unit = item == null ? 0 : BasketHandler.unitPrice(item, line);
                double price = round(unit * quantity);
                subtotal += price;
                JsonObject summaryItem = new JsonObject();
                summaryItem.addProperty("id", str(line, "productId"));
                summaryItem.addProperty("name", item == null ? str(line, "productId") : str(item, "name"));
                summaryItem.addProperty("synonym", "");
                summaryItem.addProperty("quantity", quantity);
                summaryItem.addProperty("price", price);
                summaryItem.addProperty("unitPrice", unit);
                summaryItem.add("accessories", new JsonArray());
                summaryItem.add("items", new JsonArray());
                lines.add(summaryItem);
            }
        }
        subtotal = round(subtotal);
        // the delivery fee the basket charged (BasketHandler: the fee band the subtotal reaches)
        double delivery = isDelivery(order) && restaurant != null ? BasketHandler.deliveryFee(restaurant, subtotal) : 0;
        // the restaurant's service charge, as the basket charged it (BasketHandler)
        double serviceCharge = restaurant != null && restaurant.has("serviceCharge") && subtotal > 0 ? restaurant.get("serviceCharge").getAsDouble() : 0;
        double total = round(subtotal + delivery + serviceCharge);
        JsonObject fees = new JsonObject();
        fees.addProperty("delivery", delivery);
        fees.addProperty("serviceCharge", serviceCharge);
        JsonObject basket = new JsonObject();
        basket.addProperty("currencyCode", "GBP");
        basket.addProperty("subtotal", subtotal);
        basket.add("discounts", new JsonObject());
        basket.add("fees", fees);
        basket.addProperty("total", total);
        basket.add("items", lines.deepCopy());
        basket.add("offers", new JsonArray());
        basket.add("tips", JsonNull.INSTANCE);
        JsonObject summary = new JsonObject();
        summary.add("items", lines);
        basket.add("summary", summary);
        basket.add("adjustments", new JsonArray());
        out.add("basket", basket);

        out.add("restaurant", restaurantInfo(restaurant, order));
        out.add("review", review(order));
        out.add("status", statusInfo(order));
        out.add("consumer", consumerInfo(order));

        JsonObject totals = new JsonObject();
        for (String key : new String[] {"accountCredits", "discounts", "complimentary", "taxes", "tips", "vouchers", "adjustments"}) {
            totals.addProperty(key, 0.0);
        }
        // a voucher of data.json's "vouchers" the order was paid with (CheckoutHandler keeps its code) comes off its total
        for (JsonElement v : store.get("vouchers").getAsJsonArray()) {
            if (str(v.getAsJsonObject(), "code").equalsIgnoreCase(String.valueOf(str(order, "voucherCode")))) {
                totals.addProperty("vouchers", Math.min(v.getAsJsonObject().get("amount").getAsDouble(), total));
                total = round(total - totals.get("vouchers").getAsDouble());
            }
        }
        totals.addProperty("subtotal", subtotal);
        totals.addProperty("fees", delivery);
        boolean paid = !"AWAITING_PAYMENT".equals(status);
        totals.addProperty("totalToPay", total);
        totals.addProperty("totalPaid", paid ? total : 0.0);
        JsonArray payments = new JsonArray();
        if (paid) {
            JsonObject payment = new JsonObject();
            payment.addProperty("paymentMethod", str(order, "paymentType") == null ? "Card" : str(order, "paymentType"));
            payment.addProperty("value", total);
            payment.addProperty("fee", 0.0);
            // a voucher the order's record carries (e.g. given back for a cancelled order)
            if (str(order, "voucherCode") != null) payment.addProperty("voucherCode", str(order, "voucherCode"));
            payments.add(payment);
        }
        JsonObject taxes = new JsonObject();
        taxes.addProperty("name", "VAT");
        taxes.addProperty("rate", 0.0);
        taxes.addProperty("value", 0.0);
        JsonObject payment = new JsonObject();
        payment.addProperty("paidAt", paid ? str(order, "placedDate") : "");
        payment.addProperty("currencyCode", "GBP");
        payment.add("totals", totals);
        payment.add("payments", payments);
        payment.add("fees", fees);
        payment.add("taxes", taxes);
        // fees the payment took (e.g. a card fee), as the order's record has them
        payment.add("adjustments", order.has("paymentAdjustments") ? order.get("paymentAdjustments").deepCopy() : new JsonArray());
        out.add("payment", payment);
        out.addProperty("timestamp", Instant.now().toString());
        return out;
    }

    /** The status block: value, due dates, ETA band, history of steps passed and steps still to come. */
    static JsonObject statusInfo(JsonObject order) {
        String status = str(order, "status");
        Instant placed = instant(str(order, "placedDate"), Instant.now());
        Instant due = instant(str(order, "dueDate"), placed.plus(Duration.ofMinutes(45)));
        boolean finished = FINISHED.contains(status);
        List<String> steps = isDelivery(order) ? DELIVERY_STEPS : COLLECTION_STEPS;
        int reached = steps.indexOf(status);
        JsonObject out = new JsonObject();
        out.addProperty("isActive", !finished);
        out.addProperty("isRecent", Duration.between(placed, Instant.now()).toHours() < 24);
        out.addProperty("value", value(status));
        out.addProperty("timeZone", "Europe/London");
        out.add("expectPreorderNotificationAt", JsonNull.INSTANCE);
        out.addProperty("initialDueDate", due.toString());
        out.addProperty("currentDueDate", due.toString());
        out.add("finishedAt", finished && order.has("finishedAt") ? order.get("finishedAt") : JsonNull.INSTANCE);
        boolean delayed = !finished && Instant.now().isAfter(due);
        out.addProperty("isDelayed", delayed);
        out.addProperty("delay", delayed ? Duration.between(due, Instant.now()).toString() : "PT0S");
        if (finished) {
            out.add("estimatedCompletion", JsonNull.INSTANCE);
        } else {
            JsonObject eta = new JsonObject();
            eta.addProperty("eta", due.minus(Duration.ofMinutes(5)).toString());
            eta.addProperty("etaMax", due.plus(Duration.ofMinutes(10)).toString());
            out.add("estimatedCompletion", eta);
        }
        out.addProperty("confidence", "High");
        out.add("tracking", tracking(order, status));
        JsonArray history = new JsonArray();
        history.add(historyItem(due, "AWAITING_PAYMENT"));
        if (!"AWAITING_PAYMENT".equals(status)) {
            for (int i = 0; i <= reached; i++) history.add(historyItem(due, steps.get(i)));
            if (reached < 0) history.add(historyItem(due, status));
        }
        // The step the order stands at carries the reason it stands there (e.g. DRIVER_ASSIGNED, "DriverAssignmentChanged").
        String reason = str(order, "statusReason");
        JsonObject current = history.get(history.size() - 1).getAsJsonObject();
        if (reason != null && !reason.isEmpty() && value(status).equals(str(current, "value"))) current.addProperty("reason", reason);
        out.add("history", history);
        JsonArray upcoming = new JsonArray();
        if (!finished) {
            for (int i = Math.max(reached + 1, 0); i < steps.size(); i++) {
                JsonObject step = new JsonObject();
                step.addProperty("sortOrder", upcoming.size() + 1);
                step.addProperty("value", value(steps.get(i)));
                upcoming.add(step);
            }
        }
        out.add("upcoming", upcoming);
        out.add("notifications", notifications(order, finished));
        out.addProperty("isDueDateDynamic", false);
        out.addProperty("statusReason", order.has("statusReason") ? str(order, "statusReason") : "");
        return out;
    }

    /**
     * The driver's location channel (on the PubNub stand-in, see PubNubServer): "driver-location.{orderId}",
     * encrypted with the key of the order's driver (stored "driver": {"name", "trackingKey"}), while a driver
     * is on the order; null for an order without a driver or once the driver is done.
     */
    static JsonElement tracking(JsonObject order, String status) {
        JsonObject driver = obj(order, "driver");
        if (driver == null || !DRIVER_ACTIVE.contains(status) || str(driver, "trackingKey") == null) return JsonNull.INSTANCE;
        JsonObject tracking = new JsonObject();
        tracking.addProperty("providerName", "PubNub");
        tracking.addProperty("channelName", "driver-location." + str(order, "id"));
        tracking.addProperty("channelKey", str(driver, "trackingKey"));
        return tracking;
    }

    /**
     * The order's status channel (on the PubNub stand-in): "order-status.{orderId}", encrypted with the order's stored
     * "notificationsKey", on which the order's system tells of a new status ({"messageType": "OrderStatusChanged"}); null
     * for an order without a key or once it is finished.
     */
    static JsonElement notifications(JsonObject order, boolean finished) {
        if (finished || str(order, "notificationsKey") == null) return JsonNull.INSTANCE;
        JsonObject notifications = new JsonObject();
        notifications.addProperty("providerName", "PubNub");
        notifications.addProperty("channelName", "order-status." + str(order, "id"));
        notifications.addProperty("channelKey", str(order, "notificationsKey"));
        return notifications;
    }

    /** "ON_ITS_WAY" -> "OnItsWay", the orchestrator's spelling of a stored status. */
    static String value(String status) {
        if (status == null) return "Unknown";
        StringBuilder out = new StringBuilder();
        for (String word : status.toLowerCase(java.util.Locale.ROOT).split("_")) {
            if (!word.isEmpty()) out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }

    private static JsonObject historyItem(Instant due, String status) {
        JsonObject item = new JsonObject();
        item.addProperty("dueDate", due.toString());
        item.addProperty("value", value(status));
        item.addProperty("confidence", "High");
        item.add("reason", JsonNull.INSTANCE);
        return item;
    }

    private static JsonObject review(JsonObject order) {
        JsonObject stored = obj(order, "review");
        JsonObject out = new JsonObject();
        out.addProperty("canReview", stored == null && REVIEWABLE.contains(str(order, "status")));
        out.addProperty("isReviewed", stored != null);
        out.addProperty("maximumScore", MAXIMUM_SCORE);
        JsonObject scores = stored == null ? null : obj(stored, "scores");
        if (scores == null) {
            scores = new JsonObject();
            for (String key : new String[] {"quality", "service", "delivery"}) scores.addProperty(key, 0.0);
            out.add("averageScore", JsonNull.INSTANCE);
        } else {
            double sum = 0;
            for (String key : new String[] {"quality", "service", "delivery"}) sum += scores.get(key).getAsDouble();
            out.addProperty("averageScore", Math.round(sum / 3 * 10) / 10.0);
        }
        out.add("scores", scores);
        out.add("comments", stored == null ? JsonNull.INSTANCE : stored.get("comments"));
        out.addProperty("ratingCode", stored == null ? "" : "Rated");
        return out;
    }

    private static JsonObject restaurantInfo(JsonObject restaurant, JsonObject order) {
        JsonObject out = new JsonObject();
        out.addProperty("id", restaurant == null ? str(order, "restaurantId") : str(restaurant, "id"));
        out.addProperty("seoName", restaurant == null ? "" : str(restaurant, "seoName"));
        out.addProperty("displayName", restaurant == null ? str(order, "restaurantName") : str(restaurant, "name"));
        JsonObject images = new JsonObject();
        JsonObject thumbnail = new JsonObject();
        thumbnail.addProperty("imageType", "Logo");
        thumbnail.addProperty("uri", restaurant == null ? "" : str(restaurant, "logoUrl"));
        thumbnail.add("height", JsonNull.INSTANCE);
        thumbnail.add("width", JsonNull.INSTANCE);
        images.add("thumbnail", thumbnail);
        out.add("images", images);
        out.addProperty("contactNumber", restaurant == null || str(restaurant, "phoneNumber") == null ? "" : str(restaurant, "phoneNumber"));
        out.addProperty("timeZone", "Europe/London");
        out.add("nextOpensAt", JsonNull.INSTANCE);
        out.add("nextClosesAt", JsonNull.INSTANCE);
        out.addProperty("isClosed", restaurant == null || !restaurant.get("isOpen").getAsBoolean());
        JsonObject address = obj(restaurant, "address");
        out.add("postalAddress", address(address == null ? null : address.get("lines"), address == null ? "" : str(address, "city"),
                address == null ? str(restaurant, "postcodeDistrict") : str(address, "postcode"),
                restaurant == null ? null : restaurant.get("latitude"), restaurant == null ? null : restaurant.get("longitude")));
        JsonObject capabilities = new JsonObject();
        JsonObject driverTracking = new JsonObject();
        driverTracking.addProperty("isCapable", false);
        capabilities.add("driverTracking", driverTracking);
        out.add("capabilities", capabilities);
        JsonArray cuisines = new JsonArray();
        if (restaurant != null && restaurant.get("cuisines") instanceof JsonArray names) {
            int id = 0;
            for (JsonElement name : names) {
                JsonObject cuisine = new JsonObject();
                cuisine.addProperty("id", ++id);
                cuisine.addProperty("seoName", name.getAsString().toLowerCase(java.util.Locale.ROOT));
                cuisine.addProperty("displayName", name.getAsString());
                cuisines.add(cuisine);
            }
        }
        out.add("cuisines", cuisines);
        // A restaurant of a brand (brandId, brandName in its record) names it; others have none.
        out.add("brandId", restaurant != null && restaurant.has("brandId") ? restaurant.get("brandId") : JsonNull.INSTANCE);
        out.add("brandName", restaurant != null && restaurant.has("brandName") ? restaurant.get("brandName") : JsonNull.INSTANCE);
        return out;
    }

    private static JsonObject consumerInfo(JsonObject order) {
        JsonObject customer = obj(order, "customer");
        JsonObject address = obj(obj(obj(order, "fulfilment"), "location"), "address");
        JsonObject out = new JsonObject();
        out.addProperty("id", str(order, "consumerId") == null ? "" : str(order, "consumerId"));
        String name = customer == null ? "" : ((str(customer, "firstName") == null ? "" : str(customer, "firstName")) + " "
                + (str(customer, "lastName") == null ? "" : str(customer, "lastName"))).trim();
        out.addProperty("name", name);
        out.add("email", JsonNull.INSTANCE);
        out.addProperty("contactNumber", customer == null ? null : str(customer, "phoneNumber"));
        out.addProperty("timeZone", "Europe/London");
        out.add("deliveryAddress", address(address == null ? null : address.get("addressLines"), address == null ? "" : str(address, "city"),
                address == null ? "" : str(address, "postCode"), null, null));
        return out;
    }

    private static JsonObject address(JsonElement lines, String city, String postcode, JsonElement latitude, JsonElement longitude) {
        JsonObject out = new JsonObject();
        out.add("addressLines", lines != null && lines.isJsonArray() ? lines : new JsonArray());
        out.addProperty("city", city == null ? "" : city);
        out.addProperty("region", "");
        out.addProperty("locality", city == null ? "" : city);
        out.addProperty("postalCode", postcode == null ? "" : postcode);
        out.addProperty("countryCode", "GB");
        if (latitude != null && longitude != null) {
            JsonObject location = new JsonObject();
            location.add("latitude", latitude);
            location.add("longitude", longitude);
            out.add("location", location);
        } else {
            out.add("location", JsonNull.INSTANCE);
        }
        return out;
    }

    static boolean isDelivery(JsonObject order) { return "delivery".equalsIgnoreCase(str(order, "serviceType")); }

    /** The restaurant's menu item, or null. */
    static JsonObject menuItem(JsonObject restaurant, String productId) {
        JsonObject menu = obj(restaurant, "menu");
        if (menu == null || productId == null) return null;
        for (JsonElement c : menu.getAsJsonArray("categories")) {
            for (JsonElement i : c.getAsJsonObject().getAsJsonArray("items")) {
                if (productId.equals(str(i.getAsJsonObject(), "id"))) return i.getAsJsonObject();
            }
        }
        return null;
    }

    private static Instant instant(String text, Instant fallback) {
        try { return text == null || text.isEmpty() ? fallback : Instant.parse(text); }
        catch (java.time.format.DateTimeParseException e) { return fallback; }
    }

    private static double round(double value) { return Math.round(value * 100) / 100.0; }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
