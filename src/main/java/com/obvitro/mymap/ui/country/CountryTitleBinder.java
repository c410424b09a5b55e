/*
 * Sets the country details toolbar title from the first element of an incoming pair; the second
 * element is not used.
 */
package com.obvitro.mymap.ui.country;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CountryTitleBinder extends Lambda<Unit> implements Function1<Object, Unit> {
    final CountryDetailsActivity activity;

    CountryTitleBinder(CountryDetailsActivity countryDetailsActivity) {
        super(1);
        this.activity = countryDetailsActivity;
    }

    @Override
    public Unit invoke(Object obj) {
        Pair pair = (Pair) obj;
        // The first element must be a CharSequence, or the cast throws a ClassCastException.
        CountryDetailsActivity.toolbarOf(this.activity).setTitle((CharSequence) pair.getFirst());
        return Unit.INSTANCE;
    }
}
