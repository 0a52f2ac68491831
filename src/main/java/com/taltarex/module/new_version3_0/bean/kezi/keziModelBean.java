/*
 * Neither class declares fields or methods, so both carry no data.
 */
package com.taltarex.module.new_version3_0.bean.kezi;

/**
 * The engraving (kezi) model of ImagesTemplates and its texts. The callers only hold it.
 */
public class keziModelBean {

    public static class TextsBean {
    }
}
