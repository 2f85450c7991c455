package appconfig;

/** Where the application component's configuration comes from. */
public enum ConfigSource {
    DEFAULT
}
