/*
 * START negates a shift and END keeps it: START.applyTo(30) is -30 and END.applyTo(30) is 30.
 */
package com.fast.tools.base.coustom.discretescrollview;

/**
 * Scroll direction along the main axis; applyTo gives a shift its sign.
 */
public enum Direction {
    START(-1),
    END(1);

    private final int sign;

    Direction(int sign) {
        this.sign = sign;
    }

    public int applyTo(int shift) {
        return shift * sign;
    }
}
