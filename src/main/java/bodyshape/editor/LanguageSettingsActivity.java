/*
 * Builds a plain ListView of languages from the server's main-category list, then records the
 * tapped one and closes. onCreate fills the parallel names and ids lists inside the network
 * callback and only then sets the adapter, so the list has no rows to tap until both lists are
 * filled. choose maps a row position to its id through ids, and what follows depends on the
 * "Changed" extra of the starting intent.
 */
package bodyshape.editor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity.MagicSelectSongsActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the song languages; the tapped one becomes ApiConfig.urlSuffix. Opened with "Changed" from
 * the song screen, it makes that screen reload; otherwise it opens the song screen.
 */
public class LanguageSettingsActivity extends BaseActivity {
    /**
     * Row labels; entry i belongs to ids entry i, because both are appended in the same loop step.
     */
    public final ArrayList<String> names = new ArrayList<>();
    public final ArrayList<Integer> ids = new ArrayList<>();
    public ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lyrical_language);
        list = new ListView(this);
        setContentView(list);
        // The click position indexes ids directly, since the adapter shows names in the same
        // order.
        list.setOnItemClickListener((parent, view, position, id) -> choose(ids.get(position)));
        AndroidNetworking.get(ApiConfig.baseUrl + "/Get_Main_Category.php").build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray data = response.optJSONArray("data");
                // A response without a "data" array leaves both lists empty and shows a list with
                // no rows instead of failing.
                for (int i = 0; data != null && i < data.length(); i++) {
                    ids.add(data.optJSONObject(i).optInt("id"));
                    names.add(data.optJSONObject(i).optString("name"));
                }
                list.setAdapter(new ArrayAdapter<>(LanguageSettingsActivity.this, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onError(ANError anError) {
                // Nothing is retried, and the list stays without rows.
                Toast.makeText(LanguageSettingsActivity.this, "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void choose(int languageId) {
        // Stored as text, e.g. id 3 becomes "3".
        ApiConfig.urlSuffix = String.valueOf(languageId);
        // With Changed=true the existing song screen is only flagged to reload on resume;
        // otherwise a new song screen is started.
        if (getIntent().getBooleanExtra("Changed", false)) {
            MagicSelectSongsActivity.reloadOnResume = true;
        } else {
            startActivity(new Intent(this, MagicSelectSongsActivity.class));
        }
        // Finishes in both branches, so this screen does not stay open after a choice.
        finish();
        ActivityTransitionHelper.closeTransition(this);
    }
}
