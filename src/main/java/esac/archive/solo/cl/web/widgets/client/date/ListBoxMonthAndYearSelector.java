package esac.archive.solo.cl.web.widgets.client.date;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.datepicker.client.CalendarUtil;
import com.google.gwt.user.datepicker.client.DatePicker;
import com.google.gwt.user.datepicker.client.MonthSelector;

import esac.archive.solo.cl.web.widgets.client.list.DropDownList;

import java.util.Date;

/**
 * 
 * This class extends the GWT default MonthSelector with a combination for year and month using
 * ListBoxes instead of a PushButton.
 * <p>
 * It makes it more convenient for cases when choosing dates that lie in the very future/past, beyond
 * the PushButton limits.
 * 
 * 
 * TODO: This could be moved to an external library.
 * 
 */
public class ListBoxMonthAndYearSelector extends MonthSelector {

    private int startYear;
    private int endYear;

    private PushButton backwards;
    private PushButton forwards;

    private PushButton backwardsYear;
    private PushButton forwardsYear;

    private PushButton backwardsDay;
    private PushButton forwardsDay;

    private DropDownList monthList;

    private DropDownList yearList;

    private Grid grid;

    // Grid columns:
    private final int previousYearColumn = 0;
    private final int yearColumn = 2;
    private final int nextYearColumn = 4;

    private final int previousMonthColumn = 0;
    private final int previousDayColumn = 1;
    private final int monthColumn = 2;
    private final int nextDayColumn = 3;
    private final int nextMonthColumn = 4;

    /**
     * 
     * @param inputStartYear Start year displayed in the calendar.
     * @param inputEndYear End year displayed in the calendar.
     */
    public ListBoxMonthAndYearSelector(int inputStartYear, int inputEndYear) {
        // Checked only when assertions are enabled; a reversed range otherwise yields an empty
        // year list.
        assert inputEndYear >= inputStartYear : "End year must be greater than or equals to start year";
        this.startYear = inputStartYear;
        this.endYear = inputEndYear;
    }

    /**
     * 
     * @param inputStartYear Start year displayed in the calendar.
     */
    public final void setStartYear(int inputStartYear) {
        // Rebuilds the year list at once, so the list never shows a stale range; the current
        // selection is cleared.
        this.startYear = inputStartYear;
        this.setupYearList();
    }

    /**
     * 
     * @param inputFinalYear End year displayed in the calendar.
     */
    public final void setEndYear(int inputFinalYear) {
        // Same rebuild as setStartYear; call it after setup has created the list.
        this.endYear = inputFinalYear;
        this.setupYearList();
    }

    /**
     * 
     * Action when a year or month is clicked, to be processed.
     * The shift is ignored when the result lies outside the start/end years.
     */
    @Override
    protected final void addMonths(int numMonths) {
        // Works on a copy so a rejected shift leaves the model's current month untouched.
        Date resultDate = CalendarUtil.copyDate(this.getModel().getCurrentMonth());
        CalendarUtil.addMonthsToDate(resultDate, numMonths);

        // Date.getYear counts from 1900, so 2024 is stored as 124; both bounds are inclusive.
        if (resultDate.getYear() + 1900 >= this.startYear
                && resultDate.getYear() + 1900 <= this.endYear) {
            // Applies the same shift the copy passed with, then redraws both lists and the
            // calendar.
            this.getModel().shiftCurrentMonth(numMonths);
            this.refreshAll();
        }
    }

    /**
     * Shifts the selected date of the DatePicker by a number of days, from the first day of the
     * shown month when no date is selected, and shows the month of the new date.
     * 
     * @param numDays Number of days to be shifted.
     */
    private void addDays(int numDays) {
        final DatePicker datePicker = this.getDatePicker();
        final Date selectedDate = datePicker.getValue();
        final Date resultDate = CalendarUtil.copyDate(
                selectedDate != null ? selectedDate : this.getModel().getCurrentMonth());
        CalendarUtil.addDaysToDate(resultDate, numDays);
        datePicker.setCurrentMonth(resultDate);
        // Fires the value change events, so that a DateBox shows the new date.
        datePicker.setValue(resultDate, true);
    }

    /**
     * 
     * Refreshing the current view.
     */
    @Override
    protected final void refresh() {
        // Refreshing the month:
        int selectedMonth = this.getModel().getCurrentMonth().getMonth();
        // Month numbers 0 to 11 map straight to list indexes, because setupMonthList adds them in
        // that order.
        if (this.monthList.getSelectedIndex() == -1
                || (this.monthList.getSelectedIndex() != selectedMonth)) {
            this.monthList.setSelectedIndex(selectedMonth);
        }

        // Refreshing the year:
        int adjustedSelectedYear = this.getModel().getCurrentMonth().getYear()
                + 1900;
        // The year list holds year text, so it is compared as a string against the four-digit
        // year.
        if (this.yearList.getSelectedIndex() == -1
                || (!this.yearList.getValue(this.yearList.getSelectedIndex()).equalsIgnoreCase(
                        String.valueOf(adjustedSelectedYear)))) {

            // The list index is the selected year's offset from the start year:
            int selectedYearIndex = adjustedSelectedYear - this.startYear;
            // A year outside the start/end years is skipped and the old selection stays.
            if (selectedYearIndex >= 0 && selectedYearIndex < this.yearList.getItemCount()) {
                this.yearList.setSelectedIndex(selectedYearIndex);
            }
        }

    }

    /**
     * Setting up the interaction between the user and the calendar.
     */
    @Override
    protected final void setup() {

        // Both lists must exist before the grid places them and before refresh reads them.
        this.setupMonthList();

        this.setupYearList();

        // Backward and forward buttons:
        this.backwards = new PushButton();
        // Month arrows use double angle quotes and the year and day arrows use single ones, to
        // tell them apart.
        this.backwards.getUpFace().setHTML("&laquo;");
        this.backwards.setStyleName("datePickerPreviousButton");
        this.backwards.setTitle("Previous month");

        this.backwards.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                addMonths(-1);
            }
        });

        this.forwards = new PushButton();
        this.forwards.getUpFace().setHTML("&raquo;");
        this.forwards.setStyleName("datePickerNextButton");
        this.forwards.setTitle("Next month");

        this.forwards.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                addMonths(1);
            }
        });

        // Backward and forward in Year:
        this.backwardsYear = new PushButton();
        this.backwardsYear.getUpFace().setHTML("&lsaquo;");
        this.backwardsYear.setStyleName("datePickerPreviousButton");
        this.backwardsYear.setTitle("Previous year");

        this.backwardsYear.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // Twelve months is one year, so the year bounds in addMonths also limit these
                // buttons.
                addMonths(-12);
            }
        });

        this.forwardsYear = new PushButton();
        this.forwardsYear.getUpFace().setHTML("&rsaquo;");
        this.forwardsYear.setStyleName("datePickerNextButton");
        this.forwardsYear.setTitle("Next year");

        this.forwardsYear.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                addMonths(12);
            }
        });

        // Backward and forward in Days:
        this.backwardsDay = new PushButton();
        this.backwardsDay.getUpFace().setHTML("&lsaquo;");
        this.backwardsDay.setStyleName("datePickerPreviousButton");
        this.backwardsDay.setTitle("Previous Day");

        this.backwardsDay.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                addDays(-1);
            }
        });

        this.forwardsDay = new PushButton();
        this.forwardsDay.getUpFace().setHTML("&rsaquo;");
        this.forwardsDay.setStyleName("datePickerNextButton");
        this.forwardsDay.setTitle("Next Day");

        this.forwardsDay.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                addDays(1);
            }
        });

        // Including previous, list, next:
        this.grid = new Grid(2, 5);
        this.grid.setStyleName("datePickerMonthSelector");
        this.grid.setWidget(0, this.previousYearColumn, this.backwardsYear);
        this.grid.setWidget(0, this.yearColumn, this.yearList);
        this.grid.setWidget(0, this.nextYearColumn, this.forwardsYear);
        this.grid.setWidget(1, this.previousMonthColumn, this.backwards);
        this.grid.setWidget(1, this.previousDayColumn, this.backwardsDay);
        this.grid.setWidget(1, this.monthColumn, this.monthList);
        this.grid.setWidget(1, this.nextDayColumn, this.forwardsDay);
        this.grid.setWidget(1, this.nextMonthColumn, this.forwards);

        // This is for MonthSelector
        final HTMLTable.CellFormatter formatter = this.grid.getCellFormatter();
        formatter.setHorizontalAlignment(0, this.yearColumn, HasHorizontalAlignment.ALIGN_CENTER);
        formatter.setHorizontalAlignment(1, this.monthColumn, HasHorizontalAlignment.ALIGN_CENTER);

        // This is for MonthSelector
        formatter.setWidth(0, this.previousYearColumn, "2");
        formatter.setWidth(0, this.yearColumn, "100%");
        formatter.setWidth(0, this.nextYearColumn, "2");
        formatter.setWidth(1, this.previousMonthColumn, "1");
        formatter.setWidth(1, this.previousDayColumn, "1");
        formatter.setWidth(1, this.monthColumn, "100%");
        formatter.setWidth(1, this.nextDayColumn, "1");
        formatter.setWidth(1, this.nextMonthColumn, "1");

        final HTMLTable.RowFormatter rowFormatter = this.grid.getRowFormatter();
        rowFormatter.addStyleName(0, "ufa-datePickerRowBottomLine");

        // initWidget is called last so the grid is complete when it becomes this widget.
        initWidget(this.grid);

    }

    /**
     * First/Initial setup of the Month List.
     */
    private void setupMonthList() {
        // Create a new list box for months
        this.monthList = new DropDownList();
        this.monthList.setStylePrimaryName("dropDownDatePicker");

        for (int i = 0; i < 12; i++) {
            // Date(1, i, 1) is the 1st of month i in 1901; only the month name is used.
            final Date month = new Date(1, i, 1);
            // The item value is the 0-based month number, which the change handler compares as
            // text.
            this.monthList.addItem(DateTimeFormat.getFormat("MMMM").format(month), String.valueOf(i));
        }

        this.monthList.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                DropDownList sourceList = ((DropDownList) event.getSource());

                String currentMonthNumber = String.valueOf(getModel().getCurrentMonth().getMonth());
                // Shifts only when the chosen month differs; for example going from March (2) to
                // July (6) adds 4 months.
                if (sourceList.getSelectedIndex() == -1
                        || (!monthList.getValue(monthList.getSelectedIndex())
                                .equalsIgnoreCase(currentMonthNumber))) {
                    // The year stays the same, because the difference is within one year.
                    addMonths(sourceList.getSelectedIndex()
                            - getModel().getCurrentMonth().getMonth());
                }
            }
        });

    }

    /**
     * Method called during creation of the InputList for years.
     */
    private void createYearList() {
        // Year
        this.yearList = new DropDownList();
        this.yearList.setStylePrimaryName("dropDownDatePicker");
        this.yearList.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                DropDownList sourceList = (DropDownList) event.getSource();

                if (yearList.getSelectedIndex() == -1
                        || (!yearList.getValue(yearList.getSelectedIndex()).equalsIgnoreCase(
                                String.valueOf(getModel().getCurrentMonth().getYear()
                                        + 1900)))) {

                    // The item text is the year, so it parses straight back to an int.
                    int yearSelected = Integer
                            .parseInt(sourceList.getValue(sourceList.getSelectedIndex()));

                    // For example, picking 2030 while showing 2024 (stored as 124) gives 2030 -
                    // 1900 - 124 = 6 years, so 72 months.
                    int diffInYears = yearSelected - 1900
                            - getModel().getCurrentMonth().getYear();
                    addMonths(diffInYears * 12);

                }
            }
        });

    }

    /**
     * Filling the InputList for years with the start and end years.
     */
    private void setupYearList() {
        // The first call creates the list and its handler once; later calls only refill it, so the
        // handler is never added twice.
        if (this.yearList == null) {
            this.createYearList();
        }
        else {
            this.yearList.clear();
        }

        // Both ends are included, so index 0 is always startYear, which refresh relies on.
        for (int year = this.startYear; year <= this.endYear; year++) {
            this.yearList.addItem(String.valueOf(year));
        }
    }
}
