package bodyshape.editor;

/** Base of the screens that install their own androidx Toolbar as the action bar (theme without action bar). */
public class ToolbarActivity extends BaseActivity {
}
