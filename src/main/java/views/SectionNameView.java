package views;

import helpcentre.content.Section;

/**
 * A help article section row.
 */
public interface SectionNameView {
    void setSection(Section section);

    void setSectionName(String title);
}
