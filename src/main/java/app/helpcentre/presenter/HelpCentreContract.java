/*
 * Defines the help centre's state and contact logic. Callers set a customisation model and an
 * optional order, then ask which contact channels are visible, which locale to use, whether it is
 * within opening hours and what the session details are. Token refresh is asynchronous and reports
 * back through the nested callback. Several default methods only forward to getContactModel or
 * getCountryConfig.
 */
package app.helpcentre.presenter;

import app.country.config.CustomerServiceConfig;
import app.country.config.HelpCentreNetworkConfig;
import app.helpcentre.util.AddressSummary;
import app.helpcentre3.Customisation;

import com.renvalio.helpcentre.model.OrderWrapper;

import analytics.help.HelpCentreAnalytics;

import java.util.Locale;
import java.util.Map;

import java.util.Optional;

import io.reactivex.Single;

public interface HelpCentreContract {

  void setModel(Customisation model);

  OrderWrapper getOrder();

  boolean isOnline();

  String getContactTitle();

  CustomerServiceConfig getCountryConfig();

  boolean isLivechatVisible();

  Single<Optional<AddressSummary>> getLiveChatDetails();

  boolean isContactAllowed();

  Locale getLocale();

  boolean isMailVisible();

  boolean isLoggedIn();

  boolean isCallVisible();

  void setOrder(OrderWrapper order);

  void trackScreen(HelpCentreAnalytics analytics, Map<String, Object> defaults, String screen, boolean contactHidden);

  /**
   * Asynchronous: the outcome arrives later through the callback rather than as a return value.
   */
  void refreshAuthToken(TokenCallback callback);

  interface TokenCallback {
    void onTokenRefreshed(String refreshedToken);

    void onTokenError(Throwable e);
  }

  HelpCentreNetworkConfig getLocaleSource();

  boolean isBotAvailable();

  boolean isWithinOpeningHours();

  Customisation getContactModel();

  /** The current customisation model, as getContactModel. */
  default Customisation getCustomisation() {
    return getContactModel();
  }

  /** The customer service settings, as getCountryConfig. */
  default CustomerServiceConfig getServiceConfig() {
    return getCountryConfig();
  }

  /**
   * Gives the same result as getServiceConfig; both forward to getCountryConfig, so overriding
   * only that method changes all three.
   */
  default CustomerServiceConfig getCustomerServiceConfig() {
    return getCountryConfig();
  }

  default Customisation getModel() {
    return getContactModel();
  }

  boolean isAccountLoggedIn();

  String getOrderId();
}
