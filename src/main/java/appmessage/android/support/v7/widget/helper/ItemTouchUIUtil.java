/*
 * Declares the hooks for a view being moved by touch: drawing it under and over the list with its
 * x/y offsets and action state, and resetting or marking the view when it is cleared or selected.
 */
package appmessage.android.support.v7.widget.helper;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchUIUtil {
  void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState,
      boolean isCurrentlyActive);
  void onDrawOver(Canvas c, RecyclerView recyclerView, View selected, float dX, float dY,
      int actionState, boolean isCurrentlyActive);
  void clearView(View view);
  void onSelected(View view);
}
