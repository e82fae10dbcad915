package org.brinorel.qms.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * The UI library's shared resources. No OSGi platform runs here, so this is a plain class and
 * images are read from the classpath.
 */
public class UiPlugin {

	private static final UiPlugin plugin = new UiPlugin();

	private final Map<String, Image> images = new HashMap<String, Image>(); // Images by plugin id and path

	public static UiPlugin getDefault() {
		return plugin;
	}

	/**
	 * Loads the image at the path once and returns the same Image after.
	 * 
	 * @param pluginId the plugin that holds the image
	 * @param path the image's path in the classpath, e.g. "icons/down.gif"
	 * @return the image
	 */
	public Image getImage(String pluginId, String path) {
		String key = pluginId + "/" + path;
		Image image = images.get(key);
		if (image == null) {
			try (InputStream in = UiPlugin.class.getClassLoader().getResourceAsStream(path)) {
				image = new Image(Display.getCurrent(), in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			images.put(key, image);
		}
		return image;
	}
}
