/*
 * Presenter lifecycle listener whose attach, detach and destroy callbacks all do nothing, for
 * places that require a listener.
 */
package app.ui.listeners;

import app.mvp.Presenter;

import app.mvp.PresenterLifecycleListener;

public class NoOpListener implements PresenterLifecycleListener {
  @Override
  public void onAttach(Presenter presenter) {
  }

  @Override
  public void onDetach(Presenter presenter) {
  }

  @Override
  public void onDestroy(Presenter presenter) {
  }
}
