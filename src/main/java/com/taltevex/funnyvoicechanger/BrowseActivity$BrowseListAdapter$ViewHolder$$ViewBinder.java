/*
 * Binder for the adapter's ViewHolder. bind looks up a row's name and date texts, effect icon,
 * play button and context button by id inside the inflated row, casts each one to its field type
 * and stores it; unbind sets all five back to null.
 */
package com.taltevex.funnyvoicechanger;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BrowseActivity$BrowseListAdapter$ViewHolder$$ViewBinder<T extends BrowseActivity.BrowseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is scoped to the row view passed as source, so ids that repeat in every row
    // resolve to this row's own views.
    view = finder.findRequiredView(source, R.id.txtName, "field 'name'");
    target.name = finder.castView(view, R.id.txtName, "field 'name'");
    view = finder.findRequiredView(source, R.id.txtDate, "field 'date'");
    target.date = finder.castView(view, R.id.txtDate, "field 'date'");
    view = finder.findRequiredView(source, R.id.imgVoice, "field 'icon'");
    target.icon = finder.castView(view, R.id.imgVoice, "field 'icon'");
    view = finder.findRequiredView(source, R.id.btPlay, "field 'playButton'");
    target.playButton = finder.castView(view, R.id.btPlay, "field 'playButton'");
    view = finder.findRequiredView(source, R.id.btContext, "field 'contextButton'");
    target.contextButton = finder.castView(view, R.id.btContext, "field 'contextButton'");
  }

  /**
   * Clears the references so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.date = null;
    target.icon = null;
    target.playButton = null;
    target.contextButton = null;
  }
}
