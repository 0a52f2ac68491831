/*
 * Abstract click callback carrying a tag string set through setmTag; subclasses implement onClick,
 * which receives a tag as its argument.
 */
package com.uq.utils.utils.js;

/**
 * 页面元素被点击时的监听，mTag 为元素的 class 或 id
 */
public abstract class JsEventListener {

    private String mTag;

    public String getmTag() {
        return mTag;
    }

    public void setmTag(String mTag) {
        this.mTag = mTag;
    }

    public abstract void onClick(String tag);
}
