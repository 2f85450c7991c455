package com.renvalio.dataconsent;

public final class R {

	private R() {
	}
}
