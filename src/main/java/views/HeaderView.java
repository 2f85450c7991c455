package views;

/**
 * A header row of the help centre list.
 */
public interface HeaderView {
    void setTitle(String title);

    /** The header text under the name the renderer uses. */
    default void setText(String text) {
        setTitle(text);
    }
}
