// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optAdApi.bean.OptBannerType: banner sizes.
package com.jalvator.ads.optAdApi.bean;

public enum OptBannerType {
    TYPE_BANNER_320_50
}
