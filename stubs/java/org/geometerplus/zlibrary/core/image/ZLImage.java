// Stand-in for the reader engine's image type (org.geometerplus.*).
package org.geometerplus.zlibrary.core.image;

public interface ZLImage {
}
