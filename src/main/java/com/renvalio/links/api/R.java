package com.renvalio.links.api;

final public class R {
    private R() {}
}
