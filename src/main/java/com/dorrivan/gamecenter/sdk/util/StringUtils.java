package com.dorrivan.gamecenter.sdk.util;

public class StringUtils {

    /** A server's message as shown to the game: trimmed, "" for none. */
    public static String formatMessage(String message) {
        // trim drops spaces and line breaks at both ends, never inside.
        return message == null ? "" : message.trim();
    }
}
