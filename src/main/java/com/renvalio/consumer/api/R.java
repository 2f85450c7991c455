package com.renvalio.consumer.api;

public final class R {

  public static final class string {
    public static final int notification_preferences_key = 2131953118;
    public static final int notification_preferences_key_change_data_consent_preference = 2131953119;
    public static final int notification_preferences_key_change_my_cookies_preference = 2131953120;
    public static final int notification_preferences_key_get_news_and_offers_by = 2131953121;
    public static final int notification_preferences_key_get_news_and_offers_by_app_notifications = 2131953122;
    public static final int notification_preferences_key_get_news_and_offers_by_email = 2131953123;
    public static final int notification_preferences_key_get_news_and_offers_by_text_message = 2131953124;
    public static final int notification_preferences_key_get_order_updates_by = 2131953125;
    public static final int notification_preferences_key_get_order_updates_by_app_notifications = 2131953126;
    public static final int notification_preferences_key_get_order_updates_by_email = 2131953127;
    public static final int notification_preferences_key_get_order_updates_by_text_message = 2131953128;

    private string() {
    }
  }

  private R() {
  }
}
