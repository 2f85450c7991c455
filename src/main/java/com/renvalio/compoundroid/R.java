package com.renvalio.compoundroid;

public final class R {
  private R() {
  }
}
