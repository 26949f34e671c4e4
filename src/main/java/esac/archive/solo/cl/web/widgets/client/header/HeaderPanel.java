package esac.archive.solo.cl.web.widgets.client.header;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Header composite whose topHtmlPanel field is filled from the UiBinder template.
 */
public class HeaderPanel extends Composite {

    @UiField
    HTMLPanel topHtmlPanel;

    public HeaderPanel() {
        initView();
    }

    public void initView() {
        // Create an instance of our Binder
        Binder uiBinder = GWT.create(Binder.class);
        // use uBinder to reuse the html template (UiBinder.ui.xml file) and
        // return an instance of our class that will represent the
        // HeaderPanel and root element
        // of its dom tree.
        Widget widget = uiBinder.createAndBindUi(this);
        // Obtains the page-wide root layout singleton, so every instance of this panel adds to the
        // same root.
        RootLayoutPanel rp = RootLayoutPanel.get();
        // Attaches the bound topHtmlPanel straight to the page root layout, so building a
        // HeaderPanel has a side effect on the page; this only works after createAndBindUi has
        // filled the field.
        rp.add(topHtmlPanel);
        initWidget(widget);

    }

    interface Binder extends UiBinder<Widget, HeaderPanel> {
    }
}
