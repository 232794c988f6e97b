package com.solletix.abke;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solletix.abke.Utils.Md5Utils;
import com.solletix.abke.Utils.UtilsShareprefence;
import com.solletix.abke.bean.FindPersonBean;
import com.solletix.abke.bean.UserBean;
import com.solletix.abke.find.Abke_Find_Activity;
import com.solletix.abke.stub.StubServer;

/** The app under Robolectric against the one stand-in server of the run. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenCase {
	protected static StubServer server;

	@BeforeClass
	public static void startServer() {
		server = StubServer.get();
	}

	/** A user of the stand-in with password "123456", made once. */
	protected static JSONObject account(String phone) throws Exception {
		JSONObject u = server.users.get(phone);
		return u != null ? u : server.addUser(phone, Md5Utils.getMd5Code("123456", "UTF-8"));
	}

	/** Signs the app in as that user, as a login does: a fresh token stored with the user. */
	protected static JSONObject signIn(String phone) throws Exception {
		JSONObject u = account(phone);
		UserBean bean = new UserBean();
		bean.setPhone(phone);
		bean.setToken(server.newToken(u));
		bean.setIsABK(u.optString("isAbk"));
		bean.setIsmember(u.optString("isMember"));
		UtilsShareprefence.WriteUser(RuntimeEnvironment.getApplication(), bean);
		return u;
	}

	/** The main screen as a login opens it, once it has stored the platform phone. */
	protected static The_Abke_MainActivity mainScreen(String phone) throws Exception {
		signIn(phone);
		The_Abke_MainActivity main = Robolectric.setupActivity(The_Abke_MainActivity.class);
		await(() -> !UtilsShareprefence.GetABKphone(main, "a").isEmpty());
		return main;
	}

	/** Once the find screen shows its first list (asked for before any location), puts it at that worker's position. */
	protected static void standBy(Abke_Find_Activity find, String phone) throws Exception {
		ListView list = (ListView) find.findViewById(R.id.listView);
		await(() -> list.getAdapter().getCount() > 2);
		JSONObject worker = server.users.get(phone);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(worker.getDouble("lat"));
		here.setLongitude(worker.getDouble("lng"));
		here.setTime(System.currentTimeMillis());
		shadowOf(find.getSystemService(LocationManager.class)).simulateLocation(here);
		await(() -> list.getAdapter().getCount() > 2 && phone.equals(((FindPersonBean) list.getAdapter().getItem(1)).getUserphone()));
	}

	/** Runs the main looper until the condition holds, up to 30 s (the app's requests run on real threads). */
	protected static void await(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
		}
		assertTrue("timed out", condition.call());
	}

	public interface Steps {
		void run() throws Exception;
	}

	/** Runs the steps with the network down: each request of the app meets a connection that closes at once. */
	protected static void offline(Steps steps) throws Exception {
		final ServerSocket down = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try {
				while (true) {
					down.accept().close();
				}
			} catch (IOException closed) {
				// the network is back
			}
		}).start();
		ProxySelector before = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, down.getLocalSocketAddress()));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			steps.run();
		} finally {
			ProxySelector.setDefault(before);
			down.close();
		}
	}

	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the next activity the app starts, and builds it as the system would. */
	protected static <T extends Activity> T open(Class<T> type) throws Exception {
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = nextStarted()) != null);
		return Robolectric.buildActivity(type, next[0]).setup().get();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
