package views;

import app.helpcentre3.GarleRenAction;

/**
 * The contact-by-CHAPI row: a contact text and one button per contact action.
 */
public interface ButtonsView {
    void setContactText(String message);

    void addActionButton(GarleRenAction action);

    void clearButtons();

    int getButtonCount();

    /** The button list under the names the renderer uses. */
    default int actionCount() {
        return getButtonCount();
    }

    default void clearActions() {
        clearButtons();
    }

    default void addAction(GarleRenAction action) {
        addActionButton(action);
    }
}
