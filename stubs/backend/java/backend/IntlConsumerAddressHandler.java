// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;

/**
 * IntlConsumerService's address book: GET /consumer/me/address lists the addresses saved on the
 * account signed in with the request's bearer token (only those with the given zipcode when it is
 * asked), as {"DefaultAddress": first address id or 0, "Addresses": [...]}; POST saves one
 * ({AddressName, Line1..4, City, ZipCode}) and answers its new AddressId. 401 without a live token.
 */
public final class IntlConsumerAddressHandler extends Handler {

    public IntlConsumerAddressHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/consumer/me/address"); }

    @Override
    public void handle(Call call) throws IOException {
        boolean list = call.match("GET", "/consumer/me/address") != null;
        if (!list && call.match("POST", "/consumer/me/address") == null) return;
        String token = call.bearerToken();
        JsonObject account = token == null ? null : store.accountForToken(token);
        if (account == null) { call.error(401, "Unauthorized"); return; }
        String accountId = Accounts.str(account, "id");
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
