package com.zenrara.armorcalc;

/**
 * Tags holds mod metadata constants.
 */
public class Tags {

    /** Mod version. */
    public static final String VERSION = "1.0.0";

    private Tags() {
        // Utility class — not intended to be instantiated
    }
}
