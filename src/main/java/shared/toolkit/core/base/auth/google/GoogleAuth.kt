/*
 * Wraps a GoogleSignInClient that requests an ID token for webClientId and the email. login shows
 * the listener's progress dialog and starts the sign-in intent under REQUEST_CODE_SIGN_IN. The
 * host activity must pass its onActivityResult here. That call hides the dialog and turns the
 * result into one listener call: profile, cancel, Google failure or error.
 */
package shared.toolkit.core.base.auth.google

import android.app.Activity
import android.content.Intent
import com.fast.tools.base.login.LoginListener
import com.fast.tools.base.login.model.ProfileInfo
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException

/**
 * Google sign-in for the login screen: login() starts the sign-in screen; the host forwards its
 * onActivityResult, and the signed-in account reaches the listener as a ProfileInfo.
 */
class GoogleAuth(private val activity: Activity, webClientId: String, private val listener: LoginListener?) {

    companion object {
        const val REQUEST_CODE_SIGN_IN = 9001
    }

    private val client = GoogleSignIn.getClient(
        activity,
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(webClientId).requestEmail().build()
    )

    fun login() {
        listener?.showProgressDialog()
        activity.startActivityForResult(client.signInIntent, REQUEST_CODE_SIGN_IN)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are ignored and leave the progress dialog showing.
        if (requestCode != REQUEST_CODE_SIGN_IN) return
        listener?.hideProgressDialog()
        try {
            // getResult throws ApiException when sign-in failed; the catch blocks below handle it.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            // A missing account is reported as a failure with no status code.
            if (account == null) {
                listener?.onGoogleFail(null)
                return
            }
            val info = ProfileInfo()
            info.userId = account.id
            info.token = account.idToken
            info.displayName = account.displayName
            // avatar stays null when the account has no photo.
            info.avatar = account.photoUrl?.toString()
            info.loginEmail = account.email
            listener?.onProfileLoaded(info)
        } catch (e: ApiException) {
            // A user cancel goes to onCancel; every other status code goes to onGoogleFail.
            if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) listener?.onCancel() else listener?.onGoogleFail(e.statusCode)
        } catch (e: Exception) {
            listener?.onError(e)
        }
    }
}
