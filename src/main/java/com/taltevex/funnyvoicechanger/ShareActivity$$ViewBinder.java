/*
 * Connects ShareActivity's view fields to the views of its inflated layout. bind looks up each id
 * in source through the finder, which throws when a required view is missing, then casts the view
 * to the field's type and stores it on the target; the quoted field name only feeds the finder's
 * error text. unbind sets the same eight fields back to null so the activity keeps no views
 * afterwards. The ids and field names must match the @Bind annotations in ShareActivity, and bind
 * must run before any of those fields is read.
 */
package com.taltevex.funnyvoicechanger;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.taltevex.funnyvoicechanger.util.TextViewPlus;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.saveTitleText, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.saveTitleText, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.btPlayEffect, "field 'mPlayButton'");
    target.mPlayButton = finder.castView(view, R.id.btPlayEffect, "field 'mPlayButton'");
    view = finder.findRequiredView(source, R.id.icPlayEffect, "field 'mPlayIcon'");
    target.mPlayIcon = finder.castView(view, R.id.icPlayEffect, "field 'mPlayIcon'");
    view = finder.findRequiredView(source, R.id.textBtAddEffect, "field 'mPlayText'");
    target.mPlayText = finder.castView(view, R.id.textBtAddEffect, "field 'mPlayText'");
    view = finder.findRequiredView(source, R.id.functionList, "field 'mFunctionList'");
    target.mFunctionList = finder.castView(view, R.id.functionList, "field 'mFunctionList'");
    view = finder.findRequiredView(source, R.id.lockScreen, "field 'mLockScreen'");
    target.mLockScreen = finder.castView(view, R.id.lockScreen, "field 'mLockScreen'");
    view = finder.findRequiredView(source, R.id.btBack, "field 'mBackButton'");
    target.mBackButton = finder.castView(view, R.id.btBack, "field 'mBackButton'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.layout_root, "field 'mRootLayout'");
  }

  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.mPlayButton = null;
    target.mPlayIcon = null;
    target.mPlayText = null;
    target.mFunctionList = null;
    target.mLockScreen = null;
    target.mBackButton = null;
    target.mRootLayout = null;
  }
}
