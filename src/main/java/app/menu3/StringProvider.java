/*
 * Dagger Factory that resolves a String from the stored Context via
 * MenuLaunchHelper.resolveString; get() delegates to the static getString, which applies
 * FactoryUtils.checkNonNullReturn.
 */
package app.menu3;

import android.content.Context;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class StringProvider implements Factory<String> {
	private final Context context;

	public StringProvider(Context context) {
		this.context = context;
	}

	@Override
	public String get() {
		return getString(context);
	}

	public static String getString(Context context) {
		return FactoryUtils.checkNonNullReturn(MenuLaunchHelper.Companion.resolveString(context));
	}
}
