/*
 * Application subclass that holds process-wide editing state and starts the app's services.
 * onCreate prepares storage paths, publishes this instance through static fields, builds the
 * AppComponent from an AppModule wrapping this instance, then starts the ad SDKs, networking and
 * notifications. Screens share state by reading and writing instance fields through getInstance():
 * the photo editor's mode, paths, size, filter and layer list, and the magic video maker's chosen
 * template and selected photos. The static fields stay null until onCreate has run, so
 * getInstance, getAppComponent and appContext must not be read before then.
 */
package bodyshape.breast.slim.editor.bodyeditor;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import bodyshape.editor.ImageBucket;
import bodyshape.editor.AdsManager;
import bodyshape.editor.AdsSettings;
import bodyshape.editor.AppComponent;
import bodyshape.editor.AppModule;
import bodyshape.editor.ComponentFactory;
import bodyshape.editor.ImageItem;
import bodyshape.editor.Notifications;
import bodyshape.editor.StoragePaths;

import com.androidnetworking.AndroidNetworking;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class BodyEditorApp extends Application {


    public static String magicVideoStatus = "Magic video status : ";
    public static String statusMessage = "";
    public static boolean isProcessing = false;
    public static AppComponent appComponent;
    public static List<ImageBucket> albums;
    public static Context appContext;
    public static BodyEditorApp ourInstance;
    /** Set when the splash interstitial reports it was closed. */
    public static boolean adClosed;
    public boolean initialized = false;
    public int mode = 1;
    /**
     * Output size defaults to 540 by 960; getWidth/getHeight and getOutputWidth/getOutputHeight
     * all read these same two fields.
     */
    public int width = 540;
    public int height = 960;
    public int filter = 0;
    public int position = 0;
    public String videoPath = "";
    public String imagePath = "";
    public String title = "";
    public String caption = "";
    public String tempPath = "";
    /**
     * Ordered layers of the current edit; getLayers hands out this same list, so callers that add
     * or remove through it change the shared state.
     */
    public ArrayList<ImageItem> layers = new ArrayList<>();

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static BodyEditorApp getInstance() {
        return ourInstance;
    }

    /**
     * Returns true only when the system reports an active network that is connected or connecting;
     * with no active network getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void addLayer(ImageItem item) {
        this.layers.add(item);
    }

    public void clearLayers() {
        getLayers().clear();
        // System.gc only asks the runtime to collect; the cleared layers are released only once
        // nothing else still holds them.
        System.gc();
    }

    /**
     * Returns the shared layers list itself under a raw type, not a copy.
     */
    public ArrayList getLayers() {
        return layers;
    }

    public int getMode() {
        return mode;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public String getCaption() {
        return caption;
    }

    public String getTempPath() {
        return tempPath;
    }

    public int getFilter() {
        return filter;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        StoragePaths.init();
        appContext = this;
        ourInstance = this;

        // By this point appContext and ourInstance already hold this instance, so anything the
        // component or SDK setup reads through them sees it.
        ComponentFactory.Builder builder = ComponentFactory.builder();
        builder.appModule(new AppModule(this));
        appComponent = builder.build();


        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
        AndroidNetworking.initialize(getApplicationContext());

        AdsManager.initialize(this, new AdsSettings());
        MobileAds.initialize(this);


        // Setup notifications
        Notifications.NotificationsBuilder notificationsBuilder = Notifications.startInit(this);
        notificationsBuilder.inFocusDisplaying(Notifications.InFocusDisplayOption.Notification);
        notificationsBuilder.unsubscribeWhenNotificationsAreDisabled(true);
        // The builder options are set before this final init() call; any new option belongs above
        // it.
        notificationsBuilder.init();


    }

    public void setCaption(String caption) {
        this.caption = caption;
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    // Magic video maker: the template the browse screens picked, read by the preview and the
    // making screen, and the photos picked for its slots.
    public static String shareText = "Made with Body Editor";
    /** Folder the template zip is downloaded to; the browse screens set it on a tap. */
    public static String downloadPath;
    public boolean musicEnabled = false;
    /**
     * Template details chosen on the browse screens; they stay null until set, so getters such as
     * getZipUrl or getTemplateDir can return null.
     */
    public String folderName, zipUrl, videoUrl, fileUrl, audioUrl, name, packId, templatePath;
    /**
     * videoSize and zipSize have getters but no setters here; they read 0 unless the public fields
     * are assigned directly.
     */
    public int imageCount, duration, categoryId, videoSize, zipSize;
    public ArrayList<ImageItem> selectedImages = new ArrayList<>();

    /**
     * setCategory and setFolderName write the same folderName field.
     */
    public void setCategory(String category) { folderName = category; }
    public void setFolderName(String folderName) { this.folderName = folderName; }
    public String getFolderName() { return folderName; }
    public void setZipUrl(String zipUrl) { this.zipUrl = zipUrl; }
    public String getZipUrl() { return zipUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getVideoUrl() { return videoUrl; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
    public void setAudioUrl(String audioUrl) { this.audioUrl = audioUrl; }
    public void setName(String name) { this.name = name; }
    /**
     * setName and setItemName both write name, which getVideoName returns.
     */
    public void setItemName(String name) { this.name = name; }
    public String getVideoName() { return name; }
    public void setPackId(String packId) { this.packId = packId; }
    public void setImageCount(int imageCount) { this.imageCount = imageCount; }
    public int getImageCount() { return imageCount; }
    public void setDuration(int duration) { this.duration = duration; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    public int getVideoSize() { return videoSize; }
    public int getZipSize() { return zipSize; }
    /** The unpacked template folder, holding system_log.json and the media it names. */
    public void setTemplatePath(String templatePath) { this.templatePath = templatePath; }
    public String getTemplateDir() { return templatePath; }
    public int getOutputWidth() { return width; }
    public int getOutputHeight() { return height; }
    /**
     * Returns the live selection list, not a copy; clearSelection empties this same list, so
     * callers holding it see it empty too.
     */
    public ArrayList<ImageItem> getSelectedImages() { return selectedImages; }
    public void clearSelection() { selectedImages.clear(); }
}
