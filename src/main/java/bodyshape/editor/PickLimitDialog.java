/*
 * Builds a one-button alert with the pick-limit message, whose OK button only dismisses it.
 */
package bodyshape.editor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import bodyshape.breast.slim.editor.bodyeditor.R;

/** Tells the user that the lyrical video needs exactly eight photos. */
public class PickLimitDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built in onCreateDialog so that the platform fragment manager shows the dialog and
        // rebuilds it when the activity is recreated.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.pick_limit_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss())
                .create();
    }
}
