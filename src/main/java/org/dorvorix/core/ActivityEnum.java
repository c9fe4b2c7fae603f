package org.dorvorix.core;

/**
 * Names of the intent extras that tell a screen where it was opened from.
 */
public enum ActivityEnum {
    HOME_SCREEN
}
