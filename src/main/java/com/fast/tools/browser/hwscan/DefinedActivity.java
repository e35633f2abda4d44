/*
 * Runs a live barcode scanner on the HMS Scan Kit RemoteView and turns the first decoded code into
 * a ScanResult. Camera frames arrive through the callback set in initView, and gallery images come
 * from pickImage through onActivityResult. Both paths check the result, stop the viewfinder and
 * pass the code to handlerResult. handlerResult either posts a sticky EventBus event for a 2D web
 * link or opens ShowScanResultActivity with the parsed fields, and then finishes. The activity
 * forwards its lifecycle callbacks to the RemoteView and stays registered on the default EventBus
 * from initView until onDestroy.
 */
package com.fast.tools.browser.hwscan;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.fast.safe.hyper.browser.R;
import com.fast.tools.baseui.BaseActivity;
import com.fast.tools.browser.navigation.model.OpenLocalImade;
import com.fast.tools.browser.navigation.model.ScanResult;
import com.fast.tools.browser.qrcode.ViewfinderView;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import app.browser.cleanup.UrlUtils;
import app.base.util.ToastUtils;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public class DefinedActivity extends BaseActivity
{
  /**
   * Display size in pixels, read in initView only to centre the scan rectangle.
   */
  public int screenHeight;
  public int screenWidth;
  public ViewfinderView viewfinderView;
  public RelativeLayout layoutContainer;
  /**
   * Built in initView. The lifecycle overrides below dereference it, so they rely on initView
   * having run first.
   */
  public RemoteView remoteView;
  
  /**
   * Opens a picker for images in external storage. The choice comes back to onActivityResult under
   * request code 4371. If the picker cannot start, the exception is printed and the scanner stays
   * open.
   */
  public void pickImage()
  {
    try {
      Intent video = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      
      // Sets the same URI again together with an image MIME filter. Android's setType alone would
      // clear the data URI, so both are set in one call.
      video.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
      startActivityForResult(video, 4371);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Both fields start at 0, so the first camera result is always accepted: currentTimeMillis minus
   * 0 is far above 4000.
   */
  public long lastScanTime = 0L;
  public long lastAcceptedTime = 0L;
  

  /**
   * The back control finishes the activity without producing any result.
   */
  public final void setupBackButton()
  {
    findViewById(R.id.ww).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        DefinedActivity.this.finish();
      }
      
    });
  }
  
  /**
   * All three views share one listener, so any of them opens the same gallery picker.
   */
  public final void setupGalleryControls() {
    View.OnClickListener galleryAction = new View.OnClickListener()
    {
      public void onClick(View v)
      {
        DefinedActivity.this.pickImage();
      }
      
    };
    findViewById(R.id.yc).setOnClickListener(galleryAction);
    findViewById(R.id.yb).setOnClickListener(galleryAction);
    findViewById(R.id.akd).setOnClickListener(galleryAction);
  }
  
  public ImageView flashButton;
  public ImageView flashIcon;
  /**
   * All three views share one toggle listener, so any of them switches the light.
   */
  public final void setupFlashControls() {
    flashButton = findViewById(R.id.x7);
    flashIcon = findViewById(R.id.x6);
    View.OnClickListener toggleFlash = new View.OnClickListener()
    {
      public void onClick(View v) {
        String logStr = "DefinedActivity onClick: changeFlash start....remoteView.getLightStatus()" + remoteView.getLightStatus();
        // Both branches call switchLight. The status read before the call decides which background
        // and icon tint are applied.
        if (remoteView.getLightStatus()) {
          remoteView.switchLight();
          flashButton.setBackgroundResource(R.drawable.yk);
          ImageViewCompat.setImageTintList(flashIcon, ContextCompat.getColorStateList(DefinedActivity.this, sg.bigo.ads.R.color.white));
        } else {
          remoteView.switchLight();
          flashButton.setBackgroundResource(R.drawable.h7);
          ImageViewCompat.setImageTintList(flashIcon, ContextCompat.getColorStateList(DefinedActivity.this, R.color.b4));
        }
      }
    };
    flashButton.setOnClickListener(toggleFlash);
    flashIcon.setOnClickListener(toggleFlash);
    findViewById(R.id.aif).setOnClickListener(toggleFlash);
  }
  
  /**
   * Called once a code is accepted, before handlerResult, and again in onDestroy.
   */
  public final void stopViewfinder() {
    viewfinderView.stop();
  }
  
  /**
   * Any OpenLocalImade event posted while the activity is registered is delivered on the main
   * thread and opens the gallery picker. The event's contents are not read.
   */
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void loginSuccess(OpenLocalImade openLocalImade)
  {
    pickImage();
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    super.onActivityResult(requestCode, resultCode, intent);
    
    // -1 is Activity.RESULT_OK, so cancelled picks and other request codes do nothing.
    if (resultCode == -1 && requestCode == 4371) {
      try
      {
        // Decodes the whole picked bitmap in photo mode. An IOException while loading the image is
        // printed, and the scanner keeps running.
        HmsScan[] result = ScanUtil.decodeWithBitmap(this,
            MediaStore.Images.Media.getBitmap(getContentResolver(), intent.getData()),
            new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
        // Only the first decoded code is used. Unlike the camera path, gallery results are not
        // throttled. No code, or an empty value, shows a toast.
        if ((result != null) && (result.length > 0) && (result[0] != null) && (!TextUtils.isEmpty(result[0].getOriginalValue())))
        {
          String qrResult = "DefinedActivity onResult: " + result[0].getOriginalValue();
          stopViewfinder();
          handlerResult(result[0]);
        }
        else
        {
          ToastUtils.INSTANCE.show(getString(R.string.a1s));
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setLightStatusBar(false);
  }
  
  @Override
  public int getLayoutId()
  {
    return R.layout.k;
  }
  
  @Override
  public void initData() {}
  
  @Override
  public void initListener() {}
  
  @Override
  public void initView(Bundle savedInstanceState)
  {
    logEvent("QR_view_page");
    
    // Must be balanced by the unregister in onDestroy. EventBus throws if the same object
    // registers twice.
    EventBus.getDefault().register(this);
    this.layoutContainer = findViewById(R.id.a9d);
    float density = getResources().getDisplayMetrics().density;
    this.screenWidth = getResources().getDisplayMetrics().widthPixels;
    this.screenHeight = getResources().getDisplayMetrics().heightPixels;
    Rect rect = new Rect();
    // Centres a 240 dp square on the screen. Example: density 3, 1080 x 2340 px gives a half side
    // of 720 / 2 = 360, so left 180, right 900, top 810, bottom 1530.
    rect.left = (this.screenWidth / 2 - (int)(240.0F * density) / 2);
    rect.right = (this.screenWidth / 2 + (int)(240.0F * density) / 2);
    rect.top = (this.screenHeight / 2 - (int)(240.0F * density) / 2);
    rect.bottom = (this.screenHeight / 2 + (int)(240.0F * density) / 2);
    this.remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(0).build();
    this.remoteView.setOnResultCallback(new OnResultCallback()
    {
      // Camera results arrive here repeatedly. Every empty or codeless frame result shows the
      // toast.
      public void onResult(HmsScan[] result) {
        if ((result != null) && (result.length > 0) && (result[0] != null) && (!TextUtils.isEmpty(result[0].getOriginalValue())))
        {
          DefinedActivity.this.lastScanTime = System.currentTimeMillis();
          
          // Ignore results that arrive within 4 seconds of the last accepted one
          if (DefinedActivity.this.lastScanTime - DefinedActivity.this.lastAcceptedTime > 4000L) {
            DefinedActivity.this.lastAcceptedTime = DefinedActivity.this.lastScanTime;
            String logStr = "DefinedActivity onResult: " + result[0].getOriginalValue();
            
            DefinedActivity.this.stopViewfinder();
            DefinedActivity.this.handlerResult(result[0]);
          }
        }
        else
        {
          ToastUtils.INSTANCE.show(DefinedActivity.this.getString(R.string.a1s));
        }
      }
    });
    // Called here rather than in onCreate because the RemoteView only exists once initView has
    // built it.
    this.remoteView.onCreate(savedInstanceState);
    
    // -1 is MATCH_PARENT, so the preview fills the container, while the rect above limits where
    // codes are read.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
    this.layoutContainer.addView(this.remoteView, params);
    setupBackButton();
    setupGalleryControls();
    setupFlashControls();
    
    this.viewfinderView = findViewById(R.id.apg);
    // Started only after the RemoteView has been added to the layout.
    this.viewfinderView.start();
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Releases the scanner, then the viewfinder, then the EventBus registration.
    this.remoteView.onDestroy();
    stopViewfinder();
    // Undoes the EventBus.getDefault().register(this) call made in initView.
    EventBus.getDefault().unregister(this);
  }
  
  /**
   * This override and the three after it forward the matching lifecycle callback to remoteView
   * after calling super.
   */
  @Override
  public void onPause()
  {
    super.onPause();
    this.remoteView.onPause();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    this.remoteView.onResume();
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    this.remoteView.onStart();
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
    this.remoteView.onStop();
  }
  
  /**
   * Classifies the code, fills a ScanResult and opens the result screen. Every path finishes the
   * activity, including null input and any exception thrown while parsing.
   */
  public void handlerResult(HmsScan hmsScan) {
    logEvent("QR_scan_result");
    ScanResult scanResultBean = new ScanResult();
    try {
      if (hmsScan == null) {
        finish();
        return;
      }
      String result = hmsScan.getOriginalValue();
      result = TextUtils.isEmpty(result) ? "" : result;
      scanResultBean.setTxt(result);
      String resultStr = "DefinedActivity handlerResult: result is " + result;
      int codeType = hmsScan.getScanType();
      
      String contentType = "ONE_CODE_TYPE";
      // QR, Aztec, Data Matrix and PDF417 count as 2D codes; every other scan type stays
      // ONE_CODE_TYPE.
      if ((codeType == HmsScanBase.QRCODE_SCAN_TYPE) || (codeType == HmsScanBase.AZTEC_SCAN_TYPE)
          || (codeType == HmsScanBase.DATAMATRIX_SCAN_TYPE) || (codeType == HmsScanBase.PDF417_SCAN_TYPE))
      {
        contentType = "TWO_CODE_TYPE";
      }
      scanResultBean.setCodeType(contentType);
      
      int formType = hmsScan.getScanTypeForm();
      // A web URL from a 2D code skips the result screen. It is handed to EventBus after finish() as a
      // ScanResult carrying only the url.
      if (("TWO_CODE_TYPE".equals(contentType)) && 
        (formType == HmsScan.URL_FORM) && (UrlUtils.INSTANCE.isWebUrl(result))) {
        finish();
        ScanResult scanUrlResult = new ScanResult();
        scanUrlResult.setUrl(result);
        EventBus.getDefault().postSticky(scanUrlResult);
        return;
      }
      
      // The variable is reused for the content type. The code type string has already been stored
      // in the bean.
      contentType = "TXT_TYPE";
      
      // Pure text, and any form not handled below, keeps TXT_TYPE with only the raw text set.
      if (formType != HmsScan.PURE_TEXT_FORM)
      {
        if (formType == HmsScan.TEL_PHONE_NUMBER_FORM) {
          contentType = "TEL_TYPE";
          
          // Lowercases, then takes the piece after the first colon. Example: "TEL:+15550100" gives
          // "+15550100". Input without a colon leaves the number empty.
          String[] tels = result.toLowerCase().split(":");
          String tel = "";
          if ((tels != null) && (tels.length >= 2)) {
            tel = tels[1];
          }
          String resultTel = "DefinedActivity handlerResult: tel is:" + tel;
          
          scanResultBean.setTel(tel);
        }
        else if (formType == HmsScan.WIFI_CONNECT_INFO_FORM) {
          contentType = "WIFI_TYPE";
          
          // The keys are found in any case and the values keep theirs. Example:
          // "WIFI:S:Home;T:WPA;P:Pw;;" gives name "Home" and password "Pw".
          String[] wifis = result.split(";");
          String wifiName = "";
          String wifiPassword = "";
          // Slot 0 holds the first segment containing "s:" and slot 1 the first containing "p:".
          // If there are fewer than two segments, both stay null and name and password stay empty.
          String[] originWifiStrings = new String[2];
          if ((wifis != null) && (wifis.length >= 2)) {
            for (int i = 0; i < wifis.length; i++) {
              if (wifis[i].toLowerCase().contains("s:")) {
                originWifiStrings[0] = wifis[i];
                break;
              }
            }
          }
          if ((wifis != null) && (wifis.length >= 2)) {
            for (int i = 0; i < wifis.length; i++) {
              if (wifis[i].toLowerCase().contains("p:")) {
                originWifiStrings[1] = wifis[i];
                break;
              }
            }
          }
          if ((originWifiStrings[0] != null) && (originWifiStrings[0].split("(?i)s:") != null) && (originWifiStrings[0].split("(?i)s:").length >= 2))
          {
            wifiName = originWifiStrings[0].split("(?i)s:")[1];
          }
          if ((originWifiStrings[1] != null) && (originWifiStrings[1].split("(?i)p:") != null) && (originWifiStrings[1].split("(?i)p:").length >= 2))
          {
            wifiPassword = originWifiStrings[1].split("(?i)p:")[1];
          }
          String resultWifiName = "DefinedActivity handlerResult: wifiName is:" + wifiName;
          
          String resultWifiPassword = "DefinedActivity handlerResult: wifiPassword is:" + wifiPassword;
          
          scanResultBean.setWifiName(wifiName);
          scanResultBean.setWifiPassword(wifiPassword);
        }
        else if (formType == HmsScan.SMS_FORM) {
          contentType = "SMS_TYPE";
          // Example: "smsto:123:Hi" gives recipient "123" and text "Hi". Text with its own colons
          // keeps only the part before its first colon.
          String[] smss = result.split(":");
          String smsToName = "";
          String smsContext = "";
          // Fewer than three colon-separated parts leaves both recipient and text empty.
          if ((smss != null) && (smss.length >= 3)) {
            smsToName = smss[1];
            smsContext = smss[2];
          }
          String resultSMSName = "DefinedActivity handlerResult: smsToName is:" + smsToName;
          
          String resultSMSContext = "DefinedActivity handlerResult: smsContext is:" + smsContext;
          scanResultBean.setSmsToName(smsToName);
          scanResultBean.setSmsContent(smsContext);
        }
        else if (formType == HmsScan.URL_FORM) {
          // Reached only when the URL form came from a 1D code, or when isWebUrl rejected the
          // text.
          contentType = "NAVIGATION_TYPE";
          String[] urlStrings = result.split(";");
          String navigationName = "";
          String url = "";
          if ((urlStrings != null) && (urlStrings.length >= 2)) {
            if ((urlStrings[0] != null) && (urlStrings[0].toLowerCase().contains("title:")) && (urlStrings[0].split(":") != null) && (urlStrings[0].split(":").length >= 1))
            {
              navigationName = urlStrings[0].split(":")[(urlStrings[0].split(":").length - 1)];
            }
            
            if ((urlStrings[1] != null) && (urlStrings[1].toLowerCase().contains("url:")) && (urlStrings[1].split(":") != null) && (urlStrings[1].split(":").length >= 1))
            {
              // Everything after "url:", so the url keeps its own "https:" scheme.
              url = urlStrings[1].substring(urlStrings[1].toLowerCase().indexOf("url:") + 4);
            }
          }
          String resultUrlName = "DefinedActivity handlerResult: navigationName is:" + navigationName;
          
          String resultUrl = "DefinedActivity handlerResult: url is:" + url;
          scanResultBean.setUrl(url);
          scanResultBean.setNavigationName(navigationName);
        }
      }
      // Set after the branches, so it records the form-based type, not the 1D/2D type.
      scanResultBean.setContentType(contentType);
      openResultActivity(scanResultBean);
      finish();
    } catch (Exception e) {
      finish();
    }
  }
  
  /**
   * Passes the bean as the "SCAN_RESULT" extra. The receiving activity must read it under that
   * same key.
   */
  public void openResultActivity(ScanResult scanResultBean)
  {
    Intent intent = new Intent(this, ShowScanResultActivity.class);
    intent.putExtra("SCAN_RESULT", scanResultBean);
    startActivity(intent);
  }
}
