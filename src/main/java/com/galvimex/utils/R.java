package com.galvimex.utils;

public final class R {
    public static final class attr {
        public static final int colorCenter = 2130772066;
        public static final int colorEnd = 2130772065;
        public static final int colorStart = 2130772064;
        public static final int defaultSrc = 2130772022;
        public static final int enableOnClickListener = 2130772062;
        public static final int fitFontEnabled = 2130772053;
        public static final int flipDrawable = 2130772057;
        public static final int flipDuration = 2130772058;
        public static final int flipInterpolator = 2130772059;
        public static final int flipRotations = 2130772060;
        public static final int frequencySeconds = 2130772030;
        public static final int gradientColors = 2130772096;
        public static final int gradientPositions = 2130772097;
        public static final int gradientVertical = 2130772098;
        public static final int isAnimated = 2130772055;
        public static final int isFlipped = 2130772056;
        public static final int layoutManager = 2130772113;
        public static final int loaderLayout = 2130772024;
        public static final int reverseLayout = 2130772115;
        public static final int reverseRotation = 2130772061;
        public static final int spanCount = 2130772114;
        public static final int stackFromEnd = 2130772116;
        public static final int url = 2130772023;
        public static final int utils_color = 2130772290;
        public static final int utils_color_filter = 2130772052;
        public static final int utils_max_lines = 2130772054;
        public static final int utils_ratio_width_height = 2130772063;
        public static final int utils_rotated = 2130772297;
        public static final int utils_spacing = 2130772093;
        public static final int utils_state_checked = 2130772031;
        public static final int utils_state_even = 2130772032;
        public static final int utils_top_menu_state_selected = 2130772289;
    }

    public static final class string {
        public static final int app_name = 2131165428;
        public static final int drawer_close = 2131167053;
        public static final int drawer_open = 2131167054;
        public static final int menu_refresh = 2131167159;
        public static final int menu_share = 2131165923;
        public static final int no_email_clients = 2131167167;
        public static final int ok = 2131166755;
        public static final int progress_loading = 2131166756;
        public static final int progress_no_results = 2131166061;
        public static final int share_this_page = 2131166180;
        public static final int timeagohelper_day = 2131166530;
        public static final int timeagohelper_days = 2131166531;
        public static final int timeagohelper_hour = 2131166532;
        public static final int timeagohelper_hours = 2131166533;
        public static final int timeagohelper_minute = 2131166534;
        public static final int timeagohelper_minutes = 2131166535;
        public static final int timeagohelper_month = 2131166536;
        public static final int timeagohelper_months = 2131166537;
        public static final int timeagohelper_prefix_order = 2131166538;
        public static final int timeagohelper_seconds = 2131166539;
        public static final int timeagohelper_suffixAgo = 2131166540;
        public static final int timeagohelper_year = 2131166541;
        public static final int timeagohelper_years = 2131166542;
        public static final int user_agent_app_name = 2131167212;
        public static final int utils_loader_message = 2131167213;
        public static final int utils_no_results = 2131166590;
    }

    public static final class id {
        public static final int asyncimageprogress = 2131689710;
        public static final int asyncimageview = 2131689711;
        public static final int asyncimageview_switcher = 2131689709;
        public static final int item_touch_helper_previous_elevation = 2131689494;
        public static final int list = 2131689496;
        public static final int loader_progress = 2131689806;
        public static final int loader_text = 2131690134;
        public static final int menu_progress = 2131690430;
        public static final int menu_refresh = 2131690429;
        public static final int menu_share = 2131690431;
        public static final int none = 2131689626;
        public static final int textNoResults = 2131690338;
        public static final int viewSwitcher = 2131689805;
        public static final int utils_sticky_view = 2131689613;
        public static final int x = 2131689631;
        public static final int y = 2131689632;
        public static final int z = 2131689633;
    }

    public static final class styleable {
        /**
         * Attributes that can be used with a AsyncImageView. These include the
         * following:
         * <p/>
         * <p>This symbol is the offset where the {@link R.attr#defaultSrc}
         * attribute's value can be found in the {@link #AsyncImageView} array.
         *
         * @see #AsyncImageView_defaultSrc
         */
        public static final int AsyncImageView_defaultSrc = 0;
        /**
         * <p>This symbol is the offset where the {@link R.attr#url}
         * attribute's value can be found in the {@link #AsyncImageView} array.
         *
         * @see #AsyncImageView_url
         */
        public static final int AsyncImageView_url = 1;
        /**
         * <p>This symbol is the offset where the {@link R.attr#loaderLayout}
         * attribute's value can be found in the {@link #AsyncImageViewWithLoader} array.
         *
         * @see #AsyncImageViewWithLoader_loaderLayout
         */
        public static final int AsyncImageViewWithLoader_loaderLayout = 0;
        /**
         * Attributes that can be used with a CarouselViewPager. These include
         * the following:
         * <p/>
         * <p>This symbol is the offset where the {@link R.attr#frequencySeconds}
         * attribute's value can be found in the {@link #CarouselViewPager}
         * array.
         *
         * @see #CarouselViewPager_frequencySeconds
         */
        public static final int CarouselViewPager_frequencySeconds = 0;
        /**
         * Attributes that can be used with a CheckableRelativeLayout. These
         * include the following:
         * <p/>
         * <p>This symbol is the offset where the {@link R.attr#utils_state_checked}
         * attribute's value can be found in the {@link #CheckableRelativeLayout}
         * array.
         *
         * @see #CheckableRelativeLayout_utils_state_checked
         */
        public static final int CheckableRelativeLayout_utils_state_checked = 0;
        /**
         * <p>This symbol is the offset where the {@link R.attr#utils_state_even}
         * attribute's value can be found in the {@link #CheckableRelativeLayout}
         * array.
         *
         * @see #CheckableRelativeLayout_utils_state_even
         */
        public static final int CheckableRelativeLayout_utils_state_even = 1;
        /**
         * Attributes that can be used with a FilterImageView. These include the
         * following:
         * <p/>
         * <p>This symbol is the offset where the {@link R.attr#utils_color_filter}
         * attribute's value can be found in the {@link #FilterImageView} array.
         *
         * @see #FilterImageView_utils_color_filter
         */
        public static final int FilterImageView_utils_color_filter = 0;
        /**
         * Attributes that can be used with a FitFontSizeTextView. These include
         * the following:
         * <p/>
         * <p>This symbol is the offset where the {@link R.attr#fitFontEnabled}
         * attribute's value can be found in the {@link #FitFontSizeTextView}
         * array.
         *
         * @see #FitFontSizeTextView_fitFontEnabled
         */
        public static final int FitFontSizeTextView_fitFontEnabled = 0;
        /**
         * Attributes that can be used with a FitMultiLineTextView. These
         * include the following:
         * <p/>
         * <p>This symbol is the offset where the {@link R.attr#utils_max_lines}
         * attribute's value can be found in the {@link #FitMultiLineTextView}
         * array.
         *
         * @see #FitMultiLineTextView_utils_max_lines
         */
        public static final int FitMultiLineTextView_utils_max_lines = 0;
        /**
         * Attributes that can be used with a FlipImageView. These include the
         * following:
         * <p/>
         * <p>This symbol is the offset where the {@link R.attr#isAnimated}
         * attribute's value can be found in the {@link #FlipImageView} array.
         *
         * @see #FlipImageView_isAnimated
         */
        public static final int FlipImageView_isAnimated = 0;
        /**
         * <p>This symbol is the offset where the {@link R.attr#isFlipped}
         * attribute's value can be found in the {@link #FlipImageView} array.
         *
         * @see #FlipImageView_isFlipped
         */
        public static final int FlipImageView_isFlipped = 1;
        /**
         * <p>This symbol is the offset where the {@link R.attr#flipDrawable}
         * attribute's value can be found in the {@link #FlipImageView} array.
         *
         * @see #FlipImageView_flipDrawable
         */
        public static final int FlipImageView_flipDrawable = 2;
        /**
         * <p>This symbol is the offset where the {@link R.attr#flipDuration}
         * attribute's value can be found in the {@link #FlipImageView} array.
         *
         * @see #FlipImageView_flipDuration
         */
        public static final int FlipImageView_flipDuration = 3;
        /**
         * <p>This symbol is the offset where the {@link R.attr#flipInterpolator}
         * attribute's value can be found in the {@link #FlipImageView} array.
         *
         * @see #FlipImageView_flipInterpolator
         */
        public static final int FlipImageView_flipInterpolator = 4;
        /**
         * <p>This symbol is the offset where the {@link R.attr#flipRotations}
         * attribute's value can be found in the {@link #FlipImageView} array.
         *
         * @see #FlipImageView_flipRotations
         */
        public static final int FlipImageView_flipRotations = 5;
        /**
         * <p>This symbol is the offset where the {@link R.attr#reverseRotation}
         * attribute's value can be found in the {@link #FlipImageView} array.
         *
         * @see #FlipImageView_reverseRotation
         */
        public static final int FlipImageView_reverseRotation = 6;
        /**
         * <p>This symbol is the offset where the {@link R.attr#enableOnClickListener}
         * attribute's value can be found in the {@link #FlipImageView} array.
         *
         * @see #FlipImageView_enableOnClickListener
         */
        public static final int FlipImageView_enableOnClickListener = 7;
        /**
         * Attributes that can be used with a FullWidthImageView. These include
         * the following:
         * <p/>
         * <p>This symbol is the offset where the {@link R.attr#utils_ratio_width_height}
         * attribute's value can be found in the {@link #FullWidthImageView}
         * array.
         *
         * @see #FullWidthImageView_utils_ratio_width_height
         */
        public static final int FullWidthImageView_utils_ratio_width_height = 0;
        /**
         * Attributes that can be used with a GradientTextView. These include
         * the following:
         * <p/>
         * <p>This symbol is the offset where the {@link R.attr#colorStart}
         * attribute's value can be found in the {@link #GradientTextView}
         * array.
         *
         * @see #GradientTextView_colorStart
         */
        public static final int GradientTextView_colorStart = 0;
        /**
         * <p>This symbol is the offset where the {@link R.attr#colorEnd}
         * attribute's value can be found in the {@link #GradientTextView}
         * array.
         *
         * @see #GradientTextView_colorEnd
         */
        public static final int GradientTextView_colorEnd = 1;
        /**
         * <p>This symbol is the offset where the {@link R.attr#colorCenter}
         * attribute's value can be found in the {@link #GradientTextView}
         * array.
         *
         * @see #GradientTextView_colorCenter
         */
        public static final int GradientTextView_colorCenter = 2;
        /**
         * Attributes that can be used with a LetterSpacingTextView. These
         * include the following:
         * <p/>
         * <p>This symbol is the offset where the {@link R.attr#utils_spacing}
         * attribute's value can be found in the {@link #LetterSpacingTextView}
         * array.
         *
         * @see #LetterSpacingTextView_utils_spacing
         */
        public static final int LetterSpacingTextView_utils_spacing = 0;
        /**
         * Attributes that can be used with a LinearGradientView. These include
         * the following:
         * <p/>
         * <p>This symbol is the offset where the {@link R.attr#gradientColors}
         * attribute's value can be found in the {@link #LinearGradientView}
         * array.
         *
         * @see #LinearGradientView_gradientColors
         */
        public static final int LinearGradientView_gradientColors = 0;
        /**
         * <p>This symbol is the offset where the {@link R.attr#gradientPositions}
         * attribute's value can be found in the {@link #LinearGradientView}
         * array.
         *
         * @see #LinearGradientView_gradientPositions
         */
        public static final int LinearGradientView_gradientPositions = 1;
        /**
         * <p>This symbol is the offset where the {@link R.attr#gradientVertical}
         * attribute's value can be found in the {@link #LinearGradientView}
         * array.
         *
         * @see #LinearGradientView_gradientVertical
         */
        public static final int LinearGradientView_gradientVertical = 2;
        /**
         * Attributes that can be used with a RecyclerView. These include the
         * following:
         * <p/>
         * <p>This symbol is the offset where the {@link android.R.attr#orientation}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @see #RecyclerView_android_orientation
         */
        public static final int RecyclerView_android_orientation = 0;
        /**
         * <p>This symbol is the offset where the {@link R.attr#layoutManager}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @see #RecyclerView_layoutManager
         */
        public static final int RecyclerView_layoutManager = 1;
        /**
         * <p>This symbol is the offset where the {@link R.attr#spanCount}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @see #RecyclerView_spanCount
         */
        public static final int RecyclerView_spanCount = 2;
        /**
         * <p>This symbol is the offset where the {@link R.attr#reverseLayout}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @see #RecyclerView_reverseLayout
         */
        public static final int RecyclerView_reverseLayout = 3;
        /**
         * <p>This symbol is the offset where the {@link R.attr#stackFromEnd}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @see #RecyclerView_stackFromEnd
         */
        public static final int RecyclerView_stackFromEnd = 4;
        /**
         * Attributes that can be used with a TopScrollingMenu. These include
         * the following:
         * <p/>
         * <p>This symbol is the offset where the {@link R.attr#utils_top_menu_state_selected}
         * attribute's value can be found in the {@link #TopScrollingMenu}
         * array.
         *
         * @see #TopScrollingMenu_utils_top_menu_state_selected
         */
        public static final int TopScrollingMenu_utils_top_menu_state_selected = 0;
        /**
         * Attributes that can be used with a TriangleView. These include the
         * following:
         * <p/>
         * <p>This symbol is the offset where the {@link R.attr#utils_color}
         * attribute's value can be found in the {@link #TriangleView} array.
         *
         * @see #TriangleView_utils_color
         */
        public static final int TriangleView_utils_color = 0;
        /**
         * Attributes that can be used with a VerticalTextView. These include
         * the following:
         * <p/>
         * <p>This symbol is the offset where the {@link R.attr#utils_rotated}
         * attribute's value can be found in the {@link #VerticalTextView}
         * array.
         *
         * @see #VerticalTextView_utils_rotated
         */
        public static final int VerticalTextView_utils_rotated = 0;
        /**
         * Attributes that can be used with a AsyncImageView. These include the
         * following:
         * <p/>
         * <p>This array contains both {@link #AsyncImageView_defaultSrc} and {@link #AsyncImageView_url}.
         * <p>
         * Includes the following attributes:
         * <p/>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #AsyncImageView_defaultSrc}</td>
         * <td/>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #AsyncImageView_url}</td>
         * <td/>
         * </tr>
         * </table>
         *
         * @see #AsyncImageView_defaultSrc
         * @see #AsyncImageView_url
         */
        public static final int[] AsyncImageView = {R.attr.defaultSrc, R.attr.url};
        /**
         * Attributes that can be used with a AsyncImageViewWithLoader. These
         * include the following:
         * <p/>
         * <p>This array contains {@link #AsyncImageViewWithLoader_loaderLayout}.
         * <p>
         * Includes the following attributes:
         * <p/>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #AsyncImageViewWithLoader_loaderLayout}</td>
         * <td/>
         * </tr>
         * </table>
         *
         * @see #AsyncImageViewWithLoader_loaderLayout
         */
        public static final int[] AsyncImageViewWithLoader = {R.attr.loaderLayout};
        /**
         * Attributes that can be used with a CarouselViewPager. These include
         * the following:
         * <p/>
         * <p>This array contains {@link #CarouselViewPager_frequencySeconds}.
         * <p>
         * Includes the following attributes:
         * <p/>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #CarouselViewPager_frequencySeconds}</td>
         * <td/>
         * </tr>
         * </table>
         *
         * @see #CarouselViewPager_frequencySeconds
         */
        public static final int[] CarouselViewPager = {R.attr.frequencySeconds};
        /**
         * Attributes that can be used with a CheckableRelativeLayout. These
         * include the following:
         * <p/>
         * <p>This array contains both {@link #CheckableRelativeLayout_utils_state_checked}
         * and {@link #CheckableRelativeLayout_utils_state_even}.
         * <p>
         * Includes the following attributes:
         * <p/>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #CheckableRelativeLayout_utils_state_checked}</td>
         * <td/>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #CheckableRelativeLayout_utils_state_even}</td>
         * <td/>
         * </tr>
         * </table>
         *
         * @see #CheckableRelativeLayout_utils_state_checked
         * @see #CheckableRelativeLayout_utils_state_even
         */
        public static final int[] CheckableRelativeLayout = {R.attr.utils_state_checked, R.attr.utils_state_even};
        /**
         * Attributes that can be used with a FilterImageView. These include the
         * following:
         * <p/>
         * <p>This array contains {@link #FilterImageView_utils_color_filter}.
         * <p>
         * Includes the following attributes:
         * <p/>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #FilterImageView_utils_color_filter}</td>
         * <td/>
         * </tr>
         * </table>
         *
         * @see #FilterImageView_utils_color_filter
         */
        public static final int[] FilterImageView = {R.attr.utils_color_filter};
        /**
         * Attributes that can be used with a FitFontSizeTextView. These
         * include the following:
         * <p/>
         * <p>This array contains {@link #FitFontSizeTextView_fitFontEnabled}.
         * <p>
         * Includes the following attributes:
         * <p/>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #FitFontSizeTextView_fitFontEnabled}</td>
         * <td/>
         * </tr>
         * </table>
         *
         * @see #FitFontSizeTextView_fitFontEnabled
         */
        public static final int[] FitFontSizeTextView = {R.attr.fitFontEnabled};
        /**
         * Attributes that can be used with a FitMultiLineTextView. These
         * include the following:
         * <p/>
         * <p>This array contains {@link #FitMultiLineTextView_utils_max_lines}.
         * <p>
         * Includes the following attributes:
         * <p/>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #FitMultiLineTextView_utils_max_lines}</td>
         * <td/>
         * </tr>
         * </table>
         *
         * @see #FitMultiLineTextView_utils_max_lines
         */
        public static final int[] FitMultiLineTextView = {R.attr.utils_max_lines};
        /**
         * Attributes that can be used with a FlipImageView. These include the
         * following:
         * <p/>
         * <p>This array contains {@link #FlipImageView_isAnimated},
         * {@link #FlipImageView_isFlipped}, {@link #FlipImageView_flipDrawable},
         * {@link #FlipImageView_flipDuration}, {@link #FlipImageView_flipInterpolator},
         * {@link #FlipImageView_flipRotations},
         * {@link #FlipImageView_reverseRotation}, and {@link #FlipImageView_enableOnClickListener}.
         * <p>
         * Includes the following attributes:
         * <p/>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #FlipImageView_isAnimated}</td>
         * <td/>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #FlipImageView_isFlipped}</td>
         * <td/>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #FlipImageView_flipDrawable}</td>
         * <td/>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #FlipImageView_flipDuration}</td>
         * <td/>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #FlipImageView_flipInterpolator}</td>
         * <td/>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #FlipImageView_flipRotations}</td>
         * <td/>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #FlipImageView_reverseRotation}</td>
         * <td/>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #FlipImageView_enableOnClickListener}</td>
         * <td/>
         * </tr>
         * </table>
         *
         * @see #FlipImageView_isAnimated
         * @see #FlipImageView_isFlipped
         * @see #FlipImageView_flipDrawable
         * @see #FlipImageView_flipDuration
         * @see #FlipImageView_flipInterpolator
         * @see #FlipImageView_flipRotations
         * @see #FlipImageView_reverseRotation
         * @see #FlipImageView_enableOnClickListener
         */
        public static final int[] FlipImageView = {R.attr.isAnimated, R.attr.isFlipped, R.attr.flipDrawable, R.attr.flipDuration, R.attr.flipInterpolator, R.attr.flipRotations, R.attr.reverseRotation, R.attr.enableOnClickListener};
        /**
         * Attributes that can be used with a FullWidthImageView. These include
         * the following:
         * <p/>
         * <p>This array contains {@link #FullWidthImageView_utils_ratio_width_height}.
         * <p>
         * Includes the following attributes:
         * <p/>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #FullWidthImageView_utils_ratio_width_height}</td>
         * <td/>
         * </tr>
         * </table>
         *
         * @see #FullWidthImageView_utils_ratio_width_height
         */
        public static final int[] FullWidthImageView = {R.attr.utils_ratio_width_height};
        /**
         * Attributes that can be used with a GradientTextView. These include
         * the following:
         * <p/>
         * <p>This array contains {@link #GradientTextView_colorStart}, {@link #GradientTextView_colorEnd},
         * and {@link #GradientTextView_colorCenter}.
         * <p>
         * Includes the following attributes:
         * <p/>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #GradientTextView_colorStart}</td>
         * <td/>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #GradientTextView_colorEnd}</td>
         * <td/>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #GradientTextView_colorCenter}</td>
         * <td/>
         * </tr>
         * </table>
         *
         * @see #GradientTextView_colorStart
         * @see #GradientTextView_colorEnd
         * @see #GradientTextView_colorCenter
         */
        public static final int[] GradientTextView = {R.attr.colorStart, R.attr.colorEnd, R.attr.colorCenter};
        /**
         * Attributes that can be used with a LetterSpacingTextView. These
         * include the following:
         * <p/>
         * <p>This array contains {@link #LetterSpacingTextView_utils_spacing}.
         * <p>
         * Includes the following attributes:
         * <p/>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #LetterSpacingTextView_utils_spacing}</td>
         * <td/>
         * </tr>
         * </table>
         *
         * @see #LetterSpacingTextView_utils_spacing
         */
        public static final int[] LetterSpacingTextView = {R.attr.utils_spacing};
        /**
         * Attributes that can be used with a LinearGradientView. These include
         * the following:
         * <p/>
         * <p>This array contains {@link #LinearGradientView_gradientColors},
         * {@link #LinearGradientView_gradientPositions}, and {@link #LinearGradientView_gradientVertical}.
         * <p>
         * Includes the following attributes:
         * <p/>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #LinearGradientView_gradientColors}</td>
         * <td/>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #LinearGradientView_gradientPositions}</td>
         * <td/>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #LinearGradientView_gradientVertical}</td>
         * <td/>
         * </tr>
         * </table>
         *
         * @see #LinearGradientView_gradientColors
         * @see #LinearGradientView_gradientPositions
         * @see #LinearGradientView_gradientVertical
         */
        public static final int[] LinearGradientView = {R.attr.gradientColors, R.attr.gradientPositions, R.attr.gradientVertical};
        /**
         * Attributes that can be used with a RecyclerView. These include the
         * following:
         * <p/>
         * <p>This array contains {@link #RecyclerView_android_orientation},
         * {@link #RecyclerView_layoutManager}, {@link #RecyclerView_spanCount},
         * {@link #RecyclerView_reverseLayout}, and {@link #RecyclerView_stackFromEnd}.
         * <p>
         * Includes the following attributes:
         * <p/>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #RecyclerView_android_orientation}</td>
         * <td/>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #RecyclerView_layoutManager}</td>
         * <td/>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #RecyclerView_reverseLayout}</td>
         * <td/>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #RecyclerView_spanCount}</td>
         * <td/>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #RecyclerView_stackFromEnd}</td>
         * <td/>
         * </tr>
         * </table>
         *
         * @see #RecyclerView_android_orientation
         * @see #RecyclerView_layoutManager
         * @see #RecyclerView_reverseLayout
         * @see #RecyclerView_spanCount
         * @see #RecyclerView_stackFromEnd
         */
        public static final int[] RecyclerView = {android.R.attr.orientation, R.attr.layoutManager, R.attr.spanCount, R.attr.reverseLayout, R.attr.stackFromEnd};
        /**
         * Attributes that can be used with a TopScrollingMenu. These include
         * the following:
         * <p/>
         * <p>This array contains {@link #TopScrollingMenu_utils_top_menu_state_selected}.
         * <p>
         * Includes the following attributes:
         * <p/>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #TopScrollingMenu_utils_top_menu_state_selected}</td>
         * <td/>
         * </tr>
         * </table>
         *
         * @see #TopScrollingMenu_utils_top_menu_state_selected
         */
        public static final int[] TopScrollingMenu = {R.attr.utils_top_menu_state_selected};
        /**
         * Attributes that can be used with a TriangleView. These include the
         * following:
         * <p/>
         * <p>This array contains {@link #TriangleView_utils_color}.
         * <p>
         * Includes the following attributes:
         * <p/>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #TriangleView_utils_color}</td>
         * <td/>
         * </tr>
         * </table>
         *
         * @see #TriangleView_utils_color
         */
        public static final int[] TriangleView = {R.attr.utils_color};
        /**
         * Attributes that can be used with a VerticalTextView. These include
         * the following:
         * <p/>
         * <p>This array contains {@link #VerticalTextView_utils_rotated}.
         * <p>
         * Includes the following attributes:
         * <p/>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr>
         * <th>Attribute</th>
         * <th>Description</th>
         * </tr>
         * <p/>
         * <tr>
         * <td>{@link #VerticalTextView_utils_rotated}</td>
         * <td/>
         * </tr>
         * </table>
         *
         * @see #VerticalTextView_utils_rotated
         */
        public static final int[] VerticalTextView = {R.attr.utils_rotated};
    }

    public static final class style {
        public static final int AppTheme = 2131361917;

    }

    public static final class layout {
        public static final int asyncimageviewwithloader = 2130903068;
        public static final int layout_loader = 2130903398;
        public static final int list_item_loader = 2130903432;
        public static final int list_item_no_results = 2130903435;
        public static final int utils_top_menu_item = 2130903484;
        public static final int view_switcher = 2130903495;
    }

    public static final class menu {
        public static final int refresh_item = 2131755017;
        public static final int share_item = 2131755019;

    }

    public static final class integer {
        public static final int datadroid_connect_timeout = 2131492883;
        public static final int datadroid_read_timeout = 2131492884;
        public static final int default_fiv_duration = 2131492886;
        public static final int default_fiv_rotations = 2131492887;

    }

    public static final class drawable {
        public static final int drawer_shadow = 2130837921;
        public static final int ic_drawer = 2130838045;
        public static final int ic_menu_refresh = 2130838106;
        public static final int top_menu_item_text = 2130838372;
    }

    public static final class dimen {
        public static final int expander_handle_size = 2131296442;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296452;
        public static final int paint_stroke_width = 2131296819;
    }

    public static final class anim {
        public static final int slide_in_right = 2130968592;
        public static final int slide_out_left = 2130968595;
    }

    public static final class bool {
        public static final int datadroid_enable_logs = 2131427339;
        public static final int default_fiv_enableOnClickListener = 2131427342;
        public static final int default_fiv_isAnimated = 2131427343;
        public static final int default_fiv_isFlipped = 2131427344;
        public static final int default_fiv_isRotationReversed = 2131427345;

    }
}
