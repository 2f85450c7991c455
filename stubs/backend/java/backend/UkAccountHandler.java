// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

/**
 * UkAccountService: GET /terms gives the current terms and conditions (Id, Link); POST /consumer
 * registers a consumer of the "uk" tenant from EmailAddress, Password (8 or more characters),
 * FirstName and LastName, answering 201, 400 for invalid details (or terms other than the current
 * ones) and 409 when the email is already registered. The app then signs in at the token
 * endpoint.
 */
public final class UkAccountHandler extends Handler {
    static final int TERMS_ID = 3;
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    public UkAccountHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/terms", "/consumer"); }

    @Override
    public void handle(Call call) throws IOException {
        if (call.match("GET", "/terms") != null) {
            JsonObject terms = new JsonObject();
            terms.addProperty("Id", TERMS_ID);
            terms.addProperty("Link", "https://www.example.com/terms");
            call.json(200, terms);
        } else if (call.match("POST", "/consumer") != null) {
            JsonObject req = call.body().getAsJsonObject();
            String email = Accounts.str(req, "EmailAddress"), password = Accounts.str(req, "Password");
            String first = Accounts.str(req, "FirstName");
            boolean terms = req.has("TermsAndConditionsId") && !req.get("TermsAndConditionsId").isJsonNull()
                    && req.get("TermsAndConditionsId").getAsInt() == TERMS_ID;
            if (email == null || !EMAIL.matcher(email.trim()).matches() || first == null || first.isBlank()
                    || password == null || password.length() < 8 || !terms) {
                call.error(400, "Invalid registration details");
                return;
            }
            if (Accounts.byEmail(store, null, email) != null) { call.error(409, "Email address already registered"); return; }
            Accounts.create(store, "uk", email, first, Accounts.str(req, "LastName"), password, "Native");
            call.json(201, new JsonObject());
        }
    }
}
