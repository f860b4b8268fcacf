package com.mm.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.Backend;

/** Drives the app in Robolectric as a person would: starts activities as the app starts them, clicks, types, settles replies. */
public class AppDriver {

	public static Backend backend;
	public final List<Activity> stack = new ArrayList<>();
	final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
	/** The activity that started each, with the intent, for results. */
	final Map<Activity, Object[]> callers = new HashMap<>();
	public final List<Service> services = new ArrayList<>();
	/** Requests for a result that no activity of the app answers (camera, gallery, video picker). */
	final List<Object[]> outside = new ArrayList<>();
	/** Activities covered by another, to be resumed when on top again. */
	final java.util.Set<Activity> paused = new java.util.HashSet<>();

	public AppDriver() {
		Robolectric.setupContentProvider(MediaScanner.class, android.provider.MediaStore.AUTHORITY);
	}

	/** Starts (once per JVM) the backend stand-in at MM_SERVER's port, with fresh state and the given data. */
	public static Backend backend(JSONObject data) throws Exception {
		if (backend != null) backend.stop();
		int port = URI.create(System.getenv().getOrDefault("MM_SERVER", "http://127.0.0.1:18080")).getPort();
		backend = new Backend().load(data == null ? new JSONObject() : data).start(port);
		return backend;
	}

	public Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public Intent launcherIntent() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
		ResolveInfo ri = app().getPackageManager().queryIntentActivities(main, 0).get(0);
		return main.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
	}

	@SuppressWarnings("unchecked")
	public Activity start(Intent intent) throws Exception {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// the started activity gets its own copy of the intent, as the system passes it between processes
		android.os.Parcel parcel = android.os.Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		intent = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
		Activity a = c.get();
		if (current() != null && !current().isFinishing() && paused.add(current())) controllers.get(current()).pause();
		controllers.put(a, c);
		stack.add(a);
		c.setup();
		return a;
	}

	/** Starts the app from its launcher activity, as a person taps its icon, and lets the splash pass. */
	public Activity launch() throws Exception {
		start(launcherIntent());
		waitFor(4000);
		return current();
	}

	/** Starts the app as a user who signed in on this phone before (the account the app saved), and waits for the main screen. */
	public Activity launchSignedIn(String uid, int sex, String nick) throws Exception {
		com.mm.utils.AppDataUtils.saveUserInfo(app(), uid, sex, nick);
		com.mm.utils.AppDataUtils.markLogined(app());
		return launch();
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	/** Runs the main looper, following started activities and services, until the backend and the looper are quiet. */
	public void settle() throws Exception {
		settle(300);
	}

	public void settle(long quietMs) throws Exception {
		long quietSince = System.currentTimeMillis(), end = quietSince + 15000;
		while (System.currentTimeMillis() < end) {
			boolean busy = step();
			if (busy || requesting() || (backend != null && backend.busy())) quietSince = System.currentTimeMillis();
			else if (System.currentTimeMillis() - quietSince > quietMs) return;
			Thread.sleep(20);
		}
	}

	/** Lets real time pass, the app's clock with it (a call between two processes needs the peer's time too). */
	public void pause(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			step();
			Thread.sleep(50);
		}
		settle();
	}

	/**
	 * True while one of the app's HTTP requests (loopj, any client) is under way: taken by the shared client and not yet done (a pool
	 * thread may not have started it), run by a request thread, or its JSON answer parsed on a thread of its own (a thread just
	 * started, named by default, shows no frames yet).
	 */
	static boolean requesting() throws Exception {
		java.lang.reflect.Field client = com.mm.web.WebRequests.class.getDeclaredField("client");
		client.setAccessible(true);
		java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) ((com.loopj.android.http.AsyncHttpClient) client.get(null)).getThreadPool();
		if (pool.getTaskCount() > pool.getCompletedTaskCount()) return true;
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			if (t.getValue().length == 0 && t.getKey().getName().startsWith("Thread-")) return true;
			for (StackTraceElement e : t.getValue())
				if (e.getClassName().equals("com.loopj.android.http.AsyncHttpRequest") || e.getClassName().startsWith("com.loopj.android.http.JsonHttpResponseHandler$")) return true;
		}
		return false;
	}

	/** Waits (letting replies arrive and the app's clock run) until what the app shows or stored is as expected. */
	public static void see(AppDriver app, Object expected, java.util.concurrent.Callable<Object> shown) throws Exception {
		Object now = null;
		for (int i = 0; i < 50; i++) {
			try {
				now = shown.call();
			} catch (AssertionError | RuntimeException e) {
				now = e;
			}
			if (expected.equals(now)) return;
			app.settle();
			Thread.sleep(100);
		}
		org.junit.Assert.assertEquals(expected, now);
	}

	/** Lets time pass on the app's clock (countdowns, delayed posts). */
	public void waitFor(long ms) throws Exception {
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			step();
		}
		settle();
	}

	boolean step() throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		boolean changed = false;
		while (true) {
			Activity from = current();
			Intent next;
			int request = -1;
			if (from != null) {
				org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
				if (r == null) break;
				next = r.intent;
				request = r.requestCode;
			} else if ((next = shadowOf(app()).getNextStartedActivity()) == null) break;
			else shadowOf(app()).getNextStartedActivityForResult();
			if (next.getComponent() == null) {
				ResolveInfo ri = app().getPackageManager().resolveActivity(next, 0);
				if (ri == null) {
					if (request >= 0) outside.add(new Object[] {from, next, request});
					continue;
				}
				next.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
			}
			if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)
				for (Activity a : new ArrayList<>(stack))
					if (a.getClass().getName().equals(next.getComponent().getClassName())) {
						while (current() != a) destroy(current());
						destroy(a);
					}
			Activity a = start(next);
			if (from != null) callers.put(a, new Object[] {from, next, request});
			changed = true;
		}
		Intent service;
		while ((service = shadowOf(app()).getNextStartedService()) != null) {
			ResolveInfo ri = app().getPackageManager().resolveService(service, 0);
			if (ri == null) continue;
			@SuppressWarnings("unchecked")
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(ri.serviceInfo.name);
			services.add(Robolectric.buildService(cls, service).create().startCommand(0, 1).get());
			changed = true;
		}
		for (Activity a : new ArrayList<>(stack))
			if (a.isFinishing()) {
				destroy(a);
				changed = true;
			}
		return changed;
	}

	void destroy(Activity a) {
		ActivityController<? extends Activity> c = controllers.remove(a);
		stack.remove(a);
		Object[] caller = callers.remove(a);
		// Robolectric keeps each start in the app's list too, read here only once no activity is left: those starts are handled
		if (stack.isEmpty()) shadowOf(app()).clearNextStartedActivities();
		if (!paused.remove(a)) c.pause();
		c.stop().destroy();
		if (caller != null && (int) caller[2] >= 0 && stack.contains(caller[0]))
			shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1], shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		if (current() != null && !current().isFinishing()) {
			paused.remove(current());
			controllers.get(current()).resume();
		}
	}

	/** The app's windows, topmost first: dialogs and popups over the activity. */
	public List<View> windows() {
		List<View> roots = new ArrayList<>();
		WindowManagerGlobal g = WindowManagerGlobal.getInstance();
		for (String name : g.getViewRootNames()) {
			View v = g.getRootView(name);
			if (v != null && v.isShown() && !belowTop(v)) roots.add(0, v);
		}
		return roots;
	}

	/** A window of an activity under the top one: its own, or a dialog or popup it shows. */
	boolean belowTop(View root) {
		android.content.Context c = root.getContext();
		while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
		for (Activity a : stack)
			if (a != current() && (a.getWindow().getDecorView() == root || a == c)) return true;
		return false;
	}

	public int id(String name) {
		int id = app().getResources().getIdentifier(name, "id", app().getPackageName());
		return id != 0 ? id : app().getResources().getIdentifier(name, "id", "android");
	}

	public View find(String idName) {
		int id = id(idName);
		for (View root : windows()) {
			View v = findShown(root, id);
			if (v != null) return v;
		}
		throw new AssertionError("no view shown with id " + idName + " in\n" + dump());
	}

	static View findShown(View v, int id) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v.getId() == id) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = findShown(((ViewGroup) v).getChildAt(i), id);
				if (f != null) return f;
			}
		return null;
	}

	public void click(String idName) throws Exception {
		View v = find(idName);
		if (!v.performClick() && !(v instanceof android.widget.CompoundButton) && !touch(v)) throw new AssertionError(idName + " has no click listener");
		settle();
	}

	/** A finger put down and lifted on a view that listens to touches rather than clicks; true if it took them. */
	static boolean touch(View v) {
		long t = android.os.SystemClock.uptimeMillis();
		boolean down = v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		return v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0)) && down;
	}

	/** Swipes a ViewPager to page n. */
	public void swipe(String idName, int n) throws Exception {
		((android.support.v4.view.ViewPager) find(idName)).setCurrentItem(n);
		settle();
	}

	public void type(String idName, String text) throws Exception {
		((TextView) find(idName)).setText(text);
		settle();
	}

	/** Types text at the end of a field, as a keyboard does with the cursor there. */
	public void typeAtEnd(String idName, String text) throws Exception {
		android.widget.EditText field = (android.widget.EditText) find(idName);
		field.setSelection(field.length());
		field.getText().insert(field.getSelectionEnd(), text);
		settle();
	}

	public String text(String idName) {
		return ((TextView) find(idName)).getText().toString();
	}

	/** Taps row n of a list (header rows counted as the list counts them). */
	public void row(String idName, int n) throws Exception {
		AdapterView<?> list = (AdapterView<?>) find(idName);
		View shown = list.getChildAt(n - list.getFirstVisiblePosition());
		View row = shown != null ? shown : list.getAdapter().getView(n, null, list);
		// a row that listens to its own clicks is tapped itself
		if (!list.performItemClick(row, n, list.getAdapter().getItemId(n))) row.performClick();
		settle();
	}

	/** Presses a button of the topmost dialog: AlertDialog.BUTTON_POSITIVE / NEGATIVE / NEUTRAL. */
	public void dialogButton(int which) throws Exception {
		AlertDialog d = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		d.getButton(which).performClick();
		settle();
	}

	/** Answers the latest request to another app (camera, gallery) with a file, as that app would. */
	public void pick(File file) throws Exception {
		Object[] req = outside.remove(outside.size() - 1);
		Intent asked = (Intent) req[1];
		Intent data = new Intent().setData(android.net.Uri.fromFile(file));
		android.net.Uri output = asked.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		if (output != null) {
			java.nio.file.Files.copy(file.toPath(), new File(output.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			// a camera answers no data; a gallery or cropper that wrote the output answers with it
			data = android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction()) ? null : new Intent().setData(output);
		} else
			shadowOf(app().getContentResolver()).setCursor(data.getData(), new PathCursor(file.getPath()));
		shadowOf((Activity) req[0]).receiveResult(asked, Activity.RESULT_OK, data);
		settle();
	}

	/** The phone's media store as a camera request meets it: a scanned file keeps its file uri, so the camera writes to the file the app named. */
	public static class MediaScanner extends android.content.ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return null;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The media store's answer for a picked file: one row whose _data column is its path. */
	static class PathCursor extends org.robolectric.fakes.BaseCursor {
		final String path;

		PathCursor(String path) {
			this.path = path;
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public boolean moveToFirst() {
			return true;
		}

		@Override
		public int getColumnIndexOrThrow(String column) {
			return 0;
		}

		@Override
		public String getString(int column) {
			return path;
		}
	}

	public void back() throws Exception {
		current().onBackPressed();
		settle();
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public String dump() {
		StringBuilder sb = new StringBuilder();
		sb.append("activity: ").append(current() == null ? "-" : current().getClass().getName()).append('\n');
		if (toast() != null) sb.append("last toast: ").append(toast()).append('\n');
		for (View root : windows()) dump(root, 0, sb);
		return sb.toString();
	}

	void dump(View v, int depth, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
		if (v.getId() > 0) {
			try {
				sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
			} catch (Exception e) {
				sb.append(" #").append(v.getId());
			}
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" \"").append(((TextView) v).getText()).append('"');
		sb.append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), depth + 1, sb);
	}

	/** Draws the activity and the windows over it into a PNG. */
	public void screenshot(File png) throws Exception {
		List<View> roots = windows();
		if (roots.isEmpty()) return;
		View base = roots.get(roots.size() - 1);
		int w = Math.max(1, base.getWidth()), h = Math.max(1, base.getHeight());
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		for (int i = roots.size() - 1; i >= 0; i--) {
			View r = roots.get(i);
			int save = canvas.save();
			if (r != base && r.getLayoutParams() instanceof WindowManager.LayoutParams) {
				WindowManager.LayoutParams lp = (WindowManager.LayoutParams) r.getLayoutParams();
				canvas.translate(lp.x + Math.max(0, (w - r.getWidth()) / 2 * ((lp.gravity & 0x7) == 0 ? 1 : 0)), lp.y + Math.max(0, (h - r.getHeight()) / 2 * ((lp.gravity & 0x70) == 0 ? 1 : 0)));
			}
			r.draw(canvas);
			canvas.restoreToCount(save);
		}
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
