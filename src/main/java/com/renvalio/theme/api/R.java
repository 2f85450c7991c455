package com.renvalio.theme.api;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int theme_dark = 0x7f0a0a67;

    public static final int theme_default = 0x7f0a0a68;

    public static final int theme_light = 0x7f0a0a69;

    private id() {
    }
  }
}
