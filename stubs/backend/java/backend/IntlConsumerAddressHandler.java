// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * IntlConsumerService's address book: GET /consumer/me/address lists the addresses saved on the
 * account signed in with the request's bearer token (only those with the given zipcode when it is
 * asked), as {"DefaultAddress": first address id or 0, "Addresses": [...]}; POST saves one
 * ({AddressName, Line1..4, City, ZipCode}) and answers its new AddressId; PUT /consumer/me/address/{AddressId}
 * replaces that saved address's fields and answers it; DELETE /consumer/me/address/{AddressId} removes it. 401
 * without a live token, 404 for an id the account has not saved.
 */
public final class IntlConsumerAddressHandler extends Handler {

    /** The fields of a saved address that an update replaces. */
    private static final List<String> FIELDS = List.of("AddressName", "Line1", "Line2", "Line3", "Line4", "City", "ZipCode");

    public IntlConsumerAddressHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/consumer/me/address"); }

    @Override
    public void handle(Call call) throws IOException {
        boolean list = call.match("GET", "/consumer/me/address") != null;
        Map<String, String> update = call.match("PUT", "/consumer/me/address/{AddressId}");
        Map<String, String> delete = call.match("DELETE", "/consumer/me/address/{AddressId}");
        if (!list && update == null && delete == null && call.match("POST", "/consumer/me/address") == null) return;
        String token = call.bearerToken();
        JsonObject account = token == null ? null : store.accountForToken(token);
        if (account == null) { call.error(401, "Unauthorized"); return; }
        String accountId = Accounts.str(account, "id");
        if (update != null || delete != null) {
            int id;
            try {
                id = Integer.parseInt((update != null ? update : delete).get("AddressId"));
            } catch (NumberFormatException e) {
                call.error(404, "No such address");
                return;
            }
            JsonObject changes = update != null ? call.body().getAsJsonObject() : null;
            JsonObject[] saved = new JsonObject[1];
            store.update("accounts", accountId, a -> {
                JsonArray addresses = a.has("addresses") ? a.getAsJsonArray("addresses") : new JsonArray();
                for (int i = 0; i < addresses.size(); i++) {
                    JsonObject address = addresses.get(i).getAsJsonObject();
                    if (address.get("AddressId").getAsInt() != id) continue;
                    if (changes == null) {
                        addresses.remove(i);
                    } else {
                        for (String field : FIELDS) {
                            address.add(field, changes.has(field) ? changes.get(field).deepCopy() : JsonNull.INSTANCE);
                        }
                    }
                    saved[0] = address.deepCopy();
                    return;
                }
            });
            if (saved[0] == null) call.error(404, "No such address");
            else call.json(200, changes == null ? null : saved[0]);
            return;
        }
        if (list) {
            String zip = call.query("zipcode");
            JsonArray addresses = new JsonArray();
            JsonArray saved = account.has("addresses") ? account.getAsJsonArray("addresses") : new JsonArray();
            for (JsonElement a : saved) {
                if (zip == null || zip.equalsIgnoreCase(Accounts.str(a.getAsJsonObject(), "ZipCode"))) addresses.add(a);
            }
            JsonObject body = new JsonObject();
            body.addProperty("DefaultAddress", saved.isEmpty() ? 0 : saved.get(0).getAsJsonObject().get("AddressId").getAsInt());
            body.add("Addresses", addresses);
            call.json(200, body);
            return;
        }
        JsonObject address = call.body().getAsJsonObject();
        int id = addAddress(store, accountId, address);
        JsonObject body = new JsonObject();
        body.addProperty("AddressId", id);
        call.json(200, body);
    }

    /** Saves a copy of address (AddressName, Line1..4, City, ZipCode) on the account; returns its new AddressId. */
    public static int addAddress(Store store, String accountId, JsonObject address) {
        int id = Integer.parseInt(store.newId(""));
        store.update("accounts", accountId, a -> {
            if (!a.has("addresses")) a.add("addresses", new JsonArray());
            JsonObject copy = address.deepCopy();
            copy.addProperty("AddressId", id);
            a.getAsJsonArray("addresses").add(copy);
        });
        return id;
    }
}
