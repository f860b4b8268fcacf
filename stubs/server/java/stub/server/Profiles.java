// Stand-in for the backend's profile endpoints: own and other users' pages, profile fields, head, background, photos, star video, labels, list counts.
//
// User fields read and written (a users row in the data file may set any of them):
//   nick, sex (int), pro, city, sexc (times sex was changed, int), lvst, lvsex, lks, lst, est, lgg, tc (topics, comma list), ulev,
//   upic1/upic2 (head thumbnail/full), bpic1/bpic2 (background), pa (photo folder, ends in "/"),
//   pic1/pic2 (photo thumbnails/full images: comma lists of names under pa, paired by index), vdu (star video), vst (video status 1-4),
//   mark (labels [{tag, x, y}], x and y fractions of the label area as strings).
// All paths are relative to the web root. Tables read for counts: follows, zans, starFriends, videoRecords (see Social), giftsSent (see Gifts).
// rt: 28 sex already changed once, 92 nine photos already, 2 nothing sent or no such photo.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class Profiles {

	/** Profile fields the detail fields UPDATE_USER_INFO may set besides pro/city, nick and sex. */
	static final String[] DETAIL_FIELDS = {"lvst", "lvsex", "lks", "lst", "est", "lgg", "tc"};

	static final int MAX_PHOTOS = 9;

	static void register(Backend b) {
		Store s = b.store;

		b.on("GET_USER_DETAIL_INFO_MY", (r, out) -> {
			JSONObject u = s.user(r.get("uid"));
			detail(s, u, out);
			out.put("gsee", Gifts.received(s, u.getString("uid")).isEmpty() ? "1" : "0");
		});
		b.on("GET_USER_DETAIL_INFO_GGMM", (r, out) -> {
			String me = s.user(r.get("uid1")).getString("uid");
			JSONObject u = s.user(r.get("uid2"));
			detail(s, u, out);
			out.put("sta", Social.relation(s, me, u.getString("uid")));
		});
		b.on("UPDATE_USER_INFO", (r, out) -> {
			JSONObject u = s.user(r.get("uid1"));
			boolean any = false;
			if (r.params.containsKey("pro") || r.params.containsKey("city")) {
				u.put("pro", r.get("pro")).put("city", r.get("city"));
				any = true;
			}
			if (r.params.containsKey("nick")) {
				if (r.get("nick").trim().isEmpty()) throw new Backend.Refusal("2", "昵称不能为空");
				u.put("nick", r.get("nick").trim());
				any = true;
			}
			if (r.params.containsKey("sex")) {
				int sex = r.getInt("sex", -1);
				if (sex != 0 && sex != 1) throw new Backend.Refusal("2", "性别不正确");
				if (sex != u.optInt("sex")) {
					if (u.optInt("sexc") >= 1) throw new Backend.Refusal("28", "修改用户性别次数已超过上限");
					u.put("sex", sex).put("sexc", u.optInt("sexc") + 1);
				}
				any = true;
			}
			for (String f : DETAIL_FIELDS)
				if (r.params.containsKey(f)) {
					u.put(f, r.get(f).trim());
					any = true;
				}
			if (!any) throw new Backend.Refusal("2", "没有要修改的资料");
		});
		b.on("UPLOAD_IMAGE", (r, out) -> {
			JSONObject u = s.user(r.get("uid"));
			String tp = r.get("tp");
			byte[] pic1 = r.files.get("pic1"), pic2 = r.files.get("pic2");
			if (tp.equals("4")) {
				if (pic1 == null) throw new Backend.Refusal("2", "没有收到视频文件");
				u.put("vdu", b.storeFile("video", r.fileNames.get("pic1"), pic1)).put("vst", "4");
				return;
			}
			if (pic2 == null) throw new Backend.Refusal("2", "没有收到图片文件");
			if (pic1 == null) pic1 = pic2;
			String name1 = r.fileNames.getOrDefault("pic1", r.fileNames.get("pic2")), name2 = r.fileNames.get("pic2");
			if (tp.equals("1")) {
				u.put("upic1", b.storeFile("head", name1, pic1)).put("upic2", b.storeFile("head", name2, pic2));
				out.put("pic1", u.getString("upic1")).put("pic2", u.getString("upic2"));
			} else if (tp.equals("2")) {
				String path = b.storeFile("background", name2, pic2);
				u.put("bpic1", path).put("bpic2", path);
				out.put("pic1", path).put("pic2", path);
			} else if (tp.equals("3")) {
				List<String> thumbs = names(u, "pic1"), photos = names(u, "pic2");
				if (photos.size() >= MAX_PHOTOS) throw new Backend.Refusal("92", "最多只能上传9张图片");
				String dir = folder(u);
				String path1 = b.storeFile(dir, name1, pic1), path2 = b.storeFile(dir, name2, pic2);
				thumbs.add(path1.substring(dir.length() + 1));
				photos.add(path2.substring(dir.length() + 1));
				u.put("pic1", String.join(",", thumbs)).put("pic2", String.join(",", photos));
				out.put("pic1", path1).put("pic2", path2);
			} else throw new Backend.Refusal("2", "上传类型不正确");
		});
		b.on("DELETE_IMAGE", (r, out) -> {
			JSONObject u = s.user(r.get("uid"));
			String name = r.get("fname");
			List<String> thumbs = names(u, "pic1"), photos = names(u, "pic2");
			int i = photos.indexOf(name);
			if (i < 0) i = thumbs.indexOf(name);
			if (i < 0 || name.isEmpty()) throw new Backend.Refusal("2", "图片不存在");
			String dir = folder(u);
			synchronized (b) {
				b.files.remove(dir + "/" + photos.remove(i));
				if (i < thumbs.size()) b.files.remove(dir + "/" + thumbs.remove(i));
			}
			u.put("pic1", String.join(",", thumbs)).put("pic2", String.join(",", photos));
		});
		b.on("DELETE_VIDEO", (r, out) -> {
			JSONObject u = s.user(r.get("uid"));
			if (u.optString("vdu").isEmpty()) throw new Backend.Refusal("2", "还没有上传视频");
			synchronized (b) {
				b.files.remove(u.getString("vdu"));
			}
			u.put("vdu", "").put("vst", "1");
		});
		b.on("CHECK_STAR_VIDEO_STATUS", (r, out) -> {
			JSONObject u = s.user(r.get("uid"));
			out.put("rcode", u.optString("vdu").isEmpty() ? "1" : u.optString("vst", "4"));
		});
		b.on("SAVE_LABLE", (r, out) -> {
			JSONObject u = s.user(r.get("uid"));
			JSONArray mark = new JSONArray();
			for (String entry : r.get("tags").split(";")) {
				String[] p = entry.split(",");
				if (p.length != 3 || p[0].trim().isEmpty()) continue;
				try {
					Float.parseFloat(p[1]);
					Float.parseFloat(p[2]);
				} catch (NumberFormatException e) {
					throw new Backend.Refusal("2", "标签位置不正确");
				}
				mark.put(new JSONObject().put("tag", p[0].trim()).put("x", p[1].trim()).put("y", p[2].trim()));
			}
			u.put("mark", mark);
		});
		b.on("DELETE_LABLE", (r, out) -> {
			JSONObject u = s.user(r.get("uid"));
			JSONArray mark = u.optJSONArray("mark"), kept = new JSONArray();
			for (int i = 0; mark != null && i < mark.length(); i++)
				if (!mark.getJSONObject(i).optString("tag").equals(r.get("tags"))) kept.put(mark.getJSONObject(i));
			if (mark == null || kept.length() == mark.length()) throw new Backend.Refusal("2", "标签不存在");
			u.put("mark", kept);
		});
		b.on("GET_LIST_NUMBER", (r, out) -> {
			String uid = s.user(r.get("uid1")).getString("uid");
			int records = 0;
			for (JSONObject v : s.table("videoRecords"))
				if (v.optString("uid1").equals(uid) || v.optString("uid2").equals(uid)) records++;
			out.put("tvt", String.valueOf(records))
					.put("sf", String.valueOf(Social.others(s.table("starFriends"), uid).size()))
					.put("ic", String.valueOf(Social.count(s.table("follows"), "uid1", uid)))
					.put("fs", String.valueOf(Social.count(s.table("follows"), "uid2", uid)))
					.put("lm", String.valueOf(Social.count(s.table("zans"), "uid2", uid)));
		});
	}

	/** The fields both profile pages read. */
	static void detail(Store s, JSONObject u, JSONObject out) throws Exception {
		String uid = u.getString("uid");
		out.put("sex", u.optInt("sex")).put("nick", u.optString("nick")).put("pro", u.optString("pro")).put("city", u.optString("city"))
				.put("ct", Social.count(s.table("follows"), "uid1", uid)).put("cdt", Social.count(s.table("follows"), "uid2", uid));
		for (String f : new String[] {"upic1", "upic2", "bpic1", "bpic2", "pic1", "pic2", "vdu", "ulev"})
			out.put(f, u.optString(f));
		out.put("pa", folder(u) + "/");
		for (String f : DETAIL_FIELDS)
			out.put(f, u.optString(f));
		out.put("mark", u.optJSONArray("mark") == null ? new JSONArray() : u.getJSONArray("mark"));
	}

	/** A comma list field as a list (empty for ""). */
	static List<String> names(JSONObject u, String field) {
		String v = u.optString(field);
		return v.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(v.split(",")));
	}

	/** The user's photo folder: pa without its last "/". */
	static String folder(JSONObject u) {
		String pa = u.optString("pa", "photo/");
		if (pa.isEmpty()) pa = "photo/";
		return pa.endsWith("/") ? pa.substring(0, pa.length() - 1) : pa;
	}
}
