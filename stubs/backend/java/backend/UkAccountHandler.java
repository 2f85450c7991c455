// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.regex.Pattern;

/**
 * UkAccountService (the UK's own sign-up, used while global registration is off):
 * GET /terms answers the terms and conditions in force (Id, Link): of data.json's
 * "ukTermsAndConditions", the one with the latest effectiveFrom that is not in the future.
 * POST /consumer registers a UK consumer (tenant "uk") from Password, FirstName, LastName,
 * EmailAddress and WantsNewsletter: it needs a valid email, a first name, a password of 8+
 * characters and TermsAndConditionsId naming the terms in force (400 otherwise; 409 when the email
 * has a registered account; a guest account of the email gains the password). Answers 201 with the
 * consumer's Id; the app then signs in with the same email and password at the token endpoint.
 */
public final class UkAccountHandler extends Handler {
    static final String TENANT = "uk";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    public UkAccountHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/terms", "/consumer"); }

    @Override
    public void handle(Call call) throws IOException {
        if (call.match("GET", "/terms") != null) {
            JsonObject terms = termsInForce();
            if (terms == null) { call.error(404, "No terms and conditions in force"); return; }
            JsonObject body = new JsonObject();
            body.add("Id", terms.get("id"));
            body.add("Link", terms.get("Link"));
            call.json(200, body);
        } else if (call.match("POST", "/consumer") != null) {
            register(call, call.body().getAsJsonObject());
        }
    }

    private void register(Call call, JsonObject req) throws IOException {
        String email = Accounts.str(req, "EmailAddress"), first = Accounts.str(req, "FirstName"), password = Accounts.str(req, "Password");
        if (email == null || !EMAIL.matcher(email.trim()).matches() || first == null || first.isBlank()) { call.error(400, "Invalid email address or first name"); return; }
        if (password == null || password.length() < 8) { call.error(400, "Password must have at least 8 characters"); return; }
        JsonObject terms = termsInForce();
        JsonElement accepted = req.get("TermsAndConditionsId");
        if (terms == null || accepted == null || accepted.isJsonNull() || accepted.getAsInt() != terms.get("id").getAsInt()) {
            call.error(400, "The terms and conditions in force were not accepted");
            return;
        }
        JsonObject existing = Accounts.byEmail(store, TENANT, email);
        if (existing != null && Accounts.str(existing, "passwordHash") != null) { call.error(409, "Email address already registered"); return; }
        boolean newsletter = req.has("WantsNewsletter") && req.get("WantsNewsletter").getAsBoolean();
        JsonObject account;
        if (existing != null) {
            account = store.update("accounts", Accounts.str(existing, "id"), a -> {
                Accounts.setPassword(a, password);
                a.addProperty("registrationSource", "Native");
            });
        } else {
            account = Accounts.create(store, TENANT, email, first, Accounts.str(req, "LastName"), password, "Native");
        }
        account = store.update("accounts", Accounts.str(account, "id"), a -> {
            a.addProperty("termsAndConditionsId", terms.get("id").getAsInt());
            a.addProperty("wantsNewsletter", newsletter);
        });
        JsonObject body = new JsonObject();
        body.addProperty("Id", Accounts.str(account, "id"));
        call.json(201, body);
    }

    private JsonObject termsInForce() {
        String today = LocalDate.now().toString();
        JsonObject inForce = null;
        for (JsonElement e : store.collection("ukTermsAndConditions")) {
            JsonObject t = e.getAsJsonObject();
            String from = Accounts.str(t, "effectiveFrom");
            if (from != null && from.compareTo(today) <= 0 && (inForce == null || from.compareTo(Accounts.str(inForce, "effectiveFrom")) > 0)) inForce = t;
        }
        return inForce;
    }
}
