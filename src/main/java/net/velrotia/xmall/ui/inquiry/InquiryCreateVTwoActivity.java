/*
 * Builds and publishes a parts inquiry for one vehicle, either in a precise mode with one row per
 * part or in a quick mode with up to nine photos, a description and a voice clip. A vehicle gets
 * locked in one of two ways. By VIN (typed, read from a photo, taken from history or found from a
 * plate), it goes through searchFacInfo, searchVinData and onVehicleSelect. By make and model, it
 * goes through getVehicleSupplier. The isAnalysis flag those paths set gates part entry, the
 * bottom bars and publishing. Part rows arrive as Otto bus events from the search screens, are
 * built by addInquiryItem into inquiryCreateBeans, resolved by translateCode and priced by
 * editMiaobao and updateMiaobao, while editPriceShow and parNum keep the totals. Photos pass
 * through temporaryImageView, compress and uploadImage, which leaves the uploaded URL in the
 * view's tag for submitData or submitQuickData to read.
 */
package net.velrotia.xmall.ui.inquiry;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import butterknife.Bind;
import butterknife.ButterKnife;
import com.afollestad.materialdialogs.MaterialDialog;
import com.wx.wheelview.widget.WheelView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.velrotia.http.ProgressListener;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryCreatePlateAdapter;
import net.velrotia.xmall.bean.InquiryCreateBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.cloud.customermanager.DefaultRestCallback;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.view.ActionSheetDialog;
import net.velrotia.xmall.vo.InquiryCreatePlateSelectVO;
import net.velrotia.xmall.vo.InquiryUsersVO;
import net.velrotia.xmall.vo.InquriySpecialDescVO;
import net.velrotia.xmall.vo.VinSearchResultVTwoVO;
import android.content.Intent;
import android.text.Html;
import com.squareup.otto.Subscribe;
import net.velrotia.xmall.bus.event.InquirySearchByNameResultEvent;
import net.velrotia.xmall.vo.InquirySearchByNameVO;
import net.velrotia.xmall.bus.event.InquiryPartByDrawSelectedEvent;
import net.velrotia.xmall.bus.event.InquiryPartInfoSelectedEvent;
import net.velrotia.xmall.bus.event.InquiryQualitySelectedEvent;
import java.util.HashMap;
import java.util.Map;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.bus.event.InquiryYimaSelectedEvent;
import net.velrotia.xmall.vo.InquiryQuoteVO;
import net.velrotia.xmall.vo.InquiryTranslateDataVO;
import net.velrotia.xmall.vo.InquiryTranslateVO;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import net.velrotia.common.log.LogUtil;
import net.velrotia.chaim.MyChatActivity;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.util.EaseAccountCallBack;
import net.velrotia.xmall.util.EaseAccountCheckUtil;
import net.velrotia.xmall.util.FastClickUtil;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.EaseAccountVO;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import net.velrotia.xmall.bus.event.InquiryCreateFlowEndEvent;
import net.velrotia.xmall.util.InquiryPriceUtil;
import net.velrotia.xmall.util.UserAuthUtil;
import android.os.Build;
import android.view.MotionEvent;
import com.kernal.plateid.MemoryCameraActivity;
import com.kernal.plateid.PermissionActivity;
import com.kernal.plateid.RecogService;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.dialog.ConfirmDialogBuilder;
import utills.CheckPermission;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import butterknife.OnClick;
import com.kernal.smartvision.ocr.CameraActivity;
import java.io.File;
import net.velrotia.xmall.bus.event.InquiryRepairItemConfirmEvent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import com.kernal.smartvision.ocr.PicRecogActivity;
import com.kernal.smartvision.utils.Utills;
import java.net.URLEncoder;
import net.velrotia.xmall.bean.PhotoUploadBean;
import net.velrotia.xmall.vo.InquiryPlateSearchVinVO;
import net.velrotia.xmall.vo.InquirySupplierByVehicleVO;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import android.graphics.drawable.AnimationDrawable;
import java.io.IOException;
import net.velrotia.http.RestRequestBuilderProgress;
import net.velrotia.xmall.view.MingpaiTipDialog;
import net.velrotia.xmall.vo.UploadImageVO;
import net.velrotia.xmall.vo.VinSearchFacinfoVO;
import net.velrotia.xmall.bus.event.CloseDetailEvent;
import net.velrotia.xmall.bus.event.InquiryPublishedEvent;
import net.velrotia.xmall.ui.mycenter.MyRedEnvelopesActivity;
import net.velrotia.xmall.vo.InquiryCreateSuccessVO;
import net.velrotia.xmall.util.AudioRecorder;

/**
 * Screen for creating an inquiry. It has two modes, precise and quick. Each mode has its own
 * description, audio and bottom-bar views.
 * <p>
 * Screen holding a list of inquiry items: each entry in inquiryCreateBeans owns one inflated view,
 * and the list is kept in the same order as the children of itemLayout.
 * <p>
 * 创建询价
 * <p>
 * Inquiry creation screen. It gathers a vehicle, plate, contact and part items, then publishes the
 * inquiry. It also records each VIN-selected vehicle with its plate.
 * <p>
 * Screen for creating an inquiry for an identified vehicle, either as a normal or a quick inquiry
 * with images, text and voice.
 */
public class InquiryCreateVTwoActivity extends BaseNetActivity {
    private static final String TAG = InquiryCreateVTwoActivity.class.getSimpleName();
    /**
     * Assigned to this activity inside initUI rather than at declaration. Dialog builders, toasts
     * and intents in the callbacks below all read it, so initUI has to run before getSpecialDesc
     * or any listener fires, which onCreate's call order guarantees.
     */
    private Context context;

    /**
     * The three bottom entry points for adding part rows. rl_input opens the name search,
     * rl_sousuo opens the drawing search and rl_weixiuxiangmu opens the repair item list.
     * onViewClicked routes all three, and each is refused until a vehicle is locked.
     */
    @Bind(R.id.tv_input_text)
    TextView tvInputText;
    @Bind(R.id.iv_input_img)
    ImageView ivInputImg;
    @Bind(R.id.rl_input)
    LinearLayout rlInput;
    /**
     * Second and third rows of quick-mode photo slots. They start hidden, and setDuogeshangchuan
     * reveals each one only after all three slots of the row above hold uploaded URLs.
     */
    @Bind(R.id.layout2)
    LinearLayout layout2;
    /**
     * Press-and-hold area that records the precise-mode voice note. initUI attaches a
     * RecodingOnTouchListener to it and hides it once a clip exists, until the clip is deleted.
     */
    @Bind(R.id.voiceLayout)
    LinearLayout voiceLayout;

    @Bind(R.id.tv_sousuo_text)
    TextView tvSousuoText;
    @Bind(R.id.iv_sousuo_img)
    ImageView ivSousuoImg;
    @Bind(R.id.rl_sousuo)
    LinearLayout rlSousuo;
    @Bind(R.id.layout3)
    LinearLayout layout3;
    @Bind(R.id.tv_weixiuxiangmu_text)
    TextView tvWeixiuxiangmuText;
    @Bind(R.id.iv_weixiuxiangmu_img)
    ImageView ivWeixiuxiangmuImg;
    @Bind(R.id.rl_weixiuxiangmu)
    LinearLayout rlWeixiuxiangmu;


    /**
     * Pencil hint icon. Both description watchers toggle it: it is hidden while the edited box has
     * text and shown when that box is empty, whichever mode's box changed last.
     */
    @Bind(R.id.penImg)
    ImageView penImg;
    /**
     * Recording animation view. RecodingOnTouchListener finds it again by id each time instead of
     * using this field, so both lookups must point at the same layout view.
     */
    @Bind(R.id.audio_animation_iv)
    ImageView audioAnimationIv;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;


    /**
     * VIN photo preview. After uploadImage succeeds, its tag holds the image URL, which both
     * publish methods send as vinImage. Resetting the vehicle sets the tag back to null so no old
     * URL is sent.
     */
    @Bind(R.id.iv_vin)
    ImageView ivVin;

    /**
     * Name of the locked vehicle. A lock icon is drawn to its right only when the vehicle's source
     * is tenCar, and it is hidden whenever the lock is cleared.
     */
    @Bind(R.id.tv_vehicle_show)
    TextView tvVehicleShow;
    @Bind(R.id.iv_select_vehicle)
    ImageView ivSelectVehicle;
    @Bind(R.id.iv_vin_search)
    ImageView ivVinSearch;
    /**
     * Row holding the VIN and nameplate photos. It is shown after a recognised VIN photo and when
     * a vehicle is picked from several VIN results, and hidden by every vehicle reset.
     */
    @Bind(R.id.ll_vin_img)
    LinearLayout llVinImg;
    /**
     * Notice shown in place of the bottom bars while no vehicle is locked. showBottomBtns chooses
     * between it and tvNoSupplier.
     */
    @Bind(R.id.tv_no_vehicle)
    TextView tvNoVehicle;
    /**
     * VIN input. Its watcher in initUI upper-cases the text and strips spaces. Editing at the end
     * of the text while a vehicle is locked clears that vehicle and every part row.
     */
    @Bind(R.id.et_search_vin)
    EditText etSearchVin;
    @Bind(R.id.iv_scan_vin)
    ImageView ivScanVin;

    /**
     * First plate character. Publishing and parseRecord join it with tvPlateProvinceEn and the
     * text of etSearchPalte to form the full plate number.
     */
    @Bind(R.id.tv_plate_province_cn)
    TextView tvPlateProvinceCn;
    /**
     * Rest of the plate after the two prefix characters. Typing into it requests matching vehicles
     * for the dropdown, except while isNotRequestPlate is set around programmatic updates.
     */
    @Bind(R.id.et_search_palte)
    AutoCompleteTextView etSearchPalte;
    @Bind(R.id.iv_scan_plate)
    ImageView ivScanPlate;
    /**
     * Bottom-bar totals. The item count comes from parNum, the second view holds the min~max sum
     * of instant quotes and the third the 4S reference sum. editPartNum and editPriceShow write
     * them, and mode switches and VIN edits reset them.
     */
    @Bind(R.id.tv_total_sub_item)
    TextView tvTotalSubItem;
    @Bind(R.id.tv_total_sub_price)
    TextView tvTotalSubPrice;
    @Bind(R.id.tv_total_sub)
    TextView tvTotalSub;
    /**
     * Publish button of the precise bottom bar. It shares its handler with submitPartQuickText,
     * and that handler decides between submitData and submitQuickData by isNormalInquiry, not by
     * which button was tapped.
     */
    @Bind(R.id.submitPartText)
    TextView submitPartText;
    /**
     * Scroll container around the form. RecodingOnTouchListener's constructor puts its own touch
     * listener here, so a finger lifted anywhere over the form still ends a recording.
     */
    @Bind(R.id.sv_inquiry_view)
    ScrollView svInquiryView;
    @Bind(R.id.tv_plate_province_en)
    TextView tvPlateProvinceEn;
    /**
     * Notice shown when the locked vehicle has no matched supplier. showSupplierInfo and
     * showBottomBtns toggle it.
     */
    @Bind(R.id.tv_no_supplier)
    TextView tvNoSupplier;
    /**
     * Nameplate photo. Tapping it opens the camera/album choice through ImageViewOnClickListener.
     * After upload its tag holds the URL, sent as namePlateImage when it is a non-empty String.
     */
    @Bind(R.id.iv_mingpai)
    ImageView ivMingpai;
    /**
     * Close icon on the nameplate photo. It appears only after a nameplate upload succeeds, and
     * clicking it restores the placeholder and nulls the tag so no URL is sent.
     */
    @Bind(R.id.iv_mingpai_close)
    ImageView ivMingpaiClose;
    @Bind(R.id.tv_vin_history)
    TextView tvVinHistory;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    /**
     * Quick-mode counterparts of the precise voice views. playOrStopAudio and actionUp choose
     * between the two sets by isNormalInquiry at the moment they run.
     */
    @Bind(R.id.audioPlayAnimationIVquick)
    ImageView audioPlayAnimationIVquick;
    @Bind(R.id.recordedAudioTimeTVquick)
    TextView recordedAudioTimeTVquick;
    @Bind(R.id.deleteAudioIVquick)
    ImageView deleteAudioIVquick;
    @Bind(R.id.showedAudioLLQuick)
    LinearLayout showedAudioLLQuick;
    @Bind(R.id.audioRecordLLQuick)
    RelativeLayout audioRecordLLQuick;
    @Bind(R.id.voiceLayoutquick)
    LinearLayout voiceLayoutquick;
    /**
     * Quick-mode description. It is sent as description when non-empty, and its non-blank text
     * alone is enough to satisfy the quick publish check.
     */
    @Bind(R.id.createDescriptionTextQuick)
    EditText createDescriptionTextQuick;
    /**
     * First of the nine quick-mode photo slots. Each slot's tag starts as its delete button and is
     * replaced by the image URL after upload. compress uses the button tag to reveal the button,
     * and submitQuickData collects the String tags.
     */
    @Bind(R.id.imageOne)
    ImageView imageOne;
    @Bind(R.id.deleteImageBtnOne)
    ImageButton deleteImageBtnOne;
    @Bind(R.id.imageTwo)
    ImageView imageTwo;
    @Bind(R.id.deleteImageBtnTwo)
    ImageButton deleteImageBtnTwo;
    @Bind(R.id.imageThree)
    ImageView imageThree;
    @Bind(R.id.deleteImageBtnThree)
    ImageButton deleteImageBtnThree;
    @Bind(R.id.image4)
    ImageView image4;
    @Bind(R.id.deleteImageBtn4)
    ImageButton deleteImageBtn4;
    @Bind(R.id.image5)
    ImageView image5;
    @Bind(R.id.deleteImageBtn5)
    ImageButton deleteImageBtn5;
    @Bind(R.id.image6)
    ImageView image6;
    @Bind(R.id.deleteImageBtn6)
    ImageButton deleteImageBtn6;
    @Bind(R.id.image7)
    ImageView image7;
    @Bind(R.id.deleteImageBtn7)
    ImageButton deleteImageBtn7;
    @Bind(R.id.image8)
    ImageView image8;
    @Bind(R.id.deleteImageBtn8)
    ImageButton deleteImageBtn8;
    @Bind(R.id.image9)
    ImageView image9;
    @Bind(R.id.deleteImageBtn9)
    ImageButton deleteImageBtn9;
    /**
     * Complaint phone of the first matched supplier, filled by showSupplierInfo.
     */
    @Bind(R.id.complainPhoneText)
    TextView complainPhoneText;
    @Bind(R.id.iv_item_call_complain)
    ImageView ivItemCallComplain;
    @Bind(R.id.iv_item_chat)
    ImageView ivItemChat;
    /**
     * Supplier card fields. showSupplierInfo fills them from the first matched supplier, and the
     * member name changes when another contact is picked.
     */
    @Bind(R.id.supplierNameText)
    TextView supplierNameText;
    @Bind(R.id.supplierMemberNameText)
    TextView supplierMemberNameText;
    @Bind(R.id.itemLayout)
    LinearLayout itemLayout;
    /**
     * Supplier card. It is visible only when suppliers exist and the first one's id is not -1.
     */
    @Bind(R.id.supplierLayout)
    LinearLayout supplierLayout;
    @Bind(R.id.submitPartQuickText)
    TextView submitPartQuickText;
    /**
     * Custom mode headers. Tapping the mode that is not active asks for confirmation and then
     * switches through qiehuanPutongxun or qiehuanKuaisuxun. Tapping the active mode does nothing.
     */
    @Bind(R.id.rl_inquiry_normal)
    RelativeLayout rlInquiryNormal;
    @Bind(R.id.tv_inquiry_normal)
    TextView tvInquiryNormal;
    @Bind(R.id.view_inquiry_normal)
    View viewInquiryNormal;
    @Bind(R.id.rl_inquiry_quick)
    RelativeLayout rlInquiryQuick;
    @Bind(R.id.tv_inquiry_quick)
    TextView tvInquiryQuick;
    @Bind(R.id.view_inquiry_quick)
    View viewInquiryQuick;
    /**
     * Tab strip for the same two modes. Its listener switches mode directly, without the
     * confirmation used by the custom headers.
     */
    @Bind(R.id.inquiryTab)
    TabLayout inquiryTab;
    @Bind(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    /**
     * Mode content containers. Only one is visible at a time, and showBottomBtns shows the
     * matching bottom bar only while a vehicle is locked.
     */
    @Bind(R.id.ll_quick_inquiry)
    LinearLayout llQuickInquiry;
    @Bind(R.id.ll_normal_inquiry)
    LinearLayout llNormalInquiry;
    @Bind(R.id.ll_quick_inquiry_bottom)
    LinearLayout llQuickInquiryBottom;
    @Bind(R.id.ll_normal_inquiry_bottom)
    LinearLayout llNormalInquiryBottom;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    /**
     * Precise-mode recorded clip views. initUI looks several of these up again by id;
     * mShowedAudioLL and showedAudioLL refer to the same layout id.
     */
    @Bind(R.id.recordedAudioTimeTV)
    TextView recordedAudioTimeTV;
    @Bind(R.id.showedAudioLL)
    LinearLayout showedAudioLL;
    @Bind(R.id.audioPlayAnimationIV)
    ImageView audioPlayAnimationIV;
    @Bind(R.id.deleteAudioIV)
    ImageView deleteAudioIV;
    @Bind(R.id.audioRecordLL)
    RelativeLayout audioRecordLL;
    @Bind(R.id.ll_show_select_part)
    LinearLayout llShowSelectPart;
    /**
     * Precise-mode description. It is sent as description when non-empty. Its watcher only warns
     * at 255 characters and does not shorten the text.
     */
    @Bind(R.id.createDescriptionText)
    EditText createDescriptionText;
    /**
     * Contact picker row. loadUsers fills the label with the default contact and installs the
     * click handler only after the contact list arrives, so the row does nothing before that.
     */
    @Bind(R.id.enquirySelectMemberRL)
    RelativeLayout enquirySelectMemberRL;
    @Bind(R.id.enquirySelectMemberTv)
    TextView enquirySelectMemberTv;
    /**
     * Horizontal upload progress dialog with max 100. progressListener sets it in percent, and
     * both upload methods show it on start and dismiss it on finish.
     */
    private ProgressDialog pd;
    /**
     * Indeterminate wait dialog shared by almost every request. Callbacks check isShowing before
     * showing or dismissing because several requests, such as translate and quote lookups, may be
     * in flight at once.
     */
    private ProgressDialog dialog;
    /**
     * Request codes for the VIN photo from the camera and from the gallery. showPhotoDialog and
     * onActivityResult use the matching literals 1002 and 1003 directly.
     */
    public static final int VIN_CAMERE = 1002;  //拍车架照片
    public static final int VIN_PHOTO = 1003;  //选择车架照片
    /**
     * Plate prefix wheel sheet. showDialogWheel builds a new one only when none is showing.
     */
    private ActionSheetDialog bottomDialog;
    /**
     * Photo source sheet shared by showPhotoDialog and showMingpaiDialog. It is replaced only when
     * none is showing.
     */
    private ActionSheetDialog dialogImg;
    /**
     * Vehicle chosen from the VIN results. Every reset sets it to a fresh empty bean, so its
     * translate params are null until the next pick. Name search and editMiaobao read facNumber
     * and seriesNumber from it.
     */
    VinSearchResultVTwoVO.DataBean searchVinResultDetailData = new VinSearchResultVTwoVO.DataBean();
    //车辆基本信息
    private String vehicleName;
    /**
     * Translate parameters of the locked vehicle, copied in onVehicleSelect when the bean has
     * them. translateCode, the part screens and both publish methods send each one only when
     * non-empty, and picking a vehicle by model blanks them.
     */
    private String brandNumber;
    private String models;
    private String facType;
    private String facNumber;
    private String modelYear;
    private String seriesNumber;
    /**
     * Make and model ids and names. submitData and submitQuickData parse the ids with
     * Integer.parseInt, so they must hold digit text by the time a publish runs.
     */
    private String vehicleMakeId;
    private String vehicleMakeName;
    private String vehicleModelId;
    private String vehicleModelName;

    /**
     * Wheels of the current plate prefix sheet. showDialogWheel reassigns them every time it
     * builds the sheet.
     */
    private WheelView vWheelProvince;
    private WheelView vWheelNumber;
    /**
     * VIN of the locked vehicle. It is set only when a lookup succeeds and blanked when one fails,
     * so it can differ from the text in etSearchVin.
     */
    private String vin;
    /**
     * Source tag of the locked vehicle. tenCar adds the lock icon, and the value is published as
     * vinSource when non-empty.
     */
    private String vinSource;
    /**
     * VIN passed in the launching intent. When present, initUI puts it in the box and searches it
     * at once.
     */
    private String vinStr;
    private String plateNumber;
    private String namePlateImage;
    /**
     * File path handed to the camera as EXTRA_OUTPUT for a VIN photo. Request 1002 falls back to
     * it when the result carries no data uri.
     */
    private String filePathVinCamera;
    /**
     * Price format loaded in initUI. Every money text goes through String.format with it and a
     * single argument, so it must be loaded before any total is drawn.
     */
    private String priceStr;
    /**
     * Id returned by a successful publish. Both detail screens receive it as inquiryId.
     */
    private String inquiryId;
    /**
     * Id of the chosen inquiry contact. submitData sends the user's own id when it is empty.
     */
    private String contactUserId;
    /**
     * Target view of the next picked photo. Slot taps, VIN results and the nameplate flow set it,
     * and compress and uploadImage's callback read it. It must still point at the same view when
     * the upload answers.
     */
    private ImageView temporaryImageView;
    /**
     * Plate prefix wheel data, loaded in initUI from the car_prefix and number_prefix arrays.
     */
    ArrayList<String> carPrefixList;
    ArrayList<String> numPrefixList;
    private InquiryCreatePlateAdapter inquiryCreatePlateAdapter;

    /**
     * Path returned by Image.goToCamera. Request 1000 falls back to it when the camera returns no
     * uri. Being static, it is shared across instances of this activity.
     */
    private static String cameraedImagePath;
    private ArrayAdapter<String> arr_adapter;

    /**
     * Suppliers matched to the locked vehicle. An empty list marks the vehicle as having no
     * supplier. editMiaobao adds the first entry's supplier ids to quote requests.
     */
    private List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> matchSupplierList;
    private boolean isFromDetail;
    private String grpId;
    /**
     * Logged-in user's id read from preferences as text, "0" when missing. It is sent as
     * garageUserId and parsed back with Long.parseLong on publish.
     */
    private String userId;

    private InputMethodManager imm;
    /**
     * True only while a vehicle is locked. onVehicleSelect and getVehicleSupplier set it, while
     * every reset and showSupplierInfo with no suppliers clear it. When false, part entry and
     * publishing are refused and both bottom bars hide.
     */
    private boolean isAnalysis = false;//是否解析了车架号获取VinId

    private List<String> titleList = Arrays.asList("精准询", "快速询");
    /**
     * Default quality label and codes, taken from the first special description entry. Every row
     * created afterwards starts with them.
     */
    private String qualitiesStr = "";
    private ArrayList<String> qualitiesList = new ArrayList<>();
    private List<InquriySpecialDescVO.DataBean> dataBeans;
    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<>();
    /**
     * Single player for both modes. It is created on first playback and released and nulled in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Local recording path and uploaded URL for each mode. The path drives playback and the URL is
     * what gets published. Deleting a clip clears both for that mode.
     */
    private String audioPath;
    private String audioUrl;
    private String audioPathquick;
    private String audioUrlquick;
    /**
     * Permission set checked before opening the plate camera, the VIN scan camera and the gallery
     * picker.
     */
    static final String[] PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, //存储
            Manifest.permission.READ_EXTERNAL_STORAGE, //存储
            Manifest.permission.CAMERA,//相机
            Manifest.permission.READ_PHONE_STATE,//设备信息
            Manifest.permission.VIBRATE,
            Manifest.permission.INTERNET,//网络
    };
    /**
     * Name of the confirmed repair item, published as repairItem. Deselecting the item clears it.
     */
    private String partItemStr = "";
    /**
     * Format strings for totals and row labels. The red font parts become coloured after
     * Html.fromHtml, and each is filled through String.format first.
     */
    private String strSubSSSS = "      4S店价 %1$s";
    private String strSubPrice = "参考价格 %1$s";
    private String jiemapeijianBlackStr = "解码配件(%1$s)";
    private String jiemapeijianStr = "解码配件(<font color='#EA2929'>%1$s</font>)";
    private String sssspriceStr = "%1$s<font color='#EA2929'>(4S)</font>";
    /**
     * Two-decimal format used for totals; for example 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Plate suggestions shown in the dropdown. Its indexes line up with vehicleInfoListBeans,
     * which the suggestion click relies on to find the VIN.
     */
    private List<String> plateData = new ArrayList<>();
    private String yiMaStr = "解析结果<font color='#EA2929'>(%1$s)</font>";
    /**
     * Running sum of all row quantities, shown as "合计 N件". It is adjusted step by step by
     * addInquiryItem, the plus and minus buttons and deleteItem instead of being recounted.
     */
    private int parNum = 0;
    private boolean isNormalInquiry = true; //是否为精准询  true为精准询   false为快速询
    /**
     * Wheel positions remembered between openings of the plate prefix sheet, so it reopens on the
     * last choice.
     */
    private int carCurrentPosition = 0;
    private int numberCurrentPosition = 0;
    /**
     * Set to true just around programmatic setText calls on the plate box, so its watcher skips
     * the suggestion request for that change.
     */
    private boolean isNotRequestPlate = false;
    /**
     * Vehicles behind the current plate suggestions, in the same order as plateData.
     */
    private List<InquiryCreatePlateSelectVO.DataBean.VehicleInfoListBean> vehicleInfoListBeans = new ArrayList<>();
    /**
     * Request code used for every runtime permission request on this screen, for camera and
     * microphone alike.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    /**
     * Id of the confirmed repair item, or 0 when none. It is passed to the repair item screen so
     * that screen can show it as selected.
     */
    private int selectRepairItemId = 0;
    /**
     * Part names added by the latest repair item confirmation, kept so that deselecting the item
     * can remove exactly those rows.
     */
    private List<String> repairItemStr = new ArrayList<>();
    // 上传进度，按百分比更新进度框
    final ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            // Multiplies in long arithmetic before dividing, so small fractions are not lost to
            // integer division; for example 512 of 2048 bytes gives 100·512/2048 = 25.
            pd.setProgress((int) (100L * bytesRead / contentLength));
        }
    };
    /**
     * Index of the supplier contact picked on the card. Chat and complaint call read it, and it
     * starts at the first supplier.
     */
    private int whichSupplier = 0;
    /**
     * Set when the locked vehicle has no matched supplier, so showBottomBtns shows the no-supplier
     * notice instead of the no-vehicle one.
     */
    private boolean isNoSupplier = false;
    /**
     * Precise-mode clip row, looked up again by id in initUI. Its delete handler and actionUp
     * toggle this reference.
     */
    LinearLayout mShowedAudioLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_inquiry_create_vtwo);
        // Registers the @Subscribe handlers below. onDestroy unregisters them, so events posted
        // after this screen is destroyed are not delivered here.
        BusProvider.getBus().register(this);
        // Binding must come before initUI and initQuickUI, which touch the @Bind fields right
        // away.
        ButterKnife.bind(this);
        // initUI creates context, both dialogs, priceStr and userId, which getSpecialDesc and
        // loadUsers need, so it has to run first.
        initUI();
        initQuickUI();
        // Starts the chain special descriptions, then contacts. The contact list loads only if
        // this first request succeeds.
        getSpecialDesc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
        // Frees the shared player so no native playback resources outlive the screen.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Request codes for the red packet screen after a precise or quick publish. onActivityResult
     * compares them as literals and opens the matching detail screen whatever the result code.
     */
    public final int RED_ENVELOPES_CODE = 10000;

    public final int RED_ENVELOPES_CODE_QUICK = 10001;

    /**
     * 获取专业描述列表数据
     */
    private void getSpecialDesc() {
        RestRequest<InquriySpecialDescVO> getVehicleRequest = new RestRequest.Builder<InquriySpecialDescVO>()
                .url("https://www.partsmall.example/api/enquiry/specialDesc.jhtml")
                .method(1)
                .clazz(InquriySpecialDescVO.class)
                .flag(TAG)
                .setContext(this)
                .build();

        // Shows the wait dialog for the duration of the request and dismisses it in onFinish,
        // whether the request succeeded or failed.
        getVehicleRequest.request(new RestCallback<InquriySpecialDescVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(InquriySpecialDescVO obj) {
                if (obj.isSuccess()) {
                    // Contacts are requested from inside this success branch, so a failed special
                    // description request also leaves the contact row unset.
                    loadUsers();
                    dataBeans = obj.getData();
                    final List<String> list = new ArrayList<String>();
                    for (int i = 0; i < obj.getData().size(); i++) {
                        list.add(obj.getData().get(i).getName());
                    }
                    // Defaults come only from the first entry; the label is replaced only by
                    // non-empty text and the code list only by a non-empty list.
                    if (!TextUtils.isEmpty(dataBeans.get(0).getQualities())) {
                        qualitiesStr = dataBeans.get(0).getQualities();
                    }
                    if (dataBeans.get(0).getQualityNames() != null && dataBeans.get(0).getQualityNames().size() != 0) {
                        qualitiesList = dataBeans.get(0).getQualityNames();
                    }

                    arr_adapter = new ArrayAdapter<String>(context, R.layout.layout_special_desc_text, list);
                    arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                } else {
                    Toast.makeText(context, obj.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * 获取会员的询价联系人列表
     */
    private void loadUsers() {
        // Only onSuccess is overridden here, so start, failure and finish handling is whatever
        // DefaultRestCallback provides.
        request(RequestUtil.buildUrl("https://www.partsmall.example/api/member/user/enquiry/contacts.jhtml"), null, 1, InquiryUsersVO.class, new DefaultRestCallback<InquiryUsersVO>() {
            @Override
            public void onSuccess(final InquiryUsersVO inquiryUsersVO) {


                if (inquiryUsersVO.isSuccess()) {
                    // Each dialog entry reads "name|mobile", and the same index picks the contact
                    // in the click callback.
                    final String[] names = new String[inquiryUsersVO.getData().size()];
                    for (int i = 0; i < inquiryUsersVO.getData().size(); i++) {
                        names[i] = inquiryUsersVO.getData().get(i).getName() + "|" + inquiryUsersVO.getData().get(i).getMobile();
                        // The contact marked default becomes the preselected contactUserId and
                        // label. If several are marked, the last one in the list wins.
                        if (inquiryUsersVO.getData().get(i).isIsDefault()) {
                            contactUserId = String.valueOf(inquiryUsersVO.getData().get(i).getId());
                            enquirySelectMemberTv.setText(inquiryUsersVO.getData().get(i).getName() + "|" + inquiryUsersVO.getData().get(i).getMobile());
                            // Colours the label cor10 when the contact is the logged-in user and
                            // colorPrimary otherwise. The same rule runs again after a manual
                            // pick.
                            if (userId.equals(String.valueOf(inquiryUsersVO.getData().get(i).getId()))) {
                                enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.cor10));
                            } else {
                                enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                            }
                        }
                    }
                    enquirySelectMemberRL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new MaterialDialog.Builder(context)
                                    .title("请选择")
                                    .items(names)
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View view, final int which, CharSequence text) {
                                            enquirySelectMemberTv.setText(inquiryUsersVO.getData().get(which).getName() + "|" + inquiryUsersVO.getData().get(which).getMobile());
                                            if (userId.equals(String.valueOf(inquiryUsersVO.getData().get(which).getId()))) {
                                                enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.cor10));
                                            } else {
                                                enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                                            }
                                            // The pick updates only contactUserId and the label;
                                            // submitData reads contactUserId when publishing.
                                            contactUserId = String.valueOf(inquiryUsersVO.getData().get(which).getId());
                                        }
                                    }).show();
                        }
                    });

                } else {
                    showToast(inquiryUsersVO.getMsg());
                }
            }
        });
    }

    /**
     * Shared click handler for every photo slot. It records the tapped view in temporaryImageView
     * so the camera or album result lands there, then opens the source choice.
     */
    class ImageViewOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            temporaryImageView = (ImageView) v;
            showDialog();
        }
    }

    /**
     * Inflates one part row, wires its controls and stores its views in a new InquiryCreateBean.
     * postion -1 appends and any other value inserts at that index. isOnly hides the delete icon,
     * and number is the starting quantity, added to parNum.
     */
    private void addInquiryItem(boolean isOnly, String content, int number, final int postion) {

        InquiryCreateBean inquiryCreateBean = new InquiryCreateBean();

        final View view = getLayoutInflater().inflate(R.layout.layout_inquiry_product_create_item, null);
        LinearLayout viewHeadLayout = (LinearLayout) view.findViewById(R.id.viewHeadLayout);
        RelativeLayout partNameLayout = (RelativeLayout) view.findViewById(R.id.partNameLayout);
        RelativeLayout quoteResultLayout = (RelativeLayout) view.findViewById(R.id.quoteResultLayout);
        RelativeLayout partNumLayout = (RelativeLayout) view.findViewById(R.id.partNumLayout);
        final TextView noticeText = (TextView) view.findViewById(R.id.noticeText);
        TextView tv_yima_head_show = (TextView) view.findViewById(R.id.tv_yima_head_show);
        ImageView ivCannotUse= (ImageView) view.findViewById(R.id.ivCannotUse);
        // Every new row's header starts at zero results until translateCode or setYimaData
        // rewrites it.
        tv_yima_head_show.setText(Html.fromHtml(String.format(yiMaStr, 0)));
        inquiryCreateBean.setTv_yima_head_show(tv_yima_head_show);

        RelativeLayout decorateLayout = (RelativeLayout) view.findViewById(R.id.partNumHeadLayout);
        final TextView indexText = (TextView) view.findViewById(R.id.tv_part_num);

        // The visible number is 1-based: size+1 when appending, or postion+1 when inserting. For
        // example, appending to three rows shows 4, and inserting at index 1 shows 2 before
        // updateIndex renumbers the rest.
        if (postion == -1) {
            indexText.setText(String.valueOf(inquiryCreateBeans.size() + 1));
            indexText.setVisibility(View.VISIBLE);
            decorateLayout.setVisibility(View.GONE);
        } else {
            indexText.setText(String.valueOf(postion + 1));
            indexText.setVisibility(View.VISIBLE);
            decorateLayout.setVisibility(View.GONE);
        }

        final TextView partNameEditText = (TextView) view.findViewById(R.id.partNameEditText);
        if (!TextUtils.isEmpty(content)) {
            partNameEditText.setText(content);
        }

        final EditText partOemEditText = (EditText) view.findViewById(R.id.partOemEditText);

        final TextView textNum = (TextView) view.findViewById(R.id.textNum);
        textNum.setText(String.valueOf(number));
        // parNum restarts at zero when the list is empty. The vehicle resets clear
        // inquiryCreateBeans without touching parNum, and this keeps their old count from carrying
        // over.
        if (inquiryCreateBeans.size() == 0) {
            parNum = 0;
        }
        parNum += number;
        LinearLayout minusLayout = (LinearLayout) view.findViewById(R.id.minusLayout);
        LinearLayout addLayout = (LinearLayout) view.findViewById(R.id.addLayout);
        // Minus never goes below 1; for example 3 becomes 2 and parNum drops by one, while 1 stays
        // 1. Both totals are redrawn after each change.
        minusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = textNum.getText().toString();
                try {
                    Integer num = Integer.parseInt(str);
                    if (num > 1) {
                        TextView text = ((TextView) view.findViewById(R.id.textNum));
                        text.setText(String.valueOf(num - 1));
                        parNum--;
                        editPartNum();
                        editPriceShow();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Plus has no upper bound; it bumps the row and parNum together and redraws the totals.
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = textNum.getText().toString();
                try {
                    Integer num = Integer.parseInt(str);
                    TextView text = ((TextView) view.findViewById(R.id.textNum));
                    text.setText(String.valueOf(num + 1));
                    parNum++;
                    editPartNum();
                    editPriceShow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ImageView deleteImage = (ImageView) view.findViewById(R.id.iv_delete_img);
        // A lone row cannot be deleted, so its icon is hidden. The notice text is hidden in both
        // cases.
        if (isOnly) {
            deleteImage.setVisibility(View.GONE);
            noticeText.setVisibility(View.GONE);
        } else {
            deleteImage.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.GONE);
        }

        // The delete image's tag holds the item's 1-based position; other views of the item point to it.
        if (postion == -1) {
            deleteImage.setTag(inquiryCreateBeans.size() + 1);
        } else {
            // When inserting, the tag is set to postion+2. The updateIndex call at the end of this
            // method, which runs for every insert, rewrites all tags to index+1.
            deleteImage.setTag(postion + 1 + 1);
        }

        // Reads the tag at click time, so renumbering by updateIndex keeps each delete icon
        // pointing at its current row.
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem(((int) v.getTag()) - 1);
            }
        });

        quoteResultLayout.setTag(deleteImage);
        inquiryCreateBean.setQuoteResultLayout(quoteResultLayout);

        LinearLayout ll_quote_detail = (LinearLayout) view.findViewById(R.id.ll_quote_detail);
        ImageView iv_yima_duoge = (ImageView)view.findViewById(R.id.iv_yima_duoge);
        ImageView iv_yima_wu = (ImageView)view.findViewById(R.id.iv_yima_wu);
        inquiryCreateBean.setLl_quote_detail(ll_quote_detail);
        inquiryCreateBean.setIv_yima_duoge(iv_yima_duoge);
        inquiryCreateBean.setIv_yima_wu(iv_yima_wu);
        partNameEditText.setTag(deleteImage);
        // Opens the name search for this row with its 1-based position from the delete icon's tag,
        // its current name and the vehicle codes. The pick comes back through onInquiryNameInput.
        partNameEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int postionTemp = (int) ((View) v.getTag()).getTag();
                Intent intent = new Intent(context, InquirySearchByNameActivity.class);
                intent.putExtra("position", postionTemp);
                if (!TextUtils.isEmpty(inquiryCreateBeans.get(postionTemp - 1).getPartNameEditText().getText().toString())) {
                    intent.putExtra("searchName", inquiryCreateBeans.get(postionTemp - 1).getPartNameEditText().getText().toString());
                }

                if (searchVinResultDetailData.getTranslateParams() != null && !TextUtils.isEmpty(searchVinResultDetailData.getTranslateParams().getFacNumber())) {
                    intent.putExtra("facNumber", searchVinResultDetailData.getTranslateParams().getFacNumber());
                }
                if (searchVinResultDetailData.getTranslateParams() != null && !TextUtils.isEmpty(searchVinResultDetailData.getTranslateParams().getSeriesNumber())) {
                    intent.putExtra("seriesNumber", searchVinResultDetailData.getTranslateParams().getSeriesNumber());
                }
                startActivity(intent);
            }
        });


        final TextView textView = (TextView) view.findViewById(R.id.tv_quality_name);
        textView.setTag(deleteImage);
        inquiryCreateBean.setTv_quality_name(textView);
        // Opens the quality picker with this row's 1-based position and current codes. The choice
        // returns through onInquiryQualitySelect.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int postionTemp = (int) ((View) v.getTag()).getTag();
                Intent intent = new Intent(context, InquiryQualitySelectActivity.class);
                intent.putExtra("position", postionTemp);

                if (inquiryCreateBeans.get(postionTemp - 1).getQualityCodeList() != null && inquiryCreateBeans.get(postionTemp - 1).getQualityCodeList().size() != 0) {
                    intent.putStringArrayListExtra("selected", inquiryCreateBeans.get(postionTemp - 1).getQualityCodeList());
                }

                startActivity(intent);
            }
        });
        // New rows inherit the default quality label and codes loaded by getSpecialDesc, if they
        // arrived before this row was made.
        if (!TextUtils.isEmpty(qualitiesStr)) {
            textView.setText(qualitiesStr);
        }

        if (qualitiesList != null && qualitiesList.size() != 0) {
            inquiryCreateBean.setQualityCodeList(qualitiesList);
        }

        // At this point the new bean is not yet in the list, so size 1 means this is the second
        // row. The first row, which was alone and undeletable, gets its delete icon back.
        if (inquiryCreateBeans.size() == 1) {
            InquiryCreateBean inquiryCreateBean_last = inquiryCreateBeans.get(0);
            inquiryCreateBean_last.getDeleteImage().setVisibility(View.VISIBLE);
            inquiryCreateBean_last.getNoticeText().setVisibility(View.GONE);
        }

        // Row-local photo slots. These locals shadow the quick-mode fields of the same names, so
        // the listeners below act only on this row's views.
        final ImageButton deleteImageBtnOne = (ImageButton) view.findViewById(R.id.deleteImageBtnOne);
        final ImageButton deleteImageBtnTwo = (ImageButton) view.findViewById(R.id.deleteImageBtnTwo);
        final ImageButton deleteImageBtnThree = (ImageButton) view.findViewById(R.id.deleteImageBtnThree);

        final LinearLayout ll_yima_detail = (LinearLayout)view.findViewById(R.id.ll_yima_detail) ;
        inquiryCreateBean.setLl_yima_detail(ll_yima_detail);

        final ImageView imageOne = (ImageView) view.findViewById(R.id.imageOne);
        final ImageView imageTwo = (ImageView) view.findViewById(R.id.imageTwo);
        final ImageView imageThree = (ImageView) view.findViewById(R.id.imageThree);

        LinearLayout singleItemLayout = (LinearLayout) view.findViewById(R.id.singleItemLayout);
        LinearLayout moreItemLayout = (LinearLayout) view.findViewById(R.id.moreItemLayout);

        final TextView ssssPriceText = (TextView) view.findViewById(R.id.ssssPriceText);
        final TextView jiemapeijianText = (TextView) view.findViewById(R.id.jiemapeijianText);

        // Each slot's tag starts as its delete button. compress reveals that button, and
        // uploadImage later swaps the tag for the URL that submitData collects.
        imageOne.setTag(deleteImageBtnOne);
        imageTwo.setTag(deleteImageBtnTwo);
        imageThree.setTag(deleteImageBtnThree);
        imageOne.setOnClickListener(new ImageViewOnClickListener());
        imageTwo.setOnClickListener(new ImageViewOnClickListener());
        imageThree.setOnClickListener(new ImageViewOnClickListener());
        // Deleting restores the placeholder and puts the button back as the tag, so submitData no
        // longer finds a String URL for this slot.
        deleteImageBtnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


        inquiryCreateBean.setSingleItemLayout(singleItemLayout);
        inquiryCreateBean.setMoreItemLayout(moreItemLayout);
        inquiryCreateBean.setSsssPriceText(ssssPriceText);
        inquiryCreateBean.setJiemapeijianText(jiemapeijianText);

        inquiryCreateBean.setTextNum(textNum);
        inquiryCreateBean.setIndexText(indexText);
        inquiryCreateBean.setPartNameEditText(partNameEditText);
        inquiryCreateBean.setPartOemEditText(partOemEditText);
        inquiryCreateBean.setImage1(imageOne);
        inquiryCreateBean.setImage2(imageTwo);
        inquiryCreateBean.setImage3(imageThree);
        inquiryCreateBean.setDeleteImage(deleteImage);
        inquiryCreateBean.setInquiryView(view);
        inquiryCreateBean.setNoticeText(noticeText);
        inquiryCreateBean.setIvCannotUse(ivCannotUse);

        // The bean is placed at the same index the view gets in itemLayout just below, which keeps
        // the two lists in the same order.
        if (postion == -1) {
            inquiryCreateBeans.add(inquiryCreateBean);
        } else {
            inquiryCreateBeans.add(postion, inquiryCreateBean);
        }
        // addView treats -1 as append, matching the list append above.
        itemLayout.addView(view, postion);

        if (postion != -1) {
            updateIndex();
        }
        editPartNum();
    }

    /**
     * Handles parts picked from the drawing search. Rows with empty names are dropped first,
     * iterating from the end so the indexes not yet visited stay valid. Then one row is added and
     * translated per new name.
     */
    @Subscribe
    public void onInquiryPartByDraw(final InquiryPartByDrawSelectedEvent content) {
        if (null != content.drawList) {
            for (int k = inquiryCreateBeans.size() - 1; k >= 0; k--) {
                if (TextUtils.isEmpty(inquiryCreateBeans.get(k).getPartNameEditText().getText())) {
                    deleteItem(k);
                }
            }

            for (int z = 0; z < content.drawList.size(); z++) {
                String ItemName;
                if (!TextUtils.isEmpty(content.drawList.get(z).getPartGroupName())) {
                    // Uses the text before the first space of the group name, or of the neighbor
                    // name when there is no group name; for example "A B" becomes "A".
                    ItemName = content.drawList.get(z).getPartGroupName().split(" ")[0];
                } else {
                    ItemName = content.drawList.get(z).getNeighbor_name().split(" ")[0];
                }

                // Skips names already present in any row, so repeated picks do not add duplicate
                // rows.
                boolean isSame = false;
                for (int x = 0; x < inquiryCreateBeans.size(); x++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(x).getPartNameEditText().getText(), ItemName)) {
                        isSame = true;
                    }
                }
                if (!isSame) {
                    addInquiryItem(false, ItemName, 1, -1);
                    // Translates by OEM number when the pick has one, otherwise by the name.
                    // size-1 is the row just appended.
                    if (!TextUtils.isEmpty(content.drawList.get(z).getOem())) {
                        translateCode("", content.drawList.get(z).getOem(), inquiryCreateBeans.size() - 1);
                    } else {
                        translateCode("", ItemName, inquiryCreateBeans.size() - 1);
                    }
                }
            }
        }
    }

    /**
     * Same flow for parts picked on the part info screen. The row name falls back to the part
     * number, and translation always uses the part number.
     */
    @Subscribe
    public void onInquiryPartInfo(final InquiryPartInfoSelectedEvent content) {
        if (null != content.drawDetails) {
            for (int j = inquiryCreateBeans.size() - 1; j >= 0; j--) {
                if (TextUtils.isEmpty(inquiryCreateBeans.get(j).getPartNameEditText().getText())) {
                    deleteItem(j);
                }
            }

            for (int z = 0; z < content.drawDetails.size(); z++) {
                String itemName;
                if (!TextUtils.isEmpty(content.drawDetails.get(z).getPartgroup_name())) {
                    itemName = content.drawDetails.get(z).getPartgroup_name();
                } else {
                    itemName = content.drawDetails.get(z).getPart_number();
                }

                boolean isSame = false;
                for (int x = 0; x < inquiryCreateBeans.size(); x++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(x).getPartNameEditText().getText(), itemName)) {
                        isSame = true;
                    }
                }
                if (!isSame) {
                    addInquiryItem(false, itemName, 1, -1);
                    translateCode("", content.drawDetails.get(z).getPart_number(), inquiryCreateBeans.size() - 1);
                }
            }

        }
    }


    /**
     * count is the 1-based row position that was sent to the quality screen, so count-1 is the
     * list index.
     */
    @Subscribe
    public void onInquiryQualitySelect(final InquiryQualitySelectedEvent content) {
        inquiryCreateBeans.get(content.count - 1).setQualityCodeList(content.list);
        inquiryCreateBeans.get(content.count - 1).getTv_quality_name().setText(content.text);
    }

    @Subscribe
    public void onInquiryNameInput(final InquirySearchByNameResultEvent holder) {
        // InquirySearchByNameActivity posts its picks with the position it was opened with.
        for (InquirySearchByNameVO.DataBean content : holder.items) {
        if (!TextUtils.isEmpty(content.getName().trim())) {
            // A count other than -1 overwrites that row's name and translates it with the picked
            // group id. -1 adds a new row for each picked name.
            if (holder.count != -1) {
                inquiryCreateBeans.get(holder.count - 1).getPartNameEditText().setText(content.getName());
                translateCode(content.getPartGroupId(), content.getName(), holder.count - 1);
            } else {
                // A row created while the list is empty gets isOnly true, which hides its delete
                // icon.
                addInquiryItem(inquiryCreateBeans.size() == 0, content.getName(), 1, -1);
                translateCode("", content.getName(), inquiryCreateBeans.size() - 1);
            }
        }
        }
    }


    /**
     * @Description 根据车辆信息和配件组解析配件编号
     */
    private void translateCode(final String partGroupId, String partGroupName, final int position) {

        // Vehicle codes are added only when non-empty. garageUserId, invoiceType "none" and
        // immediatelyQuote false are always sent.
        Map<String, Object> map = new HashMap<>();
        map.put("garageUserId", userId);
        if (!TextUtils.isEmpty(vin)) {
            map.put("vin", vin);
        }
        if (!TextUtils.isEmpty(facNumber)) {
            map.put("facNumber", facNumber);
        }
        if (!TextUtils.isEmpty(seriesNumber)) {
            map.put("seriesNumber", seriesNumber);
        }
        if (!TextUtils.isEmpty(models)) {
            map.put("models", models);
        }
        if (!TextUtils.isEmpty(modelYear)) {
            map.put("modelYear", modelYear);
        }
        if (!TextUtils.isEmpty(brandNumber)) {
            map.put("brandNumber", brandNumber);
        }
        if (!TextUtils.isEmpty(partGroupId)) {
            map.put("partGroupId", partGroupId);
        }
        if (!TextUtils.isEmpty(partGroupName)) {
            map.put("partGroupName", partGroupName);
        }
        map.put("invoiceType", "none");
        map.put("immediatelyQuote", false);
        Logger.i(map.toString());
        // Keeps the bean rather than the index, so the answer lands on the same row even if rows
        // were inserted or deleted meanwhile.
        final InquiryCreateBean requestBean = inquiryCreateBeans.get(position);
        RestRequest.Builder<InquiryTranslateVO> builder = new RestRequest.Builder<>();
        RestRequest<InquiryTranslateVO> request = builder.url("https://www.partsmall.example/api/epc/oem/translate.jhtml").method(3).clazz(InquiryTranslateVO.class)
                .flag(TAG).paramJSON(map).setContext(this).build();
        request.request(new RestCallback<InquiryTranslateVO>() {
            @Override
            public void onStart() {
                // Several translations can run together, so the dialog is shown only if it is not
                // already up.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(InquiryTranslateVO inquiryTranslateVO) {
                // Finds the row's current index, and drops the answer when the row was deleted
                // while the request was pending.
                final int position = inquiryCreateBeans.indexOf(requestBean);
                if (position < 0) {
                    return;
                }
                if (inquiryTranslateVO.isSuccess()) {

                    // Resets the row's result area before deciding which layout the answer needs.
                    inquiryCreateBeans.get(position).getLl_yima_detail().setVisibility(View.VISIBLE);
                    inquiryCreateBeans.get(position).getMoreItemLayout().setVisibility(View.GONE);
                    inquiryCreateBeans.get(position).getSingleItemLayout().setVisibility(View.GONE);

                    if (inquiryTranslateVO.getData() != null && inquiryTranslateVO.getData().getTranslateResultList() != null && inquiryTranslateVO.getData().getTranslateResultList().size() != 0) {

                        inquiryCreateBeans.get(position).getLl_quote_detail().setVisibility(View.VISIBLE);
                        inquiryCreateBeans.get(position).getIv_yima_wu().setVisibility(View.GONE);

                        // With exactly one result, the header shows (1), any earlier quote list is
                        // dropped and setYimaData fills the row from that result.
                        if (inquiryTranslateVO.getData().getTranslateResultList().size() == 1) {           //解析结果

                            inquiryCreateBeans.get(position).getTv_yima_head_show().setText(Html.fromHtml(String.format(yiMaStr, 1)));
                            inquiryCreateBeans.get(position).setInquiryTranslateDataVO(inquiryTranslateVO.getData());           //数据
                            inquiryCreateBeans.get(position).setQuoteList(null);            //报价数据
                            setYimaData(position, inquiryTranslateVO.getData().getTranslateResultList().get(0));

                        } else {   //解码配件
                            // With several results, the previously chosen result and quotes are
                            // cleared, so totals and the published item carry no part number until
                            // the user picks one.
                            inquiryCreateBeans.get(position).setTranslateResultListBean(null);
                            inquiryCreateBeans.get(position).setQuoteList(null);

                            inquiryCreateBeans.get(position).setInquiryTranslateDataVO(inquiryTranslateVO.getData());

                            inquiryCreateBeans.get(position).getLl_quote_detail().setVisibility(View.GONE);
                            inquiryCreateBeans.get(position).getJiemapeijianText().setText(Html.fromHtml(String.format(jiemapeijianStr, inquiryTranslateVO.getData().getTranslateResultList().size())));

                            inquiryCreateBeans.get(position).getMoreItemLayout().setVisibility(View.VISIBLE);   //显示moreItem
                            // The more-results layout gets the delete icon as its tag, so its
                            // click resolves the row's current index even after renumbering.
                            inquiryCreateBeans.get(position).getMoreItemLayout().setTag(inquiryCreateBeans.get(position).getDeleteImage());  //设置moreItemlayout的tag

                            inquiryCreateBeans.get(position).getMoreItemLayout().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {                                                      //选择解码配件
                                    Intent intent = new Intent(context, InquiryCreateSelectYimaActivity.class);
                                    // Opens the picker with the full result set and the 0-based
                                    // row index. The choice returns through
                                    // onInquiryProductSelectYima.
                                    intent.putExtra("inquiryTranslateDataVO", inquiryCreateBeans.get((int)((View)v.getTag()).getTag() -1).getInquiryTranslateDataVO());                   //将解码配件数据带过去
                                    intent.putExtra("position",(int)((View)v.getTag()).getTag()-1);         //位置
                                    intent.putExtra("vin", vin);
                                    intent.putExtra("vehicleName", vehicleName);
                                    startActivity(intent);
                                }
                            });
                        }
                    } else {
                        // With no result, the row keeps only the name: chosen result and quotes
                        // are cleared, a black zero count is shown and the layout is not
                        // clickable.
                        inquiryCreateBeans.get(position).setTranslateResultListBean(null);

                        inquiryCreateBeans.get(position).getLl_quote_detail().setVisibility(View.GONE);
                        inquiryCreateBeans.get(position).setQuoteList(null);
                        inquiryCreateBeans.get(position).getJiemapeijianText().setText(Html.fromHtml(String.format(jiemapeijianBlackStr, 0)));
                        inquiryCreateBeans.get(position).getMoreItemLayout().setVisibility(View.VISIBLE);
                        inquiryCreateBeans.get(position).getMoreItemLayout().setOnClickListener(null);
                    }
                    // Totals are redrawn because the row's 4S price and quotes may have changed.
                    editPriceShow();
                }
            }

            // Failures are silent; the row keeps whatever it showed before.
            @Override
            public void onFailure(Exception exception) {

            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Receives parts chosen in the multi-result picker. code is the 0-based row index. The first
     * result fills that row and renames it when the result has a group name, and each further
     * result gets a new row.
     */
    @Subscribe
    public void onInquiryProductSelectYima(InquiryYimaSelectedEvent translateResultHolder) {
        if (translateResultHolder.results.size() != 0) {

            //默认采用第一个
            setYimaData(translateResultHolder.code, translateResultHolder.results.get(0));      //原始询价单位置
            if (!TextUtils.isEmpty(translateResultHolder.results.get(0).getPartGroupName())) {
                inquiryCreateBeans.get(translateResultHolder.code).getPartNameEditText().setText(translateResultHolder.results.get(0).getPartGroupName());
            }
            //将其他的放到新的里面
            for (int i = 1; i < translateResultHolder.results.size(); i++) {
                // New rows go right after the original row, or are appended when it is the last
                // one; for example code 2 of 5 rows inserts at 3, and code 4 of 5 appends.
                int position = translateResultHolder.code < inquiryCreateBeans.size() - 1 ? translateResultHolder.code + 1 : -1;
                addInquiryItem(false,translateResultHolder.results.get(i).getPartGroupName(),1,position);
                setYimaData(translateResultHolder.code + 1, translateResultHolder.results.get(i));
            }
        }
    }


    /**
     * @Description 设置解析编号的数据
     */
    public void setYimaData(final int position, final InquiryTranslateDataVO.TranslateResultListBean translateResultListBeen) {
        inquiryCreateBeans.get(position).getSingleItemLayout().setVisibility(View.VISIBLE);
        //可使用还是不可使用
        if (TextUtils.equals(translateResultListBeen.getIsUsable(), "1")) {
            inquiryCreateBeans.get(position).getIvCannotUse().setVisibility(View.GONE);
            inquiryCreateBeans.get(position).getSingleItemLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, InquiryCreatePartInfoActivity.class);
                    intent.putExtra("facNumber", facNumber);
                    intent.putExtra("seriesNumber", seriesNumber);
                    intent.putExtra("vin", vin);
                    intent.putExtra("fac_type", facType);
                    intent.putExtra("fac_number", facNumber);
                    intent.putExtra("series_number", seriesNumber);
                    intent.putExtra("models", models);
                    intent.putExtra("modelyear", modelYear);
                    intent.putExtra("grp_id", grpId);
                    intent.putExtra("brand_number", brandNumber);
                    intent.putExtra("pn", translateResultListBeen.getPartNo());
                    intent.putExtra("partGroupId", translateResultListBeen.getPartGroupId());
                    intent.putExtra("partNumber", inquiryCreateBeans.get(position).getPartNameEditText().getText().toString());
                    startActivity(intent);
                }
            });
        } else {
                        //此配件不可使用
            inquiryCreateBeans.get(position).getIvCannotUse().setVisibility(View.VISIBLE);
            inquiryCreateBeans.get(position).getSingleItemLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "此配件不适用于当前车辆", Toast.LENGTH_SHORT).show();
                }
            });
        }

        //隐藏查询配件
        inquiryCreateBeans.get(position).getMoreItemLayout().setVisibility(View.GONE);

        /************************ 给清单里面的数据赋值 ********************************************/
        inquiryCreateBeans.get(position).getSsssPriceText().setText(Html.fromHtml(String.format(priceStr, String.format(sssspriceStr, translateResultListBeen.getSsssPrice()))));

        inquiryCreateBeans.get(position).getLl_yima_detail().setVisibility(View.VISIBLE);
        inquiryCreateBeans.get(position).getTv_yima_head_show().setText(Html.fromHtml(String.format(yiMaStr, 1))); //解析结果(1)
        inquiryCreateBeans.get(position).getLl_quote_detail().setVisibility(View.VISIBLE);             //显示报价结果
        inquiryCreateBeans.get(position).setTranslateResultListBean(translateResultListBeen);
        // Old quote views are removed, so resolving the same row again replaces the block instead
        // of stacking a second one.
        inquiryCreateBeans.get(position).getLl_quote_detail().removeAllViews();

        //报价信息
        View v_miaobao = getLayoutInflater().inflate(R.layout.layout_inquiry_create_miaobao, null);            //秒报信息布局
        TextView miaobaoNumText = (TextView) v_miaobao.findViewById(R.id.miaobaoNumText);
        inquiryCreateBeans.get(position).setMiaobaoNumText(miaobaoNumText);

        LinearLayout ll_quote_list = (LinearLayout) v_miaobao.findViewById(R.id.ll_quote_list);
        inquiryCreateBeans.get(position).setLlQuoteList(ll_quote_list);

        ImageView iv_array_img = (ImageView) v_miaobao.findViewById(R.id.iv_array_img);
        inquiryCreateBeans.get(position).setIv_array_img(iv_array_img);

        // Header and list both carry the row's delete icon as tag, so later clicks find the row's
        // current index.
        LinearLayout ll_quote_head = (LinearLayout) v_miaobao.findViewById(R.id.ll_quote_head);                //设置tag以便于确定是从哪里点击过来的
        ll_quote_head.setTag(inquiryCreateBeans.get(position).getDeleteImage());
        inquiryCreateBeans.get(position).setLl_quote_head(ll_quote_head);

        LinearLayout llQuoteList = (LinearLayout) v_miaobao.findViewById(R.id.ll_quote_list);                //设置tag以便于确定是从哪里点击过来的
        llQuoteList.setTag(inquiryCreateBeans.get(position).getDeleteImage());
        inquiryCreateBeans.get(position).setLlQuoteList(llQuoteList);

        inquiryCreateBeans.get(position).getLl_quote_detail().addView(v_miaobao);               //添加秒报信息布局

        // Quotes load asynchronously; updateMiaobao fills this block when the answer comes.
        editMiaobao(position, translateResultListBeen.getPartNo());                             //秒报
    }


    /**
     * @Description 编辑秒报信息
     */
    private void editMiaobao(final int position, final String partNo) {
        String url = String.format("https://www.partsmall.example/api/enquiry/searchImmediatelyQuoteProduct.jhtml?garageUserId=%1$s&partNo=%2$s&invoiceType=%3$s", userId, partNo, "none");
        if (searchVinResultDetailData.getTranslateParams() != null && !TextUtils.isEmpty(searchVinResultDetailData.getTranslateParams().getFacNumber())) {
            url += "&facNumber=" + searchVinResultDetailData.getTranslateParams().getFacNumber();
        }
        if (matchSupplierList != null && matchSupplierList.size() != 0) {
            url += "&supplierId=" + matchSupplierList.get(0).getMatchSupplierIds();
        }

        RestRequest.Builder<InquiryQuoteVO> builder = new RestRequest.Builder<>();
        RestRequest<InquiryQuoteVO> request = builder.url(url).method(1).clazz(InquiryQuoteVO.class)
                .flag(TAG).setContext(this).build();
        request.request(new RestCallback<InquiryQuoteVO>() {
            @Override
            public void onStart() {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(InquiryQuoteVO inquiryQuoteVO) {
                // Only a successful answer updates the row; a failed one leaves the empty quote
                // block in place.
                if (inquiryQuoteVO.isSuccess()) {        //显示秒报数据
                    updateMiaobao(position, inquiryQuoteVO);
                }
            }

            @Override
            public void onFailure(Exception exception) {

            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 更新报价单信息
     *
     * @param position
     * @param imdQuoteListVO
     */
    private void updateMiaobao(int position, final InquiryQuoteVO imdQuoteListVO) {

        // Returns early if all rows were cleared while the request was pending.
        if (inquiryCreateBeans == null || inquiryCreateBeans.size() == 0) {
            return;
        }

        LinearLayout llQuoteList = inquiryCreateBeans.get(position).getLlQuoteList();

        if (imdQuoteListVO.getData() != null && imdQuoteListVO.getData().size() != 0) {
            inquiryCreateBeans.get(position).getMiaobaoNumText().setText(String.valueOf(imdQuoteListVO.getData().size()));

            inquiryCreateBeans.get(position).getLlQuoteList().setVisibility(View.VISIBLE);

            // Drops the price views of the previous quote list before new ones are collected.
            if (inquiryCreateBeans.get(position).getPriceTextViews() != null) {
                inquiryCreateBeans.get(position).getPriceTextViews().clear();
            }
            // Header click folds or unfolds the quote list and flips the arrow icon. The row is
            // resolved from the tag at click time.
            inquiryCreateBeans.get(position).getLl_quote_head().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) ((View) v.getTag()).getTag() - 1;

                    InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(pos);

                    LinearLayout linearLayout = inquiryCreateBean.getLlQuoteList();
                    if (linearLayout.getVisibility() == View.VISIBLE) {
                        inquiryCreateBean.getIv_array_img().setImageResource(R.drawable.bg_arrow_bottom);
                        linearLayout.setVisibility(View.GONE);
                    } else {
                        inquiryCreateBean.getIv_array_img().setImageResource(R.drawable.bg_arrow_top);
                        linearLayout.setVisibility(View.VISIBLE);

                    }
                }
            });
            llQuoteList.removeAllViews();

            inquiryCreateBeans.get(position).setQuoteList(imdQuoteListVO.getData());

            List<TextView> priceTextViews = new ArrayList<>();
            // Already covered by the outer check; it only returns early if the data is empty here.
            if (imdQuoteListVO.getData() == null || imdQuoteListVO.getData().size() == 0) {
                return;
            }

            for (int i = 0; i < imdQuoteListVO.getData().size(); i++) {
                final InquiryQuoteVO.DataBean imdQuoteListBean = imdQuoteListVO.getData().get(i);
                View view = getLayoutInflater().inflate(R.layout.layout_inquiry_create_quote_item, null);
                TextView tvPartName = ((TextView) view.findViewById(R.id.tv_part_name));
                TextView tvLogic = ((TextView) view.findViewById(R.id.tv_logic));
                TextView tvNum = ((TextView) view.findViewById(R.id.tv_num));
                TextView tvPrice = ((TextView) view.findViewById(R.id.tv_price));
                TextView tvBeizhu = ((TextView) view.findViewById(R.id.tv_beizhu));
                TextView tvBeizhuShow = ((TextView) view.findViewById(R.id.tv_beizhu_show));
                TextView tvOemPartNum = ((TextView) view.findViewById(R.id.tv_product_oem));
                TextView tvFuzeren = ((TextView) view.findViewById(R.id.tv_fuzeren));
                TextView tvGoodsName = (TextView) view.findViewById(R.id.partNameText);

                ImageView ivPhone = (ImageView) view.findViewById(R.id.iv_item_call);
                ImageView ivMsg = (ImageView) view.findViewById(R.id.iv_item_chat);
                ImageView fuzerenCar = (ImageView) view.findViewById(R.id.iv_item_car);


                tvPartName.setText(imdQuoteListBean.getBrand() + "/" + imdQuoteListBean.getQuality());
                tvLogic.setText(imdQuoteListBean.getWarranty());
                tvOemPartNum.setText(imdQuoteListBean.getOriginalPartNo());
                if (!TextUtils.isEmpty(imdQuoteListBean.getRemark())) {
                    tvBeizhu.setVisibility(View.VISIBLE);
                    tvBeizhu.setText(imdQuoteListBean.getRemark());
                } else {
                    tvBeizhu.setText("");
                    tvBeizhu.setVisibility(View.GONE);
                }
                tvGoodsName.setText(imdQuoteListBean.getName());
                tvGoodsName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("goodsID", String.valueOf(imdQuoteListBean.getProductId()));
                        startActivity(intent);
                    }
                });
                // Reserve quotes get a "预定" prefix and the reserve background; others show supply
                // info on the in-stock background.
                if (imdQuoteListBean.isIsReserve()) {
                    tvNum.setText("预定" + imdQuoteListBean.getSupplyInfo());
                } else {
                    tvNum.setText(imdQuoteListBean.getSupplyInfo());
                }

                if (imdQuoteListBean.isIsReserve()) {
                    tvNum.setBackgroundResource(R.drawable.shape_product_yuding);
                } else {
                    tvNum.setBackgroundResource(R.drawable.shape_product_xianhuo);
                }


                // The product id tag and the price view are kept together so the price texts can
                // be found per product later.
                tvPrice.setTag(String.valueOf(imdQuoteListBean.getProductId()));
                tvPrice.setText(String.format(priceStr, imdQuoteListBean.getPrice()));

                priceTextViews.add(tvPrice);

                if (imdQuoteListBean.getImUserList().size() != 0) {
                    tvFuzeren.setText(imdQuoteListBean.getImUserList().get(0).getSupplierName());
                }


                // Cart button: the quantity is read from the row's current count at click time.
                // FastClickUtil filters repeated taps before addCar runs.
                fuzerenCar.setTag(i);
                fuzerenCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (FastClickUtil.isFastClick()) {
                            addCar(inquiryCreateBeans.get((int) ((View) llQuoteList.getTag()).getTag() - 1).getTextNum().getText().toString(), String.valueOf(imdQuoteListBean.getProductId()), (ImageView) view);
                        }
                    }
                });
                ivPhone.setTag(i);
                ivPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // One phone contact dials directly, several open a chooser of "name
                        // number" and none shows a toast.
                        if (imdQuoteListBean.getPhoneList().size() != 0 && imdQuoteListBean.getPhoneList().size() == 1) {

                            String tel = imdQuoteListBean.getPhoneList().get(0).getUserTel();
                            String userName = imdQuoteListBean.getPhoneList().get(0).getUsername();
                            callToSuplier(tel, userName);
                        } else if (imdQuoteListBean.getPhoneList().size() != 0) {

                            String[] items = new String[imdQuoteListBean.getPhoneList().size()];
                            for (int i = 0; i < imdQuoteListBean.getPhoneList().size(); i++) {
                                items[i] = imdQuoteListBean.getPhoneList().get(i).getUsername() + "  " + imdQuoteListBean.getPhoneList().get(i).getUserTel();
                            }

                            new AlertDialog.Builder(context)
                                    .setCancelable(true)
                                    .setItems(items,
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {

                                                    if (!TextUtils.isEmpty(imdQuoteListBean.getPhoneList().get(which).getUserTel())) {
                                                        String tel = imdQuoteListBean.getPhoneList().get(which).getUserTel();
                                                        String userName = imdQuoteListBean.getPhoneList().get(which).getUsername();
                                                        callToSuplier(tel, userName);
                                                    }
                                                }
                                            }).create().show();
                        } else {
                            Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Captures the row's delete icon so the chat handlers can read the row's current
                // index from its tag.
                final ImageView deleteImage = inquiryCreateBeans.get(position).getDeleteImage();

                ivMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // With one chat contact, the chat label is built as group name (or part
                        // name) plus a space plus part number; for example group "Brake pad" and
                        // number "X1" give "Brake pad X1".
                        if (imdQuoteListBean.getImUserList().size() != 0 && imdQuoteListBean.getImUserList().size() == 1) {

                            String partName = "";
                            if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartGroupName())) {
                                partName = inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartGroupName() + " ";

                            } else {
                                if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartName())) {
                                    partName = inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartName() + " ";
                                }
                            }

                            if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartNo())) {
                                partName = partName + (inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartNo());
                            }

                            getEaseAccount(imdQuoteListBean.getImUserList().get(0).getSupplierUserIM(), true, imdQuoteListBean.getName(), String.valueOf(imdQuoteListBean.getProductId()), String.valueOf(imdQuoteListBean.getPrice()), imdQuoteListBean.getImage(), partName, imdQuoteListBean.getProductUrl());
                        } else if (imdQuoteListBean.getImUserList().size() != 0) {
                            // With several chat contacts, a chooser is shown and the same label is
                            // built for the chosen one.
                            String[] items = new String[imdQuoteListBean.getImUserList().size()];
                            for (int i = 0; i < imdQuoteListBean.getImUserList().size(); i++) {
                                items[i] = imdQuoteListBean.getImUserList().get(i).getUsername() + "  " + imdQuoteListBean.getImUserList().get(i).getSupplierUsername();
                            }

                            new AlertDialog.Builder(context)
                                    .setCancelable(true)
                                    .setItems(items,
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {

                                                    String partName = "";
                                                    if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartGroupName())) {
                                                        partName = inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartGroupName() + " ";

                                                    } else {
                                                        if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartName())) {
                                                            partName = inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartName() + " ";
                                                        }
                                                    }

                                                    if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartNo())) {
                                                        partName = partName + (inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartNo());
                                                    }

                                                    getEaseAccount(imdQuoteListBean.getImUserList().get(which).getSupplierUserIM(), true, imdQuoteListBean.getName(), String.valueOf(imdQuoteListBean.getProductId()), String.valueOf(imdQuoteListBean.getPrice()), imdQuoteListBean.getImage(), partName, imdQuoteListBean.getProductUrl());
                                                }
                                            }).create().show();
                        } else {
                            Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                llQuoteList.addView(view);
            }

            // Keeps the new price views on the bean, replacing the list cleared above.
            inquiryCreateBeans.get(position).setPriceTextViews(priceTextViews);

        } else {
            // No quotes: the list is hidden, the header stops responding and the quotes are
            // dropped so the range total ignores this row.
            inquiryCreateBeans.get(position).getLlQuoteList().setVisibility(View.GONE);
            inquiryCreateBeans.get(position).getLl_quote_head().setOnClickListener(null);
            inquiryCreateBeans.get(position).setQuoteList(null);
        }
        // Runs in both branches, so the range total always reflects the latest quotes.
        editPriceShow();
    }

    /**
     * Adds a quoted product to the cart with the row's quantity, the vehicle name and VIN, and the
     * make when known. On success the cart icon switches to its enabled image and stops taking
     * clicks, so that quote view cannot add it again.
     */
    private void addCar(String num, String goodsID, final ImageView addCarText) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("garageUserId", userId);
        map.put("productId", goodsID);
        map.put("quantity", num);
        map.put("invoiceType", "none");
        map.put("vehicleFullName", vehicleName);
        map.put("vin", vin);
        if (!TextUtils.isEmpty(vehicleMakeId)) {
            map.put("makeId", vehicleMakeId);
        }
        LogUtil.log(map.toString());
        new RestRequest.Builder().url("https://www.carparts.example/api/carts/enquiry/immediately/add.jhtml").method(3).clazz(BaseVO.class).flag(TAG).paramJSON(map).setContext(this).build().request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO baseVO) {
                if (baseVO.isSuccess()) {
                    addCarText.setOnClickListener(null);
                    addCarText.setImageResource(R.drawable.icon_inquiry_car_enable);
                } else {
                    Toast.makeText(context, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... loadedObj) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Opens the dialer with the number filled in. ACTION_DIAL needs no call permission, and the
     * user still has to press call.
     */
    private void callToSuplier(String tel, String userName) {

        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        startActivity(intent);
    }

    /**
     * 获取环信账号后打开商品聊天
     *
     * @param userId
     * @param history
     * @param name
     * @param PRID
     * @param price
     * @param image
     * @param prIMG
     * @param prName
     */
    private void getEaseAccount(String userId, boolean history, final String name, final String PRID, final String price, final String image, final String prIMG, final String prName) {
        EaseAccountCheckUtil.getEaseAccount(this, new EaseAccountCallBack<EaseAccountVO>(dialog) {
            @Override
            public void finishHttp(EaseAccountVO easeAccountVO, boolean success) {
                if (success) {
                    //保存supplier信息 备用
                    PreferenceUtils.setParam(context, easeAccountVO.getData().getUsername(), easeAccountVO.getData().getNickname() + "," + easeAccountVO.getData().getAvatar());
                    MyChatActivity.startProductChat(context, easeAccountVO.getData().getUsername(), name, PRID, price, image, prIMG, prName);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.ease_account_error), Toast.LENGTH_SHORT).show();
                }
            }
        }, userId, "Supplier", "Garage", history);
    }

    //删除item
    private void deleteItem(int index) {
        InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(index);
        parNum -= Integer.parseInt(inquiryCreateBean.getTextNum().getText().toString());
        editPartNum();
        itemLayout.removeView(inquiryCreateBean.getInquiryView());
        inquiryCreateBeans.remove(inquiryCreateBean);
        updateIndex();
        editPriceShow();
    }

    private void showDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle("照片选择");
        builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                try {

                    // Without camera permission it only asks for it; the user must tap again after
                    // granting.
                    if (ContextCompat.checkSelfPermission(InquiryCreateVTwoActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(InquiryCreateVTwoActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        // Keeps the camera's output path for the case where the camera returns no
                        // uri.
                        cameraedImagePath = Image.goToCamera(context);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Image.goToAlbum(context);
            }
        });
        builder.create().show();
    }

    /**
     * Rewrites the visible numbers and delete icon tags to index+1, which every click handler
     * reads to find its row. A lone remaining row gets its delete icon hidden.
     */
    private void updateIndex() {
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
            inquiryCreateBean.getIndexText().setText(String.valueOf(i + 1));
            inquiryCreateBean.getDeleteImage().setTag(i + 1);
        }

        if (inquiryCreateBeans.size() == 1) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(0);
            inquiryCreateBean.getDeleteImage().setVisibility(View.GONE);
            inquiryCreateBean.getNoticeText().setVisibility(View.GONE);
        }
    }


    /**
     * Recomputes both sums from every row. The 4S sum adds each resolved ssssPrice times the
     * quantity. The range adds InquiryPriceUtil.getMin and getMax of each row's quotes times the
     * quantity. For example, rows (4S 100, qty 2, getMin 80, getMax 90) and (4S 50, qty 1, no
     * quotes) give 250.00 and (160.00~180.00).
     */
    private void editPriceShow() {
        double priceMin = 0;
        double priceMax = 0;
        double priceSub = 0;
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
            int amount = Integer.parseInt(inquiryCreateBean.getTextNum().getText().toString());
            if (inquiryCreateBean.getTranslateResultListBean() != null && !TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getSsssPrice())) {
                priceSub += (Double.parseDouble(inquiryCreateBean.getTranslateResultListBean().getSsssPrice()) * amount);
            }
            // Rows without quotes still count toward the 4S sum above, but add nothing to the
            // range.
            if (inquiryCreateBean.getQuoteList() == null || inquiryCreateBean.getQuoteList().size() == 0) {
                continue;
            }
            priceMax += (InquiryPriceUtil.getMax(inquiryCreateBean.getQuoteList()) * amount);
            priceMin += (InquiryPriceUtil.getMin(inquiryCreateBean.getQuoteList()) * amount);
        }
        tvTotalSub.setText(String.format(strSubSSSS, String.format(priceStr, df.format(priceSub))));
        tvTotalSubPrice.setText(String.format(strSubPrice, String.format(priceStr, "(" + df.format(priceMin) + "~" + df.format(priceMax) + ")")));
    }


    /**
     * Shows parNum as the item total; nothing here recounts the rows.
     */
    private void editPartNum() {
        tvTotalSubItem.setText(String.valueOf("合计 " + parNum + "件"));
    }


    /**
     * Wires the quick-mode recorder and delete, the nine quick photo slots, the precise
     * description watcher and both publish buttons.
     */
    private void initQuickUI() {
        // Each RecodingOnTouchListener instance keeps its own touch state; this one serves the
        // quick recorder.
        voiceLayoutquick.setOnTouchListener(new RecodingOnTouchListener());
        deleteAudioIVquick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioPathquick = null;//置空路径可以防止 被 生成语音用！！！
                audioUrlquick = "";//置空路径可以防止 被 生成语音用！！！
                showedAudioLLQuick.setVisibility(View.GONE);
                voiceLayoutquick.setVisibility(View.VISIBLE);
            }
        });
        // Playback picks the clip by current mode, so this tap plays the quick clip only while
        // quick mode is active.
        audioRecordLLQuick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playOrStopAudio();
            }
        });
        // 每个图片控件以对应的删除按钮作为tag
        imageOne.setTag(deleteImageBtnOne);
        imageTwo.setTag(deleteImageBtnTwo);
        imageThree.setTag(deleteImageBtnThree);
        image4.setTag(deleteImageBtn4);
        image5.setTag(deleteImageBtn5);
        image6.setTag(deleteImageBtn6);
        image7.setTag(deleteImageBtn7);
        image8.setTag(deleteImageBtn8);
        image9.setTag(deleteImageBtn9);
        imageOne.setOnClickListener(new ImageViewOnClickListener());
        imageTwo.setOnClickListener(new ImageViewOnClickListener());
        imageThree.setOnClickListener(new ImageViewOnClickListener());
        image4.setOnClickListener(new ImageViewOnClickListener());
        image5.setOnClickListener(new ImageViewOnClickListener());
        image6.setOnClickListener(new ImageViewOnClickListener());
        image7.setOnClickListener(new ImageViewOnClickListener());
        image8.setOnClickListener(new ImageViewOnClickListener());
        image9.setOnClickListener(new ImageViewOnClickListener());

        // Each delete resets its slot to the placeholder and puts the button back as the tag, so
        // submitQuickData skips the slot.
        deleteImageBtnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        deleteImageBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image4.setImageResource(R.drawable.btn_add_photo);
                image4.setTag(deleteImageBtn4);
                deleteImageBtn4.setVisibility(View.GONE);
            }
        });


        deleteImageBtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image5.setImageResource(R.drawable.btn_add_photo);
                image5.setTag(deleteImageBtn5);
                deleteImageBtn5.setVisibility(View.GONE);
            }
        });


        deleteImageBtn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image6.setImageResource(R.drawable.btn_add_photo);
                image6.setTag(deleteImageBtn6);
                deleteImageBtn6.setVisibility(View.GONE);
            }
        });


        deleteImageBtn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image7.setImageResource(R.drawable.btn_add_photo);
                image7.setTag(deleteImageBtn7);
                deleteImageBtn7.setVisibility(View.GONE);
            }
        });


        deleteImageBtn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image8.setImageResource(R.drawable.btn_add_photo);
                image8.setTag(deleteImageBtn8);
                deleteImageBtn8.setVisibility(View.GONE);
            }
        });


        deleteImageBtn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image9.setImageResource(R.drawable.btn_add_photo);
                image9.setTag(deleteImageBtn9);
                deleteImageBtn9.setVisibility(View.GONE);
            }
        });

        // This watcher belongs to the precise description but toggles the same penImg as the quick
        // one.
        createDescriptionText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    penImg.setVisibility(View.GONE);
                } else {
                    penImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 255) {
                    showToast("最多输入255个字");
                }
            }
        });

        // Users with inquiry rights get working publish buttons that first check isCanInquiry.
        // Others see both buttons greyed with cor11 and no click handler.
        if (UserAuthUtil.getUserAuthEnquiry()) {
            submitPartText.setVisibility(View.VISIBLE);

            submitPartText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isCanInquiry()) {
                        if (isNormalInquiry) {
                            submitData();
                        } else {
                            submitQuickData();
                        }
                    }
                }
            });

            submitPartQuickText.setVisibility(View.VISIBLE);
            submitPartQuickText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isCanInquiry()) {
                        if (isNormalInquiry) {
                            submitData();
                        } else {
                            submitQuickData();
                        }
                    }
                }
            });
        } else {
            submitPartText.setVisibility(View.VISIBLE);
            submitPartText.setBackgroundColor(getResources().getColor(R.color.cor11));
            submitPartQuickText.setVisibility(View.VISIBLE);
            submitPartQuickText.setBackgroundColor(getResources().getColor(R.color.cor11));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the abandon confirmation instead of leaving directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            canFinish();
        }
        return false;
    }


    /**
     * Abandon confirmation. The positive button posts InquiryCreateFlowEndEvent and finishes; the
     * negative button only closes the dialog.
     */
    private void canFinish() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(InquiryCreateVTwoActivity.this);

        builder.setMessage("确定放弃本次询货？");
        builder.setPositiveButton("放弃询货", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {
                dialog.dismiss();
                // The InquiryCreateFlowEndEvent event is posted before finish, while the activity still exists.
                BusProvider.getBus().post(new InquiryCreateFlowEndEvent());
                finish();
            }
        });
        builder.setNegativeButton("我点错了", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    // 快速询货
    private void qiehuanKuaisuxun() {
        tvInquiryNormal.setTextColor(getResources().getColor(R.color.color333));
        tvInquiryQuick.setTextColor(getResources().getColor(R.color.colorPrimary));

        viewInquiryNormal.setVisibility(View.GONE);
        viewInquiryQuick.setVisibility(View.VISIBLE);

        isNormalInquiry = false;

        llNormalInquiry.setVisibility(View.GONE);
        llQuickInquiry.setVisibility(View.VISIBLE);
        tvTotalSub.setText(String.format(strSubSSSS, String.format(priceStr, df.format(0))));
        tvTotalSubPrice.setText(String.format(strSubPrice, String.format(priceStr, "(" + df.format(0) + "~" + df.format(0) + ")")));
        tvTotalSubItem.setText(String.valueOf("合计 " + 1 + "件"));
        showBottomBtns();
    }

    // normal inquiry
    private void qiehuanPutongxun() {
        tvInquiryNormal.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvInquiryQuick.setTextColor(getResources().getColor(R.color.color333));

        viewInquiryNormal.setVisibility(View.VISIBLE);
        viewInquiryQuick.setVisibility(View.GONE);

        isNormalInquiry = true;

        llNormalInquiry.setVisibility(View.VISIBLE);
        llQuickInquiry.setVisibility(View.GONE);

        editPriceShow();
        editPartNum();
        showBottomBtns();
    }

    /**
     * Sets up precise-mode and shared controls: the VIN and plate boxes with their watchers,
     * dialogs, userId, mode switches, the voice controls, plate suggestions, the prefix wheel and
     * the nameplate reset. It ends by searching a VIN passed in the intent.
     */
    private void initUI() {
        // Watcher for the quick description. It mirrors the precise one: toggles penImg and warns
        // at 255 characters.
        createDescriptionTextQuick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    penImg.setVisibility(View.GONE);
                } else {
                    penImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 255) {
                    showToast("最多输入255个字");
                }
            }
        });

        // The plate box starts without a visible cursor, and the touch listener below shows the
        // cursor on first press.
        etSearchPalte.clearFocus();
        etSearchPalte.setCursorVisible(false);

        etSearchPalte.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //按下
                    case MotionEvent.ACTION_DOWN:
                        etSearchPalte.setCursorVisible(true);
                        break;
                }
                return false;
            }
        });

        etSearchVin.setCursorVisible(false);
        etSearchVin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    //按下
                    case MotionEvent.ACTION_DOWN:
                        etSearchVin.setCursorVisible(true);
                        break;
                }
                return false;
            }
        });

        etSearchVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removing the watcher around setText keeps the rewrite from calling this method
                // again; for example typing "lsv 12" leaves "LSV12".
                int index = etSearchVin.getSelectionStart();        //记录光标的位置
                etSearchVin.removeTextChangedListener(this);        //取消文字改变的监听器
                String inputStr = s.toString().replace(" ", "").toUpperCase();
                etSearchVin.setText(inputStr);        //在这里可以对EditText的内容进行格式化
                if (inputStr.length() != 0) {
                    // Puts the cursor back where it was, clamped to the new length when spaces
                    // were removed before it.
                    if (index >= inputStr.length()) {
                        etSearchVin.setSelection(inputStr.length());    //设置光标的位置
                    } else {
                        etSearchVin.setSelection(index);    //设置光标的位置
                    }
                }
                etSearchVin.addTextChangedListener(this);        //重新加上监听器
                // When the cursor sits at the end, as when typing or deleting at the end, a locked
                // vehicle is cleared: its fields, rows, supplier card and both photos reset and
                // isAnalysis drops to false.
                if (index == inputStr.length()) {
                    if (isAnalysis) {
                        isAnalysis = false;
                        vinSource = "";
                        isNoSupplier = false;
                        tvVehicleShow.setVisibility(View.GONE);
                        tvVehicleShow.setText("");
                        vehicleMakeId = "";
                        vehicleMakeName = "";
                        vehicleModelId = "";
                        vehicleModelName = "";
                        vehicleName = "";
                        searchVinResultDetailData = new VinSearchResultVTwoVO.DataBean();
                        itemLayout.removeAllViews();
                        inquiryCreateBeans.clear();
                        supplierLayout.setVisibility(View.GONE);
                        llVinImg.setVisibility(View.GONE);
                        ivMingpaiClose.setVisibility(View.GONE);
                        ivMingpai.setImageResource(R.drawable.icon_upload_mingpai);
                        ivMingpai.setTag(null);
                        ivVin.setImageResource(R.drawable.icon_vin_select_img);
                        ivVin.setTag(null);
                    }
                }

                // The search icon turns active while checkVin accepts the current text.
                if (checkVin(inputStr)) {
                    ivVinSearch.setImageResource(R.drawable.icon_xunhuo_sousuo_press);
                } else {
                    ivVinSearch.setImageResource(R.drawable.icon_xunhuo_sousuo);
                }

                // Totals reset to zero on every VIN edit, even when no locked vehicle was cleared.
                tvTotalSub.setText(String.format(strSubSSSS,
                        String.format(priceStr, df.format(0))));

                tvTotalSubPrice.setText(String.format(strSubPrice,
                        String.format(priceStr, "(" + df.format(0) + "~" + df.format(0) + ")")));
                tvTotalSubItem.setText(String.valueOf("合计 0件"));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivVinSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchVin();
            }
        });

        context = this;
        priceStr = getResources().getString(R.string.price);

        // 上传图片
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        pd.setMessage("上传中");
        pd.setMax(100);

        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        // The id is stored as a long; a missing value gives the text "0".
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));

        //tab 标签页
        inquiryTab.addTab(inquiryTab.newTab().setText(titleList.get(0)));
        inquiryTab.addTab(inquiryTab.newTab().setText(titleList.get(1)));

        rlInquiryNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation appears only when leaving quick mode; tapping the active header
                // does nothing.
                if (!isNormalInquiry) {
                    ConfirmDialogBuilder confirmDialog = new ConfirmDialogBuilder(InquiryCreateVTwoActivity.this);
                    confirmDialog.setMessage("确定要切换成普通询吗？");
                    confirmDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    confirmDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            qiehuanPutongxun();
                        }
                    });
                    confirmDialog.build().show();
                }
            }
        });

        rlInquiryQuick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNormalInquiry) {
                    ConfirmDialogBuilder confirmDialog = new ConfirmDialogBuilder(InquiryCreateVTwoActivity.this);
                    confirmDialog.setMessage("确定要切换成快速询吗？");
                    confirmDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    confirmDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            qiehuanKuaisuxun();
                        }
                    });
                    confirmDialog.build().show();
                }
            }
        });
        // Tab changes switch the mode directly without confirmation and redraw the matching totals
        // and bottom bar.
        inquiryTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    isNormalInquiry = true;
                    llNormalInquiry.setVisibility(View.VISIBLE);
                    llQuickInquiry.setVisibility(View.GONE);
                    editPriceShow();
                    editPartNum();
                } else if (tab.getPosition() == 1) {
                    isNormalInquiry = false;
                    llNormalInquiry.setVisibility(View.GONE);
                    llQuickInquiry.setVisibility(View.VISIBLE);

                    tvTotalSub.setText(String.format(strSubSSSS,
                            String.format(priceStr, df.format(0))));
                    tvTotalSubPrice.setText(String.format(strSubPrice,
                            String.format(priceStr, "(" + df.format(0) + "~" + df.format(0) + ")")));
                    tvTotalSubItem.setText(String.valueOf("合计 1件"));

                }
                showBottomBtns();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));

        // Several bound views are looked up again by id here, and the handlers below use these
        // references.
        audioPlayAnimationIV = (ImageView) findViewById(R.id.audioPlayAnimationIV);
        mShowedAudioLL = (LinearLayout) findViewById(R.id.showedAudioLL);
        audioRecordLL = (RelativeLayout) findViewById(R.id.audioRecordLL);
        audioRecordLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playOrStopAudio();
            }
        });

        voiceLayout.setOnTouchListener(new RecodingOnTouchListener());
        deleteAudioIV = (ImageView) findViewById(R.id.deleteAudioIV);
        // Deleting the precise clip clears both path and URL, so neither playback nor publishing
        // can use it, and shows the record area again.
        deleteAudioIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioPath = null;
                audioUrl = "";
                mShowedAudioLL.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.VISIBLE);
            }
        });

        // Suggestion click: the first character goes to the province, the second to the letter and
        // the rest to the box; for example a 7-character plate splits 1+1+5. isNotRequestPlate
        // keeps the watcher from querying again. The keyboard is hidden, and the VIN is looked up
        // when the suggestion has one.
        inquiryCreatePlateAdapter = new InquiryCreatePlateAdapter(this, plateData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = (int) v.getTag();
                tvPlateProvinceCn.setText(String.valueOf(plateData.get(position).charAt(0)));
                tvPlateProvinceEn.setText(String.valueOf(plateData.get(position).charAt(1)));
                isNotRequestPlate = true;
                etSearchPalte.setText(plateData.get(position).substring(2, plateData.get(position).length()));
                isNotRequestPlate = false;
                etSearchPalte.dismissDropDown();

                etSearchPalte.clearFocus();
                etSearchPalte.setCursorVisible(false);

                imm.hideSoftInputFromWindow(etSearchPalte.getWindowToken(), 0);

                // vehicleInfoListBeans has the same order as plateData, so the same position gives
                // this plate's vehicle.
                if (!TextUtils.isEmpty(vehicleInfoListBeans.get(position).getVin())) {
                    etSearchVin.setText(vehicleInfoListBeans.get(position).getVin());
                    searchVin();
                }
            }
        });
        etSearchPalte.setAdapter(inquiryCreatePlateAdapter);
        // Suggestions drop down from the first typed character.
        etSearchPalte.setThreshold(1);

        // Plate prefixes default to values saved in preferences; the letter is applied only when
        // the province is set.
        String vehicleAbbr = PreferenceUtil.getInstance(this).get().getString("vehicleAbbr", "");
        String vehiclePrefix = PreferenceUtil.getInstance(this).get().getString("vehiclePrefix", "");

        if (!TextUtils.isEmpty(vehicleAbbr)) {
            tvPlateProvinceCn.setText(vehicleAbbr);

            if (!TextUtils.isEmpty(vehiclePrefix)) {
                tvPlateProvinceEn.setText(vehiclePrefix);
            }
        }

        etSearchPalte.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int index = etSearchPalte.getSelectionStart();        //记录光标的位置
                etSearchPalte.removeTextChangedListener(this);        //取消文字改变的监听器
                String inputStr = s.toString().replace(" ", "").toUpperCase();
                etSearchPalte.setText(inputStr);        //在这里可以对EditText的内容进行格式化
                if (inputStr.length() != 0) {
                    if (index >= inputStr.length()) {
                        etSearchPalte.setSelection(inputStr.length());    //设置光标的位置
                    } else {
                        etSearchPalte.setSelection(index);    //设置光标的位置
                    }
                }
                etSearchPalte.addTextChangedListener(this);        //重新加上监听器

                // Queries suggestions with the raw text s, not the cleaned inputStr, unless the
                // change came from code.
                if (!isNotRequestPlate) {
                    initPlateData(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Plate camera: on API 23 and above, when CheckPermission.permissionSet reports true, it
        // goes through PermissionActivity. Otherwise it opens the recognition camera with request
        // code 300, whose result arrives with code 200.
        ivScanPlate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("camera", true);
                RecogService.recogModel = true;
                Intent intent1 = new Intent(InquiryCreateVTwoActivity.this, MemoryCameraActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (new CheckPermission(InquiryCreateVTwoActivity.this).permissionSet(PERMISSION)) {
                        PermissionActivity.startActivityForResult(InquiryCreateVTwoActivity.this, 0, "true", PERMISSION);
                    } else {
                        intent1.setClass(getApplicationContext(),
                                MemoryCameraActivity.class);
                        intent1.putExtra("camera", true);
                        startActivityForResult(intent1, 300);
                    }
                } else {
                    intent1.setClass(getApplicationContext(),
                            MemoryCameraActivity.class);
                    intent1.putExtra("camera", true);
                    startActivityForResult(intent1, 300);
                }
            }
        });

        // Both prefix labels open the same wheel sheet.
        tvPlateProvinceCn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogWheel();
            }
        });

        tvPlateProvinceEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogWheel();
            }
        });

        String[] carPrefix = getResources().getStringArray(R.array.car_prefix);
        carPrefixList = new ArrayList<String>(Arrays.asList(carPrefix));

        String[] numPrefix = getResources().getStringArray(R.array.number_prefix);
        numPrefixList = new ArrayList<String>(Arrays.asList(numPrefix));

        // Closing the nameplate clears its tag, so publish sends no namePlateImage.
        ivMingpaiClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivMingpaiClose.setVisibility(View.GONE);
                ivMingpai.setImageResource(R.drawable.icon_upload_mingpai);
                ivMingpai.setTag(null);
            }
        });

        // A VIN handed in by the caller is searched immediately; the box watcher runs first with
        // isAnalysis still false.
        vinStr = getIntent().getStringExtra("vinStr");

        if (!TextUtils.isEmpty(vinStr)) {
            etSearchVin.setText(vinStr);
            searchVin();
        }

        // Nameplate taps use the shared slot handler, so the photo lands on ivMingpai.
        ivMingpai.setOnClickListener(new ImageViewOnClickListener());
    }


    /**
     * Bottom sheet with province and letter wheels. OK stores the positions and writes the chosen
     * prefixes to the labels; Cancel only closes the sheet.
     */
    private void showDialogWheel() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.layout_inquiry_vin_car_number_select, null);
        vWheelProvince = (WheelView) contentView.findViewById(R.id.v_wheel_province);
        vWheelNumber = (WheelView) contentView.findViewById(R.id.v_wheel_number);

        vWheelProvince.setWheelAdapter(new com.wx.wheelview.adapter.ArrayWheelAdapter(this)); // 文本数据源
        vWheelProvince.setSkin(WheelView.Skin.Holo); // Holo皮肤
        vWheelProvince.setWheelData(carPrefixList); // 数据集合
        // Five rows of each wheel are visible at once.
        vWheelProvince.setWheelSize(5);
        vWheelProvince.setSelection(carCurrentPosition);

        vWheelNumber.setWheelAdapter(new com.wx.wheelview.adapter.ArrayWheelAdapter(this)); // 文本数据源
        vWheelNumber.setSkin(WheelView.Skin.Holo); // Holo皮肤
        vWheelNumber.setWheelData(numPrefixList); // 数据集合
        vWheelNumber.setWheelSize(5);
        vWheelNumber.setSelection(numberCurrentPosition);

        final TextView tvOk = (TextView) contentView.findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                carCurrentPosition = vWheelProvince.getCurrentPosition();
                numberCurrentPosition = vWheelNumber.getCurrentPosition();
                tvPlateProvinceCn.setText(carPrefixList.get(carCurrentPosition));
                tvPlateProvinceEn.setText(numPrefixList.get(numberCurrentPosition));
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // A new sheet is made only when none is showing, so repeated taps do not stack sheets.
        if (bottomDialog == null || !bottomDialog.isShowing()) {
            bottomDialog = new ActionSheetDialog(InquiryCreateVTwoActivity.this, R.style.ActionSheetDialogStyle);
            bottomDialog.setContentView(contentView);
            bottomDialog.show();
        }
    }

    /**
     * Queries vehicles whose plates match the typed fragment and refills the dropdown. The list is
     * cleared first so old suggestions vanish at once; failures and empty answers leave it empty.
     */
    private void initPlateData(String val) {
        plateData.clear();
        inquiryCreatePlateAdapter.notifyDataSetChanged();
        // The fragment is uri-encoded before going into the query, and only the first page is
        // requested.
        String PLATE_URL = String.format("https://www.shop.example/api/members/queryVehicleInfo.jhtml?vehicleSearch=%1$s&pageNumber=0", Uri.encode(val));
        new RestRequest.Builder().url(PLATE_URL).method(1)
                .clazz(InquiryCreatePlateSelectVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryCreatePlateSelectVO>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(InquiryCreatePlateSelectVO response) {
                        // The plate strings and their vehicles are replaced together, keeping both
                        // lists in the same order.
                        if (response.isSuccess() && response.getData().getVehicleInfoList() != null && response.getData().getVehicleInfoList().size() != 0) {
                            plateData.clear();
                            for (int i = 0; i < response.getData().getVehicleInfoList().size(); i++) {
                                plateData.add(response.getData().getVehicleInfoList().get(i).getPlateNumber());
                            }
                            vehicleInfoListBeans.clear();
                            vehicleInfoListBeans.addAll(response.getData().getVehicleInfoList());
                            inquiryCreatePlateAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {

                    }

                    @Override
                    public void onFinish(Object... stuff) {

                    }
                });
    }

    /**
     * ButterKnife handler for the VIN scan, vehicle picker, VIN history and the three part-entry
     * buttons. Vehicle and history results return as 99 and 100; part picks return as bus events.
     */
    @OnClick({R.id.iv_scan_vin, R.id.iv_select_vehicle, R.id.tv_vin_history, R.id.rl_weixiuxiangmu, R.id.rl_sousuo, R.id.rl_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan_vin:
                showPhotoDialog();
                break;
            case R.id.iv_select_vehicle:
                startActivityForResult(new Intent(context, InquiryVehicleVTwoActivity.class), 99);
                break;
            case R.id.tv_vin_history:
                startActivityForResult(new Intent(this, InquiryProductSearchVehicleHistoryActivity.class), 100);
                break;
            case R.id.rl_weixiuxiangmu:
                // The part-entry buttons are refused until a vehicle is locked, with a prompt
                // shown by isCanInquiry.
                if (!isCanInquiry()) {
                    return;
                }
                Intent repairItem = new Intent(this, InquiryRepairItemActivity.class);
                // A confirmed repair item is passed along so that screen can show it as selected.
                if (selectRepairItemId != 0) {
                    repairItem.putExtra("repairItemId", selectRepairItemId);
                }
                startActivity(repairItem);
                break;
            case R.id.rl_sousuo:
                if (!isCanInquiry()) {
                    return;
                }
                Intent intent = new Intent(context, InquiryPartByDrawActivity.class);
                intent.putExtra("facNumber", facNumber);
                intent.putExtra("seriesNumber", seriesNumber);
                intent.putExtra("vin", vin);
                intent.putExtra("fac_type", facType);
                intent.putExtra("fac_number", facNumber);
                intent.putExtra("series_number", seriesNumber);
                intent.putExtra("models", models);
                intent.putExtra("modelyear", modelYear);
                intent.putExtra("grp_id", grpId);
                intent.putExtra("brand_number", brandNumber);
                startActivity(intent);
                break;
            case R.id.rl_input:
                if (!isCanInquiry()) {
                    return;
                }
                Intent intentInput = new Intent(context, InquirySearchByNameActivity.class);
                // Position -1 tells the name search its picks should become new rows.
                intentInput.putExtra("position", -1);
                if (searchVinResultDetailData.getTranslateParams() != null
                        && !TextUtils.isEmpty(searchVinResultDetailData.getTranslateParams().getFacNumber())) {
                    intentInput.putExtra("facNumber", searchVinResultDetailData.getTranslateParams().getFacNumber());
                }
                if (searchVinResultDetailData.getTranslateParams() != null
                        && !TextUtils.isEmpty(searchVinResultDetailData.getTranslateParams().getSeriesNumber())) {
                    intentInput.putExtra("seriesNumber", searchVinResultDetailData.getTranslateParams().getSeriesNumber());
                }
                startActivity(intentInput);
                break;
        }
    }


    /**
     * VIN source sheet. Camera (1002) and gallery (1003) results go on to picture recognition
     * (1005), and the live scan returns as 101.
     */
    private void showPhotoDialog() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.layout_inquiry_product_search_vehicle_photo_dialog, null);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        LinearLayout llFromCamera = (LinearLayout) contentView.findViewById(R.id.ll_from_camera);
        LinearLayout llFromPhoto = (LinearLayout) contentView.findViewById(R.id.ll_from_photo);
        LinearLayout llFromScan = (LinearLayout) contentView.findViewById(R.id.ll_from_scan);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
            }
        });
        llFromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
                // Without camera permission it only asks for it; the user must choose again after
                // granting.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(InquiryCreateVTwoActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes to a known file so the result can be read even when no
                    // data uri comes back.
                    filePathVinCamera = Image.getFilePath();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePathVinCamera)));
                    startActivityForResult(intent, 1002);
                }
            }
        });
        llFromPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
                Intent innerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                Intent wrapperIntent = Intent.createChooser(innerIntent, "请选择一张图片");
                if (Build.VERSION.SDK_INT >= 23) {
                    com.kernal.smartvision.ocr.CheckPermission checkPermission = new com.kernal.smartvision.ocr.CheckPermission(context);
                    if (checkPermission.permissionSet(PERMISSION)) {
                        com.kernal.smartvision.ocr.PermissionActivity.startActivityForResult(InquiryCreateVTwoActivity.this, 1004, "choice", PERMISSION);
                    } else {
                        try {
                            startActivityForResult(wrapperIntent, 1003);
                        } catch (Exception e) {
                            Toast.makeText(context, "请安装文件管理器", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    try {
                        startActivityForResult(wrapperIntent, 1003);
                    } catch (Exception e) {
                        Toast.makeText(context, "请安装文件管理器", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
        llFromScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
                Intent innerIntent = new Intent(InquiryCreateVTwoActivity.this, CameraActivity.class);
                if (Build.VERSION.SDK_INT >= 23) {
                    com.kernal.smartvision.ocr.CheckPermission checkPermission = new com.kernal.smartvision.ocr.CheckPermission(InquiryCreateVTwoActivity.this);
                    if (checkPermission.permissionSet(PERMISSION)) {
                        com.kernal.smartvision.ocr.PermissionActivity.startActivityForResult(InquiryCreateVTwoActivity.this, 0, "CameraActivity", PERMISSION);
                    } else {
                        startActivityForResult(innerIntent, 101);
                        // Transition animations are looked up by name at run time rather than
                        // through R constants.
                        overridePendingTransition(getResources().getIdentifier("zoom_enter", "anim", getApplication().getPackageName()), getResources().getIdentifier("push_down_out", "anim", getApplication().getPackageName()));
                    }
                } else {
                    startActivityForResult(innerIntent, 101);
                    overridePendingTransition(getResources().getIdentifier("zoom_enter", "anim", getApplication().getPackageName()), getResources().getIdentifier("push_down_out", "anim", getApplication().getPackageName()));
                }
            }
        });
        if (dialogImg == null || !dialogImg.isShowing()) {
            dialogImg = new ActionSheetDialog(InquiryCreateVTwoActivity.this, R.style.ActionSheetDialogStyle);
            dialogImg.setContentView(contentView);
            dialogImg.show();
        }
    }

    /**
     * Returns isAnalysis and, when it is false, toasts a prompt to lock the vehicle first.
     */
    private boolean isCanInquiry() {
        if (!isAnalysis) {
            showToast("请先锁定车辆信息");
        }
        return isAnalysis;
    }


    /**
     * A non-null item removes empty rows, then adds and translates a row for each checked part
     * whose name is not already listed, and stores the item's id and name. A null item clears the
     * selection and deletes the rows its parts added.
     */
    @Subscribe
    public void onInquiryRepairItem(InquiryRepairItemConfirmEvent repairItemHolder) {
        if (repairItemHolder.item != null) {
            for (int i = inquiryCreateBeans.size() - 1; i >= 0; i--) {
                if (TextUtils.isEmpty(inquiryCreateBeans.get(i).getPartNameEditText().getText())) {
                    deleteItem(i);
                }
            }
            // The list is reset, so only names added by the latest confirmation are remembered for
            // removal.
            repairItemStr.clear();
            for (int i = 0; i < repairItemHolder.item.getPartInfoList().size(); i++) {
                /**
                 * 维修项目部件信息的名称与查询出来的进行匹配
                 * 如果匹配上不进行添加
                 */
                boolean isRepeat = false;
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getPartNameEditText().getText(), repairItemHolder.item.getPartInfoList().get(i).getName())) {
                        isRepeat = true;
                    }
                }
                if (!isRepeat) {
                    // Only parts checked on the repair item screen become rows.
                    if (repairItemHolder.item.getPartInfoList().get(i).isChecked()) {
                        repairItemStr.add(repairItemHolder.item.getPartInfoList().get(i).getName());
                        addInquiryItem(false, repairItemHolder.item.getPartInfoList().get(i).getName(), 1, -1);
                        translateCode("", repairItemHolder.item.getPartInfoList().get(i).getName(), (inquiryCreateBeans.size() - 1));
                    }
                }
            }
            selectRepairItemId = repairItemHolder.item.getItemId();
            partItemStr = repairItemHolder.item.getItemName();
        } else {
            // The selection is cleared and the rows whose names match parts this item added are
            // deleted.
            if (selectRepairItemId != 0) {
                selectRepairItemId = 0;
            }
            for (int i = 0; i < repairItemStr.size(); i++) {
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getPartNameEditText().getText(), repairItemStr.get(i))) {
                        deleteItem(j);
                    }
                }
            }
            repairItemStr.clear();
            partItemStr = "";
        }
    }//没有匹配上供应商

    /**
     * Dispatches results for photo slots (1000/1001), the VIN photo and its recognition (1002,
     * 1003, 1005, 101), the vehicle picker (99), VIN history (100), the plate camera (300 with
     * result 200) and the red packet screen (10000/10001).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Prefers the returned uri and falls back to the saved camera path when the camera
                // returns no data or no uri.
                case 1000://拍照
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            compress(uri.toString(), null);
                        } else {//Uri为null时用拍照路径
                            compress(null, cameraedImagePath);
                        }
                    } else {//data为null时用拍照路径
                        compress(null, cameraedImagePath);
                    }
                    break;
                case 1001:
                    //相册
                    if (resultCode == RESULT_OK) {
                        if (data != null && data.getData() != null) {
                            Uri uri = data.getData();
                            compress(uri.toString(), null);

                        }
                    }
                    break;
                // Takes the path from the returned uri, or from the file the camera was told to
                // write, and sends only .jpg or .png files to recognition.
                case 1002://扫描VIN
                    String path = null;
                    Uri thisUri = null;
                    if (data != null && data.getData() != null) {
                        thisUri = data.getData();
                        path = Utills.getPath(getApplicationContext(), thisUri);
                    } else {
                        path = filePathVinCamera;
                    }
                    // Rejects a missing path, an empty one, a single space and the literal text
                    // "null".
                    if (path != null && !path.equals("") && !path.equals(" ") && !path.equals("null")) {
                        if (path.endsWith(".jpg") || path.endsWith(".JPG")
                                || path.endsWith(".png") || path.endsWith(".PNG")) {
                            Intent intent = new Intent(getApplicationContext(), PicRecogActivity.class);
                            intent.putExtra("recogImagePath", path);
                            startActivityForResult(intent, 1005);
                        } else {
                            Toast.makeText(this, "图片不正确", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 1003://从相册识别VIN
                    Uri thisUri2 = data.getData();
                    String path2 = Utills.getPath(getApplicationContext(), thisUri2);
                    if (path2 != null && !path2.equals("") && !path2.equals(" ") && !path2.equals("null")) {
                        if (path2.endsWith(".jpg") || path2.endsWith(".JPG")
                                || path2.endsWith(".png") || path2.endsWith(".PNG")) {
                            Intent intent = new Intent(getApplicationContext(), PicRecogActivity.class);
                            intent.putExtra("recogImagePath", path2);
                            startActivityForResult(intent, 1005);
                        } else {
                            Toast.makeText(this, "请选择一张正确的图片", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Recognition result: a 17-character VIN resets the vehicle and rows, fills the
                // box, shows the photo and uploads it. Anything else shows "解析失败".
                case 1005://图片识别VIN返回
                    if (data != null) {
                        String recognitionNumber = data.getStringExtra("PicRecogPath");//获取图片路径
                        String recognitionResult = data.getStringExtra("PicResult");//获取识别结果
                        if (!TextUtils.isEmpty(recognitionResult) && !TextUtils.isEmpty(recognitionNumber)) {
                            if (!TextUtils.isEmpty(recognitionResult) && (recognitionResult.length() == 17)) {
                                isAnalysis = false;
                                vinSource = "";
                                tvVehicleShow.setVisibility(View.GONE);
                                tvVehicleShow.setText("");
                                vehicleMakeId = "";
                                vehicleMakeName = "";
                                vehicleModelId = "";
                                vehicleModelName = "";
                                vehicleName = "";
                                searchVinResultDetailData = new VinSearchResultVTwoVO.DataBean();
                                itemLayout.removeAllViews();
                                inquiryCreateBeans.clear();
                                supplierLayout.setVisibility(View.GONE);

                                llVinImg.setVisibility(View.GONE);
                                ivMingpaiClose.setVisibility(View.GONE);
                                ivMingpai.setImageResource(R.drawable.icon_upload_mingpai);
                                ivMingpai.setTag(null);
                                ivVin.setImageResource(R.drawable.icon_vin_select_img);
                                ivVin.setTag(null);

                                // Filling the box only runs the watcher; the lookup waits for the
                                // search button.
                                etSearchVin.setText(recognitionResult);
                                Bitmap localBitmap = BitmapFactory.decodeFile(recognitionNumber);
                                ivVin.setImageBitmap(localBitmap);
                                llVinImg.setVisibility(View.VISIBLE);
                                // Points temporaryImageView at ivVin so the upload URL ends up in
                                // ivVin's tag.
                                temporaryImageView = ivVin;
                                uploadImage(recognitionNumber);

                            } else {
                                Toast.makeText(InquiryCreateVTwoActivity.this, "解析失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(InquiryCreateVTwoActivity.this, "解析失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Model picker result: it is ignored unless make id, model id and vehicle name all
                // came back. Otherwise the VIN codes and rows are cleared and the pick is checked
                // for suppliers.
                case 99://新建询价之-选车型
                    if (TextUtils.isEmpty(data.getStringExtra("vehicleMakeId"))
                            || TextUtils.isEmpty(data.getStringExtra("vehicleModelId"))
                            || TextUtils.isEmpty(data.getStringExtra("vehicleName"))) {
                        break;
                    }
                    //重置VIN
                    facNumber = "";
                    seriesNumber = "";
                    vin = "";
                    facType = "";
                    models = "";
                    modelYear = "";
                    grpId = "";
                    brandNumber = "";
                    etSearchVin.setText("");

                    isAnalysis = false;
                    vinSource = "";
                    isNoSupplier = false;
                    tvVehicleShow.setVisibility(View.GONE);
                    tvVehicleShow.setText("");
                    vehicleMakeId = "";
                    vehicleMakeName = "";
                    vehicleModelId = "";
                    vehicleModelName = "";
                    vehicleName = "";
                    searchVinResultDetailData = new VinSearchResultVTwoVO.DataBean();
                    itemLayout.removeAllViews();
                    inquiryCreateBeans.clear();
                    supplierLayout.setVisibility(View.GONE);
                    //重置VIN结束

                    vin = "";
                    vehicleName = data.getStringExtra("vehicleName");
                    vehicleMakeId = data.getStringExtra("vehicleMakeId");
                    vehicleModelId = data.getStringExtra("vehicleModelId");
                    vehicleMakeName = data.getStringExtra("vehicleMakeName");
                    vehicleModelName = data.getStringExtra("vehicleModelName");
                    vinSource = "";

                    // Locks the vehicle only after the supplier check answers successfully.
                    getVehicleSupplier(vehicleMakeId, vehicleModelId);
                    break;
                // History result: resets the vehicle and rows, then searches the returned VIN.
                case 100://扫描VIN
                    if (data != null) {
                        String v = data.getStringExtra("vin");
                        if (!TextUtils.isEmpty(v)) {
                            isAnalysis = false;
                            vinSource = "";
                            tvVehicleShow.setVisibility(View.GONE);
                            tvVehicleShow.setText("");
                            vehicleMakeId = "";
                            vehicleMakeName = "";
                            vehicleModelId = "";
                            vehicleModelName = "";
                            vehicleName = "";
                            searchVinResultDetailData = new VinSearchResultVTwoVO.DataBean();
                            itemLayout.removeAllViews();
                            inquiryCreateBeans.clear();
                            supplierLayout.setVisibility(View.GONE);

                            llVinImg.setVisibility(View.GONE);
                            ivMingpaiClose.setVisibility(View.GONE);
                            ivMingpai.setImageResource(R.drawable.icon_upload_mingpai);
                            ivMingpai.setTag(null);
                            ivVin.setImageResource(R.drawable.icon_vin_select_img);
                            ivVin.setTag(null);

                            etSearchVin.setText(v);
                            searchVin();
                        }
                    }
                    break;
                case 101://识别VIN返回，结果格式为 "xxx:VIN"
                    if (data != null) {
                        ArrayList<String> recogResult = data.getStringArrayListExtra("recogResult");
                        ArrayList<String> savePath = data.getStringArrayListExtra("savePath");
                        if (recogResult != null && recogResult.size() != 0) {
                            // The first entry must split on ':' into a non-empty label and a
                            // 17-character VIN; for example a label, a colon and 17 characters is
                            // accepted, and only the part after the colon goes into the box.
                            if (!TextUtils.isEmpty(recogResult.get(0).split(":")[0])
                                    && recogResult.get(0).split(":")[1].length() == 17) {
                                isAnalysis = false;
                                vinSource = "";
                                tvVehicleShow.setVisibility(View.GONE);
                                tvVehicleShow.setText("");
                                vehicleMakeId = "";
                                vehicleMakeName = "";
                                vehicleModelId = "";
                                vehicleModelName = "";
                                vehicleName = "";
                                searchVinResultDetailData = new VinSearchResultVTwoVO.DataBean();
                                itemLayout.removeAllViews();
                                inquiryCreateBeans.clear();
                                supplierLayout.setVisibility(View.GONE);

                                llVinImg.setVisibility(View.GONE);
                                ivMingpaiClose.setVisibility(View.GONE);
                                ivMingpai.setImageResource(R.drawable.icon_upload_mingpai);
                                ivMingpai.setTag(null);
                                ivVin.setImageResource(R.drawable.icon_vin_select_img);
                                ivVin.setTag(null);

                                etSearchVin.setText(recogResult.get(0).split(":")[1]);
                                Bitmap vinBitmap = BitmapFactory.decodeFile(savePath.get(0));
                                ivVin.setImageBitmap(vinBitmap);
                                llVinImg.setVisibility(View.VISIBLE);
                                temporaryImageView = ivVin;
                                uploadImage(savePath.get(0));
                            } else {
                                Toast.makeText(this, "VIN不合法", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;

            }
        }

        // Plate camera result: only 7- or 8-character plates are used. The first two characters go
        // to the prefixes and the rest to the box, then a VIN is looked up for the whole plate.
        if (requestCode == 300 && resultCode == 200) {
            String number = data.getStringExtra("number");
            if (TextUtils.isEmpty(number) || !(number.length() == 7 || number.length() == 8)) {
                return;
            }
            tvPlateProvinceCn.setText(String.valueOf(number.charAt(0)));
            tvPlateProvinceEn.setText(String.valueOf(number.charAt(1)));

            isNotRequestPlate = true;
            etSearchPalte.setText(number.substring(2));
            isNotRequestPlate = false;
            getVinByPlate(number);
        }

        // The red packet screen leads on to the detail screen of the matching mode, whatever
        // result it returned.
        if (requestCode == 10000) {
            onInquiryToDetail();
        } else if (requestCode == 10001) {
            onInquiryToQuickDetail();
        }
    }

    /**
     * 根据车牌获取VIN
     */

    private void getVinByPlate(String plateNumber) {
        String vinByPlate = "";
        try {
            // The plate is URL-encoded as UTF-8 because its first character is the province
            // character. If encoding fails, the URL stays empty.
            vinByPlate = String.format("https://www.shop.example/api/vehicle/vinByPlateNumber.jhtml?plateNumber=%1$s",
                    URLEncoder.encode(plateNumber, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        new RestRequest.Builder()
                .url(vinByPlate)
                .method(1)
                .clazz(InquiryPlateSearchVinVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryPlateSearchVinVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(InquiryPlateSearchVinVO response) {
                        if (response.isSuccess()) {
                            if (response.getData() != null && !TextUtils.isEmpty(response.getData().getVin())) {
                                isAnalysis = false;
                                vinSource = "";
                                isNoSupplier = false;
                                tvVehicleShow.setVisibility(View.GONE);
                                tvVehicleShow.setText("");
                                vehicleMakeId = "";
                                vehicleMakeName = "";
                                vehicleModelId = "";
                                vehicleModelName = "";
                                vehicleName = "";
                                searchVinResultDetailData = new VinSearchResultVTwoVO.DataBean();
                                itemLayout.removeAllViews();
                                inquiryCreateBeans.clear();
                                supplierLayout.setVisibility(View.GONE);

                                llVinImg.setVisibility(View.GONE);
                                ivMingpaiClose.setVisibility(View.GONE);
                                ivMingpai.setImageResource(R.drawable.icon_upload_mingpai);
                                ivMingpai.setTag(null);
                                ivVin.setImageResource(R.drawable.icon_vin_select_img);
                                ivVin.setTag(null);
                                etSearchVin.setText(response.getData().getVin());
                                searchVin();

                            }
                        } else {
                            Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 根据品牌、车型获取供应商
     *
     * @param vehicleMakeId
     * @param vehicleModelId
     */
    private void getVehicleSupplier(String vehicleMakeId, String vehicleModelId) {
        String url = "https://www.shop.example/api/enquiry/vehicle/supplier/matcher.jhtml?makeId=%1$s&modelId=%2$s";
        url = String.format(url, vehicleMakeId, vehicleModelId);
        new RestRequest.Builder()
                .url(url)
                .method(1)
                .clazz(InquirySupplierByVehicleVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquirySupplierByVehicleVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(InquirySupplierByVehicleVO response) {
                        if (response.isSuccess()) {
                            isAnalysis = true;
                            tvVehicleShow.setVisibility(View.VISIBLE);
                            tvVehicleShow.setText(vehicleName);
                            // vinSource is blanked on the model path before this call, so the lock
                            // icon normally stays off here.
                            if (TextUtils.equals(vinSource, "tenCar")) {//tenCar来源的车型，在右侧显示一个小锁
                                Drawable suoding = InquiryCreateVTwoActivity.this.getResources().getDrawable(R.drawable.icon_suoding);
                                suoding.setBounds(0, 0, suoding.getMinimumWidth(), suoding.getMinimumHeight());
                                tvVehicleShow.setCompoundDrawables(null, null, suoding, null);
                                tvVehicleShow.setCompoundDrawablePadding(20);
                            } else {
                                tvVehicleShow.setCompoundDrawables(null, null, null, null);
                            }
                            matchSupplierList = response.getData();
                            showSupplierInfo("model");
                        } else {
                            Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 图片压缩
     */
    private void compress(String data, String photoPath) {
        if (!TextUtils.isEmpty(data)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    String path = Image.compressImage(context, data, 1530.0F, 2040.0F);
                    if (TextUtils.isEmpty(path)) {
                        // An empty compressed path is turned into an error, which ends in the
                        // "图片获取失败" toast.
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
                        public void call(String filePath) {
                            if (!TextUtils.isEmpty(filePath)) {
                                File file = new File(filePath);
                                // Broadcasts a media scan so the compressed file shows up in the
                                // gallery.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(file);
                                intent.setData(uri);
                                sendBroadcast(intent);

                                PhotoUploadBean vo = new PhotoUploadBean();
                                vo.setPhotoPath(filePath);
                                vo.setImg(BitmapFactory.decodeFile(filePath));
                                // The delete button is revealed only while the tag is still the
                                // button, so a slot whose tag already holds a URL keeps its
                                // current state.
                                if (temporaryImageView.getTag() instanceof ImageButton) {
                                    ((ImageButton) temporaryImageView.getTag()).setVisibility(View.VISIBLE);
                                }
                                temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(filePath));

                                uploadImage(filePath);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showToast("图片获取失败");
                        }
                    });

        } else if (!TextUtils.isEmpty(photoPath)) {
            Observable.create(new Observable.OnSubscribe<String>() {

                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onNext(Image.compressImage(photoPath, 1530.0F, 2040.0F));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String filePath) {

                            if (temporaryImageView.getTag() instanceof ImageButton) {
                                ((ImageButton) temporaryImageView.getTag()).setVisibility(View.VISIBLE);
                            }
                            temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
                            uploadImage(filePath);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showToast("图片获取失败");
                        }
                    });
        }
    }


    /**
     * Uploads a recording as the "image" form part. The returned URL is stored for whichever mode
     * is active when the answer arrives.
     */
    private void uploadVoice(final String voicePath) {
        final Map<String, File> map = new HashMap<>();//保存文件
        map.put("image", new File(voicePath));

        new RestRequestBuilderProgress<UploadImageVO>().method(2)
                .url("https://www.mall.example/api/common/upload/uploadMedia.jhtml")
                .requestFlag(TAG)
                .clazz(UploadImageVO.class)
                .params(map)
                .setContext(this)
                .build()
                .uploadFile(new RestCallback<UploadImageVO>() {
                                @Override
                                public void onStart() {
                                    pd.show();
                                }

                                @Override
                                public void onSuccess(final UploadImageVO result) {
                                    if (result.isSuccess()) {
                                        if (isNormalInquiry) {
                                            audioUrl = result.getData().get(0).getUrl();//存放音频的地址
                                        } else {
                                            audioUrlquick = result.getData().get(0).getUrl();
                                        }
                                    } else {
                                        Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(final Exception e) {
                                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }

                                @Override
                                public void onFinish(final Object... objects) {
                                    if (pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                }
                            },
                        progressListener
                );
    }

    /**
     * Toggles playback of the current mode's clip. If the player is playing, it stops and resets
     * the icon. Otherwise it resets the shared player, plays the local file and animates the icon
     * until completion or error.
     */
    private void playOrStopAudio() {
        // These locals shadow the fields so the rest of the method works on the current mode's
        // clip and icon.
        final String audioPath = isNormalInquiry ? this.audioPath : audioPathquick;
        final ImageView audioPlayAnimationIV = isNormalInquiry ? this.audioPlayAnimationIV : audioPlayAnimationIVquick;
        if (!TextUtils.isEmpty(audioPath)) {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }

            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayAnimationIV.getDrawable();
                animationDrawable.stop();
                audioPlayAnimationIV.setImageResource(R.drawable.icon_shengyin_c);
            } else {
                try {
                    audioPlayAnimationIV.setImageResource(R.drawable.btn_play_audio_animation_new);
                    AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayAnimationIV.getDrawable();
                    animationDrawable.start();
                    // reset clears the previous source so the same player can load another clip.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioPath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayAnimationIV.getDrawable();
                            animationDrawable.stop();
                            audioPlayAnimationIV.setImageResource(R.drawable.icon_shengyin_c);
                            Logger.i("录音播放完毕");
                        }
                    });

                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayAnimationIV.getDrawable();
                            animationDrawable.stop();
                            audioPlayAnimationIV.setImageResource(R.drawable.icon_shengyin_c);
                            Logger.i("录音播放错误");
                            // Returning false makes MediaPlayer also call the completion listener
                            // after an error.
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
     * 上传图片
     *
     * @param imagePath 本地图片路径
     */
    private void uploadImage(final String imagePath) {
        final Map<String, File> map = new HashMap<>();//保存文件
        map.put("image", new File(imagePath));

        new RestRequestBuilderProgress<UploadImageVO>().method(2)
                .url("https://www.mall.example/api/common/upload/uploadImage.jhtml")
                .requestFlag(TAG)
                .clazz(UploadImageVO.class)
                .params(map)
                .setContext(this)
                .build()
                .uploadFile(new RestCallback<UploadImageVO>() {
                                @Override
                                public void onStart() {
                                    pd.show();
                                }

                                @Override
                                public void onSuccess(final UploadImageVO result) {
                                    if (result.isSuccess()) {
                                        // Replacing the tag with the URL marks the slot as
                                        // uploaded; both publish methods collect only String tags.
                                        temporaryImageView.setTag(result.getData().get(0).getUrl());
                                        /**
                                         * 多封面图片上传
                                         */
                                        if (!isNormalInquiry) {
                                            setDuogeshangchuan();
                                        }
                                        // The nameplate close icon appears only after its upload
                                        // succeeds.
                                        if (temporaryImageView == ivMingpai) {
                                            ivMingpaiClose.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(final Exception e) {
                                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }

                                @Override
                                public void onFinish(final Object... objects) {
                                    if (pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                }
                            },
                        progressListener
                );
    }

    /**
     * Reveals quick photo rows one at a time. Row 2 appears once slots 1–3 all hold URLs, and row
     * 3 once slots 4–6 do. Rows are never hidden again here, even after deletes.
     */
    private void setDuogeshangchuan() {
        if (layout2.getVisibility() == View.GONE) {
            if (imageOne.getTag() instanceof String
                    && !TextUtils.isEmpty(((String) imageOne.getTag()))
                    && imageTwo.getTag() instanceof String
                    && !TextUtils.isEmpty(((String) imageTwo.getTag()))
                    && imageThree.getTag() instanceof String
                    && !TextUtils.isEmpty(((String) imageThree.getTag()))
                    ) {
                layout2.setVisibility(View.VISIBLE);
            }
        } else if (layout2.getVisibility() == View.VISIBLE) {
            if (layout3.getVisibility() == View.GONE && image4.getTag() instanceof String
                    && !TextUtils.isEmpty(((String) image4.getTag()))
                    && image5.getTag() instanceof String
                    && !TextUtils.isEmpty(((String) image5.getTag()))
                    && image6.getTag() instanceof String
                    && !TextUtils.isEmpty(((String) image6.getTag()))
                    ) {
                layout3.setVisibility(View.VISIBLE);
            }
        }
    }

    /*---------------------------------VIN号搜索的开始-----------------------------------------*/

    /**
     * 用户点击搜索后进行的操作
     */
    private void searchVin() {
        // Drops the lock before validating, so a rejected VIN also leaves part entry blocked.
        isAnalysis = false;
        String vin = etSearchVin.getText().toString();
        if (checkVin(vin)) {
            searchFacInfo(vin);
        } else {
            Toast.makeText(this, "请输入正确车架号", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rejects empty text, text starting with L that is not 17 characters long, and any text
     * containing I, O or Q. For example "LSV" fails on length and "ABO" fails on the letter O.
     */
    private boolean checkVin(String vin) {
        if (TextUtils.isEmpty(vin)) {
            return false;
        } else if (vin.startsWith("L") && vin.length() != 17) {
            return false;
        } else if (vin.contains("I") || vin.contains("O") || vin.contains("Q")) {
            return false;
        }
        return true;
    }

    /**
     * 车辆信息检索
     *
     * @param vin
     */
    private void searchFacInfo(final String vin) {
        String url = String.format("https://www.mall.example/api/vehicle/facInfosByVin.jhtml?vin=%1$s", Uri.encode(vin));
        new RestRequest.Builder<VinSearchFacinfoVO>()
                .url(url)
                .method(1)
                .clazz(VinSearchFacinfoVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<VinSearchFacinfoVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(VinSearchFacinfoVO result) {
                        // The dialog is dismissed in both callbacks because onFinish is empty
                        // here.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (result.isSuccess()) {
                            InquiryCreateVTwoActivity.this.vin = vin;
                            imm.hideSoftInputFromWindow(etSearchVin.getWindowToken(), 0);
                            updateFacData(result.getData(), InquiryCreateVTwoActivity.this.vin);
                        } else {
                            InquiryCreateVTwoActivity.this.vin = "";
                            Toast.makeText(InquiryCreateVTwoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(InquiryCreateVTwoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                    }
                });
    }

    /**
     * One factory with an id goes straight to searchVinData, several open a factory chooser, and
     * an empty list does nothing. A single factory without an id shows a toast.
     */
    private void updateFacData(final List<VinSearchFacinfoVO.DataBean> data, final String vin) {
        if (data != null && data.size() > 0) {
            if (data.size() == 1) {
                VinSearchFacinfoVO.DataBean dataBean = data.get(0);
                if (!TextUtils.isEmpty(dataBean.getFacId())) {
                    searchVinData(dataBean.getFacId(), vin);
                } else {
                    Toast.makeText(this, "该车架号无法解析，请仔细检查！", Toast.LENGTH_SHORT).show();
                }
            } else {
                final String[] name = new String[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    VinSearchFacinfoVO.DataBean facview = data.get(i);
                    name[i] = facview.getFacName();
                }
                new MaterialDialog.Builder(this)
                        .title("请选择车厂")
                        .items(name)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dg, View v, int which, CharSequence text) {
                                VinSearchFacinfoVO.DataBean facview = data.get(which);
                                if (!TextUtils.isEmpty(facview.getFacId())) {
                                    searchVinData(facview.getFacId(), vin);
                                }
                            }
                        }).show();
            }
        }
    }

    /**
     * Fetches vehicles for the VIN and the chosen factory as form parameters. Success stores the
     * VIN and hands the list to updateData.
     */
    private void searchVinData(String facId, final String vin) {
        Map<String, Object> params = new HashMap<>();
        params.put("vin", vin);
        params.put("garageUserId", userId);
        params.put("facId", facId);

        new RestRequest.Builder<VinSearchResultVTwoVO>()
                .url("https://www.mall.example/api/vehicle/carInfosByVin.jhtml")
                .method(2)
                .clazz(VinSearchResultVTwoVO.class)
                .params(params)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<VinSearchResultVTwoVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(VinSearchResultVTwoVO result) {
                        if (result.isSuccess()) {
                            InquiryCreateVTwoActivity.this.vin = vin;
                            imm.hideSoftInputFromWindow(etSearchVin.getWindowToken(), 0);
                            updateData(result.getData());
                        } else {
                            InquiryCreateVTwoActivity.this.vin = "";
                            Toast.makeText(InquiryCreateVTwoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(InquiryCreateVTwoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * One vehicle locks at once with tag "one". Several open a chooser whose pick uses tag "vin",
     * which also shows the nameplate tip and the photo row.
     */
    private void updateData(List<VinSearchResultVTwoVO.DataBean> data) {
        if (data != null && data.size() > 0) {
            if (data.size() == 1) {
                onVehicleSelect(data.get(0), "one");
            } else {
                String[] name = new String[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    VinSearchResultVTwoVO.DataBean vehicleDataBean = data.get(i);
                    name[i] = vehicleDataBean.getVehicleName();
                }
                showDialog(name, data);
            }
        }
    }

    /*---------------------------------VIN号搜索的结束-----------------------------------------*/

    /**
     * 名牌点击捕获提示弹框
     */
    private void showMingpaiTipDialog() {
        MingpaiTipDialog dialog = new MingpaiTipDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                temporaryImageView = ivMingpai;
                showDialog();
            }
        });
        dialog.show();
    }

    /**
     * 名牌图片来源选择弹框（拍照或相册）
     */
    private void showMingpaiDialog() {
        final View viewImg = LayoutInflater.from(this).inflate(R.layout.layout_inquiry_product_search_vehicle_photo_dialog, null);
        ImageView iv_close = (ImageView) viewImg.findViewById(R.id.iv_close);
        LinearLayout layout_frome_camera = (LinearLayout) viewImg.findViewById(R.id.ll_from_camera);
        LinearLayout layout_frome_gallery = (LinearLayout) viewImg.findViewById(R.id.ll_from_photo);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
            }
        });//关闭
        layout_frome_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
                try {
                    if (ContextCompat.checkSelfPermission(InquiryCreateVTwoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(InquiryCreateVTwoActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        temporaryImageView = ivMingpai;
                        cameraedImagePath = Image.goToCamera(InquiryCreateVTwoActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        layout_frome_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
                Image.goToAlbum(InquiryCreateVTwoActivity.this);
            }
        });

        if (dialogImg == null || !dialogImg.isShowing()) {
            dialogImg = new ActionSheetDialog(this, R.style.ActionSheetDialogStyle);
            dialogImg.setContentView(viewImg);
            dialogImg.show();
        }
    }

    /**
     * Tag "vin" first shows the nameplate tip and the photo row. No suppliers unlocks the vehicle
     * and sets isNoSupplier. A first supplier with id -1 hides the card; otherwise the card shows
     * the first supplier and a picker can switch contacts. The bottom bars refresh at the end.
     */
    private void showSupplierInfo(String value) {
        if (TextUtils.equals(value, "vin")) {
            showMingpaiTipDialog();  //显示名牌拍照提示弹框
            llVinImg.setVisibility(View.VISIBLE);
        }
        if (matchSupplierList == null || matchSupplierList.size() == 0) {
            supplierLayout.setVisibility(View.GONE);//隐藏供应商信息
            isAnalysis = false;
            isNoSupplier = true;
        } else {
            tvNoSupplier.setVisibility(View.GONE);
            if (matchSupplierList.get(0).getSupplierId() != -1) {
                supplierLayout.setVisibility(View.VISIBLE);//显示供应商信息
                // Picker labels are "name   mobile", with a second line "固话" plus the landline
                // when one exists.
                final String[] name = new String[matchSupplierList.size()];
                for (int i = 0; i < matchSupplierList.size(); i++) {
                    if (!TextUtils.isEmpty(matchSupplierList.get(i).getFixPhone())) {
                        name[i] = matchSupplierList.get(i).getUserName() + "   " +
                                matchSupplierList.get(i).getMobile() + "\n固话 " + matchSupplierList.get(i).getFixPhone();
                    } else {
                        name[i] = matchSupplierList.get(i).getUserName() + "   " +
                                matchSupplierList.get(i).getMobile();
                    }
                }
                VinSearchResultVTwoVO.DataBean.MatchSupplierListBean dataBean = matchSupplierList.get(0);
                supplierNameText.setText(dataBean.getSupplierName());
                complainPhoneText.setText(dataBean.getComplainTel());
                if (!TextUtils.isEmpty(dataBean.getFixPhone())) {
                    supplierMemberNameText.setText(dataBean.getUserName());
                } else {
                    supplierMemberNameText.setText(dataBean.getUserName());
                }
                supplierMemberNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new MaterialDialog.Builder(InquiryCreateVTwoActivity.this)
                                .title("请选择")
                                .items(name)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dg, View v, int which, CharSequence text) {
                                        if (!TextUtils.isEmpty(matchSupplierList.get(which).getFixPhone())) {
                                            supplierMemberNameText.setText(matchSupplierList.get(which).getUserName());
                                        } else {
                                            supplierMemberNameText.setText(matchSupplierList.get(which).getUserName());
                                        }
                                        // The picked index is used by both the chat and the
                                        // complaint call buttons.
                                        whichSupplier = which;
                                    }
                                }).show();
                    }
                });
                ivItemChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (matchSupplierList == null || matchSupplierList.size() == 0) {
                            return;
                        }
                        // Chat opens with the chat user name of the picked supplier contact.
                        String imId = matchSupplierList.get(whichSupplier).getImUserName();
                        MyChatActivity.startChat(InquiryCreateVTwoActivity.this, imId);

                    }
                });
                ivItemCallComplain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (matchSupplierList == null || matchSupplierList.size() == 0) {
                            return;
                        }
                        callToSuplier(matchSupplierList.get(whichSupplier).getComplainTel());
                    }
                });
            } else {
                supplierLayout.setVisibility(View.GONE);
            }
        }
        showBottomBtns();
    }

    private void callToSuplier(String phone) {
        Intent phoneIntent = new Intent("android.intent.action.DIAL",
                Uri.parse("tel:" + phone));
        startActivity(phoneIntent);
    }

    /***
     * 提交
     */
    private void submitData() {
        if (!checkData()) {
            return;
        }
        if (!checkPartNum()) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // Make and model ids are sent as numbers, so they must be digit text at this point.
        params.put("makeId", Integer.parseInt(vehicleMakeId));
        params.put("modelId", Integer.parseInt(vehicleModelId));
        params.put("makeName", vehicleMakeName);
        params.put("modelName", vehicleModelName);
        params.put("vehicleFullName", vehicleName);
        if (!TextUtils.isEmpty(contactUserId)) {//联系人
            params.put("contactUserId", contactUserId);
        } else {
            params.put("contactUserId", userId);
        }

        if (!TextUtils.isEmpty(vin)) {
            params.put("vin", vin);
        }
        params.put("garageUserId", Long.parseLong(userId));
        if (!TextUtils.isEmpty(partItemStr)) {//配件列表
            params.put("repairItem", partItemStr);
        }
        params.put("invoiceType", "none");
        String realName = PreferenceUtil.getInstance(this).get().getString("realName", "");
        String userName = PreferenceUtil.getInstance(this).get().getString("username", "");

        // The contact label is "real name | user name", and the user name doubles as the contact
        // phone.
        params.put("contactUser", realName + " | " + userName);
        params.put("contactUserPhone", userName);

        if (ivVin.getTag() != null && ivVin.getTag() instanceof String && !TextUtils.isEmpty((String) ivVin.getTag())) {
            params.put("vinImage", (String) ivVin.getTag());
        }

        if (!TextUtils.isEmpty(audioUrl)) {//语音
            params.put("voice", audioUrl);
        }
        if (!TextUtils.isEmpty(models)) {//车型
            params.put("models", models);
        }
        if (!TextUtils.isEmpty(vinSource)) {
            params.put("vinSource", vinSource);
        }
        if (!TextUtils.isEmpty(modelYear)) {
            params.put("modelYear", modelYear);
        }
        if (!TextUtils.isEmpty(brandNumber)) {
            params.put("brandNumber", brandNumber);
        }
        if (!TextUtils.isEmpty(seriesNumber)) {
            params.put("seriesNumber", seriesNumber);
        }
        if (!TextUtils.isEmpty(facNumber)) {
            params.put("facNumber", facNumber);
        }
        if (!TextUtils.isEmpty(facType)) {
            params.put("facType", facType);
        }
        if (!TextUtils.isEmpty(etSearchPalte.getText().toString())) {//车牌号
            // The plate is sent only when the box has text, joined with both prefixes; for example
            // province, letter and "12345" give a 7-character plate.
            params.put("plateNumber", tvPlateProvinceCn.getText().toString() + tvPlateProvinceEn.getText().toString() + etSearchPalte.getText().toString());
        }

        if (createDescriptionText.length() != 0) {//配件requirement
            params.put("description", createDescriptionText.getText().toString());
        }
        if (ivMingpai.getTag() != null && ivMingpai.getTag() instanceof String && !TextUtils.isEmpty((String) ivMingpai.getTag())) {
            params.put("namePlateImage", (String) ivMingpai.getTag());
        }

        List<Map<String, Object>> childList = new ArrayList<>();

        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);

            Map<String, Object> partMap = new HashMap<>();
            // Each row sends its name and quantity; its images count only when their tags hold
            // uploaded URL strings.
            partMap.put("name", inquiryCreateBean.getPartNameEditText().getText().toString()); //配件名称
            partMap.put("quantity", Integer.parseInt(inquiryCreateBean.getTextNum().getText().toString()));//数量
            List<String> childImgList = new ArrayList<>();
            if (inquiryCreateBean.getImage1().getTag() instanceof String && !TextUtils.isEmpty((String) inquiryCreateBean.getImage1().getTag())) {
                childImgList.add((String) inquiryCreateBean.getImage1().getTag());
            }
            if (inquiryCreateBean.getImage2().getTag() instanceof String && !TextUtils.isEmpty((String) inquiryCreateBean.getImage2().getTag())) {
                childImgList.add((String) inquiryCreateBean.getImage2().getTag());
            }
            if (inquiryCreateBean.getImage3().getTag() instanceof String && !TextUtils.isEmpty((String) inquiryCreateBean.getImage3().getTag())) {
                childImgList.add((String) inquiryCreateBean.getImage3().getTag());
            }
            if (childImgList.size() > 0) {
                partMap.put("images", childImgList);//配件图片列表
            }

            partMap.put("partDesc", inquiryCreateBean.getPartOemEditText().getText().toString());
            //质量过滤
            partMap.put("qualities", inquiryCreateBean.getQualityCodeList());

            if (inquiryCreateBean.getQualitySpinner() != null) {
                partMap.put("specialDesc", ((TextView) inquiryCreateBean.getQualitySpinner().getSelectedView()).getText().toString()); //补充说明
            }
            // Resolved part data is sent only for rows that have a chosen translation result, with
            // each field included only when non-empty.
            if (inquiryCreateBean.getTranslateResultListBean() != null) {
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getPartNo())) {//OEM码
                    partMap.put("oem", inquiryCreateBean.getTranslateResultListBean().getPartNo());
                }

                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getPartName())) {//配件名称
                    partMap.put("partName", inquiryCreateBean.getTranslateResultListBean().getPartName());
                }
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getPartGroupName())) {//配件属性
                    partMap.put("partGroupName", inquiryCreateBean.getTranslateResultListBean().getPartGroupName());
                }
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getSsssPrice())) {
                    partMap.put("ssssPrice", inquiryCreateBean.getTranslateResultListBean().getSsssPrice());
                }

                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getFacNumber())) {//车厂编码
                    partMap.put("facNumber", inquiryCreateBean.getTranslateResultListBean().getFacNumber());
                }
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getSeriesNumber())) {//车系编码
                    partMap.put("seriesNumber", inquiryCreateBean.getTranslateResultListBean().getSeriesNumber());
                }
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getBrandNumber())) {//品牌编码
                    partMap.put("brandNumber", inquiryCreateBean.getTranslateResultListBean().getBrandNumber());
                }
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getImageNumber())) {
                    partMap.put("imageNumber", inquiryCreateBean.getTranslateResultListBean().getImageNumber());
                }
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getPageNumber())) {
                    partMap.put("pageNumber", inquiryCreateBean.getTranslateResultListBean().getPageNumber());
                }
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getPotsNumber())) {
                    partMap.put("potsNumber", inquiryCreateBean.getTranslateResultListBean().getPotsNumber());
                }
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getIsUsable())) {//是否可以参与报价
                    partMap.put("isUsable", inquiryCreateBean.getTranslateResultListBean().getIsUsable());
                }
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getRealFlag())) {//真实港台件标识
                    partMap.put("realFlag", inquiryCreateBean.getTranslateResultListBean().getRealFlag());
                }
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getImageFlag())) {//图片标识
                    partMap.put("imageFlag", inquiryCreateBean.getTranslateResultListBean().getImageFlag());
                }
                //即时报价中选中的商品
                if (inquiryCreateBean.getQuoteList() != null && inquiryCreateBean.getQuoteList().size() != 0) {
                    // Every quote shown for the row is sent as a product id, not only one picked
                    // by the user.
                    List<Integer> productIdList = new ArrayList<>();
                    for (int k = 0; k < inquiryCreateBean.getQuoteList().size(); k++) {
                        InquiryQuoteVO.DataBean dataBean = inquiryCreateBean.getQuoteList().get(k);
                        productIdList.add(dataBean.getProductId());
                    }

                    partMap.put("immediatelyQuoteProducts", productIdList);
                }
            }

            childList.add(partMap);
        }
        params.put("items", childList);

        Logger.i(params.toString());

        new RestRequest.Builder()
                .url("https://www.mall.example/api/enquiry/publish.jhtml")
                .method(3)
                .clazz(InquiryCreateSuccessVO.class)
                .paramJSON(params)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryCreateSuccessVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(InquiryCreateSuccessVO inquiryCreateSuccessVO) {
                        if (inquiryCreateSuccessVO.isSuccess()) {
                            inquiryId = String.valueOf(inquiryCreateSuccessVO.getData().getId());
                            if (inquiryCreateSuccessVO.getData().getRedPacketInfo() != null && inquiryCreateSuccessVO.getData().getRedPacketInfo().isIsHasRedPacket()) {
                                Intent intent = new Intent(context, MyRedEnvelopesActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                intent.putExtra("type", "inquiry");
                                intent.putExtra("follow", inquiryCreateSuccessVO.getData().getRedPacketInfo().isIsWxBind());
                                intent.putExtra("amount", inquiryCreateSuccessVO.getData().getRedPacketInfo().getAmount());
                                startActivityForResult(intent, 10000);
                            } else {
                                onInquiryToDetail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Only a transport failure shows this toast; an unsuccessful answer shows
                        // nothing.
                        Toast.makeText(context, "询价失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /***
     * 判断是否可以提交
     * @return
     */
    private boolean checkData() {
        if (inquiryCreateBeans.size() > 0) {
            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
                if (TextUtils.isEmpty(inquiryCreateBean.getPartNameEditText().getText().toString().trim())) {
                    Toast.makeText(context, "第" + (i + 1) + "项配件信息没有输入", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } else {
            Toast.makeText(context, "请添加询货项", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * A row with quantity 0 blocks publishing and names its 1-based number; other rows pass.
     */
    private boolean checkPartNum() {
        try {
            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                int num = Integer.parseInt(inquiryCreateBeans.get(i).getTextNum().getText().toString());
                if (num == 0) {
                    Toast.makeText(context, "第" + (i + 1) + "项数量不能为0", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /***
     * 选择车型对话框
     */
    private void showDialog(final String item[], final List<VinSearchResultVTwoVO.DataBean> searchVinResultDetailDataList) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this).title("请选择车型").items(item).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(final MaterialDialog dialog, View view, final int which, CharSequence text) {
                onVehicleSelect(searchVinResultDetailDataList.get(which), "vin");
            }
        });
        builder.show();
    }

    /**
     * Locks a VIN-resolved vehicle. It copies ids, names and translate params, shows the name
     * (with the lock icon for tenCar), shows suppliers, syncs the plate fields, then records the
     * VIN and plate pair.
     */
    private void onVehicleSelect(VinSearchResultVTwoVO.DataBean dataBean, String tag) {
        etSearchVin.clearFocus();
        etSearchVin.setCursorVisible(false);
        isAnalysis = true;
        vinSource = dataBean.getSource();
        if (dataBean.getTranslateParams() != null) {
            facType = dataBean.getTranslateParams().getFacType();
        }

        searchVinResultDetailData = dataBean;
        vehicleMakeId = String.valueOf(dataBean.getMakeId());
        vehicleMakeName = String.valueOf(dataBean.getMakeName());
        vehicleModelId = String.valueOf(dataBean.getModelId());
        vehicleModelName = String.valueOf(dataBean.getModelName());
        // The translate fields are read only when the bean carries translate params.
        if (dataBean.getTranslateParams() != null) {
            facNumber = dataBean.getTranslateParams().getFacNumber();
            seriesNumber = dataBean.getTranslateParams().getSeriesNumber();
            models = dataBean.getTranslateParams().getModels();
            modelYear = dataBean.getTranslateParams().getModelYear();
            brandNumber = dataBean.getTranslateParams().getBrandNumber();
            grpId = dataBean.getTranslateParams().getGrpId();
        }
        String infoType = dataBean.getSource();
        tvVehicleShow.setVisibility(View.VISIBLE);
        tvVehicleShow.setText(dataBean.getVehicleFullName());
        vehicleName = dataBean.getVehicleFullName();
        if (TextUtils.equals(infoType, "tenCar")) {
            Drawable drawableRight = getResources().getDrawable(R.drawable.icon_suoding);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tvVehicleShow.setCompoundDrawables(null, null, drawableRight, null);
            tvVehicleShow.setCompoundDrawablePadding(20);
        } else {
            tvVehicleShow.setCompoundDrawables(null, null, null, null);
        }
        matchSupplierList = dataBean.getMatchSupplierList();
        showSupplierInfo(tag);

        // A 7- or 8-character plate from the vehicle replaces the fields only when it differs from
        // what is shown. Otherwise the prefixes fall back to saved defaults and the box is
        // emptied.
        if (!TextUtils.isEmpty(dataBean.getPlateNumber())
                && (dataBean.getPlateNumber().length() == 8 || dataBean.getPlateNumber().length() == 7)) {
            if (!(TextUtils.equals(tvPlateProvinceCn.getText().toString(), String.valueOf(dataBean.getPlateNumber().charAt(0))) && TextUtils.equals(tvPlateProvinceEn.getText().toString(), String.valueOf(dataBean.getPlateNumber().charAt(1))) && TextUtils.equals(etSearchPalte.getText().toString(), String.valueOf(dataBean.getPlateNumber().substring(2, dataBean.getPlateNumber().length()))))) {
                tvPlateProvinceCn.setText(String.valueOf(dataBean.getPlateNumber().charAt(0)));
                tvPlateProvinceEn.setText(String.valueOf(dataBean.getPlateNumber().charAt(1)));
                // Set around the update so the watcher sends no suggestion query for text that
                // came from the vehicle.
                isNotRequestPlate = true;
                etSearchPalte.setText(dataBean.getPlateNumber().substring(2, dataBean.getPlateNumber().length()));
                isNotRequestPlate = false;
            }
        } else {
            String plateAbbr = PreferenceUtil.getInstance(InquiryCreateVTwoActivity.this).get().getString("vehicleAbbr", "");
            String platePrefix = PreferenceUtil.getInstance(InquiryCreateVTwoActivity.this).get().getString("vehiclePrefix", "");
            if (!TextUtils.isEmpty(plateAbbr)) {
                tvPlateProvinceCn.setText(plateAbbr);
                if (!TextUtils.isEmpty(platePrefix)) {
                    tvPlateProvinceEn.setText(platePrefix);
                }
            }
            isNotRequestPlate = true;
            etSearchPalte.setText("");
            isNotRequestPlate = false;

        }
        // Runs after the plate sync so the record carries the plate now in the fields.
        parseRecord(dataBean.getTranslateParams() != null ? dataBean.getTranslateParams().getFacNumber() : null, dataBean.getVin(), dataBean.getVehicleFullName());
        etSearchPalte.dismissDropDown();
    }

    /**
     * 记录VIN解析出的车型及车牌号
     *
     * @param facNumber
     * @param vin
     * @param vehicleFullName
     */
    private void parseRecord(String facNumber, String vin, String vehicleFullName) {
        String newPlate = "";
        if (!TextUtils.isEmpty(etSearchPalte.getText().toString())) {
            newPlate = tvPlateProvinceCn.getText().toString() + tvPlateProvinceEn.getText().toString() + etSearchPalte.getText().toString();
        }

        Map<String, Object> paramsRecord = new HashMap<>();
        paramsRecord.put("facId", facNumber);
        paramsRecord.put("vin", vin);
        paramsRecord.put("vehicleName", vehicleFullName);
        paramsRecord.put("plateNumber", newPlate);//车牌号
        paramsRecord.put("isRecordVinPlateNumber", true);
        Logger.i(paramsRecord.toString());
        new RestRequest.Builder()
                .url("https://www.mall.example/api/vehicle/vin/parse/record.jhtml")
                .method(3)
                .clazz(BaseVO.class)
                .paramJSON(paramsRecord)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseVO baseVO) {

                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(InquiryCreateVTwoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {

                    }
                });
    }

    /***
     * 跳转到询价详情页面
     */
    public void onInquiryToDetail() {

        Intent intent = new Intent(context, InquiryProductDetailVTwoActivity.class);
        intent.putExtra("inquiryId", String.valueOf(inquiryId));
        startActivity(intent);

        finish();
        BusProvider.getBus().post(new InquiryPublishedEvent());
        if (isFromDetail) {//删除上一页面
            BusProvider.getBus().post(new CloseDetailEvent());
        }
    }

    /**
     * 跳转到快速询价详情页面
     */
    public void onInquiryToQuickDetail() {
        Intent intent = new Intent(context, InquiryProductDetailFastActivity.class);
        intent.putExtra("inquiryId", String.valueOf(inquiryId));
        startActivity(intent);

        finish();
        BusProvider.getBus().post(new InquiryPublishedEvent());
    }//是否无供应商

    /**
     * Collects uploaded URLs from the nine slots in order and requires at least one of voice,
     * description or image. It then publishes with type quickEnquiry and a single item named
     * "快速询货" of quantity 1 that carries the images.
     */
    private void submitQuickData() {
        List<String> imagPaths = new ArrayList<>();
        if (imageOne.getTag() instanceof String) {
            if (!TextUtils.isEmpty((String) imageOne.getTag())) {
                imagPaths.add(((String) imageOne.getTag()));
            }
        }
        if (imageTwo.getTag() instanceof String) {
            if (!TextUtils.isEmpty((String) imageTwo.getTag())) {
                imagPaths.add(((String) imageTwo.getTag()));
            }
        }

        if (imageThree.getTag() instanceof String) {
            if (!TextUtils.isEmpty((String) imageThree.getTag())) {
                imagPaths.add(((String) imageThree.getTag()));
            }
        }

        if (image4.getTag() instanceof String) {
            if (!TextUtils.isEmpty((String) image4.getTag())) {
                imagPaths.add(((String) image4.getTag()));
            }
        }
        if (image5.getTag() instanceof String) {
            if (!TextUtils.isEmpty((String) image5.getTag())) {
                imagPaths.add(((String) image5.getTag()));
            }
        }
        if (image6.getTag() instanceof String) {
            if (!TextUtils.isEmpty((String) image6.getTag())) {
                imagPaths.add(((String) image6.getTag()));
            }
        }
        if (image7.getTag() instanceof String) {
            if (!TextUtils.isEmpty((String) image7.getTag())) {
                imagPaths.add(((String) image7.getTag()));
            }
        }
        if (image8.getTag() instanceof String) {
            if (!TextUtils.isEmpty((String) image8.getTag())) {
                imagPaths.add(((String) image8.getTag()));
            }
        }
        if (image9.getTag() instanceof String) {
            if (!TextUtils.isEmpty((String) image9.getTag())) {
                imagPaths.add(((String) image9.getTag()));
            }
        }

        // A blank description counts as none, so spaces alone do not meet the requirement.
        if (TextUtils.isEmpty(audioUrlquick) && (createDescriptionTextQuick.getText().toString().trim().length() <= 0) && imagPaths.size() <= 0) {
            showToast("图片、文字、语音请最少输入一种！");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("makeId", Integer.parseInt(vehicleMakeId));
            map.put("modelId", Integer.parseInt(vehicleModelId));
            map.put("makeName", vehicleMakeName);
            map.put("modelName", vehicleModelName);
            map.put("vehicleFullName", vehicleName);
            map.put("type", "quickEnquiry");
            if (!TextUtils.isEmpty(vin)) {
                map.put("vin", vin);
            }
            map.put("garageUserId", Long.parseLong(userId));
            map.put("invoiceType", "none");
            if (ivVin.getTag() != null && ivVin.getTag() instanceof String) {
                if (!TextUtils.isEmpty((String) ivVin.getTag())) {
                    map.put("vinImage", (String) ivVin.getTag());
                }
            }

            if (!TextUtils.isEmpty(audioUrlquick)) {
                map.put("voice", audioUrlquick);
            }

            if (!TextUtils.isEmpty(models)) {
                map.put("models", models);//车型名称
            }

            if (!TextUtils.isEmpty(vinSource)) {
                map.put("vinSource", vinSource);//车VIN码来源
            }

            if (!TextUtils.isEmpty(modelYear)) {
                map.put("modelYear", modelYear);//车型年份
            }

            if (!TextUtils.isEmpty(brandNumber)) {
                map.put("brandNumber", brandNumber);//车辆手续品牌型号
            }

            if (!TextUtils.isEmpty(seriesNumber)) {
                map.put("seriesNumber", seriesNumber);//车辆手续产品系列
            }

            if (!TextUtils.isEmpty(facNumber)) {
                map.put("facNumber", facNumber);//车辆手续发动机号码
            }

            if (!TextUtils.isEmpty(facType)) {
                map.put("facType", facType);//车辆手续发动机型号
            }

            if (!TextUtils.isEmpty(etSearchPalte.getText().toString())) {
                map.put("plateNumber", tvPlateProvinceCn.getText().toString()
                        + tvPlateProvinceEn.getText().toString()
                        + etSearchPalte.getText().toString());
            }

            if (createDescriptionTextQuick.length() != 0) {
                map.put("description", createDescriptionTextQuick.getText().toString());//描述
            }

            if (ivMingpai.getTag() != null && ivMingpai.getTag() instanceof String) {
                if (!TextUtils.isEmpty((String) ivMingpai.getTag())) {
                    map.put("namePlateImage", (String) ivMingpai.getTag());//铭牌图片地址
                }
            }

            List<Map<String, Object>> items = new ArrayList<>();
            Map<String, Object> itemsMap1 = new HashMap<>();
            itemsMap1.put("name", "快速询货");
            itemsMap1.put("quantity", 1);
            if (imagPaths.size() > 0)
                itemsMap1.put("images", imagPaths);

            items.add(itemsMap1);

            map.put("items", items);
            Logger.i(map.toString());

            new RestRequest.Builder<>()
                    .url("https://www.mall.example/api/enquiry/publish.jhtml")
                    .method(3)
                    .clazz(InquiryCreateSuccessVO.class)
                    .paramJSON(map)
                    .flag(TAG)
                    .setContext(this)
                    .build()
                    .request(new RestCallback<InquiryCreateSuccessVO>() {


                        @Override
                        public void onStart() {
                            dialog.show();
                        }

                        @Override
                        public void onSuccess(InquiryCreateSuccessVO inquiryCreateSuccessVO) {
                            if (inquiryCreateSuccessVO.isSuccess()) {
                                inquiryId = String.valueOf(inquiryCreateSuccessVO.getData().getId());
                                // A missing red packet block or one without a packet goes straight
                                // to the quick detail screen; otherwise the red packet screen
                                // opens with 10001.
                                if (inquiryCreateSuccessVO.getData().getRedPacketInfo() != null) {
                                    if (inquiryCreateSuccessVO.getData().getRedPacketInfo().isIsHasRedPacket()) {//判断是否有红包返回
                                        Intent intent = new Intent(context, MyRedEnvelopesActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        intent.putExtra("type", "inquiry");
                                        intent.putExtra("follow", inquiryCreateSuccessVO.getData().getRedPacketInfo().isIsWxBind());
                                        intent.putExtra("amount", inquiryCreateSuccessVO.getData().getRedPacketInfo().getAmount());
                                        startActivityForResult(intent, 10001);
                                    } else {
                                        onInquiryToQuickDetail();
                                    }
                                } else {
                                    onInquiryToQuickDetail();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            Toast.makeText(context, "询价失败", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onFinish(Object... objects) {
                            if (dialog.isShowing())
                                dialog.dismiss();

                        }
                    });
        }
    }

    /**
     * Locked: both notices are hidden and the current mode's bar is shown. Unlocked: both bars are
     * hidden, with the no-supplier notice if isNoSupplier is set and the no-vehicle notice
     * otherwise.
     */
    private void showBottomBtns() {
        if (isAnalysis) {
            tvNoSupplier.setVisibility(View.GONE);
            tvNoVehicle.setVisibility(View.GONE);
            if (isNormalInquiry) {
                llNormalInquiryBottom.setVisibility(View.VISIBLE);
                llQuickInquiryBottom.setVisibility(View.GONE);
            } else {
                llNormalInquiryBottom.setVisibility(View.GONE);
                llQuickInquiryBottom.setVisibility(View.VISIBLE);
            }


        } else {
            llNormalInquiryBottom.setVisibility(View.GONE);
            llQuickInquiryBottom.setVisibility(View.GONE);

            if (isNoSupplier) {
                tvNoSupplier.setVisibility(View.VISIBLE);
                tvNoVehicle.setVisibility(View.GONE);
            } else {
                tvNoSupplier.setVisibility(View.GONE);
                tvNoVehicle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Press-to-record handler. A press starts AudioRecorder and the animation. Lifting or
     * cancelling, on the button or over the scroll view, stops recording, shows the rounded length
     * and uploads the clip for the current mode.
     */
    private class RecodingOnTouchListener implements View.OnTouchListener {

        private AudioRecorder mAudioRecorder = AudioRecorder.getInstance(InquiryCreateVTwoActivity.this);
        /**
         * Set on press and cleared in actionUp, so a finger lifted over both the button and the
         * scroll view stops the recording only once.
         */
        boolean isTouch = false;

        /**
         * Each instance installs its own listener on the scroll view, replacing any listener set
         * before it.
         */
        public RecodingOnTouchListener() {
            svInquiryView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (isTouch) {
                            actionUp();
                        }
                    }
                    return false;
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Without microphone permission it only asks for it and still consumes the touch.
            if (ContextCompat.checkSelfPermission(InquiryCreateVTwoActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(InquiryCreateVTwoActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            } else {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTouch = true;

                        mAudioRecorder.start();

                        ImageView animationIv = (ImageView) findViewById(R.id.audio_animation_iv);
                        animationIv.setVisibility(View.VISIBLE);
                        animationIv.setBackgroundResource(R.drawable.btn_audio_animation);
                        AnimationDrawable mAudioAnimation = (AnimationDrawable) animationIv.getBackground();
                        mAudioAnimation.start();

                        break;
                    case MotionEvent.ACTION_UP:
                        if (isTouch) {
                            actionUp();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (isTouch) {
                            actionUp();
                        }
                        break;

                }


            }
            // Returning true keeps the move, up and cancel events of this gesture coming to this
            // listener.
            return true;
        }

        private void actionUp() {

            if (isNormalInquiry) {//询价


                isTouch = false;

                ImageView animationIv = (ImageView) findViewById(R.id.audio_animation_iv);


                AnimationDrawable mAudioAnimation = (AnimationDrawable) animationIv.getBackground();
                mAudioAnimation.stop();
                animationIv.setBackgroundResource(R.drawable.img_yuyin_5);
                animationIv.setVisibility(View.GONE);

                mAudioRecorder.stop();
                MediaPlayer mediaPlayer;

                try {
                    // The recorder's file path becomes the mode's clip path, which playback uses
                    // until the clip is deleted.
                    audioPath = mAudioRecorder.getFilePath();
                    mediaPlayer = MediaPlayer.create(InquiryCreateVTwoActivity.this, Uri.parse(audioPath));
                    long tempTime = mediaPlayer.getDuration();
                    // duration rounded to the nearest second, at least one second
                    String recordTime;
                    if (tempTime < 1000) {
                        recordTime = "1\"";
                    } else {
                        // For example 2600 ms leaves 600 and shows 3", 2400 ms shows 2", and 800
                        // ms shows 1".
                        long second = tempTime % 1000;
                        if (second == 0) {
                            recordTime = (tempTime / 1000) + "\"";
                        } else if (second >= 500) {
                            recordTime = (tempTime / 1000 + 1) + "\"";
                        } else {
                            recordTime = (tempTime / 1000) + "\"";
                        }
                    }
                    getResources().getString(R.string.record_time);
                    // The temporary player exists only to read the duration and is released right
                    // away.
                    mediaPlayer.release();
                    recordedAudioTimeTV.setText(recordTime);
                    mShowedAudioLL.setVisibility(View.VISIBLE);
                    voiceLayout.setVisibility(View.GONE);
                    Logger.i("录制语音路径:" + audioPath);
                    // The upload result is stored by mode when it returns, so the clip is
                    // published only after that answer succeeds.
                    uploadVoice(audioPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {//快速询价


                isTouch = false;

                ImageView animationIv = (ImageView) findViewById(R.id.audio_animation_iv);

                AnimationDrawable mAudioAnimation = (AnimationDrawable) animationIv.getBackground();
                mAudioAnimation.stop();
                animationIv.setBackgroundResource(R.drawable.img_yuyin_5);
                animationIv.setVisibility(View.GONE);

                mAudioRecorder.stop();
                MediaPlayer mediaPlayer;

                try {
                    // Same steps for quick mode, writing the quick path, the quick time label and
                    // the quick views.
                    audioPathquick = mAudioRecorder.getFilePath();
                    mediaPlayer = MediaPlayer.create(InquiryCreateVTwoActivity.this, Uri.parse(audioPathquick));
                    long tempTime = mediaPlayer.getDuration();
                    String recordTime;
                    if (tempTime < 1000) {
                        recordTime = "1\"";
                    } else {
                        long second = tempTime % 1000;
                        if (second == 0) {
                            recordTime = (tempTime / 1000) + "\"";
                        } else if (second >= 500) {
                            recordTime = (tempTime / 1000 + 1) + "\"";
                        } else {
                            recordTime = (tempTime / 1000) + "\"";
                        }
                    }
                    getResources().getString(R.string.record_time);
                    mediaPlayer.release();
                    recordedAudioTimeTVquick.setText(recordTime);
                    showedAudioLLQuick.setVisibility(View.VISIBLE);
                    voiceLayoutquick.setVisibility(View.GONE);
                    Logger.i("录制语音路径:" + audioPathquick);
                    uploadVoice(audioPathquick);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
