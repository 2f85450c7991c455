package views;

/**
 * An empty row of the help centre list.
 */
public interface EmptyView {}
