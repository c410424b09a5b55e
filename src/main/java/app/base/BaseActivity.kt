/*
 * Base activity that shows messages in snackbars and reports loss of the network connection. The
 * connection listener is built in onCreate, registered with NetworkMonitor in onStart and
 * unregistered in onStop, so it is active only while the activity is started. showSnackBar
 * normalizes raw error text through getErrorMessage before showing an indefinite snackbar, which
 * stays until its OK action is pressed. A lost connection also goes through showSnackBar with a
 * fixed message.
 */
package app.base

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import app.services.ClosableResource
import core.mobile.app.system.network.NetworkMonitor
import com.obvitro.mymap.R
import com.google.android.material.snackbar.Snackbar

open class BaseActivity : AppCompatActivity() {

    protected val watchCloseable = mutableListOf<ClosableResource>()

    private lateinit var connectionListener: NetworkMonitor.Listener

    /**
     * Returns false when there is no active network. Otherwise it returns whether that network
     * reports itself as connected.
     */
    fun hasInternetConnection(): Boolean {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivityManager.activeNetworkInfo != null) {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo as NetworkInfo
            return activeNetworkInfo.isConnected
        }
        return false
    }

    /**
     * connectionListener is lateinit and is assigned in onCreate, so it must run before this
     * registration.
     */
    override fun onStart() {
        super.onStart()
        NetworkMonitor
                .getInstance()
                .register(this, connectionListener)
    }

    /**
     * Unregisters with the same listener instance that onStart registered.
     */
    override fun onStop() {
        super.onStop()
        NetworkMonitor
                .getInstance()
                .unregister(this, connectionListener)
    }

    /**
     * Strips one leading "[" and one trailing "]", for example "[Timeout]" becomes "Timeout".
     * Empty text, "[]" and "[null]" all become the generic retry message. "[]" is checked first
     * because stripping it would give an empty string, and showSnackBar would then show nothing.
     */
    private fun getErrorMessage(rawMessage: String?): String {
        return if (TextUtils.isEmpty(rawMessage) || "[]" == rawMessage) {
            getString(R.string.something_went_wrong_please_try_again)
        } else {
            val errorMesage = rawMessage?.run { if (startsWith("[")) substring(1) else this }
            ?.run { if (endsWith("]")) substring(0, length - 1) else this }
            ?.run { if ("null" == this) getString(R.string.something_went_wrong_please_try_again) else this }
            // Cannot be null here: rawMessage is non-empty in this branch, and every step of the
            // chain returns a String.
            return errorMesage!!
        }
    }

    private fun showInternetLostMessage() {
        showSnackBar(getString(R.string.internet_connection_lost), null)
    }

    fun hideKeyboard() {
        val currentFocus = currentFocus
        if (currentFocus != null) {
            val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only loss of connection is acted on. When the connection returns, nothing happens, and
        // any snackbar already shown stays until the user dismisses it.
        connectionListener = object : NetworkMonitor.Listener {
            override fun connectionAvailable() {

            }

            override fun connectionLost() {
                showInternetLostMessage()
            }
        }
    }

    /**
     * The text always goes through getErrorMessage, so null or "[]" still shows the generic
     * message. The snackbar is attached to the activity's content view.
     */
    fun showSnackBar(message: String?, listener: View.OnClickListener? = null) {
        val messageToShow = getErrorMessage(message)
        if (!TextUtils.isEmpty(messageToShow)) {
            val snackbar = Snackbar.make(
                    findViewById(android.R.id.content),
                    messageToShow,
                    Snackbar.LENGTH_INDEFINITE
            )
            // The action dismisses the snackbar before calling the caller's listener, if one was
            // given.
            snackbar.setAction(R.string.ok, ActivitySnackbarListener(snackbar, listener))
            snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE)
            snackbar.show()
        }
    }
}
