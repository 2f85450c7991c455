package app.location.homeinput;

import app.config.Country;

/**
 * Config for the home input. Determines hint text, input requirements and pattern for result text.
 * Use the provided HomeInputConfigBuilder to control what result you expect.
 */
public class HomeInputConfig {
  private final int hintRes;
  private final int trailingRes;
  private final int titleRes;
  private final boolean focusRequired;
  private final boolean optional;
  private final boolean allowCustom;
  private final boolean multiLine;
  private final boolean hidden;
  private final String formatPattern;

  /**
   * Formatting pattern for displaying the home location text.
   * Pattern should follow the formatting guide for String.format() see java.util.Formatter
   *
   * @return format pattern.
   */
  public String getFormatPattern() {
    // Returns null when the builder never set a pattern.
    return formatPattern;
  }

  /**
   * @return the trailing resource id.
   */
  public int getTrailingRes() {
    // Returns 0 when the builder never set a trailing resource.
    return trailingRes;
  }

  /**
   * Return the string resource for hint
   * @return the resource
   */
  public int getHintRes() {
    return hintRes;
  }

  /**
   * return the string resource for title.
   * @return the resource.
   */
  public int getTitleRes() {
    return titleRes;
  }

  /**
   * @return true if required.
   */
  public boolean isFocusRequired() {
    return focusRequired;
  }

  /**
   *
   * @return true if result text is preferred to be optional.
   */
  public boolean isOptional() {
    return optional;
  }

  /**
   * If allow custom is true, user can display any string they like in input field
   */
  public boolean isAllowCustom() {
    return allowCustom;
  }

  /**
   * @return true if total lines is >1
   */
  public boolean isMultiLine() {
    return multiLine;
  }

  /**
   * @return true if view is hidden.
   */
  public boolean isHidden() {
    return hidden;
  }

  private HomeInputConfig(HomeInputConfigBuilder builder) {
    Country country = builder.country;
    this.hintRes = builder.hintRes;
    this.titleRes = builder.titleRes;
    int buttonRes = builder.buttonRes;
    this.focusRequired = builder.focusRequired;
    this.allowCustom = builder.allowCustom;
    this.multiLine = builder.multiLine;
    this.hidden = builder.hidden;
    this.optional = builder.optional;
    this.trailingRes = builder.trailingRes;
    this.formatPattern = builder.formatPattern;
  }

  /**
   * Country, hint, title and button resources are required by the constructor. Every other setting
   * is optional: unset booleans stay false, trailingRes stays 0 and formatPattern stays null.
   */
  public static class HomeInputConfigBuilder {
    private final Country country;
    private final int hintRes;
    private final int titleRes;
    private final int buttonRes;
    private int trailingRes;
    private boolean optional;
    private boolean allowCustom;
    private boolean focusRequired;
    private boolean useCurrentLocation;
    private boolean hidden;
    private boolean multiLine;
    private String formatPattern;

    public HomeInputConfigBuilder(Country country, int hintRes, int titleRes, int buttonRes) {
      this.country = country;
      this.hintRes = hintRes;
      this.titleRes = titleRes;
      this.buttonRes = buttonRes;
    }

    /**
     * Every call builds a new config from the builder's current values. Later setter calls change
     * only configs built afterwards.
     */
    public HomeInputConfig build() {
      return new HomeInputConfig(this);
    }

    public HomeInputConfigBuilder setUseCurrentLocation(boolean useCurrentLocation) {
      this.useCurrentLocation = useCurrentLocation;
      return this;
    }

    public HomeInputConfigBuilder setFocusRequired(boolean focusRequired) {
      this.focusRequired = focusRequired;
      return this;
    }

    public HomeInputConfigBuilder setOptional(boolean optional) {
      this.optional = optional;
      return this;
    }

    public HomeInputConfigBuilder setMultiLine(boolean multiLine) {
      this.multiLine = multiLine;
      return this;
    }

    public HomeInputConfigBuilder setFormatPattern(String formatPattern) {
      this.formatPattern = formatPattern;
      return this;
    }

    public HomeInputConfigBuilder setTrailingRes(int trailingRes) {
      this.trailingRes = trailingRes;
      return this;
    }
  }
}
