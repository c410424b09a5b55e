package com.obvitro.mymap.ui.add;

import android.widget.TextView;

import app.time.ServerDates;

import com.obvitro.mymap.R;
import com.obvitro.mymap.entity.CountryStatus;
import com.lorlatec.x.db.model.Visit;

import java.util.Date;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Fills the edit screen from a loaded Visit: name, comment, regions text, both dates, and the
 * status spinner. Dates are converted from the server format into the form's format. The screen
 * finishes instead when the visit is null, when its type is null, or when its type matches no
 * CountryStatus code.
 */
final class VisitFormBinder extends Lambda implements Function1 {
    final EditTripActivity activity;

    VisitFormBinder(EditTripActivity activity) {
        super(1);
        this.activity = activity;
    }

    public Object invoke(Object value) {
        invoke((Visit)value);
        return Unit.INSTANCE;
    }

    public final void invoke(Visit visit) {
        if(visit != null) {
            this.activity.getNameInput().setText(visit.getTitle());
            this.activity.getDescriptionInput().setText(visit.getComment());
            TextView regionsView = this.activity.getRegionsTextView();
            String regions = visit.getRegions();
            // Whitespace-only region text counts as empty and shows the select_regions prompt.
            boolean noRegions = regions == null || StringsKt.isBlank(regions);

            String regionText;
            if(noRegions) {
                regionText = this.activity.getString(R.string.select_regions);
            } else {
                regionText = visit.getRegions();
            }

            regionsView.setText(regionText);
            String dateFrom = visit.getDateFrom();
            // A null or unparsable date leaves the today value set in onCreate.
            if(dateFrom != null) {
                Date date = ServerDates.parse(dateFrom);
                if(date != null) {
                    this.activity.getFromDateView().setText(this.activity.getDateFormat().format(date));
                }
            }

            String dateTo = visit.getDateTo();
            if(dateTo != null) {
                Date date = ServerDates.parse(dateTo);
                if(date != null) {
                    this.activity.getToDateView().setText(this.activity.getDateFormat().format(date));
                }
            }

            CountryStatus matchingStatus = null;
            String type = visit.getType();
            if(type != null) {
                CountryStatus[] statuses = CountryStatus.values();

                // This is a linear search, and the first status whose VisitType code equals the
                // type string wins.
                for(int index = 0; index < statuses.length; ++index) {
                    CountryStatus status = statuses[index];
                    if(Intrinsics.areEqual(status.getStatus().getCode(), type)) {
                        matchingStatus = status;
                        break;
                    }
                }

                if(matchingStatus != null) {
                    // Because onCreate built the spinner labels in values() order, the array index
                    // equals the spinner position.
                    int position = ArraysKt.indexOf(CountryStatus.values(), matchingStatus);
                    this.activity.getStatusSpinner().setSelection(position);
                    // Returning here is the only path that keeps the screen open.
                    return;
                }
            }

            // Reached when the type is null or unmatched. The fields already filled above are
            // discarded along with the screen.
            this.activity.finish();
        } else {
            this.activity.finish();
        }

    }
}
