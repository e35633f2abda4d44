// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes (Google Sign-In;
// plain stand-in): the status codes of a failed sign-in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInStatusCodes {
    public static final int SIGN_IN_FAILED = 12500;
    public static final int SIGN_IN_CANCELLED = 12501;
}
