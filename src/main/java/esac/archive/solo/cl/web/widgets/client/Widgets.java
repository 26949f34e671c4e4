package esac.archive.solo.cl.web.widgets.client;

/**
 * 
 * Generic UI java classes.
 * 
 */
public class Widgets {
	

}
