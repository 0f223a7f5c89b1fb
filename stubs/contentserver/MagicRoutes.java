// Stand-in for the magic video maker's server: category, trending and per-category lists built
// from stubs/server-data/magic/<id>_<Category>/<id>_<Template>/ (thumb.png, sample.mp4, <Template>.zip, info.json).
package contentserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import java.util.zip.ZipFile;

public final class MagicRoutes {

    private MagicRoutes() {
    }

    public static void register() {
        ContentServer.route("magic/categories", (rest, query) -> categories().toString());
        ContentServer.route("magic/trending", (rest, query) -> new JSONObject().put("data", templates(null)).toString());
        ContentServer.route("magic/category/", (rest, query) -> new JSONObject().put("items", templates(rest)).toString());
    }

    /** Sub-folders named "<id>_<name>", sorted by name. */
    static File[] folders(File dir) {
        File[] dirs = dir.listFiles(f -> f.isDirectory() && f.getName().contains("_"));
        dirs = dirs == null ? new File[0] : dirs;
        Arrays.sort(dirs);
        return dirs;
    }

    static JSONObject categories() throws Exception {
        JSONArray data = new JSONArray();
        for (File category : folders(new File(ContentServer.dataDir(), "magic"))) {
            String[] idName = category.getName().split("_", 2);
            data.put(new JSONObject().put("id", Integer.parseInt(idName[0])).put("name", idName[1]));
        }
        return new JSONObject().put("data", data);
    }

    /**
     * The templates of one category (by id), or of all. A template's slot count and length come from
     * the system_log.json in its zip; its date is info.json's "days" before now.
     */
    static JSONArray templates(String categoryId) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.US);
        JSONArray items = new JSONArray();
        for (File category : folders(new File(ContentServer.dataDir(), "magic"))) {
            String[] cat = category.getName().split("_", 2);
            if (categoryId != null && !cat[0].equals(categoryId)) {
                continue;
            }
            for (File template : folders(category)) {
                String[] idName = template.getName().split("_", 2);
                String base = ContentServer.URL + "magic/" + category.getName() + "/" + template.getName() + "/";
                JSONObject log;
                try (ZipFile zip = new ZipFile(new File(template, idName[1] + ".zip"));
                     InputStream in = zip.getInputStream(zip.getEntry("system_log.json"))) {
                    log = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                }
                JSONObject info = new JSONObject(new String(Files.readAllBytes(new File(template, "info.json").toPath()), "UTF-8"));
                long date = System.currentTimeMillis() - info.getLong("days") * 24 * 60 * 60 * 1000;
                items.put(new JSONObject().put("id", Integer.parseInt(idName[0])).put("name", idName[1])
                        .put("thumbUrl", base + "thumb.png").put("videoUrl", base + "sample.mp4")
                        .put("zipUrl", base + idName[1] + ".zip").put("fileUrl", base + idName[1] + ".zip")
                        .put("imageCount", log.getJSONArray("images").length())
                        .put("duration", Integer.parseInt(log.getJSONArray("d").getString(1)))
                        .put("packId", "pack" + idName[0]).put("categoryId", Integer.parseInt(cat[0]))
                        .put("date", format.format(new Date(date))));
            }
        }
        return items;
    }
}
