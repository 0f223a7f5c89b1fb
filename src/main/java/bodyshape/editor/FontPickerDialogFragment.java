/*
 * Builds a dialog in code whose list holds every file name under assets/fonts, each row drawn in
 * its own face. Assets are read through the context passed to the constructor, not the fragment's
 * own. A tap loads that face and hands it, together with the dialog, to the listener.
 */
package bodyshape.editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.io.IOException;

/** Lists the fonts under assets/fonts, each shown in its own face; a tap hands the face to the listener. */
public class FontPickerDialogFragment extends DialogFragment {

    public interface FontPickerListener {
        void onFontSelected(Dialog dialog, Typeface typeface);
    }

    /**
     * Used only to reach the assets.
     */
    private final Context context;
    private final FontPickerListener listener;

    public FontPickerDialogFragment(Context context, FontPickerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Shows the dialog through DialogFragment.show with the given manager and tag.
     */
    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(requireActivity());
        String[] names;
        try {
            // Names under assets/fonts; a read error leaves the list empty, so the dialog opens
            // with no rows.
            names = context.getAssets().list("fonts");
        } catch (IOException e) {
            names = new String[0];
        }
        final String[] fonts = names;
        ListView list = new ListView(requireActivity());
        list.setAdapter(new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_list_item_1, fonts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 inflates a TextView, so the cast holds for every row.
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Every getView call loads the face again from assets.
                view.setTypeface(typeface(fonts[position]));
                return view;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog stays open after a tap; the listener gets the dialog and decides
                // whether to dismiss it.
                listener.onFontSelected(dialog, typeface(fonts[position]));
            }
        });
        dialog.setTitle("Font");
        dialog.setContentView(list);
        return dialog;
    }

    private Typeface typeface(String font) {
        // Names come from the same fonts folder, so the path matches a listed file.
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
    }
}
