package com.mm.more.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;

public class ChangeNameActivity extends MyActivity{
	
	private TextView titleView;//Actionbar title
	private ImageButton backButton;//Actionbar back button
	private TextView cancelButton;
	
	EditText nameEdit;
	
	private Intent intent;
	private View rootView;
	
	/**
	 * Gets the reference of the views in the xml.
	 */
	private void initViews(){
		
		titleView = (TextView)findViewById(R.id.actionbar_title);
		titleView.setText(getString(R.string.more_fragment_mine_edit_info_name_change_title));
		
		nameEdit = (EditText)findViewById(R.id.more_fragment_mine_edit_info_name_change_et);
		
		backButton = (ImageButton)findViewById(R.id.actionbar_back);
		cancelButton = (TextView)findViewById(R.id.actionbar_cancel);
	
		//Sets the default name of the user and the location of cursor in the edit.
		nameEdit.setText(new StringBuilder().append(intent.getStringExtra("name")).toString());
		// If the "name" extra is missing, StringBuilder.append(null) puts the text "null" in the
		// edit.
		Editable etext = nameEdit.getText();
		// Puts the cursor at the end of the current name.
		nameEdit.setSelection(etext.length());

		// The cancel slot is relabelled as the save button, and it shares one listener with the
		// back button.
		cancelButton.setText(getString(R.string.save));
		
		//Sets the style of action bar.
		if (SharedState.userModel.getSex() == 0) {
			setActionbarMaleStyle(rootView);
		}

		//Instantiates the listener class.
		ChangeNameClickListener listener = new ChangeNameClickListener(this);

		//Sets listeners.
		backButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(listener);

	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.more_fragment_mine_edit_info_name_change_view, null);
        setContentView(rootView);
        // intent must be read before initViews, which takes the "name" extra from it.
        intent = getIntent();
        initViews();
    }
}
