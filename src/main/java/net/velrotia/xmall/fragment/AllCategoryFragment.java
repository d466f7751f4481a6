/*
 * Two-level category browser: root categories fetched from the server fill the left ListView, and
 * the selected root's children appear in a ChildCategoryFragment inside contentContainer. Child
 * fragments stay in the child FragmentManager under a tag built from the category id. Switching
 * roots hides the current child fragment, then shows the next one or adds it if it is absent.
 * currentCategorySelected holds the id of the visible child, and once roots load the first root is
 * selected automatically.
 */
package net.velrotia.xmall.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.Category;
import net.velrotia.xmall.vo.CategoryVO;

/**
 * 所有的品目
 */
public class AllCategoryFragment extends Fragment {

    private final static String TAG = "AllCategoryFragment";

    private FrameLayout contentContainer;
    private ListView firstListView;

    private Activity activity;
    private FirstLevelViewAdapter firstLevelViewAdapter;

    /**
     * Id of the root whose child fragment is shown; null until the first selection, and therefore
     * also null when nothing needs hiding.
     */
    private Long currentCategorySelected = null;

    public static AllCategoryFragment newInstance(){
        return new AllCategoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_category,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        firstListView = (ListView)view.findViewById(R.id.firstListView);
        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is read from the adapter by position, so it matches the list the
                // adapter currently holds.
                Category category = firstLevelViewAdapter.getItem(position);
                updateChildCategory(category);
            }
        });

        contentContainer = (FrameLayout)view.findViewById(R.id.contentContainer);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Example: with root 3 shown, tapping root 7 hides child_fragment_tag_3, adds a new fragment
     * tagged child_fragment_tag_7 and sets current to 7; tapping 3 again hides 7 and shows the
     * kept fragment for 3.
     */
    private void updateChildCategory(Category category){

        /** 同一个一级目录下不做任何操作 */
        if(currentCategorySelected != null && currentCategorySelected == category.getId()){
            return;
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // On the first selection current is null, so the tag is null and nothing is hidden.
        String tag = getChildFragmentTag(currentCategorySelected);
        if(tag != null){
            Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
            if(fragment != null){
                transaction.hide(fragment);
            }
        }
        tag = getChildFragmentTag(category.getId());
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if(fragment != null){
            transaction.show(fragment);
        }else{
            // The tag given here is the one later findFragmentByTag calls use, so each root gets
            // at most one child fragment.
            transaction.add(R.id.contentContainer, ChildCategoryFragment.newInstance(category.getId()),tag);
        }
        transaction.commit();
        // Recorded only after commit, so the next call knows which fragment to hide.
        currentCategorySelected = category.getId();
    }

    private String getChildFragmentTag(Long categoryId){
        // Example: id 12 gives child_fragment_tag_12; a null id gives null.
        return categoryId != null ? "child_fragment_tag_"+categoryId : null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root request runs once the view exists, so setFirstLevel can fill firstListView.
        requestRoot();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    private void requestRoot() {

        // Root category request parsed into CategoryVO and tagged with TAG; success passes
        // response.getData() as the root list, and failure only prints the stack trace.
        RestRequest<CategoryVO> restRequest = new RestRequest.Builder<CategoryVO>()
                .url("https://www.mall.example/api/products/getRootCategory.jhtml")
                .method(1)
                .clazz(CategoryVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build();

        restRequest.request(new RestCallback<CategoryVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CategoryVO response) {
                setFirstLevel(response.getData());
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... objs) {

            }
        });
    }

    /**
     * Uses the same adapter reuse as the brand list: create it once, then resetList, re-attaching
     * only if the ListView holds another adapter.
     */
    private void setFirstLevel(List<Category> categoryList) {

        if ( firstLevelViewAdapter == null) {
            firstLevelViewAdapter = new FirstLevelViewAdapter(getActivity(), categoryList);
            firstListView.setAdapter(firstLevelViewAdapter);
        }else{
            firstLevelViewAdapter.resetList(categoryList);
            if (firstListView.getAdapter() != firstLevelViewAdapter) {
                firstListView.setAdapter(firstLevelViewAdapter);
            }
        }

        // Auto-selecting the first root fills the child area; a null or empty list leaves it
        // unchanged.
        if(categoryList != null && categoryList.size() > 0){
            updateChildCategory(categoryList.get(0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Keeps its own LinkedList of categories, so later changes to the caller's list do not alter
     * the rows until resetList is called.
     */
    private static class FirstLevelViewAdapter extends BaseAdapter{

        private Context context;
        private List<Category> list = new LinkedList<>();

        public FirstLevelViewAdapter(Context context,List<Category> list){
            this.context = context;
            // A null or empty list leaves the adapter empty instead of failing in addAll.
            if(list != null && list.size() > 0){
                this.list.addAll(list);
            }
        }

        /**
         * Clears, then copies the new list, then notifies the ListView to redraw; null or empty
         * input leaves zero rows.
         */
        public void resetList(List<Category> list){
            this.list.clear();
            if(list != null && list.size() > 0){
                this.list.addAll(list);
            }
            notifyDataSetChanged();
        }

        public int getCount() {
            return list.size();
        }

        public Category getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            // The row id is the category's id.
            return getItem(position).getId();
        }

        /**
         * Recycles row views through a ViewHolder stored as the view's tag; only the category name
         * is bound for each position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            if ( convertView == null ) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_all_category, parent, false);
                holder.mCategory = (TextView) convertView.findViewById(R.id.categoryName);
                holder.frameLayout = (FrameLayout)convertView.findViewById(R.id.categoryFrameLayout);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            Category category = getItem(position);
            holder.mCategory.setText(category.getName());

            return convertView;
        }

        private static class ViewHolder {
            public TextView mCategory;
            public FrameLayout frameLayout;
        }

    }

}
