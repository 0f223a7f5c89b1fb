/*
 * Runs the panel where the user composes a text sticker: typed text, a text colour and a
 * background colour from colour-picker dialogs, a font from a horizontal list of the files under
 * assets/fonts, and an opacity from a 0–255 seek bar. onCreate caches the host activity, and
 * onCreateView inflates the layout and has init bind the views, attach click listeners and build
 * the font list. The colour dialogs and the FontAdapter callback write editTextColor,
 * editBackgroundColor and typeface, and the done button reads them along with the seek bar and
 * hands all of it to the activity's addTextSticker. showEditor and dismissEditor show and hide the
 * fragment in a transaction and keep show_Edt in step.
 */
package bodyshape.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity.magicphotoeditoractivity;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import java.io.IOException;

public class AddTextFragment extends Fragment implements View.OnClickListener, FontAdapter.OnFontSelectedListener {
    /**
     * Font file names listed from assets/fonts; null if the listing throws.
     */
    public String[] Fonts;
    /**
     * Opacity as a fraction from 0 to 1, recomputed on every seek bar move.
     */
    public float alpha;
    public LinearLayout rl_alpha;
    public SeekBar alpha_SeekBar;
    public RelativeLayout alphaLayout;
    public ImageView backgroundColour_img;
    public TextView bg_Txt;
    public ImageView cancel_txt;
    public Context context;
    public ImageView done_txt;
    /**
     * Background colour as ARGB; 0 means every channel is zero, so it starts fully transparent.
     */
    public int editBackgroundColor = 0;
    public EditText editText;
    /**
     * Text colour as ARGB; -1 is 0xFFFFFFFF, opaque white.
     */
    public int editTextColor = -1;
    public LinearLayout rl_backgroundColour;
    public LinearLayout rl_fonts;
    public LinearLayout rl_textColour;
    public TextView textColour_Txt;
    public RecyclerView textFontRecyclerView;
    public TextView text_font_Txt;
    public ImageView textcolour_img;
    public ImageView alpha_Img;
    public ImageView style_img;
    public magicphotoeditoractivity activity;

    /**
     * Set by showEditor and cleared by dismissEditor; it records the last call, not the view's
     * actual visibility.
     */
    public boolean show_Edt = false;
    /**
     * Null until a font is picked, and passed on as null if none was.
     */
    public Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        activity = (magicphotoeditoractivity) getActivity();
    }

    /**
     * Must run on the freshly inflated view; every field is bound before setupFontList, which
     * needs context and the recycler.
     */
    public final void init(View view) {
        cancel_txt = view.findViewById(R.id.iv_cancel_text);
        done_txt = view.findViewById(R.id.iv_done_text);
        textcolour_img = view.findViewById(R.id.iv_textcolor);
        backgroundColour_img = view.findViewById(R.id.iv_bgcolor);
        style_img = view.findViewById(R.id.iv_style);
        alpha_Img = view.findViewById(R.id.tv_alpha);
        editText = view.findViewById(R.id.ed_add_text);
        rl_backgroundColour = view.findViewById(R.id.rl_bg_color);
        rl_alpha = view.findViewById(R.id.rl_alpha);
        rl_fonts = view.findViewById(R.id.rl_style);
        rl_textColour = view.findViewById(R.id.rl_textcolor);
        textFontRecyclerView = view.findViewById(R.id.recyclerView_font);
        alphaLayout = view.findViewById(R.id.rl_adepter);
        alpha_SeekBar = view.findViewById(R.id.seekBar);
        textColour_Txt = view.findViewById(R.id.txt_textcolor);
        text_font_Txt = view.findViewById(R.id.txt_style);
        bg_Txt = view.findViewById(R.id.txt_bgcolor);
        alpha_Txt = view.findViewById(R.id.txt_alpha);

        // A range of 0..255 starting at the top, so a sticker is fully opaque unless the user
        // moves the bar.
        alpha_SeekBar.setMax(255);
        alpha_SeekBar.setProgress(255);
        cancel_txt.setOnClickListener(this);
        done_txt.setOnClickListener(this);
        style_img.setOnClickListener(this);
        alpha_Img.setOnClickListener(this);
        rl_backgroundColour.setOnClickListener(this);
        rl_textColour.setOnClickListener(this);
        rl_fonts.setOnClickListener(this);
        rl_alpha.setOnClickListener(this);

        // Called last, because it fills textFontRecyclerView, which is only bound above.
        setupFontList();
    }

    /**
     * Gives FontAdapter this fragment as its font listener, plus the colours as they stand when
     * the list is built, which at init are the defaults -1 and 0.
     */
    public final void setupFontList() {
        Fonts = loadFontsFromAsset();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        FontAdapter adapter = new FontAdapter(this, Fonts, editTextColor, editBackgroundColor);

        textFontRecyclerView.setLayoutManager(mLayoutManager);
        textFontRecyclerView.setAdapter(adapter);
        textFontRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Highlights one tab label and greys the others: 0 text colour, 1 font, 2 background, 3
     * opacity, 4 none. Any other index leaves the labels unchanged.
     */
    public void selectTab(int index) {
        if (index == 0) {
            text_font_Txt.setTextColor(getResources().getColor(R.color.deSelectColor));
            textColour_Txt.setTextColor(getResources().getColor(R.color.select));
            bg_Txt.setTextColor(getResources().getColor(R.color.deSelectColor));
            alpha_Txt.setTextColor(getResources().getColor(R.color.deSelectColor));

        } else if (index == 1) {
            text_font_Txt.setTextColor(getResources().getColor(R.color.select));
            textColour_Txt.setTextColor(getResources().getColor(R.color.deSelectColor));
            bg_Txt.setTextColor(getResources().getColor(R.color.deSelectColor));
            alpha_Txt.setTextColor(getResources().getColor(R.color.deSelectColor));

        } else if (index == 2) {
            text_font_Txt.setTextColor(getResources().getColor(R.color.deSelectColor));
            textColour_Txt.setTextColor(getResources().getColor(R.color.deSelectColor));
            bg_Txt.setTextColor(getResources().getColor(R.color.select));
            alpha_Txt.setTextColor(getResources().getColor(R.color.deSelectColor));

        } else if (index == 3) {
            text_font_Txt.setTextColor(getResources().getColor(R.color.deSelectColor));
            textColour_Txt.setTextColor(getResources().getColor(R.color.deSelectColor));
            bg_Txt.setTextColor(getResources().getColor(R.color.deSelectColor));
            alpha_Txt.setTextColor(getResources().getColor(R.color.select));

        } else if (index == 4) {
            text_font_Txt.setTextColor(getResources().getColor(R.color.deSelectColor));
            textColour_Txt.setTextColor(getResources().getColor(R.color.deSelectColor));
            bg_Txt.setTextColor(getResources().getColor(R.color.deSelectColor));
            alpha_Txt.setTextColor(getResources().getColor(R.color.deSelectColor));

        }
    }

    /**
     * Returns null when the asset listing throws IOException.
     */
    public final String[] loadFontsFromAsset() {
        String[] fontName = null;
        try {
            fontName = context.getAssets().list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fontName;
    }

    public boolean isEditing() {
        return show_Edt;

    }

    /**
     * Hides rather than removes the fragment, so its views keep the typed text and chosen settings
     * for the next showEditor. commitAllowingStateLoss lets the hide go through even after state
     * is saved, at the cost of it possibly not being restored.
     */
    public void dismissEditor() {
        show_Edt = false;
        // context must be a FragmentActivity or this cast throws.
        FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.hide(this);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Bound in init with the other tab labels.
     */
    public TextView alpha_Txt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the view to container.
        View view = inflater.inflate(R.layout.lyrical_fragment_add_text, container, false);
        if (view == null)
            return super.onCreateView(inflater, container, savedInstanceState);

        init(view);


        alpha_SeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Integer arithmetic first, then a float divide: progress 128 gives 12800 / 255 =
                // 50, then 50 / 100 = 0.5, and 255 gives 1.0, so alpha moves in steps of 0.01.
                AddTextFragment.this.alpha = progress * 100 / 255;
                AddTextFragment.this.alpha = AddTextFragment.this.alpha / 100;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return view;
    }

    /**
     * Uses plain commit, which throws IllegalStateException if called after the activity has saved
     * its state.
     */
    public void showEditor() {
        show_Edt = true;
        FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.show(this);
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        // Each tab's icon and its surrounding row share a case, so tapping either does the same
        // thing.
        switch (view.getId()) {
            case R.id.iv_cancel_text:
                // Only tells the activity to go back; the typed text and chosen settings stay in
                // place.
                activity.showMainTools();
                break;
            case R.id.iv_done_text:
                String textString = editText.getText().toString();

                // toString never returns null here, and the checks reject only the empty string;
                // text made of spaces passes.
                if (textString != null && !textString.equalsIgnoreCase("") && !textString.isEmpty()) {
                    // Passes the raw seek bar progress (0..255), not the alpha fraction; typeface
                    // may still be null.
                    activity.addTextSticker(textString, editTextColor, editBackgroundColor, alpha_SeekBar.getProgress(), typeface);
                    // Only the text is cleared; the colours, font and opacity carry over to the
                    // next sticker.
                    editText.setText("");
                } else {
                    editText.setError("Please enter text ");
                }
                break;
            case R.id.iv_style:
            case R.id.rl_style:
                // The font and opacity tabs share alphaLayout, swapping the recycler and the seek
                // bar inside it.
                selectTab(1);
                alpha_SeekBar.setVisibility(View.GONE);
                textFontRecyclerView.setVisibility(View.VISIBLE);
                alphaLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.rl_bg_color:
                selectTab(2);
                // The colour choice happens in a dialog, so the shared font/opacity container is
                // hidden.
                alphaLayout.setVisibility(View.GONE);
                ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(AddTextFragment.this.getActivity(), 4);

                builder.setTitle("Text Background Color");

                // Both colour dialogs use the same preference name, so they share whatever the
                // picker stores under it.
                builder.setPreferenceName("Test");
                builder.setPositiveButton("Done", new ColorEnvelopeListener() {
                    @Override
                    public void onColorSelected(ColorEnvelope color, boolean fromUser) {
                        try {
                            int colorCode = color.getColor();
                            // Stored for the done button and shown on the field at once;
                            // cancelling the dialog keeps the previous colour.
                            editBackgroundColor = colorCode;
                            editText.setBackgroundColor(colorCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                builder.setNegativeButton(AddTextFragment.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // Puts a flag built from lyrical_flag_layout on the picker to show the colour
                // under the selector.
                builder.getColorPickerView().setFlagView(new ColorPickerFlagView(AddTextFragment.this.getActivity(), R.layout.lyrical_flag_layout));
                builder.show();
                break;

            case R.id.rl_textcolor:
                selectTab(0);
                alphaLayout.setVisibility(View.GONE);
                ColorPickerDialog.Builder builderText = new ColorPickerDialog.Builder(AddTextFragment.this.getActivity(), 4);

                builderText.setTitle("Text Color");
                builderText.setPreferenceName("Test");
                builderText.setPositiveButton("Done", new ColorEnvelopeListener() {
                    @Override
                    public void onColorSelected(ColorEnvelope color, boolean fromUser) {
                        try {
                            int colorCode = color.getColor();
                            // Same flow as the background picker, but for the text colour.
                            editTextColor = colorCode;
                            editText.setTextColor(colorCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                builderText.setNegativeButton(AddTextFragment.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builderText.getColorPickerView().setFlagView(new ColorPickerFlagView(AddTextFragment.this.getActivity(), R.layout.lyrical_flag_layout));
                builderText.show();
                break;
            case R.id.tv_alpha:
            case R.id.rl_alpha:
                // Opacity tab: the seek bar replaces the font list inside the shared container.
                selectTab(3);
                textFontRecyclerView.setVisibility(View.GONE);
                alphaLayout.setVisibility(View.VISIBLE);
                alpha_SeekBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onTypefaceChanged(Typeface typeface) {
        editText.setTypeface(typeface);
        this.typeface = typeface;
    }

}
