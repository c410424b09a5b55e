/*
 * Supplies the white delete icon drawable from the given context when invoked. It serves as the
 * initializer for a lazy value, and a missing drawable fails the not-null check.
 */
package com.obvitro.mymap.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DeleteIconProvider extends Lambda implements kotlin.jvm.functions.Function0 {

  final Context context;

  @Override
  public Object invoke() {
    Drawable icon = this.context.getDrawable(com.obvitro.mymap.R.drawable.ic_delete_white_24dp);
    Intrinsics.checkNotNull(icon);
    return icon;
  }

  DeleteIconProvider(Context context) {
    super(0);
    this.context = context;
  }
}
