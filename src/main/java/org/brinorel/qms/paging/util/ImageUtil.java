/*
 * Resolves an icon file name to an SWT image from the paging bundle's icons folder.
 */
package org.brinorel.qms.paging.util;

import org.eclipse.swt.graphics.Image;
import org.brinorel.qms.ui.UiPlugin;

public class ImageUtil {
    public static Image getImage(String image) {
        // Callers pass a path relative to icons/, since the prefix is added here.
        image = "icons/" + image;
        return UiPlugin.getDefault().getImage("org.brinorel.qms.paging", image);
    }
}
