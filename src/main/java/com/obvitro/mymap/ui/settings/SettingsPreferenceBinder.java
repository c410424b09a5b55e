package com.obvitro.mymap.ui.settings;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceCategory;

import com.obvitro.mymap.entity.ReminderType;

import java.util.List;

import kotlin.C.b.l;
import kotlin.C.c.q;
import kotlin.C.c.s;
import kotlin.k;
import kotlin.u;

/**
 * Adds one checkbox preference to the category for each list entry whose key matches a
 * ReminderType.
 */
final class SettingsPreferenceBinder extends s implements l {

  final SettingsFragment fragment;
  final PreferenceCategory preferenceCategory;

  @Override
  public Object invoke(Object prefs) {
    this.invoke((List) prefs);
    return u.a;
  }

  public final void invoke(List prefs) {
    q.d(prefs, "it");
    for (k pref : (Iterable<k>) prefs) {
      String key = (String) pref.d();
      q.d(key, "key");
      ReminderType[] types = ReminderType.values();
      ReminderType match = null;

      // Only the first two ReminderType values are searched. An entry whose key matches neither is
      // skipped.
      for (int i = 0; i < 2; i++) {
        ReminderType it = types[i];
        if (q.a(it.getKey(), key)) {
          match = it;
          break;
        }
      }

      k res;
      if (match != null) {
        Integer title = ReminderType.getTitleResId(match);
        Integer content = ReminderType.getContentResId(match);
        res = new k(title, content);
      } else {
        res = null;
      }

      if (res != null) {

        // A preference already holding this key is reused; a new one is created only when none is
        // found.
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) this.fragment.b((CharSequence) pref.d());
        if (checkBoxPreference == null) {
          checkBoxPreference = new CheckBoxPreference(this.fragment.getActivity(), null);
        }

        checkBoxPreference.h0((String) pref.d());

        checkBoxPreference.p0(this.fragment.getString(((Number) res.d()).intValue()));
        checkBoxPreference.m0(this.fragment.getString(((Number) res.e()).intValue()));
        // The entry's second value sets the checked state.
        checkBoxPreference.u0((Boolean) pref.e());
        this.preferenceCategory.t0(checkBoxPreference);

      }
    }

  }

  SettingsPreferenceBinder(SettingsFragment settingsFragment, PreferenceCategory category) {
    super(1);

    this.fragment = settingsFragment;
    this.preferenceCategory = category;
  }
}
