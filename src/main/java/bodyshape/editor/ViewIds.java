/*
 * Holds named static final int values, most set where they are declared and three crop-related
 * ones set in a static initializer. Values set in a declaration are compile-time constants, so the
 * compiler copies them into every class that reads them and they can serve as switch case labels,
 * while the three assigned in the static block are neither. No two fields share a value, so a
 * switch over any mix of them has no duplicate labels.
 */
package bodyshape.editor;

/**
 * Final, so it cannot be subclassed; it has no instance fields, and every member is read through
 * the class name.
 */
public final class ViewIds {

    // View IDs
    public static final int ImageView_image;
    /**
     * Blank finals like this one must each be assigned exactly once in the static block below, or
     * the class does not compile; any outside access runs that block first, so readers always see
     * the assigned value.
     */
    public static final int CropOverlayView;
    public static final int CropProgressBar;

    // Action Bar and UI Elements
    public static final int action_bar = 2131361842;
    /**
     * Each value from here on is a constant expression, so changing one means recompiling every
     * class that reads it, because the old number is copied into those classes.
     */
    public static final int action_bar_activity_content = 2131361844;
    public static final int action_bar_container = 2131361845;
    public static final int action_bar_root = 2131361846;
    public static final int action_bar_spinner = 2131361847;
    public static final int action_bar_subtitle = 2131361848;
    public static final int action_bar_title = 2131361849;
    public static final int action_container = 2131361850;
    public static final int action_context_bar = 2131361851;
    public static final int action_divider = 2131361853;
    public static final int action_image = 2131361855;
    public static final int action_menu_divider = 2131361857;
    public static final int action_menu_presenter = 2131361858;
    public static final int action_mode_bar = 2131361859;
    public static final int action_mode_bar_stub = 2131361860;
    public static final int action_mode_close_button = 2131361861;
    public static final int action_text = 2131361865;
    public static final int actions = 2131361866;
    public static final int activity_chooser_view_content = 2131361867;
    public static final int add = 2131361881;

    /**
     * The values set in declarations rise strictly in declaration order through the whole file,
     * which makes a duplicate or misplaced entry easy to spot.
     */
    public static final int alertTitle = 2131361887;
    public static final int async = 2131361898;
    public static final int blocking = 2131361918;
    public static final int bottom = 2131361920;
    public static final int buttonPanel = 2131361951;
    public static final int center = 2131361958;
    public static final int centerCrop = 2131361959;
    public static final int centerInside = 2131361960;
    public static final int checkbox = 2131361964;
    public static final int chronometer = 2131361968;
    public static final int content = 2131361977;
    public static final int contentPanel = 2131361978;

    // Cropping IDs
    public static final int cropImageView = 2131361981;
    /**
     * The six crop menu values are consecutive, 2131361982 through 2131361987, so inserting
     * another value between them would collide with an existing one.
     */
    public static final int crop_image_menu_crop = 2131361982;
    public static final int crop_image_menu_flip = 2131361983;
    public static final int crop_image_menu_flip_horizontally = 2131361984;
    public static final int crop_image_menu_flip_vertically = 2131361985;
    public static final int crop_image_menu_rotate_left = 2131361986;
    public static final int crop_image_menu_rotate_right = 2131361987;

    /**
     * custom and customPanel are one apart, 2131361990 and 2131361991, as are decor_content_parent
     * and default_activity_button further down.
     */
    public static final int custom = 2131361990;
    public static final int customPanel = 2131361991;
    public static final int decor_content_parent = 2131362002;
    public static final int default_activity_button = 2131362003;
    public static final int edit_query = 2131362020;
    public static final int end = 2131362024;

    /**
     * expand_activities_button and expanded_menu are adjacent values, 2131362051 and 2131362052,
     * so each must keep its own number when either is edited.
     */
    public static final int expand_activities_button = 2131362051;
    public static final int expanded_menu = 2131362052;
    public static final int fitCenter = 2131362060;
    public static final int forever = 2131362075;
    public static final int group_divider = 2131362104;
    public static final int home = 2131362111;
    public static final int icon = 2131362123;
    public static final int icon_group = 2131362124;
    public static final int image = 2131362128;

    /**
     * line1 and line3 differ by one, 2131362256 and 2131362257, despite the gap in their names.
     */
    public static final int info = 2131362172;
    public static final int italic = 2131362175;
    public static final int left = 2131362247;
    public static final int line1 = 2131362256;
    public static final int line3 = 2131362257;
    public static final int listMode = 2131362261;
    public static final int list_item = 2131362262;
    public static final int message = 2131362325;
    public static final int multiply = 2131362332;
    public static final int none = 2131362348;
    public static final int normal = 2131362349;
    public static final int notification_background = 2131362351;
    public static final int notification_main_column = 2131362352;
    public static final int notification_main_column_container = 2131362353;
    public static final int off = 2131362355;
    public static final int on = 2131362356;
    public static final int onTouch = 2131362359;
    public static final int oval = 2131362369;
    public static final int parentPanel = 2131362375;

    /**
     * progress_circular and progress_horizontal are adjacent, 2131362390 and 2131362391.
     */
    public static final int progress_circular = 2131362390;
    public static final int progress_horizontal = 2131362391;
    public static final int radio = 2131362395;
    public static final int rectangle = 2131362400;
    public static final int right = 2131362422;
    public static final int right_icon = 2131362425;
    public static final int right_side = 2131362426;
    public static final int screen = 2131362474;
    public static final int scrollIndicatorDown = 2131362476;
    public static final int scrollIndicatorUp = 2131362477;
    public static final int scrollView = 2131362478;
    public static final int search_badge = 2131362483;
    public static final int search_bar = 2131362484;
    public static final int search_button = 2131362485;
    public static final int search_close_btn = 2131362486;
    public static final int search_edit_frame = 2131362487;
    public static final int search_go_btn = 2131362488;
    public static final int search_mag_icon = 2131362489;
    public static final int search_plate = 2131362490;
    public static final int search_src_text = 2131362491;
    public static final int search_voice_btn = 2131362492;
    public static final int select_dialog_listview = 2131362498;
    public static final int shortcut = 2131362503;
    public static final int spacer = 2131362515;
    public static final int split_action_bar = 2131362516;
    /**
     * src_atop, src_in and src_over take three consecutive values, 2131362520 to 2131362522.
     */
    public static final int src_atop = 2131362520;
    public static final int src_in = 2131362521;
    public static final int src_over = 2131362522;
    public static final int start = 2131362524;
    public static final int submenuarrow = 2131362537;
    public static final int submit_area = 2131362538;
    public static final int tabMode = 2131362547;

    /**
     * The three tag values are consecutive, 2131362562 to 2131362564.
     */
    public static final int tag_transition_group = 2131362562;
    public static final int tag_unhandled_key_event_manager = 2131362563;
    public static final int tag_unhandled_key_listeners = 2131362564;

    /**
     * text and text2 are one apart, as are textSpacerNoButtons and textSpacerNoTitle.
     */
    public static final int text = 2131362570;
    public static final int text2 = 2131362571;
    public static final int textSpacerNoButtons = 2131362574;
    public static final int textSpacerNoTitle = 2131362575;
    public static final int time = 2131362590;
    public static final int title = 2131362591;
    public static final int titleDividerNoCustom = 2131362593;
    public static final int title_template = 2131362595;
    public static final int top = 2131362599;
    public static final int topPanel = 2131362600;
    public static final int uniform = 2131362692;
    public static final int up = 2131362694;
    /**
     * wrap_content holds the largest value in the class, 2131362716.
     */
    public static final int wrap_content = 2131362716;

    // Static block assigning the crop view IDs
    static {
        // The two crop values after this one are adjacent, 2131361798 and 2131361799, and all
        // three sit below action_bar's 2131361842, so they clash with no field initialised above.
        ImageView_image = 2131361802;
        CropOverlayView = 2131361798;
        CropProgressBar = 2131361799;
    }

}
