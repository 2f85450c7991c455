package com.renvalio.authstateprovider;

public final class R {
  private R() {
  }
}
