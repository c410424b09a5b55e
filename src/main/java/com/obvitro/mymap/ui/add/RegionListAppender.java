/*
 * Adds a loaded list of regions both to the edit screen's initial regions and to its current
 * selection. The Object overload casts its argument to List and returns Unit for the Function1
 * contract.
 */
package com.obvitro.mymap.ui.add;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class RegionListAppender extends Lambda implements Function1 {
    final EditTripActivity activity;

    RegionListAppender(EditTripActivity activity) {
        super(1);
        this.activity = activity;
    }

    public Object invoke(Object value) {
        this.invoke((List)value);
        return Unit.INSTANCE;
    }

    public final void invoke(List it) {
        this.activity.getInitialRegions().addAll((Collection)it);
        this.activity.getSelectedRegions().addAll((Collection)it);
    }
}
