package unnamed;

/**
 * Holds only static members and no per-instance state.
 */
public class LogUtil {

    public static String emptyText = "";


    public static final void logInfo(String info)
    {
    }

    public static final void logError(String info)
    {
    }
}
