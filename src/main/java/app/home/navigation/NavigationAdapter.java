/*
 * Binds a list of NavigationBean shortcuts to tiles in a RecyclerView. For each tile it picks a
 * built-in icon, an image loaded through Glide, or a one-letter fallback. onBindViewHolder sizes
 * the icon by item type, then hands off to setDefaultIcon, loadRemoteIconWithBackground or
 * setLetterIcon. The Glide callbacks switch to setLetterText when a load fails and clear the tile
 * tint when it succeeds. Clicks pass through a 300 ms main-thread debounce guarded by clickLocked.
 * Drag moves reorder the shared navigations list in place and save it before the view is notified.
 */
package app.home.navigation;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fast.safe.hyper.browser.R;
import com.fast.tools.browser.database.IconListBean;
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil;
import com.fast.tools.browser.navigation.model.DefaultLocalNavigation;
import com.fast.tools.browser.navigation.model.NavigationBean;
import com.fast.tools.browser.navigation.util.DragUtil;

import app.browser.core.ui.navigation.touch.ItemTouchAdapter;
import app.browser.core.ui.navigation.touch.SelectableViewHolder;

import device.info.DensityUtils;
import app.util.DeviceInfo;
import core.base.app.common.util.FileSize;
import core.base.app.common.util.FileSizeFormatter;
import app.core.util.PrefsHelper;
import app.browser.core.base.util.RoundedCornersTransform;

import app.cache.NumberFormatUtil;
import app.core.AppContextHolder;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements ItemTouchAdapter so a touch helper can call onItemMoved, removeItem and
 * onDeleteClick. It also acts as the click listener for every row it inflates.
 */
public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.ItemHolder>
        implements ItemTouchAdapter, View.OnClickListener {

    /**
     * Backing list, held by reference to the caller's list, so changes made here are seen by the
     * caller and the other way round. getItemCount treats null as empty.
     */
    public List<NavigationBean> navigations;

    /**
     * One transform shared by every Glide request in this adapter, so all loaded icons get the
     * same rounded corners.
     */
    public RoundedCornersTransform glideCornerTransform;

    public Context mContext;

    public ItemEventListener listener;

    /**
     * Bound to the main looper so the delayed click dispatch in onClick runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Corner radius for the icon transform, taken from DensityUtils.dp(8.0F).
     */
    public float radius = DensityUtils.dp(8.0F);

    /**
     * Set by the first click and cleared only when its delayed dispatch runs. It is shared by all
     * rows, so a tap on one tile also blocks taps on the others during the delay.
     */
    public boolean clickLocked;

    public NavigationAdapter(Context context, List<NavigationBean> bookMarkList) {
        this.navigations = bookMarkList;
        mContext = context;
        // The transform is built once here from the context and radius, and all four corners are
        // switched on for it.
        glideCornerTransform = new RoundedCornersTransform(context, radius);
        glideCornerTransform.setCorners(true, true, true, true);
    }

    /**
     * Host callback. onItemClick gets the clicked row View, not a position, so the host must work
     * out which item was tapped from that view.
     */
    public interface ItemEventListener {
        void onItemClick(View view);

        void onDeleteClick(int position);
    }

    public void setListener(ItemEventListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row proper layout params
        // while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hr, parent, false);
        // Sends every row's clicks to this adapter's onClick, so all item clicks go through the
        // same debounce.
        view.setOnClickListener(this);
        return new ItemHolder(view);
    }

    public List<NavigationBean> getNavigations() {
        return navigations;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, @SuppressLint("RecyclerView") int position) {
        String logMessage = "RecyclerViewAdapter showNavigation: adWhiteListBeans?.size" + navigations.size();
        NavigationBean navigation = navigations.get(position);
        String dataType = navigation.getType();
        String serverUrl = navigation.getUrl();
        // The container background must be a GradientDrawable or this cast throws. That same
        // drawable instance is recoloured by the helpers below, so tint changes appear on this
        // tile.
        GradientDrawable gradientDrawable = (GradientDrawable) ItemHolder.getIconContainer(holder).getBackground();
        // Icon size depends on type: 18dp for ADD_TYPE, 22dp for BOOKMARK_TYPE, 42dp for
        // everything else. -1 is RelativeLayout.TRUE for the centring rule. The params are set on
        // every bind because a recycled holder may still carry another type's size.
        if ("ADD_TYPE".equals(dataType)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp(18.0F), DensityUtils.dp(18.0F));
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
            ItemHolder.getIconView(holder).setLayoutParams(layoutParams);
        }else if ("BOOKMARK_TYPE".equals(dataType)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp(22.0F), DensityUtils.dp(22.0F));
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
            ItemHolder.getIconView(holder).setLayoutParams(layoutParams);
        }else{
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp(42.0F), DensityUtils.dp(42.0F));
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
            ItemHolder.getIconView(holder).setLayoutParams(layoutParams);
        }

        // The built-in types return right after setDefaultIcon, which sets their title itself.
        // Only server items and user items go on to the name and icon logic below.
        if ("DEFAULT_BROWSER_TYPE".equals(dataType)) {
            setDefaultIcon(holder, gradientDrawable, "DEFAULT_BROWSER_TYPE");
            return;
        }
        if ("ADD_TYPE".equals(dataType)) {
            setDefaultIcon(holder, gradientDrawable, "ADD_TYPE");
            return;
        }
        if ("BOOKMARK_TYPE".equals(dataType)) {
            setDefaultIcon(holder, gradientDrawable, "BOOKMARK_TYPE");
            return;
        }
        if ("CLEAN_TYPE".equals(dataType)) {
            setDefaultIcon(holder, gradientDrawable, "CLEAN_TYPE");
            return;
        }

        if ("BOOST_TYPE".equals(dataType)) {
            setDefaultIcon(holder, gradientDrawable, "BOOST_TYPE");
            return;
        }

        // Server items get a title shortened by DragUtil, or a single space when the name is
        // empty. For the icon, a cached IconListBean for the item's URL wins first, then icon_url,
        // then the letter tile.
        if ("SERVER_TYPE".equals(dataType)) {  //服务器URL
            String iconUrl = navigation.getIcon_url();
            String name = navigation.getName();
            if (TextUtils.isEmpty(name)) {
                ItemHolder.getTitleView(holder).setText(" ");
            } else {
                ItemHolder.getTitleView(holder).setText(DragUtil.INSTANCE.truncateName(name));
            }
            if (!TextUtils.isEmpty(serverUrl)) {
                IconListBean iconListBean = UploadOrGetServerDataUtil.INSTANCE.getIconForUrl(serverUrl);
                if (iconListBean != null) {
                    loadRemoteIconWithBackground(holder, iconListBean.getValue(), navigation, gradientDrawable);
                    return;
                }
            }
            // A missing context also leads to the letter tile, even when an icon URL exists.
            if (TextUtils.isEmpty(iconUrl) || this.mContext == null) {
                setLetterIcon(holder, navigation, gradientDrawable);
                return;
            } else {
                loadRemoteIconWithBackground(holder, iconUrl, navigation, gradientDrawable);
                return;
            }
        }
        // All remaining items show the full name untruncated, or an empty title. A cached server
        // icon for the URL still takes priority over user icons.
        String userIconType = navigation.getUserIconType();
        String name = navigation.getName();
        ItemHolder.getTitleView(holder).setText(TextUtils.isEmpty(name) ? "" : name);
        if (!TextUtils.isEmpty(serverUrl)) {
            IconListBean iconListBean = UploadOrGetServerDataUtil.INSTANCE.getIconForUrl(serverUrl);
            if (iconListBean != null) {
                loadRemoteIconWithBackground(holder, iconListBean.getValue(), navigation, gradientDrawable);
                return;
            }
        }
        // User-added links try an existing local file first, then icon_url, then the letter tile.
        // A real file path passes through loadRemoteIconWithBackground, where getLocalIconDrawable
        // does not match it and returns null, so Glide loads the path itself.
        if ("USER_USE_ADD_URL_LINK".equals(userIconType)) {
            String localIconPath = navigation.getUserLocalIconPath();
            String pathMessage = "RecyclerViewAdapter localIconPath is:" + localIconPath;
            File iconFile = new File(localIconPath);
            if (iconFile.exists()) {
                loadRemoteIconWithBackground(holder, localIconPath, navigation, gradientDrawable);
            } else {
                String iconUrl = navigation.getIcon_url();
                String urlMessage = "RecyclerViewAdapter iconUrl is:" + iconUrl;
                if (!TextUtils.isEmpty(iconUrl)) {
                    loadRemoteIconWithBackground(holder, iconUrl, navigation, gradientDrawable);
                } else {
                    setLetterIcon(holder, navigation, gradientDrawable);
                }
            }
        } else {
            setLetterIcon(holder, navigation, gradientDrawable);
        }
    }

    /**
     * Shows the icon view and tints the background with DragUtil's colour for the item's index; -1
     * leaves the tint unchanged. If the item's user local icon path is a known key, the bundled
     * drawable is used. Otherwise urlPath is loaded. For example, a path key "twitter" loads a
     * bundled drawable, while "/sdcard/x.png" goes to loadRemoteIcon.
     */
    public void loadRemoteIconWithBackground(NavigationAdapter.ItemHolder holder, String urlPath, NavigationBean bookMark, GradientDrawable gradientDrawable) {
        showIconView(holder);
        int index = bookMark.getBackgroundUnmber();
        int color = DragUtil.INSTANCE.getColorForIndex(index, mContext);
        if (color != -1 && gradientDrawable != null && gradientDrawable != null) {
            gradientDrawable.setColor(color);
        }
        String localIconPath = bookMark.getUserLocalIconPath();
        if (TextUtils.isEmpty(localIconPath)) {
            loadRemoteIcon(holder, urlPath, bookMark, gradientDrawable);
        } else {
            Drawable drawable = getLocalIconDrawable(localIconPath);
            if (drawable == null) {
                loadRemoteIcon(holder, urlPath, bookMark, gradientDrawable);
            } else {
                loadLocalIcon(holder, drawable, bookMark, gradientDrawable);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound before a list is set.
        return navigations == null ? 0 : navigations.size();
    }

    /**
     * The first click locks, and after 300 ms it calls the listener and unlocks. Clicks in between
     * are dropped. For example, taps at 0 ms and 100 ms give one onItemClick at about 300 ms,
     * while a tap at 350 ms is handled. The listener is read when the dispatch runs, so a listener
     * set during the delay still receives the click.
     */
    @Override
    public void onClick(View view) {
        // ignore further clicks until the delayed dispatch has run
        if (clickLocked) {
            return;
        }
        clickLocked = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ItemEventListener listener = NavigationAdapter.this.listener;
                if (listener != null) {
                    listener.onItemClick(view);
                }
                clickLocked = false;
            }
        }, 300L);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Moves the item by swapping neighbours so the rows in between shift by one. For example,
        // a move from 1 to 4 swaps (1,2), (2,3), (3,4), so the item ends at 4 and the former items
        // 2 to 4 move up. Equal positions swap nothing.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i = i + 1) {
                Collections.swap(navigations, i, i + 1);
            }
        } else if (fromPosition > toPosition) {
            for (int i = fromPosition; i > toPosition; i = i - 1) {
                Collections.swap(navigations, i, i - 1);
            }
        }
        if (navigations != null) {
            // The new order is saved in two places: through DragUtil and as a
            // DefaultLocalNavigation under DEFAULT_LOCAL_NAVIGATION in PrefsHelper.
            DragUtil.INSTANCE.saveNavigationList(navigations);
        }

        // The raw cast requires the list to be an ArrayList; any other List type throws
        // ClassCastException here.
        DefaultLocalNavigation defaultList = new DefaultLocalNavigation((ArrayList) navigations);
        PrefsHelper.getInstance().put("DEFAULT_LOCAL_NAVIGATION", defaultList);


        // Notifying after the list change keeps the move animation in step with the data the
        // RecyclerView will rebind.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void removeItem(int position) {
        // Removes and notifies, but unlike onItemMoved it does not save the list. Any failure,
        // such as an index out of range, is caught and printed, and the view is not notified.
        try {
            navigations.remove(position);
            notifyItemRemoved(position);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDeleteClick(int position) {
        // Only forwards the position; removing the item is up to the listener. With no listener
        // set the delete does nothing.
        if (listener != null) {
            listener.onDeleteClick(position);
        }
    }

    /**
     * 设置默认的图标
     */
    public void setDefaultIcon(NavigationAdapter.ItemHolder holder, GradientDrawable gradientDrawable, String type) {
        // A null holder or context returns without changes, so the tile keeps whatever a recycled
        // holder last showed.
        if (holder == null) {
            return;
        }
        if (mContext == null) {
            return;
        }
        // ADD_TYPE and BOOKMARK_TYPE hide the badge and share one background colour resource.
        if ("ADD_TYPE".equals(type)) {
            ItemHolder.getBadgeView(holder).setVisibility(View.GONE);
            ItemHolder.getIconView(holder).setImageResource(R.drawable.a0r);
            ItemHolder.getTitleView(holder).setText(mContext.getResources().getString(R.string.y0));
            if (gradientDrawable != null) {
                gradientDrawable.setColor(mContext.getResources().getColor(R.color.xe));
            }
        } else if ("BOOKMARK_TYPE".equals(type)) {
            ItemHolder.getBadgeView(holder).setVisibility(View.GONE);
            ItemHolder.getIconView(holder).setImageResource(R.drawable.a1c);
            ItemHolder.getTitleView(holder).setText(mContext.getResources().getString(R.string.yl));
            if (gradientDrawable != null) {
                gradientDrawable.setColor(mContext.getResources().getColor(R.color.xe));
            }
        } else if ("CLEAN_TYPE".equals(type)) {
            // A stored time of -1 means the badge time was never recorded, which counts as
            // expired. This adapter only reads the timestamp and never writes it.
            long lastTime = PrefsHelper.getInstance().getLong("show_trash_red_time", -1);
            long currentTime = System.currentTimeMillis();
            // the badge stays hidden for 12 hours after it was last shown
            if (-1 == lastTime || (currentTime - lastTime) > TimeUnit.HOURS.toMillis(12)) {
                long scanSize = PrefsHelper.getInstance().getLong("scan_result_size", 0);
                // A positive scan size shows the formatted size followed by its unit. A zero or
                // missing size falls back to a "!" badge, so the badge shows whenever the time
                // window allows it.
                if (scanSize > 0) {
                    FileSize fileSize = FileSizeFormatter.format(scanSize);
                    String text = NumberFormatUtil.format(fileSize.value, fileSize.unit);
                    ItemHolder.getBadgeView(holder).setText(text + fileSize.unit);
                    ItemHolder.getBadgeView(holder).setVisibility(View.VISIBLE);
                } else {
                    ItemHolder.getBadgeView(holder).setText("!");
                    ItemHolder.getBadgeView(holder).setVisibility(View.VISIBLE);
                }
            } else {
                ItemHolder.getBadgeView(holder).setVisibility(View.GONE);
            }

            ItemHolder.getIconView(holder).setImageResource(R.drawable.ry);
            ItemHolder.getTitleView(holder).setText(mContext.getResources().getString(R.string.r9));
            if (gradientDrawable != null) {
                gradientDrawable.setColor(mContext.getResources().getColor(R.color.wn));
            }
        } else if ("BOOST_TYPE".equals(type)) {
            long lastTime = PrefsHelper.getInstance().getLong("show_boost_red_time", -1);
            long currentTime = System.currentTimeMillis();
            if (-1 == lastTime || (currentTime - lastTime) > TimeUnit.HOURS.toMillis(12)) {
                // The cast to float happens before the division, so the used-memory fraction is
                // not cut to zero by integer division. For example, available 3 and total 8 give
                // 0.625, which "0%" formats as 62% because DecimalFormat rounds half-even.
                float one = 1.0F - (float) DeviceInfo.getAvailableMemory(mContext) / DeviceInfo.getTotalMemory();
                DecimalFormat df = new DecimalFormat("0%");
                ItemHolder.getBadgeView(holder).setText(df.format(one));
                ItemHolder.getBadgeView(holder).setVisibility(View.VISIBLE);
            } else {
                ItemHolder.getBadgeView(holder).setVisibility(View.GONE);
            }
            ItemHolder.getIconView(holder).setImageResource(R.drawable.qi);
            ItemHolder.getTitleView(holder).setText(mContext.getResources().getString(R.string.r_));

            if (gradientDrawable != null) {
                gradientDrawable.setColor(mContext.getResources().getColor(R.color.wn));
            }
        } else {
            // Any other type, which from onBindViewHolder is only DEFAULT_BROWSER_TYPE, always
            // shows a "!" badge.
            ItemHolder.getBadgeView(holder).setText("!");
            ItemHolder.getBadgeView(holder).setVisibility(View.VISIBLE);
            ItemHolder.getIconView(holder).setImageResource(R.mipmap.i);
            ItemHolder.getTitleView(holder).setText(mContext.getResources().getString(R.string.zo));
            if (gradientDrawable != null) {
                gradientDrawable.setColor(mContext.getResources().getColor(sg.bigo.ads.R.color.white));
            }
        }
        // Every branch ends with the icon visible and the letter hidden. This undoes a letter tile
        // left on a recycled holder.
        ItemHolder.getLetterView(holder).setVisibility(View.GONE);
        ItemHolder.getIconView(holder).setVisibility(View.VISIBLE);
    }

    /**
     * 显示文本View
     */
    public void showLetterView(NavigationAdapter.ItemHolder holder) {
        if (holder == null) {
            return;
        }
        // Hiding the badge here means only setDefaultIcon tiles ever show a badge.
        ItemHolder.getBadgeView(holder).setVisibility(View.GONE);
        ItemHolder.getIconView(holder).setVisibility(View.GONE);
        ItemHolder.getLetterView(holder).setVisibility(View.VISIBLE);
    }

    /**
     * 显示图标View
     */
    public void showIconView(NavigationAdapter.ItemHolder holder) {
        if (holder == null) {
            return;
        }
        // Like showLetterView, this hides the badge. A holder that moves from a built-in type to a
        // link loses the badge that type had shown.
        ItemHolder.getBadgeView(holder).setVisibility(View.GONE);
        ItemHolder.getLetterView(holder).setVisibility(View.GONE);
        ItemHolder.getIconView(holder).setVisibility(View.VISIBLE);
    }

    /**
     * 设置图标
     */
    public void setLetterIcon(NavigationAdapter.ItemHolder holder, NavigationBean bookMark, GradientDrawable gradientDrawable) {
        // Shows the first character of the name, or a space when the name is empty; for "news" the
        // letter is "n". The background gets the same index colour as in
        // loadRemoteIconWithBackground. A null bookMark leaves the tile unchanged.
        if (bookMark != null) {
            String name = bookMark.getName();
            String text = name;
            if (TextUtils.isEmpty(text)) {
                text = " ";
            }
            String firstName = text.charAt(0) + "";
            String logMessage = "RecyclerViewAdapter firstName is:" + firstName;
            showLetterView(holder);

            int index = bookMark.getBackgroundUnmber();
            int color = DragUtil.INSTANCE.getColorForIndex(index, mContext);
            if (color != -1 && gradientDrawable != null && gradientDrawable != null) {
                gradientDrawable.setColor(color);
            }

            ItemHolder.getLetterView(holder).setText(firstName);
        }
    }

    /**
     * 显示文本
     */
    public void setLetterText(ItemHolder holder, NavigationBean bookMark) {
        // Same letter logic as setLetterIcon but without recolouring. It serves as the Glide
        // failure fallback, where the tint was already set before the load started.
        if (bookMark != null) {
            showLetterView(holder);
            String name = bookMark.getName();
            String text = name;
            if (TextUtils.isEmpty(text)) {
                text = " ";
            }
            String firstName = text.charAt(0) + "";
            ItemHolder.getLetterView(holder).setText(firstName);
        }
    }

    /**
     * Looks up the five child views once per holder, and the static getters read them back. It
     * implements SelectableViewHolder so the drag helper can raise a row while it is dragged and
     * lower it afterwards.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder implements SelectableViewHolder {
        public RelativeLayout iconContainer;
        public ImageView iconView;
        public TextView titleView;

        public TextView letterView;

        public AppCompatTextView badgeView;

        public ItemHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.a5c);
            badgeView = itemView.findViewById(R.id.ab0);
            titleView = itemView.findViewById(R.id.a5q);
            letterView = itemView.findViewById(R.id.a5b);
            iconContainer = itemView.findViewById(R.id.a5d);
        }

        public static RelativeLayout getIconContainer(NavigationAdapter.ItemHolder holder) {
            return holder.iconContainer;
        }

        public static ImageView getIconView(NavigationAdapter.ItemHolder holder) {
            return holder.iconView;
        }

        public static TextView getTitleView(NavigationAdapter.ItemHolder holder) {
            return holder.titleView;
        }

        public static AppCompatTextView getBadgeView(NavigationAdapter.ItemHolder holder) {
            return holder.badgeView;
        }

        public static TextView getLetterView(NavigationAdapter.ItemHolder holder) {
            return holder.letterView;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void resetElevation() {
            // Puts the row back on the base elevation after a drag.
            itemView.setTranslationZ(0f);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void raiseElevation() {
            // Lifts the dragged row above its neighbours so it draws on top while it moves.
            itemView.setTranslationZ(10f);
        }
    }

    /**
     * 设置图标
     */
    public void loadRemoteIcon(ItemHolder holder, String urlPath, NavigationBean bookMark, GradientDrawable gradientDrawable) {

        // An empty path returns without starting a request, so the icon view keeps whatever it
        // showed. With no Application available, nothing is loaded either.
        if (TextUtils.isEmpty(urlPath)) {
            return;
        }
        Application application = AppContextHolder.getInstance().getApplication();
        if (application == null) {
            return;
        }

        // Loads with the application context, so the request follows the app lifecycle rather than
        // an activity's. into() on the same ImageView replaces any earlier request, which matters
        // for recycled holders. Both callbacks return false so Glide still sets the image or error
        // on the view. A success makes the tint transparent under the image; a failure swaps to
        // the letter tile.
        Glide.with(application).load(urlPath).placeholder(new ColorDrawable()).listener(new RequestListener<Drawable>(){
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                setLetterText(holder, bookMark);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (gradientDrawable != null) {
                    gradientDrawable.setColor(Color.TRANSPARENT);
                }
                return false;
            }
        }).apply(RequestOptions.bitmapTransform(glideCornerTransform)).into(ItemHolder.getIconView(holder));
    }

    /**
     * Sends a bundled Drawable through Glide so it gets the same rounded-corner transform and
     * success or failure callbacks as remote icons. A null drawable or missing Application does
     * nothing.
     */
    public void loadLocalIcon(ItemHolder holder, Drawable drawable, NavigationBean bookMark, GradientDrawable gradientDrawable) {
        if (drawable == null) {
            return;
        }
        Application application = AppContextHolder.getInstance().getApplication();
        if (application == null) {
            return;
        }

        Glide.with(application).load(drawable).placeholder(new ColorDrawable()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                setLetterText(holder, bookMark);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (gradientDrawable != null) {
                    gradientDrawable.setColor(Color.TRANSPARENT);
                }
                return false;
            }
        }).apply(RequestOptions.bitmapTransform(glideCornerTransform)).into(ItemHolder.getIconView(holder));
    }

    /**
     * Maps a fixed set of case-sensitive keys to bundled drawables. Any other string, including a
     * real file path, returns null, which callers take as a sign to load by path or URL instead.
     */
    public Drawable getLocalIconDrawable(String localIconPath) {
        if (TextUtils.isEmpty(localIconPath)) {
            return null;
        }
        if (mContext == null) {
            return null;
        }
        switch (localIconPath) {
            case "qq":
                return mContext.getResources().getDrawable(R.drawable.wc);
            case "weibo":
                return mContext.getResources().getDrawable(R.drawable.a49);
            case "bibi":
                return mContext.getResources().getDrawable(R.drawable.l2);
            case "zhifu":
                return mContext.getResources().getDrawable(R.drawable.a4d);
            case "doubian":
                return mContext.getResources().getDrawable(R.drawable.om);
            case "youtube":
                return mContext.getResources().getDrawable(R.drawable.a4c);
            case "facebook":
                return mContext.getResources().getDrawable(R.drawable.px);
            case "amazon":
                return mContext.getResources().getDrawable(R.drawable.dw);
            case "instagram":
                return mContext.getResources().getDrawable(R.drawable.uv);
            case "pinterest":
                return mContext.getResources().getDrawable(R.drawable.wa);
            case "vk":
                return mContext.getResources().getDrawable(R.drawable.a34);
            case "mail1":
                return mContext.getResources().getDrawable(R.drawable.v_);
            case "ok1":
                return mContext.getResources().getDrawable(R.drawable.w9);
            case "wikipedia":
                return mContext.getResources().getDrawable(R.drawable.a4a);
            case "knk":
                return mContext.getResources().getDrawable(R.drawable.uw);
            case "tribunnews1":
                return mContext.getResources().getDrawable(R.drawable.a2x);
            case "downloadlagu321":
                return mContext.getResources().getDrawable(R.drawable.op);
            case "globo":
                return mContext.getResources().getDrawable(R.drawable.q3);
            case "eluniversal":
                return mContext.getResources().getDrawable(R.drawable.or);
            case "imdb":
                return mContext.getResources().getDrawable(R.drawable.ut);
            case "twitter":
                return mContext.getResources().getDrawable(R.drawable.a30);
            case "nettruyen":
                return mContext.getResources().getDrawable(R.drawable.w5);
            case "pantip":
                return mContext.getResources().getDrawable(R.drawable.w_);
            case "readawrite":
                return mContext.getResources().getDrawable(R.drawable.wf);
            case "truyenfull":
                return mContext.getResources().getDrawable(R.drawable.a2y);
            case "tunwalai":
                return mContext.getResources().getDrawable(R.drawable.a2z);
            default:
                return null;
        }
    }
}
