// Stand-in for the first-run showcase hint library: shows the hint text as a toast.
package bodyshape.editor;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

public class Showcase {
    public final Activity activity;
    public final String text;

    public Showcase(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public void show() {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }

    public static class Builder {
        public final Activity activity;
        public String text = "";

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The target is ignored and no view is highlighted, unlike the showcase library, which
         * spotlights that view.
         */
        public Builder setTarget(View target) {
            return this;
        }

        public Builder setContentText(String text) {
            this.text = text;
            return this;
        }

        public Showcase build() {
            return new Showcase(activity, text);
        }
    }
}
