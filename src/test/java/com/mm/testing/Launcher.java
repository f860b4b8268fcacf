/*
 * Drives the app through a scripted list of steps inside a Robolectric test and records every
 * screen. It first probes the server address with a plain socket connect, and only when nothing
 * accepts does it start a backend through AppDriver.backend, seeded from the optional JSON file.
 * It then builds the start intent, starts and settles the app, and records step 0 as "start". Each
 * step string is split into a verb and an argument and dispatched to the matching AppDriver call.
 * The result is recorded under the step's 1-based position, and any backend held in
 * AppDriver.backend is stopped at the end.
 */
package com.mm.testing;

import android.app.AlertDialog;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Runs the app as its host would: mvn -q test -Dtest=Launcher -Dmm.steps="click:id;touch:id;type:id=text;row:id=n;swipe:id=n;ime:id;dialog:positive;back;launch;wait:ms;pause:ms;pick:file"
 * [-Dmm.activity=class -Dmm.extras=k=v,...] [-Dmm.data=file.json] [-Dmm.out=dir]. Starts the backend stand-in unless one answers at MM_SERVER,
 * and writes a PNG and a view dump per step.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void run() throws Exception {
		URI server = URI.create(System.getenv().getOrDefault("MM_SERVER", "http://127.0.0.1:18080"));
		boolean running;
		// Any failure to connect, such as a refused connection or an unknown host, marks the
		// server as absent. The socket is closed at once because only reachability matters.
		try (Socket s = new Socket(server.getHost(), server.getPort())) {
			running = true;
		} catch (Exception e) {
			running = false;
		}
		String data = System.getProperty("mm.data", "");
		// An empty mm.data passes null. Otherwise the whole file is read as UTF-8 and parsed as
		// one JSON object, so a missing file or bad JSON fails the run before the app starts.
		if (!running) AppDriver.backend(data.isEmpty() ? null : new JSONObject(new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8)));
		File out = new File(System.getProperty("mm.out", "target/launch"));
		out.mkdirs();
		AppDriver app = new AppDriver();
		// a phone's storage is there for the app's temp pictures
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		String activity = System.getProperty("mm.activity", "");
		// With mm.activity set, the intent names that class inside the package app.app() returns
		// instead of using the launcher intent.
		Intent start = activity.isEmpty() ? app.launcherIntent() : new Intent().setClassName(app.app(), activity);
		// Each entry splits at its first '=', so "a=b=c" gives key a and value "b=c". Entries
		// without '=' are skipped, including the empty one an unset property gives. Every value
		// goes in as a String.
		for (String kv : System.getProperty("mm.extras", "").split(","))
			if (kv.contains("=")) start.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
		app.start(start);
		app.settle();
		record(app, out, 0, "start");
		// An unset mm.steps gives one empty entry, which the loop skips, so only the start screen
		// is recorded.
		String[] steps = System.getProperty("mm.steps", "").split(";");
		for (int i = 0; i < steps.length; i++) {
			String step = steps[i].trim();
			if (step.isEmpty()) continue;
			String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
			// Removes the verb and then one leading colon: "type:name=Al" gives arg "name=Al",
			// while "back" gives an empty arg.
			String arg = step.substring(verb.length()).replaceFirst("^:", "");
			switch (verb) {
			case "click": app.click(arg); break;
			// type, row and swipe split their argument at the first '='. Without one, indexOf
			// gives -1 and substring throws; row and swipe also throw NumberFormatException on a
			// non-integer count.
			case "type": app.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)); break;
			case "row": app.row(arg.substring(0, arg.indexOf('=')), Integer.parseInt(arg.substring(arg.indexOf('=') + 1))); break;
			case "swipe": app.swipe(arg.substring(0, arg.indexOf('=')), Integer.parseInt(arg.substring(arg.indexOf('=') + 1))); break;
			// Any word other than negative or neutral, including an empty one, presses the
			// positive button.
			case "dialog": app.dialogButton(arg.equals("negative") ? AlertDialog.BUTTON_NEGATIVE : arg.equals("neutral") ? AlertDialog.BUTTON_NEUTRAL : AlertDialog.BUTTON_POSITIVE); break;
			// Sends the editor action the field declares, masked to its action bits, as the
			// keyboard's action key would. A view that is not a TextView fails the cast.
			case "ime": ((android.widget.TextView) app.find(arg)).onEditorAction(((android.widget.TextView) app.find(arg)).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION); app.settle(); break;
			// A down then an up event at (10,10) in the view's own coordinates, with times of
			// zero, form a tap that goes through the view's touch handling rather than
			// performClick.
			case "touch": for (int a : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) app.find(arg).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, a, 10, 10, 0)); app.settle(); break;
			case "back": app.back(); break;
			case "launch": app.start(app.launcherIntent()); app.settle(); break;
			case "wait": app.waitFor(Long.parseLong(arg)); break;
			case "pause": app.pause(Long.parseLong(arg)); break;
			case "pick": app.pick(new File(arg)); break;
			default: throw new IllegalArgumentException("unknown step " + step);
			}
			// Files are numbered by position in the list, so skipped empty entries leave gaps:
			// "click:a;;back" records 00, 01 and 03.
			record(app, out, i + 1, step);
		}
		if (AppDriver.backend != null) AppDriver.backend.stop();
	}

	/**
	 * Writes NN.png and NN.txt, with n padded to at least two digits (7 gives 07, 100 stays 100),
	 * and prints the same text. The text is the step line followed by the view dump, and it
	 * replaces any earlier file of that name.
	 */
	static void record(AppDriver app, File out, int n, String step) throws Exception {
		String name = String.format("%02d", n);
		app.screenshot(new File(out, name + ".png"));
		String dump = "step: " + step + "\n" + app.dump();
		try (FileWriter w = new FileWriter(new File(out, name + ".txt"), StandardCharsets.UTF_8)) {
			w.write(dump);
		}
		System.out.println(dump);
	}
}
