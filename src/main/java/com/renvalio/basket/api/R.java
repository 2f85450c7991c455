package com.renvalio.basket.api;

public final class R {
  private R() {
  }
}
