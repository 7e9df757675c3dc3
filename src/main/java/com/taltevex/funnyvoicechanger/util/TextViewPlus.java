/*
 * Applies a font asset named by the customFont XML attribute. The two attribute-taking
 * constructors read it, and the one-argument constructor applies none. The public setCustomFont
 * can also be called from code. It returns false and logs when loading fails, leaving the current
 * typeface unchanged.
 */
package com.taltevex.funnyvoicechanger.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.taltevex.funnyvoicechanger.R;

/**
 * Extends TextView and allows setting a custom font loaded from the assets.
 */
public class TextViewPlus extends TextView {
	private static final String TAG = "TextView";

	public TextViewPlus(Context context) {
		// Used from code, where there are no attributes. Call setCustomFont(Context, String) to
		// set a font.
		super(context);
	}

	public TextViewPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCustomFont(context, attrs);
	}

	public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setCustomFont(context, attrs);
	}

	private void setCustomFont(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
		// It may be null when unset; any failure to load is caught below.
		String customFont = a.getString(R.styleable.TextViewPlus_customFont);
		setCustomFont(context, customFont);
		// The TypedArray is recycled only after the font name has been read.
		a.recycle();
	}

	public boolean setCustomFont(Context context, String asset) {
		Typeface typeface;
		// Stays true only if both createFromAsset and setTypeface complete without throwing.
		boolean result = true;

		try {
			typeface = Typeface.createFromAsset(context.getAssets(), asset);
			setTypeface(typeface);
		} catch (Exception e) {
			Log.e(TAG, "Could not get typeface: " + e.getMessage());
			result = false;
		}

		return result;
	}
}
