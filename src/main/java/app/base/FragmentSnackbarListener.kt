/*
 * Snackbar action used by BaseFragment: each press dismisses the snackbar first, then forwards the
 * click to the optional listener.
 */
package app.base

import android.view.View
import com.google.android.material.snackbar.Snackbar

internal class FragmentSnackbarListener(
        private val snackbar: Snackbar,
        fragment: BaseFragment,
        private val listener: View.OnClickListener?
) : View.OnClickListener {

    override fun onClick(view: View) {
        snackbar.dismiss()
        listener?.onClick(view)
    }
}
