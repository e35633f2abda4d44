/*
 * Opens KvStore with the given context; a null context is ignored and nothing is opened.
 */
package sdk.data.local;

import android.content.Context;

import device.info.KvStore;

/** Opens the SDK's local key/value store. */
public class LocalStore {
    public static void init(Context context) {
        if (context != null) {
            KvStore.init(context);
        }
    }
}
