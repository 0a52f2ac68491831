/*
 * Plain mutable holder for one order-item row. Every field has a getter and setter, and no method
 * checks or derives anything, so callers own any consistency between fields. Unlike the response
 * types, it also keeps a UILLoader reference alongside the row data.
 */
package com.taltarex.entity.resporder;

import com.uq.utils.views.image_selector.UILLoader;

public class ItemOrderStatueBean {

    private boolean check;
    /**
     * Holds whatever loader is passed in; this bean neither creates nor releases it.
     */
    private UILLoader loader;
    private String url;
    /**
     * setPrices accepts any double, negative included.
     */
    private double prices;
    private String material;
    private boolean edit;
    private boolean changeMaterial;
    private String commondName;
    /**
     * Defaults to 0; setNum does no range check.
     */
    private int num;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public UILLoader getLoader() {
        return loader;
    }

    public void setLoader(UILLoader loader) {
        this.loader = loader;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getPrices() {
        return prices;
    }

    public void setPrices(double prices) {
        this.prices = prices;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isChangeMaterial() {
        return changeMaterial;
    }

    public void setChangeMaterial(boolean changeMaterial) {
        this.changeMaterial = changeMaterial;
    }

    public String getCommondName() {
        return commondName;
    }

    public void setCommondName(String commondName) {
        this.commondName = commondName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
