/*
 * Checks that creating a HeaderPanel puts its top panel straight onto the RootLayoutPanel without
 * the test attaching it, and that the panel shows the title text.
 */
package esac.archive.solo.cl.web.widgets.client.header;

import com.google.gwt.user.client.ui.RootLayoutPanel;

import esac.archive.solo.cl.web.widgets.client.GwtTestBase;

public class HeaderPanelTest extends GwtTestBase {

    public void testTopPanelLandsOnRootLayoutPanel() {
        final HeaderPanel header = new HeaderPanel();
        // topHtmlPanel is reachable here because the test shares the header's package.
        assertSame(RootLayoutPanel.get(), header.topHtmlPanel.getParent());
        assertEquals("Archive Web Widgets", header.topHtmlPanel.getElement().getInnerText().trim());
    }
}
