/*
 * Holds an empty promotion list, so promtapp never shows a dialog.
 */
package com.quasator.prank.ultimate;

public class MoreappData {

    public static More[] mores = {
        
    };
}
