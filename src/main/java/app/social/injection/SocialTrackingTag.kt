/*
 * Exposes SocialTrackingLogger's simple class name as a constant tag string.
 */
package app.social.injection

object SocialTrackingTag {
    val tag = SocialTrackingLogger::class.java.simpleName
}
