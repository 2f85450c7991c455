package views;

import helpcentre.content.Section;

/**
 * A help article section row.
 */
public interface SectionNameView {
    void setSection(Section section);

    void setSectionName(String title);

    /** The section name under the name the renderer uses. */
    default void showMessage(String title) {
        setSectionName(title);
    }

    /** The section under the name the renderer uses. */
    default void showArticleSection(Section section) {
        setSection(section);
    }
}
