/*
 * Supplies ActivityUseCoupon's pager pages: FragmentValid for position 0 and FragmentUnvalid for
 * position 1. Each is created on first request and then served from a static cache shared by all
 * callers.
 */
package com.taltarex.module.coupon;

import android.support.v4.util.SparseArrayCompat;

import com.taltarex.core.BaseFragment;

public class FractoryUseCoupon {

    static SparseArrayCompat<BaseFragment> caches = new SparseArrayCompat<BaseFragment>();
    public static BaseFragment getFrag(int positon){
        BaseFragment fragment = caches.get(positon);
        if (fragment==null){
            switch (positon) {
                case 0:
                    fragment = new FragmentValid();
                    break;
                case 1:
                    fragment = new FragmentUnvalid();
                    break;
            }
            // A position other than 0 or 1 stores and returns null.
            caches.put(positon,fragment);
        }
        return fragment;
    }
}
