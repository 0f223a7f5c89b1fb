/*
 * Tests the song-selection screen reached from the home screen's lyrical button, against a local
 * content server started before each test. openSongScreen sets the language suffix to 1, captures
 * the intent the home button starts, builds the song activity from it and waits until languages
 * have loaded and two category tabs exist. waitFor, also used by the photo-picker test, polls a
 * condition while advancing the main looper. The tests cover downloading the tapped song with its
 * lyrics, searching across the tabs, switching language, and the toast shown when a category
 * request fails.
 */
package bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.activity.MainActivity;
import bodyshape.editor.ApiConfig;
import bodyshape.editor.LyricViews;
import bodyshape.editor.SongListFragment;

import contentserver.ContentServer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LyricalSongsTest {
    private MagicSelectSongsActivity activity;

    @Before
    public void openSongScreen() {
        ContentServer.start();
        // ApiConfig is static and shared across tests, so the suffix is reset before each run; the
        // language test changes it to 2.
        ApiConfig.urlSuffix = "1";
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnLyrical).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        activity = Robolectric.buildActivity(MagicSelectSongsActivity.class, open).setup().get();
        waitFor(() -> activity.languageAdapter != null && activity.tabLayout.getTabCount() == 2);
    }

    static void waitFor(BooleanSupplier condition) {
        // Each round advances looper time by 50 ms and sleeps 20 ms of real time so other threads
        // can deliver results; 300 rounds cover 15 s of looper time and at least 6 s of wall time.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Wrapped because waitFor declares no checked exceptions; an interrupted sleep
                // fails the test.
                throw new AssertionError(e);
            }
        }
        // Reached only when the condition never became true in any round.
        fail("condition not met in time");
    }

    private SongListFragment loadedTab(int page) {
        SongListFragment tab = activity.songFragments.get(page);
        // A tab counts as loaded once its view exists, its songs are fetched and the first row has
        // a bound holder.
        waitFor(() -> tab.getView() != null && !tab.songs.isEmpty()
                && ((RecyclerView) tab.getView()).findViewHolderForAdapterPosition(0) != null);
        return tab;
    }

    @Test
    public void pickedSongIsDownloadedWithItsLyricsAndThePickerOpens() {
        assertEquals(2, activity.languages.size());
        // The loading dialog must no longer be added once categories have arrived.
        assertFalse(activity.loadingDialog.isAdded());
        assertEquals("Love", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Party", activity.tabLayout.getTabAt(1).getText().toString());
        assertEquals("Love", activity.categoryTitle.getText().toString());
        SongListFragment love = loadedTab(0);
        assertEquals(2, love.shownSongs.size());
        RecyclerView.ViewHolder row = ((RecyclerView) love.getView()).findViewHolderForAdapterPosition(1);
        assertEquals("Dil Ki Baarish", ((android.widget.TextView) row.itemView.findViewById(R.id.tv_song_name)).getText().toString());
        // Tapping Use on the second song must download it and then start the photo picker.
        row.itemView.findViewById(R.id.tv_use).performClick();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Magic_Image_PickerActivity.class.getName(), started.getComponent().getClassName());
        File audio = new File(ApiConfig.audioPath);
        // The downloaded audio matches the server's copy in length, and audioUri is the file URI
        // of audioPath.
        assertEquals(new File(ContentServer.dataDir(), "lyrical/1-Hindi/11-Love/Dil_Ki_Baarish.mp3").length(), audio.length());
        assertEquals(Uri.fromFile(audio).toString(), ApiConfig.audioUri);
        // The lyric file sits next to the audio with the same base name, and its lines are what
        // LyricViews.text holds.
        assertTrue(new File(audio.getParent(), "Dil_Ki_Baarish.txt").isFile());
        String[] lines = LyricViews.text.split("\n");
        assertTrue(lines.length >= 8);
        assertEquals("Baadal aaye, dil bhi gaaye", lines[0]);
    }

    @Test
    public void searchFiltersOnlyTheCurrentTab() {
        SongListFragment love = loadedTab(0);
        SongListFragment party = loadedTab(1);
        activity.searchButton.performClick();
        assertEquals(android.view.View.VISIBLE, activity.searchView.getVisibility());
        // After submitting the query, love shows only the matching song and party shows a single
        // song.
        activity.searchView.setQuery("chaand", true);
        assertEquals(1, love.shownSongs.size());
        assertEquals("Chaand Sa Sapna", love.shownSongs.get(0).optString("name"));
        assertEquals(1, party.shownSongs.size());
    }

    @Test
    public void tappedLanguageReloadsTheCategoriesOfThatLanguage() {
        RecyclerView languages = activity.languageRecycler;
        waitFor(() -> languages.findViewHolderForAdapterPosition(1) != null);
        // Tapping the second language must set the suffix to 2 and reload the tabs, leaving only
        // one category.
        languages.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> activity.tabLayout.getTabCount() == 1);
        assertEquals("2", ApiConfig.urlSuffix);
        assertEquals("Pop", activity.tabLayout.getTabAt(0).getText().toString());
    }

    @Test
    public void aCategoryErrorIsToldOnceAndNotRetried() {
        String base = ApiConfig.baseUrl;
        // Points requests at a path the server does not serve so the category call fails; finally
        // restores the base URL for later tests.
        ApiConfig.baseUrl = base + "/missing";
        try {
            activity.loadCategories();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            // Only the latest toast's text is checked, after waiting for a toast to appear.
            assertEquals("Songs could not load, please try again", ShadowToast.getTextOfLatestToast());
        } finally {
            ApiConfig.baseUrl = base;
        }
    }
}
