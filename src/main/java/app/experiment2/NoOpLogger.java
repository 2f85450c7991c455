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
}
