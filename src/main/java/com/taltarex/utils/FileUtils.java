/*
 * Builds paths under the 51market directory on external storage and does the file work on them:
 * recursive deletion, zip extraction, and reading a whole stream as UTF-8 text. The font and cache
 * getters create their directory on demand. The unzip getters return plain strings, and unzipA
 * creates those directories when it writes files. Every unzip-related path derives from
 * getUnzipTempPath, so all template files share one directory.
 */
package com.taltarex.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 下载、解压文件的路径和读写。
 * 所有文件都在外部存储的 51market 目录下（关于我们页的“清除下载”清除的就是这个目录）：
 * <pre>
 * 51market/font/      下载的字体
 * 51market/cache/     模板 zip 包，文件名为 url 的 md5 + ".zip"
 * 51market/unzip/     当前模板解压目录：configure.plist、above.png、bg.png、display.png、small/（样张）
 * </pre>
 */
public class FileUtils {

    private static final int BUFFER_SIZE = 8192;

    private static String getRootPath() {
        // Always ends with "/", so the getters below can append names directly.
        return new File(Environment.getExternalStorageDirectory(), "51market").getAbsolutePath() + "/";
    }

    /**
     * 目录不存在时创建，返回以 "/" 结尾的路径
     */
    private static String getDir(String path) {
        File dir = new File(path);
        // Creates any missing parents as well. The path is returned unchanged whether or not
        // creation succeeds.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * 下载字体的目录
     */
    public static String getFontUrl() {
        return getDir(getRootPath() + "font/");
    }

    /**
     * 模板 zip 包的缓存目录
     */
    public static String getFileCacheDir() {
        return getDir(getRootPath() + "cache/");
    }

    /**
     * 模板预览图地址
     */
    public static String getJpgUrl(String url) {
        return url + ".jpg";
    }

    /**
     * 模板 zip 包地址（网络地址或本地缓存路径）
     */
    public static String getZipUrl(String url) {
        return url + ".zip";
    }

    /**
     * 模板解压目录，每次解压前清空
     */
    public static String getUnzipTempPath() {
        // This directory is not created here. unzipA creates it through the parent directories of
        // each extracted file.
        return getRootPath() + "unzip/";
    }

    /**
     * 照片书模板的图片目录，即解压目录
     */
    public static String getUnzipPath() {
        // Same directory as getUnzipTempPath, so the small/ folder and configure.plist sit inside
        // it.
        return getUnzipTempPath();
    }

    /**
     * 照片书样张目录
     */
    public static String getSmallUnzipPath() {
        return getUnzipPath() + "small/";
    }

    /**
     * 照片书模板的 plist 配置文件
     */
    public static String getUnzipPlistPath() {
        return getUnzipTempConfigure();
    }

    public static String getUnzipTempConfigure() {
        return getUnzipTempPath() + "configure.plist";
    }

    public static String getUnzipTempAboveImage() {
        return getUnzipTempPath() + "above.png";
    }

    public static String getUnzipTempBgImage() {
        return getUnzipTempPath() + "bg.png";
    }

    public static String getUnzipTempDisplayImage() {
        return getUnzipTempPath() + "display.png";
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // listFiles returns null for plain files and missing paths, which ends the recursion.
        // Children are deleted first because a directory can only be deleted once it is empty.
        // Delete results are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * 解压 zip 包
     *
     * @param zipPath    zip 文件
     * @param folderPath 解压到的目录
     * @param isDeleteZip 解压后是否删除 zip（缓存的模板包要保留）
     * @param isFlat     是否不保留包内的目录，所有文件直接放进 folderPath
     * @return 包内 plist 配置文件解压后的路径，没有时为 null
     */
    public static String unzipA(String zipPath, String folderPath, boolean isDeleteZip, boolean isFlat) throws IOException {
        String plistPath = null;
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath));
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Flat mode keeps only the last path segment, e.g. "tpl/small/1.png" becomes
                // "1.png". Entries with the same file name then overwrite each other in archive
                // order.
                String name = isFlat ? new File(entry.getName()).getName() : entry.getName();
                File out = new File(folderPath, name);
                // Rejects any entry whose canonical path leaves folderPath, e.g. "../x.png".
                // Adding the separator on both sides stops a sibling such as unzip2/ from passing
                // a prefix test against unzip/.
                if (!(out.getCanonicalPath() + File.separator).startsWith(new File(folderPath).getCanonicalPath() + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + name);
                }
                if (entry.isDirectory()) {
                    if (!isFlat) {
                        out.mkdirs();
                    }
                    continue;
                }
                // Needed because an entry may come before, or without, its directory entry, and
                // the target folder itself may not exist yet.
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    int len;
                    // read returns -1 at the end of the current entry, not the whole archive, so
                    // this loop copies one file.
                    while ((len = zis.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                }
                // Only the first .plist file in archive order is reported.
                if (plistPath == null && name.endsWith(".plist")) {
                    plistPath = out.getAbsolutePath();
                }
            }
        } finally {
            zis.close();
        }
        // Reached only after every entry has been extracted. An IOException skips this step and
        // leaves the zip in place.
        if (isDeleteZip) {
            new File(zipPath).delete();
        }
        return plistPath;
    }

    /**
     * 读出 assets 中的文本文件
     */
    public static String getResourceFromAssets(InputStream is) throws IOException {
        // Buffers the entire stream in memory and then decodes it as UTF-8. The stream is closed
        // even when reading fails.
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = is.read(buffer)) > 0) {
                bos.write(buffer, 0, len);
            }
            return bos.toString("UTF-8");
        } finally {
            is.close();
        }
    }
}
