/*
 * Tests ListBoxDatePicker with a fresh picker for each test, built for the years 2000 to 2010 with
 * a date in June 2005 and attached to the page. The press helper presses the first element under
 * the picker with a given title, and shownMonth formats the current month, which the asserts
 * expect on day 01. The list helper finds the year and month lists by their class. Clicking a list
 * opens a popup whose items lastPopupItems reads.
 */
package esac.archive.solo.cl.web.widgets.client.date;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.RootPanel;

import esac.archive.solo.cl.web.widgets.client.GwtTestBase;

public class ListBoxDatePickerTest extends GwtTestBase {

    private DateTimeFormat format;
    private ListBoxDatePicker picker;

    @Override
    protected void gwtSetUp() {
        format = DateTimeFormat.getFormat("yyyy-MM-dd");
        picker = new ListBoxDatePicker(2000, 2010, format.parse("2005-06-15"));
        RootPanel.get().add(picker);
    }

    private void press(String title) {
        press(find(picker.getElement(), "title", title).get(0));
    }

    private String shownMonth() {
        return format.format(picker.getCurrentMonth());
    }

    /** The year list comes first in the selector, the month list second. */
    private Element list(int index) {
        return find(picker.getElement(), "class", "dropDownDatePicker").get(index);
    }

    public void testListsShowTheGivenDate() {
        assertEquals("2005", list(0).getInnerText());
        assertEquals("June", list(1).getInnerText());
    }

    public void testMonthAndYearButtons() {
        // Trace: June 2005, then next month gives July 2005, previous year gives July 2004,
        // previous month gives June 2004, and next year brings it back to June 2005.
        press("Next month");
        assertEquals("2005-07-01", shownMonth());
        assertEquals("July", list(1).getInnerText());
        press("Previous year");
        assertEquals("2004-07-01", shownMonth());
        assertEquals("2004", list(0).getInnerText());
        press("Previous month");
        press("Next year");
        assertEquals("2005-06-01", shownMonth());
    }

    public void testShiftOutsideTheYearsIsIgnored() {
        // January 2000 is the first month in the range, so a previous-month press would leave it
        // and must change nothing.
        picker.setCurrentMonth(format.parse("2000-01-10"));
        press("Previous month");
        assertEquals("2000-01-01", shownMonth());
        // 2010 is the last year in the range, so next year would reach 2011 and must be ignored.
        picker.setCurrentMonth(format.parse("2010-03-10"));
        press("Next year");
        assertEquals("2010-03-01", shownMonth());
    }

    public void testPickInTheLists() {
        click(list(1));
        // The month popup lists months from January, so item 2 is March.
        click(lastPopupItems().getItem(2));
        assertEquals("2005-03-01", shownMonth());
        click(list(0));
        // The year popup starts at 2000, so item 8 is 2008; the month chosen before, March, stays.
        click(lastPopupItems().getItem(8));
        assertEquals("2008-03-01", shownMonth());
    }

    public void testDayButtonsMoveTheSelectedDate() {
        // With no date selected, the shift starts from the first day of the shown month.
        press("Previous Day");
        // The picker shows June 2005, so the day shift starts from June 1 and lands on May 31, and
        // the shown month follows the value back to May.
        assertEquals("2005-05-31", format.format(picker.getValue()));
        assertEquals("2005-05-01", shownMonth());
        press("Next Day");
        assertEquals("2005-06-01", format.format(picker.getValue()));
        assertEquals("June", list(1).getInnerText());
    }

    public void testStartAndEndYearRebuildTheYearList() {
        // After the range is narrowed to 2003–2004, the year popup holds exactly two items,
        // starting at 2003.
        picker.setStartYear(2003);
        picker.setEndYear(2004);
        click(list(0));
        final NodeList<Element> years = lastPopupItems();
        assertEquals(2, years.getLength());
        assertEquals("2003", years.getItem(0).getInnerText());
    }

    /** The items of the list popup that the last click opened, the last thing added to the page. */
    private static NodeList<Element> lastPopupItems() {
        // If anything else were appended to the body after the popup opens, this would read the
        // wrong element.
        return Document.get().getBody().getLastChild().<Element>cast().getElementsByTagName("li");
    }
}
