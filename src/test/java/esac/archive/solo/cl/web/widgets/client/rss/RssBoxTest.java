/*
 * Runs RssBoxPresenter against a view attached to the page. The work is asynchronous, so
 * delayTestFinish keeps each test open for up to 10 seconds while a Timer checks the page. The
 * first test loads feed.json from the module base URL and polls every 100 ms until links appear,
 * then checks three entries. The second test loads missing.json and, after a fixed wait, expects
 * the view to stay empty.
 */
package esac.archive.solo.cl.web.widgets.client.rss;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.RootPanel;

import esac.archive.solo.cl.web.widgets.client.GwtTestBase;

public class RssBoxTest extends GwtTestBase {

    private RssBoxView view;

    @Override
    protected void gwtSetUp() {
        view = new RssBoxView(60000);
        RootPanel.get().add(view);
    }

    public void testFeedEntriesAreShown() {
        new RssBoxPresenter(view).execute(GWT.getModuleBaseURL() + "feed.json");
        delayTestFinish(10000);
        new Timer() {
            @Override
            public void run() {
                final NodeList<Element> titles = view.getElement().getElementsByTagName("a");
                if (titles.getLength() == 0) {
                    // The same timer is scheduled again until links show up; if none show within
                    // the 10 second limit, the test fails.
                    schedule(100);
                    return;
                }
                assertEquals(3, titles.getLength());
                assertEquals("First entry", titles.getItem(0).getInnerText());
                assertEquals("http://localhost/first", titles.getItem(0).getAttribute("href"));
                final String longTitle = titles.getItem(1).getInnerText();
                // The whole shown title is 105 characters and ends with the five characters
                // "(...)", so 100 characters of the title come before them.
                assertEquals(105, longTitle.length());
                assertTrue(longTitle.endsWith("(...)"));
                // A link that is not a web address does not reach the page.
                assertEquals("#", titles.getItem(2).getAttribute("href"));
                final String text = view.getElement().getInnerText();
                assertTrue(text, text.contains("First description"));
                // The published date shows as day-month.
                assertTrue(text, text.contains("01-12 localhost"));
                assertTrue(text, text.contains("15-11 localhost"));
                finishTest();
            }
        }.schedule(100);
    }

    public void testMissingFeedLeavesViewEmpty() {
        new RssBoxPresenter(view).execute(GWT.getModuleBaseURL() + "missing.json");
        delayTestFinish(10000);
        new Timer() {
            @Override
            public void run() {
                // An empty view cannot be polled for, so the test waits a fixed 2 seconds before
                // checking.
                assertEquals("", view.getElement().getInnerHTML());
                finishTest();
            }
        }.schedule(2000);
    }
}
