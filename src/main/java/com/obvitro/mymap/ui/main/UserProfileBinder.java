/*
 * Applies a user name and avatar URI, given as a pair, to the main activity. The name is stored on
 * the activity, set on the name view and passed to showMessage, and the avatar view loads the URI.
 */
package com.obvitro.mymap.ui.main;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class UserProfileBinder extends Lambda<Unit> implements Function1<Object, Unit> {
    final SimpleDraweeView avatarView;
    final MainActivity activity;
    final TextView nameView;

    UserProfileBinder(MainActivity mainActivity, TextView textView, SimpleDraweeView simpleDraweeView) {
        super(1);
        this.activity = mainActivity;
        this.nameView = textView;
        this.avatarView = simpleDraweeView;
    }

    // The pair holds the user name and the avatar URI.
    @Override
    public Unit invoke(Object obj) {
        Pair pair = (Pair) obj;
        MainActivity.setUserName(this.activity, (String) pair.getFirst());
        this.nameView.setText((CharSequence) pair.getFirst());
        this.activity.showMessage((String) pair.getFirst());
        // This setImageURI overload takes the URI as a String; the second element must be a String
        // or the cast throws.
        this.avatarView.setImageURI((String) pair.getSecond());
        return Unit.INSTANCE;
    }
}
