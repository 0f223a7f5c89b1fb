package bodyshape.editor;

/** Base of the screens with the editor toolbar and platform fragments. */
public class BaseActivity2 extends BaseActivity {
}
