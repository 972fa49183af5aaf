/*
 * An image widget: createImage decodes the stream into a centred ImageItem and closes the stream
 * whether decoding succeeds or throws.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;

public final class Picture extends Widget {

	private Picture(Image image) {
		super(new ImageItem(null, image, Item.LAYOUT_CENTER, null));
	}

	public static Picture createImage(InputStream in) throws IOException {
		try {
			return new Picture(Image.createImage(in));
		} finally {
			in.close();
		}
	}
}
