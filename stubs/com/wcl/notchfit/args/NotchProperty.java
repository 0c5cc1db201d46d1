/*
 * Replacement for the NotchFit library (no registry here serves it): the display cutout found.
 */
package com.wcl.notchfit.args;

public class NotchProperty {
    private final boolean notchEnable;
    private final int notchWidth;
    private final int notchHeight;
    private final String manufacturer;

    public NotchProperty(boolean notchEnable, int notchWidth, int notchHeight, String manufacturer) {
        this.notchEnable = notchEnable;
        this.notchWidth = notchWidth;
        this.notchHeight = notchHeight;
        this.manufacturer = manufacturer;
    }

    public boolean isNotchEnable() {
        return notchEnable;
    }

    public int getNotchWidth() {
        return notchWidth;
    }

    public int getNotchHeight() {
        return notchHeight;
    }

    public String getManufacturer() {
        return manufacturer;
    }
}
