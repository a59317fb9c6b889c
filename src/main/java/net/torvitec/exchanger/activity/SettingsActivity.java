package net.torvitec.exchanger.activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import net.torvitec.exchanger.nonfree.R;

/**
 * The settings the other screens read from the default shared preferences.
 */
public class SettingsActivity extends BaseActivity {
    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle icicle) {
            super.onCreate(icicle);
            addPreferencesFromResource(R.xml.preferences);
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        trackScreen("Settings Screen");

        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
    }
}
