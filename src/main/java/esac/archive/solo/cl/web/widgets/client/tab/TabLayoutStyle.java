/*
 * Defines two levels of CSS class names for a scrolling tab panel, each bundling six class names:
 * content container, content, main panel, scrollbar, tab and tab strip. At class initialisation a
 * static map is filled that finds a level by its content-container class name.
 */
package esac.archive.solo.cl.web.widgets.client.tab;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum TabLayoutStyle {

    LEVEL0("solo-ScrollTabLayoutPanelContentContainer-level0", "solo-ScrollTabLayoutPanelContent-level0",
            "solo-ScrollTabLayoutPanel-level0", "solo-ScrollTabLayoutPanelBar-level0",
            "solo-ScrollTabLayoutPanelTab-level0", "solo-ScrollTabLayoutPanelTabs-level0"),

    LEVEL1("solo-ScrollTabLayoutPanelContentContainer-level1", "solo-ScrollTabLayoutPanelContent-level1",
            "solo-ScrollTabLayoutPanel-level1", "solo-ScrollTabLayoutPanelBar-level1",
            "solo-ScrollTabLayoutPanelTab-level1", "solo-ScrollTabLayoutPanelTabs-level1");

    private final String contentContainerStyle;
    private final String contentStyle;
    private final String mainStyle;
    private final String scrollbarStyle;
    private final String tabStyle;
    private final String tabsStyle;

    /**
     * Keys are unique because each level's class names differ by their level suffix; a repeated
     * key would overwrite the earlier level.
     */
    private static final Map<String, TabLayoutStyle> tabLayoutStyleMap = new HashMap<String, TabLayoutStyle>();

    static {
        // Runs after both constants are constructed, so each contentContainerStyle is already set
        // when it is read.
        for (TabLayoutStyle tabLayoutStyle : EnumSet.allOf(TabLayoutStyle.class)) {
            tabLayoutStyleMap.put(tabLayoutStyle.contentContainerStyle, tabLayoutStyle);
        }
    }

    /**
     * Arguments are positional, so the constant declarations must list the six names in this order
     * or a class lands in the wrong field.
     */
    private TabLayoutStyle(String inputContentContainerStyle, String inputContentStyle, String inputMainStyle,
            String inputScrollbarStyle, String inputTabStyle, String inputTabsStyle) {
        contentContainerStyle = inputContentContainerStyle;
        contentStyle = inputContentStyle;
        mainStyle = inputMainStyle;
        scrollbarStyle = inputScrollbarStyle;
        tabStyle = inputTabStyle;
        tabsStyle = inputTabsStyle;
    }

    public String getContentContainerStyle() {
        return contentContainerStyle;
    }

    public String getContentStyle() {
        return contentStyle;
    }

    public String getMainStyle() {
        return mainStyle;
    }

    public String getScrollbarStyle() {
        return scrollbarStyle;
    }

    public String getTabStyle() {
        return tabStyle;
    }

    public String getTabsStyle() {
        return tabsStyle;
    }

    /**
     * A name with no matching level yields null from get.
     */
    public static Map<String, TabLayoutStyle> getTablayoutstylemap() {
        return tabLayoutStyleMap;
    }

}
