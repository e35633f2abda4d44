// Stand-in for AnyThink (TopOn) SDK com.anythink.core.api.IATThirdPartyMaterial: the assets of a native ad.
package com.anythink.core.api;

import android.graphics.Bitmap;
import android.view.View;

public interface IATThirdPartyMaterial {
    String getTitle();

    String getDescriptionText();

    View getAdIconView();

    String getIconImageUrl();

    String getCallToActionText();

    View getAdMediaView(Object... parent);

    String getMainImageUrl();

    String getAdChoiceIconUrl();

    Bitmap getAdLogo();
}
