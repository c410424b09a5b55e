/*
 * Shows a dialog that asks for a display name for anonymous login. The host sets `nameCallback`
 * before calling `show`. The only button, the positive one, reads the text field when it is
 * clicked, passes the text to the callback, and dismisses the dialog.
 */
package com.obvitro.mymap.ui.login

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.obvitro.mymap.R

class LoginSkipDialogFragment : DialogFragment() {

    var nameCallback: ((String) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached, because the builder and the inflater both need
        // the activity.
        val context = activity ?: throw IllegalStateException("Activity cannot be null")
        val builder = AlertDialog.Builder(context, R.style.SkipLoginAlertDialog)
        val inflater = requireActivity().layoutInflater
        // A null root is passed because the dialog hosts the view itself through `setView`.
        val view = inflater.inflate(R.layout.dialog_login_skip, null)
        val nameView = view.findViewById<EditText>(R.id.dialog_login_skip_username)

        builder.setView(view)
            .setPositiveButton(R.string.continue_, SkipDialogClickListener(nameView, this))

        return builder.create()
    }

    private class SkipDialogClickListener(private val nameView: EditText, private val fragment: LoginSkipDialogFragment) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            // The callback is read from the fragment at click time, so a callback set after the
            // dialog was created still runs. If none is set, the click only dismisses.
            fragment.nameCallback?.invoke(nameView.text.toString())
            dialog.dismiss()
        }

    }

}
