/*
 * Checked exception with no fields or constructors of its own; only its type carries meaning.
 */
package com.fast.tools.browser.geolocator.errors;

public class PermissionUndefinedException extends Exception {
}
