package esac.archive.solo.cl.web.widgets.client;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.junit.client.GWTTestCase;

import java.util.ArrayList;
import java.util.List;

/** Runs every test on the one test module, with the browser events that a user's click makes. */
public abstract class GwtTestBase extends GWTTestCase {

    @Override
    public String getModuleName() {
        // Every test names this one module, so a suite of them compiles it only once.
        return "esac.archive.solo.cl.web.widgets.WidgetsTest";
    }

    protected static void click(Element element) {
        // A left click at 0,0 with no modifier keys.
        element.dispatchEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false));
    }

    /** A push button acts on the mouse going down and up over it, not on a click event. */
    protected static void press(Element button) {
        final Document document = Document.get();
        // The mouse-over comes first. Without it the button is not hovered, and the mouse-up does
        // not count as a press.
        button.dispatchEvent(document.createMouseOverEvent(0, 0, 0, 0, 0, false, false, false, false,
            NativeEvent.BUTTON_LEFT, null));
        button.dispatchEvent(document.createMouseDownEvent(0, 0, 0, 0, 0, false, false, false, false,
            NativeEvent.BUTTON_LEFT));
        button.dispatchEvent(document.createMouseUpEvent(0, 0, 0, 0, 0, false, false, false, false,
            NativeEvent.BUTTON_LEFT));
    }

    /** The elements under root, in document order, whose attribute has the given value or class. */
    protected static List<Element> find(Element root, String attribute, String value) {
        final List<Element> found = new ArrayList<Element>();
        // "*" gives every descendant of root, though not root itself.
        final NodeList<Element> all = root.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            final Element element = all.getItem(i);
            // For "class", one name among several matches. Any other attribute must equal the
            // value as a whole. The value must not be null.
            if ("class".equals(attribute) ? element.hasClassName(value)
                    : value.equals(element.getAttribute(attribute))) {
                found.add(element);
            }
        }
        return found;
    }
}
