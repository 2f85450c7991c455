/*
 * Two values naming a cookies mode: ALL, or only REQUIRED.
 */
package app.cookies2

enum class CookiesMode {
    ALL, REQUIRED
}
