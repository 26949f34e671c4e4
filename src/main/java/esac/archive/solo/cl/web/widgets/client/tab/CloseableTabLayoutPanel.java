package esac.archive.solo.cl.web.widgets.client.tab;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ResizeComposite;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a ScrollTabLayoutPanel so that a particular Tab, and not only an index, can be removed. Being
 * a ResizeComposite, it hands the layout's resizes on to the wrapped panel.
 */
public class CloseableTabLayoutPanel extends ResizeComposite {
	private final Resources resources = GWT.create(Resources.class);
	/**
	 * The list is kept parallel to the tabs in tabLayout, so a Tab's position here is its index in
	 * the layout. Every add and remove has to update both together.
	 */
	private final List<Tab> tabs = new ArrayList<Tab>();
	private final ScrollTabLayoutPanel tabLayout;

	/**
	 * This is the implementation of the tab class. Each tab has a <i>close</i> icon, a string label and click handler to destroy
	 * the corresponding tab.
	 */
	private class Tab extends Composite {
		private final Image closeIcon;
		private final HorizontalPanel compositePanel;

		public Tab(String text, ScrollTabLayoutPanel.Style style) {
			final Label label = new Label(text);
			this.closeIcon = new Image(resources.closeIcon());
			// The icon style class goes on the icon's own element.
			this.closeIcon.getElement().addClassName(style.icon());
			this.compositePanel = new HorizontalPanel();
			// Only the label is added here. The close icon is added and removed later by
			// showCloseIcon.
			this.compositePanel.setSpacing(2);
			this.compositePanel.add(label);
			this.compositePanel.setCellHorizontalAlignment(label, HasHorizontalAlignment.ALIGN_LEFT);
			this.compositePanel.setCellVerticalAlignment(label, HasVerticalAlignment.ALIGN_MIDDLE);
			this.initWidget(this.compositePanel);
		}

		public void addClickHandler(ClickHandler handler) {
			this.closeIcon.addClickHandler(handler);
		}

		/**
		 * The <i>close</i> icon is only displayed on the selected tab.
		 */
		public void showCloseIcon(boolean value) {
			if (value) {
				// Adding an already present widget first removes it from the panel, so a repeated
				// true still leaves a single icon at the end.
				this.compositePanel.add(this.closeIcon);
				this.compositePanel.setCellHorizontalAlignment(this.closeIcon, HasHorizontalAlignment.ALIGN_RIGHT);
			}
			else {
				this.compositePanel.remove(this.closeIcon);
			}
		}
	}

	public interface Resources extends ClientBundle {

		@Source("close-grey.png")
		@ImageResource.ImageOptions(flipRtl = true)
		public ImageResource closeIcon();
	}

	public CloseableTabLayoutPanel(double height, Style.Unit heightUnit) {
		this(height, heightUnit, true);
	}

	/**
	 * Initializes the tab, defines a selection handler to add the <i>close</i> icon to a selected tab.
	 *
	 * @param height the height to be used
	 */
	public CloseableTabLayoutPanel(double height, Style.Unit heightUnit, boolean logo) {
		// The layout's own selection handler keeps the close icon on the tab that the user
		// selects.
		this.tabLayout = new ScrollTabLayoutPanel(height, heightUnit, TabLayoutStyle.LEVEL0, logo);
		this.tabLayout.addSelectionHandler(new SelectionHandler<Integer>() {

			/**
			 * Is called during the selection of a particular tab in order to execute the showCloseIconOnTab method.
			 */
			@Override
			public void onSelection(SelectionEvent<Integer> event) {
				// The selected index doubles as an index into tabs, which holds only because the
				// two lists stay in step.
				final int index = event.getSelectedItem();
				showCloseIconOnTab(index);
			}
		});
		this.initWidget(this.tabLayout);
	}

	/**
	 * Adds a selection handler to the tab layout
	 */
	public final void addSelectionHandler(SelectionHandler<Integer> handler) {
		this.tabLayout.addSelectionHandler(handler);
	}

	/**
	 * A new tab is added by calling this method. A Tab object is instantiated. Once the tab is created it adds a {@link ClickHandler}
	 * to the close image, which removes the Tab when clicked. Finally, the tab is added to a list of tabs and to the tab layout.
	 */
	public final void add(Widget w, String text) {
		final Tab tab = new Tab(text, this.tabLayout.style);
		tab.addClickHandler(new ClickHandler() {

			/*
			 * It removes the corresponding tab that raised this ClickHandler.
			 */
			@Override
			public void onClick(ClickEvent event) {
				removeTab(tab);
			}
		});
		// The tab goes into the list before it goes into the layout, because selectTab below looks
		// the tab up in this list by its layout index.
		this.tabs.add(tab);

		this.tabLayout.add(w, tab);
		// The new tab is the last in the layout, at count minus 1, and becomes the selected tab
		// with its close icon shown.
		this.selectTab(this.tabLayout.getWidgetCount() - 1);
	}

	/**
	 * Obtains the index of the selected tab
	 */
	public final int getSelectedTabIndex() {
		return this.tabLayout.getSelectedIndex();
	}

	/**
	 * Obtains the number of tabs of the tab layout
	 */
	public final int getWidgetCount() {
		return this.tabLayout.getWidgetCount();
	}

	/**
	 * Obtains the widget of the index
	 */
	public final Widget getWidget(int index) {
		return this.tabLayout.getWidget(index);
	}

	/**
	 * For the remove operation is necessary to obtain the index of the tab that has to be removed. Once the index is obtained the Tab
	 * is removed from the list of tabs by calling {@link #removeTab(int)}.
	 */
	public final void removeTab(Tab tab) {
		// indexOf finds the tab by identity, since Tab does not override equals. A tab that is not
		// in the list gives -1, which makes removeTab(int) throw.
		this.removeTab(this.tabs.indexOf(tab));
	}

	/**
	 * Removes tab at the specified index.
	 */
	public final void removeTab(int index) {
		// The tab is removed from both the list and the layout at the same index, so later tabs
		// shift down by one in both.
		this.tabs.remove(index);
		this.tabLayout.remove(index);
	}

	/**
	 * Sets the tab at the specified index as the selected tab
	 */
	private void selectTab(int index) {
		this.tabLayout.selectTab(index);
		/*
		 * The <i>close</i> icon of the selected tab is displayed.
		 */
		this.showCloseIconOnTab(index);
	}

	/**
	 * The <i>close</i> icon of the selected tab is displayed. Sets all <i>close</i> icons invisible in the beginning
	 * and then it displays only the one of the selected tab.
	 */
	private void showCloseIconOnTab(int index) {
		/*
		 * Sets all <i>close</i> icons invisible in the beginning. From a performance point of view, it might be
		 * better to keep the old index (persistently) and set only the closeIcon's of the new tab and the old tab invisible.
		 */
		for (final Tab tab : this.tabs) {
			tab.showCloseIcon(false);
		}

		/*
		 * Set the closeIcon of the tab of the given position visible.
		 */
		final Tab tab = this.tabs.get(index);
		if (tab != null) {
			tab.showCloseIcon(true);
		}
	}
}
