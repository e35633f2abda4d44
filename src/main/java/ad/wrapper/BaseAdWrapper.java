/*
 * Holds one loaded-or-loading ad for one request and relays its lifecycle to a single replaceable
 * callback. The constructor stores the request data and asks the subclass to build the concrete
 * ad. loadAd then initialises the ad's platform, or a substitute picked by selectPlatform, before
 * calling ad.b(params). The listeners from createAdListener and createRenderListener turn each ad
 * event into a call on whatever callback is current when the event arrives, and use the event's
 * own ad info when the ad has one. They also refresh the cached eCPM that getEcpm prefers over the
 * info's weighted value.
 */
package ad.wrapper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.ad.ActualAd;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;

import java.util.Map;
import java.util.UUID;

public abstract class BaseAdWrapper<T extends ActualAd> {

	/**
	 * Only changed through setReady; nothing in this class sets it while loading.
	 */
	public boolean ready = false;
	public final String placementId;
	public final long requestId;
	public final OptAdInfoInner adInfo;
	public final String scene;
	public UUID requestUuid;
	/**
	 * Read again on every event, so a setCallback call redirects events that arrive later, and a
	 * null callback drops them.
	 */
	public h.q.a.c.g.a_2 callback;
	public final T ad;

	/**
	 * -1 marks "not cached yet"; getEcpm treats any value below 1e-10 as unset.
	 */
	public double cachedEcpm = -1;

	/**
	 * adInfo must be non-null, because the constructor and every shown createActualAd read from
	 * it.
	 */
	public BaseAdWrapper(Context context, long requestId, String placementId, String scene,
			OptAdInfoInner adInfo, UUID requestUuid, h.q.a.c.g.a_2 callback) {
		this.requestId = requestId;
		this.placementId = placementId;
		this.scene = scene;
		this.adInfo = adInfo;
		this.callback = callback;
		// Runs while the subclass constructor has not finished, so overrides must use only the
		// adInfo argument and fields assigned above. requestUuid is still null at this point.
		ad = createActualAd(adInfo);
		if (ad != null) {
			ad.a(requestId, placementId, scene, adInfo);
			// The cast happens before the multiply, so the product is computed in long arithmetic.
			// For example, 3600 becomes 3,600,000 without risk of int overflow.
			ad.a((long) adInfo.getAdExpiredTime() * 1000);
		}
		this.requestUuid = requestUuid;
	}

	/**
	 * These static helpers let the anonymous listeners reach the wrapper's instance methods
	 * through an explicit wrapper reference.
	 */
	public static void dispatchEvent(BaseAdWrapper wrapper, int eventType, int status,
			ActualAd createFrom) {
		wrapper.notifyAdEvent(eventType, status, createFrom);
	}

	public static h.q.a.c.g.a_2 getCallback(BaseAdWrapper wrapper) {
		return wrapper.callback;
	}

	public static void dismissAd(BaseAdWrapper wrapper) {
		wrapper.notifyDismissed();
	}

	public static void dispatchError(BaseAdWrapper wrapper, int eventType, int status,
			int errorCode, String errorMsg) {
		wrapper.notifyAdError(eventType, status, errorCode, errorMsg);
	}

	/**
	 * Called exactly once, from the base constructor, and the result becomes the final ad field.
	 */
	public abstract T createActualAd(OptAdInfoInner adInfo);

	public T getAd() {
		return ad;
	}

	public OptAdInfoInner getAdInfo() {
		return adInfo;
	}

	/**
	 * Throws if adInfo is null.
	 */
	public long getInstanceId() {
		return adInfo.getInstanceId();
	}

	public String getScene() {
		return scene;
	}

	/**
	 * Returns the cached value when one has been set, otherwise the info's weighted eCPM, or 0
	 * when there is no info. For example, a cache of 0.5 gives 0.5, and a cache of -1 with a
	 * weighted value of 2.3 gives 2.3.
	 */
	public double getEcpm() {
		double ecpm = cachedEcpm;
		// The small threshold makes 0 and negative values count as unset, as well as the initial
		// -1.
		if (ecpm < 0.0000000001) {
			OptAdInfoInner info = adInfo;
			if (info == null) {
				return 0;
			} else {
				ecpm = info.getWeightEcpm();
			}
		}
		return ecpm;
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * A no-op when no callback is set.
	 */
	public final void notifyDismissed() {
		if (callback != null) {
			callback.a();
		}
	}

	/**
	 * Not synchronized; listeners read the field at the moment each event is handled.
	 */
	public void setCallback(h.q.a.c.g.a_2 callback) {
		this.callback = callback;
	}

	// Picks the first available platform among ids 4, 29, 28 and 32, else the given one
	public final h.q.a.e.c.f_2 selectPlatform(h.q.a.e.c.f_2 platform) {
		// If an id has no entry, the call returns null, and the next id is tried.
		h.q.a.e.c.f_2 selected = h.q.a.m.c_2.a().a(4);
		if (selected == null) {
			selected = h.q.a.m.c_2.a().a(29);
		}
		if (selected == null) {
			selected = h.q.a.m.c_2.a().a(28);
		}
		if (selected == null) {
			selected = h.q.a.m.c_2.a().a(32);
		}
		if (selected == null) {
			return platform;
		}
		return selected;
	}

	/**
	 * The status argument is not forwarded; the callback receives the wrapper's scene and adInfo
	 * together with the ad that raised the event.
	 */
	public final void notifyAdEvent(int eventType, int status, ActualAd createFrom) {
		System.currentTimeMillis();
		if (callback != null) {
			callback.a(eventType, scene, adInfo, createFrom);
		}
	}

	/**
	 * eventType, status, code and message are passed on together with the wrapper's scene.
	 */
	public final void notifyAdError(int eventType, int status, int errorCode, String errorMsg) {
		if (callback != null) {
			callback.a(eventType, status, errorCode, errorMsg, scene);
		}
	}

	/**
	 * params are held until platform init succeeds and are then passed to ad.b. A failed init or
	 * an unsupported platform reports an error instead and passes adInfo with 0L and false to
	 * d_2.b.
	 */
	public void loadAd(@NonNull final Map<String, Object> params) {

		// A null result means the info's platform id has no entry.
		h.q.a.e.c.f_2 adPlatform = h.q.a.m.c_2.a().a(adInfo.getPlatformId());

		if (adPlatform != null) {
			h.q.a.e.c.f_2 finalPlatform;
			// Platforms 29, 28 and 32 are initialised through the platform picked by selectPlatform
			if (adPlatform.getAdPlatformId() == 29
					|| adPlatform.getAdPlatformId() == 28
					|| adPlatform.getAdPlatformId() == 32) {
				// For ids 29, 28 and 32 the init runs on selectPlatform's choice. For example,
				// with 4 absent and 29 present, a request for 28 initialises platform 29, and 28
				// is marked as initialised after 29 succeeds.
				finalPlatform = selectPlatform(adPlatform);
			} else {
				finalPlatform = adPlatform;
				// Clearing adPlatform makes the success handler skip setInitSucceed, because the
				// platform being initialised is the requested one.
				adPlatform = null;
			}
			// A final copy is needed so the anonymous handler below can capture it.
			h.q.a.e.c.f_2 finalAdPlatform = adPlatform;
			finalPlatform.init(new h.q.a.a.e.c_2() {
				@Override
				public void onInitSuccess(int platformId) {
					if (finalAdPlatform != null) {
						finalAdPlatform.setInitSucceed();
					}
					// The load only starts after init succeeds, so nothing reaches the ad when
					// init fails.
					ad.b(params);
				}

				@Override
				public void onInitFailure(int platformId, @NonNull h.q.a.a.e.d_2 adInitError) {
					// The init failure is reported with the ad type as event type, status -2007,
					// and the code and message taken from adInitError.
					dispatchError(BaseAdWrapper.this,
							adInfo.getAdType(),
							-2007,
							adInitError.a(),
							adInitError.b());
					h.q.a.a.g.d_2.b(adInfo,0L,false);
				}
			});
		} else if (adPlatform == null) {
			// Reports ERROR_INIT_PLATFORM_NOT_SUPPORTED with error code 0, and nothing reaches the
			// ad.
			AdLog.d("framework", "loadAd 平台不支持");
			notifyAdError(adInfo.getAdType(),
					OptAdErrorEnum.ERROR_INIT_PLATFORM_NOT_SUPPORTED.getCode(),
					0,
					OptAdErrorEnum.ERROR_INIT_PLATFORM_NOT_SUPPORTED.getMsg());
			h.q.a.a.g.d_2.b(adInfo,0L,false);
		} else {
			notifyAdError(adInfo.getAdType(),
					OptAdErrorEnum.ERROR_INIT_PLATFORM_APPLICATION.getCode(),
					0,
					OptAdErrorEnum.ERROR_INIT_PLATFORM_APPLICATION.getMsg());
			h.q.a.a.g.d_2.b(adInfo,0L,false);
		}
	}

	/**
	 * The handlers map ad events onto the callback as follows: a with an event type dismisses, b
	 * dispatches an event, and c, d and e go to callback.a, c and b with a status. Most handlers
	 * prefer the ad's own info from createFrom.c() and fall back to this wrapper's adInfo when it
	 * is null.
	 */
	public h.q.a.a.e.b_2 createAdListener() {

		return new h.q.a.a.e.b_2() {
			@Override
			public void a(int eventType, int adType, String scene, ActualAd ad) {
				// Every argument is ignored; the callback's no-argument a() is invoked.
				dismissAd(BaseAdWrapper.this);
			}

			@Override
			public void b(int adType, int status, String placementId, ActualAd createFrom) {
				// The first argument is forwarded as the event type.
				dispatchEvent(BaseAdWrapper.this, adType, status, createFrom);
			}

			@Override
			public void c(int status, int adType, String placementId, ActualAd createFrom) {
				if (getCallback(BaseAdWrapper.this) != null) {
					// Uses the info attached to the event's ad when present, so events from a
					// different ad object carry its own data.
					OptAdInfoInner optAdInfoInner =
							(createFrom.c() == null) ? adInfo : createFrom.c();
					getCallback(BaseAdWrapper.this).a(status, optAdInfoInner, createFrom);
				}
			}

			@Override
			public void d(int status, int adType, String placementId, ActualAd createFrom) {
				if (getCallback(BaseAdWrapper.this) != null) {
					OptAdInfoInner optAdInfoInner =
							(createFrom.c() == null) ? adInfo : createFrom.c();
					getCallback(BaseAdWrapper.this).c(status, optAdInfoInner, createFrom);
				}
			}

			@Override
			public void e(int status, int adType, String placementId, ActualAd createFrom) {
				if (getCallback(BaseAdWrapper.this) != null) {
					OptAdInfoInner optAdInfoInner =
							(createFrom.c() == null) ? adInfo : createFrom.c();
					getCallback(BaseAdWrapper.this).b(status, optAdInfoInner, createFrom);
				}
			}

			@Override
			public void a(int adType, int status, String placementId, int highestLevel,
					int lowestLevel, String totalLevel, ActualAd createFrom) {
				if (getCallback(BaseAdWrapper.this) != null) {
					OptAdInfoInner optAdInfoInner =
							(createFrom.c() == null) ? adInfo : createFrom.c();
					getCallback(BaseAdWrapper.this)
							.a(adType, optAdInfoInner, createFrom, highestLevel, lowestLevel,
									totalLevel);
				}
			}

			@Override
			public void b(int eventType, int adType, String placementId,
					int errorCode, int adKitErrorCode, String adKitErrorMessage,
					ActualAd createFrom) {
				dispatchError(BaseAdWrapper.this, eventType, errorCode, adKitErrorCode,
						adKitErrorMessage);
			}

			@Override
			public void a(int adType, String placementId, ActualAd createFrom) {
				if (getCallback(BaseAdWrapper.this) != null) {
					OptAdInfoInner optAdInfoInner =
							(createFrom.c() == null) ? adInfo : createFrom.c();
					getCallback(BaseAdWrapper.this).b(optAdInfoInner, createFrom);
				}
			}

			@Override
			public void a(int rewardError, int status, String placementId, int times,
					ActualAd createFrom) {
				if (getCallback(BaseAdWrapper.this) != null) {
					OptAdInfoInner optAdInfoInner =
							(createFrom.c() == null) ? adInfo : createFrom.c();
					getCallback(BaseAdWrapper.this).a(rewardError, optAdInfoInner, createFrom, times);
				}
			}

			@Override
			public void a(h.q.a.a.f.b_2 loadError, ActualAd ad) {
				if (getCallback(BaseAdWrapper.this) != null) {
					OptAdInfoInner optAdInfoInner = (ad.c() == null) ? adInfo : ad.c();
					getCallback(BaseAdWrapper.this).a(loadError, optAdInfoInner, ad);
				}
			}

			@Override
			public void a(double ecpm) {
				// Caches adInfo's weighted eCPM, so getEcpm returns it from then on.
				setEcpm(adInfo.getWeightEcpm());
			}
		};
	}

	/**
	 * The same routing as createAdListener, plus a two-argument a that passes this wrapper's
	 * adInfo and ad to the callback. Banners are built with this listener.
	 */
	public h.q.a.a.e.a_2 createRenderListener() {
		return new h.q.a.a.e.a_2() {
			@Override
			public void a(int status, String placementId) {
				if (getCallback(BaseAdWrapper.this) != null) {
					getCallback(BaseAdWrapper.this).a(adInfo, ad);
				}
			}

			@Override
			public void d(int status, int adType, String placementId, ActualAd createFrom) {
				if (getCallback(BaseAdWrapper.this) != null) {
					OptAdInfoInner optAdInfoInner =
							(createFrom.c() == null) ? adInfo : createFrom.c();
					getCallback(BaseAdWrapper.this).c(status, optAdInfoInner, createFrom);
				}
			}

			@Override
			public void e(int status, int adType, String placementId, ActualAd createFrom) {
				if (getCallback(BaseAdWrapper.this) != null) {
					OptAdInfoInner optAdInfoInner =
							(createFrom.c() == null) ? adInfo : createFrom.c();
					getCallback(BaseAdWrapper.this).b(status, optAdInfoInner, createFrom);
				}
			}

			@Override
			public void a(int status, int adType, String placementId, ActualAd createFrom) {
				dismissAd(BaseAdWrapper.this);
			}

			@Override
			public void b(int status, int adType, String placementId, ActualAd createFrom) {
				// The order here differs from the ad listener: status is passed as the event type,
				// and adType is passed as the status.
				dispatchEvent(BaseAdWrapper.this, status, adType, createFrom);
			}

			@Override
			public void c(int status, int adType, String placementId, ActualAd createFrom) {
				if (getCallback(BaseAdWrapper.this) != null) {
					OptAdInfoInner optAdInfoInner =
							(createFrom.c() == null) ? adInfo : createFrom.c();
					getCallback(BaseAdWrapper.this).a(status, optAdInfoInner, createFrom);
				}
			}

			@Override
			public void a(int adType, int status, String placementId, int highestLevel,
					int lowestLevel, String totalLevel, ActualAd createFrom) {

				if (getCallback(BaseAdWrapper.this) != null) {
					OptAdInfoInner optAdInfoInner =
							(createFrom.c() == null) ? adInfo : createFrom.c();
					getCallback(BaseAdWrapper.this)
							.a(adType, optAdInfoInner, createFrom, highestLevel, lowestLevel,
									totalLevel);
				}
			}

			@Override
			public void b(int eventType, int adType, String placementId,
					int errorCode, int adKitErrorCode, String adKitErrorMessage,
					ActualAd createFrom) {
				dispatchError(BaseAdWrapper.this, eventType, errorCode, adKitErrorCode,
						adKitErrorMessage);
			}

			@Override
			public void a(int adType, String placementId, ActualAd createFrom) {
				if (getCallback(BaseAdWrapper.this) != null) {
					OptAdInfoInner optAdInfoInner =
							(createFrom.c() == null) ? adInfo : createFrom.c();
					getCallback(BaseAdWrapper.this).b(optAdInfoInner, createFrom);
				}
			}

			@Override
			public void a(int rewardError, int status, String placementId, int times,
					ActualAd createFrom) {
				if (getCallback(BaseAdWrapper.this) != null) {
					OptAdInfoInner optAdInfoInner =
							(createFrom.c() == null) ? adInfo : createFrom.c();
					getCallback(BaseAdWrapper.this).a(rewardError, optAdInfoInner, createFrom, times);
				}
			}

			@Override
			public void a(h.q.a.a.f.b_2 loadError, ActualAd ad) {
				if (getCallback(BaseAdWrapper.this) != null) {
					OptAdInfoInner OptAdInfoInner = (ad.c() == null) ? adInfo : ad.c();
					getCallback(BaseAdWrapper.this).a(loadError, OptAdInfoInner, ad);
				}
			}

			@Override
			public void a(double ecpm) {
				setEcpm(adInfo.getWeightEcpm());
			}
		};
	}

	/**
	 * A value at or below 1e-10 leaves getEcpm falling back to adInfo's weighted eCPM.
	 */
	public void setEcpm(double ecpm) {
		cachedEcpm = ecpm;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}
}
