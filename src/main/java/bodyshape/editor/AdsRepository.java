package bodyshape.editor;

/** The app's own store of promoted apps and dates, in SharedPreferences. */
public class AdsRepository {
}
