// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * ReorderService: POST /kong/consumer/me/orders/{tenant}/{orderId}/newbasket copies a past order's lines into
 * a new basket (stored in "baskets" as BasketHandler keeps them) with the same restaurant and service type.
 * Lines whose product the restaurant's menu no longer has are left out and named in unavailableProductIds;
 * when none is left the answer is 400 "NoAvailableProducts". An order not yet paid answers 400
 * "PaymentIssue"; the caller is found as in OrderOrchestratorHandler (unknown token 401, a client token is
 * anonymous, other's order 404).
 */
public final class ReorderHandler extends Handler {
    public ReorderHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/kong/consumer/me/orders"); }

    @Override
    public void handle(Call call) throws IOException {
        Map<String, String> p = call.match("POST", "/kong/consumer/me/orders/{tenant}/{orderId}/newbasket");
        if (p == null) return;
        String consumer = null;
        if (call.header("Authorization") != null && Accounts.clientOfToken(call.bearerToken()) == null) {
            String token = call.bearerToken();
            JsonObject account = token == null ? null : store.accountForToken(token);
            if (account == null) { call.error(401, "Unknown token"); return; }
            consumer = OrderOrchestratorHandler.str(account, "id");
        }
        JsonObject order = store.find("orders", p.get("orderId"));
        if (order == null || !Objects.equals(consumer, OrderOrchestratorHandler.str(order, "consumerId"))) {
            call.error(404, "No order " + p.get("orderId"));
            return;
        }
        if ("AWAITING_PAYMENT".equals(OrderOrchestratorHandler.str(order, "status"))) { call.error(400, "PaymentIssue"); return; }
        JsonObject restaurant = store.find("restaurants", OrderOrchestratorHandler.str(order, "restaurantId"));
        if (restaurant == null) { call.error(404, "No restaurant " + OrderOrchestratorHandler.str(order, "restaurantId")); return; }

        JsonObject basket = new JsonObject();
        basket.addProperty("id", store.newId("basket-"));
        basket.addProperty("createDate", Instant.now().toString());
        basket.addProperty("restaurantId", OrderOrchestratorHandler.str(restaurant, "id"));
        basket.addProperty("menuGroupId", OrderOrchestratorHandler.str(restaurant, "id"));
        String serviceType = OrderOrchestratorHandler.isDelivery(order) ? "Delivery" : "Collection";
        basket.addProperty("serviceType", serviceType.toLowerCase(java.util.Locale.ROOT));
        JsonArray unavailable = new JsonArray();
        int copied = 0;
        for (String kind : new String[] {"products", "deals"}) {
            JsonArray lines = new JsonArray();
            JsonElement stored = order.get(kind);
            for (JsonElement e : stored != null && stored.isJsonArray() ? stored.getAsJsonArray() : new JsonArray()) {
                JsonObject line = e.getAsJsonObject().deepCopy();
                String productId = OrderOrchestratorHandler.str(line, "productId");
                if (OrderOrchestratorHandler.menuItem(restaurant, productId) == null) { unavailable.add(productId); continue; }
                line.addProperty("basketProductId", store.newId("bp-"));
                lines.add(line);
                copied++;
            }
            basket.add(kind, lines);
        }
        if (copied == 0) { call.error(400, "NoAvailableProducts"); return; }
        store.add("baskets", basket);
        JsonObject out = new JsonObject();
        out.addProperty("basketId", OrderOrchestratorHandler.str(basket, "id"));
        out.addProperty("menuId", OrderOrchestratorHandler.str(restaurant, "id"));
        out.addProperty("serviceType", serviceType);
        out.add("unavailableProductIds", unavailable);
        call.json(200, out);
    }
}
