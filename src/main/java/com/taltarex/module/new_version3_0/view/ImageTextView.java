/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.taltarex.module.new_version3_0.view;

public class ImageTextView {
}
