/*
 * Lets the user page through the drawings of a vehicle part group, see the parts on the current
 * drawing, highlight a part's marked spot by tapping the picture or the list, and collect parts
 * into a selection that is posted on the event bus. onCreate reads the intent extras, sets up the
 * adapters and listeners, and then calls getJiegouImageData to fetch the image list. When that
 * request succeeds, it builds one dot per image and calls showImage, which loads the current
 * picture with Glide and calls initData to fetch that picture's parts. The two adapters share the
 * part objects held in data and selectData. lastSelect tracks the highlighted row, and bitmap
 * holds the loaded picture that taps and setPoint depend on. Both responses carry gzipped JSON in
 * their content field.
 */
package net.velrotia.xmall.ui.inquiry;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.chaim.constant.ApiConstants;
import net.velrotia.chaim.vo.InquiryPartDrawDetailVO;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequestOpenapi;
import net.velrotia.http.util.GZipUtils;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryPartDrawImageAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryPartInfoSelectedEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PartImageUrlUtil;
import net.velrotia.xmall.util.SignVinShowPartUtil;
import net.velrotia.xmall.vo.BaseShenzhenEpcVO;
import net.velrotia.xmall.vo.InquiryPartDrawShenzhenImageVO;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class InquiryCreatePartInfoActivity extends BaseActivity {
    private static final String TAG = InquiryCreatePartInfoActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.tv_title_btn)
    TextView tvTitleBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.tv_xunhuokuang_part)
    TextView tvXunhuokuangPart;
    @Bind(R.id.tv_sub_add)
    TextView tvSubAdd;
    @Bind(R.id.ll_xunhuokuang_part)
    LinearLayout llXunhuokuangPart;
    @Bind(R.id.iv_part_location)
    PhotoView ivPartLocation;
    @Bind(R.id.iv_switch_left)
    ImageView ivSwitchLeft;
    @Bind(R.id.iv_switch_right)
    ImageView ivSwitchRight;
    @Bind(R.id.tv_part_image_name)
    TextView tvPartImageName;
    @Bind(R.id.ll_part_list)
    ListView llPartList;
    @Bind(R.id.ll_xunhuokuang_empty)
    LinearLayout llXunhuokuangEmpty;
    @Bind(R.id.tv_xunhuokuang_clear)
    TextView tvXunhuokuangClear;
    @Bind(R.id.ll_part_list_select)
    ListView llPartListSelect;
    @Bind(R.id.rl_xunhuokuang)
    RelativeLayout rlXunhuokuang;
    @Bind(R.id.dotsGroup)
    RadioGroup dotsGroup;
    /**
     * Index in data of the row currently marked as touched, or -1 when no row is marked. initData
     * resets it whenever it replaces the rows.
     */
    private int lastSelect = -1;
    /**
     * Rows of the current drawing, backing the main list. initData clears and refills this list on
     * every response.
     */
    private List<InquiryPartDrawDetailVO> data = new ArrayList<>();
    /**
     * The rows from data whose select flag is set, held as the same objects. It backs the
     * inquiry-box list and is the list sent in the posted event.
     */
    private List<InquiryPartDrawDetailVO> selectData = new ArrayList<>();
    private InquiryPartDrawImageAdapter inquiryPartDrawImageAdapter;
    private InquiryPartDrawImageAdapter inquiryPartDrawImageAdapterSelect;
    /**
     * Null until getJiegouImageData succeeds. showImage and initData both read the entry at
     * imagePosition.
     */
    private List<InquiryPartDrawShenzhenImageVO> imageVOList;
    /**
     * Index into imageVOList of the picture being shown. Only the switch arrows change it.
     */
    private int imagePosition = 0;
    private String facNumber;  //车企ID
    private String seriesNumber;//车系
    private String vin,fac_type,fac_number,series_number,models,modelyear,grp_id,brand_number;
    private String partGroupId,partNumber;
    /**
     * Defaults to true when the extra is absent. It decides whether the inquiry-box bar is visible
     * and is passed to both adapters.
     */
    private boolean isShowBtn;
    private ProgressDialog dialog;
    private String pn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_create_part_info);
        initBackBtn();
        // The views must be bound before initUI, because initUI uses them straight away. initUI
        // must also run before the fetch, because it reads partGroupId and the other request
        // fields from the intent.
        ButterKnife.bind(this);
        initUI();
        getJiegouImageData(partGroupId);
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        isShowBtn = getIntent().getBooleanExtra("isShowBtn", true);
        facNumber = getIntent().getStringExtra("facNumber");
        seriesNumber = getIntent().getStringExtra("seriesNumber");
        vin = getIntent().getStringExtra("vin");
        fac_type = getIntent().getStringExtra("fac_type");
        fac_number = getIntent().getStringExtra("fac_number");
        series_number = getIntent().getStringExtra("series_number");
        models = getIntent().getStringExtra("models");
        modelyear = getIntent().getStringExtra("modelyear");
        grp_id = getIntent().getStringExtra("grp_id");
        brand_number = getIntent().getStringExtra("brand_number");
        partGroupId = getIntent().getStringExtra("partGroupId");
        partNumber = getIntent().getStringExtra("partNumber");
        pn = getIntent().getStringExtra("pn");
        if (isShowBtn == true) {
            llXunhuokuangPart.setVisibility(View.VISIBLE);
        } else {
            llXunhuokuangPart.setVisibility(View.GONE);
        }
        // In the main list, tapping a row's control toggles that row's select flag and mirrors the
        // change into selectData. Both adapters are then refreshed, because they show the same
        // objects.
        inquiryPartDrawImageAdapter = new InquiryPartDrawImageAdapter(isShowBtn, this, data, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the row's view carries its Integer position as its tag.
                InquiryPartDrawDetailVO detailVO = inquiryPartDrawImageAdapter.getItem((int) v.getTag());
                detailVO.setSelect(!detailVO.isSelect());
                if (detailVO.isSelect()) {
                    // Adding only when the flag turns on and removing only when it turns off keeps
                    // each part in selectData at most once.
                    selectData.add(detailVO);
                } else {
                    selectData.remove(detailVO);
                }
                subTotalShow();
                inquiryPartDrawImageAdapter.notifyDataSetChanged();
                inquiryPartDrawImageAdapterSelect.notifyDataSetChanged();
            }
        }, false, new InquiryPartDrawImageAdapter.AddToBasketCallback() {
            @Override
            public void addAction(View ImageAddBtn, int position) {

            }
        });
        llPartList.setAdapter(inquiryPartDrawImageAdapter);
        // Second adapter, backed by selectData. Toggling a row off here also removes it from the
        // very list this adapter shows.
        inquiryPartDrawImageAdapterSelect = new InquiryPartDrawImageAdapter(isShowBtn, this, selectData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InquiryPartDrawDetailVO detailVO = inquiryPartDrawImageAdapterSelect.getItem((int) v.getTag());
                detailVO.setSelect(!detailVO.isSelect());
                if (detailVO.isSelect()) {
                    selectData.add(detailVO);
                } else {
                    selectData.remove(detailVO);
                }
                subTotalShow();
                inquiryPartDrawImageAdapter.notifyDataSetChanged();
                inquiryPartDrawImageAdapterSelect.notifyDataSetChanged();
            }
        }, true, new InquiryPartDrawImageAdapter.AddToBasketCallback() {
            @Override
            public void addAction(View ImageAddBtn, int position) {

            }
        });
        llPartListSelect.setAdapter(inquiryPartDrawImageAdapterSelect);
        //设置配件表点击事件
        llPartList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the previous row's mark first means a list tap moves the highlight
                // instead of adding a second one.
                if (lastSelect != -1) {
                    data.get(lastSelect).setTouch(false);
                }
                lastSelect = position;

                InquiryPartDrawDetailVO inquiryPartDrawDetailVO = data.get(position);
                inquiryPartDrawDetailVO.setTouch(true);
                inquiryPartDrawImageAdapter.notifyDataSetChanged();
                // Redraws the picture with this part's markers.
                setPoint(inquiryPartDrawDetailVO);
            }
        });
        llXunhuokuangPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel opens only when something is selected. When the panel is open, the tap
                // closes it regardless of the selection.
                if (rlXunhuokuang.getVisibility() == View.GONE) {
                    if (selectData.size() != 0) {
                        rlXunhuokuang.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlXunhuokuang.setVisibility(View.GONE);
                }
            }
        });
        llXunhuokuangEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlXunhuokuang.getVisibility() == View.VISIBLE) {
                    rlXunhuokuang.setVisibility(View.GONE);
                }
            }
        });
        tvXunhuokuangClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each select flag is cleared before the list is emptied, so the same rows in the
                // main list also lose their selected state.
                for (int i = 0; i < selectData.size(); i++) {
                    selectData.get(i).setSelect(false);
                }
                selectData.clear();
                inquiryPartDrawImageAdapterSelect.notifyDataSetChanged();
                inquiryPartDrawImageAdapter.notifyDataSetChanged();
                if (rlXunhuokuang.getVisibility() == View.VISIBLE) {
                    rlXunhuokuang.setVisibility(View.GONE);
                }
                subTotalShow();
            }
        });
        tvSubAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectData.size() != 0) {
                    // The event carries the selectData list itself, and the activity closes
                    // straight after. With nothing selected, a toast is shown and the activity
                    // stays open.
                    BusProvider.getBus().post(new InquiryPartInfoSelectedEvent(selectData));
                    finish();
                } else {
                    showToast("请选择配件");
                }
            }
        });
        // PhotoView reports the tap as fractions of the drawable's width and height. The code
        // converts that point to bitmap pixels and looks for the first part marker near it.
        ivPartLocation.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // image not loaded yet
                if (bitmap == null) {
                    return;
                }
                // The tolerance grows with the picture's longer side, using integer division. For
                // a longer side of 3500 the radius is 30*3 = 90, for 2999 it is 60, and for 2000
                // or less it stays 30.
                int radius;
                // 设置一定的误差范围
                int photoWidth;
                if (bitmap.getWidth() > bitmap.getHeight()){
                    photoWidth = bitmap.getWidth();
                }else {
                    photoWidth = bitmap.getHeight();
                }
                if(photoWidth > 2000){
                    radius = 30*(photoWidth/1000);
                }else {
                    radius = 30;
                }
                LogUtil.log("-------x---"+x+"----y-----"+y);
                // For example, a tap at x = 0.5 on a bitmap 1200 pixels wide becomes x = 600.
                x = x*bitmap.getWidth();
                y = y*bitmap.getHeight();
                LogUtil.log("x---"+x+"----y-----"+y);
                if (bitmap != null) {
                    // Rows and their markers are scanned in list order, and the first match wins.
                    // A tap near two overlapping markers therefore selects the earlier row.
                    for (int i = 0; i < inquiryPartDrawImageAdapter.getCount(); i++) {
                        float xPoint;
                        float yPoint;
                        InquiryPartDrawDetailVO inquiryPartDrawDetailVO = inquiryPartDrawImageAdapter.getItem(i);
                        if (inquiryPartDrawDetailVO.getPotsList() == null || inquiryPartDrawDetailVO.getPotsList().size() == 0) {
                            continue;
                        }
                        for (int j = 0; j < inquiryPartDrawDetailVO.getPotsList().size(); j++) {
                            // The centre of the marker rectangle is the midpoint of X1 and X2, and
                            // of Y1 and Y2.
                            xPoint = ((inquiryPartDrawDetailVO.getPotsList().get(j).getPots_X1()) + (inquiryPartDrawDetailVO.getPotsList().get(j).getPots_X2())) / 2;
                            yPoint = ((inquiryPartDrawDetailVO.getPotsList().get(j).getPots_Y1()) + (inquiryPartDrawDetailVO.getPotsList().get(j).getPots_Y2())) / 2;
                            // This is a square test with strict bounds. With a centre at 600 and a
                            // radius of 30, x must be strictly between 570 and 630.
                            if (x > xPoint - radius && x < (xPoint + radius) && y > yPoint - radius && y < (yPoint + radius)
                                    ) {
                                LogUtil.log("xPoint---"+xPoint+"----yPoint-----"+yPoint+"----radius---"+radius);
                                LogUtil.log(new Gson().toJson(inquiryPartDrawDetailVO));
                                // Moves the highlight in the same way as a list tap, then scrolls
                                // the list to the matched row.
                                if (lastSelect != -1) {
                                    inquiryPartDrawImageAdapter.getItem(lastSelect).setTouch(false);
                                }

                                inquiryPartDrawDetailVO.setTouch(true);
                                inquiryPartDrawImageAdapter.notifyDataSetChanged();
                                lastSelect = i;
                                setPoint(inquiryPartDrawDetailVO);
                                llPartList.setSelection(i);
                                return;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Draws every marker of the part onto a bitmap derived from the plain picture. The bitmap
     * field is not replaced, so the next highlight starts again from the plain picture. When there
     * are no markers, or no picture is loaded yet, the plain bitmap is shown instead.
     */
    private void setPoint(InquiryPartDrawDetailVO inquiryPartDrawDetailVO) {
        if (inquiryPartDrawDetailVO.getPotsList() != null && inquiryPartDrawDetailVO.getPotsList().size() != 0 && bitmap != null) {
            Bitmap bitmap1 = Bitmap.createBitmap(bitmap);
            for (int i = 0; i < inquiryPartDrawDetailVO.getPotsList().size(); i++) {
                // Each addSignIcon result is fed into the next call, so all of the part's
                // rectangles build up on one image.
                bitmap1 = SignVinShowPartUtil.addSignIcon(bitmap1, inquiryPartDrawDetailVO.getPotsList().get(i).getPots_X1(), inquiryPartDrawDetailVO.getPotsList().get(i).getPots_X2(), inquiryPartDrawDetailVO.getPotsList().get(i).getPots_Y1(), inquiryPartDrawDetailVO.getPotsList().get(i).getPots_Y2());
            }
            ivPartLocation.setImageBitmap(bitmap1);
        } else {
            ivPartLocation.setImageBitmap(bitmap);
        }
    }

    /**
     * Called after every change to selectData so that the count on the bar matches the selection.
     */
    private void subTotalShow() {
        tvXunhuokuangPart.setText("询货框(" + selectData.size() + ")");

    }

    /**
     * Requests the list of drawings for the given part group. The para value is the JSON of map
     * with its braces removed and spaces added around commas. For example, {"a":"1","b":"2"}
     * becomes "a":"1" , "b":"2". The key order follows the HashMap and is not fixed.
     */
    private void getJiegouImageData(String id) {
        String url = ApiConstants.URL_HUATU_PEIJIAN_IMAGE;
        Map<String, String> paramsJson = new HashMap<>();
        paramsJson.put("manufacturerId", facNumber);
        paramsJson.put("version", "7.0.2018.0309");
        Map<String, String> map = new HashMap<>();
        map.put("vincode", vin);
        map.put("fac_type", fac_type);
        map.put("fac_number",fac_number);
        map.put("series_number", series_number);
        map.put("models", models);
        map.put("modelyear", modelyear);
        map.put("partgroupID", id);
        map.put("grp_id", grp_id);
        map.put("brand_number", brand_number);
        map.put("horflag", "1");
        map.put("sys_id", "");
        map.put("subsys_id", "");
        map.put("partNumber",partNumber);
        paramsJson.put("para", new Gson().toJson(map).replaceAll(",", " , ").replaceAll("\\{", "").replaceAll("\\}", ""));
        LogUtil.log(paramsJson.toString());
        RestRequestOpenapi<BaseShenzhenEpcVO> restRequest = new RestRequestOpenapi.Builder<BaseShenzhenEpcVO>()
                .url(url).method(3).clazz(BaseShenzhenEpcVO.class)
                .paramJSON(paramsJson).flag(TAG)
                .setContext(this).build();

        restRequest.request(new RestCallback<BaseShenzhenEpcVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseShenzhenEpcVO baseShenzhenEpcVO) {
                // Only status "1" with non-empty content is processed. Any other status, an empty
                // content field or an empty list leaves the screen without dots or a picture, and
                // initData is never called.
                if (TextUtils.equals(baseShenzhenEpcVO.getStatus(), "1")) {
                    String data = baseShenzhenEpcVO.getContent();
                    if (!TextUtils.isEmpty(data)) {
                        String resultStr = GZipUtils.unzipString(data);
                        imageVOList = new Gson().fromJson(resultStr, new TypeToken<List<InquiryPartDrawShenzhenImageVO>>() {
                        }.getType());
                        if (imageVOList.size() != 0) {
                            // The dot size in pixels is chosen by screen density: 240 dpi gives
                            // 12, 320 dpi gives 15, and any other density gives 25.
                            int size = getResources().getDisplayMetrics().densityDpi;
                            int pointSize;
                            //动态生成RadioButton显示
                            if (size == 240) {
                                //240的屏幕
                                pointSize = 12;
                            } else if (size == 320) {
                                //320的屏幕
                                pointSize = 15;
                            } else {
                                pointSize = 25;
                            }
                            LayoutInflater inflater = LayoutInflater.from(InquiryCreatePartInfoActivity.this);
                            RadioButton radioButton;
                            // Existing dots are removed first, so the dot count always equals the
                            // number of images.
                            dotsGroup.removeAllViews();
                            int length = imageVOList.size();
                            for (int position = 0; position < length; position++) {
                                radioButton = (RadioButton) inflater.inflate(R.layout.layout_dot_inquiry, null);
                                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(pointSize, pointSize);
                                params.leftMargin = 7;
                                params.rightMargin = 7;
                                // Using the position as the id lets showImage select this image's
                                // dot with dotsGroup.check(imagePosition). The dots are disabled
                                // so the user cannot tap them.
                                radioButton.setId(position);
                                radioButton.setLayoutParams(params);
                                radioButton.setEnabled(false);
                                dotsGroup.addView(radioButton);
                            }
                            showImage();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(InquiryCreatePartInfoActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {

            }
        });
    }

    /**
     * Refreshes the dot, the arrows, the title and the picture for imagePosition, then fetches
     * that picture's parts. With 3 images, position 0 hides the left arrow, position 2 hides the
     * right arrow, and position 1 shows both. A single image hides both arrows.
     */
    private void showImage() {
        if (imageVOList != null) {
            this.dotsGroup.check(imagePosition);
            if (imageVOList.size() == 1) {
                ivSwitchLeft.setVisibility(View.GONE);
                ivSwitchRight.setVisibility(View.GONE);
            } else {
                if (imagePosition == 0) {
                    ivSwitchLeft.setVisibility(View.GONE);
                } else {
                    ivSwitchLeft.setVisibility(View.VISIBLE);
                }
                if (imagePosition == imageVOList.size() - 1) {
                    ivSwitchRight.setVisibility(View.GONE);
                } else {
                    ivSwitchRight.setVisibility(View.VISIBLE);
                }
            }
            tvPartImageName.setText(imageVOList.get(imagePosition).getPartgroup_name());
            // This can run from a network callback after the activity has closed, and Glide.with
            // rejects a destroyed activity.
            if (!isDestroyed()) {
                // Clearing the bitmap makes taps and setPoint ignore the old picture until the new
                // one arrives.
                bitmap = null;
                Glide.with(this).load(PartImageUrlUtil.getImage(this, imageVOList.get(imagePosition).getImage_name(), facNumber)).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null) {
                            //给imageview添加图片
                            ivPartLocation.setImageBitmap(resource);
                            bitmap = resource;
                        }
                    }
                });
                // The parts request starts without waiting for the picture, so its response can
                // arrive before bitmap is set.
                initData();
            }

        }
    }
    /**
     * The plain picture currently loaded, without markers. It is null while a new picture is
     * loading.
     */
    private Bitmap bitmap;
    /**
     * Fetches the parts of the drawing at imagePosition, so imageVOList must already be loaded.
     * The progress dialog shown here is dismissed in onFinish.
     */
    private void initData() {
        dialog.show();
        String url = String.format(ApiConstants.URL_HUATU_PEIJIAN_IMAGE_DETAIL,
                facNumber);
        Map<String, String> paramsJson = new HashMap<>();
        paramsJson.put("manufacturerId", facNumber);
        paramsJson.put("version", "7.0.2018.0309");
        Map<String, String> map = new HashMap<>();
        map.put("env", "RepairManInquery");
        map.put("vincode", vin);
        map.put("series", series_number);
        map.put("myear", modelyear);
        map.put("models", models);

        map.put("main", imageVOList.get(imagePosition).getMain_number());
        map.put("sub", imageVOList.get(imagePosition).getSub_number());
        map.put("imageid", imageVOList.get(imagePosition).getImage_id());
        map.put("brandnumber", brand_number);
        map.put("grpid", grp_id);
        map.put("projectcode", "");
        map.put("areacode", "");
        map.put("companycode", "P00003");
        map.put("imgflg", "1");
        map.put("fac_number", facNumber);
        paramsJson.put("para", new Gson().toJson(map).replaceAll(",", " , ").replaceAll("\\{", "").replaceAll("\\}", ""));
        LogUtil.log(paramsJson.toString());

        RestRequestOpenapi<BaseShenzhenEpcVO> restRequest = new RestRequestOpenapi.Builder<BaseShenzhenEpcVO>()
                .url(url).method(3).clazz(BaseShenzhenEpcVO.class)
                .paramJSON(paramsJson).flag(TAG)
                .setContext(this).build();

        restRequest.request(new RestCallback<BaseShenzhenEpcVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseShenzhenEpcVO baseShenzhenEpcVO) {
                // The rows are cleared before the status check, so a failed status or empty
                // content leaves the list empty and nothing highlighted.
                data.clear();
                lastSelect = -1;
                if (TextUtils.equals(baseShenzhenEpcVO.getStatus(), "1")) {
                    String datas = baseShenzhenEpcVO.getContent();
                    if (!TextUtils.isEmpty(datas)) {
                        String resultStr = GZipUtils.unzipString(datas);
                        List<InquiryPartDrawDetailVO> inquiryPartDrawDetailVOs = new Gson().fromJson(resultStr, new TypeToken<List<InquiryPartDrawDetailVO>>() {
                        }.getType());
                        // Rows with flag 0 are skipped. Rows that share a detailid are merged into
                        // the first one seen, and each later row only adds its rectangle to that
                        // row's potsList. keyList keeps the first-seen order, which the HashMap
                        // would not. For example, rows A(d1), B(d2), C(d1) give data [A with the
                        // rectangles of A and C, B].
                        Map<String,InquiryPartDrawDetailVO> map = new HashMap<>();
                        List<String> keyList = new ArrayList<String>();
                        for (int i = 0; i < inquiryPartDrawDetailVOs.size(); i++) {
                            if (inquiryPartDrawDetailVOs.get(i).getFlag()!=0){
                                InquiryPartDrawDetailVO inquiryPartDrawDetailVO = inquiryPartDrawDetailVOs.get(i);
                                String detailid = inquiryPartDrawDetailVO.getDetailid();
                                if(map.get(detailid) == null){
                                    List<InquiryPartDrawDetailVO.Pots> potsList = new ArrayList<>();
                                    // The first row's own rectangle is added only when all four
                                    // coordinates are non-zero. Later rows with the same detailid
                                    // add theirs without that check.
                                    if (inquiryPartDrawDetailVO.getPots_X1()!=0&&inquiryPartDrawDetailVO.getPots_X2()!=0&&inquiryPartDrawDetailVO.getPots_Y1()!=0&&inquiryPartDrawDetailVO.getPots_Y2()!=0){
                                        InquiryPartDrawDetailVO.Pots pots = new InquiryPartDrawDetailVO.Pots();
                                        pots.setPots_X1(inquiryPartDrawDetailVO.getPots_X1());
                                        pots.setPots_X2(inquiryPartDrawDetailVO.getPots_X2());
                                        pots.setPots_Y1(inquiryPartDrawDetailVO.getPots_Y1());
                                        pots.setPots_Y2(inquiryPartDrawDetailVO.getPots_Y2());
                                        potsList.add(pots);
                                    }
                                    inquiryPartDrawDetailVO.setPotsList(potsList);
                                    map.put(detailid,inquiryPartDrawDetailVO);
                                    keyList.add(detailid);
                                }else {
                                    InquiryPartDrawDetailVO.Pots pots = new InquiryPartDrawDetailVO.Pots();
                                    pots.setPots_X1(inquiryPartDrawDetailVO.getPots_X1());
                                    pots.setPots_X2(inquiryPartDrawDetailVO.getPots_X2());
                                    pots.setPots_Y1(inquiryPartDrawDetailVO.getPots_Y1());
                                    pots.setPots_Y2(inquiryPartDrawDetailVO.getPots_Y2());
                                    // Creates the list here as well, in case the first row in the
                                    // map has none.
                                    if (map.get(detailid).getPotsList() == null){
                                        map.get(detailid).setPotsList(new ArrayList<InquiryPartDrawDetailVO.Pots>());
                                    }
                                    map.get(detailid).getPotsList().add(pots);
                                }

                            }
                        }
                        // Builds data in first-seen order from the merged rows.
                        for (int i = 0; i < keyList.size(); i++) {
                            data.add(map.get(keyList.get(i)));
                        }
                    }
                }
                inquiryPartDrawImageAdapter.notifyDataSetChanged();
                // Highlights every row whose part number equals pn. Marks are drawn only if the
                // image has already loaded, and lastSelect ends on the last match.
                if (data.size()!=0){
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getPart_number().equals(pn)){
                            data.get(i).setTouch(true);
                            if (bitmap!= null){
                                setPoint(data.get(i));
                            }
                            lastSelect = i;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(InquiryCreatePartInfoActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {
                // onFinish dismisses the dialog that initData opened, if it is still showing.
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    @OnClick({R.id.iv_switch_left, R.id.iv_switch_right})
    public void onViewClicked(View view) {
        // Each arrow moves imagePosition by one step. The arrows hidden at either end of the list
        // by showImage stop the index from being stepped past the first or last image. showImage
        // then reloads the dots, the arrows and the picture for the new index.
        switch (view.getId()) {
            case R.id.iv_switch_left:
                imagePosition--;
                showImage();
                initData();
                break;
            case R.id.iv_switch_right:
                imagePosition++;
                showImage();
                initData();
                break;
        }
    }
}
