/*
 * Wraps the Facebook SDK login so a host screen gets one ProfileInfo (token, granted and declined
 * permissions, id, name, avatar URI) through its LoginListener. The constructor builds a
 * LoginButton in code with email and public_profile read permissions, wires its result callback
 * through a CallbackManager, and starts a ProfileTracker. login() either reports a still-valid
 * cached token at once or clicks that button. The host must forward its activity results to
 * onActivityResult, because the button's callback only fires through the CallbackManager.
 * release() tears all of this down, and runs by itself on ON_DESTROY when the context is a
 * LifecycleOwner.
 */
package com.fast.tools.base.auth.fb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.fast.tools.base.login.LoginListener;
import com.fast.tools.base.login.model.ProfileInfo;

/**
 * Facebook登录
 */
public class FacebookAuth implements LifecycleObserver {

    /**
     * Receives every outcome; each callback checks it for null first, so it may be null or swapped
     * at any time.
     */
    public LoginListener listener;
    /**
     * Started in the constructor and nulled by release(), so a second release() skips it.
     */
    public ProfileTracker profileTracker;
    /**
     * Only path by which login results reach the button callback; once release() nulls it,
     * onActivityResult drops results.
     */
    public CallbackManager callbackManager;
    /**
     * login() drives it through performClick() rather than a user tap; it is null after release().
     */
    public LoginButton loginButton;
    /**
     * Size passed to getProfilePictureUri for the avatar; the constructor takes width before
     * height.
     */
    public int pictureHeight, pictureWidth;

    public FacebookAuth(Context context, int pictureWidth, int pictureHeight, LoginListener listener) {
        this.listener = listener;
        // Without a LifecycleOwner context nothing calls release() automatically, so the caller
        // must.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
        callbackManager = CallbackManager.Factory.create();
        this.pictureHeight = pictureHeight;
        this.pictureWidth = pictureWidth;
        // Covers logins whose onSuccess saw no current profile yet: when the profile later changes
        // to a non-null one, the same ProfileInfo is built here. When both paths have a profile,
        // the listener can get onProfileLoaded twice for one login.
        profileTracker = new ProfileTracker() {
            @Override
            public void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                // A change to no profile is ignored.
                if (currentProfile != null && FacebookAuth.this.listener != null) {
                    ProfileInfo info = new ProfileInfo();
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    info.setPermissions(accessToken.getPermissions());
                    info.setDeclinedPermissions(accessToken.getDeclinedPermissions());
                    info.setToken(accessToken.getToken());
                    info.setUserId(currentProfile.getId());
                    info.setDisplayName(currentProfile.getName());
                    Uri pictureUri = currentProfile.getProfilePictureUri(pictureWidth, pictureHeight);
                    info.setAvatar(pictureUri != null ? String.valueOf(pictureUri) : null);
                    // The number in the log text marks which of the three paths reported: 1 for
                    // the tracker, 2 for onSuccess, 3 for the cached token in login().
                    Log.e("FacebookLogin", "FacebookLogin:onProfileLoaded 1");
                    FacebookAuth.this.listener.onProfileLoaded(info);
                }
            }
        };
        profileTracker.startTracking();
        loginButton = new LoginButton(context);
        // Only these read permissions are requested; any the user refuses end up in the declined
        // permissions of ProfileInfo.
        loginButton.setReadPermissions("email", "public_profile");
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() { //检索用户的登录结果后调用 onSuccess 。
            //在完成某件事后调用或完成某事时触发的回调。
            @Override
            public void onSuccess(LoginResult loginResult) {
                Profile profile = Profile.getCurrentProfile();//获取向当前登录用户授予的最后一个公共配置文件信息
                // With no profile yet, nothing is reported here and reporting is left to the
                // tracker.
                if (profile != null && FacebookAuth.this.listener != null) {
                    ProfileInfo info = new ProfileInfo();
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();//获取当前accessToken
                    info.setPermissions(accessToken.getPermissions());//允许
                    info.setDeclinedPermissions(accessToken.getDeclinedPermissions());//已拒绝
                    info.setToken(accessToken.getToken());
                    info.setUserId(profile.getId());
                    info.setDisplayName(profile.getName());
                    Uri pictureUri = profile.getProfilePictureUri(pictureWidth, pictureHeight);
                    info.setAvatar(pictureUri != null ? String.valueOf(pictureUri) : null);
                    Log.e("FacebookLogin", "FacebookLogin:onProfileLoaded 2");
                    FacebookAuth.this.listener.onProfileLoaded(info);
                }
            }

            @Override
            public void onError(FacebookException exception) {
                if (FacebookAuth.this.listener != null) {
                    FacebookAuth.this.listener.onError(exception);
                }
            }

            @Override
            public void onCancel() {
                if (FacebookAuth.this.listener != null) {
                    FacebookAuth.this.listener.onCancel();
                }
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        if (profileTracker != null) {
            profileTracker.stopTracking();
            profileTracker = null;
        }
        if (loginButton != null) {
            // The callback is unregistered only while the button still exists; every field is
            // nulled after use, so a second release() does nothing.
            if (callbackManager != null) {
                loginButton.unregisterCallback(callbackManager);
                callbackManager = null;
            }
            loginButton.invalidate();
            loginButton = null;
        }
    }

    /**
     * With a current, unexpired access token, this reports success at once with no UI. The user id,
     * name and avatar stay unset when there is no current profile. Without such a token it starts
     * the button's login flow.
     */
    public void login() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();//获取当前accessToken
        // An expired token falls through to a fresh interactive login instead of being reported.
        if (accessToken != null && !accessToken.isExpired()) {
            ProfileInfo info = new ProfileInfo();
            info.setPermissions(accessToken.getPermissions());//允许
            info.setDeclinedPermissions(accessToken.getDeclinedPermissions());//已拒绝
            info.setToken(accessToken.getToken());
            Profile profile = Profile.getCurrentProfile();//获取向当前登录用户授予的最后一个公共配置文件信息
            if (profile != null) {
                info.setUserId(profile.getId());
                info.setDisplayName(profile.getName());
                Uri pictureUri = profile.getProfilePictureUri(pictureWidth, pictureHeight);
                info.setAvatar(pictureUri != null ? String.valueOf(pictureUri) : null);
            }
            if (listener != null) {
                Log.e("FacebookLogin", "FacebookLogin:onProfileLoaded 3");
                listener.onProfileLoaded(info);
            }
        } else if (loginButton != null) {
            // After release() the button is null, so login() then does nothing at all.
            loginButton.performClick();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arriving after release() are dropped.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
