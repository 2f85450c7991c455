/*
 * Adds a priority to WorkConstraints; instances come only from the nested builder, whose build
 * copies the inherited builder fields plus priority. createDefault uses every default: priority 5,
 * any network, 5 retries and a two-minute exponential backoff.
 */
package app.scheduling;

public class RetryingWorkRequest extends WorkConstraints {

  private final int priority;

  private RetryingWorkRequest(NetworkType networkType, boolean requiresCharging, boolean requiresDeviceIdle, int retryLimit, long backoffDelayMillis, BackoffPolicy backoffPolicy, int priority) {
    super(networkType, requiresCharging, requiresDeviceIdle, retryLimit, backoffDelayMillis, backoffPolicy);
    this.priority = priority;
  }

  public int getPriority() {
    return priority;
  }

  public static RetryingWorkRequest createDefault() {
    return new RetryingWorkRequestBuilder().build();
  }

  public static final class RetryingWorkRequestBuilder extends WorkConstraintsBuilder<RetryingWorkRequestBuilder> {
    private int priority = 5;

    public RetryingWorkRequest build() {
      return new RetryingWorkRequest(networkType, requiresCharging, requiresDeviceIdle, retryLimit, backoffDelayMillis, backoffPolicy, priority);
    }
  }
}
