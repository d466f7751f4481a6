/*
 * Shows one inquiry part, passed in the launching intent, as text fields above a swipeable image
 * gallery. onCreate fills the text from the intent's bean, then getUrls picks the requests. When
 * both flags are set, the assembly-image request runs first and chains into the real-photo
 * request; otherwise only one of them runs. Each accepted response appends to the shared urls
 * list, and setUrls builds the pager after the last expected request. The static hasZhuangpei flag
 * and x1..y2 corners carry the assembly marker rectangle to ImageDetailFragment, which draws it on
 * the first page only.
 */
package net.velrotia.xmall.ui.inquiry;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.SignVinShowPartUtil;
import net.velrotia.xmall.view.HackyViewPager;
import net.velrotia.xmall.vo.InquiryShiwuVO;
import net.velrotia.xmall.vo.InquiryTranslateDataVO;
import net.velrotia.xmall.vo.InquiryZhuangpeiVO;

import uk.co.senab.photoview.PhotoViewAttacher;

public class InquiryPartDetailYimaActivity extends BaseActivity {

    /**
     * Simple class name, passed to both requests as their flag.
     */
    private static final String TAG=InquiryPartDetailYimaActivity.class.getSimpleName();
    /**
     * Held so the anonymous listeners and callbacks can build dialogs and toasts against this
     * activity.
     */
    private Context context;
    /**
     * Shared by both requests: each onStart shows it and each onFinish dismisses it if it is still
     * showing, so the chained pair reuses one dialog.
     */
    private ProgressDialog dialog;

    /**
     * Ordered list of image URLs that the pager pages through. An accepted assembly image is added
     * before any real photos, which puts it at position 0, the only page the fragment marks.
     */
    private ArrayList<CharSequence> urls;
    private HackyViewPager mPager;
    private TextView indicator;
    /**
     * Never assigned in this class, so it stays 0 and the pager opens on the first page with the
     * indicator reading 1 of the count.
     */
    private int pagerPosition;
    /**
     * Static so the static ImageDetailFragment can read it. It is cleared when the activity starts
     * loading and set true once an assembly image is kept, and the fragment uses it to decide
     * whether to draw the marker.
     */
    public static boolean hasZhuangpei=false;
    /**
     * Marker corners parsed from the assembly response. They are static for the same reason as
     * hasZhuangpei, and the fragment scales copies of them before drawing.
     */
    private static float x1;
    private static float x2;
    private static float y1;
    private static float y2;

    /**
     * Bean read from the "inquiryTranslateDataVO" intent extra in initUI; every later method
     * dereferences it without a null check.
     */
    private InquiryTranslateDataVO.TranslateResultListBean inquiryTranslateDataVO;
    private TextView oemText;
    private TextView ssssShowPriceText;
    private TextView partNameText;
    /**
     * Stored user id as text; a missing preference gives the default 0, sent as "0".
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_part_detail_yima);
        initBackBtn();
        initUI();
        getUrls();
    }

    /**
     * Chooses requests from the bean's flags, each of which must equal "1". imageFlag "1" with
     * realFlag "1" fetches the assembly image and then the real photos. imageFlag "1" alone
     * fetches only the assembly image. realFlag "1" alone fetches only the real photos. With
     * neither flag, no request runs and the pager is never built.
     */
    private void getUrls() {
        // Reset here because the static value outlives earlier instances of this activity and
        // would otherwise leave a marker on this part's first page.
        hasZhuangpei=false;
        boolean hasShiwu=false;
        if (!TextUtils.isEmpty(inquiryTranslateDataVO.getRealFlag())&&TextUtils.equals(inquiryTranslateDataVO.getRealFlag(),"1")){
            hasShiwu=true;
        }
        if (!TextUtils.isEmpty(inquiryTranslateDataVO.getImageFlag())&&TextUtils.equals(inquiryTranslateDataVO.getImageFlag(),"1")){
            getZhuangpeiImg(inquiryTranslateDataVO,hasShiwu);
        }else if (hasShiwu){
            getShiwuImg(inquiryTranslateDataVO);
        }
    }

    /**
     * Fills the three text fields from the bean, falling back to "-" for each missing value, and
     * sets up the usability hint on the part-number field.
     */
    private void initUI() {
        context=this;
        urls=new ArrayList<>();
        inquiryTranslateDataVO = (InquiryTranslateDataVO.TranslateResultListBean) getIntent().getSerializableExtra("inquiryTranslateDataVO");
        dialog=new ProgressDialog(this);
        // Reads the stored user id as a long; the default of 0 applies when nothing is stored.
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));
        dialog.setMessage(getResources().getString(R.string.loading_text));
        oemText= (TextView) findViewById(R.id.oemText);
        ssssShowPriceText= (TextView) findViewById(R.id.ssssShowPriceText);
        partNameText= (TextView) findViewById(R.id.partNameText);
        if (!TextUtils.isEmpty(inquiryTranslateDataVO.getSsssPrice())){
            ssssShowPriceText.setText(inquiryTranslateDataVO.getSsssPrice());
        }else {
            ssssShowPriceText.setText("-");
        }
        // Name preference: the group name first, then the part name, then "-".
        if (!TextUtils.isEmpty(inquiryTranslateDataVO.getPartGroupName())){
            partNameText.setText(inquiryTranslateDataVO.getPartGroupName());
        }else if (!TextUtils.isEmpty(inquiryTranslateDataVO.getPartName())) {
            partNameText.setText(inquiryTranslateDataVO.getPartName());
        }else{
            partNameText.setText("-");
        }
        if (!TextUtils.isEmpty(inquiryTranslateDataVO.getPartNo())){
            oemText.setText(inquiryTranslateDataVO.getPartNo());
        }else{
            oemText.setText("-");
        }
        // Only isUsable "0" adds the icon and the tap dialog. Any other value, null included,
        // clears both.
        if (TextUtils.equals(inquiryTranslateDataVO.getIsUsable(),"0")){
            Drawable  drawable= getResources().getDrawable(R.drawable.icon_inquiry_usable);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            oemText.setCompoundDrawables(null, null, drawable, null);
            oemText.setCompoundDrawablePadding(20);
            oemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MaterialDialog.Builder(InquiryPartDetailYimaActivity.this.context)
                            .title("提示")
                            .content("此配件不适用于当前车辆")
                            .positiveText("确定").show();

                }
            });
        }else {
            oemText.setCompoundDrawables(null,null, null, null);
            oemText.setOnClickListener(null);
        }
    }

    /**
     * Builds the adapter over the live urls list and wires the page indicator. It is called only
     * from request callbacks, after the expected URLs are in the list.
     */
    private void setUrls() {
        mPager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(adapter);
        indicator = (TextView) findViewById(R.id.tv_position);
        // The indicator format takes a one-based page number and the page count; with two URLs it
        // starts as page 1 of 2.
        CharSequence text = getString(R.string.viewpager_indicator, pagerPosition + 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is the zero-based page index, so it is shifted by one to match the initial
                // text.
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter()
                        .getCount());
                indicator.setText(text);
            }

        });
        // Selecting the same item the pager already shows means onPageSelected may not fire, so
        // the text set above stays in place.
        mPager.setCurrentItem(pagerPosition);
    }

    /**
     * Requests real photos by factory, brand and part number for the stored user. These URLs are
     * appended after any assembly image already in urls.
     */
    private void getShiwuImg(final InquiryTranslateDataVO.TranslateResultListBean translateResultBean) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("garageUserId", userId);
        param.put("facNumber", translateResultBean.getFacNumber());
        param.put("brandNumber", translateResultBean.getBrandNumber());
        param.put("partNumber", translateResultBean.getPartNo());
        Logger.i(param.toString());

        RestRequest request = new RestRequest.Builder<InquiryShiwuVO>()
                .url("https://www.shop.example/api/epc/part/realImage.jhtml")
                .method(3)
                .clazz(InquiryShiwuVO.class)
                .flag(this.TAG)
                .paramJSON(param)
                .setContext(this)
                .build();
        request.request(new RestCallback<InquiryShiwuVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(InquiryShiwuVO shiwuVO) {
                if (shiwuVO.isSuccess()){
                    // Takes every URL from the first data entry only. A null or empty data list,
                    // or an empty URL list, adds nothing, but on a success result setUrls still
                    // runs, even if the list stays empty.
                    if (shiwuVO.getData()!=null&&shiwuVO.getData().size()!=0&&shiwuVO.getData().get(0).getImageUrl().size()!=0){
                        for (int i=0;i<shiwuVO.getData().get(0).getImageUrl().size();i++){
                            urls.add(shiwuVO.getData().get(0).getImageUrl().get(i));
                        }
                    }
                    setUrls();
                }else{
                    // On an error result the pager is still built if an assembly image was kept
                    // earlier, so that image is shown alone.
                    Toast.makeText(context,shiwuVO.getMsg(),Toast.LENGTH_SHORT).show();
                    if (!urls.isEmpty()){
                        setUrls();
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(context,error.getMessage(),Toast.LENGTH_SHORT).show();
                // Same fallback on a transport failure: a kept assembly image is still paged.
                if (!urls.isEmpty()){
                    setUrls();
                }
            }

            @Override
            public void onFinish(Object... o) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Requests the assembly image by factory, series, image, page and pots numbers. hasShiwu says
     * whether the real-photo request should follow, which also decides which callback builds the
     * pager.
     */
    private void getZhuangpeiImg(final InquiryTranslateDataVO.TranslateResultListBean translateResultBean, final boolean hasShiwu) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("garageUserId", userId);
        param.put("facNumber", translateResultBean.getFacNumber());
        param.put("seriesNumber", translateResultBean.getSeriesNumber());
        param.put("imageNumber", translateResultBean.getImageNumber());
        param.put("pageNumber", translateResultBean.getPageNumber());
        param.put("potsNumber", translateResultBean.getPotsNumber());
        LogUtil.log(param.toString());

        RestRequest request = new RestRequest.Builder<InquiryZhuangpeiVO>()
                .url("https://www.shop.example/api/epc/part/assemblyImage.jhtml")
                .method(3)
                .clazz(InquiryZhuangpeiVO.class)
                .flag(this.TAG)
                .paramJSON(param)
                .setContext(this)
                .build();
        request.request(new RestCallback<InquiryZhuangpeiVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(InquiryZhuangpeiVO shiwuVO) {
                if (shiwuVO.isSuccess()){
                    // The image is kept only when its URL and all four corner strings are
                    // non-empty. Otherwise nothing is added and hasZhuangpei stays false.
                    if (!TextUtils.isEmpty(shiwuVO.getData().getImageUrl())
                            &&!TextUtils.isEmpty(shiwuVO.getData().getPotsX1())
                            &&!TextUtils.isEmpty(shiwuVO.getData().getPotsX2())
                            &&!TextUtils.isEmpty(shiwuVO.getData().getPotsY1())
                            &&!TextUtils.isEmpty(shiwuVO.getData().getPotsY2())){
                        // Corners are parsed as floats into the static fields that the fragment
                        // reads when page 0 finishes loading.
                        x1= Float.parseFloat(shiwuVO.getData().getPotsX1());
                        x2= Float.parseFloat(shiwuVO.getData().getPotsX2());
                        y1= Float.parseFloat(shiwuVO.getData().getPotsY1());
                        y2= Float.parseFloat(shiwuVO.getData().getPotsY2());
                        hasZhuangpei=true;
                        urls.add(shiwuVO.getData().getImageUrl());
                        // When real photos follow, building the pager waits for their callback, so
                        // it is built once with both sets of images.
                        if (!hasShiwu){
                            setUrls();
                        }
                    }
                }else{
                    Toast.makeText(context,shiwuVO.getMsg(),Toast.LENGTH_SHORT).show();
                }
                // The real-photo request runs after both an accepted and a rejected or error
                // result. A transport failure, handled in onFailure, does not start it.
                if (hasShiwu){
                    getShiwuImg(translateResultBean);
                }
            }

            @Override
            public void onFailure(Exception error) {
                // Only a toast here. No real-photo request and no pager follow, so the gallery
                // stays empty.
                Toast.makeText(context,error.getMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... o) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Pages the shared urls list, with one fragment per URL. A null list counts as zero pages.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<CharSequence> fileList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<CharSequence> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The position is passed so the fragment can tell whether it is the first page, the
            // one that may carry the marker.
            String url = fileList.get(position).toString();
            return ImageDetailFragment.newInstance(url,position);
        }

    }

    /**
     * A static nested fragment, so it holds no reference to the activity. It gets its URL and
     * position from arguments, and the marker data from the activity's static fields.
     */
    public static class ImageDetailFragment extends Fragment {
        private String mImageUrl;
        private ImageView mImageView;
        private PhotoViewAttacher mAttacher;
        private ProgressBar progressBar;
        /**
         * Stays -1 when no arguments are set, which never matches the page-0 marker check.
         */
        private int position=-1;

        /**
         * The loading image doubles as the placeholder for a missing URI and for a failure. Images
         * are cached in memory and on disk and decoded with EXIF orientation applied.
         */
        public DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading)
                .showImageForEmptyUri(R.drawable.img_loading)
                .showImageOnFail(R.drawable.img_loading)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        /**
         * Values travel in the arguments bundle rather than fields, so they are restored when the
         * framework recreates the fragment.
         */
        public static ImageDetailFragment newInstance(String imageUrl,int position) {
            ImageDetailFragment f = new ImageDetailFragment();
            Bundle args = new Bundle();
            args.putString("url", imageUrl);
            args.putInt("position", position);
            f.setArguments(args);

            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without arguments, the URL is null and the loader shows the empty-URI placeholder.
            mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
            position = getArguments() != null ? getArguments().getInt("position") : -1;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
            mImageView = (ImageView) v.findViewById(R.id.image);
            // The attacher adds pinch-zoom and panning to the image view. Its tap listener is set
            // but does nothing.
            mAttacher = new PhotoViewAttacher(mImageView);

            mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View arg0, float arg1, float arg2) {
                }
            });

            progressBar = (ProgressBar) v.findViewById(R.id.loading);

            return v;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Loads the page's image through the shared ImageLoader. The progress bar is shown on
            // start and hidden on both failure and completion.
            ImageLoader.getInstance().displayImage(mImageUrl, mImageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    String message = null;
                    // Failure types not listed leave message null.
                    switch (failReason.getType()) {
                        case IO_ERROR:
                            message = "下载错误";
                            break;
                        case DECODING_ERROR:
                            message = "图片无法显示";
                            break;
                        case NETWORK_DENIED:
                            message = "网络有问题，无法下载";
                            break;
                        case OUT_OF_MEMORY:
                            message = "图片太大无法显示";
                            break;
                        case UNKNOWN:
                            message = "未知的错误";
                            break;
                    }
                    // Errors from the toast are caught and printed, so the progress bar below is
                    // still hidden.
                    try{
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                    progressBar.setVisibility(View.GONE);
                    // Refreshes the attacher's zoom state for the drawable the loader has just
                    // set.
                    mAttacher.update();
                    // The marker is drawn only when the activity kept an assembly image and this
                    // is page 0, where that image was placed.
                    if (hasZhuangpei) {
                        if (position == 0) {
                            // At 1200 px or wider, Glide fetches the same URL again. The ratio of
                            // its width to the loaded bitmap's width then scales the corners down
                            // before drawing.
                            if(loadedImage.getWidth()>=1200){
                                Glide.with(getActivity()).load(mImageUrl)
                                        .asBitmap()
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                                                if (bitmap != null) {
                                                    // Worked example: a Glide copy 2400 px wide against
                                                    // a loaded image 1200 px wide gives scal = 2, so an
                                                    // x1 of 300 is drawn at 150.
                                                    float scal=(float) bitmap.getWidth()/loadedImage.getWidth();
                                                    float sx1 = x1 / scal;
                                                    float sx2 = x2 / scal;
                                                    float sy1 = y1 / scal;
                                                    float sy2 = y2 / scal;
                                                    mImageView.setImageBitmap(SignVinShowPartUtil.addSignIcon(loadedImage, sx1, sx2, sy1, sy2));
                                                }
                                            }
                                        });
                            }else {
                                // Narrower bitmaps get the parsed corners as they are, with no
                                // scaling.
                                mImageView.setImageBitmap(SignVinShowPartUtil.addSignIcon(loadedImage, x1, x2, y1, y2));
                            }

                        }
                    }
                }
            });
        }
    }

}
