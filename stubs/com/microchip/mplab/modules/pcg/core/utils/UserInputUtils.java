/*
 * Stand-in of the host program's class, written for this project from the mode's calls; not the
 * host's own code.
 */
package com.microchip.mplab.modules.pcg.core.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads what a user types into the panels.
 */
public class UserInputUtils {

    public static final long INVALID_FORMAT = -1;

    private static final Pattern FREQUENCY = Pattern.compile("\\s*(\\d+(?:\\.\\d*)?)\\s*(Hz|kHz|MHz)?\\s*");

    /**
     * Reads a frequency such as "100.0 kHz", "400kHz", "1 MHz" or "100000" (hertz).
     *
     * @return the frequency in whole hertz and its unit, or INVALID_FORMAT and the text.
     */
    public static Pair<Long, String> getFrequency(String text) {
        Matcher matcher = FREQUENCY.matcher(text);
        if (!matcher.matches()) {
            return new Pair<>(INVALID_FORMAT, text);
        }
        String unit = matcher.group(2) == null ? "Hz" : matcher.group(2);
        double multiplier = unit.equals("MHz") ? 1e6 : unit.equals("kHz") ? 1e3 : 1;
        return new Pair<>(Math.round(Double.parseDouble(matcher.group(1)) * multiplier), unit);
    }
}
