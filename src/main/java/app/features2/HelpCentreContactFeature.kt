/*
 * Wraps the feature object for HELPCENTRE_CONTACT_MAIL under a key built from the country suffix,
 * and exposes contact settings as delegated properties. Each delegate keeps only its key name. On
 * every read it calls getBoolean or getString on this instance, which forwards to the wrapped
 * object, so no value is cached here.
 */
package app.features2

import app.features2.Feature2.FeatureFactory
import app.config.Country
import app.country.toKeySuffix
import app.experiment.ExperimentManager
import app.flags.FeatureFlag2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class HelpCentreContactFeature(factory: FeatureFactory, countryCode: Country) : Feature2 {

  /**
   * Unlike the growth vouchers key, every country, UK included, gets the suffixed form:
   * feature_helpcentre_ followed by toKeySuffix().
   */
  private val feature =
    factory.createFeature(FeatureFlag2.HELPCENTRE_CONTACT_MAIL,
    "feature_helpcentre_${countryCode.toKeySuffix()}")

  companion object

  /**
   * These four flags do not consult isEnabled, so reading one does not check whether the feature
   * itself is on. Callers that need both must test isEnabled separately.
   */
  val isTelephonyEnabled: Boolean by TelephonyEnabledDelegate("telephony")
  val isMailEnabled: Boolean by MailEnabledDelegate("mail")
  val isLivechatEnabled: Boolean by LivechatEnabledDelegate("livechat")
  val isChatbotEnabled: Boolean by ChatbotEnabledDelegate("chatbot")
  /**
   * Read as a string from the zopim key each time the property is accessed.
   */
  val zopimKey: String by ZopimKeyDelegate("zopim")
  private val defaultChatDepartment: String by DefaultChatDepartmentDelegate("defaultChatDepartment")

  override fun getInt(name: String) = feature.getInt(name)

  override fun getString(name: String) = feature.getString(name)

  override fun getKey2(): String = feature.getKey2()

  override fun getExperimentManager(): ExperimentManager = feature.getExperimentManager()

  override fun getBoolean(name: String) = feature.getBoolean(name)

  override fun isEnabled() = feature.isEnabled()

  /**
   * The two String delegates differ from the Boolean ones only in calling getString instead of
   * getBoolean, and return its result as is.
   */
  private class DefaultChatDepartmentDelegate(private val key: String) : ReadOnlyProperty<Feature2, String> {
    override fun getValue(thisRef: Feature2, property: KProperty<*>) =
      thisRef.getString(key)
  }

  private class TelephonyEnabledDelegate(private val key: String) : ReadOnlyProperty<Feature2, Boolean> {
    override fun getValue(thisRef: Feature2, property: KProperty<*>) =
      thisRef.getBoolean(key)
  }

  private class MailEnabledDelegate(private val key: String) : ReadOnlyProperty<Feature2, Boolean> {
    override fun getValue(thisRef: Feature2, property: KProperty<*>) =
      thisRef.getBoolean(key)
  }

  private class LivechatEnabledDelegate(private val key: String) : ReadOnlyProperty<Feature2, Boolean> {
    override fun getValue(thisRef: Feature2, property: KProperty<*>) =
      thisRef.getBoolean(key)
  }

  private class ChatbotEnabledDelegate(private val key: String) : ReadOnlyProperty<Feature2, Boolean> {
    override fun getValue(thisRef: Feature2, property: KProperty<*>) =
      thisRef.getBoolean(key)
  }

  private class ZopimKeyDelegate(private val key: String) : ReadOnlyProperty<Feature2, String> {
    override fun getValue(thisRef: Feature2, property: KProperty<*>) =
      thisRef.getString(key)
  }
}
