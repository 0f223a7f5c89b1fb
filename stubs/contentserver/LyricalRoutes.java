// Stand-in for the lyrical maker's server (ApiConfig.baseUrl): languages, song categories and songs,
// built from the folders under stubs/server-data/lyrical/ (ID-Language/ID-Category/Song_Name.mp3 + .txt).
package contentserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Arrays;

final class LyricalRoutes {
    private static final String[] COLORS = {"#E91E63", "#3F51B5", "#009688", "#FF9800", "#9C27B0"};

    private LyricalRoutes() {
    }

    static void register() {
        ContentServer.route("lyrical/Get_Main_Category.php", (rest, query) -> data(folders(root()), -1));
        ContentServer.route("lyrical/Get_Category_Magical.php", (rest, query) -> data(folders(find(root(), rest)), 0));
        ContentServer.route("lyrical/Get_Songs.php", (rest, query) -> songs(rest));
    }

    private static File root() {
        return new File(ContentServer.dataDir(), "lyrical");
    }

    /** Sub-folders named ID-Name, sorted by name. */
    private static File[] folders(File dir) {
        File[] dirs = dir == null ? null : dir.listFiles(f -> f.isDirectory() && f.getName().matches("\\d+-.+"));
        dirs = dirs == null ? new File[0] : dirs;
        Arrays.sort(dirs);
        return dirs;
    }

    private static File find(File dir, String id) {
        for (File f : folders(dir)) {
            if (f.getName().startsWith(id + "-")) {
                return f;
            }
        }
        return null;
    }

    /** {"data":[{id, name}]}; categories (colorFrom >= 0) also get icon and color_code. */
    private static String data(File[] dirs, int colorFrom) throws Exception {
        JSONArray data = new JSONArray();
        for (File f : dirs) {
            String[] idName = f.getName().split("-", 2);
            JSONObject item = new JSONObject().put("id", Integer.parseInt(idName[0])).put("name", idName[1]);
            if (colorFrom >= 0) {
                item.put("icon", "").put("color_code", COLORS[(colorFrom + data.length()) % COLORS.length]);
            }
            data.put(item);
        }
        return new JSONObject().put("data", data).toString();
    }

    /** The songs of category ID: id, name, and the audio and lyrics paths under ApiConfig.baseUrl. */
    private static String songs(String categoryId) throws Exception {
        JSONArray data = new JSONArray();
        for (File language : folders(root())) {
            File category = find(language, categoryId);
            for (File audio : category == null ? new File[0] : ContentServer.files("lyrical/" + language.getName() + "/" + category.getName())) {
                String base = audio.getName().replaceFirst("\\.mp3$", "");
                if (!base.equals(audio.getName())) {
                    String dir = language.getName() + "/" + category.getName() + "/";
                    data.put(new JSONObject().put("id", data.length() + 1).put("name", base.replace('_', ' '))
                            .put("audio", dir + audio.getName()).put("lyrics", dir + base + ".txt"));
                }
            }
        }
        return new JSONObject().put("data", data).toString();
    }
}
