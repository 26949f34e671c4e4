/*
 * Pairs a read-only text box with an arrow button in a one-row, two-column grid, and the button
 * opens a popup listing the items given to addItem. Clicking a popup row hides the popup, copies
 * the row's label text into the text box and fires a change event on this widget, which reaches
 * handlers added through addChangeHandler. The selection is kept only as the text box text. The
 * getSelected methods recover it by searching the items list by name, so addItem must have run
 * before any of them or setSelectedIndex is called.
 */
package esac.archive.solo.cl.web.widgets.client.searchfield;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * The widget itself is the click handler for every popup row; the arrow button uses its own
 * anonymous handler instead.
 */
public class DropdownList extends Composite implements ClickHandler,
	HasChangeHandlers {

    private PushButton button;
    private TextBox textBox;
    private PopupPanel popupPanel;
    private VerticalPanel popupContainer;
    private Grid container;
    /**
     * Kept in addItem order, which is also the popup row order, so an index here matches the row
     * shown at that position.
     */
    private final List<ListItem> items = new ArrayList<ListItem>();

    /**
     * Items are put into cells for easier selection of Strings.
     */
    public class ListItem extends Label {
	/**
	 * The name is both the shown label text and the key that getSelectedIndex matches, while the
	 * value is only handed back by getSelectedValue.
	 */
	private final String name, value;

	public ListItem(String inputName, String inputValue) {
	    super(inputName);
	    this.name = inputName;
	    this.value = inputValue;
	}

	public final String getName() {
	    return this.name;
	}

	public final String getValue() {
	    return this.value;
	}
    }

    interface GlobalResources extends ClientBundle {
	@CssResource.NotStrict
	@ClientBundle.Source("global.css")
	public CssResource css();

	@Source("arrow-down.png")
	@ImageResource.ImageOptions(flipRtl = true)
	public ImageResource arrowDown();
    }

    public DropdownList() {
	initView();
    }

    public DropdownList(int width) {
	initView();
	// The width is applied to the grid in em units, after initView has created it.
	this.setWidgetWidth(width);
    }

    private void initView() {
	final GlobalResources resources = GWT.create(GlobalResources.class);
	resources.css().ensureInjected();

	// ----------------------------- //
	// Drop-down list: push button //
	// ----------------------------- //
	this.button = new PushButton(new Image(resources.arrowDown()));
	this.button.setStyleName("solo-gwt-DropdownList-PushButton");

	// ----------------------------- //
	// Drop-down list: popup panel //
	// ----------------------------- //
	this.popupPanel = new PopupPanel(true);
	this.popupPanel.setAnimationEnabled(false);
	this.popupPanel.isAutoHideEnabled();
	this.popupPanel.setStyleName("solo-gwt-DropdownList-PopupPanel");
	this.popupPanel.hide();

	// -------------------------------------------------------- //
	// Drop-down list: popup panel container //
	// -------------------------------------------------------- //
	this.popupContainer = new VerticalPanel();
	this.popupContainer.setStyleName("solo-gwt-DropdownList-PopupPanel-Container");
	this.popupPanel.add(this.popupContainer);
	this.popupPanel.hide();

	// ----------------------------- //
	// Drop-down list: push button //
	// ----------------------------- //
	this.button.addClickHandler(new ClickHandler() {
	    @Override
	    public void onClick(ClickEvent event) {
		// The actual placement is done by showRelativeTo, which anchors the popup next to the
		// button.
		DropdownList.this.popupPanel.setPopupPositionAndShow(new PopupPanel.PositionCallback() {
		    @Override
		    public void setPosition(int offsetWidth, int offsetHeight) {
			DropdownList.this.popupPanel.showRelativeTo(DropdownList.this.button);
			DropdownList.this.popupPanel.show();
		    }
		});
	    }
	});

	// ----------------------------- //
	// Drop-down list: text box //
	// ----------------------------- //
	this.textBox = new TextBox();
	// Read-only, so the text changes only through onClick or setSelectedIndex and so always holds
	// some item's name.
	this.textBox.setReadOnly(true);
	this.textBox.setStyleName("solo-gwt-DropdownList-TextBox");
	this.textBox.setWidth("100%");

	// ----------------------------- //
	// Drop-down list: container //
	// ----------------------------- //
	this.container = new Grid(1, 2);
	this.container.setStyleName("solo-gwt-DropdownList-Container");
	this.container.setCellPadding(0);
	this.container.setCellSpacing(0);
	this.container.setWidget(0, 0, this.textBox);
	this.container.setWidget(0, 1, this.button);
	this.container.getColumnFormatter().setStyleName(1, "solo-gwt-NumericalTextBox-Container-ButtonColumn");
	this.initWidget(this.container);
    }

    public final void setWidgetWidth(int width) {
	// A width of 12 becomes the CSS width "12em".
	this.container.setWidth(width + "em");
    }

    /**
     * Adds an element to the list.
     */
    public final void addItem(String name, String value) {
	final ListItem item = new ListItem(name, value);
	this.items.add(item);

	// onClick depends on this shape: a FocusPanel whose single widget is the item's Label.
	final FocusPanel cellPanel = new FocusPanel();
	cellPanel.addStyleName("solo-gwt-DropdownList-PopupPanel-Container-Focus");
	cellPanel.add(item);
	cellPanel.addClickHandler(this);
	this.popupContainer.add(cellPanel);
    }

    /**
     * Returns the index of the currently selected object of the drop-down list.
     */
    public final int getSelectedIndex() {
	// A case-insensitive scan where the first match wins. With items "A" and "B", the text "b"
	// gives 1. Text that matches nothing, including empty text, falls back to 0, so the
	// getSelected methods report the first item. With no items at all, the get(0) calls there
	// throw IndexOutOfBoundsException.
	final String text = this.textBox.getText();
	int index = 0;
	for (int i = 0; i < this.items.size(); i++) {
	    if (items.get(i).getName().equalsIgnoreCase(text)) {
		index = i;
		break;
	    }
	}
	return index;
    }

    public final ListItem getSelectedItem() {
	return this.items.get(this.getSelectedIndex());
    }

    public final String getSelectedName() {
	return this.items.get(this.getSelectedIndex()).getName();
    }

    public final String getSelectedValue() {
	return this.items.get(this.getSelectedIndex()).getValue();
    }

    /**
     * Sets the given index as the default index of the drop-down list.
     */
    public final void setSelectedIndex(int index) {
	// An index outside the items list throws. Setting the text this way fires no change event.
	this.textBox.setText(this.items.get(index).getName());
    }

    /**
     * Adds a title to the text box.
     */
    public final void setTitle(String title) {
	this.textBox.setTitle(title);
    }

    /**
     * Called when an element of the list is clicked. The clicked text is shown
     * in the text box and a change event is fired.
     */
    @Override
    public final void onClick(ClickEvent event) {
	// These casts hold because this handler is registered only on the FocusPanels built in
	// addItem.
	final FocusPanel cellPanel = (FocusPanel) event.getSource();
	final Label option = (Label) cellPanel.getWidget();
	this.popupPanel.hide();
	this.textBox.setText(option.getText());
	// TextBox.setText raises no change event on its own, so one is built and fired on this
	// composite. That lets the handlers registered through addDomHandler receive it.
	final NativeEvent changeEvent = Document.get().createChangeEvent();
	DomEvent.fireNativeEvent(changeEvent, this);
    }

    /**
     * Adds a handler notified when an element of the list is selected.
     */
    @Override
    public final HandlerRegistration addChangeHandler(ChangeHandler handler) {
	// The handler is attached to the grid element that this composite wraps, which is where the
	// synthetic event in onClick is dispatched.
	return this.addDomHandler(handler, ChangeEvent.getType());
    }
}
