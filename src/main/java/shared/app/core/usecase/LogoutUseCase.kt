package shared.app.core.usecase

import android.content.Context
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.obvitro.mymap.R

/**
 * Signs out of the sign-in providers and drops the push token, as the settings logout and the
 * failed account merge do; LoginActivity runs it after a failed sign-in.
 */
class LogoutUseCase {

    fun logout(context: Context) {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.server_client_id))
            .requestEmail()
            .build()
        GoogleSignIn.getClient(context, gso).signOut()
        LoginManager.getInstance().logOut()
        FirebaseMessaging.getInstance().deleteToken()
    }
}
