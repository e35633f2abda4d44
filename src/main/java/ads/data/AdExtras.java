/*
 * A chainable key-value holder: put returns the same object, and get returns null for a missing
 * key or a stored null.
 */
package ads.data;

import java.util.HashMap;
import java.util.Map;

/** Extra values a placement hands to an adapter. */
public class AdExtras {
    private final Map<String, Object> values = new HashMap<>();

    public AdExtras put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object get(String key) {
        return values.get(key);
    }
}
