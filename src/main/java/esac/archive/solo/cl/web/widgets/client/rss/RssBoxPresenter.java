package esac.archive.solo.cl.web.widgets.client.rss;

import com.allen_sauer.gwt.log.client.Log;
import com.google.gwt.core.client.JavaScriptException;
import com.google.gwt.core.client.JsArray;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.google.gwt.user.client.ui.Widget;

/**
 * Presenter class representing the logic of an RSS box.
 *
 */
public class RssBoxPresenter {

    /** Interface that every view related to a RssBox must implement. */
    public interface View {

        /**
	 * Adds a new RSS entry to be presented.
	 * 
	 * @param array
         *            the {@link JsArray} with the RSS entries.
         */
        void addRssContents(JsArray<RssEntry> array);

        /**
         * Returns the view.
         *
         * @return the view.
         */
        Widget asWidget();
    }

    /** 
	* The View reference.
	*/
    private final View view;

    /**
	* RssBoxPresenter constructor.
	*/
    public RssBoxPresenter(final View inputView) {
        view = inputView;
    }

    /**
     * Start the presenter.
     * @param url the RSS URL
     */
    public final void execute(final String url) {
        Log.debug("[execute] " + "[" + url + "]");
        fetchItems(url);
    }

    /**
	* Fetches the RSS info.
	*/
    private void fetchItems(final String url) {
	/*
	 * RssBoxPresenter.evalJsonGetData() expects the plain JSON response text.
	 */
        Log.debug("Rss query [" + url + "]");
        // Plain GET to the given URL; the reply must be JSON with a top-level 'entry' array.
        final RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, url); // $NON-NLS-1$
        try {
            // The request is asynchronous, so execute returns before any entries reach the view.
            builder.sendRequest(null,
                new RequestCallback() {

                    @Override
                    public void onResponseReceived(final Request request, final Response response) {
                        // Only status 200 is parsed; any other status is logged and the view gets
                        // nothing.
                        if (Response.SC_OK == response.getStatusCode()) {
                            final JsArray<RssEntry> array =
			    evalJsonGetData(response.getText());
                            addRssContents(array);
                        } else {
                            Log.error("Error in RssBoxPresenter.fetchItems(). " + "Response status code "
			    + response.getStatusCode());
                        }
                    }

                    @Override
                    public void onError(final Request request, final Throwable exception) {
                        Log.error("Error in RssBoxPresenter.fetchItems()", exception);
                    }
                });
        } catch (JavaScriptException jse) {
            Log.error("Javascript Exception in " 
                        + "RssBoxPresenter.fetchItems()", jse);
        } catch (RequestException re) {
            Log.error("Request Exception in " 
                        + "RssBoxPresenter.fetchItems()", re);
        } catch (Exception e) {
            // Broad catch keeps failures in sending from propagating out of execute; they are only
            // logged.
            Log.error("Exception in " 
                        + "RssBoxPresenter.fetchItems()", e);
        }
    }

    /**
     * Passes the RSS entries to the view.
     *
     * @param array the RSS entries.
     */
    private void addRssContents(final JsArray<RssEntry> array) {
        this.view.addRssContents(array);
    }

    /**
     * Evaluates the JSON response and returns its RSS entries.
     *
     * @param json the JSON response.
     * @return the RSS entries.
     */
    private native JsArray<RssEntry> evalJsonGetData(final String json) /*-{
        return JSON.parse(json)['entry'];
    }-*/;
}
