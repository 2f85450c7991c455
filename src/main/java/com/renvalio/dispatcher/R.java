package com.renvalio.dispatcher;

public final class R {

	private R() {
	}
}
