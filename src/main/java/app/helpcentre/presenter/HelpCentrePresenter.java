/*
 * Implements the help centre contract on top of a per-country config picked when the presenter is
 * built. The constructor looks up the CountryConfig for the given Country, takes its customisation
 * model and replaces that model's top-level actions with contact buttons chosen by feature
 * switches. Each visibility check needs both a feature switch and a matching action type in the
 * current model, so a model passed later to setModel can hide channels. Session data feeds the
 * live chat details and token refresh, and the country's customer service config drives opening
 * hours and locale choice.
 */
package app.helpcentre.presenter;

import android.content.res.Resources;
import android.text.TextUtils;

import app.accessibility.ConnectivityChecker;
import app.accessibility.Preconditions2;
import app.auth.AuthStateMapperKt;
import app.auth.SessionProvider;
import app.auth.TokenUserDetails;
import app.config.Country;
import app.config2.CountryEnvironment;
import app.config2.NetworkConfig;
import app.country.config.CountryConfig;
import app.country.config.CustomerServiceConfig;
import app.country.config.HelpCentreConfigs;
import app.country.config.HelpCentreNetworkConfig;
import app.dagger.order.FeatureFlagChecker;
import app.di5.AppComponent;
import app.features2.HelpCentreContactFeature;
import app.flags.FeatureFlag2;
import app.helpcentre.util.AddressSummary;
import app.helpcentre3.ButtonEvent;
import app.helpcentre3.GarleRenAction;
import app.helpcentre3.Customisation;
import app.prefs.AppPreferences;

import com.renvalio.helpcentre.R;
import com.renvalio.helpcentre.model.OrderWrapper;
import com.renvalio.helpcentre.model.garleren.ActionType;
import com.renvalio.helpcentre.model.garleren.ButtonVariant;

import analytics.help.HelpCentreAnalytics;

import io.reactivex.disposables.Disposable;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import java.util.Optional;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;

import io.reactivex.schedulers.Schedulers;


import kotlin.Pair;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class HelpCentrePresenter implements HelpCentreContract {

  /**
   * Starts as the country customisation with the built contact options; setModel can replace it
   * but ignores null.
   */
  protected Customisation model;
  /**
   * Read only by isAccountLoggedIn, which returns its connection state.
   */
  private final ConnectivityChecker flags;
  private final SessionProvider session;
  private final AppPreferences preferences;
  private final FeatureFlagChecker features;
  /**
   * Used once, as the key into HelpCentreConfigs in the constructor.
   */
  private Country config;
  private CountryConfig countryConfig;
  private OrderWrapper order;
  private final HelpCentreContactFeature contactFeature;
  /**
   * Environment key that picks the network config in getLocaleSource.
   */
  private CountryEnvironment localeKey;

  public HelpCentrePresenter(FeatureFlagChecker features,
                             HelpCentreContactFeature contactFeature,
                             Country configuration,
                             CountryEnvironment environment,
                             ConnectivityChecker flags,
                             NetworkConfig networkConfig,
                             SessionProvider session,
                             AppPreferences prefs) {
    this.features = features;
    this.contactFeature = contactFeature;
    this.config = configuration;
    this.localeKey = environment;
    this.flags = flags;
    this.session = session;
    this.preferences = prefs;
    // Must run before the two model lines, which read the customisation from this country config.
    this.countryConfig = HelpCentreConfigs.getConfigs().get(config);
    model = countryConfig.getCustomisation();
    // Overwrites the top-level actions with the buttons from buildContactOptions, so later
    // ActionType checks depend on which switches were on at construction.
    model.updateTopLevelActions(buildContactOptions());
  }

  /**
   * Strict at both ends: a time exactly equal to start or end counts as outside.
   */
  private boolean isBetween(ZonedDateTime now, ZonedDateTime start, ZonedDateTime end) {
    return now.isAfter(start) && now.isBefore(end);
  }

  /**
   * Night means hours 0 to 7 inclusive: 07:59 counts as night, 08:00 does not.
   */
  private boolean isNightTime(ZonedDateTime zonedDateTime) {
    return zonedDateTime.getHour() >= 0 && zonedDateTime.getHour() <= 7;
  }

  @Override
  public void setModel(Customisation model) {
    if (model != null) {
      this.model = model;
    }
  }

  @Override
  public OrderWrapper getOrder() {
    return order;
  }

  @Override
  public boolean isOnline() {
    return countryConfig.getCustomerServiceConfig().isOnline();
  }

  @Override
  public String getContactTitle() {
    return model.getHelpSessionId();
  }

  @Override
  public CustomerServiceConfig getCountryConfig() {
    return countryConfig.getCustomerServiceConfig();
  }

  @Override
  public boolean isLivechatVisible() {
    // Needs the live chat switch and a LIVECHAT action in the current model; buildContactOptions
    // adds that action only when the same switch is on, unless setModel has swapped the model.
    return contactFeature.isLivechatEnabled() && model.containsActionType(ActionType.LIVECHAT);
  }

  /**
   * Returns the current user's details, or an empty optional when there is no user or no session token.
   */
  @Override
  public Single<Optional<AddressSummary>> getLiveChatDetails() {
    TokenUserDetails userDetails = AuthStateMapperKt.toUserDetails(session.getAuthState());
    if (userDetails != null && session.getSessionToken() != null) {
      // The session token is read again here, so the value passed is the one current at this
      // point; the third argument is always an empty string.
      AddressSummary addressSummary = new AddressSummary(userDetails.getRenvaLioUserId(),
      userDetails.getUserGivenName(), "", userDetails.getUserEmail(), session.getSessionToken());
      // The details are built now, on the calling thread; the Single only wraps the finished
      // value.
      return Single.just(Optional.of(addressSummary));
    } else {
      return Single.just(Optional.empty());
    }
  }

  @Override
  public boolean isContactAllowed() {
    return model.getConfig().isContactAllowed();
  }

  @Override
  public Locale getLocale() {
    // Matches the default locale to the supported list by language only, returning the first
    // supported entry with that language; for example, a default of fr_CA picks fr_FR if that is
    // listed.
    final Locale locale = Locale.getDefault();
    final List<Locale> locales = getLocaleSource().getZendeskSupportedLocales();
    for (final Locale supportedLocale : locales) {
      if (locale.getLanguage().equals(supportedLocale.getLanguage())) {
        return supportedLocale;
      }
    }

    // With no language match the first supported locale is the fallback; an empty list makes this
    // get throw IndexOutOfBoundsException.
    return locales.get(0);

  }

  @Override
  public boolean isMailVisible() {
    return contactFeature.isMailEnabled() && model.containsActionType(ActionType.MAIL);
  }

  @Override
  public boolean isLoggedIn() {
    return session.isAuthenticated();
  }

  @Override
  public boolean isCallVisible() {
    return contactFeature.isTelephonyEnabled() && model.containsActionType(ActionType.CALL);
  }

  @Override
  public void setOrder(OrderWrapper order) {
    this.order = order;
  }

  @Override
  public void trackScreen(HelpCentreAnalytics analytics, Map<String, Object> defaults, String screen, boolean contactHidden) {
    // The defaults are set before either track call, so both tracking paths run with them applied.
    analytics.setEventDefaults(defaults);
    // Only the exact screen name OrderDetails takes the personalised-help path, and only that path
    // uses contactHidden; a null screen goes to trackHelpScreen.
    if ("OrderDetails".equals(screen)) {
      analytics.trackPersonalisedHelp(isContactAllowed(), contactHidden);
    } else {
      analytics.trackHelpScreen(isContactAllowed());
    }
  }

  @Override
  public void refreshAuthToken(final TokenCallback callback) {
    // The token work runs on the io scheduler and the callback is invoked on the Android main
    // thread.
    Single.<String>create(emitter -> {
      refreshToken(emitter);
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<String>() {
          @Override
          public void onSubscribe(Disposable disposable) {
          }

          @Override
          public void onSuccess(String token) {
            // TextUtils.isEmpty also treats null as empty, so onTokenRefreshed only ever receives
            // a non-empty token.
            if (TextUtils.isEmpty(token)) {
              Exception e = new Exception("Couldn't refresh token, refreshing failed");
              callback.onTokenError(e);
            } else {
              callback.onTokenRefreshed(token);
            }
          }

          @Override
          public void onError(Throwable error) {
            // Exceptions thrown inside the create lambda, including any from refreshToken, are
            // delivered here by Single.create.
            callback.onTokenError(error);
          }
        });
  }

  /**
   * Resets the stored refresh time to 0, then emits the token the session already holds; no new
   * token is fetched in this method.
   */
  private void refreshToken(SingleEmitter<String> emitter) throws Exception {
    preferences.setAuthRefreshTime(0L);
    emitter.onSuccess(session.getSessionToken());
  }

  /**
   * Builds the buttons in the order bot, live chat, mail, phone, each only if its switch is on.
   * For example, with bot and live chat on and mail off, it returns StartChatBot as PRIMARY and
   * StartChat as SECONDARY. Reads resources through the application component, which must be
   * available when the constructor calls this.
   */
  List<GarleRenAction> buildContactOptions() {
    ArrayList<GarleRenAction> options = new ArrayList<>();
    Resources resources = AppComponent.Companion.getInstance().application().getResources();
    boolean hasBot = false;
    // The bot button depends on the HELPCENTRE_BOT flag, but isChatBotVisible checks
    // contactFeature.isChatbotEnabled, so both must be on for the bot to show.
    if (features.isEnabled(FeatureFlag2.HELPCENTRE_BOT)) {
      options.add(new GarleRenAction("StartChatBot", resources.getString(R.string.button_contact_livechat_bot), Collections.emptyList(), Collections.emptyList(), ActionType.CHATBOT, ButtonVariant.PRIMARY, "", "", countryConfig.getCustomerServiceConfig().getLivechatDepartment(), countryConfig.getCustomerServiceConfig().getLivechatTags(), null, new ButtonEvent("engagement", "click_open_chatbot", null, null), Collections.emptyMap(), Collections.emptyList()));
      hasBot = true;
    }
    if (contactFeature.isLivechatEnabled()) {
      // live chat is only the primary button when there is no chat bot button
      options.add(new GarleRenAction("StartChat", resources.getString(R.string.button_contact_livechat), Collections.emptyList(), Collections.emptyList(), ActionType.LIVECHAT, hasBot ? ButtonVariant.SECONDARY : ButtonVariant.PRIMARY, "", "", countryConfig.getCustomerServiceConfig().getLivechatDepartment(), countryConfig.getCustomerServiceConfig().getLivechatTags(), null, new ButtonEvent("engagement", "click_open_livechat", null, null), Collections.emptyMap(), Collections.emptyList()));
    }
    if (contactFeature.isMailEnabled()) {
      options.add(new GarleRenAction("MailAcme", resources.getString(R.string.button_contact_email_helpers), Collections.emptyList(), Collections.emptyList(), ActionType.MAIL, ButtonVariant.SECONDARY, "", "", null, Collections.emptyList(), null, new ButtonEvent("engagement", "click_email_acme", null, null), Collections.emptyMap(), Collections.emptyList()));
    }
    if (contactFeature.isTelephonyEnabled()) {
      // Only the phone button carries the customer service phone number.
      options.add(new GarleRenAction("PhoneAcme", resources.getString(R.string.button_contact_just_eat), Collections.emptyList(), Collections.emptyList(), ActionType.CALL, ButtonVariant.SECONDARY, "", countryConfig.getCustomerServiceConfig().getCustomerServicePhoneNumber(), "", Collections.emptyList(), null, new ButtonEvent("engagement", "click_call_acme", null, null), Collections.emptyMap(), Collections.emptyList()));
    }
    return options;
  }

  @Override
  public HelpCentreNetworkConfig getLocaleSource() {
    // Returns the network config for the environment given at construction; getLocale reads its
    // supported locale list.
    return countryConfig.getNetworkConfig().get(localeKey);
  }

  /**
   * Chat bot is available when the chatbot is enabled and the user is logged in.
   */
  @Override
  public boolean isBotAvailable() {
    return isChatBotVisible() && isLoggedIn();
  }

  public boolean isChatBotVisible() {
    return contactFeature.isChatbotEnabled() && model.containsActionType(ActionType.CHATBOT);
  }

  @Override
  public boolean isWithinOpeningHours() {
    // Today's opening hours are parsed as LocalTime and placed on today's date in the configured
    // zone; an empty zone id fails the precondition before ZoneId.of runs.
    CustomerServiceConfig config = countryConfig.getCustomerServiceConfig();
    String timeZoneId = config.getTimezoneId();
    Preconditions2.checkArgument(!TextUtils.isEmpty(timeZoneId), "You must specify a Zone Id configuration");
    ZoneId timeZone = ZoneId.of(timeZoneId);
    ZonedDateTime zonedDateTime = ZonedDateTime.now(timeZone);
    LocalDate localDate = LocalDate.now(timeZone);
    Pair<String, String> openingHoursForToday = config.getOpeningHours().get(localDate.getDayOfWeek());
    LocalTime start = LocalTime.parse(openingHoursForToday.getFirst());
    LocalTime end = LocalTime.parse(openingHoursForToday.getSecond());
    ZonedDateTime todayStart = ZonedDateTime.of(localDate, start, timeZone);
    ZonedDateTime todayEnd = ZonedDateTime.of(localDate, end, timeZone);
    // With hours 18:00-02:00 at 01:00, both now and the end are night, so the start moves to
    // yesterday 18:00 and 01:00 falls inside; at 20:00 only the end is night, so the end moves to
    // tomorrow 02:00; hours like 09:00-17:00 take neither branch.
    if (isNightTime(zonedDateTime) && isNightTime(todayEnd)) {
      // if it is night now, wrap around and let the opening start yesterday
      todayStart = todayStart.minusDays(1);
    } else if (isNightTime(todayEnd)) {
      // if end is set at night wrap around and create an end of tomorrow
      todayEnd = todayEnd.plusDays(1);
    }
    return isBetween(zonedDateTime, todayStart, todayEnd);
  }

  @Override
  public Customisation getContactModel() {
    return model;
  }

  @Override
  public boolean isAccountLoggedIn() {
   // Returns the connectivity checker's state, not the session's; isLoggedIn is the method that
   // asks the session.
   return flags.isConnected();
  }

  @Override
  public String getOrderId() {
    // Null when no order has been set through setOrder.
    return getOrder() == null ? null : getOrder().getOrderId();
  }

}
