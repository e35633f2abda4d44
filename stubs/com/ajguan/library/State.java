// Stand-in for com.ajguan.library.State (EasyRefreshLayout, not served): the refresh state handed
// to a refresh header's onPositionChange.
package com.ajguan.library;

public enum State {
    RESET, PULL, REFRESHING, COMPLETE
}
