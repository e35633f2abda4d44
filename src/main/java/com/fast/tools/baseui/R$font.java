/*
 * Holds the single font resource ID, semibold, for Android lookups.
 */
package com.fast.tools.baseui;

public final class R$font {
  public static final int semibold = 2131296258;
}
