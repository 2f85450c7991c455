package com.renvalio.imageprovider;

public final class R {
    private R() {}
}
