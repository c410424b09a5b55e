/*
 * Builds the reminder checkboxes in a settings category from a list of (key, checked) pairs. Each
 * key is matched against the ReminderType keys, and a match supplies title and summary string
 * resources. The fragment's checkbox with that key is reused, or a new one is created; it is then
 * filled in and added to the category. Pairs whose key has no match are skipped.
 */
package com.obvitro.mymap.ui.settings;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceCategory;

import com.obvitro.mymap.entity.ReminderType;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.Unit;

final class SettingsPreferenceBinder extends Lambda<Unit> implements Function1<Object, Unit> {

  final SettingsFragment fragment;
  final PreferenceCategory preferenceCategory;

  /**
   * This is the generic entry point: the argument must be a List of Pair values, or the cast
   * throws.
   */
  @Override
  public Unit invoke(Object prefs) {
    this.invoke((List) prefs);
    return Unit.INSTANCE;
  }

  public final void invoke(List prefs) {
    Intrinsics.checkNotNullParameter(prefs, "it");
    for (Pair pref : (Iterable<Pair>) prefs) {
      String key = (String) pref.getFirst();
      Intrinsics.checkNotNullParameter(key, "key");
      ReminderType[] types = ReminderType.values();
      ReminderType match = null;

      // Linear search over the first two ReminderType constants, stopping at the first whose key
      // equals the pair's key.
      for (int i = 0; i < 2; i++) {
        ReminderType it = types[i];
        if (Intrinsics.areEqual(it.getKey(), key)) {
          match = it;
          break;
        }
      }

      Pair res;
      if (match != null) {
        Integer title = ReminderType.getTitleResId(match);
        Integer content = ReminderType.getContentResId(match);
        res = new Pair(title, content);
      } else {
        res = null;
      }

      if (res != null) {

        // An existing preference with the same key is reused; otherwise a new one is made with the
        // fragment's activity as its context.
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) this.fragment.findPreference((CharSequence) pref.getFirst());
        if (checkBoxPreference == null) {
          checkBoxPreference = new CheckBoxPreference(this.fragment.getActivity(), null);
        }

        checkBoxPreference.setKey((String) pref.getFirst());

        checkBoxPreference.setTitle(this.fragment.getString(((Number) res.getFirst()).intValue()));
        checkBoxPreference.setSummary(this.fragment.getString(((Number) res.getSecond()).intValue()));
        checkBoxPreference.setChecked((Boolean) pref.getSecond());
        this.preferenceCategory.addPreference(checkBoxPreference);

      }
    }

  }

  SettingsPreferenceBinder(SettingsFragment settingsFragment, PreferenceCategory category) {
    super(1);

    this.fragment = settingsFragment;
    this.preferenceCategory = category;
  }
}
