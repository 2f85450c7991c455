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
     * recentSearch may be null; then location and every last-used field stay null.
     */
    public CookieSetter(String domain, String accessToken, AppConfiguration appInfo, NetworkConfig userAgentInfo, String unitNumber, RecentSearch recentSearch) {
        this.domain = domain;
        this.accessToken = accessToken;
        this.appInfo = appInfo;
        this.userAgentInfo = userAgentInfo;
        this.unitNumber = unitNumber;
        if (recentSearch != null) {
            this.location = recentSearch.getPostcode();
            this.lastCity = recentSearch.getCity();
            this.lastStreet = recentSearch.getStreet();
            this.lastHouseNo = recentSearch.getStreetNumberOrBuilding();
            // Stored as Double.toString text, so 51.5 becomes "51.5".
            this.lastLatitude = Double.toString(recentSearch.getLatitude());
            this.lastLongitude = Double.toString(recentSearch.getLongitude());
            this.lastState = recentSearch.getAdminArea();
        }
    }

    private String sameSiteSuffix(String userAgent) {
        // The suffix is added only for Chrome 67 or newer, and only to the access-token cookie.
        return ChromeVersionChecker.isChromeVersionAtLeast(67, userAgent) ? "; SameSite=None; Secure" : "";
    }

    public void setCookies(String userAgent) {
        // For example, version "1.2" on model "Pixel" gives "DELIVERY-APP/1.2/Android,Pixel".
        String of = String.format("DELIVERY-APP/%s/Android,%s", this.userAgentInfo.getVersionName(), this.appInfo.getDeviceModel());
        String str = "je-at=" + this.accessToken + sameSiteSuffix(userAgent);
        String str2 = "je-mobileapps-appid=" + of;
        // A null location becomes an empty value, as with the other fields.
        String str3 = "je-location=" + (this.location == null ? "" : this.location);
        StringBuilder append = new StringBuilder().append("je-last_city_used=");
        // Null fields become empty values, such as "je-last_city_used=". str4 stays empty until
        // the unitNumber step.
        String str4 = "";
        String str5 = this.lastCity;
        if (str5 == null) {
            str5 = str4;
        }
        str5 = append.append(str5).toString();
        String str6 = "je-last_street_used=" + (this.lastStreet == null ? str4 : this.lastStreet);
        String str7 = "je-last_houseNo_used=" + (this.lastHouseNo == null ? str4 : this.lastHouseNo);
        String str8 = "je-last_latitude_used=" + (this.lastLatitude == null ? str4 : this.lastLatitude);
        String str9 = "je-last_longitude_used=" + (this.lastLongitude == null ? str4 : this.lastLongitude);
        String str10 = "je-last_state_used=" + (this.lastState == null ? str4 : this.lastState);
        StringBuilder append2 = new StringBuilder().append("je-last_unitNumber_used=");
        String str11 = this.unitNumber;
        // This reassignment of str4 must stay after all of its other uses, or earlier cookies
        // would take the unit number as their default.
        if (str11 != null) {
            str4 = str11;
        }
        String str12 = append2.append(str4).toString();

        CookieManager instance = CookieManager.getInstance();
        // Without a CookieManager, no cookie is set and nothing reports it.
        if (instance != null) {
            instance.setCookie(this.domain, str);
            instance.setCookie(this.domain, str2);
            instance.setCookie(this.domain, str3);
            instance.setCookie(this.domain, str5);
            instance.setCookie(this.domain, str6);
            instance.setCookie(this.domain, str7);
            instance.setCookie(this.domain, str8);
            instance.setCookie(this.domain, str9);
            instance.setCookie(this.domain, str10);
            instance.setCookie(this.domain, str12);
        }
    }
}
