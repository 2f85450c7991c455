/*
 * Supplies a new SetNameIdMapper on each get or newInstance call, with no dependencies. The
 * factory itself is one shared instance, created the first time instance() runs and held in a
 * nested holder class.
 */
package app.analytics.snowplow;

import dagger.internal.Factory;

public final class EmptyInstanceFactory implements Factory<SetNameIdMapper> {

  @Override
  public SetNameIdMapper get() {
    return newInstance();
  }

  public static EmptyInstanceFactory instance() {
    return SingletonHolder.instance;
  }

  public static SetNameIdMapper newInstance() {
    return new SetNameIdMapper();
  }

  private static final class SingletonHolder {
    private static final EmptyInstanceFactory instance = new EmptyInstanceFactory();
  }
}
