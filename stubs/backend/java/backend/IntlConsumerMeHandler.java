// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;

/**
 * IntlConsumerService PATCH /consumer/me: saves the fields the request sets (Name, split into first
 * and last name at the first space; Email; PhoneNumber; WantsNewsletter) on the consumer signed in
 * with the bearer token; an Email that another account of the tenant holds is not saved and comes
 * back as a per-field error (Property "Email", Status 409) beside the fields that were; 401 without
 * a live token. GET falls through to UkConsumerHandler. POST /consumer/me/changepassword
 * ({OldPassword, NewPassword}) sets the new password when the old one is the account's, else
 * answers 400.
 */
public final class IntlConsumerMeHandler extends Handler {

    public IntlConsumerMeHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/consumer/me"); }

    @Override
    public void handle(Call call) throws IOException {
        boolean changePassword = call.match("POST", "/consumer/me/changepassword") != null;
        if (!changePassword && call.match("PATCH", "/consumer/me") == null) return;
        String token = call.bearerToken();
        JsonObject account = token == null ? null : store.accountForToken(token);
        if (account == null) { call.error(401, "Unauthorized"); return; }
        JsonObject req = call.body().getAsJsonObject();
        if (changePassword) {
            if (!Accounts.passwordMatches(account, Accounts.str(req, "OldPassword"))) { call.error(400, "Incorrect password"); return; }
            store.update("accounts", Accounts.str(account, "id"), a -> Accounts.setPassword(a, Accounts.str(req, "NewPassword")));
            call.json(200, new JsonObject());
            return;
        }
        JsonArray errors = new JsonArray();
        JsonObject holder = Accounts.byEmail(store, Accounts.str(account, "tenant"), Accounts.str(req, "Email"));
        boolean emailTaken = holder != null && !Accounts.str(holder, "id").equals(Accounts.str(account, "id"));
        if (emailTaken) {
            JsonObject error = new JsonObject();
            error.addProperty("Property", "Email");
            error.addProperty("Status", 409);
            error.addProperty("Message", "Email address already in use");
            errors.add(error);
        }
        store.update("accounts", Accounts.str(account, "id"), a -> {
            String name = Accounts.str(req, "Name");
            if (name != null) {
                String[] parts = name.trim().split(" ", 2);
                a.addProperty("firstName", parts[0]);
                a.addProperty("lastName", parts.length > 1 ? parts[1] : "");
            }
            if (Accounts.str(req, "Email") != null && !emailTaken) a.addProperty("email", Accounts.str(req, "Email"));
            if (Accounts.str(req, "PhoneNumber") != null) a.addProperty("phoneNumber", Accounts.str(req, "PhoneNumber"));
            if (req.has("WantsNewsletter") && !req.get("WantsNewsletter").isJsonNull()) a.add("wantsNewsletter", req.get("WantsNewsletter"));
        });
        JsonObject body = new JsonObject();
        body.addProperty("ShouldRefreshToken", false);
        body.add("Errors", errors);
        call.json(200, body);
    }
}
