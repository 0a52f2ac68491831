/*
 * Lazily creates FragmentCoupon for position 0 and FragmentCutPrices for position 1 and keeps each
 * in a static, process-wide array. Later calls for the same position return the cached instance.
 */
package com.taltarex.module.coupon;

import android.support.v4.util.SparseArrayCompat;

import com.taltarex.core.BaseFragment;

public class CouponFactory {
    static SparseArrayCompat<BaseFragment> caches = new SparseArrayCompat<>();

    public static BaseFragment getFragment(int position) {
        BaseFragment frag = caches.get(position);
        if (frag == null) {
            switch (position) {
                case 0:
                    frag = new FragmentCoupon();
                    break;
                case 1:
                    frag = new FragmentCutPrices();
                    break;
            }
            // Any other position leaves frag null and stores that null, so such calls return null
            // every time.
            caches.put(position,frag);
        }
        return frag;
    }
}
