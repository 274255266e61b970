package com.pellatra.invest.activity;

/**
 * A business scope of the merchant settlement (/shop/businessScopeList). isck is the local
 * check mark of the pop-up list.
 */
public class PpBean {
    private Long id;
    private String name;
    private boolean isck;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isIsck() {
        return isck;
    }

    public void setIsck(boolean isck) {
        this.isck = isck;
    }
}
