/*
 * Replacement for the NotchFit library (no registry here serves it): how the game uses the notch.
 */
package com.wcl.notchfit.args;

public enum NotchScreenType {
    FULL_SCREEN
}
