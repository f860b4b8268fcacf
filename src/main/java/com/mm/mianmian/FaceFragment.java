/*
 * Fragment that shows a wave animation, a tip view, and search and filter buttons, with the
 * styling chosen by the user's sex. onCreateView inflates the layout once and reuses it
 * afterwards. The filter popup shows the current filterType and a position label. A location fix
 * from onLocationChanged, or a city returned to onActivityResult, fills the shared searchParams,
 * including a geohash. requestFaceList posts the user's id and sex while a loading dialog is
 * shown, and onResume closes that dialog. Several helper listener classes are built with this
 * fragment so they can act on its package-visible fields.
 */
package com.mm.mianmian;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.lbs.location.LocationChangeListener;
import com.mm.lbs.location.LocationHelper;
import com.mm.bill.LocationInfo;
import com.mm.bill.PositionInfo;
import com.mm.bill.SendRandomInfo;
import com.mm.utils.AppHelper;
import com.mm.utils.CircleWaveView;
import com.mm.utils.LoadingDialog;
import com.mm.utils.SharedState;
import com.mm.utils.location.GeoHashEncoder;
import com.mm.utils.location.RegionLoader;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

public class FaceFragment extends Fragment implements ViewPager.OnPageChangeListener,LocationChangeListener
{

	/**
	 * Region data file that RegionLoader reads to turn a province and city into codes and
	 * coordinates.
	 */
	private static final String LBS_FILE_NAME = "city_lbs.xml";
	private View rootView;
	
	private RelativeLayout maskLayout;
	ImageView maskView1;
	ImageView maskView2;
	ImageView maskView3;
	ImageView maskView4;
	
	private TextView searchView;
	private TextView filterView;
	private ImageView[] indicatorDots;
	boolean isLoaded = false;
	private FaceFragmentClickListener clickListener;
	CircleWaveView waveView;
	TextView tipView;
     /**
      * Assigned only in the branch of initViews for a sex other than 0; for sex 0 it stays null.
      */
     int[] faceIds;
	
	int tabIndex = 0;
	int sortIndex = 0;
	int filterIndex = 0;
	ImageView[] pageImages;
	/**
	 * Raw pager position last selected; it can exceed the image count because positions wrap.
	 */
	private int currentPage = 0;
	
	 TextView positionHint;
     com.baidu.location.LocationClient locationClient;
     LocationHelper locationListener;
     /**
      * Search criteria written by onLocationChanged and onActivityResult; created in initViews
      * before either can run.
      */
     SendRandomInfo searchParams;
     boolean hasLocation = false;
     String positionText = "";
     /**
      * Empty until the filter popup first opens; from then on it holds the plain position label.
      */
     String defaultPosition = "";
     int sortType = 0;
     /**
      * Values 0, 1 and 2 select rb1, rb2 and rb3 when the popup opens.
      */
     int filterType = 0;
     /**
      * Only the string "1" makes onLocationChanged apply a fix to searchParams.
      */
     String locationType = "0";
	 PopupWindow filterPopup;
	 String logTag = "FaceFragment";
     private RegionLoader cityLbsReader;
     
     private RadioButton positionRadio;
     LoadingDialog progressDialog;
     
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views and listeners are built only on the first call; later calls return the same tree,
		// so state held by the views survives.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.mianmian_fragment, container, false);
			initViews();
			initMaskViews();
		}
		// A reused root can still be attached to the previous container. It must be detached
		// first, because a view can have only one parent and adding it again would throw.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void initViews() {
		progressDialog = new LoadingDialog(getActivity());
		clickListener = new FaceFragmentClickListener(this);
		this.searchView = (TextView) this.rootView
				.findViewById(R.id.face_fragment_search);
		this.filterView = (TextView) this.rootView
				.findViewById(R.id.face_fragment_filter);
		// 波纹控件
		this.waveView = (CircleWaveView) this.rootView
				.findViewById(R.id.face_fragment_circle);
		this.tipView = (TextView) this.rootView
				.findViewById(R.id.face_fragment_tv);

		 // Sex 0 gets male colours, a male tip icon, a half-transparent blue wave (alpha 128) and
		 // a visible title bar, and sets AppHelper.currentPage to -1. Any other value gets female
		 // colours and loads faceIds.
		 if(SharedState.userModel.getSex()==0)
		{
			this.searchView.setTextColor(this.getResources().getColor(
					R.color.male_color));
			this.filterView.setTextColor(this.getResources().getColor(
					R.color.male_color));
			Drawable img = getResources().getDrawable(
					R.drawable.mianmian_fragment_btn_male);
			// setCompoundDrawables draws with the bounds already set on the drawable; without them
			// the icon would have zero size.
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
			this.tipView.setCompoundDrawables(null, img, null, null);
			this.waveView.setWaveColor(Color.argb(128, 0, 180, 210));
			AppHelper.currentPage = -1;
			this.rootView.findViewById(R.id.face_fragment_title_layout).setVisibility(
					View.VISIBLE);
		} else{
			this.searchView.setTextColor(this.getResources().getColor(
					R.color.female_color));
			this.filterView.setTextColor(this.getResources().getColor(
					R.color.female_color));
			 faceIds = AppHelper.getMaskImageIds();
		}

		this.tipView.setHint("");

		this.tipView.setOnClickListener(this.clickListener);
		this.searchView.setOnClickListener(this.clickListener);
		this.filterView.setOnClickListener(this.clickListener);
		this.searchParams = new SendRandomInfo();
		// The pre-draw listener is called just before the wave view draws, when its measured size
		// is available.
		waveView.getViewTreeObserver().addOnPreDrawListener(
				new WaveViewPreDrawListener(this));
	}

	/**
	 * Builds a new popup on every call, with the layout chosen by sex; the position radio and the
	 * confirm button share clickListener.
	 */
	void showFilterPopup(View v) {
	     View popupView;
	     if(SharedState.userModel.getSex() == 0)
			popupView = View.inflate(getActivity(),
					R.layout.mianmian_fragment_filter_popup_male, null);
		else
			popupView = View.inflate(getActivity(),
					R.layout.mianmian_fragment_filter_popup_female, null);

		RadioGroup rg = (RadioGroup) popupView
				.findViewById(R.id.mianmian_fragment_filter_popup_rg);

		TextView sureView = (TextView) popupView
				.findViewById(R.id.mianmian_fragment_filter_popup_sure);
        
		this.positionRadio = (RadioButton) popupView.findViewById(R.id.mianmian_fragment_filter_popup_rb3);
		positionHint =  (TextView) popupView.findViewById(R.id.mianmian_fragment_filter_popup_position_hint);
		positionRadio.setOnClickListener(this.clickListener);
		sureView.setOnClickListener(this.clickListener);
		// A filterType outside 0 to 2 leaves the group at its layout default.
		if (this.filterType == 0)
			rg.check(R.id.mianmian_fragment_filter_popup_rb1);
		else if (1 == this.filterType)
			rg.check(R.id.mianmian_fragment_filter_popup_rb2);
		else if (2 == this.filterType){
			rg.check(R.id.mianmian_fragment_filter_popup_rb3);			
		}
		
		// 未选择地区时默认显示全国
		if(defaultPosition.equals("")){
			defaultPosition = getString(R.string.filter_popup_position);
			positionHint.setText(defaultPosition+"（全国）");
		}else {
			positionHint.setText(defaultPosition);
		}
			

		// The listener is attached after the initial check, so restoring the saved choice does not
		// fire it.
		rg.setOnCheckedChangeListener(new FilterTypeChangeListener(this));
		this.filterPopup = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		AppHelper.setWindowDimmed(this.getActivity(), true);
		this.filterPopup.setOnDismissListener(new FilterPopupDismissListener(this));
		// Focusable, plus a non-null background drawable, lets a touch outside or the back key
		// dismiss the popup.
		this.filterPopup.setFocusable(true);
		this.filterPopup.setOutsideTouchable(true);
		this.filterPopup.setBackgroundDrawable(new BitmapDrawable());
		this.filterPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	/**
	 * Stores the raw position but lights the dot at position modulo the image count; for example,
	 * position 6 with 4 images lights dot 2.
	 */
	@Override
	public void onPageSelected(int arg0) {
		this.currentPage = arg0;
		updateIndicator(arg0 % pageImages.length);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Only the dot at currentIndex gets the selected image; an index outside the array leaves
	 * every dot unselected.
	 */
	private void updateIndicator(int currentIndex) {
		for (int i = 0; i < indicatorDots.length; i++) {
			if (i == currentIndex) {
				indicatorDots[i].setImageResource(R.drawable.point_selected);
			} else {
				indicatorDots[i].setImageResource(R.drawable.point_unselected);
			}
		}
	}

	/**
	 * Re-enables the tip view, tells the wave view its window has focus, and closes a loading
	 * dialog left open by requestFaceList.
	 */
	@Override
	public void onResume() {
		this.tipView.setEnabled(true);
		this.waveView.onWindowFocusChanged(true);
		if (this.progressDialog.isShowing())
			this.progressDialog.dismiss();
		super.onResume();
	}

	/**
	 * The mask overlay is made visible only for sex 1; otherwise it keeps its layout visibility.
	 * Each of the four images gets its own listener built with this fragment.
	 */
	private void initMaskViews() {
		maskLayout = (RelativeLayout)rootView.findViewById(R.id.face_fragment_mask_laout);		
		maskView1 = (ImageView)rootView.findViewById(R.id.face_fragment_mask_iv1);
		maskView2 = (ImageView)rootView.findViewById(R.id.face_fragment_mask_iv2);
		maskView3 = (ImageView)rootView.findViewById(R.id.face_fragment_mask_iv3);
		maskView4 = (ImageView)rootView.findViewById(R.id.face_fragment_mask_iv4);
		//置于顶层
		maskView4.bringToFront();
        if (SharedState.userModel.getSex() == 1)
            maskLayout.setVisibility(View.VISIBLE);
        
        maskView1.setOnClickListener(new PanelToggleListener(this));
        maskView2.setOnClickListener(new FacePrimaryPanelToggleListener(this));
        maskView3.setOnClickListener(new FaceSecondaryPanelToggleListener(this));
        maskView4.setOnClickListener(new FaceShowPanelsClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10001 is handled, and only when data is present; null data changes
		// nothing.
		switch (requestCode) {
		case 10001:
			if (data != null) {
				// city_posi indexes the chosen city in the returned PositionInfo's city list; the
				// default of 0 picks the first city.
				int turn = data.getIntExtra("city_posi", 0);
				PositionInfo lbsInfo = (PositionInfo) data
						.getSerializableExtra("lbsPositionInfo");
				positionText = getString(R.string.filter_popup_position)
				+ " ("+lbsInfo.getCityList().get(turn) +")";
				this.positionHint.setText(positionText);         
				String latitude = data.getStringExtra("latitude");
			    String longitude = data.getStringExtra("longitude");
			    this.searchParams.setCityCode(data.getStringExtra("cityCode"));
			    // The country code is fixed to "86" in both places where searchParams is filled.
			    this.searchParams.setCountryCode("86");
			    this.searchParams.setLatitude(latitude);
			    this.searchParams.setLongitude(longitude);
			    this.searchParams.setProCode(data.getStringExtra("provinceCode"));
			    this.searchParams.setRandomType(this.locationType);
                // Latitude and longitude arrive as strings and are parsed for the geohash, so a
                // missing or non-numeric extra throws here.
                GeoHashEncoder encoder = new GeoHashEncoder();
                String hash = encoder.encode(Double.parseDouble(latitude), Double.parseDouble(longitude));
                this.searchParams.setGeohash(hash);
			}
			break;
		}
		
	}

	@Override
	public void onLocationChanged(LocationInfo loc) {
		// A null fix only shows a toast, and only while the fragment is attached to an activity;
		// the unknown-region case below reuses this path.
		if (loc == null) {
            if (this.getActivity() != null)
                Toast.makeText(this.getActivity(), "定位失败，请检查您的网络情况或" +
                        "在手机设置中打开定位权限！", Toast.LENGTH_SHORT)
                        .show();
        } else {
            // When locationType is not "1", a non-null fix is ignored entirely.
            if (this.locationType.equals("1")) {
                // The region reader is created on the first applied fix and reused for later ones.
                if (this.cityLbsReader == null) {
                    this.cityLbsReader = new RegionLoader(this.getActivity(), LBS_FILE_NAME);
                }
                String r = this.cityLbsReader.lookupRegion(loc.getProvince(),
                        loc.getCity());
                // Four comma-separated fields: province code, city code, latitude, longitude.
                // For example, "p,c,30.5,114.3" gives proCode p, cityCode c, latitude 30.5 and
                // longitude 114.3. A place outside the region list ("") counts as no fix.
                if (r.equals("")) {
                    onLocationChanged(null);
                    return;
                }
                String s[] = r.split(",");
                this.searchParams.setCityCode(s[1]);
                this.searchParams.setCountryCode("86");
                this.searchParams.setLatitude(s[2]);
                this.searchParams.setLongitude(s[3]);
                this.searchParams.setProCode(s[0]);
                this.searchParams.setRandomType(this.locationType);

                GeoHashEncoder encoder = new GeoHashEncoder();
                String hash = encoder.encode(Double.parseDouble(s[2]), Double.parseDouble(s[3]));
                this.searchParams.setGeohash(hash);
                
                positionText = getString(R.string.filter_popup_position)
    		+ " ("+loc.getCity() +")";
                this.positionHint.setText(positionText);
                // Logged only after searchParams and the label have been updated.
                Log.i(logTag, loc.toString());
            }
        }
	}
	
	//请求服务器
	final void requestFaceList() {
		// The dialog shown here is closed in onResume() if it is still showing. Besides the fixed vr, cv
		// and tt values, only uid and sex vary.
		this.progressDialog.setMessage(getString(R.string.web_progress_updating));
		this.progressDialog.show();
		RequestParams params = new RequestParams();

		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
			
		params.put("uid", SharedState.userModel.getUid());
		params.put("sex", SharedState.userModel.getSex());
		// The reply goes to VideoEligibilityResponseHandler, which is constructed with this
		// fragment.
		WebRequests.post(ApiEndpoints.canSendVideoRandom, params,
				new VideoEligibilityResponseHandler(this));
		
		
	}

}
