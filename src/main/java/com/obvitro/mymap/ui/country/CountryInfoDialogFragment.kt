/*
 * Builds an alert dialog that summarises one country: its name, a visit count, a planning value,
 * and yes or no for whether the user is native to it or lives in it. A caller stores the data with
 * setCountryInfo before the dialog is shown. onCreateDialog reads the data back from the arguments
 * and fills a layout that is inflated without a parent. One shared listener closes the dialog from
 * its single button.
 */
package com.obvitro.mymap.ui.country

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.obvitro.mymap.R
import com.lorlatec.x.db.model.CountryInfo

class CountryInfoDialogFragment : DialogFragment() {

    /**
     * Read only in onCreateDialog; while null the dialog shows no name, zero counts and "no" for
     * both flags. Kept in the arguments, so a dialog made again after a rotation shows it too.
     */
    private val countryInfo: CountryInfo?
        get() = arguments?.getSerializable("countryInfo") as CountryInfo?

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Fails fast when the fragment is not attached, because the builder needs an activity
        // context.
        val activity = activity
                ?: throw IllegalStateException("Activity cannot be null")
        val dialogBuilder = AlertDialog.Builder(activity, R.style.SkipLoginAlertDialog)
        val inflater = requireActivity().layoutInflater;
        // The parent is null because AlertDialog supplies the container through setView.
        val layout = inflater.inflate(R.layout.dialog_country_info, null)

        val countryName: TextView = layout.findViewById(R.id.visit_country_name)
        val visitTimes: TextView = layout.findViewById(R.id.visit_country_visit_times)
        val visitPlaning: TextView = layout.findViewById(R.id.visit_country_visit_planing)
        val native: TextView = layout.findViewById(R.id.visit_country_visit_native)
        val living: TextView = layout.findViewById(R.id.visit_country_visit_living)

        countryName.text = countryInfo?.countryLabel
        // A missing info falls back to 0L, so the format argument is never null.
        visitTimes.text = getString(R.string.visited_s_times, countryInfo?.visitCount ?: 0L)
        visitPlaning.text = getString(R.string.planing_s_times, countryInfo?.isPanning ?: 0L)
        // The localized yes or no fills the single placeholder of native_s; both a null info and a
        // false flag give no.
        native.text = String.format(
            getString(R.string.native_s),
            getString(if (countryInfo?.isNative == true) R.string.yes else R.string.no)
        )
        living.text = String.format(
            getString(R.string.living_s),
            getString(if (countryInfo?.isLiving == true) R.string.yes else R.string.no)
        )

        // Only a positive button is added, and clicking it dismisses the dialog.
        dialogBuilder
            .setView(layout)
            .setPositiveButton(R.string.close, DismissClickListener.DISMISS_LISTENER)
        return dialogBuilder.create()
    }

    private class DismissClickListener : DialogInterface.OnClickListener {

        companion object {
            /**
             * One instance is shared by every dialog, since onClick keeps no state of its own.
             */
            val DISMISS_LISTENER = DismissClickListener()
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    fun setCountryInfo(countryInfo: CountryInfo?) {
        // Replaces any earlier arguments. The key must match the one the countryInfo getter reads
        // when the dialog is created.
        arguments = Bundle().apply { putSerializable("countryInfo", countryInfo) }
    }
}
