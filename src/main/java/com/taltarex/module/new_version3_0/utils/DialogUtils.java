/*
 * Declares showSimple, whose body is empty, so calling it does nothing.
 */
package com.taltarex.module.new_version3_0.utils;

public class DialogUtils {


    public static void showSimple() {
    }
}
