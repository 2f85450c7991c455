/*
 * Supplies AddressBookViewModel objects for injection: get and newInstance build a new no-argument
 * view model on every call, and getInstance returns one shared factory.
 */
package addressbook;

import dagger.internal.Factory;

public final class AddressBookFactory implements Factory<AddressBookViewModel> {
  @Override
  public AddressBookViewModel get() {
    return newInstance();
  }

  public static AddressBookFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static AddressBookViewModel newInstance() {
    return new AddressBookViewModel();
  }

  /**
   * INSTANCE is created only when getInstance first loads this holder class, and the JVM's class
   * initialization keeps it to a single instance.
   */
  private static final class InstanceHolder {
    private static final AddressBookFactory INSTANCE = new AddressBookFactory();
  }
}
