// Stand-in for the ad SDK's exit-ad helper (not served): no ad is ever shown, so a back press is never consumed.
package bodyshape.editor;

public final class ExitAdHelper {
    private ExitAdHelper() {
    }

    /** True when an exit ad took the back press; never, as none loads. */
    public static boolean handleBackPress() {
        return false;
    }

    public static void release() {
    }
}
