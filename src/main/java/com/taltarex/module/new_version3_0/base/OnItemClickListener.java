/*
 * A callback for a tapped list row, given its view, data position and item.
 */
package com.taltarex.module.new_version3_0.base;

import android.view.View;

public interface OnItemClickListener<T> {

    void onClick(View view, int position, T entity);
}
