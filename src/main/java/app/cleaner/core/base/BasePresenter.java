/*
 * Subclasses read the view with viewRef.get(), which yields null once the view has been collected.
 * The context is held strongly.
 */
package app.cleaner.core.base;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Base of the cleaner's presenters: holds the context and a weak reference to the view, so a
 * presenter that outlives its screen does not keep it alive.
 */
public class BasePresenter<V> {

  protected Context context;
  protected WeakReference<V> viewRef;

  public BasePresenter(Context context, V view) {
    this.context = context;
    this.viewRef = new WeakReference<>(view);
  }
}
