package net.velrotia.chaim.util;

import java.util.HashMap;
import java.util.Map;

/**
 * IM senders whose messages are only passed through ("transferred"): the main screen marks their
 * conversation read without a badge, and the chat lists leave them out. Sender id to a non-empty
 * name; the app lists none of its own.
 */
public class BusinessTransType {
    public static final Map<String, String> businessTransMap = new HashMap<>();
}
