/*
 * A mutable pair of strings, one per card side, with plain accessors. Each side can be set on its
 * own, and either stays null until it is set.
 */
package com.yx.kmapp.basicfunc.bean;

/**
 * The URLs of the uploaded front and back photos of an ID card.
 */
public class UserIdCardModel {
    private String idFront;
    private String idBack;

    public String getIdFront() {
        return idFront;
    }

    public void setIdFront(String idFront) {
        this.idFront = idFront;
    }

    public String getIdBack() {
        return idBack;
    }

    public void setIdBack(String idBack) {
        this.idBack = idBack;
    }
}
