package com.obvitro.mymap.ui.settings;

import androidx.preference.Preference;

import com.obvitro.mymap.entity.PlanType;

import kotlin.C.b.l;
import kotlin.C.c.q;
import kotlin.C.c.s;
import kotlin.k;
import kotlin.u;

/**
 * Sets the preference title from the plan's matching PlanType and its summary from the plan's
 * other value.
 */
final class SettingsSummaryUpdater extends s implements l {

  final SettingsFragment fragment;
  final Preference preference;

  @Override
  public Object invoke(Object plan) {
    this.invoke((k) plan);
    return u.a;
  }

  public final void invoke(k plan) {
    // Nothing changes when the plan or its key is null.
    if (plan != null && plan.e() != null) {
      String key = (String) plan.e();
      q.d(key, "key");
      PlanType match = null;
      PlanType[] planTypes = PlanType.values();

      // Only the first two PlanType values are checked. With no match the title stays as it was,
      // but the summary is still set.
      for (int i = 0; i < 2; i++) {
        PlanType planType = planTypes[i];
        if (q.a(PlanType.getPlanName(planType), key)) {
          match = planType;
          break;
        }
      }

      Number title = match != null ? PlanType.getTitleResId(match) : null;
      if (title != null) {
        int titleResId = title.intValue();
        // The preference may be null, so both writes are guarded.
        if (this.preference != null) {
          this.preference.p0(this.fragment.getString(titleResId));
        }
      }

      if (this.preference != null) {
        this.preference.m0((String) plan.d());
      }
    }

  }

  SettingsSummaryUpdater(SettingsFragment settingsFragment, Preference targetPreference) {
    super(1);

    this.fragment = settingsFragment;
    this.preference = targetPreference;
  }
}
