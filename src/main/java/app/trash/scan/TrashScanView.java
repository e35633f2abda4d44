/*
 * Contract between the scan presenter and its screen. The presenter reports each scan step as it
 * ends, with the app-cache step last, then passes the counts and sizes for the result animation.
 * The screen then picks the junk list, the no-junk result or the cached result.
 */
package app.trash.scan;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleTransformer;

import core.base.app.common.util.FileSize;

/**
 * What {@link TrashScanPresenter} asks of the junk-scan screen (TrashListActivity).
 */
public interface TrashScanView {

  Activity getActivity();

  <T> LifecycleTransformer<T> bindToLifecycle();

  /** 0: scanning; 1: scanned, the result list shows. */
  void setScanState(int state);

  /** After a check change: the group (and child, or -1) to redraw and the chosen size. */
  void updateCheckedSize(int groupIndex, int childIndex, String size, String unit);

  void onResidualScanned();

  void onAdTrashScanned();

  void onApkScanned();

  /** The app-cache step, the last one, has ended. */
  void onScanFinished();

  void startResultAnimation(long scanCount, int groupCount, FileSize trashSize, FileSize chooseSize);

  /** Junk found: go on to the result once the page is in front. */
  void showTrashList();

  /** Nothing found: close with the no-junk result. */
  void showNoTrash();

  /** A recent result is reused. */
  void showCachedTrash();

  void showTrashResult();

  void finishPage();

  void onRefreshStart();

  void onScanStopped();
}
