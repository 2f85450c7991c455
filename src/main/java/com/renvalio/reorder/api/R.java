package com.renvalio.reorder.api;

public final class R {

    private R() {
    }
}
