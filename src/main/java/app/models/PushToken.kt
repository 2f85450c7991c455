/*
 * Keeps a push token string apart from other plain strings.
 */
package app.models

@JvmInline
value class PushToken(val value: String)
