package bodyshape.breast.slim.editor.bodyeditor.component;

import android.content.Context;
import android.util.AttributeSet;

/** The round guide of the breast tab: a WaistView drawing the oval it is given in the layout. */
public class OvalView extends WaistView {
    public OvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
