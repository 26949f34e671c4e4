package esac.archive.solo.cl.web.widgets.client.date;

import com.google.gwt.user.datepicker.client.CalendarModel;
import com.google.gwt.user.datepicker.client.DatePicker;
import com.google.gwt.user.datepicker.client.DefaultCalendarView;

import java.util.Date;

/**
 * 
 * This class extends the GWT DatePicker with a month and year selector based on list boxes.
 * 
 * TODO: This could be moved to an external library.
 *
 */
public class ListBoxDatePicker extends DatePicker {

    /**
     * Default first selectable year.
     */
    private static final int DEFAULT_START_YEAR = 1980;

    /**
     * Default last selectable year.
    */
    private static final int DEFAULT_END_YEAR = 2080;
    
    /**
     * Creates a date picker with the default year range.
    */
    public ListBoxDatePicker() {
        // The default range spans 1980 to 2080, giving 101 entries in the year list.
        this(DEFAULT_START_YEAR, DEFAULT_END_YEAR);
    }

    /**
     * 
     * @see DatePicker#DatePicker(MonthSelector, CalendarView, CalendarModel)
     * 
     * @param startYear Start year of the DatePicker
     * @param endYear End year of the DatePicker.
     */
    public ListBoxDatePicker(int startYear, int endYear) {
        // The month selector is built first and passed to super, so the year range is fixed before
        // DatePicker calls setup on it.
        super(new ListBoxMonthAndYearSelector(startYear, endYear), new DefaultCalendarView(),
                new CalendarModel());
    }

    /**
     * 
     * @see DatePicker#DatePicker(MonthSelector, CalendarView, CalendarModel)
     * 
     * @param startYear Start year of the DatePicker
     * @param endYear End year of the DatePicker.
     * @param defaultDate Default date shown by the DatePicker.
     */
    public ListBoxDatePicker(int startYear, int endYear, Date defaultDate) {
        // The range constructor must run first; setCurrentMonth needs the picker and its selector
        // to exist.
        this(startYear, endYear);
        // Only the displayed month changes here; no date becomes selected.
        this.setCurrentMonth(defaultDate);
    }

    /**
     * Sets the Start Year to be allowed to be selected.
     * 
     * @param year Start year of the ListBox
     */
    public final void setStartYear(int year) {
        ((ListBoxMonthAndYearSelector) this.getMonthSelector()).setStartYear(year);
    }

    /**
     * Sets the End Year to be allowed to be selected.
     * 
     * @param year End year of the ListBox
     */
    public final void setEndYear(int year) {
        ((ListBoxMonthAndYearSelector) this.getMonthSelector()).setEndYear(year);
    }
}
