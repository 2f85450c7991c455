package analyticstools;

/**
 * An analytics tool known by a name; EventRouter looks tools up by this name.
 */
public interface AnalyticsTool {
    String getProviderName();
}
