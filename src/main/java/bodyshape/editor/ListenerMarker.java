/*
 * An empty interface that declares no methods.
 */
package bodyshape.editor;

public interface ListenerMarker {
}
