package esac.archive.solo.cl.web.widgets.client.tab;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.TabLayoutPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A TabLayoutPanel whose style names come from one {@link TabLayoutStyle} level, with a logo at the
 * start of its tab bar when asked, and scroll buttons that show when its tabs are wider than the
 * bar.
 */
public class ScrollTabLayoutPanel extends TabLayoutPanel {

    /** Class names of the panel's own CSS file. */
    public interface Style extends CssResource {
        /**
         * Tests read this name to find a tab's close icon.
         */
        String icon();
    }

    /**
     * Package-visible so that tests can create the bundle and read the same class names.
     */
    interface Resources extends ClientBundle {
        @Source("ScrollTabLayoutPanel.css")
        Style style();

        @Source("logo.png")
        ImageResource logo();
    }

    private static final Resources RESOURCES = GWT.create(Resources.class);

    /** Pixels the tabs move on each click of a scroll button. */
    private static final int SCROLL_STEP = 50;

    /** The GWT default content style that the level's content style replaces. */
    private static final String DEFAULT_CONTENT_STYLE = "gwt-TabLayoutPanelContent";

    final Style style = RESOURCES.style();

    private final TabLayoutStyle tabLayoutStyle;
    private final LayoutPanel panel;
    /** The wide strip of tabs built by TabLayoutPanel; scrolling moves it to the left. */
    private final Widget tabBar;
    private final HorizontalPanel scrollPanel = new HorizontalPanel();
    /**
     * Pixels the tab strip is shifted left, always between 0 and the limit worked out in scrollTo.
     */
    private int scrollOffset;

    public ScrollTabLayoutPanel(double barHeight, Unit barUnit, TabLayoutStyle tabLayoutStyle, boolean logo) {
        super(barHeight, barUnit);
        this.tabLayoutStyle = tabLayoutStyle;
        // Injecting again for each further panel does nothing; the CSS goes into the page once.
        style.ensureInjected();

        // TabLayoutPanel lays out its tab bar and its content container as the first two widgets
        // of a LayoutPanel.
        panel = (LayoutPanel) getWidget();
        // This cast and these indexes depend on TabLayoutPanel keeping that order.
        tabBar = panel.getWidget(0);
        // setStyleName replaces all names, the GWT defaults included, so only the level's names
        // are left.
        setStyleName(tabLayoutStyle.getMainStyle());
        tabBar.setStyleName(tabLayoutStyle.getTabsStyle());
        panel.getWidget(1).setStyleName(tabLayoutStyle.getContentContainerStyle());

        if (logo) {
            final Image logoImage = new Image(RESOURCES.logo());
            panel.add(logoImage);
            // An image built from a bundle resource knows its width before loading, so the tab bar
            // can start right after it.
            panel.setWidgetLeftWidth(logoImage, 0, Unit.PX, logoImage.getWidth(), Unit.PX);
            panel.setWidgetTopHeight(logoImage, 0, Unit.PX, barHeight, barUnit);
            panel.setWidgetLeftRight(tabBar, logoImage.getWidth(), Unit.PX, 0, Unit.PX);
        }

        scrollPanel.setStyleName(tabLayoutStyle.getScrollbarStyle());
        scrollPanel.add(createScrollButton("&laquo;", -SCROLL_STEP));
        scrollPanel.add(createScrollButton("&raquo;", SCROLL_STEP));
        panel.add(scrollPanel);
        // The buttons cover the last 4 em at the right of the bar, at the bar's height.
        panel.setWidgetRightWidth(scrollPanel, 0, Unit.PX, 4, Unit.EM);
        panel.setWidgetTopHeight(scrollPanel, 0, Unit.PX, barHeight, barUnit);
        // Hidden until checkScrolling finds the tabs wider than the bar.
        panel.setWidgetVisible(scrollPanel, false);
    }

    @Override
    public void insert(Widget child, Widget tab, int beforeIndex) {
        super.insert(child, tab, beforeIndex);
        // The tab widget sits in TabLayoutPanel's own tab element, which takes the level's tab
        // style as its primary name, so a selected tab gets "<tab style>-selected".
        tab.getParent().setStylePrimaryName(tabLayoutStyle.getTabStyle());
        // TabLayoutPanel gives every child the GWT content style; swapping it leaves only the
        // level's style.
        child.removeStyleName(DEFAULT_CONTENT_STYLE);
        child.addStyleName(tabLayoutStyle.getContentStyle());
        // Deferred because the new tab has no width until the browser lays it out.
        scheduleScrollCheck();
    }

    @Override
    public boolean remove(int index) {
        // With an index out of range the style step is skipped and super.remove decides the
        // outcome, returning false.
        if (index >= 0 && index < getWidgetCount()) {
            // A removed child keeps none of this panel's level styles.
            getWidget(index).removeStyleName(tabLayoutStyle.getContentStyle());
        }
        final boolean removed = super.remove(index);
        scheduleScrollCheck();
        return removed;
    }

    @Override
    public void onResize() {
        super.onResize();
        // A resize changes the bar width, and the layout is already done here, so the check runs
        // at once.
        checkScrolling();
    }

    private PushButton createScrollButton(String html, final int step) {
        final PushButton button = new PushButton();
        button.getUpFace().setHTML(html);
        button.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // scrollTo clamps the offset, so repeated clicks stop at either end.
                scrollTo(scrollOffset + step);
            }
        });
        return button;
    }

    /** The layout of newly added or removed tabs is only known once the browser has run it. */
    private void scheduleScrollCheck() {
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
            @Override
            public void execute() {
                checkScrolling();
            }
        });
    }

    /**
     * Shows the scroll buttons when the tabs are wider than the bar; else hides them and puts the
     * tabs back at the start.
     */
    private void checkScrolling() {
        final boolean overflow = getTabsWidth() > getBarWidth();
        panel.setWidgetVisible(scrollPanel, overflow);
        // Keeps the current offset, clamped again to the new widths.
        scrollTo(overflow ? scrollOffset : 0);
    }

    /** Moves the tabs left by the given offset, kept between the start and the last tab's end. */
    private void scrollTo(int offset) {
        // The limit adds the button strip's width so the last tab can clear the buttons. For
        // example, tabs 700 px, bar 600 px and buttons 64 px give 164. A click to 200 then stops
        // at 164, and one to -50 stops at 0.
        final int maxOffset = Math.max(0, getTabsWidth() - getBarWidth()
                + panel.getWidgetContainerElement(scrollPanel).getOffsetWidth());
        scrollOffset = Math.max(0, Math.min(offset, maxOffset));
        // A negative margin moves the whole strip left by the offset.
        tabBar.getElement().getStyle().setMarginLeft(-scrollOffset, Unit.PX);
    }

    private int getBarWidth() {
        return panel.getWidgetContainerElement(tabBar).getOffsetWidth();
    }

    private int getTabsWidth() {
        // With no tabs the width is 0, so the buttons hide and the offset resets.
        if (getWidgetCount() == 0) {
            return 0;
        }
        // The right edge of the last tab element gives the width of all tabs together.
        final Element lastTab = getTabWidget(getWidgetCount() - 1).getParent().getElement();
        return lastTab.getOffsetLeft() + lastTab.getOffsetWidth();
    }
}
