/*
 * Stores two floats parsed once in the constructor; callers must strip the braces and split on the
 * comma first, since Float.parseFloat("{320") throws.
 */
package com.taltarex.module.new_version3_0.bean;

/**
 * A pair of numbers parsed from text such as "{320,480}". It holds a size, or a point whose x is
 * the width and y the height.
 */
public class Zone {

    private float width;
    private float height;

    /**
     * Text that is not a number throws NumberFormatException; spaces around it are allowed.
     */
    public Zone(String width, String height) {
        // A null argument throws NullPointerException rather than NumberFormatException.
        this.width = Float.parseFloat(width);
        this.height = Float.parseFloat(height);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
