/*
 * Builds the TextViews that show one lyric line on screen, and adds or removes rows for a video
 * file in the MediaStore. The lyric lives in static fields. text is split into lines on newlines,
 * and each line into parts on commas. The uppercase flag and the alternate toggle carry over from
 * one call to the next. createLineViews picks a layout from MagicVideoEditActivity.themeIndex and
 * directionIndex, sets the container's gravity, styles each view from the activity's static colour
 * and typeface fields, and adds the views to the container. Only the first split stored in lines
 * is read, so a new value of text takes effect only after clearLines empties the list.
 */
package bodyshape.editor;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.drawable.GradientDrawable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity.MagicVideoEditActivity;

import java.util.ArrayList;

/**
 * Every member is static, so all callers share one lyric, one case setting and one alternate
 * toggle.
 */
public class LyricViews {
/**
 * When true, every branch of createLineViews upper-cases the text it shows, using the default
 * locale. The stored lyric is left as it is.
 */
public static boolean uppercase;
	/**
	 * Gains one array on each createLineViews call, because each call appends a fresh split of
	 * text. createLineViews reads only index 0, so later entries never change what it shows.
	 */
	public static ArrayList<String[]> lines = new ArrayList<>();
	/**
	 * The whole lyric, one display line per newline-separated segment. Commas inside a segment
	 * mark where it breaks into parts or onto new lines. The empty default splits into a single
	 * empty line, so linenumber 0 gives one empty part and any higher linenumber makes
	 * createLineViews return null.
	 */
	public static String text = "";
	// Flips on each call so that lines alternate between two corners
	public static Boolean alternate = true;

	/**
	 * Replaces the list instead of clearing it. The next createLineViews call then stores a fresh
	 * split of text at index 0, and every later call reads that split.
	 */
	public static void clearLines(){
		lines = new ArrayList<>();
	}

	/**
	 * Returns the views made for line linenumber of text, already added to container or queued to
	 * be added. Returns null if anything throws, for example when linenumber is past the last
	 * line. size sets the text size only for theme 11, theme 3 and the default themes; themes 6 to
	 * 10 use a fixed 16. The array has one entry per part for theme 3 and the default themes, and
	 * one entry otherwise. Entries stay null when directionIndex matches no branch.
	 */
	public static TextView[] createLineViews(final Activity activity, final LinearLayout container, int linenumber, float size){
		try {
			// This appends on every call, but the line is read from index 0 below. Only the split
			// stored by the first call after clearLines matters.
			lines.add(text.split("\\n"));
			// Example: with text "hello,world\nbye" and linenumber 0, the parts are "hello" and
			// "world" and partCount is 2. String.split drops trailing empty strings, so "a,b,"
			// also gives 2 parts, while an empty line gives one empty part.
			int partCount = lines.get(0)[linenumber].split(",").length;
			final String[] parts = lines.get(0)[linenumber].split(",");
			// This is the length used by the per-part themes. The single-view themes replace the
			// array with a one-element one.
			TextView[] views = new TextView[partCount];

			// Theme 3 shows one single-line view per part, stacked at the bottom centre. It
			// ignores directionIndex and the alternate toggle.
			if (MagicVideoEditActivity.themeIndex == 3) {
				int alternateCount = 0;
				// All views of this line share this one params object, so whatever the margin
				// helper sets on it applies to each of them.
				final LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				container.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

				// alternateCount advances together with i, so each view lands at the same array
				// index as its part.
				for (int i = 0; i < partCount; i++, alternateCount++) {
					final TextView tv = new TextView(activity);
					tv.setText(uppercase ? parts[i].toUpperCase() : parts[i]);
					tv.setTextColor(MagicVideoEditActivity.textColor);
					tv.setBackgroundColor(MagicVideoEditActivity.textBackgroundColor);
					tv.setTypeface(MagicVideoEditActivity.fontTypeface);
					// Theme 3 is the one single-view-per-part layout here that ignores direction
					// but still honours the caller's size.
					tv.setTextSize(size);
					tv.setSingleLine(true);
					LayoutStyler.applyMargins(tv, textViewParams, 0, 0, 0, 10);
					tv.setLayoutParams(textViewParams);
					// runOnUiThread runs the add at once when already on the UI thread and
					// otherwise posts it. Called from another thread, the method can return before
					// the views are in the container.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							container.addView(tv);
						}
					});
					views[alternateCount] = tv;
				}
			}else if (MagicVideoEditActivity.themeIndex == 6 || MagicVideoEditActivity.themeIndex==9){
				// Example: "hello,world" is shown as "hello" above "world".
				final String lineText = lines.get(0)[linenumber].replace(",", "\n");
				views = new TextView[1];
				// Direction 0 swaps between a left box and a bottom-right box on successive calls
				// through alternate. Directions 1 to 4 pin the box to one corner.
				if (MagicVideoEditActivity.directionIndex == 0){
					if (alternate) {
						alternate = false;
						final LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						container.setGravity(Gravity.LEFT);
							final TextView tv = new TextView(activity);
							 if (uppercase){
							 	tv.setText(lineText.toUpperCase());
							 }else {
								tv.setText(lineText);
							}
							tv.setTextColor(MagicVideoEditActivity.textColor);
							tv.setBackgroundResource(R.drawable.textview_bg_black);
							tv.setTypeface(MagicVideoEditActivity.fontTypeface);
							tv.setTextSize(16f);
							// Multi-line mode is needed here, or the line breaks made from commas
							// would not show as separate rows.
							tv.setSingleLine(false);
							tv.setGravity(Gravity.CENTER);
							MarginStyler.applyMargins(tv, textViewParams, -30, 50, 0, 0);
							// setPadding takes left, top, right, bottom: 60 on the left and 30
							// elsewhere. The right-hand branches mirror this with 60 on the right.
							tv.setPadding(60, 30, 30, 30);
							tv.setLayoutParams(textViewParams);
							// Added directly instead of through runOnUiThread, so in themes 6 and
							// 9 the container changes on whatever thread calls this method.
							container.addView(tv);
							views[0] = tv;


					} else {
						alternate = true;
						final LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						container.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
						final TextView tv = new TextView(activity);
						if (uppercase){
							tv.setText(lineText.toUpperCase());
						}else {
							tv.setText(lineText);
						}
						tv.setTextColor(MagicVideoEditActivity.textColor);
						tv.setBackgroundResource(R.drawable.textview_bg_black);
						tv.setTypeface(MagicVideoEditActivity.fontTypeface);
						tv.setTextSize(16f);
						tv.setGravity(Gravity.CENTER);
						tv.setSingleLine(false);
						ViewStyler.applyMargins(tv,textViewParams, 0, 0, -30, 10);
						tv.setPadding(30, 30, 60, 30);
						tv.setLayoutParams(textViewParams);
						container.addView(tv);
						views[0] = tv;

					}
				}else if (MagicVideoEditActivity.directionIndex == 1){
					// Directions 1 to 4 each fix one corner through the container gravity: 1
					// top-left, 2 top-right, 3 bottom-left, 4 bottom-right.
					final LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					container.setGravity(Gravity.LEFT|Gravity.TOP);
					final TextView tv = new TextView(activity);
					   if (uppercase){
						   tv.setText(lineText.toUpperCase());
					   }else {
						   tv.setText(lineText);
					   }
					tv.setTextColor(MagicVideoEditActivity.textColor);
					tv.setBackgroundResource(R.drawable.textview_bg_black);
					tv.setTypeface(MagicVideoEditActivity.fontTypeface);
					tv.setGravity(Gravity.CENTER);
					tv.setTextSize(16f);
					tv.setSingleLine(false);
					// The helper arguments and padding match the first alternate branch, so
					// direction 1 gives the same left-hand box as direction 0, with TOP added to
					// the gravity.
					MarginStyler.applyMargins(tv, textViewParams, -30, 50, 0, 0);
					tv.setPadding(60, 30, 30, 30);
					tv.setLayoutParams(textViewParams);
					container.addView(tv);
					views[0] = tv;
				}else if (MagicVideoEditActivity.directionIndex == 2){
					final LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					container.setGravity(Gravity.RIGHT | Gravity.TOP);
					final TextView tv = new TextView(activity);
					if (uppercase){
						tv.setText(lineText.toUpperCase());
					}else {
						tv.setText(lineText);
					}
					tv.setTextColor(MagicVideoEditActivity.textColor);
					tv.setBackgroundResource(R.drawable.textview_bg_black);
					tv.setTypeface(MagicVideoEditActivity.fontTypeface);
					tv.setGravity(Gravity.CENTER);
					tv.setTextSize(16f);
					tv.setSingleLine(false);
					// The helper gets 0, 50, -30, 0, the right-hand counterpart of the -30, 50, 0,
					// 0 used for direction 1.
					ViewStyler.applyMargins(tv, textViewParams, 0, 50, -30, 0);
					tv.setPadding(30, 30, 60, 30);
					tv.setLayoutParams(textViewParams);
					container.addView(tv);
					views[0] = tv;
				}else if (MagicVideoEditActivity.directionIndex == 3){
					final LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					container.setGravity(Gravity.LEFT | Gravity.BOTTOM);
					final TextView tv = new TextView(activity);
				 if (uppercase){
				 	tv.setText(lineText.toUpperCase());
				 }else {
					 tv.setText(lineText);
				 }
					tv.setTextColor(MagicVideoEditActivity.textColor);
					tv.setBackgroundResource(R.drawable.textview_bg_black);
					tv.setTypeface(MagicVideoEditActivity.fontTypeface);
					tv.setTextSize(16f);
					tv.setSingleLine(false);
					tv.setGravity(Gravity.CENTER);
					// LayoutStyler gets -30, 0, 0, 10 here, the bottom-left counterpart of the 0,
					// 0, -30, 10 used for direction 4.
					LayoutStyler.applyMargins(tv, textViewParams, -30, 0, 0, 10);
					tv.setPadding(60, 30, 30, 30);
					tv.setLayoutParams(textViewParams);
					container.addView(tv);
					views[0] = tv;
				}else if (MagicVideoEditActivity.directionIndex == 4){
					final LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					container.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
					final TextView tv = new TextView(activity);
					if (uppercase){
						tv.setText(lineText.toUpperCase());
					}else {
						tv.setText(lineText);
					}
					tv.setTextColor(MagicVideoEditActivity.textColor);
					tv.setBackgroundResource(R.drawable.textview_bg_black);
					tv.setTypeface(MagicVideoEditActivity.fontTypeface);
					tv.setTextSize(16f);
					tv.setSingleLine(false);
					tv.setGravity(Gravity.CENTER);
					// The helper values, padding and gravity match the second alternate branch of
					// direction 0, which also sits bottom-right.
					ViewStyler.applyMargins(tv,textViewParams, 0, 0, -30, 10);
					tv.setPadding(30, 30, 60, 30);
					tv.setLayoutParams(textViewParams);
					container.addView(tv);
					views[0] = tv;
				}

			}else if (MagicVideoEditActivity.themeIndex==7){
				// Square view (45% of screen width) with a corner-shaped background
				DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
				int width = metrics.widthPixels;

				// Padding is scaled from a 1080 px wide reference. Multiplying before dividing
				// keeps integer precision. At width 720, nearPadding is 18000 / 1080 = 16 and
				// farPadding is 43200 / 1080 = 40.
				int nearPadding = (25*width)/1080;
				int farPadding = (60*width)/1080;
				// The square's side is 45% of the screen width, truncated: 486 at width 1080 and
				// 324 at width 720.
				int wh = (int) (width * 0.45);
				// Both dimensions are wh, so the box stays square whatever the length of the text.
				final LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
						wh,
						wh);
				// Commas become line breaks, so each part sits on its own row inside the square.
				String lineText = lines.get(0)[linenumber].replace(",", "\n");
				// Same rule as the other single-view themes: views[0] stays null when
				// directionIndex is outside 0 to 4.
				views = new TextView[1];
				// Successive calls alternate between a top-left box with the circle_top_left
				// background and a bottom-right box with circle_bottom_right.
				if (MagicVideoEditActivity.directionIndex == 0){
					if (alternate) {
						alternate = false;
						container.setGravity(Gravity.LEFT | Gravity.TOP);
						final TextView tv = new TextView(activity);
						if (uppercase){
							tv.setText(lineText.toUpperCase());
						}else {
							tv.setText(lineText);
						}
						tv.setTextColor(MagicVideoEditActivity.textColor);
						tv.setTypeface(MagicVideoEditActivity.fontTypeface);
						tv.setTextSize(16f);
						tv.setSingleLine(false);
						tv.setBackgroundResource(R.drawable.circle_top_left);
						tv.setGravity(Gravity.CENTER);
						// Padding is nearPadding minus 3 on the left and farPadding on the right,
						// with none at top or bottom. At width 1080 that is 22 and 60.
						tv.setPadding(nearPadding - 3, 0, farPadding, 0);
						tv.setLayoutParams(textViewParams);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								container.addView(tv);
							}
						});
						views[0] = tv;
					} else {
						alternate = true;
						container.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
						final TextView tv = new TextView(activity);
						if (uppercase){
							tv.setText(lineText.toUpperCase());
						}else {
							tv.setText(lineText);
						}
						tv.setTextColor(MagicVideoEditActivity.textColor);
						tv.setTypeface(MagicVideoEditActivity.fontTypeface);
						tv.setTextSize(16f);
						tv.setSingleLine(false);
						tv.setBackgroundResource(R.drawable.circle_bottom_right);
						tv.setGravity(Gravity.CENTER);
						// This mirrors the top-left case, with the far padding on the left and the
						// full nearPadding on the right: 60 and 25 at width 1080.
						tv.setPadding(farPadding, 0, nearPadding, 0);
						tv.setLayoutParams(textViewParams);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								container.addView(tv);
							}
						});
						views[0] = tv;
					}
				}else if (MagicVideoEditActivity.directionIndex == 1){
					container.setGravity(Gravity.LEFT | Gravity.TOP);
					final TextView tv = new TextView(activity);
					if (uppercase){
						tv.setText(lineText.toUpperCase());
					}else {
						tv.setText(lineText);
					}
					tv.setTextColor(MagicVideoEditActivity.textColor);
					tv.setTypeface(MagicVideoEditActivity.fontTypeface);
					tv.setTextSize(16f);
					tv.setSingleLine(false);
					tv.setBackgroundResource(R.drawable.circle_top_left);
					tv.setGravity(Gravity.CENTER);
					tv.setPadding(nearPadding - 3, 0, farPadding, 0);
					tv.setLayoutParams(textViewParams);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							container.addView(tv);
						}
					});
					views[0] = tv;
				}else if (MagicVideoEditActivity.directionIndex == 2){
					container.setGravity(Gravity.RIGHT | Gravity.TOP);
					final TextView tv = new TextView(activity);
					if (uppercase){
						tv.setText(lineText.toUpperCase());
					}else {
						tv.setText(lineText);
					}
					tv.setTextColor(MagicVideoEditActivity.textColor);
					tv.setTypeface(MagicVideoEditActivity.fontTypeface);
					tv.setTextSize(16f);
					tv.setSingleLine(false);
					tv.setGravity(Gravity.CENTER);
					tv.setBackgroundResource(R.drawable.circle_top_right);
					tv.setGravity(Gravity.CENTER);
					// Top-right uses the same padding as bottom-right: far on the left, near on
					// the right.
					tv.setPadding(farPadding, 0, nearPadding, 0);
					tv.setLayoutParams(textViewParams);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							container.addView(tv);
						}
					});
					views[0] = tv;
				}else if (MagicVideoEditActivity.directionIndex == 3){
					container.setGravity(Gravity.LEFT | Gravity.BOTTOM);
					final TextView tv = new TextView(activity);
					if (uppercase){
						tv.setText(lineText.toUpperCase());
					}else {
						tv.setText(lineText);
					}
					tv.setTextColor(MagicVideoEditActivity.textColor);
					tv.setTypeface(MagicVideoEditActivity.fontTypeface);
					tv.setTextSize(16f);
					tv.setSingleLine(false);
					tv.setBackgroundResource(R.drawable.circle_bottom_left);
					tv.setGravity(Gravity.CENTER);
					// Bottom-left uses the full nearPadding on the left, without the 3 pixels
					// taken off in the top-left cases.
					tv.setPadding(nearPadding, 0, farPadding, 0);
					tv.setLayoutParams(textViewParams);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							container.addView(tv);
						}
					});
					views[0] = tv;
				}else if (MagicVideoEditActivity.directionIndex == 4){
					container.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
					final TextView tv = new TextView(activity);
					if (uppercase){
						tv.setText(lineText.toUpperCase());
					}else {
						tv.setText(lineText);
					}
					tv.setTextColor(MagicVideoEditActivity.textColor);
					tv.setTypeface(MagicVideoEditActivity.fontTypeface);
					tv.setTextSize(16f);
					tv.setSingleLine(false);
					tv.setBackgroundResource(R.drawable.circle_bottom_right);
					tv.setGravity(Gravity.CENTER);
					tv.setPadding(farPadding, 0, nearPadding, 0);
					tv.setLayoutParams(textViewParams);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							container.addView(tv);
						}
					});
					views[0] = tv;
				}
			}else if (MagicVideoEditActivity.themeIndex == 8){

				// Theme 8 uses the same square, 45% of the width, as theme 7, but with no padding.
				// It uses a circle background recoloured for each view.
				DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
				int width = metrics.widthPixels;
				int wh = (int) (width * 0.45);

				final LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
						wh,
						wh);
				// As in the other single-view themes, views[0] stays null if directionIndex is not
				// between 0 and 4.
				String lineText = lines.get(0)[linenumber].replace(",", "\n");
				views = new TextView[1];
				if (MagicVideoEditActivity.directionIndex == 0){
					if (alternate) {
						alternate = false;
						container.setGravity(Gravity.LEFT | Gravity.TOP);
							final TextView tv = new TextView(activity);
							 if (uppercase){
								tv.setText(lineText.toUpperCase());
							 }else {
								tv.setText(lineText);
							}
							tv.setTextColor(MagicVideoEditActivity.textColor);
							tv.setTypeface(MagicVideoEditActivity.fontTypeface);
							tv.setTextSize(16f);
							tv.setSingleLine(false);
							tv.setBackgroundResource(R.drawable.textview_bg_circle);
							tv.setGravity(Gravity.CENTER);
							// The line after this casts the view's current background drawable to
							// GradientDrawable and fills it with textBackgroundColor. If the
							// resource inflates to any other drawable type, the cast throws and
							// the whole method returns null.
							tv.setLayoutParams(textViewParams);
							((GradientDrawable)tv.getBackground().getCurrent()).setColor(MagicVideoEditActivity.textBackgroundColor);

							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									container.addView(tv);
								}
							});
							views[0] = tv;


					} else {
						alternate = true;
						container.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
						final TextView tv = new TextView(activity);
						  if (uppercase){
							  tv.setText(lineText.toUpperCase());
						  }else {
							  tv.setText(lineText);
						  }
						tv.setTextColor(MagicVideoEditActivity.textColor);
						tv.setTypeface(MagicVideoEditActivity.fontTypeface);
						tv.setTextSize(16f);
						tv.setSingleLine(false);
						tv.setBackgroundResource(R.drawable.textview_bg_circle);
						tv.setGravity(Gravity.CENTER);
						tv.setLayoutParams(textViewParams);
						((GradientDrawable)tv.getBackground().getCurrent()).setColor(MagicVideoEditActivity.textBackgroundColor);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								container.addView(tv);
							}
						});
						views[0] = tv;

					}
				}else if (MagicVideoEditActivity.directionIndex == 1){
					// Directions 1 to 4 in theme 8 differ only in container gravity. Every view
					// gets the same circle background, text size and colours.
					container.setGravity(Gravity.LEFT | Gravity.TOP);
					final TextView tv = new TextView(activity);
					 if (uppercase){
						 tv.setText(lineText.toUpperCase());
					 }else {
						 tv.setText(lineText);
					 }
					tv.setTextColor(MagicVideoEditActivity.textColor);
					tv.setTypeface(MagicVideoEditActivity.fontTypeface);
					tv.setTextSize(16f);
					tv.setSingleLine(false);
					tv.setBackgroundResource(R.drawable.textview_bg_circle);
					tv.setGravity(Gravity.CENTER);
					tv.setLayoutParams(textViewParams);
					((GradientDrawable)tv.getBackground().getCurrent()).setColor(MagicVideoEditActivity.textBackgroundColor);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							container.addView(tv);
						}
					});
					views[0] = tv;
				}else if (MagicVideoEditActivity.directionIndex == 2){
					container.setGravity(Gravity.RIGHT | Gravity.TOP);
					final TextView tv = new TextView(activity);
					 if (uppercase){
						tv.setText(lineText.toUpperCase());
					 }else {
						tv.setText(lineText);
					}
					tv.setTextColor(MagicVideoEditActivity.textColor);
					tv.setTypeface(MagicVideoEditActivity.fontTypeface);
					tv.setTextSize(16f);
					tv.setSingleLine(false);
					tv.setGravity(Gravity.CENTER);
					tv.setBackgroundResource(R.drawable.textview_bg_circle);
					tv.setGravity(Gravity.CENTER);
					tv.setLayoutParams(textViewParams);
					((GradientDrawable)tv.getBackground().getCurrent()).setColor(MagicVideoEditActivity.textBackgroundColor);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							container.addView(tv);
						}
					});
					views[0] = tv;
				}else if (MagicVideoEditActivity.directionIndex == 3){
					container.setGravity(Gravity.LEFT | Gravity.BOTTOM);
					final TextView tv = new TextView(activity);
					 if (uppercase){
						 tv.setText(lineText.toUpperCase());
					 }else {
						 tv.setText(lineText);
					 }
					tv.setTextColor(MagicVideoEditActivity.textColor);
					tv.setTypeface(MagicVideoEditActivity.fontTypeface);
					tv.setTextSize(16f);
					tv.setSingleLine(false);
					tv.setBackgroundResource(R.drawable.textview_bg_circle);
					tv.setGravity(Gravity.CENTER);
					tv.setLayoutParams(textViewParams);
					((GradientDrawable)tv.getBackground().getCurrent()).setColor(MagicVideoEditActivity.textBackgroundColor);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							container.addView(tv);
						}
					});
					views[0] = tv;
				}else if (MagicVideoEditActivity.directionIndex == 4){
					container.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
					final TextView tv = new TextView(activity);
					 if (uppercase){
						 tv.setText(lineText.toUpperCase());
					 }else {
						 tv.setText(lineText);
					 }
					tv.setTextColor(MagicVideoEditActivity.textColor);
					tv.setTypeface(MagicVideoEditActivity.fontTypeface);
					tv.setTextSize(16f);
					tv.setSingleLine(false);
					tv.setBackgroundResource(R.drawable.textview_bg_circle);
					tv.setGravity(Gravity.CENTER);
					tv.setLayoutParams(textViewParams);
					((GradientDrawable)tv.getBackground().getCurrent()).setColor(MagicVideoEditActivity.textBackgroundColor);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							container.addView(tv);
						}
					});
					views[0] = tv;
				}

			}else if (MagicVideoEditActivity.themeIndex == 10){

				// Theme 10 repeats theme 8 with the textview_bg_red_sq background, recoloured to
				// textBackgroundColor in the same way. Here the fill is set before the layout
				// params are attached.
				DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
				int width = metrics.widthPixels;
				int wh = (int) (width * 0.45);

				final LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
						wh,
						wh);
				// Every direction in this theme uses the same square params and the same
				// recoloured background. Only the container gravity changes.
				String lineText = lines.get(0)[linenumber].replace(",", "\n");
				views = new TextView[1];
				if (MagicVideoEditActivity.directionIndex == 0){
					if (alternate) {
						alternate = false;
						container.setGravity(Gravity.LEFT | Gravity.TOP);
						final TextView tv = new TextView(activity);
						if (uppercase){
							tv.setText(lineText.toUpperCase());
						}else {
							tv.setText(lineText);
						}
						tv.setTextColor(MagicVideoEditActivity.textColor);
						tv.setTypeface(MagicVideoEditActivity.fontTypeface);
						tv.setTextSize(16f);
						tv.setSingleLine(false);
						tv.setBackgroundResource(R.drawable.textview_bg_red_sq);
						tv.setGravity(Gravity.CENTER);
						((GradientDrawable)tv.getBackground().getCurrent()).setColor(MagicVideoEditActivity.textBackgroundColor);
						tv.setLayoutParams(textViewParams);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								container.addView(tv);
							}
						});
						views[0] = tv;
					} else {
						alternate = true;
						container.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
						final TextView tv = new TextView(activity);
						if (uppercase){
							tv.setText(lineText.toUpperCase());
						}else {
							tv.setText(lineText);
						}
						tv.setTextColor(MagicVideoEditActivity.textColor);
						tv.setTypeface(MagicVideoEditActivity.fontTypeface);
						tv.setTextSize(16f);
						tv.setSingleLine(false);
						tv.setBackgroundResource(R.drawable.textview_bg_red_sq);
						tv.setGravity(Gravity.CENTER);
						((GradientDrawable)tv.getBackground().getCurrent()).setColor(MagicVideoEditActivity.textBackgroundColor);
						tv.setLayoutParams(textViewParams);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								container.addView(tv);
							}
						});
						views[0] = tv;
					}
				}else if (MagicVideoEditActivity.directionIndex == 1){
					container.setGravity(Gravity.LEFT | Gravity.TOP);
					final TextView tv = new TextView(activity);
					if (uppercase){
						tv.setText(lineText.toUpperCase());
					}else {
						tv.setText(lineText);
					}
					tv.setTextColor(MagicVideoEditActivity.textColor);
					tv.setTypeface(MagicVideoEditActivity.fontTypeface);
					tv.setTextSize(16f);
					tv.setSingleLine(false);
					tv.setBackgroundResource(R.drawable.textview_bg_red_sq);
					tv.setGravity(Gravity.CENTER);
					((GradientDrawable)tv.getBackground().getCurrent()).setColor(MagicVideoEditActivity.textBackgroundColor);
					tv.setLayoutParams(textViewParams);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							container.addView(tv);
						}
					});
					views[0] = tv;
				}else if (MagicVideoEditActivity.directionIndex == 2){
					container.setGravity(Gravity.RIGHT | Gravity.TOP);
					final TextView tv = new TextView(activity);
					if (uppercase){
						tv.setText(lineText.toUpperCase());
					}else {
						tv.setText(lineText);
					}
					tv.setTextColor(MagicVideoEditActivity.textColor);
					tv.setTypeface(MagicVideoEditActivity.fontTypeface);
					tv.setTextSize(16f);
					tv.setSingleLine(false);
					tv.setGravity(Gravity.CENTER);
					tv.setBackgroundResource(R.drawable.textview_bg_red_sq);
					tv.setGravity(Gravity.CENTER);
					((GradientDrawable)tv.getBackground().getCurrent()).setColor(MagicVideoEditActivity.textBackgroundColor);
					tv.setLayoutParams(textViewParams);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							container.addView(tv);
						}
					});
					views[0] = tv;
				}else if (MagicVideoEditActivity.directionIndex == 3){
					container.setGravity(Gravity.LEFT | Gravity.BOTTOM);
					final TextView tv = new TextView(activity);
					if (uppercase){
						tv.setText(lineText.toUpperCase());
					}else {
						tv.setText(lineText);
					}
					tv.setTextColor(MagicVideoEditActivity.textColor);
					tv.setTypeface(MagicVideoEditActivity.fontTypeface);
					tv.setTextSize(16f);
					tv.setSingleLine(false);
					tv.setBackgroundResource(R.drawable.textview_bg_red_sq);
					tv.setGravity(Gravity.CENTER);
					((GradientDrawable)tv.getBackground().getCurrent()).setColor(MagicVideoEditActivity.textBackgroundColor);
					tv.setLayoutParams(textViewParams);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							container.addView(tv);
						}
					});
					views[0] = tv;
				}else if (MagicVideoEditActivity.directionIndex == 4){
					container.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
					final TextView tv = new TextView(activity);
					if (uppercase){
						tv.setText(lineText.toUpperCase());
					}else {
						tv.setText(lineText);
					}
					tv.setTextColor(MagicVideoEditActivity.textColor);
					tv.setTypeface(MagicVideoEditActivity.fontTypeface);
					tv.setTextSize(16f);
					tv.setSingleLine(false);
					tv.setBackgroundResource(R.drawable.textview_bg_red_sq);
					tv.setGravity(Gravity.CENTER);
					((GradientDrawable)tv.getBackground().getCurrent()).setColor(MagicVideoEditActivity.textBackgroundColor);
					tv.setLayoutParams(textViewParams);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							container.addView(tv);
						}
					});
					views[0] = tv;
				}

			} else if (MagicVideoEditActivity.themeIndex==11){
				// Theme 11 ignores directionIndex and alternate. It shows one box at the bottom
				// centre whose size depends on size: 12 picks a box scaled to two thirds of the
				// screen width.
				double width = activity.getResources().getDisplayMetrics().widthPixels;
				int boxWidth;
				int height;
					// This is an exact float comparison. Only 12.0 takes this branch; a value such
					// as 12.5 falls to the forced-18 branch.
					if (size == 12f){
						// At width 1080, width / 1.5 is 720, so the box is 504 wide. The height
						// below is 216.
						boxWidth = (int) (0.7 * (width / 1.5));

						height = (int) (width / 1.5 * 0.3);

					}else {
						// Any size other than 12 is forced to 18
						size = 18f;
						// At width 1080 this branch gives a box 756 wide and 324 high, 1.5 times
						// the 12-point box.
						boxWidth = (int) (0.7 * width);
						height = (int) (width * 0.3);
					}
					final LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
							boxWidth,
							height);
					// The margin is set directly on the params, 15 at the bottom, without the
					// styler helpers.
					textViewParams.setMargins(0,0,0,15);
				String lineText = lines.get(0)[linenumber].replace(",", "\n");
				views = new TextView[1];
					container.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
					final TextView tv = new TextView(activity);
					if (uppercase) {
						tv.setText(lineText.toUpperCase());
					}else {
						tv.setText(lineText);
					}
					tv.setTextColor(MagicVideoEditActivity.textColor);
					tv.setTypeface(MagicVideoEditActivity.fontTypeface);
					// size here is either 12 or the forced 18.
					tv.setTextSize(size);
					tv.setSingleLine(false);
					tv.setBackgroundResource(R.drawable.textview_bg_theme4);
					tv.setGravity(Gravity.CENTER);
					tv.setLayoutParams(textViewParams);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							container.addView(tv);
						}
					});
					views[0] = tv;

			}else {
				// Any other themeIndex, including 0, shows one single-line view per part at the
				// caller's size. The container gravity is chosen by directionIndex.
				if (MagicVideoEditActivity.directionIndex == 0){
					if (alternate) {
						alternate = false;
						final LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						container.setGravity(Gravity.LEFT);
						// Each part gets its own copy of the params. Only parts 0 and 1 get margin
						// calls, and later parts keep whatever the params hold from the part
						// before.
						for (int i = 0; i < partCount; i++) {
							final TextView tv = new TextView(activity);
							  if (uppercase) {
								  tv.setText(parts[i].toUpperCase());
							  }else {
								  tv.setText( parts[i]);
							  }
							tv.setTextColor(MagicVideoEditActivity.textColor);
							tv.setBackgroundColor(MagicVideoEditActivity.textBackgroundColor);
							tv.setTypeface(MagicVideoEditActivity.fontTypeface);
							tv.setTextSize(size);
							tv.setSingleLine(true);
							if (i == 0){
								MarginStyler.applyMargins(tv, textViewParams, 0, 50, 0, 0);
							}else if (i== 1) {
								MarginStyler.applyMargins(tv, textViewParams, 0, 10, 0, 0);
								// alternateFlag on the activity is set true when the top-left
								// variant lays out a second part, and set false when the
								// bottom-right variant does. A line with one part leaves it
								// unchanged.
								MagicVideoEditActivity.alternateFlag = true;
							}
							tv.setLayoutParams(new LinearLayout.LayoutParams(textViewParams));
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									container.addView(tv);
								}
							});
							views[i] = tv;

						}
					} else {
						alternate = true;
						final LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						container.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
						for (int i = 0; i < partCount; i++) {
							final TextView tv = new TextView(activity);
							  if (uppercase) {
								  tv.setText(parts[i].toUpperCase());
							  }else {
								  tv.setText(parts[i]);
							  }

							tv.setTextColor(MagicVideoEditActivity.textColor);
							tv.setBackgroundColor(MagicVideoEditActivity.textBackgroundColor);
							tv.setTypeface(MagicVideoEditActivity.fontTypeface);
							tv.setTextSize(size);
							tv.setSingleLine(true);
							if (i == 0){
								ViewStyler.applyMargins(tv, textViewParams, 0, 0, 0, 10);
							}else if (i == 1){
								ViewStyler.applyMargins(tv, textViewParams, 0, 0, 0, 10);
								MagicVideoEditActivity.alternateFlag = false;
							}
							// Unlike the top-left variant, every view here gets the same params
							// object itself. All parts share one set of margins, set by the helper
							// calls for parts 0 and 1.
							tv.setLayoutParams(textViewParams);

							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									container.addView(tv);
								}
							});
							views[i] = tv;

						}
					}
				}else if (MagicVideoEditActivity.directionIndex == 1) {
					final LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					container.setGravity(Gravity.LEFT|Gravity.TOP);
					// The first part gets a top margin of 50 and every later part gets 10. Each
					// view takes its own copy of the params, so each keeps its own margin.
					for (int i = 0; i < partCount; i++) {
						final TextView tv = new TextView(activity);
						  if (uppercase) {
							  tv.setText(parts[i].toUpperCase());
						  }else {
							  tv.setText(parts[i]);
						  }
						tv.setTextColor(MagicVideoEditActivity.textColor);
						tv.setBackgroundColor(MagicVideoEditActivity.textBackgroundColor);
						tv.setTypeface(MagicVideoEditActivity.fontTypeface);
						tv.setTextSize(size);
						tv.setSingleLine(true);
						if (i == 0){
							MarginStyler.applyMargins(tv, textViewParams, 0, 50, 0, 0);
						}else {
							MarginStyler.applyMargins(tv, textViewParams, 0, 10, 0, 0);
						}
						tv.setLayoutParams(new LinearLayout.LayoutParams(textViewParams));
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								container.addView(tv);
							}
						});
						views[i] = tv;

					}
				}else if (MagicVideoEditActivity.directionIndex == 2) {
					final LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					container.setGravity(Gravity.RIGHT | Gravity.TOP);
					// This is the top-right mirror of direction 1, using ViewStyler. Each view
					// again takes its own copy of the params, so the first keeps 50 and the rest
					// keep 10.
					for (int i = 0; i < partCount; i++) {
						final TextView tv = new TextView(activity);
							  if (uppercase) {
								  tv.setText(parts[i].toUpperCase());
							  }else {
									tv.setText(parts[i]);
							  }
						tv.setTextColor(MagicVideoEditActivity.textColor);
						tv.setBackgroundColor(MagicVideoEditActivity.textBackgroundColor);
						tv.setTypeface(MagicVideoEditActivity.fontTypeface);
						tv.setTextSize(size);
						tv.setSingleLine(true);
						if (i == 0){
							ViewStyler.applyMargins(tv, textViewParams, 0, 50, 0, 0);
						}else {
							ViewStyler.applyMargins(tv, textViewParams, 0, 10, 0, 0);
						}
						tv.setLayoutParams(new LinearLayout.LayoutParams(textViewParams));

						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								container.addView(tv);
							}
						});
						views[i] = tv;

					}
				}else if (MagicVideoEditActivity.directionIndex == 3) {
					final LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					container.setGravity(Gravity.LEFT | Gravity.BOTTOM);
					for (int i = 0; i < partCount; i++) {
						final TextView tv = new TextView(activity);
						tv.setText(uppercase ? parts[i].toUpperCase() : parts[i]);
						tv.setTextColor(MagicVideoEditActivity.textColor);
						tv.setBackgroundColor(MagicVideoEditActivity.textBackgroundColor);
						tv.setTypeface(MagicVideoEditActivity.fontTypeface);
						tv.setTextSize(size);
						tv.setSingleLine(true);
						// Every part gets the same margin call and the shared params object, so
						// all views end up with identical margins.
						LayoutStyler.applyMargins(tv, textViewParams, 0, 0, 0, 10);
						tv.setLayoutParams(textViewParams);

						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								container.addView(tv);
							}
						});
						views[i] = tv;
					}
				}else if (MagicVideoEditActivity.directionIndex == 4) {
					final LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					container.setGravity(Gravity.RIGHT | Gravity.BOTTOM);

					// The bottom-right layout matches the second alternate branch of direction 0,
					// but it stays at this corner on every call.
					for (int i = 0; i < partCount; i++) {
						final TextView tv = new TextView(activity);
							  if (uppercase) {
								  tv.setText(parts[i].toUpperCase());
							  }else {
									tv.setText(parts[i]);
							  }
						tv.setTextColor(MagicVideoEditActivity.textColor);
						tv.setBackgroundColor(MagicVideoEditActivity.textBackgroundColor);
						tv.setTypeface(MagicVideoEditActivity.fontTypeface);
						tv.setTextSize(size);
						tv.setSingleLine(true);
						ViewStyler.applyMargins(tv, textViewParams, 0, 0, 0, 10);
						tv.setLayoutParams(textViewParams);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								container.addView(tv);
							}
						});
						views[i] = tv;

					}
				}
			}
			// Reached for every theme. For a directionIndex that matches no branch, the array
			// comes back with null entries, and nothing is added and no gravity is set.
			return views;
		}catch (Exception e) {
			// Any exception, including an out-of-range linenumber or a failed background cast, is
			// printed and turned into a null result. Views added or queued before the failure stay
			// in the container.
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Deletes every external video row whose DATA column exactly equals filePath, passing the path
	 * as a bound selection argument. No match deletes nothing. A failure is only logged under the
	 * tag delete, so the caller gets no signal either way.
	 */
	public static void deleteMediaData(Activity activity,String filePath) {
		try {
			activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{filePath});
		} catch (Exception e) {
			Log.d("delete", "deleteData: "+e.getMessage());
		}
	}

	 /**
	  * Inserts a row into the external video collection holding only the DATA path. The returned
	  * Uri is discarded, and a failure is only logged under the tag insert.
	  */
	 public static void insertMediaData(Activity activity,String filePath) {
		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, filePath);

			activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {
			Log.d("insert", "insertData: "+e.getMessage());
		}
	}

}
