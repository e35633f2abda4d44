// Stand-in for androidx.room.RxRoom (room-rxjava2; 2.6.1 is not served): createSingle, as the
// hand-written app/db/cache/MediaDaoImpl.java calls it.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {
    private RxRoom() {
    }

    /** A Single that runs the query on each subscription; a null result is an error. */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.create(emitter -> {
            try {
                T result = callable.call();
                if (result == null) {
                    // A null result fails with IllegalStateException in this stub; Room reports an
                    // empty result to a Single with its own EmptyResultSetException, so code that
                    // catches that type will not see this error.
                    emitter.tryOnError(new IllegalStateException("Query returned empty result set"));
                } else {
                    emitter.onSuccess(result);
                }
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        });
    }
}
