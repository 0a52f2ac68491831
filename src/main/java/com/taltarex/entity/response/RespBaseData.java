/*
 * Minimal read-only pair of a name and an image URL, both null unless filled from outside.
 */
package com.taltarex.entity.response;

public class RespBaseData {

    private String name;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
