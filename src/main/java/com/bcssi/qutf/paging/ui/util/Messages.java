package com.bcssi.qutf.paging.ui.util;

import java.util.ResourceBundle;

/**
 * Reads the paging form's strings from the messages bundle beside this class.
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.bcssi.qutf.paging.ui.util.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * @param key the key of the string in the bundle
	 * @return the string held under the key
	 */
	public static String getString(String key) {
		return RESOURCE_BUNDLE.getString(key);
	}
}
