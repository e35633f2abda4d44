// Stand-in for com.github.mikephil.charting.utils.ColorTemplate (MPAndroidChart, not served): a
// colour from its "#RRGGBB" text.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    private ColorTemplate() {
    }

    /** "#RRGGBB" (the # is optional) as an opaque colour. */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        return 0xFF000000 | color;
    }
}
