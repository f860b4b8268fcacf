package com.mm.more;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.testing.AppDriver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** For the More tab's job tests: data, the signed-in start, and what a list shows. */
public class MoreTab {

	/** Starts the backend with the data and the app as the returning user 10001 (小明, male), and opens the More tab. */
	public static AppDriver open(JSONObject data) throws Exception {
		AppDriver.backend(data);
		// the phone has an SD card, on which the app keeps its folder
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		new java.io.File(com.mm.utils.AppDataUtils.baseDir).getParentFile().mkdirs();
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		app.click("tab_rb_4");
		return app;
	}

	/** User 10001 and users from..to named nick+uid, with the topics tc. */
	public static JSONArray users(int from, int to, String nick, String tc) throws Exception {
		JSONArray users = new JSONArray().put(new JSONObject().put("uid", "10001").put("pn", "13800000001").put("nick", "小明").put("sex", 0).put("tc", "旅行,电影"));
		for (int i = from; i <= to; i++) users.put(new JSONObject().put("uid", "" + i).put("nick", nick + i).put("sex", 1).put("tc", tc));
		return users;
	}

	/** Rows {uid1, uid2, tm} linking each of from..to with 10001 (the later uid the newer), one way or the other. */
	public static JSONArray links(int from, int to, boolean toMe) throws Exception {
		JSONArray rows = new JSONArray();
		for (int i = from; i <= to; i++)
			rows.put(new JSONObject().put("uid1", toMe ? "" + i : "10001").put("uid2", toMe ? "10001" : "" + i).put("tm", String.format("2025-01-01 10:%02d:00", i % 60)));
		return rows;
	}

	/** The list's rows (headers and footers left out) as built for the screen. */
	public static List<View> rows(AppDriver app, String listId) {
		ListView list = (ListView) app.find(listId);
		ListAdapter a = list.getAdapter();
		List<View> rows = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) rows.add(a.getView(i, null, list));
		return rows;
	}

	/** The text of the view nameId in each row of the list. */
	public static List<String> texts(AppDriver app, String listId, String nameId) {
		List<String> texts = new ArrayList<>();
		for (View row : rows(app, listId)) texts.add(((TextView) row.findViewById(app.id(nameId))).getText().toString());
		return texts;
	}

	/** Whether the backend holds a row {uid1, uid2} in the table. */
	public static boolean linked(String table, String uid1, String uid2) {
		for (JSONObject r : AppDriver.backend.store.table(table))
			if (r.optString("uid1").equals(uid1) && r.optString("uid2").equals(uid2)) return true;
		return false;
	}
}
