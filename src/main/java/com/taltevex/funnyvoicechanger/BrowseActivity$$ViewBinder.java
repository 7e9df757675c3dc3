/*
 * Binds BrowseActivity's saved list, empty-alert text, back button and root layout fields to the
 * views found by id in the source, and clears them again on unbind.
 */
package com.taltevex.funnyvoicechanger;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BrowseActivity$$ViewBinder<T extends BrowseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field when the id is absent; castView
    // then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.savedList, "field 'savedList'");
    target.savedList = finder.castView(view, R.id.savedList, "field 'savedList'");
    view = finder.findRequiredView(source, R.id.emptyAlert, "field 'emptyAlert'");
    target.emptyAlert = finder.castView(view, R.id.emptyAlert, "field 'emptyAlert'");
    view = finder.findRequiredView(source, R.id.btBack, "field 'mBackButton'");
    target.mBackButton = finder.castView(view, R.id.btBack, "field 'mBackButton'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.layout_root, "field 'mRootLayout'");
  }

  /**
   * Nulling the fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.savedList = null;
    target.emptyAlert = null;
    target.mBackButton = null;
    target.mRootLayout = null;
  }
}
