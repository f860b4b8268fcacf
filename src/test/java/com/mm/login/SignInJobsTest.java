/*
 * Robolectric tests of each sign-in route: phone sign-up with a texted code, password sign-in and
 * its validation messages, password reset by code, and QQ and WeChat sign-in, including when the
 * sign-in service cannot be reached. The stub backend records each sent code in its sms table,
 * which smsCode reads back, and new or changed users are checked in backend.store. QQ and WeChat
 * sign-in take the openid, code and nickname from system properties, which the tests set and clear
 * in finally blocks.
 */
package com.mm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mm.main.MainActivity;
import com.mm.testing.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

	/** The code the backend stand-in last "sent" to a phone. */
	static String smsCode(Backend backend, String phone) {
		// Returns the code of the first sms row for the phone in table order, and fails the test
		// if there is none.
		for (JSONObject m : backend.store.table("sms"))
			if (m.optString("pn").equals(phone)) return m.optString("vcd");
		throw new AssertionError("no code sent to " + phone);
	}

	@Test
	public void newUserSignsUpByPhoneWithTheTextedCode() throws Exception {
		Backend backend = AppDriver.backend(new JSONObject());
		AppDriver app = new AppDriver();
		app.launch();
		app.click("welcome_view_btn");
		app.click("login_or_register_register");
		app.type("phone_register_edit", "13912345678");
		app.click("phone_register_btn");
		assertTrue(app.current() instanceof SeccodeActivity);

		String first = smsCode(backend, "13912345678");
		// Picks a code that cannot match the sent one: 4321 when the real code is 1234, and 1234
		// otherwise.
		app.type("login_seccode_et", first.equals("1234") ? "4321" : "1234");
		app.click("login_seccode_btn");
		assertEquals("验证码错误", app.toast());

		((SeccodeActivity) app.current()).countdown = 1; // the countdown's last second (a real-time Timer)
		// With the countdown at 1, waiting 1500 ms lets the real timer make its last tick and
		// enable resend.
		app.pause(1500);
		assertTrue(app.find("login_seccode_resend").isClickable());
		app.click("login_seccode_resend");
		// The code is read again after resending, so the resent code is the one typed.
		String second = smsCode(backend, "13912345678");
		app.type("login_seccode_et", second);
		app.click("login_seccode_btn");
		assertTrue(app.current() instanceof PasswordActivity);

		app.type("login_pw_edit1", "secret88");
		app.type("login_pw_edit2", "secret88");
		app.click("login_pw_btn");
		app.pause(1000); // the sex screen's animation thread shows the choices
		app.click("sex_select_female");
		assertTrue(app.current() instanceof MainActivity);
		// Only the main screen remains, so each sign-up screen was finished on the way.
		assertEquals(1, app.stack.size());
		JSONObject user = backend.store.findUser("pn", "13912345678");
		// The stub backend stores the password as typed.
		assertEquals("secret88", user.getString("pd"));
		// Choosing female stores sex 1; the male choice further down stores 0.
		assertEquals(1, user.getInt("sex"));
		app.click("main_guide_btn");
		// The guide button hides the first-run overlay.
		assertEquals(android.view.View.GONE, app.current().findViewById(app.id("main_guide_layout")).getVisibility());
	}

	/**
	 * Relaxed JSON with unquoted keys and single quotes, which org.json parses.
	 */
	static final String USERS = "{users:[{uid:'10001',pn:'13800000001',pd:'abc123',nick:'小明',sex:0}]}";

	/** A new phone: the welcome pages, then the sign-in screen. */
	static AppDriver toLoginMode() throws Exception {
		AppDriver app = new AppDriver();
		app.launch();
		app.click("welcome_view_btn");
		app.click("login_or_register_login");
		return app;
	}

	static void signIn(AppDriver app, String phone, String password) throws Exception {
		app.type("login_mode_edit1", phone);
		app.type("login_mode_edit2", password);
		app.click("login_mode_btn");
	}

	@Test
	public void userSignsInByPhoneAndPassword() throws Exception {
		AppDriver.backend(new JSONObject(USERS));
		AppDriver app = toLoginMode();
		signIn(app, "13800000001", "abc123");
		assertTrue(app.current() instanceof MainActivity);
		assertEquals(1, app.stack.size());
		assertEquals("小明", com.mm.utils.SharedState.userModel.getNick());
		// The nickname sits in SharedState, and the user id is persisted through AppDataUtils.
		assertEquals("10001", com.mm.utils.AppDataUtils.getUserId(app.app()));
	}

	@Test
	public void phoneSignInRefusesBadInputAndUnknownAccounts() throws Exception {
		AppDriver.backend(new JSONObject(USERS));
		AppDriver app = toLoginMode();
		// The cases are: a 10-digit number, an 11-digit number starting 12, a 5-character
		// password, an unknown phone, and a wrong password, each with its expected toast.
		String[][] cases = {{"1380000000", "abc123", "手机号码格式填写错误，请重新输入"}, {"12800000001", "abc123", "手机号码格式填写错误，请重新输入"},
				{"13800000001", "abc12", "密码必须是6-18位的字母或数字"}, {"13800000009", "abc123", "没有查询到该用户"}, {"13800000001", "abc124", "密码错误"}};
		for (String[] c : cases) {
			signIn(app, c[0], c[1]);
			assertEquals(c[2], app.toast());
			// Every refusal keeps the user on the sign-in screen.
			assertTrue(app.current() instanceof LoginModeActivity);
		}
	}

	@Test
	public void forgottenPasswordIsResetBySmsCodeThenSignsIn() throws Exception {
		Backend backend = AppDriver.backend(new JSONObject(USERS));
		AppDriver app = toLoginMode();
		// The hint link starts the reset flow, which reuses the phone and code screens.
		app.click("login_mode_hint");
		app.type("phone_register_edit", "13800000001");
		app.click("phone_register_btn");
		app.type("login_seccode_et", smsCode(backend, "13800000001"));
		app.click("login_seccode_btn");
		app.type("login_pw_edit1", "newpass1");
		app.type("login_pw_edit2", "newpass1");
		app.click("login_pw_btn");
		assertEquals("密码修改成功", app.toast());
		// A successful reset returns to the sign-in screen, where the new password then works.
		assertTrue(app.current() instanceof LoginModeActivity);
		signIn(app, "13800000001", "newpass1");
		assertTrue(app.current() instanceof MainActivity);
		assertEquals("newpass1", backend.store.findUser("pn", "13800000001").getString("pd"));
	}

	@Test
	public void smsCodeScreensRefuseWrongPhonesAndPasswords() throws Exception {
		Backend backend = AppDriver.backend(new JSONObject(USERS));
		AppDriver app = toLoginMode();
		app.click("login_mode_hint");
		app.type("phone_register_edit", "13800000009");
		app.click("phone_register_btn");
		// Reset refuses an unregistered number, and sign-up below refuses a registered one.
		assertEquals("该手机号未注册", app.toast());
		app.back();
		// Two backs leave the reset flow for the sign-in-or-register screen.
		app.back();
		app.click("login_or_register_register");
		app.type("phone_register_edit", "13800000001");
		app.click("phone_register_btn");
		assertEquals("该手机号已注册", app.toast());
		app.type("phone_register_edit", "13800000002");
		app.click("phone_register_btn");
		// A 3-digit code is rejected for its format.
		app.type("login_seccode_et", "123");
		app.click("login_seccode_btn");
		assertEquals("验证码格式填写错误，请重新输入", app.toast());
		app.type("login_seccode_et", smsCode(backend, "13800000002"));
		app.click("login_seccode_btn");
		app.type("login_pw_edit1", "newpass1");
		app.type("login_pw_edit2", "newpass2");
		app.click("login_pw_btn");
		assertEquals("密码输入不一致，请重新输入!", app.toast());
		// Matching passwords of only 5 characters are still refused for length.
		app.type("login_pw_edit1", "short");
		app.type("login_pw_edit2", "short");
		app.click("login_pw_btn");
		assertEquals("密码必须是6-18位的字母或数字", app.toast());
		assertTrue(app.current() instanceof PasswordActivity);
	}

	@Test
	public void qqAndWeChatSignInFirstChooseSexThenGoStraightIn() throws Exception {
		// Each row holds the button id, the nickname property, the nickname, and the expected lt
		// value: 2 for QQ, 1 for WeChat.
		String[][] ways = {{"login_mode_qq_btn", "MM_QQ_NICK", "企鹅小王", "2"}, {"login_mode_weixin_btn", "MM_WX_NICK", "微信小李", "1"}};
		System.setProperty("MM_QQ_OPENID", "qq-openid-7");
		System.setProperty("MM_WX_CODE", "wx-code-9");
		try {
			Backend backend = AppDriver.backend(new JSONObject());
			for (String[] way : ways) {
				System.setProperty(way[1], way[2]);
				AppDriver app = new AppDriver();
				app.launch();
				// Later launches may skip the welcome screen, so it is dismissed only when shown.
				if (app.current() instanceof com.mm.welcome.WelcomeActivity) app.click("welcome_view_btn");
				app.click("login_or_register_login");
				app.click(way[0]);
				app.pause(1000); // the sex screen's animation thread shows the choices
				// Choosing male stores sex 0.
				app.click("sex_select_male");
				assertTrue(app.current() instanceof MainActivity);
				JSONObject user = backend.store.findUser("nick", way[2]);
				assertEquals(0, user.getInt("sex"));
				assertEquals(way[3], user.get("lt").toString());
				app.back();
				// Back from the main screen must leave the activity stack empty; the dump is added
				// to the failure message.
				assertTrue(app.stack.toString() + app.dump(), app.stack.isEmpty());

				// Clearing the saved user forces a fresh sign-in, which must skip the sex screen
				// and reuse the same uid and nickname.
				com.mm.utils.AppDataUtils.clearUserInfo(app.app());
				app = new AppDriver();
				app.launch();
				app.click("login_or_register_login");
				app.click(way[0]);
				assertTrue(app.current() instanceof MainActivity);
				assertEquals(user.getString("uid"), com.mm.utils.SharedState.userModel.getUid());
				assertEquals(way[2], com.mm.utils.SharedState.userModel.getNick());
				com.mm.utils.AppDataUtils.clearUserInfo(app.app());
			}
			// One user per way proves the repeat sign-ins created no accounts.
			assertEquals(2, backend.store.users.size());
		} finally {
			// The finally block clears all four properties even when an assertion fails.
			for (String name : new String[] {"MM_QQ_OPENID", "MM_WX_CODE", "MM_QQ_NICK", "MM_WX_NICK"}) System.clearProperty(name);
		}
	}

	@Test
	public void qqAndWeChatSignInOutOfReachCloseTheirProgress() throws Exception {
		System.setProperty("MM_QQ_OPENID", "qq-openid-8");
		System.setProperty("MM_WX_CODE", "wx-code-8");
		// Reflection reaches SignInServices' static server field so the test can stop it.
		java.lang.reflect.Field services = stub.server.SignInServices.class.getDeclaredField("server");
		services.setAccessible(true);
		try {
			AppDriver.backend(new JSONObject());
			((com.sun.net.httpserver.HttpServer) services.get(null)).stop(0);
			services.set(null, null);
			for (String button : new String[] {"login_mode_qq_btn", "login_mode_weixin_btn"}) {
				AppDriver app = new AppDriver();
				app.launch();
				if (app.current() instanceof com.mm.welcome.WelcomeActivity) app.click("welcome_view_btn");
				app.click("login_or_register_login");
				app.click(button);
				assertTrue(app.current() instanceof LoginModeActivity);
				// After the failure the screen stays on sign-in, and its progress dialog must be
				// closed.
				assertFalse(button, ((LoginModeActivity) app.current()).progressDialog.isShowing());
			}
		} finally {
			// Runs even if an assertion fails: calls startIfSet after the stop above, then clears
			// the two properties.
			stub.server.SignInServices.startIfSet();
			for (String name : new String[] {"MM_QQ_OPENID", "MM_WX_CODE"}) System.clearProperty(name);
		}
	}
}
