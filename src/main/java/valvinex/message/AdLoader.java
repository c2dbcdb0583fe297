/*
 * Hook that the message center screen hands its ad container view to.
 */
package valvinex.message;

import android.view.ViewGroup;

public interface AdLoader {
  void load(ViewGroup container);
}
