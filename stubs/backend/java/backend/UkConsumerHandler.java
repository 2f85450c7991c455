// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;

/**
 * UkConsumerService and UkConsumerKongService, GET /consumer: the details of the consumer signed
 * in with the request's bearer token (Id, names, email, phone, ConsumerStatus "Registered", or
 * "Guest" for an account without a password); 401 without a live token. The web checkout checks
 * the session with it before loading the checkout page. IntlConsumerService's GET /consumer/me gives
 * the same consumer in its own shape (Name, Email, PhoneNumber, WantsNewsletter as last saved, ConsumerStatus). GET /consumer/addresses
 * lists the addresses saved on the account (AddressName, Line1..3, City, ZipCode; the first IsDefault).
 */
public final class UkConsumerHandler extends Handler {

    public UkConsumerHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/consumer"); }

    @Override
    public void handle(Call call) throws IOException {
        boolean intl = call.match("GET", "/consumer/me") != null;
        boolean addresses = call.match("GET", "/consumer/addresses") != null;
        if (!intl && !addresses && call.match("GET", "/consumer") == null) return;
        String token = call.bearerToken();
        JsonObject account = token == null ? null : store.accountForToken(token);
        if (account == null) { call.error(401, "Unauthorized"); return; }
        if (addresses) {
            JsonArray list = new JsonArray();
            for (JsonElement e : account.has("addresses") ? account.getAsJsonArray("addresses") : new JsonArray()) {
                JsonObject a = new JsonObject();
                for (String f : new String[] {"AddressName", "Line1", "Line2", "Line3", "City", "ZipCode"}) a.add(f, e.getAsJsonObject().get(f));
                a.addProperty("IsDefault", list.isEmpty());
                list.add(a);
            }
            JsonObject body = new JsonObject();
            body.add("Addresses", list);
            call.json(200, body);
            return;
        }
        String status = Accounts.str(account, "passwordHash") == null ? "Guest" : "Registered";
        // the UK sign-up sends no last name (the name is typed whole in the first): it is answered as ""
        String lastName = Accounts.str(account, "lastName") == null ? "" : Accounts.str(account, "lastName");
        // an account made by a sign-up form without a name field has no first name: it is answered as "" too
        String firstName = Accounts.str(account, "firstName") == null ? "" : Accounts.str(account, "firstName");
        if (intl) {
            JsonObject me = new JsonObject();
            me.addProperty("Name", (firstName + " " + lastName).trim());
            me.addProperty("Email", Accounts.str(account, "email"));
            me.addProperty("CanChangePhoneNumber", true);
            me.addProperty("PhoneNumber", Accounts.str(account, "phoneNumber"));
            me.addProperty("WantsNewsletter", account.has("wantsNewsletter") && account.get("wantsNewsletter").getAsBoolean());
            me.addProperty("ConsumerStatus", status);
            call.json(200, me);
            return;
        }
        JsonObject consumer = new JsonObject();
        consumer.addProperty("Id", Accounts.str(account, "id"));
        consumer.addProperty("CreatedDate", Accounts.str(account, "createdDate") == null ? "" : Accounts.str(account, "createdDate"));
        consumer.addProperty("EmailAddress", Accounts.str(account, "email"));
        consumer.addProperty("FirstName", firstName);
        consumer.addProperty("LastName", lastName);
        consumer.addProperty("PhoneNumber", Accounts.str(account, "phoneNumber"));
        consumer.addProperty("DateOfBirth", "");
        consumer.addProperty("TermsAndConditionsId", 0);
        consumer.addProperty("ConsumerStatus", status);
        call.json(200, consumer);
    }
}
