// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The app's GiftCardsService: POST /kong/giftcards/{tenant}/redemptions with {"Code": ...} (the app's Gson names fields in upper camel case) redeems the
 * data.json "giftCards" card of that code (any letter case) and answers {"Amount": ...}; an unknown
 * code answers 404, a card already redeemed 409.
 */
public final class GiftCardsHandler extends Handler {
    public GiftCardsHandler(Store store) { super(store); }

    @Override public List<String> prefixes() { return List.of("/kong/giftcards"); }

    @Override public void handle(Call call) throws IOException {
        if (call.match("POST", "/kong/giftcards/{tenant}/redemptions") == null) return;
        JsonElement body = call.body();
        if (!body.isJsonObject() || !body.getAsJsonObject().has("Code")) throw new HttpError(400, "A redemption needs a code");
        String code = body.getAsJsonObject().get("Code").getAsString().toUpperCase(Locale.ROOT);
        JsonObject card = store.find("giftCards", code);
        if (card == null) throw new HttpError(404, "Unknown gift card code");
        if (card.has("redeemed") && card.get("redeemed").getAsBoolean()) throw new HttpError(409, "Gift card already redeemed");
        store.update("giftCards", code, c -> c.addProperty("redeemed", true));
        JsonObject out = new JsonObject();
        out.add("Amount", card.get("amount"));
        call.json(200, out);
    }
}
