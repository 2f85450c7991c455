package com.renvalio.experiment.api;

public final class R {
    private R() {
    }
}
