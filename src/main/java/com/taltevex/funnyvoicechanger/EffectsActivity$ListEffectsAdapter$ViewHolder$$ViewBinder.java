/*
 * Binds the four views of one effect list row to a ViewHolder. Each view is found by id in the row
 * view, cast to the field's type and assigned. unbind clears all four fields. The adapter calls
 * bind through the ViewHolder constructor once per newly inflated row, and recycled rows then
 * reuse the bound holder.
 */
package com.taltevex.funnyvoicechanger;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class EffectsActivity$ListEffectsAdapter$ViewHolder$$ViewBinder<T extends EffectsActivity.ListEffectsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtEffect, "field 'name'");
    target.name = finder.castView(view, R.id.txtEffect, "field 'name'");
    view = finder.findRequiredView(source, R.id.btPlayEffect, "field 'playButton'");
    target.playButton = finder.castView(view, R.id.btPlayEffect, "field 'playButton'");
    view = finder.findRequiredView(source, R.id.btOkEffect, "field 'okButton'");
    target.okButton = finder.castView(view, R.id.btOkEffect, "field 'okButton'");
    view = finder.findRequiredView(source, R.id.imageEffect, "field 'icon'");
    target.icon = finder.castView(view, R.id.imageEffect, "field 'icon'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.playButton = null;
    target.okButton = null;
    target.icon = null;
  }
}
