// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Google Sign-In; plain
// stand-in): the sign-in intent to start for a result, and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /**
     * The intent to start for a result. It carries the account handed over with
     * GoogleSignIn.handOverAccount, if any; handed back as the result data it signs that account in.
     */
    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        intent.setPackage(context.getPackageName());
        GoogleSignInAccount account = GoogleSignIn.takeHandedAccount();
        if (account != null) {
            GoogleSignIn.putAccount(intent, account, options.isEmailRequested());
        }
        return intent;
    }

    /**
     * Clears the account and returns an already finished task; the real client signs out
     * asynchronously.
     */
    public Task<Void> signOut() {
        GoogleSignIn.setLastSignedInAccount(null);
        return Tasks.forResult(null);
    }
}
