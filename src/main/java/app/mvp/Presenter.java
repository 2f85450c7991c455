/*
 * Contract for presenters that receive events, move through a lifecycle and save state in a
 * Bundle.
 */
package app.mvp;

import android.os.Bundle;

import app.events.Event;

public interface Presenter<VIEW> {

    void onEvent(Event event);

    void destroy();

    void start();

    void stop();

    void restoreState(Bundle savedState);

    Bundle getState();
}
