/*
 * Gives every ComposeParameter setter an empty body, so subclasses override only the setters for
 * values they store; any other setter call is accepted and discarded.
 */
package com.taltarex.module.new_version3_0.bean;

/**
 * Declared abstract, so it cannot be instantiated directly, although it has no abstract methods.
 */
public abstract class ComposeParameterImp implements ComposeParameter {
    @Override
    public void setImageUrl(String imageUrl) {

    }

    @Override
    public void setIsReverse(boolean isReverse) {

    }

    @Override
    public void setLayer(int layer) {

    }

    @Override
    public void setSize(String size) {

    }

    @Override
    public void setOrigin(String origin) {

    }

    @Override
    public void setAngle(double angle) {

    }

    @Override
    public void setFontSize(double fontSize) {

    }

    @Override
    public void setColor(String color) {

    }

    @Override
    public void setTypeface(String typeface) {

    }

    @Override
    public void setText(String text) {

    }

    @Override
    public void setMaterialPasterId(String materialPasterId) {

    }


}
