/*
 * Hosts the main question-and-answer screen: a logged-out view, or four tabs plus a search button
 * once a stored user id is present. The user id comes from preferences, and a login broadcast
 * rebuilds the tabs through initTabs. Tab fragments live in a child fragment manager and are
 * switched by hiding and showing them. Only the first two are added up front; the others are added
 * the first time they are picked. currentTab and selectedTab track which fragment is shown and
 * which button is highlighted.
 */
package net.velrotia.wenda.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.QuestionSearchActivity;
import net.velrotia.wenda.R;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.api.Constants;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.WendaLoginVO;

public class WendaMainFragment extends Fragment {

    private static final String TAG = WendaMainFragment.class.getSimpleName();

    private View rootView;
    private Button[] tabButtons;
    private ImageButton searchButton;

    private LinearLayout loggedInView;
    private LinearLayout loggedOutView;

    /**
     * Cached from preferences; 0 means no login, so the logged-out view is shown.
     */
    private int wendaId;
    private WendaLoginBroadcastReciever loginReceiver;


    /**
     * Indexed by the TAB_ constants, in the order home, second, third, fourth, matching
     * tabButtons.
     */
    private Fragment[] tabFragments;
    //四个 tab
    private QuestionHomeFragment homeTab;
    private TopicListFragment secondTab;
    private MineFragment fourthTab;
    private VehicleBrandFragment thirdTab;


    private int TAB_HOME = 0;
    private int TAB_SECOND = 1;
    private int TAB_THIRD = 2;
    private int TAB_FOURTH = 3;
    private int selectedTab;
    private int currentTab;

    private boolean initialized = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_wenda_main, null);
        showLoginOrTabs();
        return rootView;
    }

    private void showLoginOrTabs() {

        // The stored id is read only while the cached one is 0, so an id found once is kept for
        // this fragment's life.
        if (wendaId == 0) {
            wendaId = PrefsUtil.getPrefInt(getActivity(), Constants.wendaIdKey, 0);
        }

        loggedInView = (LinearLayout) rootView.findViewById(R.id.ll_logged_in);
        loggedOutView = (LinearLayout) rootView.findViewById(R.id.ll_logged_out);

        if (wendaId == 0) {
            loggedInView.setVisibility(View.GONE);
            loggedOutView.setVisibility(View.VISIBLE);
        } else {
            initTabs();
        }

    }

    private void initTabs() {

        loggedInView.setVisibility(View.VISIBLE);
        loggedOutView.setVisibility(View.GONE);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // On a repeat call (a login broadcast after the tabs already exist), the old tab fragments
        // are removed first so new ones do not stack in the same container.
        if (tabFragments != null) {
            for (Fragment f : tabFragments) {
                if (f.isAdded()) {
                    ft.remove(f);
                }
            }
        }
        homeTab = new QuestionHomeFragment();
        secondTab = new TopicListFragment();
        fourthTab = new MineFragment();
        thirdTab = new VehicleBrandFragment();
        tabFragments = new Fragment[]{homeTab, secondTab, thirdTab, fourthTab};

        // Adds only the first two tabs, with the second hidden. The third and fourth are added by
        // switchTab on first use. commitAllowingStateLoss lets this commit succeed even if the
        // state is already saved, for example when the broadcast arrives in the background.
        ft.add(R.id.fl_tab_content, homeTab)
                .add(R.id.fl_tab_content, secondTab)
                .hide(secondTab)
                .show(homeTab)
                .commitAllowingStateLoss();

        tabButtons = new Button[4];
        tabButtons[TAB_HOME] = (Button) rootView.findViewById(R.id.btn_tab_home);
        tabButtons[TAB_HOME].setOnClickListener(new TabClickListener());
        tabButtons[TAB_SECOND] = (Button) rootView.findViewById(R.id.btn_tab_second);
        tabButtons[TAB_SECOND].setOnClickListener(new TabClickListener());
        tabButtons[TAB_THIRD] = (Button) rootView.findViewById(R.id.btn_tab_third);
        tabButtons[TAB_THIRD].setOnClickListener(new TabClickListener());
        tabButtons[TAB_FOURTH] = (Button) rootView.findViewById(R.id.btn_tab_fourth);
        tabButtons[TAB_FOURTH].setOnClickListener(new TabClickListener());
        // Clears the highlight of whichever tab was active before a rebuild; on the first call
        // currentTab is 0, which is the home button.
        tabButtons[currentTab].setSelected(false);
        currentTab = TAB_HOME;
        selectedTab = TAB_HOME;
        // currentTab is TAB_HOME here, so switching to TAB_HOME changes nothing. The transaction
        // above already shows the home tab.
        switchTab(selectedTab);

        tabButtons[TAB_HOME].setSelected(true);

        searchButton = (ImageButton) rootView.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), QuestionSearchActivity.class);
                startActivity(intent);
            }
        });

    }

    private void switchTab(int pos) {
        // Picking the tab already shown does nothing. Otherwise the current fragment is hidden,
        // the target is added if this is its first use, and the target is then shown in one
        // transaction.
        if (currentTab != pos) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.hide(tabFragments[currentTab]);
            if (!tabFragments[pos].isAdded()) {
                ft.add(R.id.fl_tab_content, tabFragments[pos]);
            }
            ft.show(tabFragments[pos]).commit();
        }

    }


    @Override
    public void onStart() {
        // Registered only once per instance despite repeated onStart calls, and unregistered in
        // onDestroy.
        if (loginReceiver == null) {
            loginReceiver = new WendaLoginBroadcastReciever();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Constants.wendaLoginAction);
            getActivity().registerReceiver(loginReceiver, filter);
        }
        super.onStart();
    }

    public class WendaLoginBroadcastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds the tabs and shows the logged-in view. It does not re-read the stored id,
            // so wendaId may still be 0 here.
            initTabs();
        }
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(loginReceiver);
        super.onDestroy();
    }


    private void loginWenda() {

        Map<String, Object> map = new HashMap<>();
        // The shop user id is stored as a long under "userId"; after a successful login, the
        // returned id is stored as an int under wendaIdKey, which showLoginOrTabs and the question
        // list read.
        long userId = PrefsUtil.getPrefLong(getActivity(), "userId", 0L);
        map.put("userId", userId);
        map.put("userType", "garage");

        RestRequest<WendaLoginVO> request = new RestRequest.Builder<WendaLoginVO>()
                .url(ApiUrls.wendaLoginUrl)
                .method(2)
                .params(map)
                .clazz(WendaLoginVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build();

        request.request(new RestCallback<WendaLoginVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(WendaLoginVO wendaLoginVO) {
                handleLogin(wendaLoginVO);
            }

            public void handleLogin(WendaLoginVO wendaLoginVO) {

                if (wendaLoginVO.isSuccess()) {
                    PrefsUtil.setPrefInt(getActivity(), Constants.wendaIdKey, wendaLoginVO.getData().getUserId());
                } else {
                    Toast.makeText(getActivity(), wendaLoginVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(getActivity(), R.string.wenda_login_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objs) {
            }
        });
    }

    class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            int id = v.getId();
            // A click from an unknown id leaves selectedTab unchanged, so switchTab gets the tab
            // already shown and does nothing.
            if (id == R.id.btn_tab_home) {
                selectedTab = TAB_HOME;
            } else if (id == R.id.btn_tab_second) {
                selectedTab = TAB_SECOND;
            } else if (id == R.id.btn_tab_third) {
                selectedTab = TAB_THIRD;
            } else if (id == R.id.btn_tab_fourth) {
                selectedTab = TAB_FOURTH;
            }
            // Must run before currentTab is updated, because switchTab hides the fragment at the
            // old currentTab.
            switchTab(selectedTab);
            tabButtons[currentTab].setSelected(false);
            tabButtons[selectedTab].setSelected(true);
            // Saved last, so the next click hides this tab and clears this button's highlight.
            currentTab = selectedTab;
        }
    }
}
