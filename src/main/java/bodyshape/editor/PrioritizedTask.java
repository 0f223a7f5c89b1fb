package bodyshape.editor;

/** A task that has a priority (TaskPriority.compare). */
public interface PrioritizedTask {
    TaskPriority getPriority();
}
