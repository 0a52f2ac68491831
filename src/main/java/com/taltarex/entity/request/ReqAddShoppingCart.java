/*
 * Plain holder for the string values of an add-to-cart request: item and texture ids, a count, and
 * front and back image and preview entries. Every value has a matching getter and setter, and
 * nothing is validated.
 */
package com.taltarex.entity.request;

public class ReqAddShoppingCart {

    private String infoId;
    /**
     * Several texture ids share this one string field.
     */
    private String textureIds;
    private String num;
    /**
     * The image and preview fields are Strings, not File objects; callers decide what they
     * contain.
     */
    private String imgFile;
    private String imgBackFile;
    private String previewFile;
    private String previewBackFile;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getTextureIds() {
        return textureIds;
    }

    public void setTextureIds(String textureIds) {
        this.textureIds = textureIds;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getImgFile() {
        return imgFile;
    }

    public void setImgFile(String imgFile) {
        this.imgFile = imgFile;
    }

    public String getImgBackFile() {
        return imgBackFile;
    }

    public void setImgBackFile(String imgBackFile) {
        this.imgBackFile = imgBackFile;
    }

    public String getPreviewFile() {
        return previewFile;
    }

    public void setPreviewFile(String previewFile) {
        this.previewFile = previewFile;
    }

    public String getPreviewBackFile() {
        return previewBackFile;
    }

    public void setPreviewBackFile(String previewBackFile) {
        this.previewBackFile = previewBackFile;
    }
}
