// Stand-in for the Google Tag Manager SDK's custom function tag interface (not served here).
package customtag;

import java.util.Map;

public interface CustomTagExecutor {
    void execute(Map<String, Object> parameters);
}
