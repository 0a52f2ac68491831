/*
 * Lists the eleven setters a compose layer can receive, so code can fill image, paster and text
 * layers through one type; it offers no getters.
 */
package com.taltarex.module.new_version3_0.bean;

public interface ComposeParameter {
    void setImageUrl(String imageUrl);
    void setIsReverse(boolean isReverse);
    void setLayer(int layer);
    void setSize(String size);
    void setOrigin(String origin);
    void setAngle(double angle);
    void setFontSize(double fontSize);
    void setColor(String color);
    void setTypeface(String typeface);
    void setText(String text);
    void setMaterialPasterId(String materialPasterId);

}
