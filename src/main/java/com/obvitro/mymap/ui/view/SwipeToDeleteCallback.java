/*
 * Draws a red background with a delete icon behind a list item as it is swiped to the left.
 * Subclasses handle the swipe itself. Moves are always refused, so drag reordering never happens.
 * The icon is loaded lazily on the first draw and reused afterwards; the background drawable and
 * the clearing paint are also created once.
 */
package com.obvitro.mymap.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public abstract class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

  /**
   * When true, the item at adapter position 0 gets no swipe drawing at all.
   */
  private final boolean swipeEnabled;

  private final int backgroundColor;

  private final ColorDrawable background;

  /**
   * Uses the CLEAR transfer mode, so drawing with this paint erases pixels instead of painting a
   * colour.
   */
  private final Paint clearPaint;

  private final Lazy lazyDeleteIcon;

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    Intrinsics.checkNotNullParameter(target, "target");
    return false;
  }

  @Override
  public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    Intrinsics.checkNotNullParameter(c, "c");
    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    // True when the item is back at zero horizontal offset and no gesture is active on it.
    boolean isCanceled = dX == (float) 0 && !isCurrentlyActive;
    // With swipeEnabled set and position 0, nothing is drawn, and the superclass draw is skipped
    // too.
    if (this.swipeEnabled && viewHolder.getAdapterPosition() == 0) {
      return;
    }
    View itemView = viewHolder.itemView;
    Intrinsics.checkNotNullExpressionValue(itemView, "viewHolder.itemView");
    // This is the full item height. The icon is centred in it vertically and
    // sits the same distance in from the right edge. For a 96px item and a 48px icon the gap is
    // (96-48)/2 = 24.
    int itemHeight = (itemView.getBottom() - itemView.getTop());
    if (isCanceled) {
      // Erases the strip between the shifted and unshifted right edge instead of painting it red.
      c.drawRect((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom(), this.clearPaint);

    } else {
      this.background.setColor(this.backgroundColor);
      // dX is negative for a left swipe, so the red strip grows leftward from the right edge. For
      // example, with dX = -120 and a right edge at 1080, it spans x = 960 to 1080.
      this.background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());


      this.background.draw(c);
      // The icon bounds ignore dX, so the icon stays fixed at the item's right edge while the
      // strip widens.
      int deleteIconTop = itemView.getTop() + (itemHeight - this.getDeleteIcon().getIntrinsicHeight()) / 2;
      Drawable deleteIcon = this.getDeleteIcon();
      Intrinsics.checkNotNullExpressionValue(deleteIcon, "deleteIcon");
      int deleteIconMargin = (itemHeight - deleteIcon.getIntrinsicHeight()) / 2;
      int deleteIconLeft = itemView.getRight() - deleteIconMargin - this.getDeleteIcon().getIntrinsicWidth();
      int deleteIconRight = itemView.getRight() - deleteIconMargin;
      int deleteIconBottom = deleteIconTop + deleteIcon.getIntrinsicHeight();
      this.getDeleteIcon().setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
      this.getDeleteIcon().draw(c);
    }

    // The superclass call applies the swipe offset to the item view itself.
    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
  }


  private Drawable getDeleteIcon() {
    return (Drawable) this.lazyDeleteIcon.getValue();
  }

  public SwipeToDeleteCallback(boolean swipeEnabled, Context context) {
    // no drag directions; swipe to the left only
    super(0, ItemTouchHelper.LEFT);
    Intrinsics.checkNotNullParameter(context, "context");
    this.swipeEnabled = swipeEnabled;
    // The lazy value is unsynchronized. The icon is loaded on the first draw, and the same
    // drawable is reused for every later frame.
    this.lazyDeleteIcon = LazyKt.lazy(LazyThreadSafetyMode.NONE, new DeleteIconProvider(context));
    this.background = new ColorDrawable();
    this.backgroundColor = Color.parseColor("#f44336");
    Paint paint = new Paint();
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    this.clearPaint = paint;


  }
}
