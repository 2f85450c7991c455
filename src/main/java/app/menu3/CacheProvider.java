/*
 * Supplies the ObservableList of DomainDishItem from MenuLaunchHelper's provideCrossSellCache
 * through a Dagger Factory; get() and the static getCache() return the same checked value.
 */
package app.menu3;

import app.schedule.DomainDishItem;

import app.state.ObservableList;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class CacheProvider implements Factory<ObservableList<DomainDishItem>> {
	public static CacheProvider getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	public static ObservableList<DomainDishItem> getCache() {
		return FactoryUtils.checkNonNullReturn(MenuLaunchHelper.Companion.provideCrossSellCache());
	}
	
	@Override
	public ObservableList<DomainDishItem> get() {
		return getCache();
	}
	
	/**
	 * Holder class: the JVM creates INSTANCE once, on the first getInstance call.
	 */
	private static final class InstanceHolder {
		
		private static final CacheProvider INSTANCE = new CacheProvider();
	}
}
