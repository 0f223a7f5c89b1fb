package bodyshape.editor;

/** The editor's log source; Logger tags its lines with this class's name. */
public class EditorLog {
}
