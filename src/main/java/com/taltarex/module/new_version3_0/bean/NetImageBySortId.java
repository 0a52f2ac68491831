/*
 * Both nested types are empty, so a list of them carries only its size.
 */
package com.taltarex.module.new_version3_0.bean;

/**
 * Reply of the image and tag lists by sort id. The callers only hold lists of its entries.
 */
public class NetImageBySortId {

    public static class MList {
    }

    public static class TypeList {
    }
}
