/*
 * Declares a tracker that has a name and builds a MatchedSection from a raw parameter map.
 */
package app.tracking9;

import java.util.Map;

public interface Tracker {
      String getName();
      MatchedSection withParameters(Map map);
}
