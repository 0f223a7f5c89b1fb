/*
 * Flag shown above a colour picker's selector. Each onRefresh writes the selected colour's hex
 * code with a leading # and paints the text's background in that colour.
 */
package bodyshape.editor;

import android.content.Context;
import android.widget.TextView;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.flag.FlagView;

import bodyshape.breast.slim.editor.bodyeditor.R;

/** The colour picker's flag: shows the colour under the selector and its hex code. */
public class ColorPickerFlagView extends FlagView {
    public TextView colorCode;

    public ColorPickerFlagView(Context context, int layout) {
        super(context, layout);
        // Found only if the layout passed to super has flag_color_code; otherwise onRefresh fails
        // on null.
        colorCode = findViewById(R.id.flag_color_code);
    }

    @Override
    public void onRefresh(ColorEnvelope colorEnvelope) {
        colorCode.setText("#" + colorEnvelope.getHexCode());
        colorCode.setBackgroundColor(colorEnvelope.getColor());
    }
}
