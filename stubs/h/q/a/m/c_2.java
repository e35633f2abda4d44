// Stand-in for the Jalvator ad SDK's minified internal h.q.a.m.c_2: the registry of ad platforms by id.
package h.q.a.m;

import h.q.a.e.c.f_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private final Map<Integer, f_2> platforms = new ConcurrentHashMap<>();

    /** The registry. */
    public static c_2 a() {
        return INSTANCE;
    }

    /** The platform with this id, or null when it is not registered. */
    public f_2 a(int platformId) {
        return platforms.get(platformId);
    }

    public void register(f_2 platform) {
        platforms.put(platform.getAdPlatformId(), platform);
    }

    public void clear() {
        platforms.clear();
    }
}
