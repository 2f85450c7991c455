/*
 * Fetches the app's feature settings over the network and keeps a small cache record for later
 * requests. Callers go through fetchFeaturesDebounced on the shared instance, which routes
 * fetchFeatures through a TaskDebouncer. fetchFeatures builds the request with
 * buildFeaturesRequest, sends it, and passes the response through handleResponse before giving the
 * result to the caller's callback. handleResponse writes a new features cache into SettingsManager
 * on status 200. buildFeaturesRequest reads that stored cache on the next request to decide
 * whether to add an If-Match header.
 */
package app.services;

import android.content.Context;

import com.instabug.library.network.NetworkManager;
import com.instabug.library.network.Request;
import com.instabug.library.network.RequestResponse;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.TaskDebouncer;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class FeaturesService {

    /**
     * Created on the first getInstance call and returned on later calls.
     */
    private static volatile FeaturesService instance;
    private NetworkManager networkManager = new NetworkManager();
    /**
     * Constructed with an interval of 2000 ms, from TimeUnit.SECONDS.toMillis(2).
     */
    private final TaskDebouncer debouncer = new TaskDebouncer(TimeUnit.SECONDS.toMillis(2L));

    private FeaturesService() {
    }

    public static FeaturesService getInstance() {
        if (instance == null) {
            instance = new FeaturesService();
        }
        return instance;
    }

    private void fetchFeatures(Context applicationContext,
                               Request.Callbacks<String, Throwable> callback) {
        // The JSONException declared by buildFeaturesRequest is turned into callback.onFailed
        // here. Errors raised while the request runs reach the onError override instead.
        try {
            InstabugSDKLogger.d("FeaturesService", "Getting enabled features for this application");
            Request featuresRequest = buildFeaturesRequest(applicationContext, networkManager);
            networkManager.doRequest(featuresRequest)
                    .E0(kb0.a_2.c())
                    .c(new ib0.b_2<RequestResponse>() {
                        @Override
                        public void onComplete() {
                            InstabugSDKLogger.addVerboseLog("FeaturesService", "getAppFeatures request completed");
                        }

                        @Override
                        public void onError(Throwable e) {
                            InstabugSDKLogger.e("FeaturesService", "getAppFeatures request got error: " + e.getMessage());
                            // The caller learns of the failure only through onFailed; no result
                            // string is delivered.
                            callback.onFailed(e);
                        }

                        @Override
                        public void b(RequestResponse choice) {
                            // handleResponse returns null for any status other than 200, and that
                            // null is passed to onSucceeded as it is.
                            callback.onSucceeded(handleResponse(choice));
                        }

                        @Override
                        public void c() {
                            InstabugSDKLogger.addVerboseLog("FeaturesService", "getAppFeatures request started");
                        }
                    });
        } catch (JSONException e) {
            callback.onFailed(e);
        }
    }

    Request buildFeaturesRequest(Context applicationContext, NetworkManager networkManager) throws JSONException {
        Request request = networkManager.buildRequest(applicationContext, Request.Endpoint.APP_SETTINGS, Request.RequestMethod.Get);

        com.instabug.library.model.b_2 featuresCache = SettingsManager.getInstance().getFeaturesCache();
        // The If-Match header is added only when a features cache has been stored and its a()
        // value is non-null. Otherwise, as on a first run, only the token header is sent.
        if (featuresCache != null && featuresCache.a() != null) {
            String etag = featuresCache.a();
            if (etag != null) {
                request.addHeader(
                        new Request.RequestParameter("If-Match", etag)
                );
            }
        }

        // Sent on every request, with the value read fresh from SettingsManager each time.
        request.addHeader(new Request.RequestParameter("IBG-APP-TOKEN", SettingsManager.getInstance().getAppToken()));

        return request;
    }

    private String handleResponse(RequestResponse choice) {
        int responseCode = choice.getResponseCode();
        InstabugSDKLogger.d("FeaturesService", "getAppFeatures: " + choice.toString());
        // Only status 200 yields a body. 304 and every other code are logged and then fall through
        // to return null.
        switch (responseCode) {
            case 200:
                String responseBody = (String) choice.getResponseBody();
                try {
                    // A null body, or a body with no ttl key, gives 0; for {"ttl":3600} ttl
                    // becomes 3600. A body that is not valid JSON throws into the catch below, so
                    // the cache is left unchanged but the body is still returned.
                    long ttl = responseBody != null ? new JSONObject(responseBody).optLong("ttl", 0L) : 0L;
                    // The tag saved in the cache comes from the response's If-Match header, and
                    // buildFeaturesRequest sends it back on the next fetch.
                    String eTag = (String) choice.getHeaders().get("If-Match");
                    com.instabug.library.model.b_2 featuresCache = new com.instabug.library.model.b_2(ttl, "10.5.0", eTag);
                    SettingsManager.getInstance().setFeaturesCache(featuresCache);
                } catch (JSONException e) {
                    InstabugSDKLogger.w("FeaturesService", "Failed to cache features settings due to: " + e.getMessage());
                }
                return responseBody;
            case 304:
                InstabugSDKLogger.d("FeaturesService", "Features list did not get modified. Moving on...");
                break;
            default:
                InstabugSDKLogger.d("FeaturesService", "Caught unhandled case with code (" + responseCode + ")");
        }

        return null;
    }

    public void fetchFeaturesDebounced(Context applicationContext,
                                       Request.Callbacks<String, Throwable> callback) {
        // Each call wraps the given context and callback in a new Runnable, so fetchFeatures runs
        // only when the debouncer executes that Runnable.
        debouncer.debounce(new Runnable() {
            @Override
            public void run() {
                fetchFeatures(applicationContext, callback);
            }
        });
    }
}
