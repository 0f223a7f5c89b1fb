/*
 * Its constructor takes a name and two ints but keeps none of them, so instances carry no state.
 */
package bodyshape.editor;

public class Placeholder {

    public Placeholder(String name, int first, int second) {


    }


}
