package com.renvalio.user.preferences.api;

public final class R {
  private R() {
  }

  public static final class string {
    public static final int error_generic_description = 0x7f1302f2;

    public static final int error_generic_title = 0x7f1302f3;

    private string() {
    }
  }
}
