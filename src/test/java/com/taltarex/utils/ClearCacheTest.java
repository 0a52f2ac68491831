/*
 * Checks ClearCache against files written into the internal and external cache dirs. The size is
 * the total bytes in both, nested folders included, and clearing brings it to 0 while the internal
 * cache dir itself stays.
 */
package com.taltarex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ClearCacheTest {

    private void write(File file, int length) throws Exception {
        // Creates any missing parent folders, such as "a" for a nested path, before the file is
        // opened.
        file.getParentFile().mkdirs();
        FileOutputStream os = new FileOutputStream(file);
        os.write(new byte[length]);
        os.close();
    }

    @Test
    public void sizeCountsBothCacheDirsAndClearingEmptiesThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        write(new File(context.getCacheDir(), "a/b.bin"), 100);
        write(new File(context.getExternalCacheDir(), "c.bin"), 28);
        ClearCache cache = new ClearCache();

        // 100 + 28 = 128 bytes from both dirs; a delta of 0 demands the exact value.
        assertEquals(128.0, cache.getCacheSize(context), 0);
        cache.clearCache(context);

        assertEquals(0.0, cache.getCacheSize(context), 0);
        assertTrue(context.getCacheDir().exists());
    }
}
