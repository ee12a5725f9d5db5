package com.shockwave.pdfium.util;

/** Stand-in for pdfium-android's Size (the native PDF renderer's page size): width a, height b. */
public class Size {
    public final int a;
    public final int b;

    public Size(int width, int height) {
        a = width;
        b = height;
    }
}
