package measurement;

import java.util.Map;
import java.util.TreeMap;

/**
 * Text form of a measurement-protocol parameter map, keys in order, e.g. "{id=P1, nm=Pizza}".
 */
public final class ExperimentApiManager {
    private ExperimentApiManager() {
    }

    public static String mapToString(Map<String, ?> parameters) {
        return new TreeMap<>(parameters).toString();
    }
}
