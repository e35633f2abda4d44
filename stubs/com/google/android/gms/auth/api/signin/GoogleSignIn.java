// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Google Sign-In; plain
// stand-in): signs in only an account a test or a run handed over with handOverAccount. The
// sign-in intent carries it, and the result data it comes back as yields it; a result without
// one is a cancelled sign-in (ApiException SIGN_IN_CANCELLED).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final String EXTRA_ID = "googleSignInAccount.id";
    private static final String EXTRA_TOKEN = "googleSignInAccount.idToken";
    private static final String EXTRA_EMAIL = "googleSignInAccount.email";
    private static final String EXTRA_NAME = "googleSignInAccount.displayName";
    private static final String EXTRA_PHOTO = "googleSignInAccount.photoUrl";

    private static GoogleSignInAccount handed;
    private static GoogleSignInAccount lastSignedIn;

    private GoogleSignIn() {
    }

    /** Stand-in hook: the account the next sign-in signs in (null: it is cancelled). */
    public static synchronized void handOverAccount(GoogleSignInAccount account) {
        handed = account;
    }

    static synchronized GoogleSignInAccount takeHandedAccount() {
        GoogleSignInAccount account = handed;
        handed = null;
        return account;
    }

    static void putAccount(Intent intent, GoogleSignInAccount account, boolean withEmail) {
        intent.putExtra(EXTRA_ID, account.getId());
        intent.putExtra(EXTRA_TOKEN, account.getIdToken());
        if (withEmail) {
            intent.putExtra(EXTRA_EMAIL, account.getEmail());
        }
        intent.putExtra(EXTRA_NAME, account.getDisplayName());
        if (account.getPhotoUrl() != null) {
            intent.putExtra(EXTRA_PHOTO, account.getPhotoUrl().toString());
        }
    }

    static synchronized void setLastSignedInAccount(GoogleSignInAccount account) {
        lastSignedIn = account;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /**
     * Kept only in memory and the context is ignored, so it is null after a process restart,
     * whereas the real call returns the account Google Sign-In stored for the app.
     */
    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return Tasks.forException(new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED,
                    "Sign in action cancelled"));
        }
        String photo = data.getStringExtra(EXTRA_PHOTO);
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_NAME), photo != null ? Uri.parse(photo) : null);
        setLastSignedInAccount(account);
        return Tasks.forResult(account);
    }
}
