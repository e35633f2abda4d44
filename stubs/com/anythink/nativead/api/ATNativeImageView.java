// Stand-in for AnyThink (TopOn) SDK com.anythink.nativead.api.ATNativeImageView: an image slot; no
// network here, so a URL is only kept (the placeholder shows a plain grey square).
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    private String url;

    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
        this.url = url;
        setBackgroundColor(Color.LTGRAY);
    }
}
