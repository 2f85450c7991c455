package com.renvalio.splash;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int splash_animation = 0x7f0a097b;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_splash = 0x7f0d0040;

    private layout() {
    }
  }

  public static final class raw {
    public static final int splash_animation_je = 0x7f12000e;

    public static final int splash_animation_menulog = 0x7f12000f;

    private raw() {
    }
  }
}
