package bodyshape.editor;

/**
 * Declaration order defines the ordinals that compare relies on, so reordering changes every
 * comparison.
 */
public enum Priority2 {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE;

    private Priority2() {
    }

    /**
     * Any value that is not a PrioritizedTask counts as NORMAL. The result is the other's ordinal
     * minus the first's, so LOW vs HIGH gives 2-0 = 2.
     */
    public static <Y> int compare(PrioritizedTask imageLayoutParams, Y lyricalStringReColor) {
        return (lyricalStringReColor instanceof PrioritizedTask ? ((PrioritizedTask) lyricalStringReColor).getPriority() : Priority2.NORMAL).ordinal() - imageLayoutParams.getPriority().ordinal();
    }
}
