/*
 * Adapter that shows the same sample text once per font file name, each cell in that file's face.
 * The text and background colors come from the constructor. Typefaces are loaded from assets/fonts
 * by file name each time a cell is bound or tapped, with no caching. A tap hands the freshly
 * loaded face to the listener.
 */
package bodyshape.editor;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A strip of font samples from assets/fonts; a tap hands the font's typeface to the listener. */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.Holder> {
    public interface OnFontSelectedListener {
        void onTypefaceChanged(Typeface typeface);
    }

    public OnFontSelectedListener listener;
    /**
     * File names relative to assets/fonts; null gives an empty list.
     */
    public String[] fonts;
    public int textColor;
    public int backgroundColor;

    public FontAdapter(OnFontSelectedListener listener, String[] fonts, int textColor, int backgroundColor) {
        this.listener = listener;
        this.fonts = fonts;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Loads a new Typeface from assets on every call, e.g. position 2 with fonts[2] = "a.ttf"
     * reads fonts/a.ttf.
     */
    public Typeface typeface(View view, int position) {
        return Typeface.createFromAsset(view.getContext().getAssets(), "fonts/" + fonts[position]);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // 12 dp in pixels on every side.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(20);
        // Every cell has the same text; only its face tells the fonts apart.
        textView.setText("Abc");
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        // Uses the position of this bind, so a recycled cell takes the face of the font it now
        // shows.
        textView.setTypeface(typeface(textView, position));
        textView.setTextColor(textColor);
        textView.setBackgroundColor(backgroundColor);
    }

    @Override
    public int getItemCount() {
        // A null font array is treated as empty, so the list shows nothing.
        return fonts == null ? 0 : fonts.length;
    }

    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Loads the face again from the cell's current position; the listener must not
                    // be null.
                    listener.onTypefaceChanged(typeface(v, getAdapterPosition()));
                }
            });
        }
    }
}
