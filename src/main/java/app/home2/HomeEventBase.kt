/*
 * Declares an empty sealed class, a closed root type with no members of its own.
 */
package app.home2

sealed class HomeEventBase
