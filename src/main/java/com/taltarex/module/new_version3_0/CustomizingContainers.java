/*
 * A mutable carrier filled through setters before it is handed on. obj is untyped, so the receiver
 * must cast it to whatever the sender stored. Fields left unset stay 0 or null, and type has no
 * getter here.
 */
package com.taltarex.module.new_version3_0;

/**
 * What a designer fragment hands to ActivityCustomization.refreshMainUi: the object of the
 * change (a path, a colour, a TextViewBean, a MaterialModel, a position) and the values beside
 * it.
 */
public class CustomizingContainers {

    private Object obj;
    private int textColor;
    private String tzId;
    private int type;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getTzId() {
        return tzId;
    }

    public void setTzId(String tzId) {
        this.tzId = tzId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
