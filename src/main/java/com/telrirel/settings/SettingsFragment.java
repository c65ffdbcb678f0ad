/*
 * Loads the preference tree from the settings XML resource into a support-library preference
 * fragment, then looks up a category and two preferences by key. The same lookups by key run again
 * in onActivityCreated, and each callback stores the fragment's context in a field.
 */
package com.telrirel.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;

import com.telrirel.main.R;

public class SettingsFragment extends PreferenceFragmentCompat {
    private Context context;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The context is kept in a field of this fragment, so it goes with the fragment.
        context = this.getContext();
        // This must run before getPreferenceScreen, because the root screen is only set once this
        // resource has been inflated.
        addPreferencesFromResource(R.xml.settings);

        PreferenceScreen screen = getPreferenceScreen();

        PreferenceCategory category = (PreferenceCategory)this.findPreference("category_foo");

        Preference pref = screen.findPreference("key_android_starts_first");

        // Searches from the same root screen as the line above, but reaches it through the
        // fragment's preference manager.
        pref = this.getPreferenceManager().findPreference("key_android_plays_zero");

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = this.getContext();
        // Relies on onCreatePreferences having already set the screen, which the base fragment
        // does while it is being created, before this callback runs.
        PreferenceScreen screen = getPreferenceScreen();
        Preference pref = screen.findPreference("key_android_starts_first");

        pref = screen.findPreference("key_android_plays_zero");


    }

}
