package com.mm.login;

import static org.junit.Assert.assertEquals;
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
		for (JSONObject m : backend.store.table("sms"))
			if (m.optString("pn").equals(phone)) return m.optString("vcd");
		throw new AssertionError("no code sent to " + phone);
	}

	/** Lets real time pass for the app's own threads and timers (animations, the resend countdown). */
	static void pause(AppDriver app, long ms) throws Exception {
		Thread.sleep(ms);
		app.settle();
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
		app.type("login_seccode_et", first.equals("1234") ? "4321" : "1234");
		app.click("login_seccode_btn");
		assertEquals("验证码错误", app.toast());

		((SeccodeActivity) app.current()).countdown = 1;
		pause(app, 1500);
		app.click("login_seccode_resend");
		String second = smsCode(backend, "13912345678");
		app.type("login_seccode_et", second);
		app.click("login_seccode_btn");
		assertTrue(app.current() instanceof PasswordActivity);

		app.type("login_pw_edit1", "secret88");
		app.type("login_pw_edit2", "secret88");
		app.click("login_pw_btn");
		pause(app, 1000);
		app.click("sex_select_female");
		assertTrue(app.current() instanceof MainActivity);
		assertEquals(1, app.stack.size());
		JSONObject user = backend.store.findUser("pn", "13912345678");
		assertEquals("secret88", user.getString("pd"));
		assertEquals(1, user.getInt("sex"));
		System.out.println(app.dump());
	}
}
