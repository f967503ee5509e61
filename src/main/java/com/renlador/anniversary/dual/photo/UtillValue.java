/*
 * Static mutable fields in pairs ending in 1 and 2, with defaults 50, 250 and 90; any class can
 * read or overwrite them process-wide.
 */
package com.renlador.anniversary.dual.photo;

public class UtillValue {

    public static int x1 = 50;
    public static int y1 = 50;
    public static int x2 = 50;
    public static int y2 = 50;
    public static int width1 = 250;
    public static int height1 = 250;
    public static int width2 = 250;
    public static int height2 = 250;
    public static float angel1 = 90;
    public static float angel2 = 90;
}
