/*
 * Declares two help calls: subscribeHelp reports through a Callback typed on Throwable and
 * PlaceDetailsResponse and returns a Cancellable, while openHelpSession returns an ApiResponse
 * directly.
 */
package app.helpcentre.api;

import callbacks.Callback;
import geocoding.ApiResponse;
import geocoding.PlaceDetailsResponse;
import cancellation.Cancellable;

@Deprecated
public interface HelpCentreApi {
    Cancellable subscribeHelp(String orderId, Callback<Throwable, PlaceDetailsResponse> disposable);

    ApiResponse openHelpSession(String sessionId, String amount, String gatewayProvider);
}
