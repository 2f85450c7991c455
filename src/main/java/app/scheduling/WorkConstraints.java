/*
 * Holds immutable scheduling requirements for background work: network type, charging and idle
 * conditions, a retry limit, and a backoff delay and policy. Subclasses pass all values through
 * the protected constructor. Their builders extend WorkConstraintsBuilder to inherit its default
 * field values.
 */
package app.scheduling;

import java.util.concurrent.TimeUnit;

public class WorkConstraints {

  /**
   * Shared default for the builder's backoffPolicy field.
   */
  private static final BackoffPolicy defaultBackoffPolicy = BackoffPolicy.EXPONENTIAL;
  private final NetworkType networkType;
  private final boolean requiresCharging;
  private final boolean requiresDeviceIdle;
  private final int retryLimit;
  private final long backoffDelayMillis;
  private final BackoffPolicy backoffPolicy;

  protected WorkConstraints(NetworkType networkType,
                            boolean requiresCharging,
                            boolean requiresDeviceIdle,
                            int retryLimit,
                            long backoffDelayMillis,
                            BackoffPolicy backoffPolicy) {

    this.networkType = networkType;
    this.requiresCharging = requiresCharging;
    this.requiresDeviceIdle = requiresDeviceIdle;
    this.retryLimit = retryLimit;
    this.backoffDelayMillis = backoffDelayMillis;
    this.backoffPolicy = backoffPolicy;
  }

  public long getBackoffDelayMillis() {
    return backoffDelayMillis;
  }

  public BackoffPolicy getBackoffPolicy() {
    return backoffPolicy;
  }

  public int getRetryLimit() {
    return retryLimit;
  }

  public NetworkType getNetworkType() {
    return networkType;
  }

  public boolean isRequiresCharging() {
    return requiresCharging;
  }

  public boolean isRequiresDeviceIdle() {
    return requiresDeviceIdle;
  }

  public enum NetworkType {
    NONE,
    ANY,
    UNMETERED
  }

  public enum BackoffPolicy {
    LINEAR, EXPONENTIAL
  }

  /**
   * T lets a subclass builder name its own type, as RetryingWorkRequestBuilder does. The fields
   * are package-private, so same-package subclasses read them directly in build.
   */
  abstract static class WorkConstraintsBuilder<T extends WorkConstraintsBuilder> {

    NetworkType networkType = NetworkType.ANY;
    boolean requiresCharging = false;
    boolean requiresDeviceIdle = false;
    int retryLimit = 5;
    /**
     * The default delay, TimeUnit.MINUTES.toMillis(2), is 120,000 ms.
     */
    long backoffDelayMillis = TimeUnit.MINUTES.toMillis(2);
    BackoffPolicy backoffPolicy = defaultBackoffPolicy;
  }
}
