// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import app.helpcentre.model.BotTypingMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * BotApi (help chat bot, Direct Line style), under the help centre base URL /help/:
 * POST /help/conversations starts a conversation; POST /help/conversations/{id}/activities stores the
 * user's activity (id "{conversation}|{sequence}") and the bot's reply; GET
 * /help/conversations/{id}/activities?watermark=N lists the activities after sequence N with the new
 * watermark. The bot answers a message with the help articles (data.json "helpArticles") whose
 * title, body, labels or category share a word with it (in text for one, followed by the article's "image" when it has
 * one, as a carousel of thumbnail cards for two or more), asks for an agent hand-over (channelData Action "HandoverToAgent") when none does or the
 * user asks for one, answers "help" with a hero card whose List buttons name the articles' categories (a tap sends
 * the category back), a question about the last order or a receipt with a receipt card of the last order of the
 * signed-in user (channelData Token), as the orders service prices it, greets on an event and in place of the app's
 * opening message "free_text" (which asks nothing), and forgets the conversation's messages on deleteUserData.
 */
public final class BotHandler extends Handler {
    /**
     * The bot's account id: the app takes a message as the bot's when its sender's id starts with this (ChatMessage.isBotMessage);
     * the app's own typing indicator carries it as its text.
     */
    private static final String BOT = new BotTypingMessage().getText();
    private static final String GREETING = "Hi, I'm the help bot. What can I help you with?";

    public BotHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/help/conversations"); }

    @Override
    public void handle(Call call) throws IOException {
        if (call.match("POST", "/help/conversations") != null) {
            JsonObject c = new JsonObject();
            c.addProperty("id", store.newId("conv-"));
            c.addProperty("sequence", 0);
            c.add("activities", new JsonArray());
            store.add("botConversations", c);
            JsonObject body = new JsonObject();
            body.add("conversationId", c.get("id"));
            body.addProperty("expires_in", "1800");
            body.addProperty("streamUrl", "");
            body.addProperty("token", store.newId("bot-token-"));
            call.json(201, body);
            return;
        }
        Map<String, String> p = call.match("POST", "/help/conversations/{id}/activities");
        if (p != null) {
            String id = p.get("id");
            requireConversation(id);
            JsonElement in = call.body();
            if (!in.isJsonObject() || !in.getAsJsonObject().has("type")) throw new HttpError(400, "An activity needs a type");
            JsonObject activity = in.getAsJsonObject();
            if (activity.get("type").equals(new JsonPrimitive("message")) && new JsonPrimitive("free_text").equals(activity.get("text"))) {
                call.json(200, append(id, reply(id, GREETING)));
                return;
            }
            JsonObject stored = append(id, activity);
            String type = activity.get("type").getAsString();
            if ("deleteUserData".equals(type)) {
                store.update("botConversations", id, c -> c.add("activities", new JsonArray()));
                stored = append(id, reply(id, "Your chat history has been deleted."));
            } else if ("event".equals(type)) {
                append(id, reply(id, GREETING));
            } else if ("message".equals(type)) {
                String text = activity.has("text") && !activity.get("text").isJsonNull() ? activity.get("text").getAsString() : "";
                JsonObject data = activity.has("channelData") && activity.get("channelData").isJsonObject() ? activity.getAsJsonObject("channelData") : new JsonObject();
                String token = data.has("Token") && !data.get("Token").isJsonNull() ? data.get("Token").getAsString() : null;
                for (JsonObject a : answer(id, text, token)) append(id, a);
            }
            call.json(200, stored);
            return;
        }
        p = call.match("GET", "/help/conversations/{id}/activities");
        if (p != null) {
            JsonObject c = requireConversation(p.get("id"));
            long after = parse(call.query("watermark"));
            JsonArray activities = new JsonArray();
            long last = after;
            for (JsonElement e : c.getAsJsonArray("activities")) {
                long seq = e.getAsJsonObject().get("sequence").getAsLong();
                if (seq > after) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    a.remove("sequence");
                    activities.add(a);
                    last = Math.max(last, seq);
                }
            }
            JsonObject body = new JsonObject();
            body.add("activities", activities);
            body.addProperty("watermark", String.valueOf(last));
            call.json(200, body);
        }
    }

    private JsonObject requireConversation(String id) {
        JsonObject c = store.find("botConversations", id);
        if (c == null) throw new HttpError(404, "No conversation " + id);
        return c;
    }

    private static long parse(String watermark) {
        try { return watermark == null || watermark.isEmpty() ? 0 : Long.parseLong(watermark); }
        catch (NumberFormatException e) { throw new HttpError(400, "Bad watermark " + watermark); }
    }

    /** Stores a copy of activity with the next sequence number and id; returns it without the number. */
    private JsonObject append(String conversationId, JsonObject activity) {
        JsonObject[] out = new JsonObject[1];
        store.update("botConversations", conversationId, c -> {
            long seq = c.get("sequence").getAsLong() + 1;
            c.addProperty("sequence", seq);
            JsonObject a = activity.deepCopy();
            a.addProperty("id", conversationId + "|" + String.format(Locale.ROOT, "%07d", seq));
            a.addProperty("sequence", seq);
            JsonObject conv = new JsonObject();
            conv.addProperty("id", conversationId);
            conv.addProperty("isGroup", false);
            conv.addProperty("name", "AndroidBot");
            a.add("conversation", conv);
            c.getAsJsonArray("activities").add(a);
            out[0] = a.deepCopy();
        });
        out[0].remove("sequence");
        return out[0];
    }

    private static JsonObject reply(String conversationId, String text) {
        JsonObject from = new JsonObject();
        from.addProperty("id", BOT);
        from.addProperty("name", BOT);
        JsonObject m = new JsonObject();
        m.addProperty("type", "message");
        m.add("from", from);
        m.addProperty("text", text);
        return m;
    }

    private List<JsonObject> answer(String conversationId, String text, String token) {
        String lower = text.toLowerCase(Locale.ROOT);
        if (lower.contains("agent") || lower.contains("human")) return List.of(transfer(conversationId, text));
        if (lower.matches("\\W*help\\W*")) return List.of(topics(conversationId));
        if (lower.contains("receipt") || lower.contains("last order")) return List.of(receipt(conversationId, token));
        List<JsonObject> articles = new ArrayList<>();
        for (JsonElement e : store.collection("helpArticles")) {
            JsonObject a = e.getAsJsonObject();
            String haystack = (a.get("title").getAsString() + " " + a.get("body").getAsString() + " "
                    + (a.has("labels") ? a.get("labels").toString() : "") + " " + a.get("category").getAsString()).toLowerCase(Locale.ROOT);
            for (String word : lower.split("[^\\p{L}\\p{N}]+")) {
                if (word.length() > 3 && haystack.contains(word)) { articles.add(a); break; }
            }
        }
        if (articles.isEmpty()) return List.of(transfer(conversationId, text));
        if (articles.size() == 1) {
            JsonObject lead = reply(conversationId, "These articles may help: " + articles.get(0).get("title").getAsString());
            if (!articles.get(0).has("image")) return List.of(lead);
            return List.of(lead, attached(conversationId, "image/png", articles.get(0).get("image").getAsString(), new JsonObject()));
        }
        JsonObject m = reply(conversationId, "These articles may help:");
        m.addProperty("attachmentLayout", "carousel");
        JsonArray attachments = new JsonArray();
        for (JsonObject a : articles) attachments.add(card(a, attachments.size() == 0 ? "These articles may help:" : null));
        m.add("attachments", attachments);
        return List.of(m);
    }

    /** A hero card whose buttons, laid out as a List, name the articles' categories; a tap sends the category. */
    private JsonObject topics(String conversationId) {
        JsonArray buttons = new JsonArray();
        for (JsonElement e : store.collection("helpArticles")) {
            JsonObject button = new JsonObject();
            button.addProperty("type", "imBack");
            button.add("title", e.getAsJsonObject().get("category"));
            button.add("value", e.getAsJsonObject().get("category"));
            if (!buttons.contains(button)) buttons.add(button);
        }
        JsonObject content = new JsonObject();
        content.addProperty("text", "I can help with these topics:");
        content.add("buttons", buttons);
        content.addProperty("buttonRenderStyle", "List");
        return attached(conversationId, "application/vnd.microsoft.card.hero", null, content);
    }

    /**
     * A receipt card of the signed-in user's last placed order: its restaurant, number and logo, each line's name,
     * quantity and price and the total to pay, as the orders service gives them (OrderOrchestratorHandler).
     */
    private JsonObject receipt(String conversationId, String token) {
        JsonObject account = token == null ? null : store.accountForToken(token);
        JsonObject last = null;
        for (JsonElement e : store.collection("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (account != null && account.get("id").equals(o.get("consumerId"))
                    && (last == null || o.get("placedDate").getAsString().compareTo(last.get("placedDate").getAsString()) > 0)) last = o;
        }
        if (last == null) return reply(conversationId, "I can't find an order of yours.");
        JsonObject order = new OrderOrchestratorHandler(store).toOrder(last, String.valueOf(OrderOrchestratorHandler.str(last, "tenant")));
        JsonArray items = new JsonArray();
        for (JsonElement e : order.getAsJsonObject("basket").getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("title", line.get("name"));
            item.addProperty("quantity", line.get("quantity").getAsString());
            item.addProperty("price", line.get("price").getAsString());
            items.add(item);
        }
        JsonObject content = new JsonObject();
        JsonObject restaurant = order.getAsJsonObject("restaurant");
        content.add("title", restaurant.get("displayName"));
        content.add("subtitle", order.get("friendlyId"));
        content.add("icon", restaurant.getAsJsonObject("images").getAsJsonObject("thumbnail").get("uri"));
        content.add("items", items);
        content.addProperty("total", order.getAsJsonObject("payment").getAsJsonObject("totals").get("totalToPay").getAsString());
        return attached(conversationId, "application/vnd.microsoft.card.receipt", null, content);
    }

    /** A bot message holding one attachment of the content type, with its content and, for a picture, its URL. */
    private static JsonObject attached(String conversationId, String contentType, String contentUrl, JsonObject content) {
        JsonObject attachment = new JsonObject();
        attachment.addProperty("contentType", contentType);
        if (contentUrl != null) attachment.addProperty("contentUrl", contentUrl);
        attachment.add("content", content);
        JsonObject m = reply(conversationId, null);
        JsonArray attachments = new JsonArray();
        attachments.add(attachment);
        m.add("attachments", attachments);
        return m;
    }

    /**
     * A thumbnail card for an article: its title, its category as the subtitle and a button that opens it in the
     * app's article viewer. Only the first card carries the lead text (the app shows the first card's text).
     */
    private static JsonObject card(JsonObject article, String text) {
        String url = "dispatcher://help_article?articleId=" + article.get("articleId").getAsString();
        JsonObject button = new JsonObject();
        button.addProperty("type", "openUrl");
        button.addProperty("title", "Read article");
        button.addProperty("value", url);
        JsonArray buttons = new JsonArray();
        buttons.add(button);
        JsonObject content = new JsonObject();
        content.add("title", article.get("title"));
        content.add("subtitle", article.get("category"));
        if (text != null) content.addProperty("text", text);
        content.add("buttons", buttons);
        content.addProperty("buttonRenderStyle", "Carousel");
        JsonObject attachment = new JsonObject();
        attachment.addProperty("contentType", "application/vnd.microsoft.card.thumbnail");
        attachment.addProperty("contentUrl", url);
        attachment.add("content", content);
        attachment.add("name", article.get("title"));
        attachment.addProperty("thumbnailUrl", "");
        return attachment;
    }

    private static JsonObject transfer(String conversationId, String text) {
        JsonObject m = reply(conversationId, "I'll pass you to one of our agents.");
        JsonObject data = new JsonObject();
        data.addProperty("Action", "HandoverToAgent");
        data.addProperty("ChatDepartment", "Customer Care");
        data.addProperty("ConversationId", conversationId);
        m.add("channelData", data);
        return m;
    }
}
