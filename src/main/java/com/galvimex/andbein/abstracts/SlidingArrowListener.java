/*
 * Callback for a click on a sliding arrow.
 */
package com.galvimex.andbein.abstracts;

public interface SlidingArrowListener {

    void onClick();

}
