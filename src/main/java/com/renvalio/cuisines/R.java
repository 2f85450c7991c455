package com.renvalio.cuisines;

public final class R {

  public static final class dimen {
    public static final int cuisine_widget_padding = 2131165447;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int popular_cuisines_default = 2131231954;

    private drawable() {
    }
  }

  public static final class id {
    public static final int popular_cuisine_geolocate_or_enter_address_or_area = 2131363841;
    public static final int popular_cuisine_multiview = 2131363842;
    public static final int popular_cuisines_container = 2131363843;
    public static final int popular_cuisines_enter_address = 2131363844;
    public static final int popular_cuisines_geolocate = 2131363845;
    public static final int popular_cuisines_header = 2131363846;
    public static final int popular_cuisines_no_location = 2131363847;

    private id() {
    }
  }

  public static final class layout {
    public static final int popular_cuisine_carousel = 2131559025;
    public static final int popular_cuisines_default_view = 2131559026;
    public static final int popular_cuisines_widget = 2131559027;

    private layout() {
    }
  }

  public static final class string {
    public static final int cuisine_halal = 2131952185;
    public static final int popular_cuisines_default_error = 2131953518;
    public static final int popular_cuisines_empty_message = 2131953519;
    public static final int popular_cuisines_empty_title = 2131953520;
    public static final int popular_cuisines_google_places_search = 2131953521;
    public static final int popular_cuisines_header = 2131953522;
    public static final int popular_cuisines_postcode_search = 2131953523;
    public static final int popular_cuisines_search_all = 2131953524;
    public static final int popular_cuisines_try_again = 2131953525;

    private string() {
    }
  }

  private R() {
  }
}
