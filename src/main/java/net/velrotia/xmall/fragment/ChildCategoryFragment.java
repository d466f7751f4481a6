/*
 * Shows the subcategories under one parent category. newInstance puts the parent id into the
 * arguments, and onCreate reads it back. onViewCreated finds the container, and onActivityCreated
 * then starts the request, so the container exists before any response arrives. The response's
 * non-leaf categories are each added to the container as a ChildCategoryView. onResume and onPause
 * report page start and end under TAG to the analytics agent.
 */
package net.velrotia.xmall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.Category;
import net.velrotia.xmall.bean.MapBean;
import net.velrotia.xmall.view.ChildCategoryView;
import net.velrotia.xmall.vo.CategoryVO;

public class ChildCategoryFragment extends Fragment {
    private static final String TAG = "ChildCategoryFragment";
    private static final String ARG_PARENT_ID = "parentId";
    private Activity activity;
    /**
     * Stays null if the fragment was created without arguments.
     */
    private Long parentId;
    private LinearLayout noLeafCategoryContainer;

    public ChildCategoryFragment() {
    }

    public static ChildCategoryFragment newInstance(Long parentId) {
        ChildCategoryFragment fragment = new ChildCategoryFragment();
        Bundle args = new Bundle();
        // Stored as a primitive long under "parentId", which is also the request parameter name.
        args.putLong(ARG_PARENT_ID, parentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parentId = getArguments().getLong(ARG_PARENT_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_child_category, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        noLeafCategoryContainer = (LinearLayout) view.findViewById(R.id.noLeafCategoryContainer);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The request runs each time the activity is created for this fragment, and every
        // successful response appends its views to the container.
        requestByParentId(parentId);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    private void requestByParentId(Long parentId) {
        new RestRequest.Builder<CategoryVO>()
                .url("https://www.partsmall.example/api/products/getCategoryByParentId.jhtml")
                .method(2)
                .params(new MapBean("parentId", parentId))
                .clazz(CategoryVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build()
                .request(new RestCallback<CategoryVO>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(CategoryVO vo) {
                        // isAdded stops a late response from building views with a missing
                        // activity after the fragment is detached.
                        if (isAdded()) {
                            setChildCategory(vo.getData());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Failures are only printed, and the container stays empty.
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... params) {
                    }
                });
    }

    /**
     * Splits the categories on isLeaf. Only the non-leaf ones are turned into views, added in
     * response order. A null or empty list adds nothing.
     */
    private void setChildCategory(List<Category> data) {
        if (data != null && data.size() > 0) {
            List<Category> leafCategory = new LinkedList<>();
            List<Category> noLeafCategory = new LinkedList<>();
            for (Category category : data) {
                if (category.isLeaf()) {
                    leafCategory.add(category);
                } else {
                    noLeafCategory.add(category);
                }
            }
            //显示非叶子分类
            if (noLeafCategory.size() > 0) {
                for (Category category : noLeafCategory) {
                    ChildCategoryView childCategoryView = new ChildCategoryView(getActivity(), category);
                    noLeafCategoryContainer.addView(childCategoryView);
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under TAG; onPause ends it under the same name, so the two calls
        // must stay paired.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

}
