/*
 * Fills the three view fields of a function-list row holder. bind finds txtFunction, imgFunction
 * and effectItem inside the row view, casts each to the holder field's type and stores it, and
 * unbind clears all three. ViewHolder's constructor runs this through ButterKnife.bind(this,
 * view).
 */
package com.taltevex.funnyvoicechanger;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ShareActivity$ListFunctionAdapter$ViewHolder$$ViewBinder<T extends ShareActivity.ListFunctionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtFunction, "field 'name'");
    target.name = finder.castView(view, R.id.txtFunction, "field 'name'");
    view = finder.findRequiredView(source, R.id.imgFunction, "field 'icon'");
    target.icon = finder.castView(view, R.id.imgFunction, "field 'icon'");
    view = finder.findRequiredView(source, R.id.effectItem, "field 'layout'");
    target.layout = finder.castView(view, R.id.effectItem, "field 'layout'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.icon = null;
    target.layout = null;
  }
}
