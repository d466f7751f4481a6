/*
 * Shows the profile and counters of the user whose id is stored under the "wendaId" preference,
 * fetched from the server when the view is created and again whenever the fragment is unhidden.
 * onCreateView inflates the layout, bindViews looks up the widgets and wires the row clicks, and
 * loadUserInfo requests the data; on success bindUser copies the user's fields into those widgets.
 * The userId field is shared state: loadUserInfo fills it from preferences while it is still zero,
 * and the click handler passes it to every detail screen it opens.
 */
package net.velrotia.wenda.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.R;
import net.velrotia.wenda.MineGoodAtActivity;
import net.velrotia.wenda.MineQuestionsActivity;
import net.velrotia.wenda.MineQuestionsFollowActivity;
import net.velrotia.wenda.MineTopicsActivity;
import net.velrotia.wenda.MineVehicleFollowActivity;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.util.ImageLoadUtil;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.MineVO;

public class MineFragment extends Fragment {

    private static final String TAG = MineFragment.class.getSimpleName();

    /**
     * Inflated layout for this fragment; bindViews looks up every widget through it, so it must be
     * assigned first.
     */
    private View rootView;
    private CircleImageView avatarView;
    private TextView nicknameView;
    private TextView groupView;
    private TextView locationView;
    private TextView reputationView;
    private TextView coinsView;

    private RelativeLayout profileLayout;
    private RelativeLayout questionsLayout;
    private RelativeLayout topicsLayout;
    private RelativeLayout questionsFollowLayout;
    private RelativeLayout goodAtLayout;
    private RelativeLayout goodAtMsgLayout;
    private RelativeLayout vehicleFollowLayout;

    private TextView followerCountView;
    private TextView questionsCountView;
    private TextView topicsCountView;
    private TextView questionsFocusCountView;
    private TextView goodAtMsgView;
    private TextView goodAtTopicsCountView;
    private TextView vehiclesCountView;

    /**
     * Zero means no id has been read yet; loadUserInfo fills it, and MineClickListener reads it
     * when building intents.
     */
    private int userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the framework attaches the returned view;
        // bindViews must run before loadUserInfo because the response callback writes into the
        // view fields it sets.
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        bindViews();
        loadUserInfo();
        return rootView;
    }

    private void bindViews() {
        avatarView = (CircleImageView) rootView.findViewById(R.id.mine_avatar);
        nicknameView = (TextView) rootView.findViewById(R.id.mine_user_name);
        groupView = (TextView) rootView.findViewById(R.id.mine_group_name);
        locationView = (TextView) rootView.findViewById(R.id.mine_location);

        reputationView = (TextView) rootView.findViewById(R.id.mine_reputation);
        coinsView = (TextView) rootView.findViewById(R.id.mine_coins);

        profileLayout = (RelativeLayout) rootView.findViewById(R.id.mine_profile_layout);
        questionsLayout = (RelativeLayout) rootView.findViewById(R.id.mine_questions_layout);
        topicsLayout = (RelativeLayout) rootView.findViewById(R.id.mine_topics_layout);
        questionsFollowLayout = (RelativeLayout) rootView.findViewById(R.id.mine_questions_follow_layout);
        goodAtLayout = (RelativeLayout) rootView.findViewById(R.id.mine_good_at_layout);
        // This row gets no click listener; bindUser only shows or hides it depending on whether a
        // good-at message exists.
        goodAtMsgLayout = (RelativeLayout) rootView.findViewById(R.id.mine_good_at_msg_layout);
        vehicleFollowLayout = (RelativeLayout) rootView.findViewById(R.id.mine_vehicle_follow_layout);

        // MineClickListener keeps no state and switches on the clicked view's id, so each row
        // reaches its own branch.
        profileLayout.setOnClickListener(new MineClickListener());
        questionsLayout.setOnClickListener(new MineClickListener());
        topicsLayout.setOnClickListener(new MineClickListener());
        questionsFollowLayout.setOnClickListener(new MineClickListener());
        goodAtLayout.setOnClickListener(new MineClickListener());
        vehicleFollowLayout.setOnClickListener(new MineClickListener());

        followerCountView = (TextView) rootView.findViewById(R.id.mine_follower_count);
        questionsCountView = (TextView) rootView.findViewById(R.id.mine_questions_count);
        topicsCountView = (TextView) rootView.findViewById(R.id.mine_topics_count);
        questionsFocusCountView = (TextView) rootView.findViewById(R.id.mine_questions_follow_count);
        goodAtMsgView = (TextView) rootView.findViewById(R.id.mine_good_at_msg);
        goodAtTopicsCountView = (TextView) rootView.findViewById(R.id.mine_good_at_topics_count);
        vehiclesCountView = (TextView) rootView.findViewById(R.id.mine_vehicles_count);
    }

    private void loadUserInfo() {
        // The preference is read only while the field is zero; if the preference is absent the
        // default 0 keeps it zero, and the lookup repeats on the next load.
        if (userId == 0)
            userId = PrefsUtil.getPrefInt(getActivity(), "wendaId", 0);
        // The same id fills both format arguments, for example 42 and 42 for user 42.
        String url = String.format(ApiUrls.MINE_INFO_URL, userId, userId);
        RestRequest request = new RestRequest.Builder<>()
                .url(url)
                .method(1)
                .clazz(MineVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build();
        request.request(new RestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                // The cast relies on clazz(MineVO.class) set on the builder above.
                handleResponse((MineVO) object);
            }

            public void handleResponse(MineVO mineVO) {
                // A response that arrived but reports failure shows the server's message instead
                // of updating the views.
                if (mineVO.isSuccess()) {
                    bindUser(mineVO.getData());
                } else {
                    Toast.makeText(getActivity(), mineVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                // Transport errors show the exception's message, and the views keep whatever they
                // showed before.
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {

            }
        });
    }

    /**
     * Fills every profile widget from the user object nested in the response data.
     */
    private void bindUser(MineVO.MineUserVO userVO) {
        MineVO.MineUser user = userVO.getUser();
        nicknameView.setText(user.getUserName());
        groupView.setText(user.getGroupName());
        // A location is shown only when both parts are present; a province with an empty or null
        // city clears the text instead of showing half a location. Otherwise the two parts are
        // joined with two spaces.
        if (TextUtils.isEmpty(user.getProvince()) || TextUtils.isEmpty(user.getCity())) {
            locationView.setText("");
        } else {
            locationView.setText(user.getProvince() + "  " + user.getCity());
        }
        reputationView.setText(user.getReputation());
        coinsView.setText(user.getCoins());

        questionsFocusCountView.setText(user.getQuestionsFocusNum());
        questionsCountView.setText(user.getQuestionsNum());
        topicsCountView.setText(user.getTopicsNum());
        goodAtTopicsCountView.setText(user.getGoodAtTopicsNum());
        vehiclesCountView.setText(user.getVehiclesNum());

        // An empty or null message hides the whole row; otherwise it is parsed as HTML so markup
        // in the server text is rendered as styling.
        if (TextUtils.isEmpty(user.getGoodAtTopicsMsg())) {
            goodAtMsgLayout.setVisibility(View.GONE);
        } else {
            goodAtMsgLayout.setVisibility(View.VISIBLE);
            goodAtMsgView.setText(Html.fromHtml(user.getGoodAtTopicsMsg()));
        }

        // The avatar is loaded asynchronously by Universal Image Loader with the shared display
        // options from ImageLoadUtil.
        ImageLoader.getInstance().displayImage(user.getImage(), avatarView, ImageLoadUtil.options);
    }

    /**
     * Show and hide transactions do not recreate the view, so each time the fragment becomes
     * visible again the data is refetched to keep the counters current.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            loadUserInfo();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Opens the list screen for the clicked row and passes userId as a string extra named
     * "userId".
     */
    class MineClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.mine_profile_layout) { // mine information: no action
            } else if (v.getId() == R.id.mine_questions_layout) { // my questions
                Intent intent = new Intent(getActivity(), MineQuestionsActivity.class);
                intent.putExtra("userId", String.valueOf(userId));
                startActivity(intent);
            } else if (v.getId() == R.id.mine_topics_layout) { // my topics
                Intent intent = new Intent(getActivity(), MineTopicsActivity.class);
                intent.putExtra("userId", String.valueOf(userId));
                startActivity(intent);
            } else if (v.getId() == R.id.mine_questions_follow_layout) { // my focus questions
                Intent intent = new Intent(getActivity(), MineQuestionsFollowActivity.class);
                intent.putExtra("userId", String.valueOf(userId));
                startActivity(intent);
            } else if (v.getId() == R.id.mine_good_at_layout) { // good at
                Intent intent = new Intent(getActivity(), MineGoodAtActivity.class);
                intent.putExtra("userId", String.valueOf(userId));
                startActivity(intent);
            } else if (v.getId() == R.id.mine_vehicle_follow_layout) { // vehicle follow list
                Intent intent = new Intent(getActivity(), MineVehicleFollowActivity.class);
                intent.putExtra("userId", String.valueOf(userId));
                startActivity(intent);
            }
        }
    }

}
