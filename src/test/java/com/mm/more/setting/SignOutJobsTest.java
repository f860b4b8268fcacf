/*
 * Signs 10001 out from the settings screen and checks what follows: only the sign-in screen is
 * left on the stack, the main activity is destroyed, the backend clears the user's sd field, and
 * the "info" shared preferences are emptied.
 */
package com.mm.more.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.mm.login.LoginOrRegisterActivity;
import com.mm.more.MoreTab;
import com.mm.testing.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignOutJobsTest {

	@Test
	public void signingOutEndsTheSessionForgetsTheAccountAndLeavesOnlyTheSignInScreen() throws Exception {
		AppDriver app = MoreTab.open(new JSONObject().put("users", MoreTab.users(0, -1, "", "")));
		// Kept so that its destruction can be checked after sign-out.
		Activity main = app.current();
		app.click("more_fragment_setting_layout");
		app.click("more_fragment_setting_unregist_btn");
		// Confirms the sign-out dialog.
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);

		assertEquals(LoginOrRegisterActivity.class, app.current().getClass());
		assertEquals(1, app.stack.size());
		assertTrue(main.isDestroyed());
		assertEquals("", AppDriver.backend.store.users.get("10001").getString("sd"));
		// Mode 0 is MODE_PRIVATE; an empty map means every stored entry was removed.
		assertTrue(app.app().getSharedPreferences("info", 0).getAll().isEmpty());
	}
}
