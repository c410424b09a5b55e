/*
 * Base fragment that inflates the layout a subclass names, hands the view to initViews, and shows
 * the subclass's title on each start. The host activity must implement FragmentListener, because
 * the cast in onAttach fails otherwise. Resources added to closeables are closed and forgotten in
 * onStop. showSnackBar applies the same bracket and "null" cleanup as the activity, then shows an
 * indefinite snackbar over the fragment's view.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.services.ClosableResource
import app.navigation.Navigator
import com.obvitro.mymap.R
import com.google.android.material.snackbar.Snackbar

abstract class BaseFragment : Fragment() {

    /**
     * Every entry is closed and the list is cleared on each onStop, so anything registered must be
     * added again after a restart.
     */
    protected val closeables = mutableListOf<ClosableResource>()
    /**
     * Assigned in onAttach, so it must not be used before the fragment is attached.
     */
    protected lateinit var fragmentListener: FragmentListener

    /**
     * "[Network error]" is shown as "Network error". Null, empty, "[]" and "[null]" show the
     * generic retry message.
     */
    fun showSnackBar(rawMessage: String?, onClick: View.OnClickListener? = null) {
        val snackbarText = if (TextUtils.isEmpty(rawMessage) || "[]" == rawMessage) {
            getString(R.string.something_went_wrong_please_try_again)
        } else {
            rawMessage
                    ?.run { if (startsWith("[")) substring(1) else this }
                    ?.run { if (endsWith("]")) substring(0, length - 1) else this }
                    ?.run { if ("null" == this) getString(R.string.something_went_wrong_please_try_again) else this }!!
        }
        if (!TextUtils.isEmpty(snackbarText)) {
            // requireView throws if the fragment has no view, so this must be called only between
            // onCreateView and onDestroyView.
            val snackbar = Snackbar.make(requireView(), snackbarText, Snackbar.LENGTH_INDEFINITE)
            snackbar.setAction(R.string.ok, FragmentSnackbarListener(snackbar, this, onClick))
            snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE)
            snackbar.show()
        }
    }

    fun showSnackBar(resId: Int) {
        showSnackBar(getString(resId))
    }

    @get:LayoutRes
    protected abstract val layoutResId: Int

    /**
     * A value of 0 means no title, and onStart skips showTitle.
     */
    @get:StringRes
    protected open val titleResId: Int
        get() = 0

    protected abstract fun initViews(view: View)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentListener = context as FragmentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(layoutResId, container, false)
        initViews(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        val titleResId = titleResId
        if (titleResId > 0) {
            fragmentListener.showTitle(titleResId)
        }
    }

    override fun onStop() {
        // Resources are closed before super.onStop runs, while the fragment is still in its
        // started state.
        for (closeable in closeables) {
            closeable.close()
        }
        closeables.clear()
        super.onStop()
    }

    interface FragmentListener {

        fun showMessage(throwable: String)

        val navigator: Navigator

        fun showTitle(resId: Int)

        fun hideKeyboard()
    }
}
