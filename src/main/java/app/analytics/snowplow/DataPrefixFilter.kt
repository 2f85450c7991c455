/*
 * Predicate that keeps only keys beginning with the "data_" prefix.
 */
package app.analytics.snowplow

object DataPrefixFilter : (String) -> Boolean {
  override fun invoke(key: String): Boolean {
    return key.startsWith(ContextMapParser.DATA_PREFIX)
  }
}
