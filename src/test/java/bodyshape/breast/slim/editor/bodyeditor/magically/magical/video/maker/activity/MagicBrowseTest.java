/*
 * Drives the template browsing screens against ContentServer: the home screen's category and
 * trending lists, opening one category, and tapping a template. After that tap, BodyEditorApp must
 * hold the template's URLs, name, category, image count and download path. A second test serves a
 * copy of category 1, with one item's date made unreadable, from its own HttpServer and points
 * magically_Activity_display_categories.categoryUrl at it. The last two tests cover the
 * promoted-apps screen with and without an app list cached through AdsRepository. The lists fill
 * in the background, so each check first waits through MagicTestSupport.waitFor.
 */
package bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.BodyEditorApp;
import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.AdsRepository;
import bodyshape.editor.AppInfo;
import bodyshape.editor.AppUtils;

import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MagicBrowseTest {
    BodyEditorApp app;

    @Before
    public void setUp() {
        // The URLs asserted below all begin with ContentServer.URL, so the screens load their data
        // from this server.
        ContentServer.start();
        app = (BodyEditorApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void browseCategoriesTrendingAndOneCategory() throws Exception {
        // the "new" window starts two days back: a template one day old is new, one of twenty days is not
        AdsRepository.saveStartDate(app, new Date(System.currentTimeMillis() - 2L * 24 * 3600 * 1000));
        magically_Activity_display_categories home =
                Robolectric.buildActivity(magically_Activity_display_categories.class).setup().get();
        // Both adapters appear only after the loads finish, so the counts below are read only
        // after this wait.
        MagicTestSupport.waitFor("lists", () -> home.rvCategory.getAdapter() != null
                && home.rvTrending.getAdapter() != null);
        // These counts follow the served data: three categories and four trending templates.
        assertEquals(3, home.rvCategory.getAdapter().getItemCount());
        assertEquals(4, home.rvTrending.getAdapter().getItemCount());
        assertTrue(home.trendingAdapter.containsId(101));
        assertFalse(home.trendingAdapter.containsId(102));
        RecyclerView.ViewHolder hearts = home.rvTrending.findViewHolderForAdapterPosition(0);
        // The first trending row shows its New label, which depends on the start date saved above.
        assertEquals(View.VISIBLE, hearts.itemView.findViewById(R.id.txtNew).getVisibility());

        // Position 0 of the categories is Love, which the next screen lists with two templates.
        home.rvCategory.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(magically_Activity_Category_wise.class.getName(), open.getComponent().getClassName());
        // The intent captured from the home screen is replayed to build the category screen, so
        // whatever extras the click put on it reach that screen.
        magically_Activity_Category_wise love =
                Robolectric.buildActivity(magically_Activity_Category_wise.class, open).setup().get();
        MagicTestSupport.waitFor("category list", () -> love.recyclerView.getAdapter() != null);
        assertEquals(2, love.recyclerView.getAdapter().getItemCount());

        // Position 1 in Love is Rain, template 102, and its details must now be on the app object.
        love.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgThumb).performClick();
        assertEquals(magically_Activity_show_preview.class.getName(),
                shadowOf(love).getNextStartedActivity().getComponent().getClassName());
        // Each URL joins category folder 1_Love and template folder 102_Rain under magic/ on the
        // server, and the zip is named after the template.
        assertEquals(ContentServer.URL + "magic/1_Love/102_Rain/sample.mp4", app.getVideoUrl());
        assertEquals(ContentServer.URL + "magic/1_Love/102_Rain/Rain.zip", app.getZipUrl());
        assertEquals("Rain", app.getVideoName());
        assertEquals("Love", app.getFolderName());
        assertEquals(2, app.getImageCount());
        // The same tap also sets the static download path to the templates folder.
        assertEquals(AppUtils.templateDir.getAbsolutePath(), BodyEditorApp.downloadPath);
    }

    @Test
    public void anItemWithAnUnreadableDateLeavesTheCategoryListed() throws Exception {
        // Fetches category 1 from ContentServer and replaces the first item's date with text that
        // no date format can read.
        JSONObject love = new JSONObject(new String(
                new URL(ContentServer.URL + "magic/category/1").openStream().readAllBytes(), "UTF-8"));
        love.getJSONArray("items").getJSONObject(0).put("date", "soon");
        byte[] answer = love.toString().getBytes("UTF-8");
        // Port 0 lets the system pick a free port, which is read back through getAddress when
        // building categoryUrl.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same answer, so whatever the screen appends to categoryUrl is
        // served.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            magically_Activity_display_categories.categoryUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // The category screen is built with no intent, right after categoryUrl is changed, so
            // it reads its list from this server.
            magically_Activity_Category_wise list =
                    Robolectric.buildActivity(magically_Activity_Category_wise.class).setup().get();
            MagicTestSupport.waitFor("category list", () -> list.recyclerView.getAdapter() != null);
            // Both items are still listed: one unreadable date neither drops its item nor empties
            // the list.
            assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void promotedAppsCachedBySplashAreListed() {
        // Two apps are cached the way the splash screen leaves them, each with an icon URL on
        // ContentServer.
        AdsRepository.cacheAppList(app, new ArrayList<>(Arrays.asList(
                new AppInfo(1, "Player", "com.example.player", ContentServer.URL + "moreapps/a.png"),
                new AppInfo(2, "Collage", "com.example.collage", ContentServer.URL + "moreapps/b.png"))));
        magically_HomeAds ads = Robolectric.buildActivity(magically_HomeAds.class).setup().get();
        assertEquals(View.VISIBLE, ads.adsGrid.getVisibility());
        assertEquals(View.GONE, ads.llNoData.getVisibility());
        // The grid shows one cell per cached app, so 2 here.
        assertEquals(2, ads.adsGrid.getAdapter().getItemCount());
    }

    @Test
    public void noPromotedAppsShowsTheNoDataPanel() {
        // Nothing is cached in this test, so the screen must show its empty panel instead of the
        // grid.
        magically_HomeAds ads = Robolectric.buildActivity(magically_HomeAds.class).setup().get();
        assertEquals(View.VISIBLE, ads.llNoData.getVisibility());
        assertEquals(View.GONE, ads.adsGrid.getVisibility());
    }
}
