/*
 * Lists one category's songs from the server, filters them by name, previews their audio, and
 * turns a chosen song into local audio and lyrics files. loadSongs fills songs, and filterSongs
 * copies the matching entries into shownSongs, the only list the adapter reads. query keeps the
 * last filter so that a finished reload keeps the user's search. At most one MediaPlayer lives in
 * player; stopPreview releases it on pause, on completion, on the next play tap and before a pick.
 * pickSong chains two downloads and changes shared state only after both have finished.
 */
package bodyshape.editor;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity.MagicSelectSongsActivity;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity.Magic_Image_PickerActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The songs of one category tab (index into MagicSelectSongsActivity.categories). A song can be
 * previewed; picking one downloads its audio and lyrics, sets ApiConfig.audioUri/audioPath and
 * LyricViews.text, and opens the photo picker.
 */
public class SongListFragment extends Fragment {
    public final int category;
    /**
     * Every song of this category from the last good response; it is not shown directly.
     */
    public final ArrayList<JSONObject> songs = new ArrayList<>();
    /**
     * Rows currently listed; every filterSongs call rebuilds this list from songs.
     */
    public final ArrayList<JSONObject> shownSongs = new ArrayList<>();
    /**
     * Last filter text, never null after filterSongs.
     */
    public String query = "";
    public SongAdapter adapter = new SongAdapter();
    /**
     * Non-null only while a preview is preparing or playing; preview uses this to choose between
     * starting and stopping.
     */
    public MediaPlayer player;

    public SongListFragment(int category) {
        this.category = category;
    }

    /** Folder the picked songs and their lyrics are saved in. */
    public static File songDir() {
        return new File(StoragePaths.basePath, ".songs");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.lyrical_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // Each new view sends a fresh request, so recreating the tab's view fetches the list
        // again.
        loadSongs();
        return list;
    }

    public void loadSongs() {
        // The category id goes in the path, e.g. id 7 gives baseUrl + "/Get_Songs.php/7".
        String url = ApiConfig.baseUrl + "/Get_Songs.php/" + MagicSelectSongsActivity.categories.get(category).getId();
        AndroidNetworking.get(url).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getJSONArray throws when "data" is missing, so songs is cleared only once
                    // the array is found; a failure partway through leaves a partial list.
                    JSONArray data = response.getJSONArray("data");
                    songs.clear();
                    for (int i = 0; i < data.length(); i++) {
                        songs.add(data.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a parse error, so shownSongs matches whatever songs now holds
                // under the current query.
                filterSongs(query);
            }

            @Override
            public void onError(ANError anError) {
                // Nothing is retried and the current rows stay as they were.
                toast("Please check your internet connection ...");
            }
        });
    }

    /** Shows only the songs whose name contains text, ignoring case; an empty text shows all. */
    public void filterSongs(String text) {
        // Null is stored as empty, so later reloads never filter with null.
        query = text == null ? "" : text;
        shownSongs.clear();
        for (JSONObject song : songs) {
            // Locale.ROOT keeps lowercasing independent of the device language; e.g. "Love"
            // matches "LO". A song without a name reads as "" and matches only an empty query.
            if (song.optString("name").toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                shownSongs.add(song);
            }
        }
        // Whole-list refresh, because filtering can add or drop rows anywhere.
        adapter.notifyDataSetChanged();
    }

    /** Plays the song from the server, or stops it when it is the one playing. */
    public void preview(JSONObject song) {
        // Any active player counts: tapping another song's play button while one plays only stops
        // the current one.
        boolean wasPlaying = player != null;
        stopPreview();
        if (wasPlaying) {
            return;
        }
        try {
            player = new MediaPlayer();
            // The song's audio path is appended to baseUrl, e.g. "songs/a.mp3" gives baseUrl +
            // "/songs/a.mp3".
            player.setDataSource(ApiConfig.baseUrl + "/" + song.getString("audio"));
            // prepareAsync keeps preparation off the calling thread; playback begins in the
            // prepared callback.
            player.setOnPreparedListener(MediaPlayer::start);
            // Release on completion resets player to null, so the next tap starts playback again.
            player.setOnCompletionListener(mp -> stopPreview());
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopPreview();
        }
    }

    public void stopPreview() {
        if (player != null) {
            player.release();
            // Nulling the field marks that no preview is active.
            player = null;
        }
    }

    /** Downloads the song, then its lyrics, then hands both on and opens the photo picker. */
    public void pickSong(JSONObject song) {
        stopPreview();
        final String audio = song.optString("audio");
        final String lyrics = song.optString("lyrics");
        // Files are named by the last segment of each server path, so two songs with the same file
        // name share one local file in songDir.
        final File audioFile = new File(songDir(), new File(audio).getName());
        final File lyricsFile = new File(songDir(), new File(lyrics).getName());
        // Nested so the lyrics download starts only after the audio one completes; if either fails
        // the chain ends with a toast and no shared state changes.
        download(audio, audioFile, () -> download(lyrics, lyricsFile, () -> {
            try {
                // Read as UTF-8 and trimmed of surrounding whitespace before LyricViews receives
                // it.
                LyricViews.text = new String(Files.readAllBytes(lyricsFile.toPath()), StandardCharsets.UTF_8).trim();
                LyricViews.clearLines();
                ApiConfig.audioPath = audioFile.getAbsolutePath();
                ApiConfig.audioUri = Uri.fromFile(audioFile).toString();
                // The downloads finish asynchronously, so the fragment may no longer be attached;
                // the shared state is still set, but no screen opens.
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), Magic_Image_PickerActivity.class));
                    ActivityTransitionHelper.openTransition(getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast("Could not read the lyrics");
            }
        }));
    }

    public void download(String path, File target, Runnable then) {
        // The file is written to target, passed as its folder and its name separately.
        AndroidNetworking.download(ApiConfig.baseUrl + "/" + path, target.getParent(), target.getName()).build()
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // then runs only on success; on error the chain stops here.
                        then.run();
                    }

                    @Override
                    public void onError(ANError anError) {
                        toast("Download failed, please try again");
                    }
                });
    }

    public void toast(String text) {
        // Callbacks can arrive after the fragment is detached, when getContext returns null, so
        // the toast is skipped then.
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the tab or the screen stops any preview, so no audio keeps playing.
        stopPreview();
    }

    /**
     * Inner rather than static, so rows read shownSongs and call this fragment's preview and
     * pickSong.
     */
    public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongHolder> {
        @Override
        public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lyrical_item_song, parent, false));
        }

        @Override
        public void onBindViewHolder(SongHolder holder, int position) {
            // The listeners capture the song bound here, not the position, so a tap acts on the
            // song the row is showing.
            JSONObject song = shownSongs.get(position);
            holder.name.setText(song.optString("name"));
            holder.play.setOnClickListener(v -> preview(song));
            holder.use.setOnClickListener(v -> pickSong(song));
        }

        @Override
        public int getItemCount() {
            return shownSongs.size();
        }

        public class SongHolder extends RecyclerView.ViewHolder {
            public final TextView name;
            public final ImageView play;
            public final TextView use;

            public SongHolder(View view) {
                super(view);
                name = view.findViewById(R.id.tv_song_name);
                play = view.findViewById(R.id.iv_play);
                use = view.findViewById(R.id.tv_use);
            }
        }
    }
}
