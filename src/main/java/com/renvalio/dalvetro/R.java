package com.renvalio.dalvetro;

public final class R {

  public static final class id {
    public static final int acceptCountryChange = 2131361818;
    public static final int body = 2131362087;
    public static final int confirmBraneNexFragment = 2131362475;
    public static final int content = 2131362520;
    public static final int braneNexFragment = 2131362548;
    public static final int guideline2 = 2131362994;
    public static final int header = 2131362999;
    public static final int nav_graph_confirm_switch = 2131363668;
    public static final int nav_graph_country_switch = 2131363669;
    public static final int nav_host_fragment = 2131363672;
    public static final int progress = 2131363866;
    public static final int radioButton = 2131363896;
    public static final int recyclerView = 2131363951;
    public static final int rejectCountryChange = 2131363960;
    public static final int root = 2131364030;
    public static final int textView_country = 2131364405;
    public static final int toolbar = 2131364485;
    public static final int viewFlipper = 2131364661;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_confirm_country_switch = 2131558433;
    public static final int activity_country_switch = 2131558434;
    public static final int fragment_confirm_country_switch = 2131558575;
    public static final int fragment_country_switch = 2131558578;
    public static final int item_country = 2131558805;

    private layout() {
    }
  }

  public static final class navigation {
    public static final int nav_graph_confirm_switch = 2131755011;
    public static final int nav_graph_country_switch = 2131755012;

    private navigation() {
    }
  }

  public static final class string {
    public static final int canonical_au = 2131951975;
    public static final int canonical_es = 2131951976;
    public static final int canonical_ie = 2131951977;
    public static final int canonical_it = 2131951978;
    public static final int canonical_nz = 2131951979;
    public static final int canonical_uk = 2131951980;
    public static final int dialog_confirm_country_button_yes = 2131952288;
    public static final int dialog_confirm_country_desc = 2131952289;
    public static final int dialog_confirm_country_desc_deeplink = 2131952290;
    public static final int dialog_confirm_country_no = 2131952291;
    public static final int dialog_confirm_country_title = 2131952292;
    public static final int label_country_switch = 2131952836;

    private string() {
    }
  }

  private R() {
  }
}
