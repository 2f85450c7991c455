// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * IntlConsumerService's account credit for the consumer signed in with the bearer token (401 without
 * one): GET /consumer/me/accountcredit/history answers {Balance, Entries} from the credit entries saved
 * on the account; POST /consumer/me/paycode/{paycode} redeems one of data.json's "paycodes" once per
 * account, adding a PAYCODE entry of its amount. Refusals are 400 with {"Errors": [{Code, Message}]}:
 * 40001 unknown code, 40002 already used, 40003 inactive, 40004 expired.
 */
public final class IntlConsumerCreditHandler extends Handler {

    public IntlConsumerCreditHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/consumer/me/accountcredit", "/consumer/me/paycode"); }

    @Override
    public void handle(Call call) throws IOException {
        boolean history = call.match("GET", "/consumer/me/accountcredit/history") != null;
        Map<String, String> redeem = call.match("POST", "/consumer/me/paycode/{paycode}");
        if (!history && redeem == null) return;
        String token = call.bearerToken();
        JsonObject account = token == null ? null : store.accountForToken(token);
        if (account == null) { call.error(401, "Unauthorized"); return; }
        JsonArray entries = account.has("creditEntries") ? account.getAsJsonArray("creditEntries") : new JsonArray();
        if (history) {
            double balance = 0;
            for (JsonElement e : entries) balance += e.getAsJsonObject().get("Amount").getAsDouble();
            JsonObject body = new JsonObject();
            body.addProperty("Balance", balance);
            body.add("Entries", entries);
            call.json(200, body);
            return;
        }
        String code = redeem.get("paycode");
        JsonObject paycode = null;
        for (JsonElement p : store.get("paycodes").getAsJsonArray()) {
            if (code.equalsIgnoreCase(Accounts.str(p.getAsJsonObject(), "code"))) paycode = p.getAsJsonObject();
        }
        boolean used = false;
        for (JsonElement e : entries) used |= code.equalsIgnoreCase(Accounts.str(e.getAsJsonObject(), "Paycode"));
        int refusal = paycode == null ? 40001 : used ? 40002
                : "inactive".equals(Accounts.str(paycode, "state")) ? 40003
                : "expired".equals(Accounts.str(paycode, "state")) ? 40004 : 0;
        if (refusal != 0) {
            JsonObject error = new JsonObject();
            error.addProperty("Code", refusal);
            error.addProperty("Message", "Paycode refused");
            JsonArray errors = new JsonArray();
            errors.add(error);
            JsonObject body = new JsonObject();
            body.add("Errors", errors);
            call.json(400, body);
            return;
        }
        double amount = paycode.get("amount").getAsDouble();
        JsonObject entry = new JsonObject();
        entry.addProperty("TransactionDate", LocalDate.now().toString());
        entry.addProperty("Description", "Paycode");
        entry.addProperty("Amount", amount);
        entry.addProperty("TransactionType", "PAYCODE");
        entry.addProperty("Paycode", Accounts.str(paycode, "code"));
        store.update("accounts", Accounts.str(account, "id"), a -> {
            if (!a.has("creditEntries")) a.add("creditEntries", new JsonArray());
            a.getAsJsonArray("creditEntries").add(entry);
        });
        JsonObject body = new JsonObject();
        body.addProperty("Amount", amount);
        body.addProperty("Message", "Paycode applied");
        call.json(200, body);
    }
}
