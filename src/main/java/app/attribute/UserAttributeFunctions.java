/*
 * Provides small stateless callbacks that read, delete, insert and filter user attributes held in
 * UserAttributeCacheManager, so code that only knows the ValueMapper, Consumer and Filter
 * interfaces can work on the attribute cache. Each factory method returns a new anonymous
 * instance, and each call on it goes straight to the cache manager with no state kept in between.
 * The three filters share one rule: an entry is kept unless the cache reports type code 1 for its
 * key. When that happens, the single-value filters return null and the map filter leaves the entry
 * out.
 */
package app.attribute;

import android.annotation.SuppressLint;
import android.util.Pair;

import functional.Consumer;
import functional.ValueMapper;

import com.instabug.library.internal.storage.cache.db.userAttribute.UserAttributeCacheManager;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.StringUtility;
import com.instabug.library.util.filters.Filter;

import java.util.HashMap;
import java.util.Map;

public final class UserAttributeFunctions {

    public static ValueMapper<String, String> createValueMapper() {
        return new ValueMapper<String, String>() {
            @Override
            @SuppressLint("ERADICATE_RETURN_NOT_NULLABLE")
            public String apply(String key) {
                // A null key returns null at once, without a cache lookup.
                if (key == null) {
                    return null;
                }
                return UserAttributeCacheManager.retrieve(key);
            }
        };
    }

    public static Consumer<String> createAttributeDeleter() {
        return new Consumer<String>() {
            @Override
            public void apply(String key) {
                // Null keys are ignored silently, with nothing logged.
                if (key != null) {
                    UserAttributeCacheManager.delete(key);
                }
            }
        };
    }

    public static Consumer<HashMap<String, String>> createAttributeMapDeleter() {
        return new Consumer<HashMap<String, String>>() {
            @Override
            public void apply(HashMap<String, String> key) {
                if (key != null) {
                    // Only the keys matter here and the values are never read; for example,
                    // {"a":"x","b":"y"} deletes "a" and "b".
                    for (Map.Entry<String, String> entry : key.entrySet()) {
                        UserAttributeCacheManager.delete(entry.getKey());
                    }
                }
            }
        };
    }

    public static Consumer<Pair<String, String>> createAttributeInserter() {
        return new Consumer<Pair<String, String>>() {
            @Override
            public void apply(Pair<String, String> keyValue) {
                // A null pair is ignored silently, while a pair with a null value is logged and
                // dropped below, so null never reaches the cache as a value.
                if (keyValue != null) {
                    if (keyValue.second == null) {
                        InstabugSDKLogger.e("AttributeFiltersFunctions", "Passed null value to UserAttribute key: " + keyValue.first + ".Ignoring this attribute.");
                        return;
                    }
                    // The value goes through StringUtility.trimString before it is stored, and the
                    // key is stored unchanged.
                    keyValue = new Pair<>(keyValue.first, StringUtility.trimString(keyValue.second));
                    UserAttributeCacheManager.insert(keyValue.first, keyValue.second);
                }
            }
        };
    }

    public static Filter<String> createTypeFilter() {
        final Filter<String> typeFilter = new Filter<String>() {
            @Override
            @SuppressLint("ERADICATE_RETURN_NOT_NULLABLE")
            public String apply(String key) {
                // A null return means the key is rejected; any other key comes back as the same
                // object.
                if (UserAttributeCacheManager.getType(key) == 1) {
                    return null;
                }
                return key;
            }
        };
        return typeFilter;
    }

    public static Filter<Pair<String, String>> createPairTypeFilter() {
        final Filter<Pair<String, String>> typeFilter = new Filter<Pair<String, String>>() {
            @Override
            @SuppressLint("ERADICATE_RETURN_NOT_NULLABLE")
            public Pair<String, String> apply(Pair<String, String> key) {
                // This applies the same rule to the pair's first element, and the whole pair is
                // either returned or rejected.
                if (UserAttributeCacheManager.getType(key.first) == 1) {
                    return null;
                }
                return key;
            }
        };
        return typeFilter;
    }


    public static Filter<HashMap<String,String>> createMapTypeFilter() {
        final Filter<HashMap<String,String>> typeFilter = new Filter<HashMap<String, String>>() {
            @Override
            public HashMap<String, String> apply(HashMap<String, String> value) {
                // The result is always a new map, which is empty for null input and never null,
                // and the input map is left unmodified.
                final HashMap<String, String> asserted = new HashMap<>();
                if (value != null) {
                    for (Map.Entry<String, String> entry : value.entrySet()) {
                        if (UserAttributeCacheManager.getType(entry.getKey()) != 1) {
                            asserted.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                return asserted;
            }
        };
        return typeFilter;
    }
}
