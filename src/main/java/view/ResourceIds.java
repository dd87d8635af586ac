/*
 * Mirrors R.id entries as public static final ints, so other code can refer to these view and tag
 * ids through one class in this package. Each field takes the R.id entry of the same name; no
 * field computes, combines or checks a value. The class is abstract and declares no abstract
 * members, so it cannot be instantiated directly and its members are reached statically. If the
 * R.id fields are compile-time constants, javac inlines their values into callers; otherwise each
 * value is read when ResourceIds is initialized.
 */
package view;

import com.alleren.release.R;

/**
 * Contains view id constants from the `R` class.
 */
public abstract class ResourceIds {

    /**
     * Like every constant below, this one is only as valid as the R.id entry it names. Deleting or
     * renaming that resource makes this line fail to compile rather than leave a stale value.
     */
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    /**
     * Fields are not sorted by name, and their order carries no meaning. Each value depends solely
     * on its R.id source, so moving a line changes nothing.
     */
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static final int add = R.id.add;
    public static final int alertTitle = R.id.alertTitle;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int checkbox = R.id.checkbox;
    public static final int chronometer = R.id.chronometer;
    public static final int contentPanel = R.id.contentPanel;
    public static final int content = R.id.content;
    public static final int customPanel = R.id.customPanel;
    public static final int custom = R.id.custom;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int dialog_button = R.id.dialog_button;
    public static final int edit_query = R.id.edit_query;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    /**
     * Each int here is an ordinary resource id. Nothing in this class records whether an id names
     * a view in a layout or serves some other purpose, so callers must know which use applies.
     */
    public static final int fragment_container_view_tag = R.id.fragment_container_view_tag;
    public static final int group_divider = R.id.group_divider;
    public static final int ghost_view_holder = R.id.ghost_view_holder;
    public static final int ghost_view = R.id.ghost_view;
    /**
     * This value comes from the imported R class, not from the framework's android.R, so it need
     * not equal android.R.id.home.
     */
    public static final int home = R.id.home;
    public static final int icon = R.id.icon;
    public static final int icon_group = R.id.icon_group;
    public static final int info = R.id.info;
    public static final int image = R.id.image;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int message = R.id.message;
    public static final int multiply = R.id.multiply;
    /**
     * A field named none still holds an ordinary resource id rather than a null marker, so code
     * that tests for absence must not compare against it.
     */
    public static final int none = R.id.none;
    public static final int parent_matrix = R.id.parent_matrix;
    public static final int parentPanel = R.id.parentPanel;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int radio = R.id.radio;
    public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;
    public static final int save_overlay_view = R.id.save_overlay_view;
    public static final int screen = R.id.screen;
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static final int scrollView = R.id.scrollView;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int shortcut = R.id.shortcut;
    public static final int spacer = R.id.spacer;
    public static final int split_action_bar = R.id.split_action_bar;
    /**
     * These three are resource ids despite their names, and they are not values of any mode enum.
     * Passing them where a mode is expected would compile but mean something unrelated.
     */
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int submit_area = R.id.submit_area;
    /**
     * The tag_ ids are plain ints like the rest. Renaming a field here does not rename the
     * resource, so the field name and its R.id name must be kept equal by hand.
     */
    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int time = R.id.time;
    public static final int title_template = R.id.title_template;
    public static final int topPanel = R.id.topPanel;
    /**
     * These are five transition-prefixed ids, each read straight from R.id, and no ordering
     * between their values is implied.
     */
    public static final int transition_current_scene = R.id.transition_current_scene;
    public static final int transition_layout_save = R.id.transition_layout_save;
    public static final int transition_position = R.id.transition_position;
    public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
    public static final int transition_transform = R.id.transition_transform;
    /**
     * wrap_content here is an R.id value, unrelated to ViewGroup.LayoutParams.WRAP_CONTENT, whose
     * value is negative. Mixing the two compiles silently because both are ints.
     */
    public static final int uniform = R.id.uniform;
    public static final int wrap_content = R.id.wrap_content;
    /**
     * left through top reuse common direction names, but they are resource ids, not Gravity flags,
     * and must not be OR-ed into gravity values.
     */
    public static final int left = R.id.left;
    public static final int right = R.id.right;
    public static final int title = R.id.title;
    public static final int start = R.id.start;
    public static final int end = R.id.end;
    public static final int bottom = R.id.bottom;
    public static final int top = R.id.top;
    /**
     * Long initializers wrap onto a second line, but the value is still the R.id entry of the same
     * name.
     */
    public static final int visible_removing_fragment_view_tag =
            R.id.visible_removing_fragment_view_tag;
    public static final int special_effects_controller_view_tag =
            R.id.special_effects_controller_view_tag;
    /**
     * There are ten search_ ids, each copied from the matching R.id field. Adding another requires
     * the resource to exist first, or this class stops compiling.
     */
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
    /**
     * These are thirty-two numbered ids with suffixes 0 through 31. Nothing here makes their
     * values consecutive, so accessibility_custom_action_5 must be named directly, not computed as
     * accessibility_custom_action_0 + 5.
     */
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
    /**
     * This id stands apart from the numbered series above; it is not index 32.
     */
    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
    /**
     * The action_ ids are independent ints; none is derived from or offset against another.
     */
    public static final int action_container = R.id.action_container;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_text = R.id.action_text;
    public static final int actions = R.id.actions;
    /**
     * Despite names that read like modes, these three are resource ids and carry no behavior of
     * their own.
     */
    public static final int async = R.id.async;
    public static final int blocking = R.id.blocking;
    public static final int forever = R.id.forever;
    /**
     * listMode and tabMode are separate ids, not members of one enumeration.
     */
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int normal = R.id.normal;
    /**
     * These three notification_ ids are from R.id and sit together only because of their names.
     */
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int tabMode = R.id.tabMode;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int text_controller_rendering = R.id.text_controller_rendering;
    public static final int up = R.id.up;
    /**
     * The view_ and workflow_ ids are ints like the rest, and this class holds no mapping from an
     * id to any object stored under it.
     */
    public static final int view_attached_coroutine_scope = R.id.view_attached_coroutine_scope;
    public static final int view_back_handler = R.id.view_back_handler;
    public static final int view_text_changed_listener = R.id.view_text_changed_listener;
    public static final int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;
    public static final int view_tree_saved_state_registry_owner = R.id.view_tree_saved_state_registry_owner;
    public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
    public static final int workflow_layout = R.id.workflow_layout;
    public static final int workflow_ui_view_state = R.id.workflow_ui_view_state;
    /**
     * italic is a resource id, not a Typeface style constant such as Typeface.ITALIC.
     */
    public static final int italic = R.id.italic;
}
