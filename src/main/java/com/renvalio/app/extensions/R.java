package com.renvalio.app.extensions;

public final class R {
    private R() {
    }
}
