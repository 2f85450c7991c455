package attrs;

import android.content.Context;
import android.util.TypedValue;

/**
 * Resolves a theme attribute that refers to a resource (a colour attribute set to @color/...) to
 * that resource's id, for calls that take a resource id (setColorSchemeResources,
 * ContextCompat.getColor).
 */
public final class AttrResolver {
    private AttrResolver() {
    }

    public static int resolve(Context context, int attr, TypedValue typedValue, boolean resolveRefs) {
        context.getTheme().resolveAttribute(attr, typedValue, resolveRefs);
        return typedValue.resourceId;
    }
}
