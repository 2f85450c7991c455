package views;

/**
 * A header row of the help centre list.
 */
public interface HeaderView {
    void setTitle(String title);
}
