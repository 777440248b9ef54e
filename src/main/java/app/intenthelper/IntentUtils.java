package app.intenthelper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {
	/**
	 * create intent for open URL activity.
	 * @param uri
	 * @return intent
	 */
	public static Intent createViewIntent(Uri uri) {
		Intent i = new Intent();
		i.setData(uri);
		i.setAction(Intent.ACTION_VIEW);
		return i;
	}

	/**
	 * Create intent for open URL activity.
	 *
	 * @param uri
	 * @return intent
	 */
	public static Intent createViewIntentOrThrow(Uri uri) {
		// createViewIntent, unlike this method, accepts a null uri.
		if (uri == null) {
			throw  new IllegalArgumentException("Invalid uri has given!");
		}

		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		return i;
	}

	/**
	 * Open Uri in specific package.
	 *
	 * @param uri
	 * @param context
	 * @param packageName
	 */
	public static void openUriInPackage(Uri uri, Context context, String packageName){
		try {
			Intent i = createViewIntentOrThrow(uri);
			// An empty name opens the URI without naming a package. A null name throws here.
			if(!packageName.equals("")){
				i.setPackage(packageName);
			}
			// Required when context is not an Activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} catch(ActivityNotFoundException e) {
			// The named package could not handle the URI, so the system chooses instead. A failure
			// here is not caught.
			Intent i = createViewIntentOrThrow(uri);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}
	
	/**
	 * Open Uri by the default behavior of the system.
	 * 
	 * @param uri
	 * @param context
	 */
	public static void openUri(Uri uri, Context context){
		Intent i = createViewIntent(uri);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
