/*
 * Shows the invoice for one order or lets the user request one. initData reads the order id and
 * business type from the intent and asks the presenter for existing invoice data. The presenter
 * answers through showInvoiceData, which picks one of three screens: a rendered PDF when a file
 * link came back, a locked form showing the earlier request when it did not, or an empty form with
 * a submit button when there were no results. Submitting checks the chosen title type and posts
 * multipart fields, and postInvoiceSuccess then closes the screen. A PDF is downloaded, its first
 * page is drawn into a zoomable image view, and the renderer objects stay open until onDestroy.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.contract.InvoiceContract;
import cn.telrenor.tnxandroid.mvp.model.bean.InvoiceBean;
import cn.telrenor.tnxandroid.mvp.presenter.InvoicePresenter;
import cn.telrenor.tnxandroid.utils.DownloadListener;
import cn.telrenor.tnxandroid.utils.DownloadUtil;
import cn.telrenor.tnxandroid.utils.Utils;

import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import pub.devrel.easypermissions.EasyPermissions;

public class InvoiceActivity extends BaseMvpActivity<InvoicePresenter> implements InvoiceContract.View {
    /**
     * Request code for the storage prompt; onRequestPermissionsResult retries the download only
     * when it sees this code.
     */
    private static final int PERMISSION_WRITE_EXTERNAL = 1000;

    @BindView(R.id.radio_company)
    RadioButton radioCompany;
    @BindView(R.id.radio_personal)
    RadioButton radioPersonal;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.personal_relative)
    RelativeLayout personalLayout;
    @BindView(R.id.company_layout)
    ConstraintLayout companyLayout;
    @BindView(R.id.personal_name_edit)
    EditText personalName;
    @BindView(R.id.company_name_edit)
    EditText companyName;
    @BindView(R.id.company_code_edit)
    EditText companyCode;
    @BindView(R.id.person_email_edit)
    EditText personalEmail;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.invoice_img)
    PhotoView photoView;
    @BindView(R.id.bottom_bt)
    RelativeLayout bottomBt;
    @BindView(R.id.invoice_layout)
    LinearLayout invoiceLayout;
    /**
     * orderId and type come from the intent extras and go into the requests; pdf keeps the last
     * link so that a granted permission can restart its download.
     */
    private String orderId, type, pdf;
    /**
     * Set once a download finishes; the share icon does nothing while it is null.
     */
    private File filePath;

    @Override
    protected InvoicePresenter createPresenter() {
        return new InvoicePresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_invoice;
    }

    @Override
    protected void initData() {
        initTitleBar("发票");
        // The download icon in the title bar starts hidden and is shown only when showInvoiceData
        // finds a PDF.
        setRightImageVisibility(R.drawable.ic_dowload_bg, View.GONE);
        // Switches the visible form section. It also fires when showInvoiceData checks a button in
        // code, so the section follows the stored invoice type.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_company:
                        personalLayout.setVisibility(View.GONE);
                        companyLayout.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_personal:
                        personalLayout.setVisibility(View.VISIBLE);
                        companyLayout.setVisibility(View.GONE);
                        break;

                }
            }
        });
        type = getIntent().getStringExtra("type");
        ivRight.setOnClickListener(v -> {
            if (filePath != null) {
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND); //设置分享行为
                share_intent.setType("*/*"); //设置分享内容的类型
                // On M and later the file is shared as a FileProvider content URI with a read
                // grant. The authority, package name plus ".fileprovider", must match the provider
                // declared for the app. Below M the file is shared as a file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    share_intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(InvoiceActivity.this, getPackageName() + ".fileprovider", filePath));
                    share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filePath));
                }
                share_intent = Intent.createChooser(share_intent, "分享发票到"); //目标应用选择对话框的标题
                startActivity(share_intent);
            }
        });

        // The order id is sent as business_no; the reply arrives later in showInvoiceData.
        orderId = getIntent().getStringExtra("orderid");
        HashMap<String, String> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("business_no", orderId);
        mPresenter.getInvoiceData(stringObjectHashMap);
    }

    @Override
    protected void initListener() {
        tvSure.setOnClickListener(v -> {
            // Emptiness is checked on trimmed text, but the value is sent as typed. With neither
            // button checked, neither check runs and no title is sent.
            if (radioPersonal.isChecked() && TextUtils.isEmpty(personalName.getText().toString().trim())) {
                ToastUtils.show("必要信息未填写");
                return;
            }
            if (radioCompany.isChecked() && (TextUtils.isEmpty(companyName.getText().toString().trim()) || TextUtils.isEmpty(companyCode.getText().toString().trim()))) {
                ToastUtils.show("必要信息未填写");
                return;
            }
            HashMap<String, RequestBody> stringObjectHashMap = new HashMap<>();
            // Sent as the text "true" or "false".
            stringObjectHashMap.put("is_company", Utils.toRequestBody(radioCompany.isChecked() + ""));
            stringObjectHashMap.put("business_type", Utils.toRequestBody(type));
            stringObjectHashMap.put("business_no", Utils.toRequestBody(orderId));
            if (radioCompany.isChecked()) {
                stringObjectHashMap.put("title", Utils.toRequestBody(companyName.getText().toString()));
                stringObjectHashMap.put("id_code", Utils.toRequestBody(companyCode.getText().toString()));
            }
            if (radioPersonal.isChecked()) {
                stringObjectHashMap.put("title", Utils.toRequestBody(personalName.getText().toString()));
            }
            // Email is optional and is added only when it has non-blank text.
            if (!TextUtils.isEmpty(personalEmail.getText().toString().trim())) {
                stringObjectHashMap.put("email", Utils.toRequestBody(personalEmail.getText().toString()));
            }
            mPresenter.postInvoice(stringObjectHashMap);
        });
    }

    @Override
    public void showInvoiceData(InvoiceBean bean) {
        // Only the first result is read.
        if (bean.getResults().size() > 0) {
            InvoiceBean.ResultsBean resultsBean = bean.getResults().get(0);
            // A PDF link takes priority: the form and submit button are hidden, the page image and
            // share icon are shown, and the form set-up below is skipped.
            if (!TextUtils.isEmpty(resultsBean.getPdf())) {
                getInvoicePDF(resultsBean.getPdf());
                bottomBt.setVisibility(View.GONE);
                ivRight.setVisibility(View.VISIBLE);
                invoiceLayout.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                return;
            } else {
                ivRight.setVisibility(View.GONE);
            }
            // Otherwise the earlier request is shown read-only: stored values go into the hints
            // rather than the text, the text is right-aligned, and every input is disabled.
            companyName.setGravity(Gravity.RIGHT);
            companyCode.setGravity(Gravity.RIGHT);
            personalName.setGravity(Gravity.RIGHT);
            personalEmail.setGravity(Gravity.RIGHT);
            if (resultsBean.isIs_company()) {
                radioPersonal.setChecked(false);
                radioCompany.setChecked(true);
                companyName.setHint(resultsBean.getTitle());
                companyCode.setHint(resultsBean.getId_code());
            } else {
                radioPersonal.setChecked(true);
                radioCompany.setChecked(false);
                personalName.setHint(resultsBean.getTitle());
            }
            if (!TextUtils.isEmpty(resultsBean.getEmail())) {
                personalEmail.setHint(resultsBean.getEmail());
            } else {
                // Without a stored email the email field is hidden rather than left empty.
                personalEmail.setVisibility(View.GONE);
            }
            radioPersonal.setEnabled(false);
            radioCompany.setEnabled(false);
            personalEmail.setEnabled(false);
            companyCode.setEnabled(false);
            companyName.setEnabled(false);
            personalName.setEnabled(false);
            bottomBt.setVisibility(View.GONE);
            photoView.setVisibility(View.GONE);
            invoiceLayout.setVisibility(View.VISIBLE);
        } else {
            // No earlier request, so the editable form and submit button are shown.
            ivRight.setVisibility(View.GONE);
            bottomBt.setVisibility(View.VISIBLE);
            invoiceLayout.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
        }
    }

    private void getInvoicePDF(String pdf) {
        this.pdf = pdf;
        // Without write permission the download waits; onRequestPermissionsResult calls this
        // method again with the stored link once permission is granted.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(this, "请打开存储访问权限",PERMISSION_WRITE_EXTERNAL, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        new DownloadUtil().downloadFile(pdf, new DownloadListener() {
            @Override
            public void onFinish(String ur, File file) {
                filePath = file;
                // Rendering is posted to the UI thread so the PhotoView is changed there, whatever
                // thread the listener is called on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initFDF(file);
                    }
                });

                MyLog.e("DownloadUtil_", "onFinish" + ur);
            }

            @Override
            public void onFailure(String errorInfo) {
                // A failed download is only logged; the image view stays empty and filePath stays
                // null.
                MyLog.e("DownloadUtil_", errorInfo);
            }

            @Override
            public void isExist(File file) {
            }

            @Override
            public void onProgress(int h) {
            }

            @Override
            public void onStart() {
                MyLog.e("DownloadUtil_", "onStart");
            }

        });
    }

    @Override
    public void postInvoiceSuccess(MsgBean bean) {
        ToastUtils.show("成功");
        finish();
    }

    /**
     * Renders page 0 only. The descriptor, renderer and open page are kept in fields so that
     * onDestroy can close them.
     */
    private void initFDF(File file) {
        try {
            mFileDescriptor = ParcelFileDescriptor.open(file,
                    ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(mFileDescriptor);
            page = pdfRenderer.openPage(0);
            int density = getResources().getDisplayMetrics().densityDpi;
            // The scale is density / 72 in integer arithmetic, mapping PDF points to pixels. At
            // 480 dpi it is 6, so a 595 × 842 point page becomes 3570 × 5052 pixels; at 420 dpi it
            // is 5.
            Bitmap bitmap = Bitmap.createBitmap(density / 72 * page.getWidth(), density / 72 * page.getHeight(), Bitmap.Config.ARGB_8888);
            // The bitmap is filled with white first because render leaves areas the page does not
            // paint transparent.
            bitmap.eraseColor(Color.WHITE);
            // With no clip and no transform the whole page is scaled to fill the bitmap; mode 1 is
            // RENDER_MODE_FOR_DISPLAY.
            page.render(bitmap, null, null, 1);
            photoView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new bitmap of the same size and config with the original drawn over a white
     * rectangle, so transparent pixels come out white.
     */
    public static Bitmap drawBg4Bitmap(int paintColor, Bitmap orginBitmap) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        Bitmap bitmap = Bitmap.createBitmap(orginBitmap.getWidth(), orginBitmap.getHeight(), orginBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, orginBitmap.getWidth(), orginBitmap.getHeight(), paint);
        canvas.drawBitmap(orginBitmap, 0, 0, paint);
        return bitmap;
    }

    /**
     * Set by initFDF and released by closeRenderer; these stay null until a PDF has been rendered.
     */
    PdfRenderer pdfRenderer;
    PdfRenderer.Page page;
    ParcelFileDescriptor mFileDescriptor;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            closeRenderer();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each object is checked for null because a screen with no PDF never opens them. The page is
     * closed before its renderer, and the renderer before the descriptor it reads, since
     * PdfRenderer refuses to close while a page is open.
     */
    private void closeRenderer() throws IOException {
        if (null != page) {
            page.close();
        }
        if (null != pdfRenderer) {
            pdfRenderer.close();
        }
        if (null != mFileDescriptor) {
            mFileDescriptor.close();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries only for this screen's request code, and only when the first permission returned
        // is storage write and it was granted; a denial does nothing.
        if (requestCode == PERMISSION_WRITE_EXTERNAL && permissions.length > 0 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && permissions[0].contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            getInvoicePDF(pdf);
        }
    }
}
