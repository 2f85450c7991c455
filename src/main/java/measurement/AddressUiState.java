package measurement;

/**
 * Parameter names of the measurement protocol's custom dimensions and metrics: index 3 gives "cd3"
 * and "cm3".
 */
public final class AddressUiState {
    private AddressUiState() {
    }

    public static String customDimensionKey(int index) {
        return "cd" + index;
    }

    public static String customMetricKey(int index) {
        return "cm" + index;
    }
}
