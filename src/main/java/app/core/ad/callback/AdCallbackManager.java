/*
 * Keeps one installed instance of each hook in a single shared object. Every setter swaps a null
 * for a do-nothing default, so callers can invoke a getter's result without a null check.
 */
package app.core.ad.callback;

import android.app.Activity;

/**
 * App-level hooks the ad and cleaning code calls, each a no-op until someone installs one: what to
 * resume when an ad closes, trash-size and memory progress, a delete guard, clean completion.
 */
public class AdCallbackManager {

    public interface CloseCallback {
        void close();

        /**
         * Lets implementers write only close(); callers may use either name.
         */
        default void onClose() {
            close();
        }
    }

    public interface TrashSizeListener {
        void onTrashSizeChanged(long size, long allSize, int sourceType, int state);
    }

    public interface MemoryListener {
        void onMemoryPercentChanged(int percent);
    }

    public interface DeleteFilter {
        boolean shouldDenyDelete(String path);
    }

    public interface CleanCallback {
        void onCleanComplete(Activity activity, long size);
    }

    private static final CloseCallback NO_CLOSE = () -> { };
    /**
     * The default ignores all four values, so size reports made before a listener is installed are
     * discarded.
     */
    private static final TrashSizeListener NO_TRASH = (size, allSize, sourceType, state) -> { };
    private static final MemoryListener NO_MEMORY = percent -> { };
    /**
     * Denies nothing: with no filter installed, every path may be deleted.
     */
    private static final DeleteFilter ALLOW_ALL = path -> false;
    private static final CleanCallback NO_CLEAN = (activity, size) -> { };
    private static final AdCallbackManager INSTANCE = new AdCallbackManager();

    /**
     * Volatile, so a hook set on one thread is seen by callers on any other thread.
     */
    private volatile CloseCallback closeCallback = NO_CLOSE;
    private volatile TrashSizeListener listener = NO_TRASH;
    private volatile MemoryListener memoryListener = NO_MEMORY;
    private volatile DeleteFilter filter = ALLOW_ALL;
    private volatile CleanCallback callback = NO_CLEAN;

    public static AdCallbackManager getInstance() {
        return INSTANCE;
    }

    public static AdCallbackManager get() {
        return INSTANCE;
    }

    public CloseCallback getCloseCallback() {
        return closeCallback;
    }

    public void setCloseCallback(CloseCallback c) {
        closeCallback = c != null ? c : NO_CLOSE;
    }

    public TrashSizeListener getListener() {
        return listener;
    }

    public void setListener(TrashSizeListener l) {
        listener = l != null ? l : NO_TRASH;
    }

    public MemoryListener getMemoryListener() {
        return memoryListener;
    }

    public void setMemoryListener(MemoryListener l) {
        memoryListener = l != null ? l : NO_MEMORY;
    }

    public DeleteFilter filter() {
        return filter;
    }

    public void setFilter(DeleteFilter f) {
        filter = f != null ? f : ALLOW_ALL;
    }

    public CleanCallback getCallback() {
        return callback;
    }

    /**
     * Setting a hook replaces the previous one; only one of each kind is held at a time.
     */
    public void setCallback(CleanCallback c) {
        callback = c != null ? c : NO_CLEAN;
    }
}
