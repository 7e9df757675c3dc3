/*
 * Binds the three views of EffectsActivity for ButterKnife. bind finds each view in the source by
 * its resource id, casts it to the field's type and assigns it to the activity. unbind sets the
 * same fields back to null, so the activity stops holding them.
 */
package com.taltevex.funnyvoicechanger;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class EffectsActivity$$ViewBinder<T extends EffectsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field text is the label the finder uses in its error message when a required view
    // is absent.
    view = finder.findRequiredView(source, R.id.effectList, "field 'mEffectList'");
    target.mEffectList = finder.castView(view, R.id.effectList, "field 'mEffectList'");
    view = finder.findRequiredView(source, R.id.btBack, "field 'mBackButton'");
    target.mBackButton = finder.castView(view, R.id.btBack, "field 'mBackButton'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.layout_root, "field 'mRootLayout'");
  }

  @Override public void unbind(T target) {
    target.mEffectList = null;
    target.mBackButton = null;
    target.mRootLayout = null;
  }
}
