/*
 * A holder, which cannot be instantiated, for one helper that completes an error text and logs it.
 */
package shared.util.text.helper;

import cn.priravan.common.util.Logger;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Appends the error's message to sb and logs the whole text as an error under tag.
     */
    public static void logError(Throwable t, StringBuilder sb, String tag) {
        // A null message is appended as the text "null".
        sb.append(t.getMessage());
        Logger.e(tag, sb.toString());
    }
}
