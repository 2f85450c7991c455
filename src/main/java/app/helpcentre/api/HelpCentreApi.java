package app.helpcentre.api;

import functions.ErrorMapper;
import geocoding.ApiResponse;
import geocoding.PlaceDetailsResponse;
import streams.Subscription;

/**
 * Deprecated, so every use of this interface draws a compiler warning.
 */
@Deprecated
public interface HelpCentreApi {
    Subscription subscribeHelp(String orderId, ErrorMapper<Throwable, PlaceDetailsResponse> disposable);

    ApiResponse openHelpSession(String sessionId, String amount, String gatewayProvider);
}
