package esac.archive.solo.cl.web.widgets.client.list;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.LIElement;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Widget;

/**
 * Represents an item in a Drop down List.
 *
 */
class DropDownItem extends Widget implements HasClickHandlers {

    private LIElement element;
    private String value;
    private String text;
    private boolean selected;

    /**
     * Constructor.
     */
    public DropDownItem() {
        setDropDownItemElement(Document.get().createLIElement());
        selected = false;
    }

    /**
     * Returns the text of this item.
     *
     * @return the text of this item.
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the text of this item.
     *
     * @param inputText the text of this item.
     */
    public void setText(String inputText) {
        text = inputText;
        // Text is written with setInnerText, so markup in the item text shows literally and is not
        // parsed.
        getDropDownItemElement().setInnerText(text);
    }

    /**
     * Returns the HTML element for this DropDownItem.
     *
     * @return the HTML element for this DropDownItem.
     */
    public LIElement getDropDownItemElement() {
        return element;
    }

    /**
     * Sets the HTML element for this DropDownItem.
     *
     * @param inputElement the HTML element for this DropDownItem.
     */
    public void setDropDownItemElement(LIElement inputElement) {
        element = inputElement;
        // Both the local reference and the Widget element must point at the same LI, or clicks and
        // styles would target a different node than the text.
        setElement(inputElement);
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param inputValue the value to set
     */
    public void setValue(String inputValue) {
        value = inputValue;
    }

    /**
     * @return the selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * @param toSelect the selected to set
     */
    public void setSelected(boolean toSelect) {
        // Style changes only on a real state transition, so repeated calls with the same flag do
        // not touch the DOM.
        if (toSelect && !isSelected()) {
            // setStyleName replaces every style name on the element, not only adding "selected";
            // any other class set earlier is lost.
            setStyleName("selected");
        } else if (!toSelect && isSelected()) {
            removeStyleName("selected");
        }
        selected = toSelect;
    }

    /**
     * Adds a new {@link ClickHandler}.
     *
     * @param handler the {@link ClickHandler}.
     */
    public HandlerRegistration addClickHandler(ClickHandler handler) {
        // Registered as a DOM handler so clicks on the LI element reach the handler without
        // sinking events by hand.
        return super.addDomHandler(handler, ClickEvent.getType());
    }
}
