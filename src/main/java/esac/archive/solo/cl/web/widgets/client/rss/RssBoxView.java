package esac.archive.solo.cl.web.widgets.client.rss;

import com.google.gwt.core.client.JsArray;
import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.safehtml.shared.UriUtils;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DeckPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Rss box view.
 *
 */
public class RssBoxView extends Composite implements RssBoxPresenter.View {

    /** Stylesheet used by this. */
    public static final String MAIN_STYLE = "solo-RssBoxContainer";
    /** Stylesheet used by this. */
    public static final String CONTENT_CONTAINER_STYLE = "solo-RssBoxView-DeckPanel";
    /** Stylesheet used by the title of each RSS entry. */
    public static final String TITLE_STYLE = "solo-RssBoxView-Title";
    /** Stylesheet used by the description of each RSS entry. */
    public static final String DESCRIPTION_STYLE = "solo-RssBoxView-Description";
    /**
     * Stylesheet used by the date and source of each RSS entry.
     */
    public static final String FOOTER_STYLE = "solo-RssBoxView-Footer";
    /** Wrapper Deck panel. */
    private DeckPanel deckPanel;
    /**
     * Period in milliseconds between two panel changes.
     */
    private final int changePanelTime;

    /**
     * Constructor.
     */
    public RssBoxView(final int periodMillis) {
        changePanelTime = periodMillis;
        initView();
    }

    /**
     * Initializes this.
     */
    private void initView() {
        deckPanel = new DeckPanel();
        deckPanel.setAnimationEnabled(true);
        deckPanel.setStyleName(CONTENT_CONTAINER_STYLE);
        initWidget(deckPanel);
        setStyleName(MAIN_STYLE);
    }

    @Override
    public final void addRssContents(final JsArray<RssEntry> array) {
        // Null or empty arrays leave the deck empty and start no timer.
        if (array != null && array.length() > 0) {
            // add each item from the RSS inside a deck panel
            for (int i = 0; i < array.length(); i++) {
                // create the new Widget
                final Widget widget = createRssEntryWidget(array.get(i));
                // add the widget to the deck panel
                deckPanel.add(widget);
            }

            // show the first entry
            deckPanel.showWidget(0);
            // start the timer interval in order to display the RSS entries
            // periodically
            final Timer t = new Timer() {

                @Override
                public void run() {
                    changePanel();
                }
            };
            // A new repeating timer is started on each call and none is ever cancelled, so
            // repeated calls rotate faster.
            t.scheduleRepeating(changePanelTime);
        }
    }

    /**
     * Gets the widget corresponding to a new RSS entry.
     * 
     * @param rssEntry
     *            the RSS entry
     * @return the widget corresponding to the new RSS entry.
     */
    private Widget createRssEntryWidget(final RssEntry rssEntry) {
        // get the feed data: title and description
        String rssEntryTitle = rssEntry.getTitle();
        String rssEntryDescription = rssEntry.getDescription();
        // TODO : put this limits in constants
        final int titleLimit = 100;
        final int descLimit = 500;

        // Titles over 100 chars become the first 100 plus "(...)", e.g. 130 chars become 105.
        if (rssEntryTitle.length() > titleLimit) {
            rssEntryTitle = rssEntryTitle.substring(0, titleLimit) + "(...)";
        }

        if (rssEntryDescription.length() > descLimit) {
            // Cutting at 500 can split an HTML tag; the sanitizer below then handles the broken
            // markup.
            rssEntryDescription = rssEntryDescription.substring(0, descLimit) + "(...)";
        }

        final Anchor title = new Anchor(rssEntryTitle, UriUtils.sanitizeUri(rssEntry.getLink()), "_blank");
        // Descriptions are sanitized before being rendered as HTML, since they come from the feed.
        final HTML description = new HTML(SimpleHtmlSanitizer.sanitizeHtml(rssEntryDescription));
        final HTML footer = new HTML(SimpleHtmlSanitizer.sanitizeHtml(rssEntry.getPublished() + " "
            + rssEntry.getWebSite()));
        // Wrap the title in a SimplePanel just to add style
        final SimplePanel titlePanel = new SimplePanel(title);

        // set the title style
        titlePanel.setStyleName(TITLE_STYLE);
        // set the description style
        description.setStyleName(DESCRIPTION_STYLE);
        // set the date and source style
        footer.setStyleName(FOOTER_STYLE);
        // create the widget
        final VerticalPanel verticalPanel = new VerticalPanel();
        verticalPanel.add(titlePanel);
        verticalPanel.add(description);
        verticalPanel.add(footer);

        return verticalPanel;
    }

    /**
     * Change the deck panel.
     */
    private void changePanel() {
        int index = deckPanel.getVisibleWidget();
        // set next index to display
        index++;

        // Wraps to the first entry after the last, e.g. with 3 entries the order is 0, 1, 2, 0.
        if (index == deckPanel.getWidgetCount()) {
            // replay from start entry
            index = 0;
        }
        // change the widget to be shown
        deckPanel.showWidget(index);
    }

    @Override
    public final Widget asWidget() {
        return this;
    }

}
