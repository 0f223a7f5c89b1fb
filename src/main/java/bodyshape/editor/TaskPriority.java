/*
 * Four priorities in ascending order; compare returns other's ordinal minus first's, with
 * non-tasks counted as NORMAL, so compare(HIGH, LOW) is -2 and HIGH sorts first.
 */
package bodyshape.editor;

public enum TaskPriority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE;

    private TaskPriority() {
    }

    public static <Y> int compare(PrioritizedTask first, Y other) {
        return (other instanceof PrioritizedTask ? ((PrioritizedTask) other).getPriority() : TaskPriority.NORMAL).ordinal() - first.getPriority().ordinal();
    }
}
