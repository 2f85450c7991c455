package util;

/**
 * String helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    /**
     * The order id of a web checkout confirmation URL: the path segment after the
     * "orderconfirmation" segment (".../orderconfirmation/123" gives "123"), else its orderId
     * query parameter; null when the URL names no order.
     */
    public static String parseOrderId(String url) {
        android.net.Uri uri = android.net.Uri.parse(url);
        java.util.List<String> segments = uri.getPathSegments();
        for (int i = 0; i < segments.size() - 1; i++) {
            if (segments.get(i).equalsIgnoreCase("orderconfirmation")) {
                return segments.get(i + 1);
            }
        }
        for (String name : uri.getQueryParameterNames()) {
            if (name.equalsIgnoreCase("orderId")) {
                String value = uri.getQueryParameter(name);
                return isEmpty(value) ? null : value;
            }
        }
        return null;
    }
}
