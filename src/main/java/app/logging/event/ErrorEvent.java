package app.logging.event;

/**
 * Log context that carries the Throwable it was created with. The value is stored as given,
 * including null.
 */
public class ErrorEvent extends LogContext {
	private final Throwable throwable;

	/**
	 * Initializes a new 'Error' log context.
	 */
	public ErrorEvent(final Throwable throwable) {
		super();
		this.throwable = throwable;
	}

	public Throwable getThrowable() {
		return this.throwable;
	}
}
