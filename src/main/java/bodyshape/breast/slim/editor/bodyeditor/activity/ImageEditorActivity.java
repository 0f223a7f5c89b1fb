package bodyshape.breast.slim.editor.bodyeditor.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The image editor's screen. Only its two panels are known: AdjustAdapter shows the adjust panel
 * and hides the preview panel when an adjust tool is chosen.
 */
public class ImageEditorActivity extends AppCompatActivity {
    public static View adjustPanel;
    public static View previewPanel;
}
