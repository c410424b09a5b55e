/*
 * Writes the date chosen in a picker back into the field that opened the picker, as year,
 * one-based month and day joined by hyphens.
 */
package com.obvitro.mymap.ui.add;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final AbstractTripFormActivity activity;
    final TextView targetView;

    DateSetListener(AbstractTripFormActivity activity, TextView targetView) {
        this.activity = activity;
        this.targetView = targetView;
    }

    @Override
    public final void onDateSet(DatePicker picker, int y, int m, int d) {
        int id = this.targetView.getId();
        // The field is found again by its id in the activity rather than used through the stored
        // reference.
        TextView view = (TextView)this.activity.findViewById(id);
        // the picker reports zero-based months
        view.setText(y + "-" + (m + 1) + "-" + d);
    }
}
