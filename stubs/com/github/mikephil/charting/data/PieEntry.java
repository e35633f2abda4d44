// Stand-in for com.github.mikephil.charting.data.PieEntry (MPAndroidChart, not served): one
// slice's value and label.
package com.github.mikephil.charting.data;

public class PieEntry {
    private final float value;
    private final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    /** The slice's value, as MPAndroidChart's Entry.getY(). */
    public float getY() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
