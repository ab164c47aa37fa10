/*
 * Hosts the screen for writing a forum post: a text comment, up to nine pictures or one video, an
 * optional animated sticker, and either a product card or a live charging-station card. The
 * presenter owns the post state (attachment paths with parallel name and QR-flag lists, video
 * metadata, sticker name, hide flag), which this activity fills from the picker, the photo viewer
 * and EventBus, and then sends with createComment. The presenter answers through
 * setUploadProgress, showBottomProgress and reportForumSuccess. The app-wide draftsBox is read
 * back in initData and written when the user keeps a draft or publishes. A global layout listener
 * tracks the soft keyboard to lift the sticker bar above it.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.contract.ReportForumContract;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeStationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ProductOrderDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.UserOrderListBean;
import cn.telrenor.tnxandroid.mvp.presenter.ReportForumPresenter;
import cn.telrenor.tnxandroid.ui.adapter.GridViewAddImagesAdapter;
import cn.telrenor.tnxandroid.ui.dialog.AddExpressionDialog;
import cn.telrenor.tnxandroid.ui.dialog.BottomCommonDialog;
import cn.telrenor.tnxandroid.ui.dialog.LoadingDialog;
import cn.telrenor.tnxandroid.ui.dialog.UnBindWxDialog;
import cn.telrenor.tnxandroid.utils.AnimatorUtils;
import cn.telrenor.tnxandroid.utils.DraftsBox;
import cn.telrenor.tnxandroid.utils.SystemUtil;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.GlideEngine;
import cn.telrenor.tnxandroid.widget.OrderConfirmGridView;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.zxing.Result;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.king.zxing.util.CodeUtils;
import com.yy.mobile.rollingtextview.RollingTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own grid click listener, grid delete listener and global layout listener. The layout
 * listener is registered on the comment box in initData and removed again in finish.
 */
public class ReportForumActivity extends BaseMvpActivity<ReportForumPresenter> implements ReportForumContract.View,
        AdapterView.OnItemClickListener,
        GridViewAddImagesAdapter.GridViewDeleteListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    @BindView(R.id.tv_address)
    TextView address;

    @BindView(R.id.progress_bar_car)
    ProgressBar progressBar;

    @BindView(R.id.car_station_linear)
    LinearLayout carStationLinear;

    @BindView(R.id.sudu)
    RollingTextView suDu;

    @BindView(R.id.img_gps)
    ImageView imgGps;

    private GridViewAddImagesAdapter addImagesAdapter;

    /**
     * Upper bound on attachments. It caps the picker count, decides when the grid's trailing add
     * cell is live, and is restored as the adapter limit after pictures are picked.
     */
    public static final int MAX_IMG_NUMBER = 9; //最大九宫格个数

    /**
     * Shared as the picker's request code and as the permission request code passed to
     * EasyPermissions.
     */
    private final static int RESQUEST_IMAGE = 1000;

    @BindView(R.id.comment_edit)
    EditText commentEdit;

    @BindView(R.id.bt_publish)
    TextView btPublish;

    @BindView(R.id.bt_del)
    TextView btDel;

    @BindView(R.id.tv_expression)
    TextView tvExpression;

    @BindView(R.id.tv_hide)
    TextView tvHide;

    @BindView(R.id.include_product)
    ConstraintLayout includeProduct;

    @BindView(R.id.iv_product_img)
    RoundedImageView ivProductImg;

    @BindView(R.id.tv_product_title)
    TextView tvProductTitle;

    @BindView(R.id.tv_product_details)
    TextView tvProductDetails;

    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;

    @BindView(R.id.tv_product_price_original)
    TextView tvProductPriceOriginal;

    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;

    @BindView(R.id.grid_view_add_img)
    OrderConfirmGridView imgGrid;

    private boolean flag = false;

    private ArrayList<String> douYinImgPath = new ArrayList<>();

    @BindView(R.id.expression_relative)
    RelativeLayout expressionRelative;

    @BindView(R.id.add_expression_relative)
    RelativeLayout addExpressionRelative;

    @BindView(R.id.iv_image)
    ImageView gifImage;

    private AddExpressionDialog addExpressionDialog;

    /**
     * Holds the "type" extra from the launching intent; it stays "" when no product extra is
     * present. It chooses which product bean is read, and is passed on to createComment and the
     * draft.
     */
    private String type = "";

    /**
     * At most one of these three beans is set, depending on type. Only resultsBean adds an order
     * sn to the comment request, but all three are copied into the draft.
     */
    private UserOrderListBean.ResultsBean resultsBean;
    private GoodsDetailsBean.ResultsBean productBean;
    private ProductOrderDetailsBean productdetailsBean;

    @BindView(R.id.relative)
    RelativeLayout relative;
    /**
     * Asks whether to keep the edit when leaving with unsaved content. The keep button saves a
     * full draft, and the other button discards it.
     */
    private UnBindWxDialog unBindWxDialog;
    /**
     * Source chooser shown for the first attachment on some devices: album picker, or a video
     * taken from the recorder flow.
     */
    private BottomCommonDialog bottomCommonDialog;

    @BindView(R.id.hide_relative)
    RelativeLayout hideRelative;

    /**
     * Last station delivered by showBottomProgress; it may be null. It is copied into the draft on
     * keep and on publish.
     */
    private ChargeStationBean chargeStationBean;

    @BindView(R.id.up_progress)
    TextView upProgressText;

    private LoadingDialog loadingDialog;

    /**
     * Opens the EasyPhotos album only when camera and storage permission are both held; otherwise
     * it asks for them with a rationale message. The picked items come back in onActivityResult
     * under RESQUEST_IMAGE.
     */
    private void formPhoto(){
        if (EasyPermissions.hasPermissions(ReportForumActivity.this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE})) {

            AlbumBuilder builder = EasyPhotos.createAlbum(ReportForumActivity.this, true, false, GlideEngine.getInstance());
            builder.setFileProviderAuthority("cn.telrenor.tnxandroid.fileprovider");
            // With nothing attached yet, videos up to 61 seconds are offered, and complexSelector
            // gets 1 and the free slot count (nine here). Once anything is attached, only pictures
            // are offered, limited to the free slots. For example, 4 attached gives setCount(5).
            if (mPresenter.imgList.size() == 0){
                builder.setVideo(true);
                builder.setVideoMaxSecond(61);
                builder.complexSelector(true,1,MAX_IMG_NUMBER - mPresenter.imgList.size());
            }else {
                builder.setCount(MAX_IMG_NUMBER - mPresenter.imgList.size());
                builder.setVideo(false);
            }
            //不显示拼图功能
            builder.setPuzzleMenu(false);
            builder.start(RESQUEST_IMAGE);

        } else {
            // Permission results are forwarded to EasyPermissions in onRequestPermissionsResult.
            EasyPermissions.requestPermissions(ReportForumActivity.this, "请打开拍照和读取照片权限",
                    RESQUEST_IMAGE, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_report_forum;
    }

    @Override
    protected ReportForumPresenter createPresenter() {
        return new ReportForumPresenter();
    }

    /**
     * Wires the grid to the presenter's list, restores a saved draft if one exists, and sets up
     * the product card or the charging lookup. It then builds the sticker, keep-draft and source
     * dialogs. Dialog fields are assigned here, so the listeners that use them are set up after
     * this runs.
     */
    @Override
    protected void initData() {
        relative.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        // The presenter is given this activity directly, beyond the contract view from
        // createPresenter.
        mPresenter.activity = this;
        // The adapter is built on the list object the presenter holds at this moment. That is why
        // a later replacement of mPresenter.imgList has to be handed over explicitly.
        addImagesAdapter = new GridViewAddImagesAdapter(mPresenter.imgList,this);
        imgGrid.setAdapter(addImagesAdapter);
        imgGrid.setOnItemClickListener(this);
        addImagesAdapter.setGridViewDeleteListener(this);
        // Draft restore. The sticker, comment, the three parallel lists and, for video, the upload
        // type and metadata are copied back into the presenter.
        if (App.getAppInstance().draftsBox.isHas()){

            DraftsBox draftsBox = App.getAppInstance().draftsBox;
            mPresenter.gifParams = draftsBox.getGifParams();
            if (!TextUtils.isEmpty(draftsBox.getGifParams())){
                addExpressionRelative.setVisibility(View.VISIBLE);
                // The saved sticker name is turned back into a drawable id by name lookup against
                // R.drawable.
                int resId = Utils.getResId(draftsBox.getGifParams(), R.drawable.class);
                Glide.with(ReportForumActivity.this).asGif().load(resId).into(gifImage);
            }
            commentEdit.setText(draftsBox.getComment());
            if (!TextUtils.isEmpty(draftsBox.getComment())){
                btPublish.setBackground(ContextCompat.getDrawable(ReportForumActivity.this,R.drawable.ic_push_green));
                btPublish.setTextColor(ContextCompat.getColor(ReportForumActivity.this,R.color.white));
            }

            // These replace the presenter's lists with the draft's, so imgList, fileName and
            // hasQrList stay aligned index by index.
            mPresenter.imgList = draftsBox.getImgList();
            mPresenter.fileName = draftsBox.getFileName();
            mPresenter.hasQrList = draftsBox.getHasQrList();

            // A draft counts as video when its first path contains "mp4". The grid is then held to
            // one item, and the saved video size, duration and orientation are restored.
            if (mPresenter.imgList.size() > 0 && mPresenter.imgList.get(0).contains("mp4")){
                //视频
                addImagesAdapter.setMaxImages(1);
                mPresenter.uploadType =  App.getAppInstance().draftsBox.getUploadType();
                mPresenter.videoWidth = App.getAppInstance().draftsBox.getVideoWidth();
                mPresenter.videoHeight = App.getAppInstance().draftsBox.getVideoHeight();
                mPresenter.isPortrait = App.getAppInstance().draftsBox.isPortrait();

                mPresenter.videoSize = App.getAppInstance().draftsBox.getVideoSize();
                mPresenter.duration = App.getAppInstance().draftsBox.getDuration();
            }

            // Passes the new list object, because the adapter was constructed with the list that
            // existed before the draft replaced it.
            addImagesAdapter.notifyDataSetChanged(mPresenter.imgList);

        }

        // A "product" extra shows the product card. The "type" extra then decides which bean class
        // the extra is cast to. The chosen bean's id becomes the presenter's group id.
        if (getIntent().hasExtra("product")){

            type = getIntent().getStringExtra("type");

            includeProduct.setVisibility(View.VISIBLE);

            // "details" reads a GoodsDetailsBean and "product_details" a ProductOrderDetailsBean;
            // any other value is read as a UserOrderListBean.
            if (type.equals("details")){
                productBean = (GoodsDetailsBean.ResultsBean) getIntent().getSerializableExtra("product");
                // Without a bean there is nothing to show on the card, so the screen closes at
                // once and the rest of initData is skipped.
                if (productBean == null){
                    finish();
                    return;
                }
                mPresenter.setGroupId(productBean.getId());
                initProduct(productBean);
            }else if (type.equals("product_details")){
                productdetailsBean = (ProductOrderDetailsBean) getIntent().getSerializableExtra("product");
                if (productdetailsBean == null){
                    finish();
                    return;
                }
                mPresenter.setGroupId(productdetailsBean.getId());
                initProduct(productdetailsBean);
            }else {

                resultsBean = (UserOrderListBean.ResultsBean) getIntent().getSerializableExtra("product");

                if (resultsBean == null){
                    finish();
                    return;
                }

                mPresenter.setGroupId(resultsBean.getId());

                initProduct(resultsBean);

            }
        }else{
            // No product: instead, when the app-wide car data reports a charging state that
            // Utils.convertChargingState accepts, the presenter fetches the nearby station. The
            // result arrives in showBottomProgress.
            includeProduct.setVisibility(View.GONE);
            if (App.car != null && App.car.getCardata() != null &&  Utils.convertChargingState(App.car.getCardata().getData().getCharge_state().getCharging_state())){
                mPresenter.getCarChargingStationData();
            }
        }

        // Every layout pass of the window now reaches onGlobalLayout, which keeps the sticker bar
        // in step with the keyboard.
        commentEdit.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // The lambda reads addExpressionDialog at click time, so it works even though the field is
        // assigned just below.
        tvExpression.setOnClickListener(view -> addExpressionDialog.showDialog());

        // A sticker pick shows its GIF in the preview. It stores the drawable's resource file
        // name, minus the folder prefix and the last four characters, as gifParams.
        addExpressionDialog = new AddExpressionDialog(ReportForumActivity.this) {
            @Override
            public void onItemClickString(int imageList) {
                addExpressionRelative.setVisibility(View.VISIBLE);
                // 为了获取R.drawable 的name
                TypedValue value = new TypedValue();
                ReportForumActivity.this.getResources().getValue(imageList, value, true);
                Glide.with(ReportForumActivity.this).asGif().load(imageList).into(gifImage);
                // Example: a value string of "res/drawable/e_smile.gif" becomes "e_smile.gif" here
                // and "e_smile" on the next line.
                String str = value.string.toString().substring("res/drawable/".length(), value.string.toString().length());
                mPresenter.gifParams = str.substring(0, str.length() - 4);
            }

            @Override
            public void softKeyboardClick() {
                commentEdit.requestFocus();
                // Focus goes to the comment box first, so the toggled keyboard types into it.
                final InputMethodManager inputManager = (InputMethodManager) ReportForumActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };

        unBindWxDialog = new UnBindWxDialog(this){
            @Override
            public void cancelClick() {
                // The discard button clears the draft, so the next visit starts empty.
                super.cancelClick();
                App.getAppInstance().draftsBox.cleanDraftsBox();
                ReportForumActivity.this.finish();
            }

            @Override
            public void sureClick() {
                // The draft is cleared first, then every piece of post state is written, with save
                // set to true to mark it as a kept draft.
                App.getAppInstance().draftsBox.cleanDraftsBox();

                App.getAppInstance().draftsBox.setHide(mPresenter.isHide);
                App.getAppInstance().draftsBox.setImgList(mPresenter.imgList);
                App.getAppInstance().draftsBox.setFileName(mPresenter.fileName);
                App.getAppInstance().draftsBox.setHasQrList(mPresenter.hasQrList);

                App.getAppInstance().draftsBox.setChargeStationBean(chargeStationBean);
                App.getAppInstance().draftsBox.setProductdetailsBean(productdetailsBean);
                App.getAppInstance().draftsBox.setProductBean(productBean);
                App.getAppInstance().draftsBox.setResultsBean(resultsBean);

                App.getAppInstance().draftsBox.setType(type);
                App.getAppInstance().draftsBox.setGifParams(mPresenter.gifParams);

                App.getAppInstance().draftsBox.setComment(commentEdit.getText().toString());
                App.getAppInstance().draftsBox.setSave(true);

                App.getAppInstance().draftsBox.setUploadType(mPresenter.uploadType);
                App.getAppInstance().draftsBox.setDuration(mPresenter.duration);
                App.getAppInstance().draftsBox.setPortrait(mPresenter.isPortrait);
                App.getAppInstance().draftsBox.setVideoHeight(mPresenter.videoHeight);
                App.getAppInstance().draftsBox.setVideoWidth(mPresenter.videoWidth);
                App.getAppInstance().draftsBox.setVideoSize(mPresenter.videoSize);

                ReportForumActivity.this.finish();
            }
        };

        unBindWxDialog.setTitleText("保留此次编辑?");
        unBindWxDialog.setSure("保留");
        unBindWxDialog.setCancel("不保留");

        // The delete button jumps to the recorder video flow tagged "forum"; the sure button opens
        // the album through formPhoto.
        bottomCommonDialog = new BottomCommonDialog(this){
            @Override
            public void deleteClick() {
                super.deleteClick();
                Bundle bundle = new Bundle();
                bundle.putString("type","forum");
                // A clip chosen there comes back through the "upload_car_video" event handled in
                // onEventMainThread.
                JumpIntent.jump(ReportForumActivity.this, VideoSplashActivity.class,bundle);
            }

            @Override
            public void sureClick() {
                super.sureClick();
                formPhoto();
            }
        };

        bottomCommonDialog.setText1("相册中选取");
        bottomCommonDialog.setText2("行车记录仪视频");

    }

    /**
     * Fills the product card from a goods-detail bean, reading price, original price, title and
     * sold count straight from the bean.
     */
    @SuppressLint("SetTextI18n")
    private void initProduct(GoodsDetailsBean.ResultsBean productData){

        // The cover is used when present; otherwise the first goods picture is used. If there is
        // neither, the image is left unloaded.
        if (!TextUtils.isEmpty(productData.getCover())){
            Glide.with(ReportForumActivity.this).load(productData.getCover()).centerCrop().into(ivProductImg);
        }else {
            if (productData.getGoods().size() > 0){
                Glide.with(ReportForumActivity.this).load(productData.getGoods().get(0).getPicture()).centerCrop().into(ivProductImg);
            }
        }

        tvProductDetails.setText(productData.getSubtitle());
        tvProductTitle.setText(productData.getTitle());
        tvProductPrice.setText(String.format("¥%s",productData.getAmount()));
        tvProductPriceOriginal.setText(String.format("¥%s",productData.getMust_amount()));
        // Replacing the paint flags strikes through the original price and keeps anti-aliasing.
        tvProductPriceOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // A sold count of zero hides the line instead of showing zero.
        if (productData.getOrder_count() > 0){
            tvBuyNum.setText(String.format("已售%s",productData.getOrder_count()));
        }else {
            tvBuyNum.setVisibility(View.GONE);
        }

    }

    /**
     * Same card layout, but most fields come from the nested group. The shown price is the order
     * bean's own amount.
     */
    @SuppressLint("SetTextI18n")
    private void initProduct(ProductOrderDetailsBean productdetailsData){

        if (!TextUtils.isEmpty(productdetailsData.getGroup().getCover())){
            Glide.with(ReportForumActivity.this).load(productdetailsData.getGroup().getCover()).centerCrop().into(ivProductImg);
        }else {
            if (productdetailsData.getGroup().getGoods().size() > 0){
                Glide.with(ReportForumActivity.this).load(productdetailsData.getGroup().getGoods().get(0).getPicture()).centerCrop().into(ivProductImg);
            }
        }

        tvProductDetails.setText(productdetailsData.getGroup().getSubtitle());
        tvProductTitle.setText(productdetailsData.getGroup().getTitle());
        tvProductPrice.setText(String.format("¥%s",productdetailsData.getAmount()));
        tvProductPriceOriginal.setText(String.format("¥%s",productdetailsData.getGroup().getMust_amount()));
        tvProductPriceOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);


        if (productdetailsData.getGroup().getOrder_count() > 0){
            tvBuyNum.setText(String.format("已售%s",productdetailsData.getGroup().getOrder_count()));
        }else {
            tvBuyNum.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the order-details overload, except the shown price comes from getPrice on the order
     * list item.
     */
    @SuppressLint("SetTextI18n")
    private void initProduct(UserOrderListBean.ResultsBean productdetailsData){

        if (!TextUtils.isEmpty(productdetailsData.getGroup().getCover())){
            Glide.with(ReportForumActivity.this).load(productdetailsData.getGroup().getCover()).centerCrop().into(ivProductImg);
        }else {
            if (productdetailsData.getGroup().getGoods().size() > 0){
                Glide.with(ReportForumActivity.this).load(productdetailsData.getGroup().getGoods().get(0).getPicture()).centerCrop().into(ivProductImg);
            }
        }

        tvProductDetails.setText(productdetailsData.getGroup().getSubtitle());
        tvProductTitle.setText(productdetailsData.getGroup().getTitle());
        tvProductPrice.setText(String.format("¥%s",productdetailsData.getPrice()));
        tvProductPriceOriginal.setText(String.format("¥%s",productdetailsData.getGroup().getMust_amount()));
        tvProductPriceOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);


        if (productdetailsData.getGroup().getOrder_count() > 0){
            tvBuyNum.setText(String.format("已售%s",productdetailsData.getGroup().getOrder_count()));
        }else {
            tvBuyNum.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the hide toggle, sticker removal, back handling, publish and the publish button's
     * colour. The presenter and views must already be ready from initData.
     */
    @Override
    protected void initListener() {

        tvHide.setOnClickListener(view -> {
            // The current label decides the direction. "隐藏" hides the station card and sets
            // isHide; any other label shows it again and restores that label.
            if (tvHide.getText().toString().equals("隐藏")){
                tvHide.setText("显示");
                mPresenter.isHide = true;
                carStationLinear.setAnimation(AnimationUtils.makeOutAnimation(ReportForumActivity.this, true));
                carStationLinear.setVisibility(View.GONE);
                tvHide.setTextColor(ContextCompat.getColor(ReportForumActivity.this,R.color.color_47Af85));
            }else{
                mPresenter.isHide = false;
                carStationLinear.setAnimation(AnimationUtils.makeInAnimation(ReportForumActivity.this, false));
                carStationLinear.setVisibility(View.VISIBLE);
                tvHide.setTextColor(ContextCompat.getColor(ReportForumActivity.this,R.color.color_666666));
                tvHide.setText("隐藏");
            }
        });

        // Clearing gifParams removes the sticker from the post, and it also no longer counts as
        // unsaved content on back.
        btDel.setOnClickListener(view -> {
            mPresenter.gifParams = "";
            addExpressionRelative.setVisibility(View.GONE);
        });

        // Unsaved content means any comment text (even spaces), any attachment or a sticker. In
        // that case the keep-draft prompt is shown instead of leaving.
        findViewById(R.id.ll_back).setOnClickListener(view -> {
            if (commentEdit.getText().toString().length() > 0 || mPresenter.imgList.size() > 0 || !TextUtils.isEmpty(mPresenter.gifParams)){
                unBindWxDialog.showDialog();
            }else {
                finish();
            }

        });

        // Publishing needs non-blank text; attachments alone are not enough. The request goes to
        // the presenter, and the screen closes only in reportForumSuccess.
        btPublish.setOnClickListener(view -> {
            // Utils.isClickable gates repeated taps, so a quick double tap does not send two
            // requests.
            if (!Utils.isClickable()) {
                return;
            }
            if (!TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                showProgress();
                // Only a post started from an order list item carries that order's sn; the other
                // paths send null.
                if (resultsBean != null){
                    mPresenter.createComment(commentEdit.getText().toString(),resultsBean.getSn(),type);
                }else {
                    mPresenter.createComment(commentEdit.getText().toString(),null,type);
                }

                // Right after the request starts, the whole post state is copied into draftsBox
                // with save false, so the content is still there while the upload runs.
                App.getAppInstance().draftsBox.setHide(mPresenter.isHide);
                App.getAppInstance().draftsBox.setImgList(mPresenter.imgList);
                App.getAppInstance().draftsBox.setFileName(mPresenter.fileName);
                App.getAppInstance().draftsBox.setHasQrList(mPresenter.hasQrList);


                App.getAppInstance().draftsBox.setChargeStationBean(chargeStationBean);
                App.getAppInstance().draftsBox.setProductdetailsBean(productdetailsBean);
                App.getAppInstance().draftsBox.setProductBean(productBean);
                App.getAppInstance().draftsBox.setResultsBean(resultsBean);

                App.getAppInstance().draftsBox.setType(type);
                App.getAppInstance().draftsBox.setGifParams(mPresenter.gifParams);

                App.getAppInstance().draftsBox.setComment(commentEdit.getText().toString());
                App.getAppInstance().draftsBox.setUploadType(mPresenter.uploadType);

                App.getAppInstance().draftsBox.setSave(false);

                App.getAppInstance().draftsBox.setDuration(mPresenter.duration);
                App.getAppInstance().draftsBox.setPortrait(mPresenter.isPortrait);
                App.getAppInstance().draftsBox.setVideoHeight(mPresenter.videoHeight);
                App.getAppInstance().draftsBox.setVideoWidth(mPresenter.videoWidth);

                App.getAppInstance().draftsBox.setVideoSize(mPresenter.videoSize);
            } else {
                ToastUtils.show("请输入评论内容");
            }
        });

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Colour follows the raw length, so a single space already turns the button green,
                // even though publishing trims the text.
                if (s.length() >= 1){
                    btPublish.setBackground(ContextCompat.getDrawable(ReportForumActivity.this,R.drawable.ic_push_green));
                    btPublish.setTextColor(ContextCompat.getColor(ReportForumActivity.this,R.color.white));
                }else{
                    btPublish.setBackground(ContextCompat.getDrawable(ReportForumActivity.this,R.drawable.ic_push_white));
                    btPublish.setTextColor(ContextCompat.getColor(ReportForumActivity.this,R.color.C6C6C));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Handles two results. Picker results append to the attachment lists; photo viewer results
     * replace the list with what the user kept.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESQUEST_IMAGE && resultCode == RESULT_OK) {

            // EasyPhotos returns the chosen Photo objects under this key; the loop casts each
            // element back to Photo.
            ArrayList returnData = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");

            if (returnData != null) {

                // Each pick appends to imgList, fileName and hasQrList in the same step, which
                // keeps the three lists index-aligned.
                for (int i = 0; i < returnData.size(); i++) {
                    mPresenter.imgList.add(((Photo)returnData.get(i)).path);
                    mPresenter.fileName.add(((Photo)returnData.get(i)).name);
                    MyLog.e("tag___",((Photo)returnData.get(i)).path);
                    // A picked video sets upload type 1 and limits the grid to that one item. Its
                    // size, duration and dimensions are read for the presenter.
                    if (((Photo)returnData.get(i)).type.contains("video")){
                        mPresenter.videoSize = ((Photo)returnData.get(i)).size;
                        //视频
                        mPresenter.uploadType = 1;
                        addImagesAdapter.setMaxImages(1);

                        //获取视频时长
                        MediaMetadataRetriever retr = new MediaMetadataRetriever();
                        retr.setDataSource(((Photo)returnData.get(i)).path);
                        String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 视频高度
                        String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 视频宽度
                        String rotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION); // 视频旋转方向
                        String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        try {
                            retr.release();
                        } catch (Exception ignored) {
                        }
                        MyLog.e("duration",duration + "");
                        // Duration is taken in the units the retriever reports.
                        mPresenter.duration = Integer.parseInt(duration);


                        // A missing rotation counts as 0, and missing width or height fall back to
                        // "0" below.
                        int videoroation = TextUtils.isEmpty(rotation) ? 0 : Integer.parseInt(rotation);

                        if (TextUtils.isEmpty(width)){
                            width = "0";
                        }

                        if (TextUtils.isEmpty(height)){
                            height = "0";
                        }

                        // Rotations of 0, 180 or 360 keep the stored size; any other rotation
                        // swaps it. Example: 1920x1080 with rotation 90 becomes width 1080, height
                        // 1920, so isPortrait is true.
                        if (TextUtils.isEmpty(rotation) || videoroation == 0 || videoroation == 180 || videoroation == 360){
                            mPresenter.videoWidth = Integer.parseInt(width);
                            mPresenter.videoHeight = Integer.parseInt(height);
                        }else {
                            mPresenter.videoWidth = Integer.parseInt(height);
                            mPresenter.videoHeight = Integer.parseInt(width);
                        }
                        // isPortrait is compared on the displayed size, after the rotation swap.
                        mPresenter.isPortrait = mPresenter.videoWidth <= mPresenter.videoHeight;
                    }else {
                        mPresenter.uploadType = 0;
                        // Pictures set uploadType 0 and let the grid hold up to nine again.
                        addImagesAdapter.setMaxImages(MAX_IMG_NUMBER);
                    }

                    // Every attachment is scanned for a QR code. A non-blank decoded text records
                    // true at the same index as the path.
                    Result result =  CodeUtils.parseQRCodeResult(((Photo)returnData.get(i)).path);
                    if (result != null && !TextUtils.isEmpty(result.getText().trim())){
                        mPresenter.hasQrList.add(true);
                    }else {
                        mPresenter.hasQrList.add(false);
                    }
                }
            }

            // Here the button only turns green, when there is at least one attachment and
            // non-blank text; otherwise its colour is left as it was.
            if (mPresenter.imgList.size() >= 1 && commentEdit.getText().toString().trim().length() > 0){
                btPublish.setBackground(ContextCompat.getDrawable(ReportForumActivity.this,R.drawable.ic_push_green));
                btPublish.setTextColor(ContextCompat.getColor(ReportForumActivity.this,R.color.white));
            }

            addImagesAdapter.notifyDataSetChanged();
        }else if (requestCode == 10022) {

            // 10022 is the photo viewer opened from onItemClick. Result 20020 with "reportList"
            // carries the paths that are still kept, in order.
            if (resultCode == 20020) {
                if (data.hasExtra("reportList")) {
                    ArrayList<String> reportList = data.getStringArrayListExtra("reportList");
                    // Walks imgList with a cursor j into reportList. A match advances j; a removed
                    // item drops index j from fileName and hasQrList. Earlier drops shift later
                    // entries down to j. Example: [a,b,c] against [a,c] matches a (j=1), drops
                    // index 1 for b, then matches c.
                    int j = 0;
                    for (int i = 0; i < mPresenter.imgList.size(); i++) {
                        if (j < reportList.size() && mPresenter.imgList.get(i).equals(reportList.get(j))) {
                            j++;
                        } else {
                            mPresenter.fileName.remove(j);
                            mPresenter.hasQrList.remove(j);
                        }
                    }
                    // The kept list becomes imgList and is handed to the adapter as a new object,
                    // as in the draft restore.
                    mPresenter.imgList = reportList;
                    addImagesAdapter.notifyDataSetChanged(mPresenter.imgList);
                }
            }
        }
    }

    /**
     * Enables the EasyPhotos-independent path where recorded clips arrive through
     * onEventMainThread.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes one attachment from all three parallel lists at the same position, so they stay
     * aligned.
     */
    @Override
    public void deleteListener(int position) {
        mPresenter.imgList.remove(position);
        mPresenter.hasQrList.remove(position);
        mPresenter.fileName.remove(position);
        addImagesAdapter.notifyDataSetChanged();

        // The button goes back to its idle look only when both the attachments and the trimmed
        // text are empty.
        if (mPresenter.imgList.size() == 0 && commentEdit.getText().toString().trim().length() == 0){
            btPublish.setBackground(ContextCompat.getDrawable(ReportForumActivity.this,R.drawable.ic_push_white));
            btPublish.setTextColor(ContextCompat.getColor(ReportForumActivity.this,R.color.C6C6C));
        }
    }

    /**
     * Handles grid taps. The cell after the last attachment adds more; any other cell opens the
     * full-screen viewer.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!Utils.isClickable()) {
            return;
        }
        // Position equal to the list size is the trailing add cell. It only counts while fewer
        // than nine items are attached.
        if (position == mPresenter.imgList.size() &&
                mPresenter.imgList.size() < MAX_IMG_NUMBER) {
            // For the first attachment on two device brands, matched by name without case, the
            // source chooser is shown instead of the album.
            if (mPresenter.imgList.size() == 0 && (SystemUtil.getDeviceBrand().equalsIgnoreCase("Huawei") || SystemUtil.getDeviceBrand().equalsIgnoreCase("vivo"))){
                bottomCommonDialog.showDialog();
                return;
            }
            formPhoto();
        } else {

            // The viewer gets the path list, the tapped index and "can_delete". Deletions come
            // back under request 10022.
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imgList",mPresenter.imgList);
            bundle.putInt("currentPosition",position);
            bundle.putString("type","can_delete");
            JumpIntent.jump(ReportForumActivity.this,PhotoViewActivity.class,bundle,10022);
        }
    }

    /**
     * The hardware back key follows the same unsaved-content rule as the on-screen back button;
     * returning true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && (commentEdit.getText().toString().length() > 0 || mPresenter.imgList.size() > 0 || !TextUtils.isEmpty(mPresenter.gifParams))) {
            unBindWxDialog.showDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Passes the result to EasyPermissions with this activity as receiver.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Runs on every layout pass. It measures how much of the window the keyboard covers and moves
     * or hides the sticker bar.
     */
    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        // Root height minus the bottom of the visible frame. For example, a 2000 px root with the
        // visible frame ending at 1200 gives 800.
        int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
        MyLog.d("Keyboard Size", "Size: " + heightDiff);

        // Over 200 px is taken as keyboard open, and 0 or less as closed. Values from 1 to 200
        // leave the bar as it is.
        if (heightDiff > 200){
            showAViewOverKeyBoard(heightDiff);
        }

        if (heightDiff <= 0){
            showAViewOverKeyBoard(heightDiff);
        }
    }

    /**
     * Closes with result code 10001, which the calling screen can check.
     */
    @Override
    public void reportForumSuccess() {
        dismissProgress();
        setResult(10001);
        finish();
    }

    /**
     * Pins the sticker bar to the bottom and lifts it by heightDiff. It is shown when the keyboard
     * is open and hidden otherwise.
     */
    private void showAViewOverKeyBoard(int heightDiff){

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) expressionRelative.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // setLayoutParams lays the screen out again, which calls onGlobalLayout again
        if (params.bottomMargin != heightDiff) {
            params.bottomMargin = heightDiff;
            expressionRelative.setLayoutParams(params);
        }
        if (heightDiff > 200){
            // The sticker dialog is sized to the keyboard height plus 35 dp, so it covers the
            // keyboard area. For example, 800 px plus 35 dp.
            addExpressionDialog.setDialogHeight(heightDiff + Utils.dpToPx(getResources(),35));
            expressionRelative.setVisibility(View.VISIBLE);
        }else {
            if (expressionRelative != null){
                expressionRelative.setVisibility(View.GONE);
            }
        }
    }



    /**
     * The layout listener is dropped when finishing, so layout passes after close no longer call
     * onGlobalLayout.
     */
    @Override
    public void finish() {
        super.finish();
        if (commentEdit != null){
            commentEdit.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        }

    }

    /**
     * While uploading, shows progress as index over total. Once done, it hides the overlay.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void setUploadProgress(boolean flag) {
        if (flag){
            // For example, index 2 of imgAllSize 5 reads "2/5". The text is only set when the
            // total is above zero.
            String loadingText = String.format("%s/%s",mPresenter.index,mPresenter.imgAllSize);
            if (mPresenter.imgAllSize > 0){
                upProgressText.setText(loadingText);
            }
        }else {
            // A false flag hides the relative overlay, which was put on a software layer in
            // initData.
            relative.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the station looked up in initData and keeps it for the draft. A null station hides
     * both station views.
     */
    @Override
    public void showBottomProgress(ChargeStationBean station) {
        chargeStationBean = station;
        if (station != null){
            hideRelative.setVisibility(View.VISIBLE);
            carStationLinear.setVisibility(View.VISIBLE);
            address.setText(Utils.formatV3Text(station.getTitle()));
            // The charge rate is multiplied by 1.609344 and kept to one decimal. For example, 50
            // becomes 80.4672, shown as "80.5KM/H", and that rounded value also drives the
            // progress bar.
            DecimalFormat decimalFormat= new DecimalFormat("#0.0");
            /*创建保留一位小数的双精度类型格式化对象*/
            String data = decimalFormat.format(App.car.getCardata().getData().getCharge_state().getCharge_rate() * 1.609344);
            suDu.setText(data + "KM/H",true);
            setGpsIcon(station,Double.parseDouble(data));
        }else {
            hideRelative.setVisibility(View.GONE);
            carStationLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the station icon and animates the progress bar to the speed as a percentage of a
     * per-kind divisor. Branches are tried in order, and the boolean flags win over the brand
     * name.
     */
    public void setGpsIcon(ChargeStationBean stationBean, Double currentSpeed){

        if (stationBean.isIs_tesla_v3()){
            imgGps.setImageResource(R.mipmap.tesla_v3);
            // The percentage is speed divided by 1800, times 100, rounded to a whole number by
            // DecimalFormat. For example, 360 gives 20.
            DecimalFormat decimalFormat= new DecimalFormat("0");
            /*对双精度类型的数据进行四舍五入*/
            int value = Integer.parseInt(decimalFormat.format(currentSpeed/1800 * 100));

            AnimatorUtils.setProgressBarAnimation(progressBar,value);
        }else if (stationBean.isIs_star()){
            // This kind and the brand branches below all use 850. For example, 85 gives 10.
            DecimalFormat decimalFormat= new DecimalFormat("0");
            /*对双精度类型的数据进行四舍五入*/
            int value = Integer.parseInt(decimalFormat.format(currentSpeed/850 * 100));


            AnimatorUtils.setProgressBarAnimation(progressBar,value);
            imgGps.setImageResource(R.mipmap.xiaoju_star);
        }else if (stationBean.isIs_tesla_supercharger()){

            DecimalFormat decimalFormat= new DecimalFormat("0");
            /*对双精度类型的数据进行四舍五入*/
            int value = Integer.parseInt(decimalFormat.format(currentSpeed/850 * 100));

            AnimatorUtils.setProgressBarAnimation(progressBar,value);
            imgGps.setImageResource(R.mipmap.super_icon);
        }else if (stationBean.isIs_tesla_destination()){
            // This kind uses 80, so speeds above 80 give values over 100. For example, 40 gives
            // 50.
            DecimalFormat decimalFormat= new DecimalFormat("0");
            /*对双精度类型的数据进行四舍五入*/
            int value = Integer.parseInt(decimalFormat.format(currentSpeed/80 * 100));

            AnimatorUtils.setProgressBarAnimation(progressBar,value);
            imgGps.setImageResource(R.mipmap.dest_icon);
        }else if (stationBean.getBrand().equals("国家电网")){

            // Brand branches compare the brand string exactly. A station that matches no branch
            // keeps the current icon and bar.
            DecimalFormat decimalFormat= new DecimalFormat("0");
            /*对双精度类型的数据进行四舍五入*/
            int value = Integer.parseInt(decimalFormat.format(currentSpeed/850 * 100));

            AnimatorUtils.setProgressBarAnimation(progressBar,value);
            imgGps.setImageResource(R.mipmap.normal_icon);
        }else if (stationBean.getBrand().equals("特来电")){
            DecimalFormat decimalFormat= new DecimalFormat("0");
            /*对双精度类型的数据进行四舍五入*/
            int value = Integer.parseInt(decimalFormat.format(currentSpeed/850 * 100));

            AnimatorUtils.setProgressBarAnimation(progressBar,value);
            imgGps.setImageResource(R.mipmap.brand_tld);
        }else if (stationBean.getBrand().equals("星星充电")){
            DecimalFormat decimalFormat= new DecimalFormat("0");
            /*对双精度类型的数据进行四舍五入*/
            int value = Integer.parseInt(decimalFormat.format(currentSpeed/850 * 100));

            AnimatorUtils.setProgressBarAnimation(progressBar,value);
            imgGps.setImageResource(R.mipmap.brand_xingxing);
        }else if (stationBean.getBrand().equals("xiaoju")){
            DecimalFormat decimalFormat= new DecimalFormat("0");
            /*对双精度类型的数据进行四舍五入*/
            int value = Integer.parseInt(decimalFormat.format(currentSpeed/850 * 100));

            AnimatorUtils.setProgressBarAnimation(progressBar,value);
            imgGps.setImageResource(R.mipmap.brand_xiaoju);
        }
    }

    /**
     * A clip from the recorder flow arrives as "upload_car_video" with its path. It is appended
     * like a picked video, without a QR scan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgBean eventMsgBean) {
        if (eventMsgBean.getType().equals("upload_car_video")){
            String path = eventMsgBean.getMsg();
            mPresenter.imgList.add(path);
            addImagesAdapter.notifyDataSetChanged();
            // The name is built from the current time, so each clip gets a distinct name. Its QR
            // flag is fixed to false to keep the lists aligned.
            mPresenter.fileName.add(System.currentTimeMillis() + "_car_video.mp4");
            mPresenter.hasQrList.add(false);
            //视频
            mPresenter.uploadType = 1;
            addImagesAdapter.setMaxImages(1);

            //获取视频时长
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(path);
            String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                retr.release();
            } catch (Exception ignored) {
            }
            // Only the duration is read from the file. The size and orientation fields keep their
            // earlier values.
            mPresenter.duration = Integer.parseInt(duration);

            // The clip's dimensions are not read from the file; they are set to 1280 by 960.
            mPresenter.videoWidth = 1280;
            mPresenter.videoHeight = 960;

        }
    }
}
