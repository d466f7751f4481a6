/*
 * Fetches the parts for one vehicle system, identified by a system id, a manufacturer number and a
 * series number. It groups the parts by subsystem name and adds one ChildInquiryCategoryView per
 * group to a container. Parts whose part-group id appears in the selection passed to newInstance
 * are marked checked before the views are built. The request starts in onActivityCreated, after
 * onViewCreated has found the container. Every resume scrolls the page back to the top.
 */
package net.velrotia.xmall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.view.ChildInquiryCategoryView;
import net.velrotia.xmall.vo.InquiryCategoryChildVO;
import net.velrotia.xmall.vo.InquiryCategoryItemVO;
import net.velrotia.xmall.vo.InquiryCreateCategorySelectedVO;

public class InquiryByCategoryItemFragment extends Fragment {
    private static final String TAG = InquiryByCategoryItemFragment.class.getSimpleName();

    /**
     * Bundle keys shared by newInstance and onCreate; a key changed in one place must be changed
     * in the other.
     */
    private static final String ARG_facNumber = "facNumber";
    private static final String ARG_seriesNumber = "seriesNumber";
    private static final String ARG_selectVO = "selectVO";
    private static final String ARG_PARAM1 = "param1";
    private String facNumber;
    private String seriesNumber;

    private String mParam1;
    private InquiryCreateCategorySelectedVO inquiryCreateCategorySelectedVO;
    private Activity activity;
    private LinearLayout noLeafCategoryContainer;

    public InquiryByCategoryItemFragment() {
        // Required empty public constructor
    }


    /**
     * @param param1 sysId系统号.
     * @return A new instance of fragment InquiryByCategoryItemFragment.
     */
    public static InquiryByCategoryItemFragment newInstance(String param1, String facNumber, String seriesNumber, InquiryCreateCategorySelectedVO inquiryCreateCategorySelectedVO) {
        InquiryByCategoryItemFragment fragment = new InquiryByCategoryItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_facNumber, facNumber);
        args.putString(ARG_seriesNumber, seriesNumber);
        args.putSerializable(ARG_selectVO, inquiryCreateCategorySelectedVO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            facNumber = getArguments().getString(ARG_facNumber);
            seriesNumber = getArguments().getString(ARG_seriesNumber);
            inquiryCreateCategorySelectedVO = (InquiryCreateCategorySelectedVO) getArguments().getSerializable(ARG_selectVO);
        }
    }

    /**
     * Found in onCreateView and used by scrollToTop, so scrollToTop must not run before the view
     * exists.
     */
    private ScrollView rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_inquiry_by_category_item, container, false);
        rootView = (ScrollView) view.findViewById(R.id.rootView);


        return view;
    }

    public void scrollToTop() {
        rootView.scrollTo(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this fragment resets the scroll position to the top.
        scrollToTop();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        noLeafCategoryContainer = (LinearLayout) view.findViewById(R.id.noLeafCategoryContainer);

        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // Runs after onViewCreated, so noLeafCategoryContainer is set when the response adds views
        // to it.
        requestByParentId();

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * 获取分类
     */
    private void requestByParentId() {
        // The system id travels under the key "sysId", although the fragment holds it in mParam1.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("facNumber", facNumber);
        paramMap.put("seriesNumber", seriesNumber);
        paramMap.put("sysId", mParam1);

        // The parameters are sent as JSON through paramJSON, and the response is parsed into
        // InquiryCategoryItemVO.
        new RestRequest.Builder<InquiryCategoryItemVO>()
                .url("https://www.shop.example/api/enquiry/category/part/common/names.jhtml")
                .method(3)
                .paramJSON(paramMap)
                .clazz(InquiryCategoryItemVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build()
                .request(new RestCallback<InquiryCategoryItemVO>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(InquiryCategoryItemVO result) {
                        // Drops the response if the fragment is no longer attached, since building
                        // the views needs the activity.
                        if (!isAdded()){
                            return;
                        }
                        // An unsuccessful result is ignored, and no views are added.
                        if (result.isSuccess()) {
                            List<InquiryCategoryChildVO> inquiryCategoryVOList = new ArrayList<>();
                            /**将Data中数据按照subSysName分组**/
                            for (int i = 0; i < result.getData().size(); i++) {
                                /**复选是否选中**/
                                if (inquiryCreateCategorySelectedVO.getDataBeans()!=null){
                                    for (int j=0;j<inquiryCreateCategorySelectedVO.getDataBeans().size();j++){
                                        if (TextUtils.equals(inquiryCreateCategorySelectedVO.getDataBeans().get(j).getPartgroup_id(), result.getData().get(i).getPartgroup_id())){
                                            result.getData().get(i).setChecked(true);
                                        }
                                    }
                                }

                                // Looks for an existing group with the part's subsystem name.
                                // Groups keep the order in which their names first appear; for
                                // names A, B, A, group A gets parts 1 and 3 and group B gets part
                                // 2.
                                boolean currentKeyEntity = false;
                                for (int j = 0; j < inquiryCategoryVOList.size(); j++) {
                                    if (TextUtils.equals(inquiryCategoryVOList.get(j).getKey(), result.getData().get(i).getSubsys_name())) {
                                        currentKeyEntity = true;
                                        inquiryCategoryVOList.get(j).getChild().add(result.getData().get(i));
                                        break;
                                    }
                                }

                                // No group matched, so a new group is started with this part as
                                // its first child.
                                if (!currentKeyEntity) {
                                    InquiryCategoryChildVO inquiryCategoryChild = new InquiryCategoryChildVO();
                                    inquiryCategoryChild.setKey(result.getData().get(i).getSubsys_name());
                                    List<InquiryCategoryItemVO.DataBean> inquiryCategoryItem = new ArrayList<InquiryCategoryItemVO.DataBean>();
                                    inquiryCategoryItem.add(result.getData().get(i));
                                    inquiryCategoryChild.setChild(inquiryCategoryItem);
                                    inquiryCategoryVOList.add(inquiryCategoryChild);
                                }
                            }
                            setChildCategory(inquiryCategoryVOList);

                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... bean) {

                    }
                });
    }

    /**
     * 设置 子分类数据
     */
    private void setChildCategory(List<InquiryCategoryChildVO> list) {
        // A null list adds nothing. Otherwise each group's view is appended after whatever the
        // container already holds.
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            noLeafCategoryContainer.addView(new ChildInquiryCategoryView(getActivity(), list.get(i).getKey(), list.get(i).getChild()));
        }
    }

}
