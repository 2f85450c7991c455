package com.renvalio.lib.recycler;

final public class R {
    private R() {}
}
