package app.startup;

/**
 * An application whose set-up can be run on demand by the first screen that needs it (HomeActivity
 * asks for it before it injects itself); initialize must be safe to call more than once.
 */
public interface InitializableApplication {
    void initialize();
}
