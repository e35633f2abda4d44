// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart, not served): the
// chart's legend, which DailyPush.kt switches off.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
