/*
 * Groups shared constants, currently one enum naming the main screen's pages.
 */
package com.taltarex.tenqu;

public class Const {

    /** 主界面底部标签对应的页面 */
    public enum EFragmentType {
        Maker, Boutique, Cart, Recommend, Ring
    }
}
