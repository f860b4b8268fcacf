package com.mm.more.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mm.bill.UserInfo;
import com.mm.testing.AppDriver;
import com.mm.utils.SharedState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class AdviceTest {

	@Test
	public void feedbackOfFifteenCharactersIsStoredAndShorterIsRefused() throws Exception {
		Backend backend = AppDriver.backend(new JSONObject("{users:[{uid:'10001',nick:'小明'}]}"));
		SharedState.userModel = new UserInfo("10001", 1);
		AppDriver app = new AppDriver();
		app.start(new Intent(app.app(), AdviceActivity.class));

		app.type("more_fragment_setting_advice_et", "太短了");
		app.click("more_fragment_setting_advice_btn");
		assertEquals("请最少输入15个字数", app.toast());
		assertTrue(backend.store.table("advice").isEmpty());

		String advice = "希望增加更多的话题标签，匹配也能更快一些。";
		app.type("more_fragment_setting_advice_et", advice);
		app.click("more_fragment_setting_advice_btn");
		assertEquals(advice, backend.store.table("advice").get(0).getString("ct"));
		assertEquals("反馈信息成功", app.toast());
		assertTrue(app.stack.isEmpty());
	}
}
