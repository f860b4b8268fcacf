/*
 * Checks the two ways 10001 sets a key. One is the SMS flow from settings, whose title reads add
 * or modify depending on whether a key is stored. The other is the withdraw flow, whose refusal
 * dialog leads to PasswordActivity. There a first key must be 6 to 18 letters or digits, and a
 * later change needs the old key to match. Results are read from the backend's user record through
 * key().
 */
package com.mm.more.setting;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;

import com.mm.more.MoreTab;
import com.mm.testing.AppDriver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyJobsTest {

	/**
	 * Opens the More tab with a single user, 10001, with a phone number and the given key.
	 */
	static AppDriver open(String key) throws Exception {
		return MoreTab.open(new JSONObject().put("users", new JSONArray()
				.put(new JSONObject().put("uid", "10001").put("pn", "13800000001").put("nick", "小明").put("sex", 0).put("key", key))));
	}

	/**
	 * The key stored for 10001, read with optString so that a missing field does not throw.
	 */
	static String key() {
		return AppDriver.backend.store.users.get("10001").optString("key");
	}

	/** The SMS flow from the setting screen's key row: phone, code, the key twice. */
	static void smsFlow(AppDriver app, String title, String key) throws Exception {
		app.click("more_fragment_setting_pw_layout");
		assertEquals(title, app.text("actionbar_title"));
		app.type("phone_register_edit", "13800000001");
		app.click("phone_register_btn");
		// The verification code is taken from the first row of the backend's sms table.
		app.type("login_seccode_et", AppDriver.backend.store.table("sms").get(0).getString("vcd"));
		app.click("login_seccode_btn");
		app.type("login_pw_edit1", key);
		app.type("login_pw_edit2", key);
		app.click("login_pw_btn");
	}

	@Test
	public void keyIsAddedThenModifiedThroughTheSmsFlow() throws Exception {
		AppDriver app = open("");
		app.click("more_fragment_setting_layout");
		// With no key stored, the screen is titled for adding, and success returns to settings.
		smsFlow(app, "添加密钥", "abc123");
		assertEquals("密钥设置成功", app.toast());
		assertEquals(SettingActivity.class, app.current().getClass());
		assertEquals("abc123", key());

		// Now that a key is stored, the same row opens the modify flow under the other title.
		smsFlow(app, "修改密钥", "xyz789");
		assertEquals("密钥修改成功", app.toast());
		assertEquals(SettingActivity.class, app.current().getClass());
		assertEquals("xyz789", key());
	}

	@Test
	public void keySetWhereAWithdrawAsksForItAndChangedOnlyWithTheOldKey() throws Exception {
		AppDriver app = open("");
		// Goes from the account screen to an Alipay withdrawal of beans. Its key prompt is
		// answered, and the dialog that follows opens PasswordActivity through its positive
		// button.
		app.click("more_fragment_account_layout");
		app.click("more_fragment_account_rb_bean");
		app.click("more_fragment_account_bean_1_bean_btn");
		app.click("more_fragment_account_bean_bean_popup_alipay");
		app.type("more_fragment_account_bean_withdraw_airpay_account", "13800000001");
		app.type("more_fragment_account_bean_withdraw_airpay_phone", "13800000001");
		app.type("more_fragment_account_bean_withdraw_airpay_name", "小明");
		app.click("more_fragment_account_bean_withdraw_airpay_btn");
		app.type("more_fragment_account_bean_gift_pw_et", "abc123");
		app.click("more_fragment_account_bean_gift_pw_btn");
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(PasswordActivity.class, app.current().getClass());

		// Three characters is below the six-character minimum, so nothing is saved.
		app.type("more_fragment_account_bean_gift_pw_first_et", "abc");
		app.click("more_fragment_account_bean_gift_pw_first_btn");
		assertEquals("密钥必须是6-18位的字母或数字", app.toast());
		app.type("more_fragment_account_bean_gift_pw_first_et", "abc123");
		app.click("more_fragment_account_bean_gift_pw_first_btn");
		assertEquals("增加密钥成功", app.toast());
		assertEquals("abc123", key());

		// with a key set no screen leads here any more; the screen is opened as the refusal's dialog opens it
		app.start(new Intent(app.current(), PasswordActivity.class));
		// Opened again with a key stored, the screen shows the three-field form: old key, then the
		// new key twice.
		app.settle();
		app.type("more_fragment_account_bean_gift_pw_nofirst_et1", "zzz999");
		app.type("more_fragment_account_bean_gift_pw_nofirst_et2", "xyz789");
		app.type("more_fragment_account_bean_gift_pw_nofirst_et3", "xyz789");
		app.click("more_fragment_account_bean_gift_pw_nofirst_btn");
		// zzz999 does not match the stored abc123, so the key stays unchanged.
		assertEquals("旧密钥匹配错误", app.toast());
		assertEquals("abc123", key());
		app.type("more_fragment_account_bean_gift_pw_nofirst_et1", "abc123");
		app.click("more_fragment_account_bean_gift_pw_nofirst_btn");
		// With the old key corrected, the new key is saved; the toast text is the same as for a
		// first key.
		assertEquals("增加密钥成功", app.toast());
		assertEquals("xyz789", key());
	}
}
