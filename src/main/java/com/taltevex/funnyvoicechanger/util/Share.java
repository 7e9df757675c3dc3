package com.taltevex.funnyvoicechanger.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.taltevex.funnyvoicechanger.R;

import java.io.File;

/**
 * Sends an audio file through an ACTION_SEND intent. audioPath is the path of the file to share.
 */
public class Share {
	public static void general(Context context, String audioPath) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("audio/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(audioPath)));
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_share));
		shareIntent.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.app_share));
		shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_share));

		// The chooser is titled with txt_share and lists every app that accepts the intent.
		context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.txt_share)));
	}
	
	public static void whatsapp(Context context, String audioPath) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("audio/*");
		shareIntent.setPackage("com.whatsapp");
		// FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an Activity.
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		try {
			// getApplicationInfo throws NameNotFoundException when the package is absent. The
			// intent is then never started and a toast reports it instead.
			context.getPackageManager().getApplicationInfo("com.whatsapp", 0);
			shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_share));
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_share));
			shareIntent.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.app_share));
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(audioPath)));
			context.startActivity(shareIntent);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(context, context.getResources().getString(R.string.alert_whatsapp_not_installed), Toast.LENGTH_SHORT).show();
		}
	}
}
