package com.bk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bk.storage.cache.BKCacheManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The list-to-detail cache's store: details kept in memory and on disk, read back by key, a
 * file-only write replacing a stale memory copy, and clean emptying both tiers.
 */
@RunWith(RobolectricTestRunner.class)
public class BKCacheManagerTest {

    @Test
    public void storesReadsReplacesAndCleansDetails() throws Exception {
        BKCacheManager cache = BKCacheManager.getInstance(RuntimeEnvironment.getApplication());

        cache.put("cache__house__1", new JSONObject("{\"title\":\"Sunny flat\"}"), BKCacheManager.CACHE_MEMORY_FILE);
        assertEquals("Sunny flat", cache.getAsJson("cache__house__1").getString("title"));

        // A file-only write drops the memory copy, so the read finds the new disk value.
        cache.put("cache__house__1", "{\"title\":\"Sold\"}");
        assertEquals("Sold", cache.getAsJson("cache__house__1").getString("title"));

        cache.put("cache__house__2", new ArrayList<>(Arrays.asList("a", "b")), BKCacheManager.CACHE_ONLY_MEMORY);
        assertEquals(Arrays.asList("a", "b"), cache.getAsSerializable("cache__house__2"));

        cache.clean();
        assertNull(cache.getAsString("cache__house__1"));
        assertNull(cache.getAsSerializable("cache__house__2"));
    }
}
