/*
 * Lets the user link the current account to a Facebook or Google login. Each button starts that
 * provider's sign-in flow and shows the loading state. The token it returns goes to the view
 * model's loginFacebook or loginGoogle. Results come back through onActivityResult, which sends
 * Google results by request code and forwards every other request code to the Facebook callback
 * manager. onStart watches the view model's login result: a Failure signs out of both providers,
 * deletes the messaging token and brings the buttons back, while a Success starts LoginActivity.
 */
package com.obvitro.mymap.ui.merge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import core.mobile.app.viewmodel.MapViewModelFactory
import app.base.BaseActivity
import app.services.CoroutineUtils
import com.obvitro.mymap.R
import com.obvitro.mymap.ui.login.LoginActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.messaging.FirebaseMessaging
import com.lorlatec.geo.domain.model.Failure
import com.lorlatec.geo.domain.model.Success
import com.lorlatec.x.vm.presentation.MergeAccountViewModel

class MergeAccountActivity : BaseActivity() {

    /**
     * Created lazily on first access through MapViewModelFactory built from the application.
     */
    private val viewModel: MergeAccountViewModel by viewModels {
        MapViewModelFactory(application)
    }

    private lateinit var toolbar: Toolbar
    private lateinit var loadingView: View
    private lateinit var messageView: View
    private lateinit var buttonView: View
    /**
     * Stays null until onCreate, so onActivityResult calls it with a safe call.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Tags the Google sign-in request so onActivityResult can tell Google results from Facebook
     * ones.
     */
    private val requestCode = 123

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_merge)
        toolbar = findViewById(R.id.toolbar)
        loadingView = findViewById(R.id.add_location_loading_holder)
        buttonView = findViewById(R.id.button_map_holder)
        messageView = findViewById(R.id.merge_message_details)

        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.merge_account)

        // The manager must exist before registerCallback, so that Facebook results forwarded from
        // onActivityResult reach the callback below.
        callbackManager = CallbackManager.Factory.create()
        findViewById<AppCompatButton>(R.id.button_login_facebook).apply {
            // On success the loading state stays on while the token goes to the view model; the
            // final outcome arrives through the login watch in onStart.
            LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    setLoading(true)
                    viewModel.loginFacebook(result.accessToken.token)
                }

                // A cancel brings the buttons back without showing any message.
                override fun onCancel() {
                    setLoading(false)
                }

                override fun onError(error: FacebookException) {
                    showSnackBar(error.localizedMessage)
                    setLoading(false)
                }

            })

            // Loading is shown before the Facebook flow opens, and only the "email" read
            // permission is requested.
            setOnClickListener {
                setLoading(true)
                LoginManager.getInstance().logInWithReadPermissions(this@MergeAccountActivity, listOf("email"))
            }
        }

        // Configure Google Sign In
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id))
                .requestEmail()
                .build()
        // Requesting an ID token with the server client id is what makes idToken available later
        // in onActivityResult.
        val googleSignInClient = GoogleSignIn.getClient(this, gso)
        findViewById<AppCompatButton>(R.id.button_login_google).setOnClickListener {
            setLoading(true)
            val signInIntent = googleSignInClient.signInIntent
            // The result comes back to onActivityResult carrying requestCode 123.
            startActivityForResult(signInIntent, requestCode)
        }
    }

    /**
     * Loading and content never show together: true shows only loadingView, and false hides it and
     * shows the message and the buttons.
     */
    private fun setLoading(value: Boolean) {
        loadingView.visibility = if (value) View.VISIBLE else View.GONE
        messageView.visibility = if (value) View.GONE else View.VISIBLE
        buttonView.visibility = if (value) View.GONE else View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The parameter shadows the field, so this.requestCode is the 123 set above.
        if (requestCode == this.requestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when the Google sign-in failed or was cancelled,
                // which the catch below handles.
                val result = task.getResult(ApiException::class.java)
                // A null result, or a null idToken from it, counts as failure: a generic error
                // is shown and the buttons come back.
                result?.idToken?.let {
                    // Loading stays on here, and the outcome is handled by the login watch in
                    // onStart.
                    viewModel.loginGoogle(it)
                } ?: run {
                    showSnackBar(getString(R.string.something_went_wrong_please_try_again))
                    setLoading(false)
                }
            } catch (e: ApiException) {
                showSnackBar(e.localizedMessage)
                setLoading(false)
            }
        } else {
            // Any other request code goes to the Facebook callback manager, which calls the
            // callback registered in onCreate.
            callbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onStart() {
        super.onStart()

        // The subscription is made on each onStart and added to watchCloseable.
        CoroutineUtils.addTo(viewModel.login.watch { result ->
            if (result is Failure) {
                // Sign out of every provider before showing the error
                val context: Context = this
                val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(context.getString(R.string.server_client_id))
                        .requestEmail()
                        .build()
                val googleSignInClient = GoogleSignIn.getClient(context, gso)
                googleSignInClient.signOut()
                LoginManager.getInstance().logOut()
                FirebaseMessaging.getInstance().deleteToken()
                // The failure's error is cast to a nullable String before it is shown.
                showSnackBar(result.error as String?)
                setLoading(false)
            } else if (result is Success) {
                // CLEAR_TOP together with NEW_TASK starts LoginActivity and clears the activities
                // above an existing instance; this activity does not call finish itself.
                val intent = Intent(this, LoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }, watchCloseable)
    }

    companion object {
        /**
         * Starts the screen with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MergeAccountActivity::class.java))
        }

        /** The accessors that the Java helpers of this screen call. */
        @JvmStatic
        fun getViewModel(activity: MergeAccountActivity): MergeAccountViewModel = activity.viewModel

        /**
         * Forwards to the private setLoading, so Java helpers can switch the loading state.
         */
        @JvmStatic
        fun setLoadingState(activity: MergeAccountActivity, value: Boolean) = activity.setLoading(value)

        /**
         * Always returns 123, the code used for the Google sign-in request.
         */
        @JvmStatic
        fun getRequestCode(activity: MergeAccountActivity): Int = activity.requestCode
    }
}
