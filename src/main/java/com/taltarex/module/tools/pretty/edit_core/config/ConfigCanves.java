/*
 * A plain holder for the name and item configurations, both null until set; the list is stored and
 * returned by reference, not copied.
 */
package com.taltarex.module.tools.pretty.edit_core.config;

import java.util.List;

/**
 * The stored layout of an EditCanves: its name and the configuration of every item.
 */
public class ConfigCanves {

    private String mName;
    private List<MateBase> mItems;

    public void setmName(String mName) {
        this.mName = mName;
    }

    public List<MateBase> getmItems() {
        return mItems;
    }

    public void setmItems(List<MateBase> mItems) {
        this.mItems = mItems;
    }
}
