/*
 * Handles clicks on items in a sliding expandable menu.
 */
package com.galvimex.andbein.abstracts;

public interface SlidingExpandableMenuCallback {

    boolean SlidingMenuItemClick(int position);

    boolean SlidingDynamicMenuItemClick(int position, int depth);
}
