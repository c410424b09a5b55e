/*
 * Receives a loaded CountryInfo and, when it is present, shows it in a new
 * CountryInfoDialogFragment. The dialog is hosted by the child fragment manager of the menu
 * handler's fragment. CountryMenuClickHandler subscribes it for the info menu item.
 */
package com.obvitro.mymap.ui.country;

import com.lorlatec.x.db.model.CountryInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CountryInfoDialogLauncher extends Lambda implements Function1 {
    final CountryMenuClickHandler handler;

    CountryInfoDialogLauncher(CountryMenuClickHandler countryMenuClickHandler) {
        super(1);
        this.handler = countryMenuClickHandler;
    }

    @Override
    public Object invoke(Object obj) {
        CountryInfo countryInfo = (CountryInfo) obj;
        if (countryInfo != null) {
            CountryInfoDialogFragment dialog = new CountryInfoDialogFragment();
            dialog.setCountryInfo(countryInfo);
            // The country id, turned into text, is the dialog's fragment tag; for example, id 42
            // gives the tag "42".
            dialog.show(this.handler.fragment.getChildFragmentManager(), String.valueOf(this.handler.countryId));
        }

        return Unit.INSTANCE;
    }
}
