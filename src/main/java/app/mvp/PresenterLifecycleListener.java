/*
 * Callback told when a presenter is attached, detached or destroyed.
 */
package app.mvp;

public interface PresenterLifecycleListener {

    void onAttach(Presenter presenter);
    void onDestroy(Presenter presenter);
    void onDetach(Presenter presenter);

}
