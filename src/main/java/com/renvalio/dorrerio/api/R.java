package com.renvalio.dorrerio.api;

public final class R {
    private R() {}
}
