package com.galvimex.andbein.bo.view;

/**
 * A slice of a MatchCenterPieView: its label, its weight, its colour, and the angle it starts at
 * (set by the view when the data is given).
 */
public class ArcValue {

    public final String name;
    public float value;
    /** The value before the last update, the start of the animation towards the new one. */
    public float oldValue;
    public final int color;
    public float startAngle;

    public ArcValue(String name, float value, int color) {
        this.name = name;
        this.value = value;
        this.color = color;
    }
}
