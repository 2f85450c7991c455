package com.renvalio.links;

final public class R {
    private R() {}
}
