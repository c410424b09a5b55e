/*
 * Updates one preference from a (summary text, plan name) pair. The plan name is looked up among
 * PlanType names, and a match sets the title from that plan's string resource. The pair's first
 * value always becomes the summary. Nothing changes when the pair or its plan name is null.
 */
package com.obvitro.mymap.ui.settings;

import androidx.preference.Preference;

import com.obvitro.mymap.entity.PlanType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.Unit;

final class SettingsSummaryUpdater extends Lambda<Unit> implements Function1<Object, Unit> {

  final SettingsFragment fragment;
  final Preference preference;

  @Override
  public Unit invoke(Object plan) {
    this.invoke((Pair) plan);
    return Unit.INSTANCE;
  }

  public final void invoke(Pair plan) {
    if (plan != null && plan.getSecond() != null) {
      String key = (String) plan.getSecond();
      Intrinsics.checkNotNullParameter(key, "key");
      PlanType match = null;
      PlanType[] planTypes = PlanType.values();

      // Only the first two PlanType constants are compared, by plan name.
      for (int i = 0; i < 2; i++) {
        PlanType planType = planTypes[i];
        if (Intrinsics.areEqual(PlanType.getPlanName(planType), key)) {
          match = planType;
          break;
        }
      }

      Number title = match != null ? PlanType.getTitleResId(match) : null;
      if (title != null) {
        int titleResId = title.intValue();
        if (this.preference != null) {
          this.preference.setTitle(this.fragment.getString(titleResId));
        }
      }

      // The summary is set even when no plan matched; in that case the title keeps its previous
      // value.
      if (this.preference != null) {
        this.preference.setSummary((String) plan.getFirst());
      }
    }

  }

  SettingsSummaryUpdater(SettingsFragment settingsFragment, Preference targetPreference) {
    super(1);

    this.fragment = settingsFragment;
    this.preference = targetPreference;
  }
}
