package appconfig;

/** Configuration handed to the application component's builder. */
public final class AppConfig {
    private final ConfigSource source;

    public AppConfig(ConfigSource source) {
        this.source = source;
    }

    public ConfigSource getSource() {
        return source;
    }
}
