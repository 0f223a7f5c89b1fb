/*
 * Run for a tapped language on the song screen. It stores that language's id as the API url
 * suffix, then restarts the song list of the live activity.
 */
package bodyshape.editor;

import bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity.MagicSelectSongsActivity;

/** Applies a tapped language of the song screen: its id becomes the url suffix and the categories reload. */
public class DelayedItemClickRunnable implements Runnable {
    public final MagicSelectSongsActivity.LanguageAdapter adapter;
    public final int position;

    public DelayedItemClickRunnable(MagicSelectSongsActivity.LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        // Set even when the activity is gone, so the next load from anywhere uses the new
        // language.
        ApiConfig.urlSuffix = String.valueOf(adapter.languages.get(position).id);
        MagicSelectSongsActivity activity = (MagicSelectSongsActivity) MagicSelectSongsActivity.currentActivity;
        // The static activity may be null or finishing by the time this runs; then only the suffix
        // changes.
        if (activity != null && !activity.isFinishing()) {
            // Back to page zero with no song fragments, so loadCategories builds the list from
            // scratch.
            activity.currentPage = 0;
            activity.songFragments.clear();
            activity.loadCategories();
        }
    }
}
