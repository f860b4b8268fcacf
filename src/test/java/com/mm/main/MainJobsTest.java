/*
 * Launches the main screen as a signed-in user against a backend seeded with one user, then checks
 * the state left by launch: the guide layout is gone, a VideoCallService is the first started
 * service and the bind_flag preference reads "ok". It then taps four tabs in turn and checks which
 * fragment class fills the tab content after each tap.
 */
package com.mm.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;

import com.mianmian.R;
import com.mm.mianmian.FaceFragment;
import com.mm.more.MoreFragment;
import com.mm.msg.MsgFragment;
import com.mm.star.StarFragment;
import com.mm.testing.AppDriver;
import com.mm.utils.AppHelper;
import com.mm.utils.service.VideoCallService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

	@Test
	public void mainScreenSwitchesTabsWithCallServiceAndPushRunning() throws Exception {
		AppDriver.backend(new JSONObject("{users:[{uid:'10001',nick:'小明',sex:0}]}"));
		AppHelper.shareEnabled = false;
		AppDriver app = new AppDriver();
		MainActivity main = (MainActivity) app.launchSignedIn("10001", 0, "小明");
		assertEquals(View.GONE, main.findViewById(R.id.main_guide_layout).getVisibility());
		assertTrue(app.services.get(0) instanceof VideoCallService);
		assertEquals("ok", PreferenceManager.getDefaultSharedPreferences(app.app()).getString("bind_flag", ""));

		// Paired by index: tapping tabs[i] must leave an instance of shown[i] in realtabcontent,
		// and the first tab comes last so it is reached from another tab.
		String[] tabs = {"tab_rb_2", "tab_rb_3", "tab_rb_4", "tab_rb_1"};
		Class<?>[] shown = {MsgFragment.class, StarFragment.class, MoreFragment.class, FaceFragment.class};
		for (int i = 0; i < tabs.length; i++) {
			app.click(tabs[i]);
			assertEquals(shown[i], main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getClass());
		}
	}
}
