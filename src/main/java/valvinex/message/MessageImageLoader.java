/*
 * Callback that loads an icon from a URL into an ImageView.
 */
package valvinex.message;

import android.widget.ImageView;

public interface MessageImageLoader {
    void inflateIcon(ImageView imageView, String url);
}
