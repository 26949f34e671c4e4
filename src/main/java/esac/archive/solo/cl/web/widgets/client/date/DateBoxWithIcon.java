package esac.archive.solo.cl.web.widgets.client.date;

import com.allen_sauer.gwt.log.client.Log;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.datepicker.client.DateBox;
import com.google.gwt.user.datepicker.client.DatePicker;

import java.util.Date;

/**
 * 
 * This class extends the GWT DateBox with a combination of a Calendar Icon and a DatePicker.
 * 
 * TODO: This could be moved to an external library.
 *
 */
public class DateBoxWithIcon extends Composite {
    
    /**
     * 
     * Class incorporating the resources using GWT Bundle. It will be used to display the Calendar icon
     * displayed in the UI.
     *
     */
    public interface Resources extends ClientBundle {
        /**
         * 
         * @return The Calendar icon to be displayed in the DateBoxWithIcon UI.
         */
        @ImageResource.ImageOptions(flipRtl = true)
        @Source("calendar.png")
        ImageResource calendarIcon();
    }
    /**
     * The icon bundle comes from GWT deferred binding, so the image is compiled into the client
     * code.
     */
    private final Resources resources = GWT.create(Resources.class);
    private PushButton calendarButton;
    private final DateBox dateBox;
    
    /**
     * 
     * Constructor.
     * 
     * @param datePicker DatePicker.
     * 
     * @param date Date.
     * 
     * @param format Format of the date shown in the text box.
     */
    public DateBoxWithIcon(DatePicker datePicker, Date date, DateBox.Format format) {
        // The DateBox is built before initView because the button handler and the panel both use
        // it.
        dateBox = new DateBox(datePicker, date, format);
        this.initView();
    }
    
    /**
     * Inits the DateBoxWithIcon UI.
     */
    private void initView() {
        
        this.calendarButton = new PushButton(new Image(this.resources.calendarIcon()));
        this.calendarButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // The icon only opens the popup; picking a date still goes through the DateBox, so
                // its format and value handling apply.
                dateBox.showDatePicker();
            }
        });
        
        HorizontalPanel containerPanel = new HorizontalPanel();
        // Zero spacing keeps the icon right against the text box.
        containerPanel.setSpacing(0);
        containerPanel.add(this.dateBox);
        containerPanel.add(this.calendarButton);
        
        // All composites must call initWidget() in their constructors.
        initWidget(containerPanel);
    }
    
    public final DateBox getDateBox() {
        return this.dateBox;
    }
    
    /**
     * 
     * @return The DateBox TextBox.
     */
    public final TextBox getTextBox() {
        return this.dateBox.getTextBox();
    }
    
    /**
     * 
     * @return The DateSelected in the DateBoxWithIcon.
     */
    public final Date getValue() {
        // Logs the same value that is returned, so the log shows exactly what callers receive,
        // including null.
        Log.debug("[DateBoxWithIcon/getValue()] getDateBoxValue:" + this.dateBox.getValue());
        return this.dateBox.getValue();
    }
    
    /**
     * 
     * @param enabled Boolean enabling/disabling the DateBoxWithIcon
     */
    public final void setEnabled(boolean enabled) {
        this.dateBox.setEnabled(enabled);
        this.calendarButton.setEnabled(enabled);
    }
    
    
    /**
     * 
     * @param date Sets the DateBoxWithIcon value to the date passed.
     */
    public final void setValue(Date date) {
        Log.debug("[DateBoxWithIcon/setValue()] soloMissionStartDate:" + date);
        this.dateBox.setValue(date);
    }

}
