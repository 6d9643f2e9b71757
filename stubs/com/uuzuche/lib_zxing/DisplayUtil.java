// Stand-in for lib_zxing (not served here): the screen size that ZXingLibrary.initDisplayOpinion reads from the display metrics.
package com.uuzuche.lib_zxing;

public class DisplayUtil {
    public static int screenWidthPx;
}
