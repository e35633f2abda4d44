// Stand-in for com.facebook.CallbackManager (Facebook SDK; plain stand-in): routes activity
// results to the callback registered for their request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** A request code's handler; used by the login button. */
    interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    /**
     * Declared on the interface here; in the SDK only CallbackManagerImpl registers and
     * unregisters callbacks.
     */
    void registerCallback(int requestCode, Callback callback);

    void unregisterCallback(int requestCode);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                private final Map<Integer, Callback> callbacks = new HashMap<>();

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    Callback callback = callbacks.get(requestCode);
                    return callback != null && callback.onActivityResult(resultCode, data);
                }

                @Override
                public void registerCallback(int requestCode, Callback callback) {
                    callbacks.put(requestCode, callback);
                }

                @Override
                public void unregisterCallback(int requestCode) {
                    callbacks.remove(requestCode);
                }
            };
        }
    }
}
