// Stand-in for the reader engine's text resources (org.geometerplus.*): a tree of named texts, of
// which it holds those that the app asks for.
package org.geometerplus.zlibrary.core.g;

import java.util.HashMap;
import java.util.Map;

public class b {
	private static final Map<String, String> TEXTS = new HashMap<String, String>();
	static {
		TEXTS.put("library/openBook", "Open book");
		TEXTS.put("library/deleteBook", "Delete book");
		TEXTS.put("dialog/button/yes", "Yes");
		TEXTS.put("dialog/button/no", "No");
		TEXTS.put("dialog/deleteBookBox/message", "Delete this book from the shelf?");
	}
	private final String path;

	private b(String path) {
		this.path = path;
	}

	public static b b(String name) {
		return new b(name);
	}

	public b a(String name) {
		return new b(path + "/" + name);
	}

	/**
	 * The text, or the resource's own name where it has none.
	 */
	public String b() {
		String text = TEXTS.get(path);
		return text != null ? text : path.substring(path.lastIndexOf('/') + 1);
	}
}
