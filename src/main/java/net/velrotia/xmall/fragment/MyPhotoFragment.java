/*
 * Shows the member's shop photos in a grid where the user can open them full screen, add new ones
 * through an upload screen, and select and delete them. The hosting PhotoActivity drives edit mode
 * by calling clickEdit, and the fragment reports the selected count back through setDeleteNum and
 * resets the host's buttons after each reload. updateData fetches the photo list for the garage id
 * read from preferences, and updataList swaps that list into the adapter and rebuilds the
 * selection flags. deleteData posts the chosen URLs and then calls updateData again. Selection
 * state lives in a static list on MyPhotoAdapter, indexed in step with the adapter's data.
 */
package net.velrotia.xmall.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.MyPhotoAdapter;
import net.velrotia.xmall.ui.ImagePagerActivity;
import net.velrotia.xmall.ui.owner.PhotoActivity;
import net.velrotia.xmall.ui.owner.UploadPhoneActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.PhotoVO;

public class MyPhotoFragment extends Fragment implements PhotoActivity.EditMode {
    private static final String TAG = MyPhotoFragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Activity captured in onCreateView and used as the request context in deleteData.
     */
    private Context context;
    private GridView factoryPhotoGridView;
    private MyPhotoAdapter mAdapter;
    /**
     * Photos currently shown; updataList replaces the whole list, and the grid click handler reads
     * it to build the image list for the pager.
     */
    private List<PhotoVO.PhotoData> data;
    /**
     * Read from preferences in onCreateView, defaulting to 1 when absent, and placed into both the
     * list and the delete request paths.
     */
    private Long garageId;
    /**
     * Host activity cast in onAttach and cleared in onDetach; it receives delete counts and button
     * resets, so every call through it requires the fragment to be attached.
     */
    private PhotoActivity mListener;
    /**
     * Recounts every checked flag on each toggle instead of adding or subtracting one, so the
     * count is right whatever it was before. It reads the static selection list by data index and
     * needs that list to be at least as long as the adapter's data, which updataList and clickEdit
     * keep true by rebuilding it at the same size.
     */
    private MyPhotoAdapter.PhotoOnCheckedChangeListener mOnCheckedChangeListener = new MyPhotoAdapter.PhotoOnCheckedChangeListener() {
        @Override
        public void myOnCheckedChanged(CompoundButton buttonView, boolean isChecked, int position) {
            int num = 0;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (MyPhotoAdapter.getIsSelected().get(i)) {
                    num++;
                }
            }
            mListener.setDeleteNum(num);
        }
    };

    /**
     * Builds the fragment with both strings stored in its argument bundle, so they survive
     * recreation by the framework.
     */
    public static MyPhotoFragment newInstance(String param1, String param2) {
        MyPhotoFragment fragment = new MyPhotoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MyPhotoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_my_photo, container, false);
        data = new ArrayList<>();
        factoryPhotoGridView = (GridView) view.findViewById(R.id.factoryPhotoGridView);
        mAdapter = new MyPhotoAdapter(getActivity(), data, mOnCheckedChangeListener);
        factoryPhotoGridView.setAdapter(mAdapter);
        // Position 0 opens the upload screen for a result; any other position opens the pager at
        // position - 1, so grid positions run one ahead of data indexes. Example: tapping position
        // 3 passes index 2, the third photo. The pager always receives every URL, not only the
        // tapped one.
        factoryPhotoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (position == 0) {
                    Intent intent = new Intent(getActivity(), UploadPhoneActivity.class);
                    startActivityForResult(intent, 0);
                } else if (data.size() != 0) {
                    ArrayList<CharSequence> imgList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        imgList.add(data.get(i).getUrl());
                    }
                    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                    intent.putExtra("position", position - 1);
                    intent.putCharSequenceArrayListExtra("imgList", imgList);
                    startActivity(intent);
                }
            }
        });
        // Registers this fragment as the edit-mode target so the activity's edit and delete
        // buttons reach clickEdit; mListener must already be set by onAttach.
        mListener.setEditMode(this);

        garageId = PreferenceUtil.getInstance(getActivity()).get().getLong("garageId", 1L);
        updateData();
        return view;
    }

    /**
     * Requests the garage's shop-type images and passes a non-null list to updataList. A response
     * flagged unsuccessful shows its own message, and a failure shows a fixed server-error toast.
     */
    public void updateData() {
        Logger.i("del--" + (context == null));
        Map<String, Object> items = new HashMap<>();
        items.put("imageType", "shop");
        String url = String.format("https://www.mall.example/api/member/%1$s/images.jhtml", (String.valueOf(garageId)));
        RestRequest<PhotoVO> request = new RestRequest.Builder<PhotoVO>()
                .url(url).params(items).method(2).clazz(PhotoVO.class)
                .flag(TAG).setContext(getActivity()).build();
        request.request(new RestCallback<PhotoVO>() {

            @Override
            public void onStart() {
                Logger.i("onStart");
            }

            @Override
            public void onSuccess(PhotoVO result) {
                // The response may arrive after the fragment has left its activity; returning here
                // avoids touching getActivity and the listener while detached.
                if (!isAdded()) {
                    return;
                }
                try {
                    if (result.isSuccess()) {
                        try {
                            if(result.getData()!=null){
                                updataList(result.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (isAdded()) {
                    Toast.makeText(getActivity(), "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... params) {

            }
        });

    }


    /**
     * Order matters here: the adapter gets the new list and leaves edit mode, then the host's
     * delete count and buttons are reset, then a fresh all-false selection list of the same length
     * is installed before the redraw. This way no stale checks from the old list carry over by
     * index.
     */
    private void updataList(List<PhotoVO.PhotoData> dataList) {
        data = dataList;
        mAdapter.setData(dataList);
        mAdapter.setIsEdit(false);
        mListener.setDeleteNum(0);
        mListener.initButton();
        List<Boolean> isSelected = new ArrayList<Boolean>();
        for (int i = 0; i < dataList.size(); i++) {
            isSelected.add(false);
        }
        MyPhotoAdapter.setIsSelected(isSelected);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the upload screen returned result code 1 with isTrue set; any other
        // result leaves the grid as it is.
        if (resultCode == 1) {
            if (data.getBooleanExtra("isTrue", false)) {
                updateData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails for any host that is not a PhotoActivity, and the exception is
            // rethrown with the host's description.
            mListener = (PhotoActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public void clickEdit(boolean isEdit, boolean isdelete) {
        if (isdelete) {
            if (isEdit) {
                mAdapter.setIsEdit(isEdit);
                mAdapter.notifyDataSetChanged();
            } else {
                // Collects URLs by data index. Example: three photos with flags true, false, true
                // give the URLs of photos 0 and 2. With nothing checked, no request is sent.
                List<String> urlList = new ArrayList<>();
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (MyPhotoAdapter.getIsSelected().get(i)) {
                        urlList.add(mAdapter.getData().get(i).getUrl());
                    }
                }
                if (urlList.size() != 0) {
                    deleteData(urlList);
                }
            }
        } else {
            if (isEdit) {
                mAdapter.setIsEdit(isEdit);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.setIsEdit(isEdit);
                List<Boolean> isSelected = new ArrayList<>();
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    isSelected.add(false);
                }
                MyPhotoAdapter.setIsSelected(isSelected);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends the image URL list to the garage's delete endpoint. On success, updateData reloads the
     * grid, which also resets edit mode and selection through updataList.
     */
    public void deleteData(List<String> list) {
        Map<String, Object> items = new HashMap<>();
        items.put("imageUrls", list);
        String url = String.format("https://www.mall.example/api/member/%1$s/images/delete.jhtml", (String.valueOf(garageId)));
        RestRequest<BaseVO> request = new RestRequest.Builder<BaseVO>()
                .url(url).params(items).method(2).clazz(BaseVO.class)
                .flag(TAG).setContext(context).build();
        request.request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseVO result) {
                if (result.isSuccess()) {
                    updateData();
                } else if (isAdded()) {
                    Toast.makeText(getActivity(), "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (isAdded()) {
                    Toast.makeText(getActivity(), "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... params) {

            }
        });
    }


}
