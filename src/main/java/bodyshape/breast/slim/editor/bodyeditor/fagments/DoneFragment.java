/*
 * Shows a saved image and offers to share it. onCreateView decodes the file from the saved
 * argument with 1000 by 1000 bounds, and the Share button hands that same path to the share
 * screen.
 */
package bodyshape.breast.slim.editor.bodyeditor.fagments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.activity.EditorShareActivity;
import bodyshape.editor.ImageTool;

/** Shows the saved photo over the editor; Share opens EditorShareActivity on it ("new_url"). */
public class DoneFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_SAVED = "saved";

    /**
     * Pass the result to setArguments before the fragment is shown, since onCreateView reads it.
     */
    public static Bundle createArguments(String imageUrl, String savedFile) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, imageUrl);
        args.putString(ARG_SAVED, savedFile);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_done, container, false);
        // Without arguments, getArguments() returns null and this line throws.
        String savedFile = getArguments().getString(ARG_SAVED);
        ((ImageView) view.findViewById(R.id.ivSaved))
                .setImageBitmap(ImageTool.getInstance().loadBitmap(savedFile, 1000, 1000));
        view.findViewById(R.id.btnShare).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), EditorShareActivity.class).putExtra("new_url", savedFile)));
        return view;
    }
}
