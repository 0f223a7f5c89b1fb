package bodyshape.editor;

import android.app.Fragment;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import bodyshape.breast.slim.editor.bodyeditor.R;

/** Base of the screens with the editor toolbar and platform fragments. */
public class EditorToolbarActivity extends BaseActivity {
    /** Height of the editor toolbar in pixels; the body editor leaves it out when it fits the photo. */
    public static int toolbarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TypedValue value = new TypedValue();
        if (getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, value, true)) {
            toolbarHeight = TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
        }
    }

    /** The layout's editor toolbar (id toolbar), or null when the screen has none. */
    private Toolbar editorToolbar() {
        View view = findViewById(R.id.toolbar);
        return view instanceof Toolbar ? (Toolbar) view : null;
    }

    public void setEditorToolbarVisible(boolean visible) {
        Toolbar toolbar = editorToolbar();
        if (toolbar != null) {
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setToolbarTitle(String title) {
        Toolbar toolbar = editorToolbar();
        if (toolbar != null) {
            toolbar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    /** Adds a platform fragment of the class named over the layout's fragment_container, with a back-stack entry. */
    public void addFragment(String className, String tag, Bundle args) {
        getFragmentManager().beginTransaction()
                .add(R.id.fragment_container, Fragment.instantiate(this, className, args), tag)
                .addToBackStack(tag)
                .commit();
    }
}
