package views;

import app.helpcentre3.GarleRenAction;

/**
 * The personalised-help buttons row: a container of action buttons with dividers, a loading and a
 * retry state.
 */
public interface HelpContainerView {
    void showLoading();

    void hideLoading();

    void showRetry();

    void hideRetry();

    void addDivider();

    void clearContainer();

    void addActionButton(GarleRenAction action);

    void openLogInPage();

    /** The button list under the names the renderer uses. */
    default void clearActions() {
        clearContainer();
    }

    default void addAction(GarleRenAction action) {
        addActionButton(action);
    }

    /** Buttons are added straight into the container, so they show without a refresh. */
    default void refreshActions() {
    }
}
