/*
 * The sign-in code reports its progress and its outcome through these callbacks, and a Google
 * failure passes its status as an untyped Object.
 */
package com.fast.tools.base.login;

import com.fast.tools.base.login.model.ProfileInfo;

/** Callbacks of a social sign-in (Facebook, Google) to the login screen. */
public interface LoginListener {
    void onProfileLoaded(ProfileInfo accountProfile);

    void showProgressDialog();

    void onCancel();

    void hideProgressDialog();

    void onGoogleFail(Object status);

    void onError(Exception e);
}
