/*
 * Applies one store-wide percentage, read from an integer resource, to prices and builds the
 * matching label.
 */
package com.taltarex.tenqu;

import android.content.Context;

import java.math.BigDecimal;

/**
 * 全场优惠策略：按 R.integer.price_strategy_discount（实付的百分比，100 为不打折）打折
 */
public class PriceStrategy {

    /**
     * 优惠后的价格，四舍五入到分，如 95 时 20.00 → 19.00
     */
    public static float getPreferentialPrice(Context context, float price) {
        int percent = context.getResources().getInteger(R.integer.price_strategy_discount);
        // Going through Float.toString keeps the float's printed decimal value. For example, 19.99
        // at 95 becomes 18.9905, which rounds half-up to 18.99 before it is converted back to
        // float.
        return new BigDecimal(Float.toString(price)).multiply(BigDecimal.valueOf(percent))
                .divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 优惠说明，如 95 时 "全场9.5折"；不打折时为空串
     */
    public static String getPreferentialPriceString(Context context) {
        int percent = context.getResources().getInteger(R.integer.price_strategy_discount);
        if (percent >= 100) {
            return "";
        }
        // Dividing by ten and stripping zeros gives "9.5" for 95 and "8" for 80.
        return context.getString(R.string.price_strategy_text,
                BigDecimal.valueOf(percent).divide(BigDecimal.TEN).stripTrailingZeros().toPlainString());
    }
}
