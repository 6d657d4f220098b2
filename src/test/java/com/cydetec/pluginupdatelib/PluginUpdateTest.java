/*
 * Initialises the plugin update manager with a fixed dependency and checks how
 * SharedPreferenceUtil keeps the map of installed plugin names to MD5 values. Each put replaces
 * the whole map, each read returns what was last stored, and a null put is refused and leaves the
 * stored map as it was.
 */
package com.cydetec.pluginupdatelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cydetec.common.dig.DigParams;
import com.cydetec.pluginupdatelib.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** Plug-in update: the library keeps which plug-in versions (MD5s) are installed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginUpdateTest {

    @Test
    public void installedPluginsAreKeptAcrossReadsAndReplacedWhole() {
        // The manager is initialised before the preferences util is used, so the util has the
        // Robolectric application to work with; debug is on, silent setup is off, and the ucid and
        // city id are null.
        LJPluginUpdateManager.init(new IPluginUpdateDependency() {
            public Application getApplication() { return RuntimeEnvironment.getApplication(); }
            public boolean isSilenceSetup() { return false; }
            public boolean isDebug() { return true; }
            public DigParams getDigParam() { return new DigParams(); }
            public HashMap<String, String> getDigDefaultMap() { return new HashMap<>(); }
            public String getInnerVersion() { return "2.9.1"; }
            public String getUcid() { return null; }
            public String getAppKey() { return "link"; }
            public String getDeviceId() { return "device"; }
            public String getCityId() { return null; }
        });
        SharedPreferenceUtil store = SharedPreferenceUtil.getInstance();

        HashMap<String, String> installed = new HashMap<>();
        installed.put("xinxuan", "md5-a");
        installed.put("im", "md5-b");
        // A successful put returns true, and the map read back equals the one given, both entries
        // included.
        assertTrue(store.putPluginsMap(installed));
        assertEquals(installed, store.getPluginsMap());

        HashMap<String, String> updated = new HashMap<>();
        updated.put("xinxuan", "md5-c");
        // Putting a map with only xinxuan drops the im entry, so the stored map is replaced, not
        // merged.
        assertTrue(store.putPluginsMap(updated));
        assertEquals(updated, store.getPluginsMap());
        // A null map returns false, and the map read back is still the updated one.
        assertFalse(store.putPluginsMap(null));
        assertEquals(updated, store.getPluginsMap());
    }
}
