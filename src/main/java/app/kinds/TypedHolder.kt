package app.kinds

/**
 * Has no members; it only carries the two type parameters.
 */
public interface TypedHolder<F, A>
