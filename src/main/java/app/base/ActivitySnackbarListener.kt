/*
 * Turns an optional click handler into a snackbar action: each press first dismisses the snackbar,
 * then forwards the click.
 */
package app.base

import android.view.View
import com.google.android.material.snackbar.Snackbar

internal class ActivitySnackbarListener(
        private val snackbar: Snackbar,
        private val listener: View.OnClickListener?
) : View.OnClickListener {

    override fun onClick(view: View) {
        snackbar.dismiss()
        listener?.onClick(view)
    }
}
