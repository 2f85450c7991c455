// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.time.Instant;
import java.util.List;
import java.util.Map;

/**
 * BasketService: POST /basket creates a basket for a restaurant (by seo name) from product and deal
 * lines, PUT /basket/{basket_id} adds, updates and removes lines and switches the service type,
 * GET /basket/{basket_id} reads it. Prices come from the restaurant's menu in data.json; the answer
 * is the basket with its lines, delivery charge (by the restaurant's fee bands), service charge
 * and totals, and prompts: spend more below the minimum order, offline lines as invalid, age-restricted lines
 * (a menu item's "restriction", e.g. "Alcohol") as restrictions, and a restaurant's free-item offer ("freeItemOffer")
 * as item discounts once unlocked and unclaimed (see freeItemLine), and a restaurant's "percentOffer" as the restaurant
 * offer taken off the total once its minimum spend is reached, else as the offer prompt, and a restaurant's
 * "categoryOffer" as a category offer taken off the lines of its category; a basket of only items sold
 * beside another (a menu item's "requiresOther") asks for a main item ("RequiresOther"). Unknown products answer 400
 * "AllProductsUpdateFailed" with an inner "OrderItemNotFound"; lines added or changed while the restaurant takes no
 * orders (marked offline, "isOpen" false) 400 "AllProductsUpdateFailed"
 * with an inner "OrderItemNotUpdated" a line; unknown restaurants 400 "InvalidCreateBasketRequest", unknown
 * baskets 404. A new delivery basket whose order details name no place (a blank postcode and no coordinates)
 * answers 400 "InvalidLocation", and one to a place outside the restaurant's delivery area (the search's rule,
 * HomeContentHandler.deliversTo, on the point when one is given, as the menu decides) 400 "RestaurantDoesNotDeliverToLocation".
 */
public final class BasketHandler extends Handler {
    public BasketHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/basket"); }

    @Override
    public void handle(Call call) throws IOException {
        Map<String, String> p;
        if (call.match("POST", "/basket") != null) {
            JsonObject req = call.body().getAsJsonObject();
            JsonObject restaurant = restaurantBySeoName(str(req, "RestaurantSeoName"));
            if (restaurant == null) { basketError(call, "InvalidCreateBasketRequest", null); return; }
            if (refusesLines(call, restaurant, req.get("Products"), req.get("Deals"))) return;
            JsonObject location = obj(req, "OrderDetails") == null ? null : obj(obj(req, "OrderDetails"), "Location");
            if ("delivery".equalsIgnoreCase(str(req, "ServiceType")) && obj(req, "OrderDetails") != null
                    && str(location, "ZipCode").isBlank() && (location == null || obj(location, "GeoLocation") == null)) {
                basketError(call, "InvalidLocation", null); return;
            }
            JsonObject point = location == null ? null : obj(location, "GeoLocation");
            if ("delivery".equalsIgnoreCase(str(req, "ServiceType")) && location != null && (!str(location, "ZipCode").isBlank() || point != null)
                    && !HomeContentHandler.deliversTo(restaurant, point != null || str(location, "ZipCode").isBlank() ? null : str(location, "ZipCode"), str(point, point != null && point.has("latitude") ? "latitude" : "Latitude"), str(point, point != null && point.has("longitude") ? "longitude" : "Longitude"))) {
                basketError(call, "RestaurantDoesNotDeliverToLocation", null); return;
            }
            JsonObject basket = new JsonObject();
            basket.addProperty("id", store.newId("basket-"));
            basket.addProperty("createDate", Instant.now().toString());
            basket.addProperty("restaurantId", restaurant.get("id").getAsString());
            basket.addProperty("menuGroupId", str(req, "MenuGroupId"));
            basket.addProperty("serviceType", str(req, "ServiceType"));
            basket.add("products", new JsonArray());
            basket.add("deals", new JsonArray());
            String missing = addLines(basket, restaurant, req.get("Products"), "products")
                    + addLines(basket, restaurant, req.get("Deals"), "deals");
            if (!missing.isEmpty()) { basketError(call, "AllProductsUpdateFailed", "OrderItemNotFound"); return; }
            call.json(200, toResponse(store.add("baskets", basket), restaurant));
        } else if ((p = call.match("GET", "/basket/{basket_id}")) != null) {
            JsonObject basket = store.find("baskets", p.get("basket_id"));
            if (basket == null) { call.error(404, "No basket " + p.get("basket_id")); return; }
            call.json(200, toResponse(basket, restaurantById(basket.get("restaurantId").getAsString())));
        } else if ((p = call.match("PUT", "/basket/{basket_id}")) != null) {
            JsonObject found = store.find("baskets", p.get("basket_id"));
            if (found == null) { call.error(404, "No basket " + p.get("basket_id")); return; }
            JsonObject req = call.body().getAsJsonObject();
            JsonObject restaurant = restaurantById(found.get("restaurantId").getAsString());
            JsonObject basket = found.deepCopy();
            JsonObject productActions = obj(req, "Product"), dealActions = obj(req, "Deal");
            if (refusesLines(call, restaurant, changedLines(productActions), changedLines(dealActions))) return;
            JsonObject serviceType = obj(req, "SelectedServiceType");
            if (serviceType != null) basket.addProperty("serviceType", str(serviceType, "Value"));
            String missing = "";
            for (String[] kind : new String[][] {{"Product", "products"}, {"Deal", "deals"}}) {
                JsonObject actions = obj(req, kind[0]);
                if (actions == null) continue;
                JsonArray lines = basket.getAsJsonArray(kind[1]);
                for (JsonElement r : arr(actions, "Removed")) {
                    String id = str(r.getAsJsonObject(), "BasketProductId");
                    for (int i = lines.size() - 1; i >= 0; i--) {
                        if (id.equals(str(lines.get(i).getAsJsonObject(), "basketProductId"))) lines.remove(i);
                    }
                }
                for (JsonElement u : arr(actions, "Updated")) {
                    JsonObject update = u.getAsJsonObject();
                    JsonObject line = null;
                    for (JsonElement l : lines) {
                        if (str(update, "BasketProductId").equals(str(l.getAsJsonObject(), "basketProductId"))) line = l.getAsJsonObject();
                    }
                    if (line == null) { missing += "x"; continue; }
                    JsonElement q = update.get("Quantity");
                    line.addProperty("quantity", q.isJsonObject() ? q.getAsJsonObject().get("Total").getAsInt() : q.getAsInt());
                    if (update.has("ModifierGroups")) line.add("modifierGroups", update.get("ModifierGroups"));
                }
                missing += addLines(basket, restaurant, actions.get("Added"), kind[1]);
            }
            if (!missing.isEmpty()) { basketError(call, "AllProductsUpdateFailed", "OrderItemNotFound"); return; }
            store.update("baskets", basket.get("id").getAsString(), stored -> {
                for (String key : basket.keySet()) stored.add(key, basket.get(key));
            });
            call.json(200, toResponse(basket, restaurant));
        }
    }

    /**
     * Whether the restaurant takes orders now: not marked offline (its schedule runs the whole day, every
     * day, as the menu's schedules say).
     */
    static boolean takesOrders(JsonObject restaurant) {
        return restaurant.get("isOpen").getAsBoolean();
    }

    /** The lines an update adds or changes ("Added", "Updated"); removed lines are not refused. */
    private static JsonArray changedLines(JsonObject actions) {
        JsonArray lines = new JsonArray();
        if (actions != null) { lines.addAll(arr(actions, "Added")); lines.addAll(arr(actions, "Updated")); }
        return lines;
    }

    /**
     * Answers 400 "AllProductsUpdateFailed" (one inner "OrderItemNotUpdated" a line) when lines are added
     * or changed while the restaurant takes no orders; true when it answered.
     */
    private static boolean refusesLines(Call call, JsonObject restaurant, JsonElement products, JsonElement deals) throws IOException {
        int lines = (products != null && products.isJsonArray() ? products.getAsJsonArray().size() : 0)
                + (deals != null && deals.isJsonArray() ? deals.getAsJsonArray().size() : 0);
        if (lines == 0 || takesOrders(restaurant)) return false;
        JsonObject body = new JsonObject();
        body.addProperty("ErrorType", "AllProductsUpdateFailed");
        body.addProperty("Message", restaurant.get("name").getAsString() + " is not taking orders");
        JsonArray inner = new JsonArray();
        for (int i = 0; i < lines; i++) {
            JsonObject e = new JsonObject();
            e.addProperty("ErrorType", "OrderItemNotUpdated");
            e.addProperty("Message", "OrderItemNotUpdated");
            inner.add(e);
        }
        body.add("InnerErrors", inner);
        call.json(400, body);
        return true;
    }

    /** Appends one line per requested product; returns one "x" per product the menu lacks. */
    private String addLines(JsonObject basket, JsonObject restaurant, JsonElement requested, String kind) {
        if (requested == null || !requested.isJsonArray()) return "";
        StringBuilder missing = new StringBuilder();
        for (JsonElement e : requested.getAsJsonArray()) {
            JsonObject line = e.getAsJsonObject();
            JsonObject item = menuItem(restaurant, str(line, "ProductId"));
            if (item == null) { missing.append('x'); continue; }
            JsonObject stored = new JsonObject();
            stored.addProperty("basketProductId", store.newId("bp-"));
            stored.addProperty("productId", str(line, "ProductId"));
            stored.addProperty("quantity", line.has("Quantity") ? line.get("Quantity").getAsInt() : 1);
            stored.add("modifierGroups", line.has("ModifierGroups") ? line.get("ModifierGroups") : new JsonArray());
            stored.add("dealGroups", line.has("DealGroups") ? line.get("DealGroups") : new JsonArray());
            basket.getAsJsonArray(kind).add(stored);
        }
        return missing.toString();
    }

    private JsonObject toResponse(JsonObject basket, JsonObject restaurant) {
        JsonArray products = new JsonArray(), deals = new JsonArray();
        double itemsTotal = 0, categoryTotal = 0;
        String freeLine = freeItemLine(basket, restaurant);
        JsonObject categoryOffer = obj(restaurant, "categoryOffer");
        for (String kind : new String[] {"products", "deals"}) {
            for (JsonElement e : basket.getAsJsonArray(kind)) {
                JsonObject line = e.getAsJsonObject();
                JsonObject item = menuItem(restaurant, str(line, "productId"));
                int quantity = line.get("quantity").getAsInt();
                double total = Math.round(unitPrice(item, line) * quantity * 100) / 100.0;
                if (str(line, "basketProductId").equals(freeLine)) total = Math.round((total - item.get("price").getAsDouble()) * 100) / 100.0;
                itemsTotal += total;
                if (categoryOffer != null && str(categoryOffer, "categoryId").equals(item.get("categoryId").getAsString())) categoryTotal += total;
                JsonObject out = new JsonObject();
                JsonArray ids = new JsonArray();
                ids.add(str(line, "basketProductId"));
                out.add("BasketProductIds", ids);
                out.addProperty("ProductId", str(line, "productId"));
                out.addProperty("Name", item.get("name").getAsString());
                out.add("Variation", JsonNull.INSTANCE);
                out.addProperty("Quantity", quantity);
                out.addProperty("TotalPrice", total);
                out.addProperty("CategoryId", item.get("categoryId").getAsString());
                if (kind.equals("products")) {
                    out.add("ModifierGroups", modifierGroups(item, line.getAsJsonArray("modifierGroups")));
                    out.add("RemovedIngredients", new JsonArray());
                    products.add(out);
                } else {
                    out.add("DealGroups", line.get("dealGroups"));
                    deals.add(out);
                }
            }
        }
        itemsTotal = Math.round(itemsTotal * 100) / 100.0;
        boolean delivery = "delivery".equalsIgnoreCase(str(basket, "serviceType"));
        double deliveryCharge = delivery ? deliveryFee(restaurant, itemsTotal) : 0.0;
        JsonArray adjustments = new JsonArray();
        double serviceCharge = restaurant.has("serviceCharge") && itemsTotal > 0 ? restaurant.get("serviceCharge").getAsDouble() : 0.0;
        if (serviceCharge > 0) {
            JsonObject fee = new JsonObject();
            fee.addProperty("Name", "Service charge");
            fee.addProperty("Adjustment", serviceCharge);
            fee.addProperty("Description", "Service charge");
            adjustments.add(fee);
        }
        // A restaurant's percent offer ("percentOffer" with "percent" and "minimumSpend"): once the items reach the
        // minimum spend that share of them comes off the total as the restaurant offer; below it the basket names
        // the offer and what it takes.
        JsonObject percentOffer = obj(restaurant, "percentOffer");
        JsonArray restaurantOffers = new JsonArray(), offers = new JsonArray();
        double discount = 0.0;
        if (percentOffer != null && itemsTotal > 0) {
            double percent = percentOffer.get("percent").getAsDouble();
            double qualifying = percentOffer.get("minimumSpend").getAsDouble();
            JsonObject offer = new JsonObject();
            offer.addProperty("OfferType", "Percent");
            offer.addProperty("DiscountValue", percent);
            if (itemsTotal >= qualifying) {
                discount = Math.round(itemsTotal * percent) / 100.0;
                offer.addProperty("DiscountApplied", discount);
                restaurantOffers.add(offer);
            } else {
                offer.addProperty("QualifyingValue", qualifying);
                offers.add(offer);
            }
        }
        // A restaurant's category offer ("categoryOffer" with "categoryId" and "percent"): that share of the lines of
        // the category comes off the total.
        JsonArray categoryOffers = new JsonArray();
        if (categoryOffer != null && categoryTotal > 0) {
            double off = Math.round(categoryTotal * categoryOffer.get("percent").getAsDouble()) / 100.0;
            JsonObject applied = new JsonObject();
            applied.addProperty("DiscountValue", off);
            categoryOffers.add(applied);
            discount += off;
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("ItemsTotal", itemsTotal);
        totals.addProperty("SubTotal", itemsTotal);
        totals.addProperty("Total", Math.round((itemsTotal + deliveryCharge + serviceCharge - discount) * 100) / 100.0);
        JsonObject summary = new JsonObject();
        summary.add("Products", products);
        summary.add("Adjustments", adjustments);
        summary.add("Deals", deals);
        summary.add("CategoryOffers", categoryOffers);
        summary.add("RestaurantOffers", restaurantOffers);
        summary.addProperty("DeliveryCharge", deliveryCharge);
        summary.add("BasketTotals", totals);
        summary.add("Prompts", prompts(restaurant, basket, delivery, itemsTotal));
        summary.getAsJsonObject("Prompts").add("Offers", offers);
        if (discount > 0) {
            JsonObject applied = new JsonObject();
            applied.addProperty("Amount", discount);
            summary.getAsJsonObject("Prompts").add("DiscountApplied", applied);
        }
        if ("".equals(freeLine)) summary.getAsJsonObject("Prompts").add("ItemDiscounts", itemDiscounts(obj(restaurant, "freeItemOffer")));
        JsonObject out = new JsonObject();
        out.addProperty("BasketId", str(basket, "id"));
        out.addProperty("CreateDate", str(basket, "createDate"));
        out.addProperty("RestaurantSeoName", restaurant.get("seoName").getAsString());
        out.addProperty("RestaurantId", Long.parseLong(restaurant.get("id").getAsString()));
        out.addProperty("MenuGroupId", str(basket, "menuGroupId"));
        out.addProperty("ServiceType", str(basket, "serviceType"));
        out.add("BasketSummary", summary);
        boolean open = takesOrders(restaurant);
        out.addProperty("IsOrderable", open && !(delivery && itemsTotal < restaurant.get("minimumOrder").getAsDouble()));
        return out;
    }

    /**
     * The delivery fee for an items total: the band with the highest minimum the total reaches
     * (restaurant "deliveryFeeBands"), else the restaurant's flat "deliveryCost".
     */
    static double deliveryFee(JsonObject restaurant, double itemsTotal) {
        double fee = restaurant.get("deliveryCost").getAsDouble();
        if (!restaurant.has("deliveryFeeBands")) return fee;
        double reached = -1;
        for (JsonElement b : restaurant.getAsJsonArray("deliveryFeeBands")) {
            double minimum = b.getAsJsonObject().get("minimumAmount").getAsDouble();
            if (itemsTotal >= minimum && minimum > reached) {
                reached = minimum;
                fee = b.getAsJsonObject().get("fee").getAsDouble();
            }
        }
        return fee;
    }

    /**
     * Spend-more when a delivery basket is below the minimum order, the lines whose menu item is
     * offline as invalid products.
     */
    private static JsonObject prompts(JsonObject restaurant, JsonObject basket, boolean delivery, double itemsTotal) {
        JsonObject prompts = new JsonObject();
        double shortfall = Math.round((restaurant.get("minimumOrder").getAsDouble() - itemsTotal) * 100) / 100.0;
        if (delivery && shortfall > 0) {
            JsonObject spendMore = new JsonObject();
            spendMore.addProperty("ToSpend", shortfall);
            prompts.add("SpendMore", spendMore);
        } else {
            prompts.add("SpendMore", JsonNull.INSTANCE);
        }
        prompts.add("DiscountApplied", JsonNull.INSTANCE);
        prompts.add("Offers", new JsonArray());
        JsonArray invalid = new JsonArray();
        for (String kind : new String[] {"products", "deals"}) {
            for (JsonElement e : basket.getAsJsonArray(kind)) {
                JsonObject item = menuItem(restaurant, str(e.getAsJsonObject(), "productId"));
                if (item != null && item.has("isOffline") && item.get("isOffline").getAsBoolean()) {
                    JsonObject p = new JsonObject();
                    p.addProperty("ProductId", item.get("id").getAsString());
                    invalid.add(p);
                }
            }
        }
        prompts.add("InvalidProducts", invalid);
        prompts.add("OfflineProducts", new JsonArray());
        prompts.addProperty("RequiresOther", requiresOther(restaurant, basket));
        prompts.addProperty("RefreshMenu", false);
        prompts.add("Restrictions", restrictions(restaurant, basket));
        prompts.add("ItemDiscounts", new JsonArray());
        return prompts;
    }

    /**
     * Whether the basket still needs a main item: it has lines and each is of a menu item sold only beside another
     * (an item's "requiresOther", e.g. a dip or a drink).
     */
    static boolean requiresOther(JsonObject restaurant, JsonObject basket) {
        int lines = 0;
        for (String kind : new String[] {"products", "deals"}) {
            for (JsonElement e : basket.getAsJsonArray(kind)) {
                JsonObject item = menuItem(restaurant, str(e.getAsJsonObject(), "productId"));
                if (item == null || !item.has("requiresOther") || !item.get("requiresOther").getAsBoolean()) return false;
                lines++;
            }
        }
        return lines > 0;
    }

    /**
     * A restaurant's free-item offer ("freeItemOffer" with "productIds" and "minimumSpend") is unlocked once the
     * lines of other products reach the minimum spend; then one unit of the first line of an offered product is
     * free. Answers that line's basketProductId, "" while unlocked and not claimed, null while locked (or no offer).
     * The checkout's prices (CheckoutHandler) take the same unit off.
     */
    static String freeItemLine(JsonObject basket, JsonObject restaurant) {
        JsonObject offer = obj(restaurant, "freeItemOffer");
        if (offer == null) return null;
        List<String> offered = new java.util.ArrayList<>();
        for (JsonElement id : offer.getAsJsonArray("productIds")) offered.add(id.getAsString());
        double spend = 0;
        String claimed = "";
        for (String kind : new String[] {"products", "deals"}) {
            for (JsonElement e : basket.getAsJsonArray(kind)) {
                JsonObject line = e.getAsJsonObject();
                if (!offered.contains(str(line, "productId"))) {
                    spend += unitPrice(menuItem(restaurant, str(line, "productId")), line) * line.get("quantity").getAsInt();
                } else if (claimed.isEmpty()) {
                    claimed = str(line, "basketProductId");
                }
            }
        }
        return spend >= offer.get("minimumSpend").getAsDouble() ? claimed : null;
    }

    /** The offer as the basket's item-discount prompt: each offered product at 100% off. */
    private static JsonArray itemDiscounts(JsonObject offer) {
        JsonArray discounts = new JsonArray();
        for (JsonElement id : offer.getAsJsonArray("productIds")) {
            JsonObject d = new JsonObject();
            d.add("ProductId", id);
            d.addProperty("DiscountPercentage", 100);
            d.add("ModifierGroups", JsonNull.INSTANCE);
            discounts.add(d);
        }
        JsonObject detail = new JsonObject();
        detail.add("ItemDiscounts", discounts);
        detail.add("OfferId", offer.get("offerId"));
        detail.add("Title", offer.get("title"));
        detail.add("Header", offer.get("header"));
        detail.add("Description", offer.get("description"));
        JsonArray out = new JsonArray();
        out.add(detail);
        return out;
    }

    /** One unit of a line: its menu item's price and its chosen modifiers' prices. */
    static double unitPrice(JsonObject item, JsonObject line) {
        double price = item.get("price").getAsDouble();
        for (JsonElement g : modifierGroups(item, arr(line, "modifierGroups"))) {
            for (JsonElement m : arr(g.getAsJsonObject(), "Modifiers")) price += m.getAsJsonObject().get("TotalPrice").getAsDouble();
        }
        return price;
    }

    /** A line's modifier groups as the basket answers them: each modifier with its menu name and price. */
    private static JsonArray modifierGroups(JsonObject item, JsonArray requested) {
        JsonArray out = new JsonArray();
        for (JsonElement g : requested) {
            String groupId = str(g.getAsJsonObject(), "ModifierGroupId");
            JsonObject menuGroup = null;
            for (JsonElement m : arr(item, "modifierGroups")) {
                if (groupId.equals(str(m.getAsJsonObject(), "id"))) menuGroup = m.getAsJsonObject();
            }
            JsonObject group = new JsonObject();
            group.addProperty("ModifierGroupId", groupId);
            group.addProperty("MinimumChoices", menuGroup == null ? 0 : menuGroup.get("min").getAsInt());
            JsonArray modifiers = new JsonArray();
            for (JsonElement e : arr(g.getAsJsonObject(), "Modifiers")) {
                JsonObject requestedModifier = e.getAsJsonObject();
                String id = str(requestedModifier, "ModifierId");
                int quantity = requestedModifier.has("Quantity") ? requestedModifier.get("Quantity").getAsInt() : 1;
                JsonObject menuModifier = null;
                for (JsonElement m : menuGroup == null ? new JsonArray() : arr(menuGroup, "modifiers")) {
                    if (id.equals(str(m.getAsJsonObject(), "id"))) menuModifier = m.getAsJsonObject();
                }
                JsonObject modifier = new JsonObject();
                modifier.addProperty("ModifierId", id);
                modifier.addProperty("Quantity", quantity);
                modifier.addProperty("TotalPrice", menuModifier == null ? 0.0 : menuModifier.get("price").getAsDouble() * quantity);
                modifier.addProperty("Name", menuModifier == null ? id : str(menuModifier, "name"));
                modifiers.add(modifier);
            }
            group.add("Modifiers", modifiers);
            out.add(group);
        }
        return out;
    }

    /** The restrictions of the basket's lines (their menu items' "restriction"), each type once. */
    static JsonArray restrictions(JsonObject restaurant, JsonObject basket) {
        JsonArray out = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (String kind : new String[] {"products", "deals"}) {
            for (JsonElement e : basket.getAsJsonArray(kind)) {
                JsonObject item = menuItem(restaurant, str(e.getAsJsonObject(), "productId"));
                String type = item == null ? "" : str(item, "restriction");
                if (!type.isEmpty() && seen.add(type)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("Type", type);
                    out.add(r);
                }
            }
        }
        return out;
    }

    private static void basketError(Call call, String type, String innerType) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("ErrorType", type);
        body.addProperty("Message", type);
        JsonArray inner = new JsonArray();
        if (innerType != null) {
            JsonObject e = new JsonObject();
            e.addProperty("ErrorType", innerType);
            e.addProperty("Message", innerType);
            inner.add(e);
        }
        body.add("InnerErrors", inner);
        call.json(400, body);
    }

    private JsonObject restaurantBySeoName(String seoName) {
        for (JsonElement r : store.collection("restaurants")) {
            if (r.getAsJsonObject().get("seoName").getAsString().equalsIgnoreCase(seoName)) return r.getAsJsonObject();
        }
        return null;
    }

    private JsonObject restaurantById(String id) { return store.find("restaurants", id); }

    /** The menu item with its category id, or null. */
    private static JsonObject menuItem(JsonObject restaurant, String productId) {
        for (JsonElement c : restaurant.getAsJsonObject("menu").getAsJsonArray("categories")) {
            for (JsonElement i : c.getAsJsonObject().getAsJsonArray("items")) {
                if (i.getAsJsonObject().get("id").getAsString().equals(productId)) {
                    JsonObject item = i.getAsJsonObject().deepCopy();
                    item.add("categoryId", c.getAsJsonObject().get("id"));
                    return item;
                }
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
