/*
 * Builds a demo page on the root layout panel: a header strip at the top, then a dock layout with
 * a footer and a tab panel along the bottom and a scrolling column of titled rows. The rows hold
 * an RSS box, two kinds of drop-down list and a date box. The header has to be built first,
 * because the code takes whatever widget was added to the root last as the header and sizes it to
 * the top 3 em. The body is then placed from 3 em down to the bottom so that the two never
 * overlap.
 */
package esac.archive.solo.cl.web.widgets.example.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.user.datepicker.client.DateBox;

import esac.archive.solo.cl.web.widgets.client.date.DateBoxWithIcon;
import esac.archive.solo.cl.web.widgets.client.date.ListBoxDatePicker;
import esac.archive.solo.cl.web.widgets.client.footer.FooterPanel;
import esac.archive.solo.cl.web.widgets.client.header.HeaderPanel;
import esac.archive.solo.cl.web.widgets.client.list.DropDownList;
import esac.archive.solo.cl.web.widgets.client.rss.RssBoxPresenter;
import esac.archive.solo.cl.web.widgets.client.rss.RssBoxView;
import esac.archive.solo.cl.web.widgets.client.searchfield.DropdownList;
import esac.archive.solo.cl.web.widgets.client.tab.CloseableTabLayoutPanel;

import java.util.Date;

/** Lays out every widget of the library on one page; the page parameter "feed" names another feed. */
public class Example implements EntryPoint {

    @Override
    public void onModuleLoad() {
        final RootLayoutPanel root = RootLayoutPanel.get();
        // The header puts its top panel on the root layout panel itself: give it the top strip.
        new HeaderPanel();
        // This relies on the header being the most recent widget on the root; adding anything to
        // the root before this line would hand the top strip to the wrong widget.
        final Widget header = root.getWidget(root.getWidgetCount() - 1);
        root.setWidgetTopHeight(header, 0, Unit.EM, 3, Unit.EM);

        final FlowPanel content = new FlowPanel();
        final RssBoxView rssView = new RssBoxView(5000);
        final String feed = Window.Location.getParameter("feed");
        // Window.Location.getParameter gives null when the page has no "feed" parameter, and then
        // the feed.json file under the module base URL is loaded instead.
        new RssBoxPresenter(rssView).execute(feed != null ? feed : GWT.getModuleBaseURL() + "feed.json");
        content.add(row("RSS box", rssView));

        final DropDownList list = new DropDownList();
        for (String item : new String[] {"Mercury", "Venus", "Earth", "Mars"}) {
            list.addItem(item);
        }
        content.add(row("List drop-down", list));

        final DropdownList searchList = new DropdownList(12);
        searchList.setTitle("Instrument");
        for (String item : new String[] {"Imager", "Spectrometer", "Magnetometer"}) {
            // Each item's value is its name in lower case, so "Imager" has the value "imager".
            searchList.addItem(item, item.toLowerCase());
        }
        // The list starts with index 0, "Imager", selected.
        searchList.setSelectedIndex(0);
        content.add(row("Search-field drop-down", searchList));

        final DateTimeFormat format = DateTimeFormat.getFormat("yyyy-MM-dd");
        // The box starts at the current date and shows and parses dates in the year-month-day
        // pattern above.
        content.add(row("Date box", new DateBoxWithIcon(new ListBoxDatePicker(), new Date(),
            new DateBox.DefaultFormat(format))));

        final CloseableTabLayoutPanel tabs = new CloseableTabLayoutPanel(2, Unit.EM);
        for (int i = 1; i <= 4; i++) {
            tabs.add(new Label("Content of tab " + i), "Tab number " + i);
        }

        // In em units, the number given with each addSouth call is that widget's height.
        final DockLayoutPanel body = new DockLayoutPanel(Unit.EM);
        // The first south widget added takes the very bottom, so the footer gets the lowest 2 em
        // and the tabs the 10 em above it.
        body.addSouth(new FooterPanel(), 2);
        body.addSouth(tabs, 10);
        // DockLayoutPanel needs the center widget to be added last, after every edge widget.
        body.add(new ScrollPanel(content));
        root.add(body);
        // The 3 em top offset matches the header height set at the start, so the body begins just
        // below the header.
        root.setWidgetTopBottom(body, 3, Unit.EM, 0, Unit.EM);
    }

    /**
     * Wraps a widget in a FlowPanel styled "example-row", with a label carrying the title placed
     * before the widget.
     */
    private static Widget row(String title, Widget widget) {
        final FlowPanel row = new FlowPanel();
        row.setStyleName("example-row");
        row.add(new Label(title));
        row.add(widget);
        return row;
    }
}
