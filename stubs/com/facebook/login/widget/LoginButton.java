// Stand-in for com.facebook.login.widget.LoginButton (Facebook SDK; plain stand-in): a click
// signs in only the account a test or a run handed over with handOverAccount (it becomes the
// current AccessToken and Profile and the callback's onSuccess gets it); with none handed over the
// callback gets onCancel. The outcome goes through the CallbackManager as an activity result.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoginButton extends Button {
    /** The request code the login's activity result comes back with. */
    public static final int LOGIN_REQUEST_CODE = 64206;

    private static AccessToken handedToken;
    private static Profile handedProfile;

    private List<String> readPermissions = Collections.emptyList();
    private CallbackManager callbackManager;

    public LoginButton(Context context) {
        super(context);
        setOnClickListener(this::login);
    }

    /** Stand-in hook: the account the next login signs in (null: the next login is cancelled). */
    public static synchronized void handOverAccount(AccessToken token, Profile profile) {
        handedToken = token;
        handedProfile = profile;
    }

    public void setReadPermissions(String... permissions) {
        readPermissions = Arrays.asList(permissions);
    }

    public List<String> getPermissions() {
        return readPermissions;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            AccessToken token;
            Profile profile;
            synchronized (LoginButton.class) {
                token = handedToken;
                profile = handedProfile;
                handedToken = null;
                handedProfile = null;
            }
            if (resultCode != Activity.RESULT_OK || token == null) {
                callback.onCancel();
                return true;
            }
            AccessToken.setCurrentAccessToken(token);
            Profile.setCurrentProfile(profile);
            // All of the token's permissions count as newly granted, whatever was requested; the
            // SDK keeps only the requested ones.
            Set<String> granted = new HashSet<>(token.getPermissions());
            callback.onSuccess(new LoginResult(token, granted, new HashSet<>(token.getDeclinedPermissions())));
            return true;
        });
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        callbackManager.unregisterCallback(LOGIN_REQUEST_CODE);
        if (this.callbackManager == callbackManager) {
            this.callbackManager = null;
        }
    }

    /**
     * Answers at once inside the click with no login screen, and does nothing without a
     * CallbackManager; the SDK's button opens a login activity, or offers logout when already
     * signed in.
     */
    private void login(View v) {
        if (callbackManager == null) {
            return;
        }
        boolean handed;
        synchronized (LoginButton.class) {
            handed = handedToken != null;
        }
        callbackManager.onActivityResult(LOGIN_REQUEST_CODE,
                handed ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
    }
}
