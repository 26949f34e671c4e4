/*
 * Gathers the eight GWT test cases into one GWTTestSuite named "Widgets". All of them take their
 * module name from GwtTestBase, so they share one compiled module. A new test case runs with the
 * others only once it is added to this list.
 */
package esac.archive.solo.cl.web.widgets.client;

import com.google.gwt.junit.tools.GWTTestSuite;

import esac.archive.solo.cl.web.widgets.client.date.DateBoxWithIconTest;
import esac.archive.solo.cl.web.widgets.client.date.ListBoxDatePickerTest;
import esac.archive.solo.cl.web.widgets.client.footer.FooterPanelTest;
import esac.archive.solo.cl.web.widgets.client.header.HeaderPanelTest;
import esac.archive.solo.cl.web.widgets.client.list.DropDownListTest;
import esac.archive.solo.cl.web.widgets.client.rss.RssBoxTest;
import esac.archive.solo.cl.web.widgets.client.searchfield.DropdownListTest;
import esac.archive.solo.cl.web.widgets.client.tab.CloseableTabLayoutPanelTest;

import junit.framework.Test;

/** Every GWTTestCase, known before the test module is compiled, so that it compiles once. */
public class WidgetsSuite {

    public static Test suite() {
        final GWTTestSuite suite = new GWTTestSuite("Widgets");
        suite.addTestSuite(HeaderPanelTest.class);
        suite.addTestSuite(FooterPanelTest.class);
        suite.addTestSuite(RssBoxTest.class);
        suite.addTestSuite(DropDownListTest.class);
        suite.addTestSuite(DropdownListTest.class);
        suite.addTestSuite(CloseableTabLayoutPanelTest.class);
        suite.addTestSuite(ListBoxDatePickerTest.class);
        suite.addTestSuite(DateBoxWithIconTest.class);
        return suite;
    }
}
