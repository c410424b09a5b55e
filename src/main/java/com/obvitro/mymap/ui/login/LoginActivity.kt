/*
 * Runs the sign-in screen: it restores any saved session, and it either opens the main screen or
 * shows Facebook, Google and anonymous login buttons. Each provider's outcome ends in a view-model
 * login call, and the result comes back through the `login` watcher in `loginListener`. Success
 * saves the push token and moves on; failure signs out and shows the buttons again. The `session`
 * and `login` watchers are added to `watchCloseable` and closed in `onDestroy`. `setLoading`
 * switches between the button holder and the loading holder while a provider flow is running.
 */
package com.obvitro.mymap.ui.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import app.analytics.Analytics
import app.auth.store.AuthState
import app.base.BaseActivity
import com.obvitro.mymap.R
import com.obvitro.mymap.ui.feedback.FeedbackActivity
import com.obvitro.mymap.ui.main.MainActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.lorlatec.geo.domain.model.Failure
import com.lorlatec.geo.domain.model.Success
import com.lorlatec.x.db.model.AccountProviderOption
import com.lorlatec.x.vm.presentation.LoginViewModel
import shared.app.core.usecase.LogoutUseCase
import app.logging.ErrorLogger
import core.mobile.app.viewmodel.MapViewModelFactory
import app.services.addTo

class LoginActivity : BaseActivity() {

    /**
     * The factory gets the application, and `viewModels` keeps the instance across configuration
     * changes of this activity.
     */
    private val viewModel: LoginViewModel by viewModels {
        MapViewModelFactory(application)
    }

    //Components
    private val buttonHolder by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.button_map_holder)
    }
    private val loadingHolder by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.add_location_loading_holder)
    }
    //Delegates
    private val logoutUseCase by lazy(LazyThreadSafetyMode.NONE) {
        LogoutUseCase()
    }
    //Vars
    private var facebookCallbackManager: CallbackManager? = null
    /**
     * Only written by `setLoading`, so it mirrors which holder is visible.
     */
    private var isLoading: Boolean = false
    /**
     * Sent with the Google sign-in intent and compared in `onActivityResult`, which keeps the
     * Google result apart from the Facebook one.
     */
    private val googleSignInRequestCode = 123

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Called before the watchers are attached and before `restoreSession`, so the view model
        // is started when the first session state arrives.
        viewModel.start()

        // Once per screen: the session below may come more than once, each time with the buttons.
        loginListener()

        // Authenticated goes straight to the main screen, and Loading or Unauthenticated shows the
        // login buttons; any other state changes nothing on screen.
        viewModel.session.watch { result ->
            Analytics.trackLogin(result.toString())
            if (result is AuthState.Authenticated) {
                startMainActivity()
            } else if (result is AuthState.Loading || result is AuthState.Unauthenticated) {
                initLoginButton()
            }
        }.addTo(watchCloseable)

        // Runs after both watchers are attached, so the state this produces reaches the session
        // watcher.
        viewModel.restoreSession()

        setCopyrightLink()

        setFeedbackClick()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Closing every watcher stops the session and login callbacks from touching views after
        // the activity is gone. Clearing the list keeps the closed handles from being closed
        // again.
        watchCloseable.forEach {
            it.close()
        }
        watchCloseable.clear()
    }

    /**
     * Each run creates a new Facebook callback manager and sets new click listeners, so a repeated
     * session state replaces the earlier handlers rather than adding to them.
     */
    private fun initLoginButton() {

        //Set the login
        setupFacebookLogin()

        setupGoogleLogin()

        setupSkipLogin()

        buttonHolder.visibility = View.VISIBLE
    }

    private fun loginListener() {
        viewModel.login.watch watchResult@{ result ->
            when (result) {
                is Success -> {
                    // The push token is requested only after a successful login.
                    savePushToken()
                    startMainActivity()
                    return@watchResult
                }
                is Failure -> {
                    // The error is cast to String, so a failure holding any other type throws
                    // here. Logging out drops any partial session before the buttons come back.
                    showSnackBar(result.error as String)
                    logoutUseCase.logout(this)
                    setLoading(false)
                }
            }
        }.addTo(watchCloseable)
    }

    /**
     * Completes asynchronously, after `startMainActivity` may already have finished this activity,
     * and hands the token to the view model.
     */
    private fun savePushToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            // The push token is saved only when the task succeeds with a non-null token.
            it.takeIf { task -> task.isSuccessful }?.result?.let { pushToken ->
                viewModel.savePushToken(pushToken)
            }
        }
    }

    private fun setCopyrightLink() {
        val textView = findViewById<TextView>(R.id.splash_copyrights)
        // The link movement method makes links in the text clickable, and the click listener also
        // opens the home page in a browser when the text is tapped.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text =
            getString(R.string.scratch_my_map_com_copyright_version, versionName())
        textView.setOnClickListener {
            val uris = "https://www.app-homepage.example"
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(uris)
            )
            startActivity(intent)
        }
    }

    private fun setFeedbackClick() {
        findViewById<TextView>(R.id.splash_feedback).setOnClickListener {
            val intent = Intent(this, FeedbackActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * true hides the buttons and shows the loading holder, and false does the reverse. Every
     * provider failure or cancel path calls it with false.
     */
    private fun setLoading(value: Boolean) {
        if (value) {
            buttonHolder.visibility = View.GONE
            loadingHolder.visibility = View.VISIBLE
        } else {
            buttonHolder.visibility = View.VISIBLE
            loadingHolder.visibility = View.GONE
        }
        isLoading = value
    }

    private fun setupFacebookLogin() {
        // Created before `registerCallback` so that `onActivityResult` can forward Facebook
        // results to this manager.
        facebookCallbackManager = CallbackManager.Factory.create()
        val connectButton = findViewById<AppCompatButton>(R.id.button_login_facebook)
        val callbackManager = facebookCallbackManager
        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult?) {
                    // A null result is treated like a cancel: the buttons are restored and no
                    // login is sent.
                    if (loginResult != null) {
                        val accessToken =
                            loginResult.accessToken.token
                        // The access token string goes to the view model, and the outcome arrives
                        // later through the `login` watcher.
                        viewModel.loginFacebook(accessToken)
                        Analytics.trackSignUp(AccountProviderOption.FACEBOOK.name)
                    } else {
                        setLoading(false)
                    }
                }

                override fun onCancel() {
                    Analytics.trackSignUp(AccountProviderOption.FACEBOOK.name, 2)
                    setLoading(false)
                }

                override fun onError(exception: FacebookException?) {
                    ErrorLogger.log(exception)
                    Analytics.trackSignUp(AccountProviderOption.FACEBOOK.name, 3, exception?.message)
                    setLoading(false)
                }
            })
        connectButton.setOnClickListener {
            setLoading(true)
            // The result returns through `onActivityResult`, then the callback manager, then the
            // callback registered above.
            LoginManager.getInstance().logInWithReadPermissions(
                this,
                listOf("public_profile", "user_friends", "email")
            )
        }
    }

    private fun setupGoogleLogin() {
        // Configure Google Sign In
        val serverClientId = getString(R.string.server_client_id)
        // Asking for an ID token for the server client id is what gives `handleGoogleSignInResult`
        // a non-null `idToken` to send.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(serverClientId)
            .requestEmail()
            .build()

        val googleSignInClient = GoogleSignIn.getClient(this, gso)

        val googleButton = findViewById<AppCompatButton>(R.id.button_login_google)
        googleButton.setOnClickListener {
            setLoading(true)
            val signInIntent = googleSignInClient.signInIntent
            startActivityForResult(signInIntent, googleSignInRequestCode)
        }
    }

    private fun setupSkipLogin() {
        val skipButton = findViewById<Button>(R.id.button_login_skip)
        skipButton.visibility = View.VISIBLE
        skipButton.setOnClickListener {
            val dialogFragment = LoginSkipDialogFragment()
            dialogFragment.nameCallback = {
                setLoading(true)
                val name = if (it.isBlank()) getString(R.string.anonymous) else it.trim()
                Analytics.trackSignUp(AccountProviderOption.ANONYMOUS.name)
                viewModel.loginAnonymous(name)
            }
            dialogFragment.show(supportFragmentManager, "skip")
        }
    }

    private fun startMainActivity() {
        // `finish` removes the login screen, so going back from the main screen does not return
        // here.
        viewModel.preload()
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun versionName(): String {
        return packageManager.getPackageInfo(packageName, 0).versionName
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code is passed to the Facebook manager, which stays null until the
        // login buttons are first set up, so the safe call skips it before then.
        if (requestCode == googleSignInRequestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        } else {
            facebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
        }

    }

    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // Throws ApiException when sign-in failed or was cancelled, and that is handled in the
            // catch below.
            val account = completedTask.getResult(ApiException::class.java)

            // The ID token, not an OAuth access token, is what `loginGoogle` receives.
            val accessToken = account?.idToken
            if (accessToken != null) {
                viewModel.loginGoogle(accessToken)
                Analytics.trackSignUp(AccountProviderOption.GOOGLE.name)
            } else {
                val message =
                    getString(R.string.something_went_wrong_please_try_again)
                showSnackBar(message)
                Analytics.trackSignUp(AccountProviderOption.GOOGLE.name, 3, "NUll token")
                setLoading(false)
            }

        } catch (e: ApiException) {
            showSnackBar(e.localizedMessage)
            Analytics.trackSignUp(AccountProviderOption.GOOGLE.name, 3, e.message)
            setLoading(false)
        }
    }
}
