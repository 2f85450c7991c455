/*
 * A help-centre entry of type CONTACT_BY_CHAPI holding a list of GarleRenAction contacts; the list
 * reference is stored as given, not copied.
 */
package app.helpcentre4;

import java.util.List;

import app.helpcentre3.GarleRenAction;

public class ContactByChapiItem extends HelpCentreItem {

  private final List<GarleRenAction> contacts;

  public ContactByChapiItem(List<GarleRenAction> contacts) {
    super(HelpCentreItemType.CONTACT_BY_CHAPI);
    this.contacts = contacts;
  }

  public List<GarleRenAction> getContacts() {
    return contacts;
  }
}
