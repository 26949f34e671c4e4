/*
 * Checks a DateBoxWithIcon built with a ListBoxDatePicker, no starting date and a year-month-day
 * format. Setting a value shows it in the text box, and the calendar push button opens the picker.
 * The picker's "Next Day" button moves the shown date, and disabling the box turns off both the
 * text box and the button.
 */
package esac.archive.solo.cl.web.widgets.client.date;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.datepicker.client.DateBox;

import esac.archive.solo.cl.web.widgets.client.GwtTestBase;

import java.util.Date;

public class DateBoxWithIconTest extends GwtTestBase {

    public void testCalendarButtonValueAndEnable() {
        final DateTimeFormat format = DateTimeFormat.getFormat("yyyy-MM-dd");
        final DateBoxWithIcon box = new DateBoxWithIcon(new ListBoxDatePicker(), null,
            new DateBox.DefaultFormat(format));
        RootPanel.get().add(box);

        // The last day of February in a leap year, so one "Next Day" press must land on the 29th
        // rather than roll over into March.
        final Date date = format.parse("2024-02-28");
        box.setValue(date);
        assertEquals(date, box.getValue());
        assertEquals("2024-02-28", box.getTextBox().getText());

        // The first push button found under the box is taken to be the calendar button.
        press(find(box.getElement(), "class", "gwt-PushButton").get(0));
        assertTrue(box.getDateBox().isDatePickerShowing());
        // The picker's day button moves the date in the box by one day.
        press(find(box.getDateBox().getDatePicker().getElement(), "title", "Next Day").get(0));
        assertEquals("2024-02-29", box.getTextBox().getText());

        box.setEnabled(false);
        assertFalse(box.getTextBox().isEnabled());
        // A disabled box's calendar button no longer opens the picker.
        assertFalse(box.getDateBox().isDatePickerShowing());
        press(find(box.getElement(), "class", "gwt-PushButton").get(0));
        assertFalse(box.getDateBox().isDatePickerShowing());
    }
}
