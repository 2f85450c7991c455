/*
 * Binds one content item to the object returned by its holder's getHolder.
 */
package app.ui.adapter;

public interface ItemBinder<ITEM, VIEW> {
  void bind(ITEM item, VIEW holder);
}
