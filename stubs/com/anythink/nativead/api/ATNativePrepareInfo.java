// Stand-in for AnyThink (TopOn) SDK com.anythink.nativead.api.ATNativePrepareInfo: the views a native ad registers.
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareInfo {
    View titleView, descView, iconView, ctaView, mainImageView, adLogoView;
    List<View> clickViews = new ArrayList<>();

    public void setTitleView(View v) { titleView = v; }

    public void setDescView(View v) { descView = v; }

    public void setIconView(View v) { iconView = v; }

    public void setCtaView(View v) { ctaView = v; }

    public void setMainImageView(View v) { mainImageView = v; }

    public void setAdLogoView(View v) { adLogoView = v; }

    public void setClickViewList(List<View> views) {
        clickViews = views != null ? views : new ArrayList<View>();
    }
}
