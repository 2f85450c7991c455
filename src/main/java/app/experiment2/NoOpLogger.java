package app.experiment2;

public interface NoOpLogger {

  void log();

  String getName();

  /**
   * Shared do-nothing instance: log() ignores calls and getName() returns NOOP.
   */
  NoOpLogger INSTANCE = new NoOpLogger() {

    @Override
    public void log() {
    }

    @Override
    public String getName() {
      return "NOOP";
    }
  };

  /** The do-nothing instance under the name the client-token callers use. */
  NoOpLogger NOOP = INSTANCE;
}
