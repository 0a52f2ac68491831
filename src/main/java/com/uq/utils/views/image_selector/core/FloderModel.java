/*
 * Serializable folder record passed between activities in Intent extras; name has no setter and is
 * always derived from dir inside setDir.
 */
package com.uq.utils.views.image_selector.core;

import java.io.Serializable;

/**
 * 一个图片文件夹：路径、名称（"/" 加目录名）、第一张图片、图片数
 */
public class FloderModel implements Serializable {

    private String dir;
    private String firstImagePath;
    private String name;
    private int count;

    public String getDir() {
        return dir;
    }

    /**
     * 同时由路径得出名称，如 "/sdcard/DCIM" 的名称为 "/DCIM"
     */
    public void setDir(String dir) {
        this.dir = dir;
        // Keeps everything from the last "/" onward, so the name includes the leading slash; dir
        // must not be null.
        this.name = dir.substring(dir.lastIndexOf("/"));
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
