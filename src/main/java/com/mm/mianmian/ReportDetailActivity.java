/*
 * Shows a report form: the title comes from the "reason" extra, the image from the "bitmap" extra,
 * and typing in contentEdit is watched by ReportDetailTextWatcher. submitReport shows a loading
 * dialog and posts the user ids, the typed text, the reason and the file at PhotoPicker.savePath
 * to ApiEndpoints.report. The reply goes to ReportDetailResponseHandler. On destroy,
 * AppDataUtils.deleteTempFiles is called.
 */
package com.mm.mianmian;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.AppDataUtils;
import com.mm.utils.LoadingDialog;
import com.mm.utils.MyActivity;
import com.mm.utils.PhotoPicker;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

import java.io.File;
import java.io.FileNotFoundException;

public class ReportDetailActivity extends MyActivity {

	private View rootView;

	private Button cancelButton;

	private Button submitButton;

	private ImageButton backButton;
	private TextView titleView;

	private Intent intent;

	private ImageView contentImage;

	private ReportDetailClickListener clickHandler;

	EditText contentEdit;

	TextView restNumView;

	String tag = ReportDetailActivity.class.getSimpleName();

	LoadingDialog progressDialog;

	/**
	 * Shown as the hint "250/250" before any text is entered.
	 */
	int maxLength = 250;

	private void initViews() {
		progressDialog = new LoadingDialog(this);

		clickHandler = new ReportDetailClickListener(this);

		contentImage = (ImageView) rootView.findViewById(R.id.mm_report_detail_content_iv);

		cancelButton = (Button) rootView.findViewById(R.id.mm_report_detail_content_cancel);

		submitButton = (Button) rootView.findViewById(R.id.mm_report_detail_content_submit);

		backButton = (ImageButton) rootView.findViewById(R.id.actionbar_back);
		titleView = (TextView) rootView.findViewById(R.id.actionbar_title);

		// These two are found through the activity rather than rootView, which works because
		// onCreate has already set rootView as the content view.
		restNumView = (TextView) findViewById(R.id.mm_report_detail_content_rest_num);

		contentEdit = (EditText) findViewById(R.id.mm_report_detail_content_et);
		titleView.setText(intent.getStringExtra("reason"));

		// Sets a hint, not text, so it shows only while restNumView has no text of its own.
		restNumView.setHint(maxLength + "/" + maxLength);

		backButton.setOnClickListener(clickHandler);
		cancelButton.setOnClickListener(clickHandler);
		submitButton.setOnClickListener(clickHandler);
		if (intent != null) {
			// The "bitmap" extra is required here too, since a null array throws at bis.length.
			byte[] bis = intent.getByteArrayExtra("bitmap");

			Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);

			BitmapDrawable bd = new BitmapDrawable(bitmap);

			ViewGroup.LayoutParams layoutParams = contentImage.getLayoutParams();

			// The dimension in pixels is truncated to int, then multiplied by 2 and divided by 5;
			// 300 px gives 120. The width is left as it is.
			layoutParams.height = (int) (getResources().getDimension(R.dimen.advice_content_et_height)) * 2 / 5;

			contentImage.setLayoutParams(layoutParams);
			contentImage.setImageDrawable(bd);

		}

		contentEdit.addTextChangedListener(new ReportDetailTextWatcher(this));

	}

	final void submitReport() {

		// The dialog is shown before the post and stays up until something else dismisses it.
		progressDialog.setMessage(getString(R.string.web_progress_updating));

		progressDialog.show();

		RequestParams params = new RequestParams();

		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid1", SharedState.userModel.getUserId());
		// The reported user's id is read from the "TargetUid" extra.
		params.put("uid2", intent.getStringExtra("TargetUid"));

		params.put("fntp", "1");
		params.put("ct", contentEdit.getText().toString());
		params.put("tp", intent.getStringExtra("reason"));

		try {
			// If no file exists at savePath, the exception is printed and the request still goes
			// out without fn.
			params.put("fn", new File(PhotoPicker.savePath));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// The response handler is given this activity.
		WebRequests.post(ApiEndpoints.report, params, new ReportDetailResponseHandler(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = View.inflate(this, R.layout.mm_report_detail, null);
		setContentView(rootView);

		intent = getIntent();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Temporary files are removed only once, when the activity is destroyed.
		AppDataUtils.deleteTempFiles();
	}

}
