/*
 * get() builds a new SmartLockEventMapper on every call, while getInstance returns one shared
 * factory created on first use through the nested holder class.
 */
package app.singleton.provider;

import dagger.internal.Factory;

public final class SingletonProvider implements Factory<SmartLockEventMapper> {
  public static SingletonProvider getInstance() {
    return SingletonProvider.SingletonHolder.INSTANCE;
  }

  public static SmartLockEventMapper create() {
    return new SmartLockEventMapper();
  }

  @Override
  public SmartLockEventMapper get() {
    return create();
  }

  private static final class SingletonHolder {
    private static final SingletonProvider INSTANCE = new SingletonProvider();
  }
}
