/*
 * Dagger factory that hands out a new AddressIntentParser on every get(); it needs no
 * dependencies, so one shared factory instance serves all callers.
 */
package app.addressbook;

import dagger.internal.Factory;

public final class InstanceFactory implements Factory<AddressIntentParser> {
  private static final class SingletonHolder {

    /**
     * Holder-class idiom: the JVM creates INSTANCE only when getInstance first touches
     * SingletonHolder, and class initialization makes that creation thread-safe.
     */
    private static final InstanceFactory INSTANCE = new InstanceFactory();
  }

  public static InstanceFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static AddressIntentParser newInstance() {
    return new AddressIntentParser();
  }

  @Override
  public AddressIntentParser get() {
    return newInstance();
  }
}
