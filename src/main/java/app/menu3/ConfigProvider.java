/*
 * Dagger Factory that returns MenuLaunchHelper's systemClock(), passed through
 * FactoryUtils.checkNonNullReturn, from both get() and the static getConfig().
 */
package app.menu3;

import app.crashlog.SystemClock2;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class ConfigProvider implements Factory<SystemClock2> {
	@Override
	public SystemClock2 get() {
		return getConfig();
	}

	public static SystemClock2 getConfig() {
		return FactoryUtils.checkNonNullReturn(MenuLaunchHelper.Companion.systemClock());
	}
}
