/*
 * Loads ColorStateList resources in a way that also works on older Android versions. From API 23
 * the platform Context.getColorStateList is used. Earlier versions parse the XML with the AndroidX
 * inflater and keep the result in a per-Context cache. Each cached entry remembers the
 * configuration it was built under and is dropped on lookup once that configuration no longer
 * matches. Plain color values are never parsed as XML and fall through to ContextCompat, and
 * getDrawable2 forwards to AppCompat's ResourceManagerInternal.
 */
package resources.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class AppCompatColorResources {

    /**
     * One reusable TypedValue per thread, so isColorResourceType allocates once per thread rather
     * than on every lookup.
     */
    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    /**
     * Weak keys let a Context be garbage-collected while it still has cached lists. Each Context
     * maps resource IDs to cache entries.
     */
    private static final WeakHashMap<Context, SparseArray<CacheEntry>> colorStateListCache

            = new WeakHashMap<>(0);

    /**
     * Guards every read and write of colorStateListCache, since neither WeakHashMap nor
     * SparseArray synchronizes itself.
     */
    private static final Object cacheLock = new Object();

    private static void addCachedColorStateList(@NonNull Context context, int resId,
                                                @NonNull ColorStateList value) {
        synchronized (cacheLock) {
            SparseArray<CacheEntry> entries = colorStateListCache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                colorStateListCache.put(context, entries);
            }
            // Stores a copy of the current configuration, so later changes to the live object
            // cannot make a stale entry look current.
            entries.append(resId, new CacheEntry(value,
                    new Configuration(context.getResources().getConfiguration())));
        }
    }

    private static ColorStateList getCachedColorStateList(@NonNull Context context, int resId) {
        synchronized (cacheLock) {
            final SparseArray<CacheEntry> entries = colorStateListCache.get(context);
            if (entries != null && entries.size() > 0) {
                final CacheEntry entry = entries.get(resId);
                if (entry != null) {
                    // A change such as a new orientation or night mode makes the entry stale; it
                    // is removed and null is returned so the caller reloads it.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.colorStateList;
                    } else {
                        entries.remove(resId);
                    }
                }
            }
        }
        return null;
    }

    /**
     * @param context    the Context to load the ColorStateList from.
     * @param resourceId the resource ID to load from.
     * @return the loaded ColorStateList.
     * @throws Resources.NotFoundException if the resource can not be loaded as a ColorStateList.
     */
    @SuppressLint("PrivateResource")
    public static ColorStateList getColorStateList(@NonNull Context context,
                                                   @ColorRes int resourceId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resourceId);
        }

        // Below API 23 the cache is tried first, then XML parsing, then ContextCompat, which also
        // covers plain colors and XML that failed to parse.
        ColorStateList csl = getCachedColorStateList(context, resourceId);
        if (csl != null) {
            return csl;
        }

        csl = loadColorStateListFromXml(context, resourceId);
        if (csl != null) {
            addCachedColorStateList(context, resourceId, csl);
            return csl;
        }

        return ContextCompat.getColorStateList(context, resourceId);
    }

    @SuppressLint("PrivateResource")
    public static Drawable getDrawable2(@NonNull Context context, @DrawableRes int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    private static TypedValue getTypedValue() {
        TypedValue tv = typedValueCache.get();
        if (tv == null) {
            tv = new TypedValue();
            typedValueCache.set(tv);
        }
        return tv;
    }

    private static ColorStateList loadColorStateListFromXml(Context context, int resId) {
        if (isColorResourceType(context, resId)) {
            // A plain color has no XML to parse; returning null sends it to the ContextCompat
            // fallback.
            return null;
        }
        final Resources r = context.getResources();
        XmlResourceParser xml = r.getXml(resId);
        try {
            return androidx.core.content.res.ColorStateListInflaterCompat.createFromXml(r, xml, context.getTheme());
        } catch (Exception e) {
            // Any parse failure becomes null, so getColorStateList falls back instead of throwing;
            // the finally block still closes the parser.
            return null;
        } finally {
            xml.close();
        }
    }

    private static boolean isColorResourceType(Context context, int resId) {
        final Resources resources = context.getResources();
        final TypedValue value = getTypedValue();

        // References are resolved, so a resource that aliases another plain color still counts as
        // a color int.
        resources.getValue(resId, value, true /* Resolve refs */);

        final int type = value.type;
        return type >= TypedValue.TYPE_FIRST_COLOR_INT
                && type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    private static class CacheEntry {
        final ColorStateList colorStateList;
        final Configuration configuration;

        CacheEntry(@NonNull ColorStateList csl, @NonNull Configuration config) {
            colorStateList = csl;
            configuration = config;
        }
    }
}
