/*
 * Tests CloseableTabLayoutPanel, whose tabs carry the LEVEL0 tab style, and the style names that
 * ScrollTabLayoutPanel applies for a level. gwtSetUp builds a 600 by 200 pixel panel with a 2 em
 * bar, attaches it and adds three labelled tabs. The close icon is found by the icon class name
 * taken from ScrollTabLayoutPanel's resources, and iconOnlyOn asserts that exactly one icon exists
 * and that it lies within the given tab. The tests follow the icon and the selection through adds,
 * clicks, closing and removeTab, and also check the level style names and the style map.
 */
package esac.archive.solo.cl.web.widgets.client.tab;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;

import esac.archive.solo.cl.web.widgets.client.GwtTestBase;

import java.util.List;

public class CloseableTabLayoutPanelTest extends GwtTestBase {

    private String icon;
    private CloseableTabLayoutPanel panel;
    private Label[] contents;

    @Override
    protected void gwtSetUp() {
        // The icon's class name is generated from the CSS resource, so it is read from the
        // resource rather than written as text.
        icon = ((ScrollTabLayoutPanel.Resources) GWT.create(ScrollTabLayoutPanel.Resources.class)).style().icon();
        contents = new Label[] {new Label("one"), new Label("two"), new Label("three")};
        panel = new CloseableTabLayoutPanel(2, Unit.EM);
        panel.setSize("600px", "200px");
        RootPanel.get().add(panel);
        panel.add(contents[0], "One");
        panel.add(contents[1], "Two");
        panel.add(contents[2], "Three");
    }

    private List<Element> tabs() {
        return find(panel.getElement(), "class", TabLayoutStyle.LEVEL0.getTabStyle());
    }

    /** Checks that the close icon shows on the given tab alone, and returns it. */
    private Element iconOnlyOn(int index) {
        final List<Element> icons = find(panel.getElement(), "class", icon);
        assertEquals(1, icons.size());
        assertTrue(tabs().get(index).isOrHasChild(icons.get(0)));
        return icons.get(0);
    }

    public void testAddedTabsAndCloseIcon() {
        assertEquals(3, panel.getWidgetCount());
        // After three adds the newest tab, index 2, is the selected one and carries the icon.
        assertEquals(2, panel.getSelectedTabIndex());
        assertSame(contents[1], panel.getWidget(1));
        // Clicking the icon closes tab 2 and detaches its content; the selection then goes to
        // index 0, not to the neighbouring tab 1.
        click(iconOnlyOn(2));
        assertEquals(2, panel.getWidgetCount());
        assertFalse(contents[2].isAttached());
        assertEquals(0, panel.getSelectedTabIndex());
        iconOnlyOn(0);
    }

    public void testSelectionAndRemoveTabMoveTheCloseIcon() {
        // Clicking a tab selects it, and the close icon moves to that tab.
        click(tabs().get(1));
        assertEquals(1, panel.getSelectedTabIndex());
        iconOnlyOn(1);
        // Removing selected tab 1 shifts "three" into index 1, and the selection and icon go to
        // index 0.
        panel.removeTab(1);
        assertEquals(2, panel.getWidgetCount());
        assertSame(contents[2], panel.getWidget(1));
        iconOnlyOn(0);
    }

    public void testLevelStyleNames() {
        // A plain ScrollTabLayoutPanel with the LEVEL1 styles and no logo.
        final ScrollTabLayoutPanel layout = new ScrollTabLayoutPanel(2, Unit.EM, TabLayoutStyle.LEVEL1, false);
        RootPanel.get().add(layout);
        layout.add(new Label("a"), "A");
        layout.add(new Label("b"), "B");
        final Element root = layout.getElement();
        final TabLayoutStyle level = TabLayoutStyle.LEVEL1;
        assertTrue(root.hasClassName(level.getMainStyle()));
        assertEquals(1, find(root, "class", level.getTabsStyle()).size());
        assertEquals(2, find(root, "class", level.getTabStyle()).size());
        // Only the selected tab carries the tab style with "-selected" appended.
        assertEquals(1, find(root, "class", level.getTabStyle() + "-selected").size());
        assertEquals(1, find(root, "class", level.getContentContainerStyle()).size());
        assertEquals(2, find(root, "class", level.getContentStyle()).size());
        assertEquals(1, find(root, "class", level.getScrollbarStyle()).size());
        // No tab keeps GWT's default tab class, because insert replaces each tab's primary style
        // name with the level's tab style.
        assertEquals(0, find(root, "class", "gwt-TabLayoutPanelTab").size());
    }

    public void testStyleMapFindsEachLevel() {
        for (TabLayoutStyle level : TabLayoutStyle.values()) {
            // Each level's content container style must map back to that same level constant.
            assertSame(level, TabLayoutStyle.getTablayoutstylemap().get(level.getContentContainerStyle()));
        }
    }
}
