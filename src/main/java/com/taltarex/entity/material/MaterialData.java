/*
 * Contains only an empty nested DataBean with no fields.
 */
package com.taltarex.entity.material;

public class MaterialData {

    public static class DataBean {
    }
}
