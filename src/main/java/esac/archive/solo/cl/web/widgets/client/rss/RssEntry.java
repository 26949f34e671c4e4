package esac.archive.solo.cl.web.widgets.client.rss;

import com.google.gwt.core.client.JavaScriptObject;

/** This class represents an RSS entry. */
public class RssEntry extends JavaScriptObject {

    /** Constructor required by {@link JavaScriptObject}. */
    protected RssEntry() {
    }

    /**
     * Gets the title of this RSS entry.
     * 
     * @return the title of this RSS entry.
     */
    public final native String getTitle() /*-{
        return this.title['$t'];
    }-*/;

    /**
     * Gets the link of this RSS entry.
     * 
     * @return the link of this RSS entry.
     */
    public final native String getLink() /*-{
        return this.link[0]['href'];
    }-*/;

    /**
     * Gets the published date of this RSS entry.
     * 
     * @return the published date of this RSS entry.
     */
    public final native String getPublished() /*-{
	var publisheddate = this.published['$t'].split('/');
	var day = publisheddate[0].slice(8,10);
	var month = publisheddate[0].slice(5,7);
	publisheddate = day + "-" + month;
	return publisheddate;
    }-*/;

    /**
     * Gets the description of this RSS entry.
     * 
     * @return the description of this RSS entry.
     */
    public final native String getDescription() /*-{
        return this.content['$t'];
    }-*/;

    /**
     * Gets the web site of this RSS entry.
     * 
     * @return the webSite of this RSS entry.
     */
    public final native String getWebSite() /*-{
        return this.webSite;
    }-*/;

    /**
     * Gets a JSON format representation of this RSS entry.
     * 
     * @return a JSON format representation of this RSS entry.
     */
    public final native String toJsonString() /*-{
        return JSON.stringify(this);
    }-*/;
}
