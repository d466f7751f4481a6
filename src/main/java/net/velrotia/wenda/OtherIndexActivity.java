/*
 * Shows another user's profile for the id passed in the "userId" extra. onCreate binds views and
 * click listeners in initViews, then loadUser requests the profile from the USER_INDEX template. A
 * successful response goes to showUser, which fills the header, the per-section counts and the
 * optional good-at message, and loads the avatar. Each menu row except the info row opens a list
 * activity for the same userId, so the id read in initViews is shared by the request and those
 * clicks. Server messages and request errors are shown as toasts, and no loading indicator is
 * shown.
 */
package net.velrotia.wenda;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.util.ImageLoadUtil;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.MineVO;

public class OtherIndexActivity extends BaseActivity{
    private static final String TAG = OtherIndexActivity.class.getSimpleName();

    private CircleImageView avatarView;
    private TextView userNameView;
    private TextView groupNameView;
    private TextView locationView;
    private TextView reputationView;
    private TextView coinsView;

    private RelativeLayout infoLayout;
    private RelativeLayout questionsLayout;
    private RelativeLayout topicsLayout;
    private RelativeLayout questionsFollowLayout;
    private RelativeLayout goodAtLayout;
    private RelativeLayout vehicleFollowLayout;

    private TextView nameLabelView;
    private TextView questionsNumView;
    private TextView topicsNumView;
    private TextView questionsFocusNumView;

    private RelativeLayout goodAtMsgLayout;
    private TextView goodAtMsgView;
    private TextView goodAtTopicsNumView;
    private TextView vehiclesNumView;
    private TextView nameView;

    /**
     * Taken from the launching intent; used both in the profile URL and as the "userId" extra for
     * every section page.
     */
    private String userId;

    /**
     * Read from preferences in initViews while still 0 and used as the first value in the profile
     * URL.
     */
    private int wendaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_index);
        // initViews must run before loadUser, since it sets the wendaId and userId the URL needs
        // and the view fields that showUser writes to.
        initBaseViews();
        initViews();
        loadUser();
    }

    private void initViews() {
        if (wendaId == 0) {
            wendaId = PrefsUtil.getPrefInt(this, "wendaId", 0);
        }
        userId = getIntent().getStringExtra("userId");

        avatarView = (CircleImageView) findViewById(R.id.userAvatar);
        userNameView = (TextView) findViewById(R.id.userName);
        groupNameView = (TextView) findViewById(R.id.userGroupName);
        locationView = (TextView) findViewById(R.id.userLocation);
        reputationView = (TextView) findViewById(R.id.userReputation);
        coinsView = (TextView) findViewById(R.id.userCoins);

        infoLayout = (RelativeLayout) findViewById(R.id.userInfoLayout);
        questionsLayout = (RelativeLayout) findViewById(R.id.questionsLayout);
        topicsLayout = (RelativeLayout) findViewById(R.id.topicsLayout);
        questionsFollowLayout = (RelativeLayout) findViewById(R.id.questionsFollowLayout);
        goodAtLayout = (RelativeLayout) findViewById(R.id.goodAtLayout);
        goodAtMsgLayout = (RelativeLayout) findViewById(R.id.goodAtMsgLayout);
        vehicleFollowLayout = (RelativeLayout) findViewById(R.id.vehicleFollowLayout);

        // Each row gets its own listener instance; all of them dispatch on the clicked view's id,
        // so one class serves every row.
        infoLayout.setOnClickListener(new MenuClickListener());
        questionsLayout.setOnClickListener(new MenuClickListener());
        topicsLayout.setOnClickListener(new MenuClickListener());
        questionsFollowLayout.setOnClickListener(new MenuClickListener());
        goodAtLayout.setOnClickListener(new MenuClickListener());
        vehicleFollowLayout.setOnClickListener(new MenuClickListener());

        nameLabelView = (TextView) findViewById(R.id.userInfoText);
        questionsNumView = (TextView) findViewById(R.id.questionsNum);
        topicsNumView = (TextView) findViewById(R.id.topicsNum);
        questionsFocusNumView = (TextView) findViewById(R.id.questionsFollowNum);
        goodAtMsgView = (TextView) findViewById(R.id.goodAtMsg);
        goodAtTopicsNumView = (TextView) findViewById(R.id.goodAtTopicsNum);
        vehiclesNumView = (TextView) findViewById(R.id.vehicleFollowNum);
        nameView = (TextView) findViewById(R.id.nameText);
    }

    /**
     * 加载用户数据
     */
    private void loadUser(){
        // The template is filled with wendaId first and userId second.
        String url = String.format(ApiUrls.USER_INDEX, wendaId, userId);
        RestRequest<MineVO> restRequest = new RestRequest.Builder<MineVO>()
                .url(url).method(1).clazz(MineVO.class)
                .flag(TAG)
                .setContext(OtherIndexActivity.this).build();
        restRequest.request(new RestCallback<MineVO>() {
            @Override
            public void onSuccess(MineVO data) {
                handleResponse(data);
            }

            @Override
            public void onStart() {

            }

            public void handleResponse(MineVO data) {
                // Only a success flag from the server leads to showUser; otherwise the server's
                // message is toasted and the views keep their layout defaults.
                if (data.isSuccess()) {
                    showUser(data.getData());
                } else {
                    Toast.makeText(OtherIndexActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Shows the exception's own message rather than a fixed string.
                Toast.makeText(OtherIndexActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... obj) {}
        });
    }

    private void showUser(MineVO.MineUserVO data){
        // All fields below come from the nested user object inside the response data.
        MineVO.MineUser userVO = data.getUser();
        userNameView.setText(userVO.getUserName());
        groupNameView.setText(userVO.getGroupName());
        // Location is shown only when both province and city are present, joined by two spaces, so
        // province "P" and city "C" give "P  C"; otherwise the view is cleared.
        if(!TextUtils.isEmpty(userVO.getProvince()) && !TextUtils.isEmpty(userVO.getCity())){
            locationView.setText(userVO.getProvince() + "  " + userVO.getCity());
        }else{
            locationView.setText("");
        }
        reputationView.setText(userVO.getReputation());
        coinsView.setText(userVO.getCoins());

        questionsFocusNumView.setText(userVO.getQuestionsFocusNum());
        questionsNumView.setText(userVO.getQuestionsNum());
        topicsNumView.setText(userVO.getTopicsNum());
        goodAtTopicsNumView.setText(userVO.getGoodAtTopicsNum());
        vehiclesNumView.setText(userVO.getVehiclesNum());
        // The good-at message is treated as HTML, so markup in it is rendered; when it is empty,
        // its whole layout is hidden rather than left blank.
        if(!TextUtils.isEmpty(userVO.getGoodAtTopicsMsg())) {
            goodAtMsgLayout.setVisibility(View.VISIBLE);
            goodAtMsgView.setText(Html.fromHtml(userVO.getGoodAtTopicsMsg()));
        }else{
            goodAtMsgLayout.setVisibility(View.GONE);
        }
        // The user name appears twice, in the header view and in this second name view.
        nameView.setText(userVO.getUserName());

        // Loaded asynchronously through the shared image loader using the app's common display
        // options.
        ImageLoader.getInstance().displayImage(userVO.getImage(), avatarView, ImageLoadUtil.options);
    }

    class MenuClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // A click on the info row starts nothing; each other row opens its section page with
            // the same userId extra.
            if(view.getId() == R.id.userInfoLayout){

            }else if(view.getId() == R.id.questionsLayout){
                Intent intent = new Intent(OtherIndexActivity.this, MineQuestionsActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }else if(view.getId() == R.id.topicsLayout){
                Intent intent = new Intent(OtherIndexActivity.this, MineTopicsActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }else if(view.getId() == R.id.questionsFollowLayout){
                Intent intent = new Intent(OtherIndexActivity.this, MineQuestionsFollowActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }else if(view.getId() == R.id.goodAtLayout){
                Intent intent = new Intent(OtherIndexActivity.this, MineGoodAtActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }else if(view.getId() == R.id.vehicleFollowLayout){
                // Opens the followed-vehicles list, which reads this userId extra for its own
                // request.
                Intent intent = new Intent(OtherIndexActivity.this, MineVehicleFollowActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        }
    }

}
