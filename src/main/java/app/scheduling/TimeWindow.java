package app.scheduling;

import java.util.concurrent.TimeUnit;

/**
 * Scheduling window given as start and end offsets in milliseconds.
 */
public class TimeWindow {

  private final long startMillis;
  private final long endMillis;

  private TimeWindow(long start, long end) {
    startMillis = start;
    endMillis = end;
  }

  public static TimeWindow defaultWindow() {
    // Start 1 ms, end 3 h = 10,800,000 ms.
    return new TimeWindow(1, TimeUnit.HOURS.toMillis(3));
  }

  public long getEndMillis() {
    return endMillis;
  }

  public long getStartMillis() {
    return startMillis;
  }

  /**
   * @return true if this window will allow Work to be scheduled in under a minute.
   */
  public boolean isFlexUnderMinute() {
    // Only the end is checked. A window ending at 60,000 ms or less counts.
    return endMillis <= TimeUnit.MINUTES.toMillis(1);
  }

  /**
   * Returns this time window moved forward the given number of minutes.
   * <p>
   * This method takes the current time window and moves it forward the given number of minutes.
   *
   * @param mins Number of minutes to shift the {@code TimeWindow}.
   * @return A new {@code TimeWindow} instance.
   */
  public TimeWindow shiftByMinutes(int mins) {
    // The multiplication runs in int before widening to long, so |mins| must stay at or below
    // 35,791 to avoid wrapping. For example, 30 → 1,800,000 ms, and negative values shift the
    // window back.
    long shiftMillis = mins * 60 * 1000;
    return new TimeWindow(startMillis + shiftMillis, endMillis + shiftMillis);
  }
}
