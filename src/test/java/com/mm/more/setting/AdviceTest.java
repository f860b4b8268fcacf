/*
 * Checks the feedback screen. Text under fifteen characters is refused and nothing is stored,
 * input stops at 250 characters, and a hint counts what is left. Accepted feedback is stored with
 * the sender's uid, and the screen then returns to the main activity.
 */
package com.mm.more.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mm.main.MainActivity;
import com.mm.more.MoreTab;
import com.mm.testing.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdviceTest {

	@Test
	public void feedbackOfFifteenCharactersIsStoredAndShorterIsRefused() throws Exception {
		AppDriver app = MoreTab.open(new JSONObject().put("users", MoreTab.users(0, -1, "", "")));
		app.click("more_fragment_advice_layout");

		// Three characters, below the fifteen-character minimum.
		app.type("more_fragment_setting_advice_et", "太短了");
		app.click("more_fragment_setting_advice_btn");
		assertEquals("请最少输入15个字数", app.toast());
		// The refusal stores nothing: the backend's advice table stays empty.
		assertTrue(AppDriver.backend.store.table("advice").isEmpty());

		// one character past the 250 is dropped and the cursor stays at the end
		String full = "好".repeat(250);
		app.type("more_fragment_setting_advice_et", full);
		app.typeAtEnd("more_fragment_setting_advice_et", "多");
		assertEquals(full, app.text("more_fragment_setting_advice_et"));
		// The cursor stays at 250, the end of the kept text.
		assertEquals(250, ((android.widget.EditText) app.find("more_fragment_setting_advice_et")).getSelectionEnd());

		String advice = "希望增加更多的话题标签，匹配也能更快一些。";
		app.type("more_fragment_setting_advice_et", advice);
		// The hint shows what is left of 250: this text has 21 characters, so it reads 229/250.
		assertEquals((250 - advice.length()) + "/250", ((android.widget.TextView) app.find("more_fragment_setting_advice_rest_num")).getHint().toString());
		app.click("more_fragment_setting_advice_btn");
		// The stored row holds the text as ct and the sender 10001 as uid.
		assertEquals(advice, AppDriver.backend.store.table("advice").get(0).getString("ct"));
		assertEquals("10001", AppDriver.backend.store.table("advice").get(0).getString("uid"));
		assertEquals("反馈信息成功", app.toast());
		assertEquals(MainActivity.class, app.current().getClass());
	}
}
