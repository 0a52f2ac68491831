/*
 * Builds an editable item by reflection from the class name stored in a MateBase, passing the
 * context, host view and mate to that class's constructor.
 */
package com.taltarex.module.tools.pretty.edit_core.core;

import android.content.Context;
import android.view.View;

import com.taltarex.module.tools.pretty.edit_core.config.MateBase;

import java.lang.reflect.Constructor;

/**
 * 创建对象工厂
 */
public class ViewFactory {
    public static EditBaseItem getItemByMate(Context context, View mView, MateBase mate) {
        EditBaseItem item = null;
        try {
            Class<?> clz = Class.forName(mate.getmClassName());
            // Java returns public constructors in no set order, so item classes need exactly one,
            // taking these three arguments.
            Constructor<?> cont = clz.getConstructors()[0];
            Object obj = cont.newInstance(context, mView, mate);// 创建对象需要使用三个参数
            item = (EditBaseItem) obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return item;
    }
}
