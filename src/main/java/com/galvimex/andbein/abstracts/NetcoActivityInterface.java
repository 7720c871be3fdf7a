package com.galvimex.andbein.abstracts;

/**
 * Common contract of the app's data activities.
 */
public interface NetcoActivityInterface {

    /**
     * @return the id of the ribbon menu item this activity shows (0 when none)
     */
    int getRibbonMenuId();
}
