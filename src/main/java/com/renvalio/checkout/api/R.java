package com.renvalio.checkout.api;

public final class R {
  private R() {
  }
}
