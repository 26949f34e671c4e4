/*
 * Tests the search-field DropdownList with three name/value items. Pressing its arrow push button
 * opens a popup, and clicking the third cell fires one change event, puts "Gamma" in the text box
 * and selects index 2 with name "Gamma" and value "g". Setting index 1 afterwards switches the
 * selection to Beta and "b".
 */
package esac.archive.solo.cl.web.widgets.client.searchfield;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.RootPanel;

import esac.archive.solo.cl.web.widgets.client.GwtTestBase;

import java.util.List;

public class DropdownListTest extends GwtTestBase {

    public void testPickFromPopupAndSelectedIndex() {
        final DropdownList list = new DropdownList(10);
        list.addItem("Alpha", "a");
        list.addItem("Beta", "b");
        list.addItem("Gamma", "g");
        RootPanel.get().add(list);
        final int[] changes = {0};
        list.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                changes[0]++;
            }
        });

        // The arrow button opens the popup, whose cells are then in the page.
        press(find(list.getElement(), "class", "solo-gwt-DropdownList-PushButton").get(0));
        // The search runs from the body, because the popup cells do not sit inside the list's own
        // element.
        final List<Element> cells = find(Document.get().getBody(), "class",
            "solo-gwt-DropdownList-PopupPanel-Container-Focus");
        assertEquals(3, cells.size());
        // The third cell is "Gamma", index 2.
        click(cells.get(2));
        assertEquals(1, changes[0]);
        assertEquals("Gamma", find(list.getElement(), "class", "solo-gwt-DropdownList-TextBox").get(0)
            .<com.google.gwt.dom.client.InputElement>cast().getValue());
        assertEquals(2, list.getSelectedIndex());
        assertEquals("Gamma", list.getSelectedName());
        assertEquals("g", list.getSelectedValue());

        // The selection can also be changed in code, with name and value following the index.
        list.setSelectedIndex(1);
        assertEquals(1, list.getSelectedIndex());
        assertEquals("Beta", list.getSelectedItem().getName());
        assertEquals("b", list.getSelectedValue());
    }
}
