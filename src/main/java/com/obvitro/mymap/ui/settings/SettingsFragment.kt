/*
 * Shows the preferences from R.xml.preference and keeps them in step with the view model while the
 * fragment is started. onStart watches the account type, the premium status and, for remote
 * accounts, the email notification settings, and keeps each subscription in subscriptions; onStop
 * closes and clears them all. Clicks are handled by key: logout signs out of both providers and
 * clears local state before going to LoginActivity, merge opens MergeAccountActivity, and two
 * reminder checkboxes toggle a subscription.
 */
package com.obvitro.mymap.ui.settings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import app.analytics.Analytics
import core.mobile.app.viewmodel.MapViewModelFactory
import app.core.shared.prefs.AppLaunchCounter
import app.services.ClosableResource
import app.services.CoroutineUtils
import com.obvitro.mymap.R
import com.obvitro.mymap.entity.ReminderType
import com.obvitro.mymap.ui.login.LoginActivity
import com.obvitro.mymap.ui.merge.MergeAccountActivity
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.lorlatec.x.db.model.AccountProvider
import com.lorlatec.x.db.model.AccountProviderOption
import com.lorlatec.x.vm.presentation.SettingsViewModel

class SettingsFragment : PreferenceFragmentCompat() {
    /**
     * Maps a provider tag to its label; a null or unknown tag falls back to the anonymous label.
     */
    private val providerLabels = mapOf(
            AccountProviderOption.ANONYMOUS.tag to R.string.anonymous,
            AccountProviderOption.FACEBOOK.tag to R.string.facebook,
            AccountProviderOption.GOOGLE.tag to R.string.google)
    private val viewModel: SettingsViewModel by viewModels {
        MapViewModelFactory(requireActivity().application)
    }
    /**
     * Filled between onStart and onStop; every watch goes in here so that onStop can close it.
     */
    private val subscriptions = mutableListOf<ClosableResource>()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference)
    }

    override fun onStart() {
        super.onStart()

        val mergeAccountPreference: Preference? = findPreference(MERGE_ACCOUNT)
        val accountProviderPreference: Preference? = findPreference(ACCOUNT_PROVIDER)
        // A missing preference gives null, and every later use is made through a safe call.
        val notificationPreferenceCategory = findPreference(NOTIFICATION_PREFERENCE) as PreferenceCategory?
        val updateRemoteState = { accountProvider: AccountProvider? ->
            val remote = accountProvider?.isRemote == true
            mergeAccountPreference?.apply {
                // A null provider counts as not remote, so the merge entry shows and the
                // notification category hides.
                isVisible = !remote
            }
            accountProviderPreference?.apply {
                // For example, the GOOGLE tag gives R.string.google, while a null provider gives a
                // null key and so the anonymous label.
                setSummary(getString(providerLabels[accountProvider?.provider?.tag] ?: R.string.anonymous) ?: getString(R.string.anonymous))
            }
            notificationPreferenceCategory?.apply {
                isVisible = remote
            }
            if (remote) {
                notificationPreferenceCategory?.let {
                    // Runs each time accountType reports a remote account, and each run adds
                    // another subscription to the list.
                    observeNotificationSettings(it)
                }
            }
        }

        // updateRemoteState runs for every account type the view model emits.
        CoroutineUtils.addTo(viewModel.accountType.watch(updateRemoteState), subscriptions)

        val premiumValuePreference: Preference? = findPreference("premium_value")
        // The updater gets the premium_value preference, which may be null.
        CoroutineUtils.addTo(viewModel.premiumStatus.watch(SettingsSummaryUpdater(this, premiumValuePreference)), subscriptions)

        // Called only after the watches above are registered.
        viewModel.loadSettings()
    }

    override fun onStop() {
        super.onStop()
        // Closing and then clearing the list lets the next onStart begin with an empty list.
        subscriptions.forEach {
            it.close()
        }
        subscriptions.clear()
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        return when (preference.key) {
            "logout" -> {
                // Logout tracks the event, tells the view model, signs out of Google and Facebook,
                // deletes the messaging token and clears the launch counter data before starting
                // LoginActivity.
                Analytics.trackLogout()
                viewModel.logout()
                requireContext().let {
                    // Configure Google Sign In
                    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(it.getString(R.string.server_client_id))
                            .requestEmail()
                            .build()
                    val googleSignInClient = GoogleSignIn.getClient(it, gso)
                    // The Google client is built with the same options as the one used for
                    // sign-in.
                    googleSignInClient.signOut()
                }
                LoginManager.getInstance().logOut()
                FirebaseMessaging.getInstance().deleteToken()

                requireContext().let {
                    AppLaunchCounter.clear(it)
                }

                // activity may be null when the fragment is detached; the safe call then starts
                // nothing, but true is still returned.
                val intent = Intent(activity, LoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity?.startActivity(intent)
                true
            }
            MERGE_ACCOUNT -> {
                MergeAccountActivity.start(requireContext())
                true
            }
            ReminderType.ON_USER_REGISTRATION.key -> {
                // A TwoStatePreference toggles itself before this callback runs, so isChecked is
                // the new state; a preference that is not a checkbox counts as disabled.
                val isEnabled = (preference as? CheckBoxPreference)?.isChecked ?: false
                viewModel.toggleSubscription(preference.key, isEnabled)
                Analytics.trackNotification(preference.key, isEnabled)
                true
            }
            // Same handling as the registration reminder, keyed by this reminder's key.
            ReminderType.ON_WE_HAVE_NOT_SEEN_YOU_FOR_A_WHILE.key -> {
                val isEnabled = (preference as? CheckBoxPreference)?.isChecked ?: false
                viewModel.toggleSubscription(preference.key, isEnabled)
                Analytics.trackNotification(preference.key, isEnabled)
                true
            }
            else -> super.onPreferenceTreeClick(preference)
        }
    }

    private fun observeNotificationSettings(preferenceCategory: PreferenceCategory) {
        // Each emission of the email notification settings goes to a binder built around this
        // category.
        val preferenceBinder = SettingsPreferenceBinder(this, preferenceCategory)
        CoroutineUtils.addTo(viewModel.emailNotifications.watch(preferenceBinder), subscriptions)
    }

    companion object {
        /**
         * Keys used both to find preferences in onStart and to match clicks.
         */
        const val MERGE_ACCOUNT = "merge_account"
        const val NOTIFICATION_PREFERENCE = "notification_preference"
        const val ACCOUNT_PROVIDER = "account_provider"
    }
}
