/*
 * Binds a row that has no item, as used for registry headers and footers.
 */
package app.ui.adapter;

public interface ViewBinder<VIEW> {
  void bind(VIEW holder);
}
