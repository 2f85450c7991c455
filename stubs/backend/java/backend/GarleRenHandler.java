// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.text.NumberFormat;
import java.time.ZonedDateTime;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * KongGarleRenApi (contact-help API, "CHAPI"), under the help centre base URL /help/:
 * GET /help/customisation/{countryCode} starts a help session with the top-level contact actions and, when an
 * orderId is given, the order's in the personalisation's orderActions (its help flows; a notice from data.json
 * "helpModals" for an order whose status it lists, as an OpenModal action and its step in the personalisation's
 * modals; a call to the order's restaurant when its record has a phoneNumber, as the personalisation's
 * callRestaurantAction, which the help centre lists first, and for order details, which list only the orderActions,
 * among those);
 * GET /help/articles/{countryCode}/{articleId}
 * answers the actions offered under a help article (data.json "helpArticles"; a refund or missing
 * article adds its flow); GET or POST /help/flows/{flow}/{step} answers that step of a flow from
 * data.json "helpFlows" (the first step is "start"; with an orderId, for that order: see forOrder; each step can be closed
 * by its closeButton, as the help-modal step); POST /help/support-requests/{tenant} files an
 * email support request for a signed-in customer (bearer token) and answers 201.
 * A flow run for an order is a help request in "helpRequests" (orderId, flow), made at its first step, whose id the
 * flow's links carry on ("helpRequestId"); what each step posts (chosen items, text, an option's data) is kept on it.
 */
public final class GarleRenHandler extends Handler {
    /** The locale of an order's tenant, in which its prices are shown (Italy's, the start's, for an order without one). */
    private static final Map<String, Locale> LOCALES = Map.of("uk", Locale.UK, "ie", new Locale("en", "IE"), "it", Locale.ITALY,
            "es", new Locale("es", "ES"), "au", new Locale("en", "AU"), "nz", new Locale("en", "NZ"));

    public GarleRenHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() {
        return List.of("/help/customisation", "/help/articles", "/help/flows", "/help/support-requests");
    }

    @Override
    public void handle(Call call) throws IOException {
        Map<String, String> p;
        if ((p = call.match("GET", "/help/customisation/{countryCode}")) != null) {
            call.json(200, customisation(p.get("countryCode"), call.query("orderId"), call.query("requestContext"), flowActions(call.query("orderId")), new JsonArray()));
        } else if ((p = call.match("GET", "/help/articles/{countryCode}/{articleId}")) != null) {
            JsonObject article = article(p.get("articleId"));
            if (article == null) throw new HttpError(404, "No help article " + p.get("articleId"));
            JsonArray actions = new JsonArray();
            String labels = article.has("labels") ? article.get("labels").toString() : "";
            if (labels.contains("missing")) actions.add(action("flow-missing", "Report missing items", "ChapiGet", "Primary", flowUrl("missing-items", "start", call.query("orderId"))));
            if (labels.contains("late")) actions.add(action("flow-late", "My order is late", "ChapiGet", "Primary", flowUrl("late-order", "start", call.query("orderId"))));
            call.json(200, customisation(p.get("countryCode"), call.query("orderId"), "Article", new JsonArray(), actions));
        } else if ((p = call.match("GET", "/help/flows/{flow}")) != null) {
            call.json(200, step(p.get("flow"), "start", call));
        } else if ((p = call.match("GET", "/help/flows/{flow}/{step}")) != null || (p = call.match("POST", "/help/flows/{flow}/{step}")) != null) {
            call.json(200, step(p.get("flow"), p.get("step"), call));
        } else if ((p = call.match("POST", "/help/support-requests/{tenant}")) != null) {
            String token = call.bearerToken();
            JsonObject account = token == null ? null : store.accountForToken(token);
            if (account == null) throw new HttpError(401, "Sign in to contact support");
            JsonElement body = call.body();
            if (!body.isJsonObject() || !body.getAsJsonObject().has("body") || body.getAsJsonObject().get("body").getAsString().isBlank()) {
                throw new HttpError(400, "A support request needs a body");
            }
            JsonObject request = body.getAsJsonObject().deepCopy();
            request.addProperty("tenant", p.get("tenant"));
            request.add("accountId", account.get("id"));
            call.json(201, store.add("supportRequests", request));
        }
    }

    private JsonObject article(String articleId) {
        for (JsonElement e : store.collection("helpArticles")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("articleId").getAsString().equals(articleId)) return a;
        }
        return null;
    }

    private static String flowUrl(String flow, String step, String orderId) {
        return "flows/" + flow + "/" + step + (orderId == null || orderId.isEmpty() ? "" : "?orderId=" + orderId);
    }

    /** One action for each help flow in the data, for the given order (or none), then the call to its restaurant. */
    private JsonArray flowActions(String orderId) {
        JsonArray actions = new JsonArray();
        if (orderId == null || orderId.isEmpty()) return actions;
        for (JsonElement e : store.collection("helpFlows")) {
            JsonObject flow = e.getAsJsonObject();
            String id = flow.get("id").getAsString();
            actions.add(action("flow-" + id, flow.get("title").getAsString(), "ChapiGet", "Option", flowUrl(id, "start", orderId)));
        }
        for (JsonElement e : modals(orderId)) {
            JsonObject modal = e.getAsJsonObject();
            actions.add(action("modal-" + modal.get("id").getAsString(), modal.get("title").getAsString(), "OpenModal", "Option", modal.get("id").getAsString()));
        }
        JsonObject call = callRestaurant(orderId);
        if (call != null) actions.add(call);
        return actions;
    }

    /** The notices of data.json "helpModals" whose orderStatuses hold the given order's status (none for an unknown order). */
    private JsonArray modals(String orderId) {
        JsonArray modals = new JsonArray();
        JsonObject order = orderId == null || orderId.isEmpty() ? null : store.find("orders", orderId);
        JsonElement status = order == null ? null : order.get("status");
        if (status == null || status.isJsonNull()) return modals;
        for (JsonElement e : store.collection("helpModals")) {
            if (e.getAsJsonObject().getAsJsonArray("orderStatuses").contains(status)) modals.add(e);
        }
        return modals;
    }

    /** A call to the phone number of the order's restaurant; null for an unknown order or a restaurant without one. */
    private JsonObject callRestaurant(String orderId) {
        JsonObject order = orderId == null ? null : store.find("orders", orderId);
        JsonElement restaurantId = order == null ? null : order.get("restaurantId");
        JsonObject restaurant = restaurantId == null || restaurantId.isJsonNull() ? null : store.find("restaurants", restaurantId.getAsString());
        JsonElement phone = restaurant == null ? null : restaurant.get("phoneNumber");
        if (phone == null || phone.isJsonNull() || phone.getAsString().isEmpty()) return null;
        return action("call-restaurant", "Call the restaurant", "Call", "Option", phone.getAsString());
    }

    /** The order's actions (its flows and call) in the personalisation, and the top-level contact actions after the given first ones. */
    private JsonObject customisation(String countryCode, String orderId, String origin, JsonArray orderActions, JsonArray firstActions) {
        JsonObject config = new JsonObject();
        config.addProperty("personalisedHelpEnabled", true);
        config.addProperty("showTransferButtonOnChatbot", true);
        JsonObject personalisation = new JsonObject();
        JsonArray listed = new JsonArray();
        for (JsonElement a : orderActions) {
            boolean call = "call-restaurant".equals(a.getAsJsonObject().get("id").getAsString());
            if (call) personalisation.add("callRestaurantAction", a.deepCopy());
            if (!call || "OrderDetails".equals(origin)) listed.add(a);
        }
        personalisation.add("orderActions", listed);
        JsonObject modals = new JsonObject();
        for (JsonElement m : modals(orderId)) modals.add(m.getAsJsonObject().get("id").getAsString(), m.getAsJsonObject().get("step"));
        personalisation.add("modals", modals);
        JsonObject dataLayer = new JsonObject();
        dataLayer.addProperty("country", countryCode);
        dataLayer.addProperty("orderId", orderId);
        dataLayer.addProperty("requestContext", origin);
        JsonArray top = firstActions.deepCopy();
        top.add(action("faq", "Browse help topics", "Faq", "Secondary", ""));
        top.add(action("bot", "Chat with our help bot", "Chatbot", "Secondary", "free_text"));
        top.add(action("chat", "Chat with an agent", "LiveChat", "Secondary", "Help centre"));
        top.add(action("mail", "Email us", "Email", "TextOnly", ""));
        JsonObject c = new JsonObject();
        c.addProperty("helpSessionId", store.newId("help-session-"));
        c.add("config", config);
        c.add("personalisation", personalisation);
        c.add("dataLayer", dataLayer);
        c.add("experimentEvents", new JsonArray());
        c.add("topLevelActions", top);
        c.add("immediateAction", null);
        return c;
    }

    private JsonObject step(String flowId, String stepId, Call call) throws IOException {
        JsonObject flow = store.find("helpFlows", flowId);
        if (flow == null) throw new HttpError(404, "No help flow " + flowId);
        JsonObject steps = flow.getAsJsonObject("steps");
        if (!steps.has(stepId)) throw new HttpError(404, "No step " + stepId + " in help flow " + flowId);
        JsonObject step = steps.getAsJsonObject(stepId).deepCopy();
        step.addProperty("id", flowId + "/" + stepId);
        step.getAsJsonObject("data").add("closeButton", action("close", "Close", "CloseModal", "CloseButton", ""));
        String orderId = call.query("orderId");
        JsonObject order = orderId == null || orderId.isEmpty() ? null : store.find("orders", orderId);
        if (order != null) forOrder(step.getAsJsonObject("data"), order, helpRequest(call, flowId, orderId));
        JsonObject response = new JsonObject();
        response.add("stepResponse", step);
        response.add("orderUpdate", null);
        response.add("modals", new JsonObject());
        return response;
    }

    /** The help request that the step's link names (a new one for a flow's first step), with what the step posted kept on it. */
    private JsonObject helpRequest(Call call, String flowId, String orderId) throws IOException {
        JsonObject request = call.query("helpRequestId") == null ? null : store.find("helpRequests", call.query("helpRequestId"));
        if (request == null) {
            request = new JsonObject();
            request.addProperty("orderId", orderId);
            request.addProperty("flow", flowId);
            request = store.add("helpRequests", request);
        }
        JsonElement posted = "POST".equals(call.method()) ? call.body() : null;
        if (posted == null || !posted.isJsonObject()) return request;
        return store.update("helpRequests", request.get("id").getAsString(), r -> posted.getAsJsonObject().entrySet().forEach(e -> r.add(e.getKey(), e.getValue())));
    }

    /**
     * A step served for an order: its flow links carry the order and the help request on, a "dueDate" is the order's due
     * time and a "newDueDate" 15 minutes after it, an item selection's "items" are the order's lines (menu name and the
     * line's price) and a "refundAmount" the total of the lines chosen on the help request, in the order's currency.
     */
    private void forOrder(JsonObject data, JsonObject order, JsonObject request) {
        for (String key : new String[] {"actions", "issueOptionActions"}) {
            if (!data.has(key)) continue;
            for (JsonElement e : data.getAsJsonArray(key)) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("type").getAsString().startsWith("Chapi")) {
                    a.addProperty("action", a.get("action").getAsString() + "?orderId=" + order.get("id").getAsString() + "&helpRequestId=" + request.get("id").getAsString());
                }
            }
        }
        JsonElement due = order.get("dueDate");
        if (due != null && !due.isJsonNull()) {
            if (data.has("dueDate")) data.add("dueDate", due);
            if (data.has("newDueDate")) data.addProperty("newDueDate", ZonedDateTime.parse(due.getAsString()).plusMinutes(15).toString());
        }
        if (!order.has("products")) return;
        JsonObject restaurant = order.has("restaurantId") ? store.find("restaurants", order.get("restaurantId").getAsString()) : null;
        NumberFormat money = NumberFormat.getCurrencyInstance(LOCALES.getOrDefault(String.valueOf(OrderOrchestratorHandler.str(order, "tenant")), Locale.ITALY));
        Set<String> chosen = new HashSet<>();
        if (request.has("items")) for (JsonElement c : request.getAsJsonArray("items")) chosen.add(c.getAsJsonObject().get("id").getAsString());
        JsonArray items = new JsonArray();
        double refund = 0;
        for (JsonElement e : order.getAsJsonArray("products")) {
            JsonObject line = e.getAsJsonObject();
            String productId = line.get("productId").getAsString();
            JsonObject menuItem = restaurant == null ? null : OrderOrchestratorHandler.menuItem(restaurant, productId);
            double price = menuItem == null ? 0 : BasketHandler.unitPrice(menuItem, line) * (line.has("quantity") ? line.get("quantity").getAsInt() : 1);
            if (chosen.contains(productId)) refund += price;
            JsonObject item = new JsonObject();
            item.addProperty("id", productId);
            item.addProperty("name", menuItem == null ? productId : menuItem.get("name").getAsString());
            item.addProperty("price", menuItem == null ? "" : money.format(price));
            item.addProperty("requireAdditionalContext", false);
            item.add("extraDetail", menuItem == null ? null : menuItem.get("description"));
            items.add(item);
        }
        if (data.has("items")) data.add("items", items);
        if (data.has("refundAmount")) data.addProperty("refundAmount", money.format(refund));
    }

    private static JsonObject action(String id, String title, String type, String buttonType, String action) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("title", title);
        a.addProperty("type", type);
        a.addProperty("buttonType", buttonType);
        a.addProperty("value", "");
        a.addProperty("action", action);
        return a;
    }
}
