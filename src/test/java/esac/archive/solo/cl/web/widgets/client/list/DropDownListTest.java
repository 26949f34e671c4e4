/*
 * Tests DropDownList using a fixture built in gwtSetUp: "one" and "three" are added, "two" is
 * inserted at index 1, and "four" is inserted at index 9. That gives the order one, two, three,
 * four, with values "1" to "4". The tests cover item text and values, picking an item from the
 * popup with a single change event, and how the selection follows inserts and removals. They also
 * cover clear and a bad index. The list's own element text always shows the selected item's text,
 * or nothing when nothing is selected.
 */
package esac.archive.solo.cl.web.widgets.client.list;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.RootPanel;

import esac.archive.solo.cl.web.widgets.client.GwtTestBase;

public class DropDownListTest extends GwtTestBase {

    private DropDownList list;

    @Override
    protected void gwtSetUp() {
        list = new DropDownList();
        list.addItem("one", "1");
        list.addItem("three", "3");
        // Inserting at 1 moves "three" from index 1 to index 2.
        list.insertItem("two", "2", 1);
        // An index past the end appends.
        list.insertItem("four", "4", 9);
        RootPanel.get().add(list);
    }

    public void testItemsAreAddedAndInserted() {
        assertEquals(4, list.getItemCount());
        assertEquals("two", list.getItemText(1));
        assertEquals("2", list.getValue(1));
        assertEquals("four", list.getItemText(3));
    }

    public void testClickOnItemSelectsItAndFiresChange() {
        // A one-element array, because the anonymous handler can only capture final locals but
        // still needs to count.
        final int[] changes = {0};
        list.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                changes[0]++;
                // The handler checks that the selection has already moved to the clicked item when
                // the change event fires.
                assertEquals(2, list.getSelectedIndex());
            }
        });
        // Open the popup, then click the third item in it.
        click(list.getElement());
        // Child 2 of the list element is the third item, "three".
        click(list.getListElement().getChild(2).<Element>cast());
        assertEquals(1, changes[0]);
        assertTrue(list.isItemSelected(2));
        assertEquals("three", list.getElement().getInnerText());

        list.setSelectedIndex(0);
        assertFalse(list.isItemSelected(2));
        assertEquals("one", list.getElement().getInnerText());
    }

    public void testSelectionFollowsInsertAndRemove() {
        list.setSelectedIndex(2);
        // Trace: "three" is selected at 2, and inserting "zero" at 0 shifts it to 3 while its
        // value stays "3".
        list.insertItem("zero", "0", 0);
        assertEquals(3, list.getSelectedIndex());
        assertEquals("3", list.getValue(list.getSelectedIndex()));
        // Removing "one" at index 1, before the selection, moves "three" back to 2.
        list.removeItem(1);
        assertEquals(2, list.getSelectedIndex());
        assertTrue(list.isItemSelected(2));
        // Removing the selected item selects the one that takes its place.
        list.removeItem(2);
        assertTrue(list.isItemSelected(2));
        assertEquals("four", list.getElement().getInnerText());
    }

    public void testRemoveClearAndBadIndex() {
        // Selecting the last item, "four" at 3, and removing it leaves three items, so the
        // selection moves to the new last index.
        list.setSelectedIndex(3);
        list.removeItem(3);
        // The selection falls off the end and moves back to the new last item.
        assertEquals(2, list.getSelectedIndex());
        assertEquals("three", list.getElement().getInnerText());

        list.clear();
        assertEquals(0, list.getItemCount());
        // After clear, the selected index is -1 and the list shows empty text.
        assertEquals(-1, list.getSelectedIndex());
        assertEquals("", list.getElement().getInnerText());
        try {
            list.getItemText(0);
            fail("a bad index must throw");
        } catch (IndexOutOfBoundsException expected) {
            // expected
        }
    }
}
