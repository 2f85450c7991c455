package com.renvalio.coroutines;

public final class R {
  private R() {
  }
}
