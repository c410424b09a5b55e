package com.obvitro.mymap.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import kotlin.C.c.q;
import kotlin.C.c.s;

/**
 * Loads the white delete icon drawable from the app resources.
 */
final class DeleteIconProvider extends s implements kotlin.C.b.a {

  final Context context;

  @Override
  public Object invoke() {
    int compatValue = c.h.b.a.b;
    Drawable icon = this.context.getDrawable(com.obvitro.mymap.R.drawable.ic_delete_white_24dp);
    q.b(icon);
    return icon;
  }

  DeleteIconProvider(Context context) {
    super(0);
    this.context = context;
  }
}
