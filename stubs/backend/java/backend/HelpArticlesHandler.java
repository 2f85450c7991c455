// Part of the stand-in backend that replaces the app's remote servers for local runs and tests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ArticleApi (help centre): GET /help/{locale}-helparticles.json answers {"Articles": [...]} with
 * the help articles of data.json "helpArticles" written in that locale, each with its section:
 * sections are numbered 1, 2, ... in the order their category first appears in the data.
 */
public final class HelpArticlesHandler extends Handler {
    private static final String SUFFIX = "-helparticles.json";

    public HelpArticlesHandler(Store store) { super(store); }

    @Override
    public List<String> prefixes() { return List.of("/help"); }

    @Override
    public void handle(Call call) throws IOException {
        Map<String, String> p = call.match("GET", "/help/{file}");
        if (p == null || !p.get("file").endsWith(SUFFIX)) return;
        String locale = p.get("file").substring(0, p.get("file").length() - SUFFIX.length());
        JsonArray all = store.collection("helpArticles");
        Map<String, Integer> sections = new LinkedHashMap<>();
        for (JsonElement e : all) sections.putIfAbsent(e.getAsJsonObject().get("category").getAsString(), sections.size() + 1);
        JsonArray articles = new JsonArray();
        for (JsonElement e : all) {
            JsonObject a = e.getAsJsonObject();
            if (!locale.equalsIgnoreCase(a.get("locale").getAsString())) continue;
            String category = a.get("category").getAsString();
            JsonObject o = new JsonObject();
            o.add("Id", a.get("articleId"));
            o.add("Title", a.get("title"));
            o.add("Body", a.get("body"));
            o.addProperty("SectionId", sections.get(category));
            o.addProperty("SectionName", category);
            o.add("LabelNames", a.has("labels") ? a.get("labels") : new JsonArray());
            articles.add(o);
        }
        if (articles.isEmpty()) throw new HttpError(404, "No help articles for locale " + locale);
        JsonObject body = new JsonObject();
        body.add("Articles", articles);
        call.json(200, body);
    }
}
