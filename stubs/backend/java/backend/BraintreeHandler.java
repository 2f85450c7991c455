// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.*;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Stand-in for the payment gateway the Braintree SDK talks to (an outside server), with PayPal's
 * approval page, for PayPal payments on the native pay screen. The merchant is data.json's
 * "braintreeMerchant", the PayPal buyers who can approve are its "payPalBuyers".
 * <ul>
 * <li>{@link #clientToken} issues the client token the checkout hands out: base64 JSON with the configuration URL
 * below and an authorization fingerprint kept in "braintreeAuthorizations"; every gateway call must carry a
 * fingerprint issued so (else 401).</li>
 * <li>GET /merchants/{id}/client_api/v1/configuration: the merchant's configuration (PayPal enabled, offline
 * PayPal environment, no analytics URL, so the SDK sends no analytics).</li>
 * <li>POST .../v1/paypal_hermes/create_payment_resource: a PayPal payment for the amount, whose line items must
 * add up to it (debit items add, credit items take off), kept in "payPalPayments"; answers its approval URL.</li>
 * <li>GET /checkoutnow?token=...: the approval page; POST /checkoutnow (form token, email) approves the payment as
 * that buyer and redirects to the app's return URL with the token and PayerID.</li>
 * <li>POST .../v1/payment_methods/paypal_accounts: turns an approved payment's return URL into a nonce (once per
 * payment), kept in "payPalNonces"; {@link #consumeNonce} spends it when the checkout charges an order.</li>
 * </ul>
 */
public final class BraintreeHandler extends Handler {
    public BraintreeHandler(Store store) { super(store); }

    @Override public List<String> prefixes() { return List.of("/merchants", "/checkoutnow"); }

    /** A new client token, its configuration URL on the host the call came to. */
    public static String clientToken(Store store, Call call) {
        JsonObject merchant = store.get("braintreeMerchant").getAsJsonObject();
        JsonObject authorization = new JsonObject();
        // The fingerprint is a random id that stays valid for as long as the store keeps it, and
        // it is not tied to any customer, unlike Braintree, whose client tokens expire.
        authorization.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
        String fingerprint = store.add("braintreeAuthorizations", authorization).get("id").getAsString();
        JsonObject token = new JsonObject();
        token.addProperty("version", 2);
        token.addProperty("authorizationFingerprint", fingerprint);
        token.addProperty("configUrl", clientApiUrl(call, merchant) + "/v1/configuration");
        token.addProperty("merchantId", merchant.get("id").getAsString());
        return Base64.getEncoder().encodeToString(token.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Marks the nonce used and answers true, or false when the gateway never issued it or it was used already. */
    public static boolean consumeNonce(Store store, String nonce) {
        JsonObject found = nonce == null ? null : store.find("payPalNonces", nonce);
        if (found == null || found.get("consumed").getAsBoolean()) return false;
        store.update("payPalNonces", nonce, n -> n.addProperty("consumed", true));
        return true;
    }

    @Override public void handle(Call call) throws IOException {
        JsonObject merchant = store.get("braintreeMerchant").getAsJsonObject();
        String api = "/merchants/" + merchant.get("id").getAsString() + "/client_api/v1";
        if (call.match("GET", api + "/configuration") != null) {
            authorize(call.query("authorizationFingerprint"));
            call.json(200, configuration(call, merchant));
        } else if (call.match("POST", api + "/paypal_hermes/create_payment_resource") != null) {
            JsonObject req = call.body().getAsJsonObject();
            call.json(201, createPayment(call, authorize(str(req, "authorizationFingerprint")), req));
        } else if (call.match("GET", "/checkoutnow") != null) {
            JsonObject payment = payment(call.query("token"));
            call.text(200, "text/html; charset=utf-8", "<html><body><h1>Pay " + str(payment, "amount") + " "
                    + str(payment, "currency") + " to " + str(payment, "brandName") + "</h1>"
                    + "<form method=\"post\" action=\"/checkoutnow\"><input type=\"hidden\" name=\"token\" value=\""
                    + str(payment, "id") + "\"><input name=\"email\"><button>Pay Now</button></form>"
                    + "<a href=\"" + str(payment, "cancelUrl") + "?token=" + str(payment, "id") + "\">Cancel</a></body></html>");
        } else if (call.match("POST", "/checkoutnow") != null) {
            Map<String, List<String>> form = call.form();
            JsonObject payment = payment(first(form, "token"));
            // Any buyer in "payPalBuyers" approves the payment by giving an email alone, in any
            // letter case and with no password, where PayPal makes the buyer sign in to their
            // account first.
            JsonObject buyer = buyer(first(form, "email"));
            if (buyer == null) throw new HttpError(401, "No PayPal account for " + first(form, "email"));
            if (!"CREATED".equals(str(payment, "state"))) throw new HttpError(409, "Payment " + str(payment, "id") + " is " + str(payment, "state"));
            store.update("payPalPayments", str(payment, "id"), p -> {
                p.addProperty("state", "APPROVED");
                p.addProperty("payerId", str(buyer, "payerId"));
            });
            call.redirect(str(payment, "returnUrl") + "?token=" + str(payment, "id") + "&PayerID=" + str(buyer, "payerId"));
        } else if (call.match("POST", api + "/payment_methods/paypal_accounts") != null) {
            JsonObject req = call.body().getAsJsonObject();
            String fingerprint = authorize(str(req, "authorizationFingerprint"));
            JsonObject account = req.getAsJsonObject("paypalAccount");
            call.json(201, tokenize(fingerprint, account.getAsJsonObject("response"), str(account, "correlationId")));
        }
    }

    private JsonObject configuration(Call call, JsonObject merchant) {
        JsonObject paypal = new JsonObject();
        paypal.addProperty("displayName", str(merchant, "displayName"));
        paypal.addProperty("environment", "offline");
        paypal.addProperty("currencyIsoCode", str(merchant, "currencyIsoCode"));
        paypal.addProperty("privacyUrl", str(merchant, "privacyUrl"));
        paypal.addProperty("userAgreementUrl", str(merchant, "userAgreementUrl"));
        JsonObject out = new JsonObject();
        out.addProperty("clientApiUrl", clientApiUrl(call, merchant));
        out.addProperty("environment", "development");
        out.addProperty("merchantId", str(merchant, "id"));
        out.add("challenges", new JsonArray());
        out.addProperty("paypalEnabled", merchant.get("payPalEnabled").getAsBoolean());
        out.add("paypal", paypal);
        out.add("analytics", new JsonObject());
        return out;
    }

    private JsonObject createPayment(Call call, String fingerprint, JsonObject req) {
        BigDecimal amount = amount(str(req, "amount"));
        if (amount == null || amount.signum() <= 0) throw new HttpError(422, "Amount must be a positive decimal");
        if (str(req, "currency_iso_code") == null || str(req, "return_url") == null || str(req, "cancel_url") == null) {
            throw new HttpError(422, "Currency, return URL and cancel URL are required");
        }
        if (req.has("line_items")) {
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement e : req.getAsJsonArray("line_items")) {
                JsonObject item = e.getAsJsonObject();
                BigDecimal line = amount(str(item, "unit_amount"));
                if (line == null) throw new HttpError(422, "Line item " + str(item, "name") + " has no unit amount");
                line = line.multiply(new BigDecimal(str(item, "quantity")));
                sum = "credit".equals(str(item, "kind")) ? sum.subtract(line) : sum.add(line);
            }
            if (sum.compareTo(amount) != 0) throw new HttpError(422, "Line items add up to " + sum + ", not " + amount);
        }
        JsonObject profile = req.has("experience_profile") ? req.getAsJsonObject("experience_profile") : new JsonObject();
        JsonObject payment = new JsonObject();
        payment.addProperty("id", store.newId("EC-"));
        payment.addProperty("authorizationFingerprint", fingerprint);
        payment.addProperty("amount", amount.toPlainString());
        payment.addProperty("currency", str(req, "currency_iso_code"));
        payment.addProperty("intent", str(req, "intent"));
        payment.addProperty("brandName", str(profile, "brand_name"));
        payment.addProperty("returnUrl", str(req, "return_url"));
        payment.addProperty("cancelUrl", str(req, "cancel_url"));
        JsonObject shipping = new JsonObject();
        for (String key : new String[] {"recipient_name", "line1", "line2", "city", "state", "postal_code", "country_code"}) {
            if (str(req, key) != null) shipping.addProperty(key, str(req, key));
        }
        payment.add("shippingAddress", shipping);
        payment.addProperty("state", "CREATED");
        String id = str(store.add("payPalPayments", payment), "id");
        JsonObject resource = new JsonObject();
        resource.addProperty("paymentToken", id);
        // The approval URL points back to this server over plain http, on whatever Host the call
        // came to, in place of PayPal's own https checkout site.
        resource.addProperty("redirectUrl", "http://" + call.header("Host") + "/checkoutnow?token=" + id);
        JsonObject out = new JsonObject();
        out.add("paymentResource", resource);
        return out;
    }

    private JsonObject tokenize(String fingerprint, JsonObject response, String correlationId) {
        String webUrl = response == null ? null : str(response, "webURL");
        if (webUrl == null) throw new HttpError(422, "No PayPal response to tokenize");
        Map<String, List<String>> query = new HashMap<>();
        String raw = URI.create(webUrl).getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.computeIfAbsent(kv[0], k -> new ArrayList<>()).add(kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        JsonObject payment = payment(first(query, "token"));
        if (!fingerprint.equals(str(payment, "authorizationFingerprint"))) throw new HttpError(403, "Payment " + str(payment, "id") + " belongs to another authorization");
        if (!"APPROVED".equals(str(payment, "state")) || !str(payment, "payerId").equals(first(query, "PayerID"))) {
            throw new HttpError(422, "Payment " + str(payment, "id") + " is not approved by " + first(query, "PayerID"));
        }
        JsonObject buyer = null;
        for (JsonElement e : store.get("payPalBuyers").getAsJsonArray()) {
            if (str(payment, "payerId").equals(str(e.getAsJsonObject(), "payerId"))) buyer = e.getAsJsonObject();
        }
        store.update("payPalPayments", str(payment, "id"), p -> p.addProperty("state", "TOKENIZED"));
        JsonObject nonce = new JsonObject();
        // The nonce is a random UUID that stays spendable until consumeNonce marks it used, unlike
        // Braintree's nonces, which also expire after three hours.
        nonce.addProperty("id", UUID.randomUUID().toString());
        nonce.addProperty("paymentId", str(payment, "id"));
        nonce.addProperty("amount", str(payment, "amount"));
        nonce.addProperty("consumed", false);
        store.add("payPalNonces", nonce);
        JsonObject payerInfo = new JsonObject();
        for (String key : new String[] {"email", "firstName", "lastName", "payerId"}) payerInfo.addProperty(key, str(buyer, key));
        JsonObject shipping = payment.getAsJsonObject("shippingAddress");
        JsonObject address = new JsonObject();
        address.addProperty("recipientName", str(shipping, "recipient_name"));
        address.addProperty("line1", str(shipping, "line1"));
        address.addProperty("city", str(shipping, "city"));
        address.addProperty("postalCode", str(shipping, "postal_code"));
        address.addProperty("countryCode", str(shipping, "country_code"));
        payerInfo.add("shippingAddress", address);
        JsonObject details = new JsonObject();
        details.addProperty("email", str(buyer, "email"));
        details.addProperty("correlationId", correlationId);
        details.add("payerInfo", payerInfo);
        JsonObject account = new JsonObject();
        account.addProperty("type", "PayPalAccount");
        account.addProperty("nonce", str(nonce, "id"));
        account.addProperty("description", "PayPal");
        account.addProperty("consumed", false);
        account.add("details", details);
        JsonArray accounts = new JsonArray();
        accounts.add(account);
        JsonObject out = new JsonObject();
        out.add("paypalAccounts", accounts);
        return out;
    }

    /** The fingerprint when the gateway issued it, else 401. */
    private String authorize(String fingerprint) {
        if (fingerprint == null || store.find("braintreeAuthorizations", fingerprint) == null) {
            throw new HttpError(401, "Authentication credentials are invalid");
        }
        return fingerprint;
    }

    private JsonObject payment(String token) {
        JsonObject payment = token == null ? null : store.find("payPalPayments", token);
        if (payment == null) throw new HttpError(404, "No PayPal payment " + token);
        return payment;
    }

    private JsonObject buyer(String email) {
        for (JsonElement e : store.get("payPalBuyers").getAsJsonArray()) {
            if (email != null && email.equalsIgnoreCase(str(e.getAsJsonObject(), "email"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String clientApiUrl(Call call, JsonObject merchant) {
        return "http://" + call.header("Host") + "/merchants/" + merchant.get("id").getAsString() + "/client_api";
    }

    private static BigDecimal amount(String s) {
        try { return s == null ? null : new BigDecimal(s); }
        catch (NumberFormatException e) { return null; }
    }

    private static String first(Map<String, List<String>> params, String key) {
        List<String> values = params.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
