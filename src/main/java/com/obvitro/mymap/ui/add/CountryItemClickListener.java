/*
 * Handles a tap on a country suggestion by writing its label into the country field and recording
 * it as the selected country on AddTripActivity.
 */
package com.obvitro.mymap.ui.add;

import android.view.View;
import android.widget.AdapterView;

import app.ui.adapters.CountrySearchAdapter;

import com.lorlatec.x.db.model.CountryDescriptionSearch;

final class CountryItemClickListener implements AdapterView.OnItemClickListener {
    final AddTripActivity activity;

    CountryItemClickListener(AddTripActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View itemView, int pos, long id) {
        CountrySearchAdapter adapter = AddTripActivity.getAdapter(this.activity);
        // A missing adapter, or no country at the tapped position, leaves both the field and the
        // selection unchanged.
        if(adapter != null) {
            CountryDescriptionSearch country = adapter.getCountry(pos);
            if(country != null) {
                // Passing false to the filter parameter sets the text without re-running
                // autocomplete filtering, so the suggestion list is not refreshed by this write.
                this.activity.getCountryInput().setText(country.getLabel(), false);
                AddTripActivity.setSelectedCountry(this.activity, country);
            }
        }

    }
}
