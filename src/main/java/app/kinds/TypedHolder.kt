/*
 * Marker interface with two covariant type parameters and no members.
 */
package app.kinds

public interface TypedHolder<out F, out A>
