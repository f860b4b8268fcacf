/*
 * Shows a report summary screen with an image passed in as the "bitmap" byte-array extra, four
 * text entries and an action button. The back button, the action button and all four entries share
 * one ReportBriefClickListener. The screen finishes itself when an activity it launched returns
 * result code 10001.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.utils.AppHelper;
import com.mm.utils.MyActivity;

public class ReportBriefActivity extends MyActivity {

	private View rootView;

	private ImageButton backButton;
	private TextView titleView;

	Intent intent;
	private ReportBriefClickListener clickHandler;
	private Button actionButton;
	private ImageView briefImage;

	private TextView brief1View;

	private TextView brief2View;
	private TextView brief3View;
	private TextView brief4View;

	/**
	 * Needs rootView, which onCreate inflates before calling this.
	 */
	private void initViews() {
		clickHandler = new ReportBriefClickListener(this);

		backButton = (ImageButton) rootView.findViewById(R.id.actionbar_back);
		titleView = (TextView) rootView.findViewById(R.id.actionbar_title);
		briefImage = (ImageView) rootView.findViewById(R.id.mm_report_brief_iv);
		actionButton = (Button) rootView.findViewById(R.id.mm_report_brief_btn);

		brief1View = (TextView) rootView.findViewById(R.id.mm_report_brief_1_tv);
		brief2View = (TextView) rootView.findViewById(R.id.mm_report_brief_2_tv);
		brief3View = (TextView) rootView.findViewById(R.id.mm_report_brief_3_tv);
		brief4View = (TextView) rootView.findViewById(R.id.mm_report_brief_4_tv);

		// The back button is hidden but still gets the listener, so showing it again makes it
		// work.
		backButton.setVisibility(View.GONE);

		backButton.setOnClickListener(clickHandler);

		actionButton.setOnClickListener(clickHandler);

		brief1View.setOnClickListener(clickHandler);

		brief2View.setOnClickListener(clickHandler);

		brief3View.setOnClickListener(clickHandler);

		brief4View.setOnClickListener(clickHandler);

		titleView.setText(getString(R.string.mm_report_brief_title));

		if (intent != null) {
			// The "bitmap" extra is required: a missing extra makes bis null, and bis.length
			// throws.
			byte[] bis = intent.getByteArrayExtra("bitmap");

			Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);

			BitmapDrawable bd = new BitmapDrawable(bitmap);

			ViewGroup.LayoutParams layoutParams = briefImage.getLayoutParams();

			// Width and height are both two-fifths of AppHelper.columnCount using integer
			// division; 1080 gives 432.
			layoutParams.width = (AppHelper.columnCount) * 2 / 5;
			layoutParams.height = (AppHelper.columnCount) * 2 / 5;

			briefImage.setLayoutParams(layoutParams);
			briefImage.setMaxWidth(AppHelper.pageSize / 2);

			briefImage.setImageDrawable(bd);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 10001 closes this screen as well; any other code leaves it open.
		if (resultCode == 10001) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.mm_report_brief, null);
		setContentView(rootView);

		// The intent is stored before initViews, which reads the bitmap from it.
		intent = getIntent();
		initViews();
	}

}
