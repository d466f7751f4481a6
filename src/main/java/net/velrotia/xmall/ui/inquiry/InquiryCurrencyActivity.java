/*
 * Collects a parts inquiry for one product category and hands it to the shop-selection screen as a
 * key-value map. initData fetches the category's parameters, and updateData then creates the first
 * item card through addInquiryItem. Each card holds a quantity, an optional brand, attribute
 * values and up to three photos; the form also carries an optional description and voice note. A
 * photo goes through ImageViewOnClickListener, showDialog, onActivityResult, compress and
 * uploadImage, which replaces the image view's tag with the uploaded URL. The fields
 * temporaryImageView, clickBrandText and clickAttributeKeyText record which view a pending result
 * belongs to, so each is set before its picker starts. The activity stays registered on the bus
 * until onDestroy and finishes on any InquiryCreateFlowEndEvent.
 */
package net.velrotia.xmall.ui.inquiry;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.ProgressListener;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestBuilderProgress;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.InquiryCreateCurrencyBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryCreateFlowEndEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.AudioRecorder;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.InquiryCurrencyAttributeVO;
import net.velrotia.xmall.vo.InquiryCurrencyVO;
import net.velrotia.xmall.vo.InquiryProductCreateSaveVO;
import net.velrotia.xmall.vo.UploadImageVO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InquiryCurrencyActivity extends BaseActivity {
    /**
     * Passed as the request flag for both network calls made here.
     */
    private static final String TAG = InquiryCurrencyActivity.class.getSimpleName();
    private String userId;
    private String garageId;
    private String vehicleMakeId;
    private String vehicleModelId;
    private String vehicleSubmodelId;
    private String vehicleName;
    private String vin;
    private String vinImagePath;
    private Gson gson;
    private ProgressDialog dialog;
    private LinearLayout addLayout;
    private LinearLayout itemLayout;
    private TextView typeNameText;
    /**
     * Category key read from the intent. It is sent as the query parameter of the parameter
     * request, passed to the brand picker and stored as "type" in the submitted map.
     */
    private String inquiryType;
    private String inquiryTypeName;
    /**
     * One bean per item card, in on-screen order. A card's 1-based label and its delete button's
     * tag are both its position in this list plus one.
     */
    private List<InquiryCreateCurrencyBean> inquiryCreateCurrencyBeans;
    private TextView vehicleNameText;
    private TextView clickBrandText;
    private TextView clickAttributeKeyText;
    private TextView totalPartText;
    private TextView submitPartText;
    /**
     * Sum of the quantities of all cards, shown in totalPartText. Adding a card adds one, the plus
     * and minus buttons change it by one, and deleting a card subtracts that card's quantity. For
     * example, cards with quantities 2 and 3 give 5, and deleting the first leaves 3.
     */
    private int parNum = 0;
    private EditText createDescriptionText;
    private LinearLayout voiceLayout;
    private MediaPlayer mediaPlayer;
    private TextView mRecordedAudioTimeTV;
    private LinearLayout mShowedAudioLL;
    private ImageView audioPlayAnimationIV;
    private LinearLayout audioRecordLL;
    private ImageView deleteAudioIV;
    /**
     * Path of the recorded voice file, or null when there is none. submitData attaches it as a
     * File only when it is non-empty.
     */
    private String audioPath;
    private ScrollView inquiryScrollView;
    /**
     * Maximum number of cards, read from the intent with a default of 0. The value -1 leaves the
     * add button alone. The value 1 hides the quantity row and drops the number from the card
     * label.
     */
    private int itemMax;
    /**
     * Set from the first fetched attribute. When true, submitData calls checkImageNum and each
     * card's image label asks for at least one photo. It must be set before a card is built for
     * that label to match.
     */
    private boolean isMustImage = false;
    private TextView descriptionText;
    /**
     * Path returned by Image.goToCamera. onActivityResult falls back to it when a capture result
     * carries no URI. Being static, it is shared by every instance of this class.
     */
    private static String cameraedImagePath;
    /**
     * Horizontal upload dialog scaled 0 to 100. progressListener sets its progress and uploadImage
     * shows and dismisses it.
     */
    private ProgressDialog pd;
    /**
     * Image slot whose photo is being picked or uploaded, set by ImageViewOnClickListener.
     * compress, uploadImage and clearFailedImage all act on whatever slot was tapped last. An
     * upload that finishes after another slot was tapped writes its URL to the newer slot.
     */
    private ImageView temporaryImageView;
    private TextView backBtnText;
    private ImageButton backBtn;
    /**
     * Request code passed with both the camera and the record-audio permission requests.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;

    /**
     * Registers on the bus before building the UI, so a flow-end event can reach this screen
     * during its whole life. initUI runs before initData because the data step needs the views and
     * inquiryType from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_currency);
        BusProvider.getBus().register(this);
        initUI();
        initData();
    }

    /**
     * Asks before leaving. Confirming posts the flow-end event and then finishes; cancelling only
     * closes the dialog.
     */
    private void canFinish() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setMessage("确定放弃本次询货？");
        builder.setPositiveButton("放弃询货", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Any InquiryCreateFlowEndEvent on the bus makes this activity finish through
                        // onInquiryCreate, so the post also closes this screen.
                        BusProvider.getBus().post(new InquiryCreateFlowEndEvent());
                        InquiryCurrencyActivity.this.finish();
                    }
                });

        builder.setNegativeButton("我点错了", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }


    /**
     * Back shows the abandon dialog. The method returns false for every key and does not call the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            canFinish();
        }
        return false;
    }

    /**
     * Reads the vehicle, VIN, category and item limit from the intent and the user and garage ids
     * from preferences. It finds the views and wires the listeners. A missing user or garage id
     * becomes the string "0".
     */
    private void initUI() {
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        pd.setMessage("上传中");
        pd.setMax(100);

        vehicleMakeId = getIntent().getStringExtra("vehicleMakeId");
        vehicleModelId = getIntent().getStringExtra("vehicleModelId");
        vehicleSubmodelId = getIntent().getStringExtra("vehicleSubmodelId");
        vinImagePath = getIntent().getStringExtra("vinImagePath");
        vin = getIntent().getStringExtra("vin");
        itemMax = getIntent().getIntExtra("itemMax", 0);
        vehicleName = getIntent().getStringExtra("vehicleName");
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));
        garageId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0));
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        gson = new Gson();
        inquiryCreateCurrencyBeans = new ArrayList<>();
        inquiryType = getIntent().getStringExtra("inquiryType");
        inquiryTypeName = getIntent().getStringExtra("inquiryTypeName");

        typeNameText = (TextView) findViewById(R.id.typeNameText);
        typeNameText.setText(inquiryTypeName);

        vehicleNameText = (TextView) findViewById(R.id.vehicleNameText);
        if (!TextUtils.isEmpty(vehicleName)) vehicleNameText.setText(vehicleName);
        itemLayout = (LinearLayout) findViewById(R.id.itemLayout);
        addLayout = (LinearLayout) findViewById(R.id.addLayout);
        createDescriptionText = (EditText) findViewById(R.id.createDescriptionText);
        totalPartText = (TextView) findViewById(R.id.totalPartText);
        submitPartText = (TextView) findViewById(R.id.submitPartText);
        descriptionText = (TextView) findViewById(R.id.descriptionText);
        // Submitting only validates the form and opens the next screen. The request itself is
        // built from the map that submitData hands on.
        submitPartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });


        voiceLayout = (LinearLayout) findViewById(R.id.voiceLayout);
        inquiryScrollView = (ScrollView) findViewById(R.id.inquiryScrollView);
        // Creating this listener also installs a touch listener on inquiryScrollView, so
        // inquiryScrollView must already be assigned at this point.
        voiceLayout.setOnTouchListener(new RecodingOnTouchListener());
        mRecordedAudioTimeTV = (TextView) this.findViewById(R.id.recordedAudioTimeTV);
        mShowedAudioLL = (LinearLayout) this.findViewById(R.id.showedAudioLL);
        audioPlayAnimationIV = (ImageView) this.findViewById(R.id.audioPlayAnimationIV);
        audioRecordLL = (LinearLayout) this.findViewById(R.id.audioRecordLL);
        // Tapping the recorded clip toggles playback of audioPath.
        audioRecordLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playOrStopAudio();
            }
        });

        deleteAudioIV = (ImageView) this.findViewById(R.id.deleteAudioIV);
        // Dropping the recording clears audioPath, so submitData leaves out the voice key. It also
        // brings the record button back.
        deleteAudioIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioPath = null;
                mShowedAudioLL.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.VISIBLE);
            }
        });

        backBtnText = (TextView) findViewById(R.id.backBtnText);
        // This text button finishes directly, while the image back button asks for confirmation
        // through canFinish.
        backBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canFinish();
            }
        });
    }

    /**
     * 检测配件数量
     */
    private boolean checkPartNum() {
        // Checks cards in order and stops at the first whose quantity text parses to 0, naming it
        // by its 1-based position.
        try {
            for (int i = 0; i < inquiryCreateCurrencyBeans.size(); i++) {
                if (Integer.parseInt(inquiryCreateCurrencyBeans.get(i).getTextNum().getText().toString()) == 0) {
                    Toast.makeText(InquiryCurrencyActivity.this, "第" + (i + 1) + "项数量不能为0", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 检测图片数量
     */
    private boolean checkImageNum() {
        // A slot counts as having a photo only when its tag is a non-empty String. A picked photo
        // still has its delete button as the tag until the upload succeeds, so it does not count
        // yet. The toast names the first card where all three slots fail this test.
        for (int i = 0; i < inquiryCreateCurrencyBeans.size(); i++) {
            InquiryCreateCurrencyBean bean = inquiryCreateCurrencyBeans.get(i);
            if ((!(bean.getImage1().getTag() instanceof String) || TextUtils.isEmpty((String) bean.getImage1().getTag()))
                    && (!(bean.getImage2().getTag() instanceof String) || TextUtils.isEmpty((String) bean.getImage2().getTag()))
                    && (!(bean.getImage3().getTag() instanceof String) || TextUtils.isEmpty((String) bean.getImage3().getTag()))) {
                Toast.makeText(InquiryCurrencyActivity.this, "第" + (i + 1) + "项图片最少一张", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Runs the quantity check and, when isMustImage is set, the photo check. It then flattens the
     * form into a map whose item keys carry the card index, for example items_0_amount and
     * items_1_amount for two cards with itemCount "2". The map is wrapped in
     * InquiryProductCreateSaveVO and passed as the "createdata" extra; this activity stays open.
     */
    private void submitData() {
        if (!checkPartNum()) {
            return;
        }

        if (isMustImage && !checkImageNum()) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("garageId", garageId);
        map.put("garageUserId", userId);
        map.put("type", inquiryType);

        // Optional vehicle fields are added only when non-empty, so absent values leave their keys
        // out rather than sending empty strings.
        if (!TextUtils.isEmpty(vehicleMakeId)) {
            map.put("vehicleMakeId", vehicleMakeId);
        }
        if (!TextUtils.isEmpty(vehicleModelId)) {
            map.put("vehicleModelId", vehicleModelId);
        }
        if (!TextUtils.isEmpty(vehicleSubmodelId)) {
            map.put("vehicleSubmodelId", vehicleSubmodelId);
        }
        if (!TextUtils.isEmpty(vin)) {
            map.put("vin", vin);
        }
        if (!TextUtils.isEmpty(vinImagePath)) {
            map.put("vinImage", vinImagePath);
        }
        if (!TextUtils.isEmpty(createDescriptionText.getText().toString())) {
            map.put("description", createDescriptionText.getText().toString());
        }

        if (!TextUtils.isEmpty(audioPath)) {
            // The voice note goes into the map as a File object, while most other values here are
            // strings.
            map.put("voice", new File(audioPath));
        }


        map.put("itemCount", String.valueOf(inquiryCreateCurrencyBeans.size()));

        for (int i = 0; i < inquiryCreateCurrencyBeans.size(); i++) {
            InquiryCreateCurrencyBean bean = inquiryCreateCurrencyBeans.get(i);

            // Each card always gets an amount and the fixed "empty" value under its _quanlity key.
            // The name is added only when the spec field has text.
            map.put("items_" + i + "_amount", bean.getTextNum().getText().toString());
            map.put("items_" + i + "_quanlity", "empty");
            if (!TextUtils.isEmpty(bean.getPartBrandEditText().getText().toString())) {
                map.put("items_" + i + "_name", bean.getPartBrandEditText().getText().toString());
            }

            // Keeps only slots whose tag is an uploaded URL string, in slot order. A card with
            // URLs in slots one and three sends a two-element list, and a card with none gets no
            // images key.
            List<String> images = new ArrayList<>();
            if (bean.getImage1().getTag() instanceof String && !TextUtils.isEmpty((String) bean.getImage1().getTag())) {
                images.add((String) bean.getImage1().getTag());
            }
            if (bean.getImage2().getTag() instanceof String && !TextUtils.isEmpty((String) bean.getImage2().getTag())) {
                images.add((String) bean.getImage2().getTag());
            }
            if (bean.getImage3().getTag() instanceof String && !TextUtils.isEmpty((String) bean.getImage3().getTag())) {
                images.add((String) bean.getImage3().getTag());
            }
            if (images.size() > 0) map.put("items_" + i + "_images", images);

            // A brand tag of "0" means the unrestricted default set in addInquiryItem, so brand
            // and brandId are sent only after a brand was picked.
            if (bean.getBrandNameText().getTag() != null && !TextUtils.equals((String) bean.getBrandNameText().getTag(), "0")) {
                map.put("items_" + i + "_brand", bean.getBrandNameText().getText());
                map.put("items_" + i + "_brandId", bean.getBrandNameText().getTag());
            }


            // Every attribute row is sent, including rows left at the default "不限" text, as a JSON
            // array of name and value pairs. An empty list still serializes, as "[]".
            List<InquiryCurrencyAttributeVO> list = new ArrayList<>();
            if (bean.getAttributeTextList() != null && bean.getAttributeTextList().size() != 0) {
                for (int j = 0; j < bean.getAttributeTextList().size(); j++) {
                    InquiryCreateCurrencyBean.AttributeData data = bean.getAttributeTextList().get(j);
                    InquiryCurrencyAttributeVO vo = new InquiryCurrencyAttributeVO();
                    vo.setName(data.getDisplayName());
                    vo.setValue(data.getValueTextView().getText().toString());
                    list.add(vo);
                }
            }

            map.put("items_" + i + "_params", gson.toJson(list));
        }


        map.put("type", inquiryType);
        // 跳转选择询价单对应的服务商
        InquiryProductCreateSaveVO vo = new InquiryProductCreateSaveVO();
        vo.setMap(map);
        Intent intent = new Intent(InquiryCurrencyActivity.this, InquiryProductSelectShopActivity.class);
        intent.putExtra("createdata", vo);
        startActivity(intent);

    }

    /**
     * 检测数据完整性
     */
    private boolean checkData() {
        if (inquiryCreateCurrencyBeans == null || inquiryCreateCurrencyBeans.size() == 0) {
            return false;
        }

        for (int i = 0; i < inquiryCreateCurrencyBeans.size(); i++) {
            if (TextUtils.isEmpty(inquiryCreateCurrencyBeans.get(i).getPartBrandEditText().getText().toString())) {
                Toast.makeText(InquiryCurrencyActivity.this, "第" + (i + 1) + "项规格型号不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private void setTypeName() {
        if (TextUtils.equals(inquiryType, "tire")) {
            typeNameText.setText("轮胎");
        } else if (TextUtils.equals(inquiryType, "hubs")) {
            typeNameText.setText("轮毂（钢圈）");
        } else if (TextUtils.equals(inquiryType, "battery")) {
            typeNameText.setText("蓄电池（电瓶）");
        }
    }

    /**
     * Inflates one card and binds its quantity buttons, brand picker, one row per fetched
     * attribute, three photo slots and delete button. It then appends the card's bean to
     * inquiryCreateCurrencyBeans and adds one to parNum. The first card is created with its delete
     * button hidden.
     */
    private void addInquiryItem(boolean isFirstItem) {
        final InquiryCreateCurrencyBean bean = new InquiryCreateCurrencyBean();

        final View view = getLayoutInflater().inflate(R.layout.layout_inquiry_product_currency_create_item, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.partNumLayout);
        final TextView indexText = (TextView) view.findViewById(R.id.indexText);
        TextView imageTextView = (TextView) view.findViewById(R.id.imageTextView);
        if (isMustImage) {
            imageTextView.setText("图        片\n(至少一张)");
        } else {
            imageTextView.setText("图片");
        }
        if (itemMax == 1) {
            indexText.setText("配件");
            layout.setVisibility(View.GONE);
        } else {
            // The label uses the list size before this card is added, so the third card reads 配件3.
            indexText.setText("配件" + (inquiryCreateCurrencyBeans.size() + 1));
            layout.setVisibility(View.VISIBLE);
        }
        final EditText text = (EditText) view.findViewById(R.id.partBrandEditText);

        RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.brandLayout);
        final TextView brandNameText = (TextView) view.findViewById(R.id.brandNameText);
        // Starts with the unrestricted brand and tag "0"; submitData checks for this tag.
        brandNameText.setText("不限");
        brandNameText.setTag("0");
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which card's brand view the picker result belongs to before launching
                // it. onActivityResult case 500 writes the name and id back into that view.
                clickBrandText = brandNameText;
                Intent intent = new Intent(InquiryCurrencyActivity.this, InquiryBrandActivity.class);
                intent.putExtra("inquiryType", inquiryType);
                startActivityForResult(intent, 500);
            }
        });

        LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.attributeItemLayout);
        List<InquiryCreateCurrencyBean.AttributeData> list = new ArrayList<>();
        // attributes is filled by updateData before the first card is built. Each card gets its
        // own row views, and the row's value view is kept in AttributeData for submitData to read.
        if (attributes != null && attributes.size() != 0) {
            for (int i = 0; i < attributes.size(); i++) {
                final InquiryCreateCurrencyBean.AttributeData data = new InquiryCreateCurrencyBean.AttributeData();
                final InquiryCurrencyVO.InquiryAttribute inquiryAttribute = attributes.get(i);
                View attributeView = getLayoutInflater().inflate(R.layout.item_inquiry_currency_attribute, null);
                TextView attributeKeyText = (TextView) attributeView.findViewById(R.id.attributeKeyText);
                final TextView attributeValueText = (TextView) attributeView.findViewById(R.id.attributeValueText);
                attributeValueText.setText("不限");
                attributeValueText.setTag("0");
                attributeKeyText.setText(inquiryAttribute.getDisplayName());
                data.setDisplayName(inquiryAttribute.getDisplayName());
                data.setValueTextView(attributeValueText);
                attributeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records this card's value view so that onActivityResult case 600 can
                        // write the chosen name and id into it.
                        clickAttributeKeyText = attributeValueText;
                        Intent intent = new Intent(InquiryCurrencyActivity.this, InquiryAttributeActivity.class);
                        intent.putExtra("attributeId", String.valueOf(inquiryAttribute.getAttributeId()));
                        startActivityForResult(intent, 600);
                    }
                });

                list.add(data);
                layout2.addView(attributeView);
            }
        }

        final TextView textNum = (TextView) view.findViewById(R.id.textNum);

        LinearLayout layout3 = (LinearLayout) view.findViewById(R.id.minusLayout);

        LinearLayout layout4 = (LinearLayout) view.findViewById(R.id.addLayout);
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = textNum.getText().toString();
                try {
                    Integer numInteger = Integer.parseInt(num);
                    // The quantity never drops below 1: at 1 the click does nothing, so parNum is
                    // left unchanged.
                    if (numInteger > 1) {
                        ((TextView) view.findViewById(R.id.textNum)).setText(String.valueOf(numInteger - 1));
                        parNum--;
                        editPartNum();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });


        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = textNum.getText().toString();
                try {
                    // The plus button has no upper bound. A quantity text that fails to parse is
                    // caught and leaves both the text and parNum unchanged.
                    Integer numInteger = Integer.parseInt(num);
                    ((TextView) view.findViewById(R.id.textNum)).setText(String.valueOf(numInteger + 1));
                    parNum++;
                    editPartNum();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        ImageView deleteImage = (ImageView) view.findViewById(R.id.deleteImage);
        if (isFirstItem) {
            deleteImage.setVisibility(View.GONE);

        } else {
            deleteImage.setVisibility(View.VISIBLE);
        }

        // The tag is this card's 1-based position, which the delete handler uses to find the bean.
        deleteImage.setTag(inquiryCreateCurrencyBeans.size() + 1);
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looks up the bean by tag minus one and subtracts its quantity from parNum before
                // removing the card. It then renumbers the remaining labels and tags. For example,
                // deleting the second of three cards leaves tags 1 and 2, and the old third card
                // becomes 配件2. When only one card remains, its delete button is hidden again.
                InquiryCreateCurrencyBean cacheBean = inquiryCreateCurrencyBeans.get((int) v.getTag() - 1);
                parNum -= Integer.parseInt(cacheBean.getTextNum().getText().toString());
                editPartNum();
                itemLayout.removeView(cacheBean.getInquiryView());
                inquiryCreateCurrencyBeans.remove(cacheBean);

                for (int i = 0; i < inquiryCreateCurrencyBeans.size(); i++) {
                    InquiryCreateCurrencyBean bean = inquiryCreateCurrencyBeans.get(i);
                    bean.getIndexText().setText("配件" + (i + 1));
                    bean.getDeleteImage().setTag(i + 1);
                }
                if (inquiryCreateCurrencyBeans.size() == 1) {
                    inquiryCreateCurrencyBeans.get(0).getDeleteImage().setVisibility(View.GONE);
                }

                editBottom();

            }
        });

        // This runs before the new bean is added, so size 1 means a second card is arriving. The
        // first card's delete button, hidden when it was created, is shown now.
        if (inquiryCreateCurrencyBeans.size() == 1) {
            inquiryCreateCurrencyBeans.get(0).getDeleteImage().setVisibility(View.VISIBLE);
        }


        final ImageButton deleteImageBtnOne = (ImageButton) view.findViewById(R.id.deleteImageBtnOne);
        final ImageButton deleteImageBtnTwo = (ImageButton) view.findViewById(R.id.deleteImageBtnTwo);
        final ImageButton deleteImageBtnThree = (ImageButton) view.findViewById(R.id.deleteImageBtnThree);
        final ImageView imageOne = (ImageView) view.findViewById(R.id.imageOne);
        final ImageView imageTwo = (ImageView) view.findViewById(R.id.imageTwo);
        final ImageView imageThree = (ImageView) view.findViewById(R.id.imageThree);

        // Each slot's tag starts as its own delete button. compress reads that tag to show the
        // button, and uploadImage replaces it with the URL on success.
        imageOne.setTag(deleteImageBtnOne);
        imageTwo.setTag(deleteImageBtnTwo);
        imageThree.setTag(deleteImageBtnThree);

        imageOne.setOnClickListener(new ImageViewOnClickListener());
        imageTwo.setOnClickListener(new ImageViewOnClickListener());
        imageThree.setOnClickListener(new ImageViewOnClickListener());

        deleteImageBtnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing a slot restores the placeholder and resets the tag to the button, so
                // checkImageNum and submitData treat the slot as empty.
                imageOne.setImageResource(R.drawable.btn_add_photo);
                imageOne.setTag(deleteImageBtnOne);
                deleteImageBtnOne.setVisibility(View.GONE);
            }
        });
        deleteImageBtnTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageTwo.setImageResource(R.drawable.btn_add_photo);
                imageTwo.setTag(deleteImageBtnTwo);
                deleteImageBtnTwo.setVisibility(View.GONE);
            }
        });
        deleteImageBtnThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageThree.setImageResource(R.drawable.btn_add_photo);
                imageThree.setTag(deleteImageBtnThree);
                deleteImageBtnThree.setVisibility(View.GONE);
            }
        });


        itemLayout.addView(view);

        bean.setAttributeTextList(list);
        bean.setBrandNameText(brandNameText);
        bean.setTextNum(textNum);
        bean.setIndexText(indexText);
        bean.setPartBrandEditText(text);
        bean.setImage1(imageOne);
        bean.setImage2(imageTwo);
        bean.setImage3(imageThree);
        bean.setDeleteImage(deleteImage);
        bean.setInquiryView(view);

        // The bean is added after the view so that parNum and the add button see the new card
        // count.
        inquiryCreateCurrencyBeans.add(bean);
        parNum++;
        editPartNum();
        editBottom();
    }

    /**
     * Hides the add button once the card count reaches itemMax and shows it otherwise, unless
     * itemMax is -1. With the default 0, it hides after the first card.
     */
    private void editBottom() {
        if (itemMax != -1) {
            if (inquiryCreateCurrencyBeans.size() >= itemMax) {
                addLayout.setVisibility(View.GONE);
            } else {
                addLayout.setVisibility(View.VISIBLE);
            }
        }

    }


    private void editPartNum() {
        totalPartText.setText("配件合计" + String.valueOf(parNum) + "件");
    }


    /**
     * Offers camera or album for the slot in temporaryImageView. The camera needs the camera
     * permission: without it the permission is requested and nothing is captured, so the user must
     * choose the camera again once it is granted.
     */
    private void showDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(InquiryCurrencyActivity.this);
        builder.setMessage("照片选择");
        builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            if (ContextCompat.checkSelfPermission(InquiryCurrencyActivity.this,
                                    Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(InquiryCurrencyActivity.this,
                                        new String[]{Manifest.permission.CAMERA},
                                        MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                            } else {
                                cameraedImagePath = Image.goToCamera(InquiryCurrencyActivity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Image.goToAlbum(InquiryCurrencyActivity.this);
                    }
                });

        builder.create().show();
    }


    /**
     * Cases 1000 and 1001 feed a picked or captured photo into compress; cases 500 and 600 copy a
     * picked brand or attribute back into the view recorded before launch. A blank returned id
     * leaves the view as it was. Exceptions in each case are caught and printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
                try {
                    if (resultCode != Activity.RESULT_OK) return;
                    // A result with a content URI is compressed through that URI. Without one, the
                    // path saved in cameraedImagePath is used.
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            compress(uri.toString(), null);
                        } else {
                            compress(null, cameraedImagePath);
                        }
                    } else {
                        compress(null, cameraedImagePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1001:
                try {
                    // Only an OK result that carries a URI is used.
                    if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null)
                        return;
                    compress(data.getData().toString(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 500:
                try {
                    String brandId = data.getStringExtra("brandId");
                    String brandName = data.getStringExtra("brandName");
                    if (!TextUtils.isEmpty(brandId)) {
                        clickBrandText.setText(brandName);
                        clickBrandText.setTag(brandId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 600:
                try {
                    String attributeId = data.getStringExtra("attributeId");
                    String attributeName = data.getStringExtra("attributeName");
                    if (!TextUtils.isEmpty(attributeId)) {
                        clickAttributeKeyText.setText(attributeName);
                        clickAttributeKeyText.setTag(attributeId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Compresses on a new thread and handles the result on the main thread. Exactly one of the
     * arguments is expected: a URI string is tried first, then a file path. On success, the tapped
     * slot shows the bitmap and its delete button, and then uploadImage starts.
     */
    private void compress(final String uriStr, final String path) {
        if (!TextUtils.isEmpty(uriStr)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    String path = Image.compressImage(InquiryCurrencyActivity.this, uriStr, 1530, 2040);
                    // An empty compressed path is reported through onError, which shows its
                    // message as a toast. Only this URI branch checks for an empty result.
                    if (TextUtils.isEmpty(path)) {
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    } else {
                        subscriber.onNext(path);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String path) {

                            if (!TextUtils.isEmpty(path)) {
                                File file = new File(path);
                                // Asks the media scanner to index the compressed file. Only this
                                // URI branch sends the broadcast.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(file));
                                sendBroadcast(intent);

                                // The tag is an ImageButton only while the slot holds no uploaded
                                // URL. Replacing a photo in a slot that already has one leaves the
                                // button's visibility unchanged.
                                if (temporaryImageView.getTag() instanceof ImageButton) {
                                    ((ImageButton) temporaryImageView.getTag()).setVisibility(View.VISIBLE);
                                }

                                temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(path));
                                uploadImage(path);
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(InquiryCurrencyActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            if (!TextUtils.isEmpty(path)) {
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        String compressFilePath = Image.compressImage(path, 1530, 2040);
                        subscriber.onNext(compressFilePath);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String path) {
                                if (temporaryImageView.getTag() instanceof ImageButton) {
                                    ((ImageButton) temporaryImageView.getTag()).setVisibility(View.VISIBLE);
                                }
                                temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(path));
                                uploadImage(path);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Toast.makeText(InquiryCurrencyActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }


    }


    /**
     * 录制语音
     *
     */
    private class RecodingOnTouchListener implements View.OnTouchListener {

        /**
         * Shared recorder from AudioRecorder.getInstance; start and stop are paired through the
         * down and up touch events.
         */
        private AudioRecorder mAudioRecorder;
        /**
         * True between a down event on the record button and the matching up. It lets the scroll
         * view's up handler end a recording only when one is running.
         */
        boolean isTouch = false;

        /**
         * Installing the scroll view listener here means lifting the finger outside the record
         * button still ends the recording. The listener returns false so scrolling works as
         * before.
         */
        public RecodingOnTouchListener() {
            mAudioRecorder = AudioRecorder.getInstance(InquiryCurrencyActivity.this);
            // 手指在ScrollView上抬起时，结束录音
            inquiryScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (isTouch) {
                            actionUp();
                        }
                    }
                    return false;
                }
            });
        }

        /**
         * Without the record permission, each touch requests it and records nothing. With it, down
         * starts recording and the animation, and up ends them. Returning true consumes the
         * gesture, so this view keeps receiving the events up to the up event.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (ContextCompat.checkSelfPermission(InquiryCurrencyActivity.this,
                    Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(InquiryCurrencyActivity.this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //开始录音
                        isTouch = true;
                        mAudioRecorder.start();
                        ImageView audio_animation_iv = (ImageView) findViewById(R.id.audio_animation_iv);
                        audio_animation_iv.setVisibility(View.VISIBLE);
                        audio_animation_iv.setBackgroundResource(R.drawable.btn_audio_animation);
                        ((AnimationDrawable) audio_animation_iv.getBackground()).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        actionUp();
                        break;
                }
            }
            return true;
        }

        /**
         * Stops the animation and the recorder, then reads the file's duration through a temporary
         * MediaPlayer to label the clip. The label is whole seconds rounded half up, with a
         * minimum of 1. For example, 700 ms shows 1", 2499 ms shows 2", 2500 ms shows 3" and 3000
         * ms shows 3".
         */
        private void actionUp() {
            //结束录音
            isTouch = false;
            ImageView iv = (ImageView) findViewById(R.id.audio_animation_iv);
            ((AnimationDrawable) iv.getBackground()).stop();
            iv.setBackgroundResource(R.drawable.img_yuyin_5);
            iv.setVisibility(View.GONE);
            mAudioRecorder.stop();
            try {
                audioPath = mAudioRecorder.getFilePath();
                MediaPlayer mMediaPlayer = MediaPlayer.create(InquiryCurrencyActivity.this, Uri.parse(audioPath));
                String recoredTime;
                long time = mMediaPlayer.getDuration();
                if (time < 1000) {
                    recoredTime = "1\"";
                } else {
                    int cc = (int) (time % 1000);
                    if (cc == 0) {
                        recoredTime = String.valueOf(time / 1000) + "\"";
                    } else if (cc >= 500) {  //四舍五入规则
                        recoredTime = (time / 1000 + 1)
                                + "\"";
                    } else {
                        recoredTime = time / 1000 + "\"";

                    }
                }
                getResources().getString(R.string.record_time);
                mRecordedAudioTimeTV.setText(recoredTime);
                // The duration player is released right away. Playback uses the separate
                // mediaPlayer field.
                mMediaPlayer.release();
                mShowedAudioLL.setVisibility(View.VISIBLE);
                voiceLayout.setVisibility(View.GONE);

                Logger.i("录制语音路径:" + audioPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles playback of audioPath on a single reused MediaPlayer; with no recording it does
     * nothing. reset returns the player to its idle state, which setDataSource requires after an
     * earlier play or stop.
     */
    private void playOrStopAudio() {
        if (!TextUtils.isEmpty(audioPath)) {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                ((AnimationDrawable) audioPlayAnimationIV.getDrawable()).stop();
                audioPlayAnimationIV.setImageResource(R.drawable.img_play_audio_3);
            } else {
                try {
                    audioPlayAnimationIV.setImageResource(R.drawable.btn_play_audio_animation);
                    ((AnimationDrawable) audioPlayAnimationIV.getDrawable()).start();
                    mediaPlayer.reset();
                    //设置数据源
                    mediaPlayer.setDataSource(audioPath);
                    mediaPlayer.prepare();  //预加载音频
                    mediaPlayer.start();
                    //音频播放结束
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer arg0) {
                            ((AnimationDrawable) audioPlayAnimationIV.getDrawable()).stop();
                            audioPlayAnimationIV.setImageResource(R.drawable.img_play_audio_3);
                            Logger.i("录音播放完毕");
                        }
                    });

                    // Returning false from onError makes MediaPlayer also call the completion
                    // listener.
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            ((AnimationDrawable) audioPlayAnimationIV.getDrawable()).stop();
                            audioPlayAnimationIV.setImageResource(R.drawable.img_play_audio_3);
                            Logger.i("录音播放错误");
                            return false;
                        }
                    });
                    Logger.i("开始播放录音");
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Fetches the parameters for inquiryType. updateData runs only on a response whose success
     * flag is set; a failure or error only shows a toast, so in those cases no card is created.
     */
    private void initData() {
        String url = String.format("https://api.shop.example/api/enquiry/enquiryParam.jhtml");
        url = url + "?" + "type" + "=" + inquiryType;
        new RestRequest.Builder<InquiryCurrencyVO>()
                .url(url)
                .method(1)
                .clazz(InquiryCurrencyVO.class)
                .flag(TAG)
                .setContext(this)
                .build().request(new RestCallback<InquiryCurrencyVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(InquiryCurrencyVO responseData) {
                if (responseData.isSuccess()) {
                    updateData(responseData.getData());
                } else {
                    Toast.makeText(InquiryCurrencyActivity.this, responseData.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(InquiryCurrencyActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {

            }
        });
    }


    /**
     * Attribute definitions for the current category. Every card built afterwards gets one row for
     * each entry.
     */
    private List<InquiryCurrencyVO.InquiryAttribute> attributes;

    /**
     * The first attribute's description and must-image flag apply to the whole form. The list is
     * copied before the first card is built. The add button is wired only here, so it does nothing
     * until the parameters have loaded. A null or empty list still creates a card, with no
     * attribute rows.
     */
    private void updateData(List<InquiryCurrencyVO.InquiryAttribute> attributeList) {
        if (attributeList != null && attributeList.size() != 0) {
            InquiryCurrencyVO.InquiryAttribute data = attributeList.get(0);
            if (!TextUtils.isEmpty(data.getDescription())) {
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setText(data.getDescription());
            } else {
                descriptionText.setVisibility(View.GONE);
            }
            isMustImage = data.isMustImage();
        }
        attributes = new ArrayList<>();
        if (attributeList != null) attributes.addAll(attributeList);
        addInquiryItem(true);
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addInquiryItem(false);
            }
        });
    }

    /**
     * Resets the slot to the placeholder and hides its delete button. This only happens while the
     * tag is still the button, so a slot that had an earlier uploaded URL keeps its image.
     */
    private void clearFailedImage() {
        if (temporaryImageView.getTag() instanceof ImageButton) {
            temporaryImageView.setImageResource(R.drawable.btn_add_photo);
            ((ImageButton) temporaryImageView.getTag()).setVisibility(View.GONE);
        }
    }

    /**
     * Uploads the compressed file with the progress dialog shown. On success the slot's tag
     * becomes the first URL in the response, which is what checkImageNum and submitData look for.
     * On failure the slot is cleared.
     */
    private void uploadImage(String filePath) {
        Map<String, Object> params = new HashMap<>();
        params.put("image", new File(filePath));

        new RestRequestBuilderProgress<UploadImageVO>()
                .method(2)
                .url("https://api.shop.example/api/common/upload/uploadImage.jhtml")
                .requestFlag(TAG)
                .clazz(UploadImageVO.class)
                .params(params)
                .setContext(this)
                .build().uploadFile(new RestCallback<UploadImageVO>() {
            @Override
            public void onStart() {
                pd.show();
            }

            @Override
            public void onSuccess(UploadImageVO responseData) {
                if (responseData.isSuccess()) {
                    temporaryImageView.setTag(responseData.getData().get(0).getUrl());
                } else {
                    clearFailedImage();
                    Toast.makeText(InquiryCurrencyActivity.this, responseData.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                clearFailedImage();
                Toast.makeText(InquiryCurrencyActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... params) {
                if (pd.isShowing()) pd.dismiss();
            }
        }, progressListener);


    }


    /**
     * Converts the byte counts to a percentage for pd. For example, 512 of 2048 bytes gives 25.
     */
    final ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            pd.setProgress((int) (bytesRead * 100 / contentLength));
        }
    };

    /**
     * This finishes on any InquiryCreateFlowEndEvent, whether it was posted here or elsewhere.
     */
    @Subscribe
    public void onInquiryCreate(InquiryCreateFlowEndEvent emptyTagV) {
        // Closes this screen, whichever screen in the inquiry flow posted the event.
        finish();
    }

    /**
     * Unregisters from the bus and releases the playback player, so no bus event or audio callback
     * reaches this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Records the tapped slot as temporaryImageView before opening the source dialog. Every later
     * photo result is written to this slot.
     */
    class ImageViewOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            temporaryImageView = (ImageView) v;
            showDialog();
        }
    }
}
