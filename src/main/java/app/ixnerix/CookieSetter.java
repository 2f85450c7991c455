/*
 * Writes a fixed set of cookies for one domain into the WebView CookieManager: an access token, an
 * app identifier, the last used address fields and a unit number. The constructor copies the
 * address values out of a RecentSearch once. setCookies builds every cookie string from those
 * stored fields and then sets each one in turn.
 */
package app.ixnerix;

import android.webkit.CookieManager;

import address2.RecentSearch;

import app.config.AppConfiguration;

import app.config2.NetworkConfig;

public class CookieSetter {
    private String domain;
    private String accessToken;
    private AppConfiguration appInfo;
    private NetworkConfig userAgentInfo;
    private String lastCity;
    private String lastStreet;
    private String lastHouseNo;
    private String lastLatitude;
    private String lastLongitude;
    private String lastState;
    private String unitNumber;
    private String location;

    /**
     * domain is the URL every cookie is set against; accessToken, appInfo and userAgentInfo are
     * read only when setCookies runs.
     */
    public CookieSetter(String domain, String accessToken, AppConfiguration appInfo, NetworkConfig userAgentInfo, String unitNumber, RecentSearch recentSearch) {
        this.domain = domain;
        this.accessToken = accessToken;
        this.appInfo = appInfo;
        this.userAgentInfo = userAgentInfo;
        this.unitNumber = unitNumber;
        // With no RecentSearch all address fields stay null, and setCookies sends each of them
        // with an empty value.
        if (recentSearch != null) {
            this.location = recentSearch.getPostcode();
            this.lastCity = recentSearch.getCity();
            this.lastStreet = recentSearch.getStreet();
            this.lastHouseNo = recentSearch.getStreetNumberOrBuilding();
            // Coordinates are stored as text; Double.toString gives values such as 51.5 or -0.12.
            this.lastLatitude = Double.toString(recentSearch.getLatitude());
            this.lastLongitude = Double.toString(recentSearch.getLongitude());
            this.lastState = recentSearch.getAdminArea();
        }
    }

    private String sameSiteSuffix(String userAgent) {
        // Only Chrome 67 or later gets "; SameSite=None; Secure", and the access token is the only
        // cookie that uses this suffix; an unmatched user agent gets an empty suffix.
        return ChromeVersionChecker.isChromeVersionAtLeast(67, userAgent) ? "; SameSite=None; Secure" : "";
    }

    public void setCookies(String userAgent) {
        // With version name 5.2 and device model X1 this gives DELIVERY-APP/5.2/Android,X1.
        String appId = String.format("DELIVERY-APP/%s/Android,%s", this.userAgentInfo.getVersionName(), this.appInfo.getDeviceModel());
        // A null access token is appended as the text null, not as an empty value.
        String accessTokenCookie = "je-at=" + this.accessToken + sameSiteSuffix(userAgent);
        String appIdCookie = "je-mobileapps-appid=" + appId;
        // A null location becomes an empty value, as with the other fields.
        String locationCookie = "je-location=" + (this.location == null ? "" : this.location);
        StringBuilder cityCookieBuilder = new StringBuilder().append("je-last_city_used=");
        // Null fields become empty values, such as "je-last_city_used=". emptyOrUnitNumber stays
        // empty until the unitNumber step.
        String emptyOrUnitNumber = "";
        String lastCityCookie = this.lastCity;
        if (lastCityCookie == null) {
            lastCityCookie = emptyOrUnitNumber;
        }
        // The builder gives the same result as concatenation: a null lastCity gives
        // je-last_city_used= and Leeds gives je-last_city_used=Leeds.
        lastCityCookie = cityCookieBuilder.append(lastCityCookie).toString();
        String lastStreetCookie = "je-last_street_used=" + (this.lastStreet == null ? emptyOrUnitNumber : this.lastStreet);
        String lastHouseNoCookie = "je-last_houseNo_used=" + (this.lastHouseNo == null ? emptyOrUnitNumber : this.lastHouseNo);
        String lastLatitudeCookie = "je-last_latitude_used=" + (this.lastLatitude == null ? emptyOrUnitNumber : this.lastLatitude);
        String lastLongitudeCookie = "je-last_longitude_used=" + (this.lastLongitude == null ? emptyOrUnitNumber : this.lastLongitude);
        String lastStateCookie = "je-last_state_used=" + (this.lastState == null ? emptyOrUnitNumber : this.lastState);
        StringBuilder unitNumberCookieBuilder = new StringBuilder().append("je-last_unitNumber_used=");
        String unitNumber = this.unitNumber;
        // This reassignment of emptyOrUnitNumber must stay after all of its other uses, or earlier
        // cookies would take the unit number as their default.
        if (unitNumber != null) {
            emptyOrUnitNumber = unitNumber;
        }
        String lastUnitNumberCookie = unitNumberCookieBuilder.append(emptyOrUnitNumber).toString();

        CookieManager cookieManager = CookieManager.getInstance();
        // If no CookieManager is returned, the built strings are dropped and nothing is written.
        if (cookieManager != null) {
            cookieManager.setCookie(this.domain, accessTokenCookie);
            cookieManager.setCookie(this.domain, appIdCookie);
            cookieManager.setCookie(this.domain, locationCookie);
            cookieManager.setCookie(this.domain, lastCityCookie);
            cookieManager.setCookie(this.domain, lastStreetCookie);
            cookieManager.setCookie(this.domain, lastHouseNoCookie);
            cookieManager.setCookie(this.domain, lastLatitudeCookie);
            cookieManager.setCookie(this.domain, lastLongitudeCookie);
            cookieManager.setCookie(this.domain, lastStateCookie);
            cookieManager.setCookie(this.domain, lastUnitNumberCookie);
        }
    }
}
