/*
 * Covers app start-up, with a freshly seeded backend in each test. The cases are the welcome pages
 * on first start and their skip on the next start, and a signed-in user reaching the main screen
 * with the nickname refreshed from the backend. They also include an incoming call starting the
 * app after it was closed, optional and forced upgrades, and an unknown account being sent back to
 * sign-in. The last is the network dialog shown when every request answers 503.
 */
package com.mm.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.mm.login.LoginOrRegisterActivity;
import com.mm.main.MainActivity;
import com.mm.testing.AppDriver;
import com.mm.utils.SharedState;
import com.mm.utils.service.VideoCallService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	/**
	 * The closing brace is missing so each test can append "}" or further keys before it. The
	 * unquoted keys and single quotes parse because org.json's JSONObject accepts that lenient
	 * form.
	 */
	static final String USERS = "{users:[{uid:'10001',nick:'小明',sex:0},{uid:'10002',nick:'小红',sex:1}]";

	/**
	 * Fails with an exception if no dialog has been shown or the latest one has no
	 * android.R.id.message view.
	 */
	static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void firstStartShowsWelcomePagesThenSignInChoice() throws Exception {
		AppDriver.backend(null);
		AppDriver app = new AppDriver();
		app.launch();
		assertTrue(app.current() instanceof WelcomeActivity);
		ViewPager pages = (ViewPager) app.find("welcome_view_vp");
		assertEquals(4, pages.getAdapter().getCount());
		// Moves to the last of the four pages, index 3, before pressing the welcome button.
		pages.setCurrentItem(3);
		app.click("welcome_view_btn");
		assertTrue(app.current() instanceof LoginOrRegisterActivity);
		// Only the sign-in screen remains, so the welcome screen has finished itself.
		assertEquals(1, app.stack.size());

		// A new driver launches again, and the welcome pages are skipped, so the first-start state
		// persisted across drivers.
		app = new AppDriver();
		app.launch();
		assertTrue(app.current() instanceof LoginOrRegisterActivity);
	}

	@Test
	public void returningUserGoesStraightToMainAndAnIncomingCallStartsTheApp() throws Exception {
		AppDriver.backend(new JSONObject(USERS + "}"));
		AppDriver app = new AppDriver();
		// Signs in with the stale nick 旧昵称; the backend's 小红 is expected in SharedState
		// afterwards.
		app.launchSignedIn("10002", 1, "旧昵称");
		assertTrue(app.current() instanceof MainActivity);
		assertEquals("小红", SharedState.userModel.getNick());

		app.back();
		assertTrue(app.stack.isEmpty());
		// With the stack empty there is no main screen, so onStartMain is called directly. (byte)
		// 48 is the character '0', the type SipRelay uses for a normal call.
		VideoCallService.onStartMain("10001", (byte) 48);
		app.waitFor(500);
		assertTrue(app.current() instanceof MainActivity);
		assertEquals("10001", app.current().getIntent().getStringExtra("calluid"));
		assertEquals("对方已挂断", app.toast());
	}

	@Test
	public void newerVersionOffersOrForcesTheUpgrade() throws Exception {
		String url = "http://127.0.0.1/mianmian-1.0.3.apk";
		// Without minVersion the newer version 1.0.3 is only offered, so declining still reaches
		// the main screen.
		AppDriver.backend(new JSONObject(USERS + ",settings:{version:'1.0.3',url:'" + url + "'}}"));
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		assertEquals("当前有最新版本，是否升级到最新版本？", dialogText());
		app.dialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(app.current() instanceof MainActivity);
		app.back();

		app = new AppDriver();
		app.launch();
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(app.stack.isEmpty());
		// Accepting closes every screen and leaves the download URL in userModel's uu.
		assertEquals(url, SharedState.userModel.getUu());

		// Adding minVersion 1.0.3 makes the upgrade forced: the message changes, and the positive
		// button again empties the stack.
		AppDriver.backend(new JSONObject(USERS + ",settings:{version:'1.0.3',minVersion:'1.0.3',url:'" + url + "'}}"));
		app = new AppDriver();
		app.launch();
		assertEquals("当前有最新版本，请先升级到最新版本", dialogText());
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(app.stack.isEmpty());
	}

	@Test
	public void unknownAccountSignsInAgainAndAFailedRequestTellsOfTheNetwork() throws Exception {
		AppDriver.backend(new JSONObject(USERS + "}"));
		AppDriver app = new AppDriver();
		// 10009 is not in USERS, so the saved sign-in is dropped and only the sign-in screen
		// remains.
		app.launchSignedIn("10009", 1, "小明");
		assertTrue(app.current() instanceof LoginOrRegisterActivity);
		assertEquals(1, app.stack.size());

		// The seeded backend is stopped to free its port. A JDK HttpServer then binds the same
		// port, from MM_SERVER or else 18080, and answers every path with 503 and no body.
		AppDriver.backend.stop();
		int port = URI.create(System.getenv().getOrDefault("MM_SERVER", "http://127.0.0.1:18080")).getPort();
		com.sun.net.httpserver.HttpServer down = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		down.createContext("/", ex -> {
			ex.sendResponseHeaders(503, -1);
			ex.close();
		});
		down.start();
		try {
			app = new AppDriver();
			app.launchSignedIn("10001", 0, "小明");
			assertEquals("网络不给力，请确认当前的网络状况.", dialogText());
			app.dialogButton(AlertDialog.BUTTON_POSITIVE);
			assertTrue(app.stack.isEmpty());
		} finally {
			down.stop(0);
		}
	}
}
