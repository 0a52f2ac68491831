/*
 * Builds small zip files in FileUtils' cache dir and checks unzipA. It extracts them into the temp
 * unzip folder and returns the absolute path of configure.plist, or null when the zip holds none.
 */
package com.taltarex.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    /**
     * Entries come in name and content pairs. A null content writes an empty entry, which is used
     * for folder entries ending in "/". An odd count makes the content lookup run past the array.
     */
    private String zip(String name, String... entries) throws Exception {
        // The zip is written at the path getZipUrl gives for the name inside the file cache dir.
        String path = FileUtils.getZipUrl(FileUtils.getFileCacheDir() + name);
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(path));
        for (int i = 0; i < entries.length; i += 2) {
            zos.putNextEntry(new ZipEntry(entries[i]));
            if (entries[i + 1] != null) {
                zos.write(entries[i + 1].getBytes("UTF-8"));
            }
            zos.closeEntry();
        }
        zos.close();
        return path;
    }

    @Test
    public void unzipsPackageIntoTempFolderAndReturnsItsPlist() throws Exception {
        String zip = zip("pkg", "configure.plist", "<plist/>", "bg.png", "bg",
                "small/", null, "small/1.png", "one");
        // 旧包留下的文件在解压前被清除
        new File(FileUtils.getUnzipTempPath()).mkdirs();
        new File(FileUtils.getUnzipTempPath(), "old.png").createNewFile();

        // Clearing the temp folder is done here, before unzipA, and the later check that old.png
        // is gone depends on this step.
        FileUtils.deleteFile(FileUtils.getUnzipTempPath());
        String plist = FileUtils.unzipA(zip, FileUtils.getUnzipTempPath(), false, false);

        assertEquals(new File(FileUtils.getUnzipTempConfigure()).getAbsolutePath(), plist);
        // The plist path and the temp configure path name the same file.
        assertEquals(FileUtils.getUnzipPlistPath(), FileUtils.getUnzipTempConfigure());
        assertArrayEquals("bg".getBytes("UTF-8"), Files.readAllBytes(new File(FileUtils.getUnzipTempBgImage()).toPath()));
        // The "small/" folder entry adds no file, so only 1.png is listed.
        assertArrayEquals(new String[]{"1.png"}, new File(FileUtils.getSmallUnzipPath()).list());
        assertFalse(new File(FileUtils.getUnzipTempPath(), "old.png").exists());
        // Extracting leaves the source zip in place.
        assertTrue("缓存的 zip 保留", new File(zip).exists());
    }

    @Test
    public void zipWithoutPlistGivesNull() throws Exception {
        assertNull(FileUtils.unzipA(zip("noplist", "a.png", "a"), FileUtils.getUnzipTempPath(), false, false));
    }
}
