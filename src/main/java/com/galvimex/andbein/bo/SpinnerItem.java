package com.galvimex.andbein.bo;

/**
 * An action bar spinner row: its label and icon. The icon can be swapped later (setHomeRes).
 */
public class SpinnerItem {

    public final String name;
    public int resId;

    public SpinnerItem(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }
}
