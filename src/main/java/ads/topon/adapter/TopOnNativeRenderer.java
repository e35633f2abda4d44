/*
 * Draws a non-express native ad's material into the app's NativeAdView and registers it with the
 * SDK. renderAd fills title, description, icon, call-to-action, main media and ad-choices slots
 * from the material, hiding slots with no content and collecting each shown view as clickable. It
 * then puts an ATNativeAdView where the app view sat in its parent, moves the app view inside it,
 * and calls renderAdContainer and prepare with the collected views. Any thrown error, or an app
 * view without a ViewGroup parent, yields false, so the view must already be attached before
 * rendering.
 */
package ads.topon.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.core.api.IATThirdPartyMaterial;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.jalvator.ads.optActualAd.nativeadrender.NativeAdView;

import ads.core.render.NativeAdRenderBase;
import sdk.env.AdEnvironment;

import java.util.ArrayList;
import java.util.List;

public class TopOnNativeRenderer extends NativeAdRenderBase<NativeAd> {

    /**
     * Stores the ad in the base class field that renderAd reads.
     */
    public TopOnNativeRenderer(NativeAd nativeAdData) {
        super();
        ad = nativeAdData;
    }

    public boolean renderAd(NativeAdView nativeAdView) {
        // Express ads are rejected here; only material-based ads are drawn by this class.
        if (ad == null || nativeAdView == null || ad.isNativeExpress()) {
            return false;
        }

        // Without material there is nothing to fill the slots with.
        if (ad.getAdMaterial() == null) {
            return false;
        }

        // Any exception or error from here on, from SDK or view calls alike, is swallowed and ends
        // in false.
        try {
            IATThirdPartyMaterial material = ad.getAdMaterial();

            Context context = AdEnvironment.getInstance().getContext();
            // The SDK wrapper uses the app view's context so it can join the same view hierarchy.
            ATNativeAdView nativeAdView_AT = new ATNativeAdView(nativeAdView.getContext());

            // The wrapper goes in at index 0 of the app view's parent before any slot is filled;
            // the app view itself is moved into it at the end.
            if (nativeAdView.getParent() instanceof ViewGroup) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.END_OF);
                ((ViewGroup) nativeAdView.getParent()).addView(nativeAdView_AT, 0, layoutParams);
            }

            ATNativePrepareInfo prepareInfo = new ATNativePrepareInfo();


            // Holds only views that end up showing content; the SDK receives them as the clickable
            // areas.
            List<View> clickViewList = new ArrayList<>();
            String title = material.getTitle();
            // Each text slot follows one pattern: empty or null text hides it with GONE, otherwise
            // the text is set, registered with prepareInfo, made clickable and shown.
            if (TextUtils.isEmpty(title)) {
                nativeAdView.getTitleView().setVisibility(View.GONE);
            } else {
                nativeAdView.setTitle(title);
                prepareInfo.setTitleView(nativeAdView.getTitleView());
                clickViewList.add(nativeAdView.getTitleView());
                nativeAdView.getTitleView().setVisibility(View.VISIBLE);
            }

            String desc = material.getDescriptionText();
            if (TextUtils.isEmpty(desc)) {
                nativeAdView.getDescView().setVisibility(View.GONE);
            } else {
                nativeAdView.setDesc(desc);
                prepareInfo.setDescView(nativeAdView.getDescView());
                clickViewList.add(nativeAdView.getDescView());
                nativeAdView.getDescView().setVisibility(View.VISIBLE);
            }

            View iconView = material.getAdIconView();
            String iconUrl = material.getIconImageUrl();

            // Cleared first so a reused view does not keep an icon from an earlier ad.
            nativeAdView.getAdIconView().removeAllViews();
            ATNativeImageView iconImageView = new ATNativeImageView(nativeAdView.getContext());

            // A ready icon view from the material wins over an icon URL; with neither, the slot
            // becomes INVISIBLE rather than GONE, so it still takes up its space.
            if (iconView != null) {
                nativeAdView.getAdIconView().addView(iconView);
                prepareInfo.setIconView(iconView);
                clickViewList.add(iconView);
                nativeAdView.getAdIconView().setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(iconUrl)) {
                nativeAdView.getAdIconView().addView(iconImageView);
                iconImageView.setImage(iconUrl);
                prepareInfo.setIconView(iconImageView);
                clickViewList.add(iconImageView);
                nativeAdView.getAdIconView().setVisibility(View.VISIBLE);
            } else {
                nativeAdView.getAdIconView().setVisibility(View.INVISIBLE);
            }

            String cta = material.getCallToActionText();
            if (TextUtils.isEmpty(cta)) {
                nativeAdView.getCallToActionView().setVisibility(View.GONE);
            } else {
                nativeAdView.setcallToActionViewText(cta);
                prepareInfo.setCtaView(nativeAdView.getCallToActionView());
                clickViewList.add(nativeAdView.getCallToActionView());
                nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            }

            FrameLayout frameLayout = new FrameLayout(nativeAdView.getContext());
            // Media preference is the material's media view, then the main image URL, and
            // otherwise the frame is hidden.
            View videoView = material.getAdMediaView(frameLayout);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            frameLayout.removeAllViews();
            if (videoView != null) {
                // A view can have only one parent, so the media view is detached from any current
                // parent before it is added to the frame, which would otherwise throw.
                if (videoView.getParent() != null) {
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                }

                layoutParams.gravity = Gravity.CENTER;
                videoView.setLayoutParams(layoutParams);
                frameLayout.addView(videoView, layoutParams);
                clickViewList.add(videoView);
                frameLayout.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(material.getMainImageUrl())) {
                ATNativeImageView imageView = new ATNativeImageView(context);
                imageView.setImage(material.getMainImageUrl());
                imageView.setLayoutParams(layoutParams);
                frameLayout.addView(imageView, layoutParams);
                // Only this image path registers a main image view with prepareInfo; the media
                // view path just makes its view clickable.
                prepareInfo.setMainImageView(imageView);
                clickViewList.add(imageView);
                frameLayout.setVisibility(View.VISIBLE);
            } else {
                frameLayout.removeAllViews();
                frameLayout.setVisibility(View.GONE);
            }
            // The frame replaces whatever the media slot held, and is added even when it is
            // hidden.
            nativeAdView.getMediaView().removeAllViews();
            nativeAdView.getMediaView().addView(frameLayout);

            ATNativeImageView adChoiceImageView = new ATNativeImageView(nativeAdView.getContext());
            String adChoiceIconUrl = material.getAdChoiceIconUrl();
            Bitmap adLogoBitmap = material.getAdLogo();
            // An ad-choices URL is preferred and is the only case registered as the logo view; a
            // bitmap logo is shown but not registered, and with neither the image is hidden.
            if (!TextUtils.isEmpty(adChoiceIconUrl)) {
                adChoiceImageView.setImage(adChoiceIconUrl);
                prepareInfo.setAdLogoView(adChoiceImageView);
                adChoiceImageView.setVisibility(View.VISIBLE);
            } else if (adLogoBitmap != null) {
                adChoiceImageView.setImageBitmap(adLogoBitmap);
                adChoiceImageView.setVisibility(View.VISIBLE);
            } else {
                adChoiceImageView.setImageBitmap(null);
                adChoiceImageView.setVisibility(View.GONE);
            }
            // The ad-choices slot is optional; without it the logo view is simply not placed.
            if (nativeAdView.getAdChoicesView() != null) {
                nativeAdView.getAdChoicesView().removeAllViews();
                nativeAdView.getAdChoicesView().addView(adChoiceImageView);
            }

            prepareInfo.setClickViewList(clickViewList);

            // 添加广告视图到您的容器中
            if (nativeAdView.getParent() instanceof ViewGroup) {
                ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
                // The wrapper already sits at index 0 of the old parent, so after this move it
                // takes the app view's place in the layout, with the app view inside it.
                nativeAdView_AT.addView(nativeAdView);
                ad.renderAdContainer(nativeAdView_AT, nativeAdView);

                // prepare runs after the container is rendered, with every registered view and the
                // click list gathered above.
                ad.prepare(nativeAdView_AT, prepareInfo);
                return true;
            }
        } catch (Throwable ignore) {
        }

        // Reached when rendering threw or the app view had no ViewGroup parent.
        return false;
    }

}
