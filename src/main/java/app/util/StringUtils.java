/*
 * Static string helpers: first-letter capitalization, byte counts with SI or binary prefixes, and
 * a null-or-empty test.
 */
package app.util;

public abstract class StringUtils {

    public static String capitalize(String str) {
        return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
    }

    public static String formatFileSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // For 1536 bytes, binary: exp is 1, prefix Ki, printing 1.5KiB.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        return String.format("%.1f%sB", bytes / Math.pow(unit, exp), pre);
    }

    public static boolean isNullOrEmpty(String val){
        boolean result = true;
        if(val!=null && !val.isEmpty())
            result = false;
        return result;
    }
}
