// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;

/**
 * The checkout services of native checkout, working on the baskets that BasketHandler keeps:
 * <ul>
 * <li>CheckoutDetailsService (Kong): GET /kong/checkout/{tenant}/{basketId} reads the basket's checkout
 * (customer, fulfilment, issues), GET .../fulfilment/availabletimes offers ASAP and every quarter hour for
 * two hours, PATCH applies "add" operations on /customer, /fulfilment and /notes and answers the issues left
 * (a basket with age-restricted lines needs the customer's date of birth, DATE_OF_BIRTH_REQUIRED, and an age of
 * at least 18 on it, else AGE_VERIFICATION_REQUIRED).</li>
 * <li>UKCheckoutServiceKong: POST /applications/consumerorders/{tenant} turns a basket whose checkout has no
 * issues (the date of birth aside) into an order stored in "orders" (status AWAITING_PAYMENT; unknown baskets 404 "InvalidBasket", open
 * issues 400 "InvalidRequest", an order of a basket whose order was paid 400 "DuplicateOrder"; an unpaid one is replaced);
 * POST /payment/checkout/{tenant}/orders/{orderId}
 * (Google Pay with a payment token not spent before, kept in "googlePayTokens", or PayPal with a nonce
 * BraintreeHandler issued and nobody spent yet, whose payer, device id and device data the order keeps) marks the order ACCEPTED and
 * answers Result 20000 (else Result 40000); the PayPal client tokens of the payment capabilities and options are
 * BraintreeHandler's;
 * GET /applications/paymentcapabilities/{tenant}/restaurant/{id}; POST .../baskets/{id}/orderaddress and
 * .../ordertime save contact details and the time.</li>
 * <li>UkCheckoutService: GET /baskets/{id}/paymentOptions and /orders/{id}/paymentOptions (priced from the menu,
 * less the unit of the basket's free-item offer;
 * a voucher code of data.json's "vouchers" takes its amount off every option's total, any other code is unknown), GET /baskets/{id}/fulfilmenttimeslots, PUT /baskets/{id}/fulfilmenttime,
 * PUT /baskets/{id}/contactdetails, GET /consumer/inflight-order-status.</li>
 * <li>IntlCheckoutService: POST /consumer/me/basket/{id}/address saves the contact details and address.</li>
 * </ul>
 * The order status call (GET /kong/consumer/me/orders/{tenant}/{orderId}/status) is OrderOrchestratorHandler's.
 */
public final class CheckoutHandler extends Handler {
    private static final DateTimeFormatter LABEL = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneOffset.UTC);

    /** The age a basket's restricted (alcohol) lines ask for. */
    private static final int MINIMUM_AGE = 18;

    public CheckoutHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() {
        return List.of("/kong/checkout", "/applications/consumerorders",
                "/applications/paymentcapabilities", "/payment/checkout", "/consumers/me", "/baskets",
                "/consumer/inflight-order-status", "/orders", "/consumer/me/basket");
    }

    @Override
    public void handle(Call call) throws IOException {
        Map<String, String> p;
        if ((p = call.match("GET", "/kong/checkout/{tenant}/{basketId}")) != null) {
            call.json(200, checkoutOf(basket(p.get("basketId"))));
        } else if ((p = call.match("GET", "/kong/checkout/{tenant}/{basketId}/fulfilment/availabletimes")) != null) {
            basket(p.get("basketId"));
            JsonObject out = new JsonObject();
            out.addProperty("asapAvailable", true);
            out.add("times", times());
            call.json(200, out);
        } else if ((p = call.match("PATCH", "/kong/checkout/{tenant}/{basketId}")) != null) {
            String id = basket(p.get("basketId")).get("id").getAsString();
            JsonElement ops = call.body();
            JsonObject updated = store.update("baskets", id, b -> {
                JsonObject checkout = b.has("checkout") ? b.getAsJsonObject("checkout") : new JsonObject();
                for (JsonElement e : ops.isJsonArray() ? ops.getAsJsonArray() : new JsonArray()) {
                    JsonObject op = e.getAsJsonObject();
                    String path = str(op, "path");
                    if (!"add".equals(str(op, "op")) || path == null) throw new HttpError(400, "Unsupported operation " + op);
                    if (path.equals("/customer")) {
                        JsonObject customer = checkout.has("customer") ? checkout.getAsJsonObject("customer") : new JsonObject();
                        for (Map.Entry<String, JsonElement> f : op.getAsJsonObject("value").entrySet()) customer.add(f.getKey(), f.getValue());
                        checkout.add("customer", customer);
                    } else if (path.equals("/fulfilment") || path.equals("/notes")) {
                        checkout.add(path.substring(1), op.get("value"));
                    } else throw new HttpError(400, "Unknown path " + path);
                }
                b.add("checkout", checkout);
            });
            JsonObject out = new JsonObject();
            boolean notesOnly = true;
            for (JsonElement e : ops.isJsonArray() ? ops.getAsJsonArray() : new JsonArray()) {
                notesOnly &= "/notes".equals(str(e.getAsJsonObject(), "path"));
            }
            // Notes never block an order, so a notes-only update reports no issues.
            JsonArray issues = notesOnly ? new JsonArray() : issues(updated, true);
            out.add("issues", issues);
            out.addProperty("isFulfillable", issues.isEmpty());
            call.json(200, out);
        } else if ((p = call.match("POST", "/applications/consumerorders/{tenant}")) != null) {
            createOrder(call, p.get("tenant"));
        } else if ((p = call.match("POST", "/payment/checkout/{tenant}/orders/{orderId}")) != null) {
            JsonObject req = call.body().getAsJsonObject();
            String type = str(req, "paymentOptionType");
            JsonObject order = store.find("orders", p.get("orderId"));
            if (order == null) { call.error(404, "No order " + p.get("orderId")); return; }
            JsonObject out = new JsonObject();
            out.addProperty("Tenant", p.get("tenant"));
            out.addProperty("OrderId", p.get("orderId"));
            out.addProperty("Timestamp", Instant.now().toString());
            if (!"AWAITING_PAYMENT".equals(str(order, "status")) || !("GooglePay".equals(type) || "PayPal".equals(type))
                    || "PayPal".equals(type) && !BraintreeHandler.consumeNonce(store, payPalNonce(req))
                    || "GooglePay".equals(type) && !spendGooglePayToken(paymentData(req, "token"), p.get("orderId"))) {
                out.addProperty("Result", 40000);
            } else {
                store.update("orders", p.get("orderId"), o -> {
                    o.addProperty("status", "ACCEPTED");
                    o.addProperty("paymentType", type);
                    // the voucher the payment option was priced with (paymentOptions' voucherCode), as the order's record keeps it
                    if (voucher(str(req, "voucherCode")) != null) o.addProperty("voucherCode", str(req, "voucherCode"));
                    // what the PayPal payment carried besides its nonce: the payer, the fingerprint's device id for the
                    // risk check and the data collector's device data
                    if ("PayPal".equals(type)) {
                        o.addProperty("payerEmail", paymentData(req, "payerEmail"));
                        o.addProperty("deviceId", paymentData(req, "deviceId"));
                        o.addProperty("braintreeDeviceData", paymentData(req, "braintreeDeviceData"));
                    }
                });
                out.addProperty("Result", 20000);
            }
            call.json(200, out);
        } else if ((p = call.match("GET", "/applications/paymentcapabilities/{tenant}/restaurant/{restaurantId}")) != null) {
            if (restaurant(p.get("restaurantId")) == null) { call.error(404, "No restaurant " + p.get("restaurantId")); return; }
            JsonArray types = new JsonArray();
            for (String t : new String[] {"Card", "GooglePay", "PayPal"}) {
                JsonObject type = new JsonObject();
                type.addProperty("paymentType", t);
                type.addProperty("token", t.equals("PayPal") ? BraintreeHandler.clientToken(store, call) : "");
                types.add(type);
            }
            JsonObject out = new JsonObject();
            out.add("availablePaymentTypes", types);
            call.json(200, out);
        } else if ((p = call.match("POST", "/consumers/me/{tenant}/baskets/{basketId}/orderaddress")) != null) {
            JsonObject req = call.body().getAsJsonObject();
            saveContact(basket(p.get("basketId")), str(req, "Name"), str(req, "PhoneNumber"), str(req, "PostCode"), req.get("Address"));
            JsonObject out = req.deepCopy();
            out.remove("ServiceType");
            out.remove("City");
            out.addProperty("Orderable", str(req, "PostCode") != null && !str(req, "PostCode").isBlank());
            call.json(200, out);
        } else if ((p = call.match("POST", "/consumers/me/{tenant}/baskets/{basketId}/ordertime")) != null) {
            JsonObject req = call.body().getAsJsonObject();
            setTime(basket(p.get("basketId")), str(req, "DateTime"), req.has("Asap") && req.get("Asap").getAsBoolean());
            JsonObject out = new JsonObject();
            out.addProperty("DateTime", str(req, "DateTime"));
            out.addProperty("Orderable", true);
            out.add("Asap", req.get("Asap"));
            out.addProperty("UtcOrderTime", str(req, "DateTime"));
            call.json(200, out);
        } else if ((p = call.match("GET", "/baskets/{basketId}/fulfilmenttimeslots")) != null) {
            basket(p.get("basketId"));
            JsonArray times = new JsonArray();
            for (JsonElement t : times()) times.add(str(t.getAsJsonObject(), "time"));
            JsonObject out = new JsonObject();
            out.addProperty("FirstIsAsap", true);
            out.add("Times", times);
            out.addProperty("DeliveryTimeInfo", 45);
            call.json(200, out);
        } else if ((p = call.match("GET", "/baskets/{basketId}/paymentOptions")) != null
                || (p = call.match("GET", "/orders/{basketId}/paymentOptions")) != null) {
            JsonObject basket = store.find("baskets", p.get("basketId"));
            if (basket == null) {
                JsonObject order = store.find("orders", p.get("basketId"));
                basket = order == null ? null : store.find("baskets", str(order, "basketId"));
            }
            if (basket == null) { call.error(404, "No basket or order " + p.get("basketId")); return; }
            double total = total(basket);
            String code = call.query("voucherCode");
            JsonObject voucher = voucher(code);
            double discount = voucher == null ? 0 : Math.min(voucher.get("amount").getAsDouble(), total);
            double toPay = Math.round((total - discount) * 100) / 100.0;
            JsonArray options = new JsonArray();
            for (String t2 : Boolean.parseBoolean(call.query("googlePay")) ? new String[] {"Card", "GooglePay", "PayPal"} : new String[] {"Card", "PayPal"}) {
                JsonObject option = new JsonObject();
                option.addProperty("PaymentType", t2);
                option.addProperty("PaymentOptionType", t2);
                option.addProperty("Total", toPay);
                option.addProperty("Fee", 0.0);
                option.addProperty("BalanceOutstanding", toPay);
                option.addProperty("VoucherDiscountAmount", discount);
                options.add(option);
            }
            JsonObject out = new JsonObject();
            out.addProperty("BasketTotal", total);
            out.add("PaymentOptions", options);
            out.addProperty("VoucherCode", code);
            out.add("VoucherErrorKeys", code == null || code.isEmpty() || voucher != null ? new JsonArray() : voucherUnknown());
            out.addProperty("BraintreeClientToken", BraintreeHandler.clientToken(store, call));
            call.json(200, out);
        } else if ((p = call.match("PUT", "/baskets/{basketId}/fulfilmenttime")) != null) {
            String time = call.query("time");
            boolean asap = Boolean.parseBoolean(call.query("asap"));
            boolean offered = asap;
            for (JsonElement t : times()) offered |= str(t.getAsJsonObject(), "time").equals(time);
            if (offered) setTime(basket(p.get("basketId")), time, asap);
            JsonObject out = new JsonObject();
            out.addProperty("IsOrderable", offered);
            JsonArray prompts = new JsonArray();
            if (!offered) {
                JsonObject prompt = new JsonObject();
                prompt.addProperty("DefaultMessage", "The restaurant cannot deliver at " + time);
                prompt.addProperty("StatusCode", "TimeNotAvailable");
                prompts.add(prompt);
            }
            out.add("UserPrompts", prompts);
            call.json(200, out);
        } else if ((p = call.match("POST", "/consumer/me/basket/{basketId}/address")) != null) {
            JsonObject req = call.body().getAsJsonObject();
            JsonArray lines = new JsonArray();
            for (String key : new String[] {"Line1", "Line2", "Line3", "Line4"}) if (str(req, key) != null) lines.add(str(req, key));
            saveContact(basket(p.get("basketId")), str(req, "Name"), str(req, "PhoneNumber"),
                    str(req, "ZipCode") != null ? str(req, "ZipCode") : str(req, "PostCode"), lines);
            JsonObject out = new JsonObject();
            out.addProperty("Orderable", true);
            call.json(200, out);
        } else if ((p = call.match("PUT", "/baskets/{basketId}/contactdetails")) != null) {
            JsonObject req = call.body().getAsJsonObject();
            JsonObject address = req.has("Address") && req.get("Address").isJsonObject() ? req.getAsJsonObject("Address") : new JsonObject();
            String postcode = str(address, "PostCode") != null ? str(address, "PostCode") : str(address, "ZipCode");
            if ("delivery".equalsIgnoreCase(str(basket(p.get("basketId")), "serviceType")) && (postcode == null || postcode.isBlank())) {
                JsonObject err = new JsonObject();
                JsonArray errors = new JsonArray();
                JsonObject e = new JsonObject();
                e.addProperty("ErrorType", "InvalidZipcode");
                e.addProperty("Message", "A postcode is needed");
                errors.add(e);
                err.add("Errors", errors);
                err.addProperty("HasErrors", true);
                call.json(400, err);
                return;
            }
            JsonArray lines = new JsonArray();
            for (String key : new String[] {"Line1", "Line2", "Line3"}) if (str(address, key) != null) lines.add(str(address, key));
            saveContact(basket(p.get("basketId")), str(req, "Name"), str(req, "PhoneNumber"), postcode, lines);
            JsonObject out = new JsonObject();
            out.addProperty("IsOrderable", true);
            out.add("UserPrompts", new JsonArray());
            call.json(200, out);
        } else if (call.match("GET", "/consumer/inflight-order-status") != null) {
            String account = accountId(call);
            JsonArray orders = new JsonArray();
            for (JsonElement e : store.collection("orders")) {
                JsonObject o = e.getAsJsonObject();
                String status = str(o, "status");
                if (account == null || !account.equals(str(o, "consumerId"))) continue;
                if (!"AWAITING_PAYMENT".equals(status) && !"ACCEPTED".equals(status)) continue;
                JsonObject out = new JsonObject();
                out.addProperty("OrderId", str(o, "id"));
                out.addProperty("ConsumerId", account);
                out.addProperty("CurrentStatus", status);
                out.add("StatusHistory", new JsonArray());
                out.addProperty("DueDate", str(o, "dueDate"));
                out.addProperty("ExpectedDeliveryTime", str(o, "dueDate"));
                orders.add(out);
            }
            JsonObject out = new JsonObject();
            out.add("Orders", orders);
            call.json(200, out);
        }
    }

    private void createOrder(Call call, String tenant) throws IOException {
        JsonObject req = call.body().getAsJsonObject();
        String basketId = str(req, "basketId");
        JsonObject basket = basketId == null ? null : store.find("baskets", basketId);
        if (basket == null) { orderError(call, 404, "InvalidBasket", "No basket " + basketId); return; }
        String unpaid = null; // an unpaid order of the basket (a payment given up on) is replaced; a paid one is refused
        for (JsonElement e : store.collection("orders")) {
            if (!basketId.equals(str(e.getAsJsonObject(), "basketId"))) continue;
            if (!"AWAITING_PAYMENT".equals(str(e.getAsJsonObject(), "status"))) { orderError(call, 400, "DuplicateOrder", "Basket " + basketId + " is already an order"); return; }
            unpaid = str(e.getAsJsonObject(), "id");
        }
        JsonArray issues = issues(basket, false);
        if (!issues.isEmpty()) { orderError(call, 400, "InvalidRequest", "Checkout has issues: " + issues); return; }
        JsonObject restaurant = restaurant(str(basket, "restaurantId"));
        if (restaurant != null && restaurant.has("isOpen") && !restaurant.get("isOpen").getAsBoolean()) {
            orderError(call, 400, "RestaurantOffline", "Restaurant is closed"); return;
        }
        JsonObject checkout = basket.getAsJsonObject("checkout");
        JsonObject order = new JsonObject();
        order.addProperty("id", store.newId("order"));
        order.addProperty("tenant", tenant);
        order.addProperty("basketId", basketId);
        order.addProperty("restaurantId", str(basket, "restaurantId"));
        if (restaurant != null) order.addProperty("restaurantName", str(restaurant, "name"));
        order.addProperty("consumerId", accountId(call));
        order.addProperty("serviceType", str(basket, "serviceType"));
        order.addProperty("status", "AWAITING_PAYMENT");
        order.addProperty("placedDate", Instant.now().toString());
        JsonObject fulfilment = checkout.has("fulfilment") && checkout.get("fulfilment").isJsonObject() ? checkout.getAsJsonObject("fulfilment") : new JsonObject();
        JsonObject time = fulfilment.has("time") && fulfilment.get("time").isJsonObject() ? fulfilment.getAsJsonObject("time") : new JsonObject();
        JsonObject scheduled = time.has("scheduled") && time.get("scheduled").isJsonObject() ? time.getAsJsonObject("scheduled") : null;
        order.addProperty("dueDate", scheduled != null ? str(scheduled, "start") : Instant.now().plus(45, ChronoUnit.MINUTES).toString());
        order.add("customer", checkout.get("customer"));
        order.add("fulfilment", fulfilment);
        order.add("notes", req.has("customerNotes") ? req.get("customerNotes") : JsonNull.INSTANCE);
        order.add("products", basket.get("products"));
        order.add("deals", basket.get("deals"));
        if (unpaid != null) store.remove("orders", unpaid);
        JsonObject stored = store.add("orders", order);
        JsonObject out = new JsonObject();
        out.addProperty("orderId", str(stored, "id"));
        call.json(201, out);
    }

    /** The nonce of a PayPal payment request's action ({"action": {"data": {"nonce"}}}), or null. */
    private static String payPalNonce(JsonObject req) { return paymentData(req, "nonce"); }

    /** A member of a payment request's action data ({"action": {"data": {key}}}), or null. */
    private static String paymentData(JsonObject req, String key) {
        JsonElement action = req.get("action");
        JsonElement data = action != null && action.isJsonObject() ? action.getAsJsonObject().get("data") : null;
        return data != null && data.isJsonObject() ? str(data.getAsJsonObject(), key) : null;
    }

    /**
     * Charges a Google Pay payment token (what the wallet's payment sheet hands the app) to the order: a token is
     * spent once, kept in "googlePayTokens"; a missing or blank token, or one spent before, is refused.
     */
    private boolean spendGooglePayToken(String token, String orderId) {
        // Any non-blank string counts as a token here and is checked only for reuse: nothing is
        // decrypted or verified, unlike a real Google Pay token, whose encrypted and signed
        // payload a payment processor must check before it charges anything.
        if (blank(token)) return false;
        synchronized (store) {
            if (store.find("googlePayTokens", token) != null) return false;
            JsonObject spent = new JsonObject();
            spent.addProperty("id", token);
            spent.addProperty("orderId", orderId);
            store.add("googlePayTokens", spent);
        }
        return true;
    }

    /**
     * The basket's price from the restaurant's menu, less the unit its free-item offer gives (as the basket
     * prices it, see BasketHandler.freeItemLine), delivery charge and service charge included.
     */
    private double total(JsonObject basket) {
        JsonObject restaurant = restaurant(str(basket, "restaurantId"));
        String freeLine = restaurant == null ? null : BasketHandler.freeItemLine(basket, restaurant);
        double total = 0;
        for (String kind : new String[] {"products", "deals"}) {
            if (!basket.has(kind) || restaurant == null) continue;
            for (JsonElement e : basket.getAsJsonArray(kind)) {
                JsonObject line = e.getAsJsonObject();
                for (JsonElement c : restaurant.getAsJsonObject("menu").getAsJsonArray("categories")) {
                    for (JsonElement i : c.getAsJsonObject().getAsJsonArray("items")) {
                        if (i.getAsJsonObject().get("id").getAsString().equals(str(line, "productId"))) {
                            total += BasketHandler.unitPrice(i.getAsJsonObject(), line) * line.get("quantity").getAsInt();
                            if (freeLine != null && freeLine.equals(str(line, "basketProductId"))) total -= i.getAsJsonObject().get("price").getAsDouble();
                        }
                    }
                }
            }
        }
        if (restaurant == null) return 0;
        // priced as BasketHandler prices the basket: the delivery fee band the items reach and the restaurant's service charge
        double items = Math.round(total * 100) / 100.0;
        if ("delivery".equalsIgnoreCase(str(basket, "serviceType"))) total += BasketHandler.deliveryFee(restaurant, items);
        if (restaurant.has("serviceCharge") && items > 0) total += restaurant.get("serviceCharge").getAsDouble();
        return Math.round(total * 100) / 100.0;
    }

    /** The voucher of data.json's "vouchers" with this code (any case), or null. */
    private JsonObject voucher(String code) {
        if (code == null || code.isEmpty()) return null;
        for (JsonElement v : store.get("vouchers").getAsJsonArray()) {
            if (code.equalsIgnoreCase(str(v.getAsJsonObject(), "code"))) return v.getAsJsonObject();
        }
        return null;
    }

    /** A code that is none of data.json's vouchers is unknown. */
    private static JsonArray voucherUnknown() {
        JsonArray keys = new JsonArray();
        keys.add("VoucherCodeNotFound");
        return keys;
    }

    /** Answers the Kong error body that the app reads as ResponseCreateOrderNetErrorKong. */
    private static void orderError(Call call, int status, String code, String message) throws IOException {
        JsonObject err = new JsonObject();
        err.addProperty("errorCode", code);
        err.addProperty("message", message);
        err.addProperty("statusCode", String.valueOf(status));
        err.addProperty("timestamp", Instant.now().toString());
        call.json(status, err);
    }

    private JsonObject basket(String id) {
        JsonObject basket = store.find("baskets", id);
        if (basket == null) throw new HttpError(404, "No basket " + id);
        return basket;
    }

    private JsonObject restaurant(String id) {
        if (id == null) return null;
        for (JsonElement e : store.collection("restaurants")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private String accountId(Call call) {
        String token = call.bearerToken();
        JsonObject account = token == null ? null : store.accountForToken(token);
        return account == null ? null : str(account, "id");
    }

    /**
     * What still stops the basket's checkout from becoming an order; the date of birth only where the app sends one
     * (the customer details page, through the checkout details service), not for the UK checkout's order, whose age
     * check is the menu's prompt.
     */
    private JsonArray issues(JsonObject basket, boolean askDateOfBirth) {
        JsonObject checkout = basket.has("checkout") ? basket.getAsJsonObject("checkout") : new JsonObject();
        JsonObject customer = checkout.has("customer") && checkout.get("customer").isJsonObject() ? checkout.getAsJsonObject("customer") : new JsonObject();
        JsonArray issues = new JsonArray();
        if (blank(str(customer, "firstName"))) issues.add(issue("FIRST_NAME_REQUIRED", "Enter your first name"));
        if (blank(str(customer, "phoneNumber"))) issues.add(issue("PHONE_NUMBER_REQUIRED", "Enter your phone number"));
        JsonObject fulfilment = checkout.has("fulfilment") && checkout.get("fulfilment").isJsonObject() ? checkout.getAsJsonObject("fulfilment") : null;
        if (fulfilment == null || !fulfilment.has("time") || !fulfilment.get("time").isJsonObject()) {
            issues.add(issue("FULFILMENT_TIME_REQUIRED", "Choose a time"));
        }
        JsonObject restaurant = store.find("restaurants", str(basket, "restaurantId"));
        if (askDateOfBirth && restaurant != null && !BasketHandler.restrictions(restaurant, basket).isEmpty()) {
            String dateOfBirth = str(customer, "dateOfBirth");
            LocalDate born = null;
            try {
                if (dateOfBirth != null && dateOfBirth.length() >= 10) born = LocalDate.parse(dateOfBirth.substring(0, 10));
            } catch (DateTimeParseException e) {
                born = null;
            }
            if (born == null) issues.add(issue("DATE_OF_BIRTH_REQUIRED", "Enter your date of birth"));
            else if (Period.between(born, LocalDate.now(ZoneOffset.UTC)).getYears() < MINIMUM_AGE) {
                issues.add(issue("AGE_VERIFICATION_REQUIRED", "You must be " + MINIMUM_AGE + " or over to order these items"));
            }
        }
        if ("delivery".equalsIgnoreCase(str(basket, "serviceType"))) {
            JsonObject location = fulfilment != null && fulfilment.has("location") && fulfilment.get("location").isJsonObject() ? fulfilment.getAsJsonObject("location") : null;
            JsonObject address = location != null && location.has("address") && location.get("address").isJsonObject() ? location.getAsJsonObject("address") : null;
            if (address == null || blank(str(address, "postCode")) || !address.has("addressLines") || address.getAsJsonArray("addressLines").isEmpty()) {
                issues.add(issue("DELIVERY_ADDRESS_REQUIRED", "Enter your delivery address"));
            }
        }
        return issues;
    }

    private static JsonObject issue(String code, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("description", description);
        return o;
    }

    /** The checkout as CheckoutDetailsService answers it, from what the basket holds. */
    private JsonObject checkoutOf(JsonObject basket) {
        JsonObject checkout = basket.has("checkout") ? basket.getAsJsonObject("checkout") : new JsonObject();
        JsonObject customer = checkout.has("customer") && checkout.get("customer").isJsonObject() ? checkout.getAsJsonObject("customer").deepCopy() : new JsonObject();
        JsonObject fulfilment = checkout.has("fulfilment") && checkout.get("fulfilment").isJsonObject() ? checkout.getAsJsonObject("fulfilment").deepCopy() : new JsonObject();
        if (!fulfilment.has("location") || !fulfilment.get("location").isJsonObject()) fulfilment.add("location", new JsonObject());
        if (!fulfilment.has("time") || !fulfilment.get("time").isJsonObject()) fulfilment.add("time", new JsonObject());
        JsonObject out = new JsonObject();
        out.add("customer", customer);
        out.add("fulfilment", fulfilment);
        out.add("issues", issues(basket, true));
        return out;
    }

    private void saveContact(JsonObject basket, String name, String phone, String postcode, JsonElement lines) {
        store.update("baskets", basket.get("id").getAsString(), b -> {
            JsonObject checkout = b.has("checkout") ? b.getAsJsonObject("checkout") : new JsonObject();
            JsonObject customer = checkout.has("customer") ? checkout.getAsJsonObject("customer") : new JsonObject();
            String[] names = name == null ? new String[] {""} : name.trim().split("\\s+", 2);
            customer.addProperty("firstName", names[0]);
            customer.addProperty("lastName", names.length > 1 ? names[1] : "");
            customer.addProperty("phoneNumber", phone);
            checkout.add("customer", customer);
            JsonObject fulfilment = checkout.has("fulfilment") && checkout.get("fulfilment").isJsonObject() ? checkout.getAsJsonObject("fulfilment") : new JsonObject();
            JsonObject address = new JsonObject();
            address.add("addressLines", lines != null && lines.isJsonArray() ? lines : new JsonArray());
            address.addProperty("postCode", postcode);
            JsonObject location = new JsonObject();
            location.add("address", address);
            fulfilment.add("location", location);
            checkout.add("fulfilment", fulfilment);
            b.add("checkout", checkout);
        });
    }

    private void setTime(JsonObject basket, String time, boolean asap) {
        store.update("baskets", basket.get("id").getAsString(), b -> {
            JsonObject checkout = b.has("checkout") ? b.getAsJsonObject("checkout") : new JsonObject();
            JsonObject fulfilment = checkout.has("fulfilment") && checkout.get("fulfilment").isJsonObject() ? checkout.getAsJsonObject("fulfilment") : new JsonObject();
            JsonObject t = new JsonObject();
            t.addProperty("isAsap", asap);
            JsonObject scheduled = new JsonObject();
            scheduled.addProperty("start", time);
            scheduled.addProperty("end", time);
            t.add("scheduled", scheduled);
            fulfilment.add("time", t);
            checkout.add("fulfilment", fulfilment);
            b.add("checkout", checkout);
        });
    }

    /** ASAP (the next quarter hour) and then every quarter hour for two hours, in UTC. */
    private static JsonArray times() {
        Instant now = Instant.now().truncatedTo(ChronoUnit.MINUTES);
        long minutes = now.getEpochSecond() / 60;
        Instant first = Instant.ofEpochSecond((minutes + (15 - minutes % 15)) * 60);
        JsonArray times = new JsonArray();
        for (int i = 0; i <= 8; i++) {
            Instant t = first.plus(15L * i, ChronoUnit.MINUTES);
            JsonObject o = new JsonObject();
            o.addProperty("time", t.toString());
            o.addProperty("label", i == 0 ? "ASAP" : LABEL.format(t));
            times.add(o);
        }
        return times;
    }

    private static boolean blank(String s) { return s == null || s.isBlank(); }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
