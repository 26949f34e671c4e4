/*
 * Checks that a new FooterPanel shows the footer line as its text, ignoring white space around it.
 */
package esac.archive.solo.cl.web.widgets.client.footer;

import esac.archive.solo.cl.web.widgets.client.GwtTestBase;

public class FooterPanelTest extends GwtTestBase {

    public void testFooterShowsItsText() {
        assertEquals("Archive Web Widgets footer", new FooterPanel().getElement().getInnerText().trim());
    }
}
