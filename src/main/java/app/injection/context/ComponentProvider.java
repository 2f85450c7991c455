package app.injection.context;

/**
 * Lets a holder hand out its component of type T through getComponent().
 */
public interface ComponentProvider<T> {
  T getComponent();
}
