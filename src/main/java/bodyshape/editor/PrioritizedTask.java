package bodyshape.editor;

/** A task that has a priority (Priority2.compare). */
public interface PrioritizedTask {
    Priority2 getPriority();
}
