/*
 * Binds the recording screen's views: bind looks up each view by id in the source, casts it and
 * stores it in the matching package-visible field of the target, and unbind sets those eight
 * fields back to null.
 */
package com.taltevex.funnyvoicechanger;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.taltevex.funnyvoicechanger.util.TextViewPlus;

public class RecordingActivity$$ViewBinder<T extends RecordingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a missing id makes findRequiredView fail with the field description
   * passed in. Otherwise castView converts the view to the field's type: ImageButton,
   * RelativeLayout or TextViewPlus.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btBack, "field 'mBackButton'");
    target.mBackButton = finder.castView(view, R.id.btBack, "field 'mBackButton'");
    view = finder.findRequiredView(source, R.id.btRecord, "field 'mRecordButton'");
    target.mRecordButton = finder.castView(view, R.id.btRecord, "field 'mRecordButton'");
    view = finder.findRequiredView(source, R.id.btStop, "field 'mStopButton'");
    target.mStopButton = finder.castView(view, R.id.btStop, "field 'mStopButton'");
    view = finder.findRequiredView(source, R.id.textTouchToRecord, "field 'mTextTouchRecord'");
    target.mTextTouchRecord = finder.castView(view, R.id.textTouchToRecord, "field 'mTextTouchRecord'");
    view = finder.findRequiredView(source, R.id.textTouchToStop, "field 'mTextTouchStop'");
    target.mTextTouchStop = finder.castView(view, R.id.textTouchToStop, "field 'mTextTouchStop'");
    view = finder.findRequiredView(source, R.id.btPlay, "field 'mPlayButton'");
    target.mPlayButton = finder.castView(view, R.id.btPlay, "field 'mPlayButton'");
    view = finder.findRequiredView(source, R.id.btAddEffect, "field 'mAddEffectButton'");
    target.mAddEffectButton = finder.castView(view, R.id.btAddEffect, "field 'mAddEffectButton'");
    view = finder.findRequiredView(source, R.id.recordingTimer, "field 'mRecordingTimerText'");
    target.mRecordingTimerText = finder.castView(view, R.id.recordingTimer, "field 'mRecordingTimerText'");
  }

  /**
   * Clears the same eight fields that bind sets, so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.mBackButton = null;
    target.mRecordButton = null;
    target.mStopButton = null;
    target.mTextTouchRecord = null;
    target.mTextTouchStop = null;
    target.mPlayButton = null;
    target.mAddEffectButton = null;
    target.mRecordingTimerText = null;
  }
}
