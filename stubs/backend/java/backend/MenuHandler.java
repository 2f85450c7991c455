// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.*;
import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.format.TextStyle;
import java.util.*;

/**
 * The app's MenuService: the menu CDN files and the menu's dynamic data, built from each restaurant's
 * "menu" in data.json.
 *
 * GET /menu-cdn/{id}_{country}_manifest.json  the manifest: restaurant info, the menu with its note, service
 *     types, schedules (every day, all day) and categories; a restaurant marked closed ("isOpen" false) is offline
 * GET /menu-cdn/{id}/items.json               every item with its variations (an item's own id and
 *     price, or its "variations" list)
 * GET /menu-cdn/{id}/details.json             the modifier groups and modifier sets items name, and the
 *     deal groups of deals (an item's "dealGroups": the items to choose from)
 * GET /kong/restaurant/{country}/{id}/menu/dynamic  rating, fees bands (none for a latLong, else an areaId, outside
 *     the restaurant's delivery area, HomeContentHandler.deliversTo), offline ids (items and modifiers marked
 *     "isOffline"), delivery ETA, and the
 *     lines of the caller's past orders there (by bearer token; without one, the orders placed without an account)
 */
public final class MenuHandler extends Handler {
    public MenuHandler(Store store) { super(store); }

    @Override public List<String> prefixes() { return List.of("/menu-cdn", "/kong/restaurant"); }

    @Override public void handle(Call call) throws IOException {
        String path = call.path().replaceAll("/{2,}", "/");
        String[] parts = path.split("/");
        if (path.startsWith("/menu-cdn/") && "GET".equals(call.method())) {
            if (parts.length == 3 && parts[2].endsWith("_manifest.json")) {
                String[] name = parts[2].substring(0, parts[2].length() - "_manifest.json".length()).split("_");
                call.json(200, manifest(restaurant(name[0]), name.length > 1 ? name[1] : "uk"));
            } else if (parts.length == 4 && parts[3].equals("items.json")) {
                call.json(200, items(restaurant(parts[2])));
            } else if (parts.length == 4 && parts[3].equals("details.json")) {
                call.json(200, details(restaurant(parts[2])));
            }
            return;
        }
        Map<String, String> p = call.match("GET", "/kong/restaurant/{country}/{id}/menu/dynamic");
        if (p != null) {
            JsonObject r = restaurant(p.get("id")), out = dynamic(r, consumer(call));
            // no delivery fees to a place outside the restaurant's delivery area (the search's rule)
            String area = call.query("areaId"), latLong = call.query("latLong");
            String[] point = latLong == null ? null : latLong.split(",");
            if (point != null && point.length == 2 ? !HomeContentHandler.deliversTo(r, null, point[0], point[1])
                    : area != null && !area.isBlank() && !HomeContentHandler.deliversTo(r, area, null, null)) out.add("DeliveryFees", JsonNull.INSTANCE);
            call.json(200, out);
        }
    }

    private JsonObject restaurant(String id) {
        for (JsonElement e : store.collection("restaurants")) {
            JsonObject r = e.getAsJsonObject();
            // the menu CDN keys a restaurant's files by its id or by its SEO name
            if (r.get("id").getAsString().equalsIgnoreCase(id) || str(r, "seoName", "").equalsIgnoreCase(id)) return r;
        }
        throw new HttpError(404, "No restaurant " + id);
    }

    private static String str(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }

    private JsonObject manifest(JsonObject r, String country) {
        String id = r.get("id").getAsString();
        JsonObject info = new JsonObject();
        info.addProperty("Name", r.get("name").getAsString());
        info.addProperty("SeoName", r.get("seoName").getAsString());
        info.addProperty("Description", str(r, "description", ""));
        JsonObject location = new JsonObject();
        JsonObject address = r.has("address") ? r.getAsJsonObject("address") : new JsonObject();
        List<String> lines = new ArrayList<>();
        if (address.has("lines")) address.getAsJsonArray("lines").forEach(l -> lines.add(l.getAsString()));
        location.addProperty("Address", String.join(", ", lines));
        location.addProperty("PostCode", str(address, "postcode", str(r, "postcodeDistrict", "")));
        location.addProperty("City", str(address, "city", ""));
        location.addProperty("Latitude", r.get("latitude").getAsDouble());
        location.addProperty("Longitude", r.get("longitude").getAsDouble());
        info.add("Location", location);
        // This stub gives every restaurant the Europe/London time zone, whatever its country or
        // coordinates; the real service gives each restaurant its own zone.
        info.addProperty("TimeZone", "Europe/London");
        info.add("Tags", new JsonArray());
        info.addProperty("AllergenPhoneNumber", str(r, "phoneNumber", ""));
        info.addProperty("AllergenUrl", "https://static.example.com/allergens/" + id);
        JsonArray cuisines = new JsonArray();
        int n = 0;
        for (JsonElement c : r.getAsJsonArray("cuisines")) {
            JsonObject cuisine = new JsonObject();
            cuisine.addProperty("Id", ++n);
            cuisine.addProperty("Name", c.getAsString());
            cuisine.addProperty("SeoName", c.getAsString().toLowerCase(Locale.ROOT).replace(' ', '-'));
            cuisines.add(cuisine);
        }
        info.add("CuisineTypes", cuisines);
        info.addProperty("LogoUrl", str(r, "logoUrl", null));
        info.add("PaymentOptions", new JsonArray());
        info.addProperty("NewUntilDate", "2020-01-01T00:00:00Z");
        info.addProperty("IsOffline", !r.get("isOpen").getAsBoolean());
        info.addProperty("AlcoholLicenseId", str(r, "alcoholLicenseId", ""));
        // This stub sends false for every restaurant, and no data.json field can change it.
        info.addProperty("IsHalal", false);

        JsonObject menu = new JsonObject();
        menu.addProperty("MenuGroupId", id);
        // the menu's note (data.json's menu "note"), which the menu header shows
        menu.addProperty("Description", str(r.getAsJsonObject("menu"), "note", ""));
        // a restaurant's own "serviceTypes" (such as "dineIn" for table ordering), else delivery and collection
        JsonArray serviceTypes = r.has("serviceTypes") ? r.getAsJsonArray("serviceTypes").deepCopy() : new JsonArray();
        if (!r.has("serviceTypes")) {
            serviceTypes.add("delivery");
            serviceTypes.add("collection");
        }
        menu.add("ServiceTypes", serviceTypes);
        JsonArray schedules = new JsonArray();
        for (DayOfWeek day : DayOfWeek.values()) {
            JsonObject schedule = new JsonObject();
            schedule.addProperty("DayOfWeek", day.getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            JsonObject window = new JsonObject();
            window.addProperty("Start", "00:00");
            window.addProperty("End", LocalTime.MAX.toString()); // to the day's end: open at any hour
            JsonArray times = new JsonArray();
            times.add(window);
            schedule.add("Times", times);
            schedule.addProperty("BaseWorkingTimeMinutes", 30);
            schedules.add(schedule);
        }
        menu.add("Schedules", schedules);
        menu.add("PreOrderEnabledTimes", new JsonArray());
        JsonArray categories = new JsonArray();
        for (JsonElement e : r.getAsJsonObject("menu").getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject category = new JsonObject();
            category.addProperty("Id", c.get("id").getAsString());
            category.addProperty("Name", c.get("name").getAsString());
            category.addProperty("Description", str(c, "description", ""));
            category.addProperty("Preview", "");
            category.addProperty("Buy1Get1Free", false);
            category.addProperty("Buy1Get1HalfPrice", false);
            JsonArray itemIds = new JsonArray();
            for (JsonElement i : c.getAsJsonArray("items")) itemIds.add(i.getAsJsonObject().get("id").getAsString());
            category.add("ItemIds", itemIds);
            categories.add(category);
        }
        menu.add("Categories", categories);
        JsonArray menus = new JsonArray();
        menus.add(menu);

        JsonObject out = new JsonObject();
        out.addProperty("MenuVersion", "1");
        out.addProperty("RestaurantId", id);
        out.addProperty("CountryCode", country);
        out.add("RestaurantInfo", info);
        out.add("Menus", menus);
        out.addProperty("ItemsUrl", id + "/items.json");
        out.addProperty("ItemDetailsUrl", id + "/details.json");
        return out;
    }

    private JsonObject items(JsonObject r) {
        String menuGroupId = r.get("id").getAsString();
        JsonArray items = new JsonArray();
        for (JsonElement ce : r.getAsJsonObject("menu").getAsJsonArray("categories")) {
            for (JsonElement ie : ce.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject i = ie.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("Id", i.get("id").getAsString());
                item.addProperty("Type", "menuitem");
                item.addProperty("Name", i.get("name").getAsString());
                item.addProperty("Description", str(i, "description", ""));
                item.add("Labels", new JsonArray());
                JsonArray variations = new JsonArray();
                JsonArray given = i.has("variations") ? i.getAsJsonArray("variations") : null;
                if (given == null) {
                    JsonObject only = new JsonObject();
                    only.addProperty("id", i.get("id").getAsString());
                    only.addProperty("name", "");
                    only.addProperty("price", i.get("price").getAsDouble());
                    if (i.has("modifierGroups")) only.add("modifierGroups", i.get("modifierGroups"));
                    if (i.has("dealGroups")) only.add("dealGroups", i.get("dealGroups"));
                    given = new JsonArray();
                    given.add(only);
                }
                for (JsonElement ve : given) {
                    JsonObject v = ve.getAsJsonObject();
                    JsonObject variation = new JsonObject();
                    variation.addProperty("Id", v.get("id").getAsString());
                    variation.addProperty("Name", str(v, "name", ""));
                    // Only named variations are offered as a choice; an item's lone variation carries no type.
                    if (i.has("variations")) variation.addProperty("Type", "Variation");
                    variation.addProperty("BasePrice", v.get("price").getAsDouble());
                    JsonArray groups = new JsonArray();
                    groups.add(menuGroupId);
                    variation.add("MenuGroupIds", groups);
                    JsonArray modifierGroupIds = new JsonArray();
                    if (v.has("modifierGroups")) {
                        for (JsonElement g : v.getAsJsonArray("modifierGroups")) modifierGroupIds.add(g.getAsJsonObject().get("id").getAsString());
                    }
                    variation.add("ModifierGroupsIds", modifierGroupIds);
                    JsonArray dealGroupIds = new JsonArray();
                    if (v.has("dealGroups")) {
                        for (JsonElement g : v.getAsJsonArray("dealGroups")) dealGroupIds.add(g.getAsJsonObject().get("id").getAsString());
                    }
                    variation.add("DealGroupsIds", dealGroupIds);
                    variations.add(variation);
                }
                item.add("Variations", variations);
                item.addProperty("HasVariablePrice", false);
                item.add("ImageSources", new JsonArray());
                items.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.add("Items", items);
        return out;
    }

    private JsonObject details(JsonObject r) {
        JsonArray groups = new JsonArray(), sets = new JsonArray(), dealGroups = new JsonArray();
        for (JsonElement ce : r.getAsJsonObject("menu").getAsJsonArray("categories")) {
            for (JsonElement ie : ce.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject i = ie.getAsJsonObject();
                // a deal's groups: how many to choose, from which items (their lone variations), at no extra price
                if (i.has("dealGroups")) {
                    for (JsonElement ge : i.getAsJsonArray("dealGroups")) {
                        JsonObject g = ge.getAsJsonObject(), group = new JsonObject();
                        group.addProperty("Id", g.get("id").getAsString());
                        group.addProperty("Name", g.get("name").getAsString());
                        group.addProperty("NumberOfChoices", g.has("choices") ? g.get("choices").getAsInt() : 1);
                        JsonArray variations = new JsonArray();
                        for (JsonElement item : g.getAsJsonArray("items")) {
                            JsonObject variation = new JsonObject();
                            variation.addProperty("DealItemVariationId", item.getAsString());
                            variation.addProperty("AdditionPrice", 0.0);
                            variation.addProperty("MinChoices", 0);
                            variation.addProperty("MaxChoices", 1);
                            variations.add(variation);
                        }
                        group.add("DealItemVariations", variations);
                        dealGroups.add(group);
                    }
                }
                List<JsonElement> all = new ArrayList<>();
                if (i.has("modifierGroups")) i.getAsJsonArray("modifierGroups").forEach(all::add);
                if (i.has("variations")) {
                    for (JsonElement v : i.getAsJsonArray("variations")) {
                        if (v.getAsJsonObject().has("modifierGroups")) v.getAsJsonObject().getAsJsonArray("modifierGroups").forEach(all::add);
                    }
                }
                for (JsonElement ge : all) {
                    JsonObject g = ge.getAsJsonObject();
                    JsonObject group = new JsonObject();
                    group.addProperty("Id", g.get("id").getAsString());
                    group.addProperty("Name", g.get("name").getAsString());
                    group.addProperty("MinChoices", g.get("min").getAsInt());
                    group.addProperty("MaxChoices", g.get("max").getAsInt());
                    JsonArray modifierIds = new JsonArray();
                    for (JsonElement me : g.getAsJsonArray("modifiers")) {
                        JsonObject m = me.getAsJsonObject();
                        modifierIds.add(m.get("id").getAsString());
                        JsonObject modifier = new JsonObject();
                        modifier.addProperty("Id", m.get("id").getAsString());
                        modifier.addProperty("Name", m.get("name").getAsString());
                        modifier.addProperty("AdditionPrice", m.get("price").getAsDouble());
                        modifier.addProperty("MinChoices", 0);
                        modifier.addProperty("MaxChoices", m.has("max") ? m.get("max").getAsInt() : 1);
                        JsonObject set = new JsonObject();
                        set.addProperty("Id", m.get("id").getAsString());
                        set.add("Modifier", modifier);
                        sets.add(set);
                    }
                    group.add("Modifiers", modifierIds);
                    groups.add(group);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("DealGroups", dealGroups);
        out.add("ModifierGroups", groups);
        out.add("ModifierSets", sets);
        return out;
    }

    /** The caller's account id; null for a caller without a known bearer token (orders placed without an account). */
    private String consumer(Call call) {
        String token = call.bearerToken();
        JsonObject account = token == null ? null : store.accountForToken(token);
        return account == null ? null : str(account, "id", null);
    }

    /**
     * The lines of the caller's past orders at the restaurant, newest order first, as reorder
     * variations: each product line's id, quantity and chosen modifiers, ranked in that order.
     */
    private JsonArray reorderVariations(JsonObject r, String consumer) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : store.collection("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (r.get("id").getAsString().equals(str(o, "restaurantId", "")) && Objects.equals(consumer, str(o, "consumerId", null))) orders.add(o);
        }
        orders.sort((a, b) -> str(b, "placedDate", "").compareTo(str(a, "placedDate", "")));
        JsonArray variations = new JsonArray();
        for (JsonObject o : orders) {
            if (!o.has("products") || !o.get("products").isJsonArray()) continue;
            for (JsonElement le : o.getAsJsonArray("products")) {
                JsonObject line = le.getAsJsonObject();
                JsonObject attributes = new JsonObject();
                attributes.addProperty("Rank", variations.size() + 1);
                attributes.addProperty("Quantity", line.has("quantity") ? line.get("quantity").getAsInt() : 1);
                attributes.add("DealGroups", new JsonArray());
                attributes.add("ModifierGroups", reorderModifierGroups(line));
                JsonObject variation = new JsonObject();
                variation.addProperty("Id", str(line, "productId", ""));
                variation.addProperty("Type", "menuitem");
                variation.add("Attributes", attributes);
                variations.add(variation);
            }
        }
        return variations;
    }

    /**
     * An order line's chosen modifier groups (stored as the basket keeps them: ModifierGroupId,
     * Modifiers[].ModifierId and Quantity) in the names a reorder variation's groups are read by:
     * Id, Modifiers[].Id and Quantity.
     */
    private static JsonArray reorderModifierGroups(JsonObject line) {
        JsonArray groups = new JsonArray();
        if (!line.has("modifierGroups") || !line.get("modifierGroups").isJsonArray()) return groups;
        for (JsonElement ge : line.getAsJsonArray("modifierGroups")) {
            JsonObject stored = ge.getAsJsonObject();
            JsonArray modifiers = new JsonArray();
            if (stored.has("Modifiers") && stored.get("Modifiers").isJsonArray()) {
                for (JsonElement me : stored.getAsJsonArray("Modifiers")) {
                    JsonObject m = me.getAsJsonObject();
                    JsonObject modifier = new JsonObject();
                    modifier.addProperty("Id", str(m, "ModifierId", ""));
                    modifier.addProperty("Quantity", m.has("Quantity") ? m.get("Quantity").getAsInt() : 1);
                    modifiers.add(modifier);
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("Id", str(stored, "ModifierGroupId", ""));
            group.add("Modifiers", modifiers);
            groups.add(group);
        }
        return groups;
    }

    private JsonObject dynamic(JsonObject r, String consumer) {
        JsonObject out = new JsonObject();
        JsonObject popular = new JsonObject();
        popular.add("Items", new JsonArray());
        out.add("PopularCategory", popular);
        JsonArray offline = new JsonArray(), offlineModifiers = new JsonArray();
        for (JsonElement ce : r.getAsJsonObject("menu").getAsJsonArray("categories")) {
            for (JsonElement ie : ce.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject i = ie.getAsJsonObject();
                if (i.has("isOffline") && i.get("isOffline").getAsBoolean()) offline.add(i.get("id").getAsString());
                if (!i.has("modifierGroups")) continue;
                for (JsonElement g : i.getAsJsonArray("modifierGroups")) {
                    for (JsonElement m : g.getAsJsonObject().getAsJsonArray("modifiers")) {
                        if (m.getAsJsonObject().has("isOffline") && m.getAsJsonObject().get("isOffline").getAsBoolean()) offlineModifiers.add(m.getAsJsonObject().get("id").getAsString());
                    }
                }
            }
        }
        out.add("OfflineVariationIds", offline);
        out.add("OfflineModifierIds", offlineModifiers);
        JsonObject fees = new JsonObject();
        int minimum = (int) Math.round(r.get("minimumOrder").getAsDouble() * 100);
        fees.addProperty("MinimumOrderValue", minimum);
        JsonArray bands = new JsonArray();
        // the restaurant's fee bands, as the basket charges them; without any, its flat fee over its minimum order
        if (r.has("deliveryFeeBands")) {
            for (JsonElement b : r.getAsJsonArray("deliveryFeeBands")) {
                JsonObject band = new JsonObject();
                band.addProperty("MinimumAmount", (int) Math.round(b.getAsJsonObject().get("minimumAmount").getAsDouble() * 100));
                band.addProperty("Fee", (int) Math.round(b.getAsJsonObject().get("fee").getAsDouble() * 100));
                bands.add(band);
            }
        } else {
            JsonObject band = new JsonObject();
            band.addProperty("MinimumAmount", minimum);
            band.addProperty("Fee", (int) Math.round(r.get("deliveryCost").getAsDouble() * 100));
            bands.add(band);
        }
        fees.add("Bands", bands);
        out.add("DeliveryFees", fees);
        JsonObject adjustment = new JsonObject();
        JsonObject eta = new JsonObject();
        // This stub sends a delivery ETA of 30 to 45 minutes and IsBusy false for every
        // restaurant, whatever its data.json entry; the real service reports each restaurant's
        // current estimate.
        eta.addProperty("Min", 30);
        eta.addProperty("Max", 45);
        adjustment.add("ETA", eta);
        adjustment.addProperty("IsBusy", false);
        out.add("DeliveryAdjustment", adjustment);
        out.addProperty("IsTemporaryOffline", !r.get("isOpen").getAsBoolean());
        JsonObject rating = new JsonObject();
        rating.addProperty("RatingAverageStars", r.get("rating").getAsFloat());
        rating.addProperty("RatingCount", r.has("ratingCount") ? r.get("ratingCount").getAsLong() : new ReviewsHandler(store).reviews(r).size());
        out.add("RestaurantRating", rating);
        out.add("TagDetails", new JsonArray());
        JsonObject reorder = new JsonObject();
        reorder.add("Variations", reorderVariations(r, consumer));
        out.add("ReorderVariations", reorder);
        out.add("RestaurantFees", JsonNull.INSTANCE);
        return out;
    }
}
