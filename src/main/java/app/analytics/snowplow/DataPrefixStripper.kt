/*
 * Removes every "data_" occurrence from a key, not only the leading one.
 */
package app.analytics.snowplow

object DataPrefixStripper : (String) -> String {
  override fun invoke(key: String): String {
    return key.replace(ContextMapParser.DATA_PREFIX, "")
  }
}
