package esac.archive.solo.cl.web.widgets.client.list;

import com.google.gwt.dom.client.DivElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.UListElement;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.PopupPanel;

/**
 * This widget has the functionality of a {@link ListBox} but allows more complex selection interfaces, for example a
 * widget suggesting options similar to the suggestions of the google search bar when typing a word.
 * <p>
 * <code>DropDownList</code> is composite containing a {@link FocusPanel} and a {@link PopupPanel}.
 */
public class DropDownList extends FocusPanel implements HasChangeHandlers, ClickHandler {

    /** A panel containing the {@link DropDownItem}s of this {@link DropDownList}. */
    class ItemListPanel extends ComplexPanel {

        /**
         * The {@link UListElement} to contain the {@link DropDownItem}s of this {@link ItemListPanel}.
         */
        private final UListElement listElement = Document.get().createULElement();
        /** Whether the width of the drop down was already set. */
        private boolean isWidthSet;

        /** Constructor. */
        public ItemListPanel() {
            setElement(listElement);
            isWidthSet = false;
        }

        /**
         * Gets a the list element of the {@link ItemListPanel}.
         *
         * @return The ItemListPanel of the {@link ItemListPanel}.
         */
        public Element getListElement() {
            return listElement.cast();
        }

        /**
         * Inserts an item at the given index, or at the end if the index is out of range.
         */
        protected void insert(final DropDownItem optionItem, final Element container, final int index) {
            final int itemCount = getWidgetCount();
            if (index >= 0 && index < itemCount) {
                // The final true tells ComplexPanel to rebase the index if the widget was already
                // a child.
                super.insert(optionItem, getListElement(), index, true);
            } else {
                // Out-of-range indices, including INSERT_AT_END (-1), append: with 3 items, index
                // 7 or -1 lands at position 3 without touching the DOM ordering logic.
                super.insert(optionItem, getListElement(), itemCount, false);
            }
        }

        /**
         * Returns true if the width of the drop down was already set.
         *
         * @return true if the width of the drop down was already set.
         */
        public boolean isWidthSet() {
            return isWidthSet;
        }

        /**
         * Sets the drop down width.
         *
         * @param inputIsWidthSet true if the width of the drop down was already set.
         */
        public void setWidthSet(final boolean inputIsWidthSet) {
            isWidthSet = inputIsWidthSet;
        }
    }

    /**
     * @constant The value to be passed to as a <code>insertAt</code> parameter when inserting a {@link DropDownItem}
     *           element. If that value is passed, the inserted {@link DropDownItem} will be placed at the end of the
     *           panel.
     */
    private static final int INSERT_AT_END = -1;

    /** The {@link DivElement} that acts as a button for the drop down list. */
    private final DivElement dropDownElement;

    /**
     * A {@link PopupPanel} containing a drop down list of {@link DropDownItem}s, when expanded.
     */
    private final PopupPanel listPopup;

    /** A {@link Panel} of {@link DropDownItem}. */
    private final ItemListPanel listPanel;

    /** Id of the selected item. */
    private int selectedIndex = -1;

    /** Name of this widget. */
    private String widgetName;

    /** Constructor. */
    public DropDownList() {
        dropDownElement = Document.get().createDivElement();
        dropDownElement.addClassName("display");
        dropDownElement.addClassName("bkgr-image");
        getElement().appendChild(dropDownElement);

        // Auto-hide popup: a click outside closes it; the button div is registered as partner
        // below so clicking it does not auto-hide and then immediately reopen.
        listPopup = new PopupPanel(true);
        listPopup.addAutoHidePartner(dropDownElement);
        setStyleName("ufa-Dropdown");
        listPanel = new ItemListPanel();
        listPopup.add(listPanel);
        listPopup.hide();

        // Without sinking ONCLICK, onBrowserEvent would never see clicks on the button area.
        sinkEvents(Event.ONCLICK);
    }

    /**
     * Toggles the drop down popup when this widget is clicked.
     *
     * @param event the browser event.
     */
    public final void onBrowserEvent(final Event event) {
        switch (DOM.eventGetType(event)) {
            case Event.ONCLICK:
                if (listPopup.isShowing()) {
                    listPopup.hide();
                } else {
                    listPopup.showRelativeTo(this);
                    if (!listPanel.isWidthSet()) {
                        // The popup takes the button's client width once, at first opening; later
                        // resizes of the widget are not followed.
                        listPopup.setWidth(String.valueOf(getElement().getClientWidth()) + "px");
                        listPanel.setWidthSet(true);
                    }

                    // Scroll the selected item into view
                    if (getSelectedIndex() != -1) {
                        ((DropDownItem)listPanel.getWidget(getSelectedIndex())).getDropDownItemElement()
				.scrollIntoView();
                    }
                }
                break;
            default:
        }
    }

    /**
     * Add a change handler for this list.
     *
     * @param handler the handler to add.
     * @return The {@link HandlerRegistration} object so that the handler can be removed.
     */
    public final HandlerRegistration addChangeHandler(final ChangeHandler handler) {
        return addDomHandler(handler, ChangeEvent.getType());
    }

    /**
     * Adds an item to the widget list of items.
     *
     * @param item the item to add.
     */
    public final void addItem(final String item) {
        insertItem(item, INSERT_AT_END);
    }

    /**
     * Adds an item to the widget list of items.
     *
     * @param item  the item to add.
     * @param value the optional value tag of the item.
     */
    public final void addItem(final String item, final String value) {
        insertItem(item, value, INSERT_AT_END);
    }

    /**
     * Clears the list of items.
     */
    public final void clear() {
        final int numChildren = getItemCount();
        for (int i = 0; i < numChildren; ++i) {
            // Always removes index 0 because each removal shifts the remaining items down.
            listPanel.remove(0);
        }
        selectedIndex = -1;
        // Resets the button text to empty since nothing is selected any more.
        setSelectedText(null);
    }

    /**
     * gets the number of items in the list.
     *
     * @return the number of items in the list.
     */
    public final int getItemCount() {
        return listPanel.getWidgetCount();
    }

    /**
     * Gets the text of the item at the given index.
     *
     * @param index the index of the item.
     * @return the text of the item.
     */
    public final String getItemText(final int index) {
        checkIndex(index);
        return getOptionText((DropDownItem)listPanel.getWidget(index));
    }

    /**
     * gets the name of this.
     *
     * @return the name.
     */
    public final String getName() {
        return widgetName;
    }

    /**
     * gets the items index selected.
     *
     * @return the selectedIndex. -1 no item selected.
     */
    public final int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Gets the value of the item at the given index.
     *
     * @param index the index of the item.
     * @return the value of the item.
     */
    public final String getValue(final int index) {
        checkIndex(index);
        return ((DropDownItem)listPanel.getWidget(index)).getValue();
    }

    /**
     * Gets the {@link ItemListPanel} element of the {@link ListBox}.
     *
     * @return The {@link ItemListPanel} element of the {@link ListBox}.
     */
    public final Element getListElement() {
        return listPanel.getListElement();
    }

    /**
     * Inserts an item into the list.
     *
     * @param item     the item to insert.
     * @param insertAt the position in the list for the item to be added.
     */
    public final void insertItem(final String item, final int insertAt) {
        // Without an explicit value, the item text also serves as its value.
        insertItem(item, item, insertAt);
    }

    /**
     * Inserts an item into the list.
     *
     * @param item     the item to insert.
     * @param value    the optional value tag of the item.
     * @param insertAt the position in the list for the item to be added.
     */
    public final void insertItem(final String item, final String value, final int insertAt) {
        final DropDownItem optionItem = new DropDownItem();
        // The list itself handles every item click, finding the item by its position in onClick.
        optionItem.addClickHandler(this);
        setOptionText(optionItem, item);
        optionItem.setValue(value);
        listPanel.insert(optionItem, getListElement(), insertAt);
        if (insertAt >= 0 && insertAt <= selectedIndex) {
            selectedIndex++;
        }
    }

    /**
     * Selects the clicked item, hides the popup and fires a change event.
     *
     * @param event the click event.
     */
    public final void onClick(final ClickEvent event) {
        // The index is looked up at click time, so it stays correct after earlier inserts or
        // removals.
        final int index = listPanel.getWidgetIndex((DropDownItem)event.getSource());
        setSelectedIndex(index);
        listPopup.hide();
        // Fire a change event
        final NativeEvent changeEvent = Document.get().createChangeEvent();
        // Fired only after the selection and text are updated, so change handlers read the new
        // state.
        DomEvent.fireNativeEvent(changeEvent, this);
    }

    /**
     * Determines whether an individual list item is selected.
     *
     * @param index the index of the item to be tested.
     * @return the item at the specified index
     * @throws IndexOutOfBoundsException if the index is out of range
     */
    public final boolean isItemSelected(final int index) {
        checkIndex(index);
        return ((DropDownItem)listPanel.getWidget(index)).isSelected();
    }

    /**
     * Removes the item at the specified index.
     *
     * @param index the index of the item to be removed.
     * @throws IndexOutOfBoundsException if the index is out of range.
     */
    public final void removeItem(final int index) {
        checkIndex(index);
        listPanel.remove(index);
        if (index < selectedIndex) {
            selectedIndex--;
        } else if (index == selectedIndex && index < getItemCount()) {
            // The item that takes the removed one's place becomes the selected one.
            setSelectedIndex(index);
        }
        updateDropDown();
    }

    /**
     * Sets the state of an individual list item.
     *
     * @param index    the index of the item to be selected or unselected.
     * @param selected <code>true</code> to select the item.
     * @throws IndexOutOfBoundsException if the index is out of range.
     */
    public final void setItemSelected(final int index, final boolean selected) {
        checkIndex(index);
        ((DropDownItem)listPanel.getWidget(index)).setSelected(selected);
    }

    /**
     * Sets the text of the item at the given index.
     *
     * @param index the index of the item to be changed.
     * @param text  the new text.
     * @throws IndexOutOfBoundsException if the index is out of range.
     * @throws NullPointerException      if text is null.
     */
    public final void setItemText(final int index, final String text) {
        checkIndex(index);
        if (text == null) {
            throw new NullPointerException("Cannot set an option to have null text");
        }
        setOptionText((DropDownItem)listPanel.getWidget(index), text);
    }

    /**
     * Sets the name of this.
     *
     * @param name the name of this.
     */
    public final void setName(final String name) {
        widgetName = name;
    }

    /**
     * Sets the index of the selected item.
     *
     * @param index the index to select.
     */
    public final void setSelectedIndex(final int index) {
        final int oldSelectedIndex = getSelectedIndex();
        // The new index is stored before the old item is cleared, so getSelectedIndex already
        // reports the new one.
        selectedIndex = index;
        // The old index may be stale after a removal, hence the bounds check before unselecting
        // it.
        if (oldSelectedIndex > -1 && oldSelectedIndex < getItemCount()) {
            if (isItemSelected(oldSelectedIndex)) {
                setItemSelected(oldSelectedIndex, false);
            }
        }
        // -1 means no selection and clears the shown text; any other index must be in range or
        // setItemSelected throws.
        if (index == -1) {
            setSelectedText(null);
        } else {
            setItemSelected(index, true);
            setSelectedText(getItemText(index));
        }
    }

    /**
     * Sets the text displayed on the top of the Drop down list.
     *
     * @param text the text to be displayed.
     */
    public final void setSelectedText(final String text) {
        String textToDisplay = text;
        if (text == null) {
            textToDisplay = "";
        }
        dropDownElement.setInnerText(textToDisplay);
    }

    /**
     * Sets the value associated with a particular index.
     *
     * @param index the index of the item whose value is to be set.
     * @param value the new value.
     * @throws IndexOutOfBoundsException if the index is out of range.
     */
    public final void setValue(final int index, final String value) {
        checkIndex(index);
        ((DropDownItem)listPanel.getWidget(index)).setValue(value);
    }

    /**
     * Gets the text of the given item.
     *
     * @param option the item.
     * @return the text of the item.
     */
    protected final String getOptionText(final DropDownItem option) {
        return option.getText();
    }

    /**
     * Sets the debug id of this widget and of each of its items.
     *
     * @param baseID the base debug id.
     */
    @Override
    protected final void onEnsureDebugId(final String baseID) {
        super.onEnsureDebugId(baseID);
        final int numItems = getItemCount();
        for (int i = 0; i < numItems; i++) {
            // Each item gets a debug id suffixed with its current position, e.g. "item0", so ids
            // follow list order at call time.
            ensureDebugId(((DropDownItem)listPanel.getWidget(i)).getDropDownItemElement(), baseID, "item" + i);
        }
    }

    /**
     * Sets the text of the given item.
     *
     * @param option the item.
     * @param text   the new text.
     */
    protected final void setOptionText(final DropDownItem option, final String text) {
        option.setText(text);
    }

    /**
     * Checks that the index is within the list bounds.
     *
     * @param index the index to check.
     * @throws IndexOutOfBoundsException if the index is out of range.
     */
    private void checkIndex(final int index) {
        // Valid indices run from 0 to getItemCount() - 1.
        if (index < 0 || index >= getItemCount()) {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Updates the display text when an item has just been added or removed from the list.
     */
    private void updateDropDown() {
        final int numItems = getItemCount();

        // If the selectedIndex is now out-of-bounds, select the last item
        if (numItems == 0 || getSelectedIndex() >= numItems) {
            setSelectedIndex(numItems - 1);
        }
    }

    @Override
    public final void setStyleDependentName(final String styleSuffix, final boolean add) {
        super.setStyleDependentName(styleSuffix, add);
        listPopup.setStyleDependentName(styleSuffix, add);
    }

    @Override
    public final void setStyleName(final String style, final boolean add) {
        super.setStyleName(style, add);
        // Style calls are mirrored onto the popup so the detached list shares the button's
        // styling.
        listPopup.setStyleName(style, add);
    }

    @Override
    public final void setStyleName(final String style) {
        super.setStyleName(style);
        listPopup.setStyleName(style);
    }

    @Override
    public final void setStylePrimaryName(final String style) {
        super.setStylePrimaryName(style);
        listPopup.setStylePrimaryName(style);
    }

}
