/*
 * Shows a parts diagram beside its part list, lets the user pick parts into a basket, and hands
 * that basket back to the caller. initUI reads the vehicle and image keys from the launching
 * intent, restores any basket passed in as JSON, wires the list, basket panel and diagram taps,
 * and loads the diagram bitmap. initData then requests the part rows, groups them by detail id and
 * marks the rows already in the basket. The handlers share data (the part rows), selectData (the
 * basket), lastSelect (the highlighted row) and bitmap (the unmarked diagram). Each of the three
 * back controls sends the basket back as JSON through onSetResult.
 */
package net.velrotia.xmall.ui.inquiry;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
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
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PartImageUrlUtil;
import net.velrotia.xmall.util.SignVinShowPartUtil;
import net.velrotia.xmall.view.InquiryPartDrawAnimationView;
import net.velrotia.xmall.vo.BaseShenzhenEpcVO;
import net.velrotia.xmall.vo.InquiryPartDrawShenzhenAllVO;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class InquiryPartDrawImageActivity extends BaseActivity {
    private static final String TAG = InquiryPartDrawImageActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.tv_title_btn)
    TextView tvTitleBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.tv_xunhuokuang_part)
    TextView tvXunhuokuangPart;
    @Bind(R.id.ll_xunhuokuang_part)
    LinearLayout llXunhuokuangPart;
    @Bind(R.id.iv_part_location)
    PhotoView ivPartLocation;
    @Bind(R.id.ll_part_list)
    ListView llPartList;
    @Bind(R.id.ll_xunhuokuang_empty)
    LinearLayout llXunhuokuangEmpty;
    @Bind(R.id.tv_xunhuokuang_clear)
    TextView tvXunhuokuangClear;
    @Bind(R.id.ll_part_list_select)
    RecyclerView llPartListSelect;
    @Bind(R.id.rl_xunhuokuang)
    RelativeLayout rlXunhuokuang;
    @Bind(R.id.tv_part_image_name)
    TextView tvPartImageName;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_back)
    TextView tvBack;
    /**
     * Part rows shown in llPartList, one per detail id, in the order the server first lists them.
     * Only initData's success callback fills this list, and it appends without clearing first.
     */
    private List<InquiryPartDrawDetailVO> data = new ArrayList<>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private InquiryPartDrawImageAdapter inquiryPartDrawImageAdapter;
    private InquiryPartSelectAdapter inquiryPartDrawImageAdapterSelect;
    private ProgressDialog dialog;
    /**
     * These keys come from the launching intent and feed the image URL and the request parameters
     * built in initData.
     */
    private String facNumber;
    private String series_number;
    private String vin;
    private String models;
    private String modelyear;
    private String grp_id;
    private String brand_number;
    private String mainid;
    private String sub;
    private String imageid;
    private String imagename;
    /**
     * The diagram as Glide delivered it, without markers; it stays null until the load completes.
     * setPoint always draws its markers starting from this image.
     */
    private Bitmap bitmap;
    private String partname;
    private String partItemName;
    /**
     * Basket entries. The list starts from the intent's selectDataStr and is what goes back to the
     * caller. Entries are matched to rows by partGroupId equal to detailid plus oem equal to the
     * part number.
     */
    private List<InquiryPartDrawShenzhenAllVO> selectData = new ArrayList<>();
    /**
     * Index in data of the single row whose touch flag is set, or -1 before any row is
     * highlighted. Each new highlight uses it to clear the previous row's flag.
     */
    private int lastSelect = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_part_draw_image);
        // Fills the @Bind fields. It must follow setContentView so the views exist, and precede
        // initUI, which uses them.
        ButterKnife.bind(this);
        initUI();
        // initData runs after initUI so the adapters and selectData exist before the request
        // callback fills the list and marks selected rows.
        initData();
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        facNumber = getIntent().getStringExtra("facNumber");
        series_number = getIntent().getStringExtra("seriesNumber");
        vin = getIntent().getStringExtra("vin");
        models = getIntent().getStringExtra("models");
        modelyear = getIntent().getStringExtra("modelyear");//年款
        grp_id = getIntent().getStringExtra("grp_id");
        brand_number = getIntent().getStringExtra("brand_number");
        mainid = getIntent().getStringExtra("mainid");
        sub = getIntent().getStringExtra("sub");
        imageid = getIntent().getStringExtra("imageid");
        imagename = getIntent().getStringExtra("imagename");
        partname = getIntent().getStringExtra("partname");
        partItemName = getIntent().getStringExtra("partItemName");

        // The basket may arrive as a JSON list. If it parses to null or to an empty list,
        // selectData stays empty.
        String selectDataStr = getIntent().getStringExtra("selectDataStr");
        List<InquiryPartDrawShenzhenAllVO> selectList = new Gson().fromJson(selectDataStr, new TypeToken<List<InquiryPartDrawShenzhenAllVO>>() {
        }.getType());
        if (selectList != null && selectList.size() != 0) {
            selectData.addAll(selectList);
        }
        tvPartImageName.setText(partname);
        // Row adapter over the shared data list. The click listener moves a row into or out of the
        // basket, and the callback plays the fly-to-basket animation.
        inquiryPartDrawImageAdapter = new InquiryPartDrawImageAdapter(true, InquiryPartDrawImageActivity.this, this.data, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag holds the row position.
                int pos = (int) v.getTag();
                InquiryPartDrawDetailVO part = inquiryPartDrawImageAdapter.getItem(pos);
                boolean select = !part.isSelect();
                part.setSelect(select);
                // A newly selected row becomes a basket entry. The group name falls back to the
                // part number. The display name takes the form group(part number,part_name_cn),
                // with '-' for an empty group or part_name_cn. For example, an empty group, part
                // number 123 and part_name_cn X give -(123,X).
                if (select) {
                    InquiryPartDrawShenzhenAllVO inquiryPartDrawShenzhenAllVO = new InquiryPartDrawShenzhenAllVO();
                    if (!TextUtils.isEmpty(part.getPartgroup_name())) {
                        inquiryPartDrawShenzhenAllVO.setPartGroupName(part.getPartgroup_name());
                    } else {
                        inquiryPartDrawShenzhenAllVO.setPartGroupName(part.getPart_number());
                    }
                    inquiryPartDrawShenzhenAllVO.setPartGroupId(part.getDetailid());
                    inquiryPartDrawShenzhenAllVO.setOem(part.getPart_number());
                    inquiryPartDrawShenzhenAllVO.setImageShowName(((!TextUtils.isEmpty(part.getPartgroup_name()) ? part.getPartgroup_name() : "-") +
                            "(" + part.getPart_number() + "," +
                            (!TextUtils.isEmpty(part.getPart_name_cn()) ? part.getPart_name_cn() : "-") + ")"
                    ) + "");
                    selectData.add(inquiryPartDrawShenzhenAllVO);
                } else {
                    for (int i = 0; i < selectData.size(); i++) {
                        InquiryPartDrawShenzhenAllVO inquiryPartDrawShenzhenAllVO = selectData.get(i);
                        if (!TextUtils.isEmpty(inquiryPartDrawShenzhenAllVO.getPartGroupId()) && inquiryPartDrawShenzhenAllVO.getPartGroupId().equals(part.getDetailid()) && inquiryPartDrawShenzhenAllVO.getOem().equals(part.getPart_number())) {
                            selectData.remove(inquiryPartDrawShenzhenAllVO);
                        }
                    }
                }
                // Every toggle refreshes the basket count label and both lists.
                subTotalShow();
                inquiryPartDrawImageAdapter.notifyDataSetChanged();
                inquiryPartDrawImageAdapterSelect.notifyDataSetChanged();
            }
        }, false, new InquiryPartDrawImageAdapter.AddToBasketCallback() {
            @Override
            public void addAction(View animView, int pos) {
                // The animation view starts at the tapped view's window position and ends at the
                // basket label's position. Adding it to the decor view lets it travel over the
                // whole window rather than only inside the list.
                InquiryPartDrawAnimationView inquiryPartDrawAnimationView = new InquiryPartDrawAnimationView(InquiryPartDrawImageActivity.this);
                int[] location = new int[2];
                animView.getLocationInWindow(location);
                Point point = new Point(location[0], location[1]);
                inquiryPartDrawAnimationView.setStartPosition(point);

                // 获取当前窗口的DecorView : 该activity对应的布局view
                ViewGroup decorView = (ViewGroup) InquiryPartDrawImageActivity.this.getWindow().getDecorView();
                decorView.addView(inquiryPartDrawAnimationView);
                int[] targetLocation = new int[2];
                tvXunhuokuangPart.getLocationInWindow(targetLocation);
                Point targetPoint = new Point(targetLocation[0], targetLocation[1]);
                inquiryPartDrawAnimationView.setEndPosition(targetPoint);
                inquiryPartDrawAnimationView.playFlyAnimation();
            }
        });
        // The basket adapter reads selectData directly, so a change to that list only appears
        // after notifyDataSetChanged.
        inquiryPartDrawImageAdapterSelect = new InquiryPartSelectAdapter();
        llPartListSelect.setLayoutManager(new LinearLayoutManager(this));
        llPartListSelect.setAdapter(inquiryPartDrawImageAdapterSelect);
        llPartList.setAdapter(inquiryPartDrawImageAdapter);
        // Tapping a row moves the highlight to it and redraws the diagram with that part's
        // markers.
        llPartList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //刷新原来的呼吸动画
                if (lastSelect != -1) {
                    data.get(lastSelect).setTouch(false);
                }
                lastSelect = position;
                InquiryPartDrawDetailVO inquiryPartDrawDetailVO = data.get(position);
                inquiryPartDrawDetailVO.setTouch(true);
                inquiryPartDrawImageAdapter.notifyDataSetChanged();
                setPoint(inquiryPartDrawDetailVO);
            }
        });
        // The basket label toggles the basket panel, but it only opens the panel when selectData
        // has entries; with an empty basket the panel stays hidden.
        llXunhuokuangPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlXunhuokuang.getVisibility() == View.GONE) {
                    if (selectData.size() != 0) {
                        rlXunhuokuang.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlXunhuokuang.setVisibility(View.GONE);
                }
            }
        });
        // Tapping this area closes an open panel and does nothing when the panel is already
        // hidden.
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
                // Clears the flags on the basket entries and part rows, empties the basket, hides
                // the panel and resets the count.
                for (int i = 0; i < selectData.size(); i++) {
                    selectData.get(i).setSelect(false);
                }
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelect(false);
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
        // Loads the diagram from the URL that PartImageUrlUtil builds from imagename and
        // facNumber. The result is kept in bitmap for setPoint and for tap hit-testing.
        Glide.with(this)
                .load(PartImageUrlUtil.getImage(this, imagename, facNumber))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null) {
                            ivPartLocation.setImageBitmap(resource);
                            bitmap = resource;
                            //设置自动选择
                            if (data.size() != 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    InquiryPartDrawDetailVO inquiryPartDrawDetailVO = data.get(i);
                                    if (TextUtils.equals(inquiryPartDrawDetailVO.getPartgroup_name(), partItemName)) {
                                        if (lastSelect != -1) {
                                            InquiryPartDrawDetailVO lastSelectData = data.get(lastSelect);
                                            lastSelectData.setTouch(false);
                                        }
                                        lastSelect = i;
                                        inquiryPartDrawDetailVO.setTouch(true);
                                        setPoint(inquiryPartDrawDetailVO);
                                        break;
                                    }
                                }
                                inquiryPartDrawImageAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
        // Shows the size of the restored basket before any row is touched.
        subTotalShow();
        // Both back controls return the basket instead of simply closing.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSetResult();
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSetResult();
            }
        });
        // Maps a tap on the diagram to a part by looking for a marker box whose centre lies near
        // the tap.
        ivPartLocation.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The hit radius px grows with the bitmap's larger side. It is 30 up to 2000
                // pixels, and otherwise 30 times that side divided by 1000 in integer steps, so
                // 2500 gives 60 and 3200 gives 90.
                int width = 0;
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    width = bitmap.getWidth();
                } else {
                    width = bitmap.getHeight();
                }
                int px = 30;
                if (width > 2000) {
                    px = 30 * (width / 1000);
                }

                LogUtil.log("-------x---" + x+"----y-----"+y);
                // PhotoView reports the tap as a fraction of the photo's width and height.
                // Multiplying by the bitmap size turns it into pixel coordinates; for example, 0.5
                // on a 2500-wide bitmap becomes 1250.
                x = bitmap.getWidth()*x;
                y = bitmap.getHeight()*y;
                LogUtil.log("x---" + x+"----y-----"+y);

                if (bitmap != null) {
                    for (int i = 0; i < inquiryPartDrawImageAdapter.getCount(); i++) {
                        InquiryPartDrawDetailVO inquiryPartDrawDetailVO = inquiryPartDrawImageAdapter.getItem(i);
                        if (inquiryPartDrawDetailVO.getPotsList() != null && inquiryPartDrawDetailVO.getPotsList().size() != 0) {
                            for (int j = 0; j < inquiryPartDrawDetailVO.getPotsList().size(); j++) {
                                // A marker's centre is the midpoint of its box. A hit needs the
                                // tap strictly inside a square reaching px either side of that
                                // centre. With X1 100, X2 140 and px 30, the tap's x must lie
                                // between 90 and 150.
                                float xPoint = (inquiryPartDrawDetailVO.getPotsList().get(j).getPots_X1() + inquiryPartDrawDetailVO.getPotsList().get(j).getPots_X2()) / 2;
                                float yPoint = (inquiryPartDrawDetailVO.getPotsList().get(j).getPots_Y1() + inquiryPartDrawDetailVO.getPotsList().get(j).getPots_Y2()) / 2;
                                if (x > xPoint - px && x < xPoint + px && y > yPoint - px && y < yPoint + px) {
                                    LogUtil.log("xPoint---"+xPoint+"----yPoint-----"+yPoint+"----radius---"+px);
                                    LogUtil.log(new Gson().toJson(inquiryPartDrawDetailVO));
                                    //刷新原来的呼吸动画
                                    if (lastSelect != -1) {
                                        InquiryPartDrawDetailVO lastSelectData = inquiryPartDrawImageAdapter.getItem(lastSelect);
                                        lastSelectData.setTouch(false);
                                    }
                                    inquiryPartDrawDetailVO.setTouch(true);
                                    inquiryPartDrawImageAdapter.notifyDataSetChanged();
                                    lastSelect = i;
                                    setPoint(inquiryPartDrawDetailVO);
                                    // Scrolls the list to the hit row. The return stops at the
                                    // first hit in list order, so overlapping markers resolve to
                                    // the earlier row.
                                    llPartList.setSelection(i);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        });


    }

    /**
     * Shows the diagram with a marker for every box of the given part. Each call starts again from
     * the unmarked bitmap, so the previous part's markers disappear. Each result of addSignIcon is
     * fed into the next call, so all boxes end up on one image. With no boxes or no bitmap, the
     * plain bitmap is shown.
     */
    private void setPoint(InquiryPartDrawDetailVO inquiryPartDrawDetailVO) {
        if (inquiryPartDrawDetailVO.getPotsList() != null && inquiryPartDrawDetailVO.getPotsList().size() != 0 && bitmap != null) {
            Bitmap copy = Bitmap.createBitmap(bitmap);
            for (int i = 0; i < inquiryPartDrawDetailVO.getPotsList().size(); i++) {
                copy = SignVinShowPartUtil.addSignIcon(copy, inquiryPartDrawDetailVO.getPotsList().get(i).getPots_X1(), inquiryPartDrawDetailVO.getPotsList().get(i).getPots_X2(), inquiryPartDrawDetailVO.getPotsList().get(i).getPots_Y1(), inquiryPartDrawDetailVO.getPotsList().get(i).getPots_Y2());
            }
            ivPartLocation.setImageBitmap(copy);
        } else {
            ivPartLocation.setImageBitmap(bitmap);
        }
    }

    /**
     * The basket label shows the entry count in parentheses. Call this after every change to
     * selectData.
     */
    private void subTotalShow() {
        tvXunhuokuangPart.setText("询货框(" + selectData.size() + ")");
    }

    /**
     * Requests the part rows for this diagram. The request body holds a version entry and a para
     * entry built from the parameter map below.
     */
    private void initData() {
        String url = String.format(ApiConstants.URL_HUATU_PEIJIAN_IMAGE_DETAIL, facNumber);
        Map<String, String> jsonObject = new HashMap<>();
        jsonObject.put("version", "");

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("env", "RepairManInquery");

        paramsMap.put("vincode", vin);
        paramsMap.put("series", series_number);
        paramsMap.put("myear", modelyear);
        paramsMap.put("models", models);
        // main and sub are always sent, with an empty value when they are absent.
        if (!TextUtils.isEmpty(mainid)) {
            paramsMap.put("main", mainid);
        } else {
            paramsMap.put("main", "");
        }
        if (!TextUtils.isEmpty(sub)) {
            paramsMap.put("sub", sub);
        } else {
            paramsMap.put("sub", "");
        }
        paramsMap.put("imageid", imageid);
        paramsMap.put("brandnumber", brand_number);
        paramsMap.put("grpid", grp_id);
        paramsMap.put("projectcode", "");
        paramsMap.put("areacode", "");
        paramsMap.put("companycode", "P00003");


        paramsMap.put("imgflg", "1");
        paramsMap.put("fac_number",facNumber);

        // para is the map's JSON with the braces removed and spaces put around each comma between
        // entries, so {"a":"1","b":"2"} becomes "a":"1" , "b":"2". Entries follow HashMap
        // iteration order.
        String json = new Gson().toJson(paramsMap).replaceAll("\",\"", "\" , \"").replaceAll("\\{", "").replaceAll("\\}", "");
        jsonObject.put("para", json);
        LogUtil.log(jsonObject.toString());

        new RestRequestOpenapi.Builder<BaseShenzhenEpcVO>()
                .url(url)
                .method(3)
                .clazz(BaseShenzhenEpcVO.class)
                .paramJSON(jsonObject)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseShenzhenEpcVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseShenzhenEpcVO baseShenzhenEpcVO) {
                        // Only status "1" is handled. content is a GZip-compressed string that
                        // unzips to a JSON list of rows. Any other status, or empty content,
                        // leaves the list unchanged.
                        if (TextUtils.equals(baseShenzhenEpcVO.getStatus(), "1")) {
                            String content = baseShenzhenEpcVO.getContent();
                            if (!TextUtils.isEmpty(content)) {
                                String result = GZipUtils.unzipString(content);
                                List<InquiryPartDrawDetailVO> inquiryPartDrawDetailVOS = new Gson().fromJson(result, new TypeToken<List<InquiryPartDrawDetailVO>>() {
                                }.getType());
                                Map<String, InquiryPartDrawDetailVO> map = new HashMap<>();//key 是 detailid

                                //记录标签id
                                List<String> exchangeDrawIds = new ArrayList<>();

                                // Groups the rows that have a nonzero flag by detailid. The first
                                // row for an id becomes the shown row, and its box list is seeded
                                // from its own coordinates only when all four are nonzero. Each
                                // later row with the same id adds its box to that list. For
                                // example, rows A(box1), A(box2), C give two shown rows: A with
                                // two boxes, and C with one box or none.
                                for (int i = 0; i < inquiryPartDrawDetailVOS.size(); i++) {
                                    if (inquiryPartDrawDetailVOS.get(i).getFlag() != 0) {
                                        InquiryPartDrawDetailVO partDetail = inquiryPartDrawDetailVOS.get(i);
                                        String detailid = partDetail.getDetailid();
                                        if (map.get(detailid) == null) {
                                            List<InquiryPartDrawDetailVO.Pots> arrayList = new ArrayList<InquiryPartDrawDetailVO.Pots>();
                                            if (partDetail.getPots_X1() != 0 && partDetail.getPots_X2() != 0 && partDetail.getPots_Y1() != 0 && partDetail.getPots_Y2() != 0) {
                                                InquiryPartDrawDetailVO.Pots pots = new InquiryPartDrawDetailVO.Pots();
                                                pots.setPots_X1(partDetail.getPots_X1());
                                                pots.setPots_X2(partDetail.getPots_X2());
                                                pots.setPots_Y1(partDetail.getPots_Y1());
                                                pots.setPots_Y2(partDetail.getPots_Y2());
                                                arrayList.add(pots);
                                            }
                                            partDetail.setPotsList(arrayList);
                                            map.put(detailid, partDetail);
                                            exchangeDrawIds.add(detailid);
                                        } else {
                                            InquiryPartDrawDetailVO.Pots pots = new InquiryPartDrawDetailVO.Pots();
                                            pots.setPots_X1(partDetail.getPots_X1());
                                            pots.setPots_X2(partDetail.getPots_X2());
                                            pots.setPots_Y1(partDetail.getPots_Y1());
                                            pots.setPots_Y2(partDetail.getPots_Y2());
                                            if (map.get(detailid).getPotsList() == null) {
                                                map.get(detailid).setPotsList(new ArrayList<InquiryPartDrawDetailVO.Pots>());
                                            }
                                            map.get(detailid).getPotsList().add(pots);
                                        }
                                    }
                                }

                                // exchangeDrawIds keeps first-seen order, so data follows the
                                // server's order rather than the map's.
                                for (int i = 0; i < exchangeDrawIds.size(); i++) {
                                    data.add(map.get(exchangeDrawIds.get(i)));
                                }

                                // Marks the rows already in the basket, so a basket passed in
                                // through the intent shows as selected.
                                for (int i = 0; i < data.size(); i++) {
                                    InquiryPartDrawDetailVO inquiryPartDrawDetailVO = data.get(i);
                                    for (int j = 0; j < selectData.size(); j++) {
                                        InquiryPartDrawShenzhenAllVO inquiryPartDrawShenzhenAllVO = selectData.get(j);
                                        if (!TextUtils.isEmpty(inquiryPartDrawShenzhenAllVO.getPartGroupId()) && inquiryPartDrawShenzhenAllVO.getPartGroupId().equals(inquiryPartDrawDetailVO.getDetailid()) && inquiryPartDrawShenzhenAllVO.getOem().equals(inquiryPartDrawDetailVO.getPart_number())) {
                                            inquiryPartDrawDetailVO.setSelect(true);
                                        }
                                    }
                                }
                                //设置自动选择
                                if (bitmap != null) {
                                    // This is the same auto-highlight as the image callback, run
                                    // here when the bitmap arrived first.
                                    for (int i = 0; i < data.size(); i++) {
                                        InquiryPartDrawDetailVO inquiryPartDrawDetailVO = data.get(i);
                                        if (TextUtils.equals(inquiryPartDrawDetailVO.getPartgroup_name(), partItemName)) {
                                            if (lastSelect != -1) {
                                                InquiryPartDrawDetailVO lastSelectData = InquiryPartDrawImageActivity.this.data.get(lastSelect);
                                                lastSelectData.setTouch(false);
                                            }

                                            lastSelect = i;
                                            inquiryPartDrawDetailVO.setTouch(true);
                                            setPoint(inquiryPartDrawDetailVO);
                                            break;
                                        }
                                    }
                                }

                                inquiryPartDrawImageAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        // Shows the error's message; onFinish closes the dialog.
                        Toast.makeText(InquiryPartDrawImageActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... args) {
                        // Closes the progress dialog after success and failure alike.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also returns the basket.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onSetResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the basket as JSON under "result" with RESULT_OK, then closes the screen. An empty
     * basket goes back as an empty JSON list.
     */
    private void onSetResult() {
        Intent intent = new Intent();
        intent.putExtra("result", new Gson().toJson(selectData));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Lists the basket entries straight from selectData, each with a delete control.
     */
    class InquiryPartSelectAdapter extends RecyclerView.Adapter<InquiryPartSelectAdapter.MyViewHolder> {
        @Override
        public InquiryPartSelectAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InquiryPartSelectAdapter.MyViewHolder(LayoutInflater.from(
                    InquiryPartDrawImageActivity.this
            ).inflate(R.layout.item_part_by_draw_select, parent, false));
        }

        @Override
        public void onBindViewHolder(InquiryPartSelectAdapter.MyViewHolder holder, final int position) {
            // The label falls back from imageShowName to partGroupName to the neighbor name, so
            // entries restored from the intent without a display name still show text.
            InquiryPartDrawShenzhenAllVO inquiryPartDrawShenzhenAllVO = selectData.get(position);
            if (!TextUtils.isEmpty(inquiryPartDrawShenzhenAllVO.getImageShowName())) {
                holder.selectedText.setText(inquiryPartDrawShenzhenAllVO.getImageShowName());
            } else {
                if (!TextUtils.isEmpty(inquiryPartDrawShenzhenAllVO.getPartGroupName())) {
                    holder.selectedText.setText(inquiryPartDrawShenzhenAllVO.getPartGroupName());
                } else {
                    holder.selectedText.setText(inquiryPartDrawShenzhenAllVO.getNeighbor_name());
                }
            }
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return selectData.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView selectedText;
            ImageView deleteImg;

            public MyViewHolder(View itemView) {
                super(itemView);
                selectedText = (TextView) itemView.findViewById(R.id.selectedText);
                deleteImg = (ImageView) itemView.findViewById(R.id.deleteImg);
            }
        }

        /**
         * Removes one basket entry and clears the select flag on every row with the same detailid
         * and part number. It then refreshes both lists and the count label.
         */
        public void remove(int pos) {
            InquiryPartDrawShenzhenAllVO inquiryPartDrawShenzhenAllVO = selectData.get(pos);
            for (int i = 0; i < data.size(); i++) {
                InquiryPartDrawDetailVO inquiryPartDrawDetailVO = data.get(i);
                if (!TextUtils.isEmpty(inquiryPartDrawShenzhenAllVO.getPartGroupId()) && inquiryPartDrawShenzhenAllVO.getPartGroupId().equals(inquiryPartDrawDetailVO.getDetailid()) && inquiryPartDrawShenzhenAllVO.getOem().equals(inquiryPartDrawDetailVO.getPart_number())) {
                    inquiryPartDrawDetailVO.setSelect(false);
                }
            }
            selectData.get(pos).setSelect(false);
            selectData.remove(pos);
            notifyDataSetChanged();
            inquiryPartDrawImageAdapter.notifyDataSetChanged();
            subTotalShow();
        }
    }
}
