/*
 * Stand-in for the pickerview library: told the index a WheelView came to rest on.
 */
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
