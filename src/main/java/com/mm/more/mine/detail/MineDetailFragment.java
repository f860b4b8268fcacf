/*
 * A fragment that shows the user's profile details from SharedState.settingsModel, where each row
 * is clickable through one MineDetailClickListener. Edited values come back through
 * onActivityResult. It maps a request/result code pair to a server field name, posts the value
 * with saveField, then redraws every row from settingsModel with refreshInfo2. The root view is
 * inflated once and reused across onCreateView calls. The fragment also registers itself as
 * MineActivity.refresher, so the activity can ask for a redraw through refreshInfo. findFlags and
 * indexOf convert a stored value into a boolean array or a position over an option array.
 */
package com.mm.more.mine.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.more.mine.MineActivity;
import com.mm.more.mine.Refreshable;
import com.mm.utils.AppHelper;
import com.mm.utils.LoadingDialog;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

public class MineDetailFragment extends Fragment implements Refreshable {
    String TAG = "MineDetailFragment";

    private View rootView;
    private RelativeLayout loveLayout;
    private RelativeLayout sexDirectionLayout;
    private RelativeLayout lookLayout;
    private RelativeLayout liveLayout;
    private RelativeLayout educationLayout;
    private RelativeLayout languageLayout;
    private RelativeLayout topicLayout;

    private TextView loveStatus;
    private TextView sexDirectionStatus;
    private TextView lookStatus;
    private TextView liveStatus;
    private TextView educationStatus;
    private TextView languageStatus;

    /**
     * These are the three topic label slots. refreshInfo2 hides all of them before AppHelper fills
     * them from the topic.
     */
    private TextView label1;
    private TextView label2;
    private TextView label3;

    @SuppressWarnings("unused")
    private LoadingDialog loadingDialog;

    /**
     * Copies six text fields from the shared settings model into their rows, then rebuilds the
     * topic labels. All three labels are made invisible first, so any slot the topic does not fill
     * stays hidden.
     */
    final void refreshInfo2() {
        loveStatus.setText(SharedState.settingsModel.getLove());
        sexDirectionStatus.setText(SharedState.settingsModel.getSexDirection());
        lookStatus.setText(SharedState.settingsModel.getLook());
        liveStatus.setText(SharedState.settingsModel.getLive());
        educationStatus.setText(SharedState.settingsModel.getEducation());
        languageStatus.setText(SharedState.settingsModel.getLanguage());

        label1.setVisibility(View.INVISIBLE);
        label2.setVisibility(View.INVISIBLE);
        label3.setVisibility(View.INVISIBLE);
        // An empty topic hides the whole topic label layout. Otherwise
        // AppHelper.bindClickableTopicLabels fills label1 to label3 from the topic string.
        if (!SharedState.settingsModel.getTopic().equals("")) {
            rootView.findViewById(R.id.more_fragment_mine_detail_topic_lable_layout).setVisibility(View.VISIBLE);
            AppHelper.bindClickableTopicLabels(getActivity(), SharedState.settingsModel.getTopic(), label1, label2, label3, false);
        } else {
            rootView.findViewById(R.id.more_fragment_mine_detail_topic_lable_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Posts one profile field to updateUserInfo together with the user id. UserInfoUpdateHandler
     * is given this fragment plus the field and value that were sent.
     */
    private void saveField(String field, String value) {
        RequestParams params = new RequestParams();
        // The fixed vr, cv and tt values go with every request, the same set that
        // TopicSameActivity sends.
        params.put("vr", "1.0");
        params.put("cv", "1.0.2");
        params.put("tt", "1");
        params.put("uid1", SharedState.userModel.getUid());
        params.put(field, value);

        WebRequests.post(ApiEndpoints.updateUserInfo, params, new UserInfoUpdateHandler(this, field, value));
    }

    /**
     * Marks which options appear in a comma-separated source. For source "a,c" and array {a,b,c},
     * the result is {true,false,true}. Entries not in the array are ignored, a repeated entry just
     * sets the same flag again, and the result always has array.length entries. The split does not
     * trim, so "a, c" leaves " c" unmatched.
     */
    boolean[] findFlags(String source, String[] array) {
        boolean[] result = new boolean[array.length];

        String[] sources = source.split(",");

        for (int i = 0; i < sources.length; i++) {
            for (int j = 0; j < array.length; j++) {
                if (sources[i].equals(array[j])) {
                    result[j] = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the position of the first exact match, or 0 when nothing matches. An unknown value
     * therefore looks the same as the first option.
     */
    int indexOf(String source, String[] array) {
        for (int i = 0; i < array.length; i++) {
            if (source.equals(array[i])) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view tree and its widgets are built only once. Later calls return the same tree, so
        // the widget references held in the fields stay valid.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.more_fragment_mine_detail_fragment, container, false);
            initViews();
        }

        // A reused root can still be attached to the previous container. Detaching it prevents the
        // IllegalStateException that Android throws when a view that already has a parent is added
        // again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Because this runs on every view creation, the fragment that most recently built its view
        // is the one MineActivity refreshes.
        MineActivity.refresher = this;

        return rootView;
    }

    @Override
    public void refreshInfo() {
        refreshInfo2();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code from 10001 to 10007 picks one field. Codes 10001 to 10005 need result
        // 10001, 10006 needs 10002, and 10007 needs 10003. For example, request 10004 with result
        // 10001 saves the info as lst. Any other pair saves nothing but still redraws.
        if (data != null) {
            String info = data.getStringExtra("info");

            if (requestCode == 10001 && resultCode == 10001) {
                saveField("lvst", info);
            } else if (requestCode == 10002 && resultCode == 10001) {
                saveField("lvsex", info);
            } else if (requestCode == 10003 && resultCode == 10001) {
                saveField("lks", info);
            } else if (requestCode == 10004 && resultCode == 10001) {
                saveField("lst", info);
            } else if (requestCode == 10005 && resultCode == 10001) {
                saveField("est", info);
            } else if (requestCode == 10006 && resultCode == 10002) {
                saveField("lgg", info);
            } else if (requestCode == 10007 && resultCode == 10003) {
                saveField("tc", info);
            }

            // This runs right after the request is posted, so it shows whatever settingsModel
            // holds at that moment rather than the server's reply.
            refreshInfo2();
        }
    }

    /**
     * Must run after rootView is inflated. It binds every row, status text and label, then
     * attaches one shared MineDetailClickListener to all seven row layouts.
     */
    public void initViews() {
        loadingDialog = new LoadingDialog(this.getActivity());

        loveLayout = (RelativeLayout) rootView.findViewById(R.id.more_fragment_mine_detail_love_layout);
        sexDirectionLayout = (RelativeLayout) rootView.findViewById(R.id.more_fragment_mine_detail_sex_direction_layout);
        lookLayout = (RelativeLayout) rootView.findViewById(R.id.more_fragment_mine_detail_look_layout);
        liveLayout = (RelativeLayout) rootView.findViewById(R.id.more_fragment_mine_detail_live_layout);
        educationLayout = (RelativeLayout) rootView.findViewById(R.id.more_fragment_mine_detail_education_layout);
        languageLayout = (RelativeLayout) rootView.findViewById(R.id.more_fragment_mine_detail_language_layout);
        topicLayout = (RelativeLayout) rootView.findViewById(R.id.more_fragment_mine_detail_topic_layout);

        loveStatus = (TextView) rootView.findViewById(R.id.more_fragment_mine_detail_love_status);
        sexDirectionStatus = (TextView) rootView.findViewById(R.id.more_fragment_mine_detail_sex_direction_status);
        lookStatus = (TextView) rootView.findViewById(R.id.more_fragment_mine_detail_look_status);
        liveStatus = (TextView) rootView.findViewById(R.id.more_fragment_mine_detail_live_status);
        educationStatus = (TextView) rootView.findViewById(R.id.more_fragment_mine_detail_education_status);
        languageStatus = (TextView) rootView.findViewById(R.id.more_fragment_mine_detail_language_status);

        label1 = (TextView) rootView.findViewById(R.id.lable1);
        label2 = (TextView) rootView.findViewById(R.id.lable2);
        label3 = (TextView) rootView.findViewById(R.id.lable3);

        MineDetailClickListener listener = new MineDetailClickListener(this);

        loveLayout.setOnClickListener(listener);
        sexDirectionLayout.setOnClickListener(listener);
        lookLayout.setOnClickListener(listener);
        liveLayout.setOnClickListener(listener);
        educationLayout.setOnClickListener(listener);
        languageLayout.setOnClickListener(listener);
        topicLayout.setOnClickListener(listener);
    }



}
