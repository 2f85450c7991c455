package com.renvalio.home.api;

public final class R {
    private R() {}
}
