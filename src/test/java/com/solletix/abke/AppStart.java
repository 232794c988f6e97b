/*
 * Launches the app the way a launcher would and walks every screen it opens. The launcher activity
 * is resolved from the manifest, built with the MAIN intent and printed as its visible texts. Then
 * each activity it starts is built from that intent and printed, until no further start is
 * pending.
 */
package com.solletix.abke;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.bean.UserBean;

/**
 * The app's start (not a test): the stand-in server in this JVM, a demo account that logged in before
 * (13800000000 / 123456), then the manifest's launcher activity under Robolectric, printing each screen it shows.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
public class AppStart extends ScreenCase {

	@Test
	public void start() throws Exception {
		account("13800000000");
		UserBean demo = new UserBean();
		demo.setPhone("13800000000");
		UtilsShareprefence.WriteUser(RuntimeEnvironment.getApplication(), demo);
		UtilsShareprefence.WriteMypass(RuntimeEnvironment.getApplication(), "123456");
		UtilsShareprefence.WriteloginState(RuntimeEnvironment.getApplication(), "1");

		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		// The first activity the package manager resolves for MAIN with LAUNCHER in this package
		// is taken as the start screen.
		Class<? extends Activity> type = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(type, main).setup().get();
		print(screen);
		Intent next;
		await(() -> nextStartedPeek() != null);
		// Each pass consumes one pending start; the loop ends when nextStarted returns null.
		while ((next = nextStarted()) != null) {
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			await(() -> true);
			print(screen);
		}
	}

	private static Intent nextStartedPeek() {
		// Peeks without consuming, so the loop still receives the same intent.
		return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		// Returning before the children are visited means nothing inside a hidden group is
		// printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextView subclasses, so they are printed too, with any hint
		// in brackets.
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println(indent + view.getClass().getSimpleName() + ": " + text.getText()
					+ (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
