/*
 * Turns help-centre user actions into analytics events and sends them to an EventConsumer. Some
 * actions are also forwarded to the Zopim chat SDK, and experiment exposures are also written to a
 * StatsLogger. Every event is built by a HelpEventBuilder whose stored defaults are copied into
 * each event: setEventDefaults sets them, addValues grows them and resetEventDefaults empties
 * them. Earlier calls therefore shape later ones, since a tracked screen stays in the defaults and
 * appears on later events that pass no screen. Paths and labels are derived from article and
 * section ids and slugged titles.
 */
package analytics.help;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import app.analytics4.EventConsumer;
import app.clock.AnalyticsEvent;
import app.crashlog.AppLog;
import app.helpcentre3.ButtonEvent;
import app.helpcentre3.Event2;
import app.helpcentre3.ExperimentV2;
import app.log.StatsLogger;
import app.logging.event.LogContext;
import app.logging.event.LogLevel2;
import app.util.StringUtils;
import helpcentre.content.Article;
import helpcentre.content.Section;

public class HelpCentreAnalytics {
    private final ZopimChatTracker chatTracker;
    private final EventConsumer eventTracker;
    /**
     * Not final, because setEventDefaults swaps in a new builder and every tracking method reads
     * whichever builder is current.
     */
    private HelpEventBuilder eventBuilder;
    private final StatsLogger logger;

    public HelpCentreAnalytics(EventConsumer eventConsumer, ZopimChatTracker zopimChatTracker, StatsLogger statsLogger) {
        this.eventTracker = eventConsumer;
        this.chatTracker = zopimChatTracker;
        this.eventBuilder = new HelpEventBuilder();
        this.logger = statsLogger;
    }

    /**
     * Records the screen in the defaults before building the view, so later events built without
     * an explicit screen carry this one too.
     */
    private void trackScreen(String screen) {
        AppLog.debugWithTag("HelpCentreAnalytics", String.format(Locale.ROOT, "Track Screen [ %s ]", screen));
        this.eventBuilder.addValues(Collections.singletonMap("screen", screen));
        this.eventTracker.handle(this.eventBuilder.buildScreenView(screen));
    }

    /**
     * A null screen leaves the event's screen to whatever the defaults hold.
     */
    private void logSimpleEvent(String category, String action) {
        logEvent(null, category, action, null);
    }

    private void logLabelledEvent(String category, String action, String label) {
        logEvent(null, category, action, label);
    }

    /**
     * Unlike logEvent, this builds a category event with no screen argument and an explicit value,
     * which falls back to 0 when null.
     */
    private void logEventWithValue(String category, String action, String label, Object value) {
        AppLog.debugWithTag("HelpCentreAnalytics", String.format(Locale.ROOT, "Log Event (new) [ Category : %s - Action : %s - Label : %s]", category, action, label));
        this.eventTracker.handle(this.eventBuilder.buildCategoryEvent(category, action, label, value));
    }

    public void trackSectionView(Section section) {
        // Example: section id 12 named "Delivery & Fees" gives "/help/section/12/delivery-fees".
        trackScreen(String.format(Locale.ROOT, "/help/section/%d/%s", Long.valueOf(section.getId()), toSlug(section.getName())));
    }

    public void trackLiveChatHandover() {
        logLabelledEvent("engagement", "click_handover_to_livechat", "success");
    }

    public void trackPersonalisedHelp(boolean contactAllowed, boolean orderConfirmed) {
        // When contactAllowed is true, this tracks only if defaults were already set. When
        // contactAllowed is false, it always tracks.
        if (!contactAllowed || this.eventBuilder.hasValues()) {
            String screen = orderConfirmed ? "/orders/confirmed" : "/orders/order";
            this.eventBuilder.addValues(Collections.singletonMap("screen", screen));
            AnalyticsEvent.AnalyticsEventBuilder builder = this.eventBuilder.createBuilder("HelpEvent");
            builder.withString("screen", screen).withString("eventAction", "view_personalised_help");
            this.eventTracker.handle(builder.build());
        }
    }

    /**
     * With contactAllowed true and no defaults set yet, nothing is sent.
     */
    public void trackHelpScreen(boolean contactAllowed) {
        if (!contactAllowed || this.eventBuilder.hasValues()) {
            trackScreen("/help");
        }
    }

    /**
     * Merges the deep link's data layer into the defaults, then reads the screen back from the
     * merged defaults, so a screen stored by an earlier call is used when the data layer has none.
     * A "screenName" key is renamed to "screen" in the passed map itself. Nothing is sent if no
     * screen results.
     */
    public void trackDeepLink(Event2 event) {
        if (event == null || event.getDataLayer() == null) {
            return;
        }
        this.eventBuilder.addValues(event.getDataLayer());
        String screen = this.eventBuilder.getScreen();
        if (StringUtils.isEmpty(screen)) {
            return;
        }
        AnalyticsEvent screenView = this.eventBuilder.buildScreenView(screen);
        this.eventTracker.handle(screenView);
        AppLog.debugWithTag("HelpCentreAnalytics", String.format(Locale.ROOT, "Track Screen [ %s ] - %s", screen, screenView));
    }

    /**
     * The title is used as-is, not slugged: id 42 titled "Refunds" gives "42 | Refunds".
     */
    String formatArticleLabel(Article article) {
        return String.format(Locale.ROOT, "%s | %s", Long.valueOf(article.getId()), article.getTitle());
    }

    /**
     * Example: id 7 named "My Orders" gives "7_my-orders".
     */
    String formatSectionLabel(Section section) {
        return String.format(Locale.ROOT, "%s_%s", Long.valueOf(section.getId()), toSlug(section.getName()));
    }

    public String formatArticlePath(Article article) {
        return String.format(Locale.ROOT, "/help/article/%d/%s", Long.valueOf(article.getId()), toSlug(article.getTitle()));
    }

    /**
     * A null path sends nothing. The cancellation check runs first, so a path containing both flow
     * segments maps to the cancel-order screen, and any other path gets the generic screen.
     */
    public void trackUnknownError(String path, String label) {
        if (path == null) {
            return;
        }
        String screen = "/unknown_error";
        if (path.contains("/garleren/flows/cancellation/")) {
            screen = "/cancel-order/unknown_error";
        } else if (path.contains("/garleren/flows/missingitems/")) {
            screen = "/missing-items/unknown_error";
        }
        this.eventTracker.handle(this.eventBuilder.buildHelpEvent("HelpEvent", screen, "engagement", "dialog_unknown_error", label));
    }

    /**
     * The same slug goes both to the chat SDK event and into the tracked screen path.
     */
    public void trackArticleView(Article article) {
        String articleId = String.valueOf(article.getId());
        String slug = toSlug(article.getTitle());
        this.chatTracker.trackEvent(String.format(Locale.UK, "Article : %s", slug));
        trackScreen(String.format("/help/article/%s/%s", articleId, slug));
    }

    /**
     * The button's value goes through the builder's type mapping: numbers become ints, strings,
     * booleans and maps keep their type, and any other value is dropped.
     */
    public void logEventModel(ButtonEvent buttonEvent) {
        logEventWithValue(buttonEvent.getCategory(), buttonEvent.getAction(), buttonEvent.getLabel(), buttonEvent.getValue());
    }

    public void trackHelpArticleClick(Article article) {
        logLabelledEvent("engagement", "helpArticle", formatArticleLabel(article));
    }

    public void trackArticleSectionClick(Section section) {
        logLabelledEvent("engagement", "click_article_section", formatSectionLabel(section));
    }

    public void trackCallClick(String screen) {
        logEvent(screen, "engagement", "click_call_examplecorp", null);
        this.chatTracker.trackEvent("Call Customer Service");
    }

    public void trackEmailClick(String screen) {
        logEvent(screen, "engagement", "click_email_examplecorp", null);
        this.chatTracker.trackEvent("Send Mail");
    }

    public void trackLoginClick() {
        logSimpleEvent("engagement", "login");
    }

    public void trackChatbotOpen(String screen) {
        this.chatTracker.trackEvent("Bot Chat");
        logEvent(screen, "engagement", "click_open_chatbot", null);
    }

    public void trackLiveChatOpen(String screen) {
        logEvent(screen, "engagement", "click_open_livechat", null);
        this.chatTracker.trackEvent("Customer Service Chat");
    }

    public void trackHelpStarted() {
        this.chatTracker.trackEvent("Helpcentre Started");
    }

    public void trackHelpClick(boolean orderInFlight, boolean orderConfirmed) {
        // Shares its event shape and values with trackHelpClickFromOrders. orderConfirmed picks the
        // screen and orderInFlight picks the label.
        this.eventTracker.handle(this.eventBuilder.buildHelpEvent("HelpEvent", orderConfirmed ? "/orders/confirmed" : "/orders/order", "engagement", "click_help", orderInFlight ? "order_in_progress" : "order_complete"));
    }

    public void trackHelpClickFromOrders(boolean orderInFlight, boolean orderConfirmed) {
        this.eventTracker.handle(this.eventBuilder.buildHelpEvent("HelpEvent", orderConfirmed ? "/orders/confirmed" : "/orders/order", "engagement", "click_help", orderInFlight ? "order_in_progress" : "order_complete"));
    }

    public void trackSearchFormArticle(Article article) {
        logLabelledEvent("engagement", "form_help_search", formatArticleLabel(article));
    }

    public void trackSearchFormStart() {
        logLabelledEvent("engagement", "form_help_search", "start");
    }

    /**
     * Empties the current builder's defaults map, which after setEventDefaults is the map the
     * caller passed in.
     */
    public void resetEventDefaults() {
        this.eventBuilder.clearValues();
    }

    /**
     * Lowercases, then replaces each run of characters other than ASCII letters, digits and "/"
     * with one hyphen, so "Where is my order?" becomes "where-is-my-order-". The text must not be
     * null.
     */
    String toSlug(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[^a-zA-Z0-9/]+", "-");
    }

    public void logEvent(String screen, String category, String action, String label) {
        AppLog.debugWithTag("HelpCentreAnalytics", String.format(Locale.ROOT, "Log Event (new) [ Category : %s - Action : %s - Label : %s]", category, action, label));
        this.eventTracker.handle(this.eventBuilder.buildScreenEvent(screen, category, action, label));
    }

    /**
     * Sends the full experiment record as an event, then logs a subset (id, name, variant, and
     * platform as the feature) with the INFO log type to the stats logger. Parent id and version
     * go only to the event.
     */
    public void trackExperiment(ExperimentV2 experimentV2) {
        this.eventTracker.handle(AnalyticsEvent.builder("ExperimentV2").withString("experiment_id", experimentV2.getId()).withString("experiment_name", experimentV2.getName()).withString("experiment_variant_name", experimentV2.getVariantName()).withString("experiment_parent", experimentV2.getParentId()).withString("experiment_platform", experimentV2.getPlatform()).withString("experiment_version", experimentV2.getVersion()).build());
        LogContext logContext = new LogContext();
        logContext.getValues().put("Module", "Experiment");
        logContext.getValues().put("ModuleFeature", experimentV2.getPlatform());
        logContext.getValues().put("je_logtype", LogLevel2.INFO.getLogType());
        logContext.getValues().put("experiment_id", experimentV2.getId());
        logContext.getValues().put("experiment_name", experimentV2.getName());
        logContext.getValues().put("experiment_variant_name", experimentV2.getVariantName());
        this.logger.log(logContext);
    }

    /**
     * The new builder keeps this map as given rather than a copy, so later addValues and
     * resetEventDefaults calls change the caller's map.
     */
    public void setEventDefaults(Map<String, Object> map) {
        this.eventBuilder = new HelpEventBuilder(map);
    }
}
