// Stand-in for the Google Tag Manager SDK's custom function variable interface (not served here).
package customtag;

import java.util.Map;

public interface CustomTagValueProvider {
    String getValue(Map<String, Object> parameters);
}
