/*
 * Static helpers for the presentation layer. The static block fills four read-only maps that link
 * platform names, color resources and Category ordinals; the platform lookups and JSON exports
 * read those maps, while the ranking methods work on maps passed in with the same key shape. The
 * other methods are stand-alone conversions and view helpers: dp to pixels, timestamps to
 * day-relative text, HTML to plain text, device and screen queries, and circular reveal and hide
 * animations that fall back to scaling before Lollipop.
 */
package de.belvetix.spieletipps.presentation.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.google.gson.Gson;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.framework.api.entity.Game;
import de.belvetix.spieletipps.presentation.category.Category;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AppUtils {

    /**
     * Keys are upper-case platform names; colorForPlatform upper-cases its argument so lookups
     * ignore case.
     */
    private static Map<String, Integer> platformColors;
    /**
     * Same names as platformColors mapped to Category ordinals; FEED has no entry here, so it has
     * no platform name.
     */
    private static Map<String, Integer> platformIds;
    /**
     * Every category ordinal, FEED included, maps to itself, so the default order is the enum's
     * declaration order.
     */
    private static Map<Integer, Integer> platformOrders;
    /**
     * Every category starts enabled; this is the default exported by platformEnabledJson.
     */
    private static Map<Integer, Boolean> platformEnabled;

    // Maps the platform names to their color ids and category ordinals
    static {
        platformColors = new HashMap<>();
        platformColors.put("PC-SPIELE", R.color.colorPCSpiele);
        platformColors.put("PLAYSTATION", R.color.colorPlaystation);
        platformColors.put("XBOX-SPIELE", R.color.colorXboxSpiele);
        platformColors.put("MOBILE", R.color.colorMobile);
        platformColors.put("NINTENDO", R.color.colorNintendo);
        platformColors.put("RETRO", R.color.colorRetro);
        // Reassigning the field to the unmodifiable wrapper leaves no reference to the mutable
        // map, so any later put throws UnsupportedOperationException.
        platformColors = Collections.unmodifiableMap(platformColors);

        platformIds = new HashMap<>();
        platformIds.put("PC-SPIELE", Category.PC_SPIELE.ordinal());
        platformIds.put("PLAYSTATION", Category.PLAYSTATION.ordinal());
        platformIds.put("XBOX-SPIELE", Category.XBOX_SPIELE.ordinal());
        platformIds.put("MOBILE", Category.MOBILE.ordinal());
        platformIds.put("NINTENDO", Category.NINTENDO.ordinal());
        platformIds.put("RETRO", Category.RETRO.ordinal());
        platformIds = Collections.unmodifiableMap(platformIds);

        platformOrders = new HashMap<>();
        platformOrders.put(Category.FEED.ordinal(), Category.FEED.ordinal());
        platformOrders.put(Category.PC_SPIELE.ordinal(), Category.PC_SPIELE.ordinal());
        platformOrders.put(Category.PLAYSTATION.ordinal(), Category.PLAYSTATION.ordinal());
        platformOrders.put(Category.XBOX_SPIELE.ordinal(), Category.XBOX_SPIELE.ordinal());
        platformOrders.put(Category.MOBILE.ordinal(), Category.MOBILE.ordinal());
        platformOrders.put(Category.NINTENDO.ordinal(), Category.NINTENDO.ordinal());
        platformOrders.put(Category.RETRO.ordinal(), Category.RETRO.ordinal());
        platformOrders = Collections.unmodifiableMap(platformOrders);

        platformEnabled = new HashMap<>();
        platformEnabled.put(Category.FEED.ordinal(), true);
        platformEnabled.put(Category.PC_SPIELE.ordinal(), true);
        platformEnabled.put(Category.PLAYSTATION.ordinal(), true);
        platformEnabled.put(Category.XBOX_SPIELE.ordinal(), true);
        platformEnabled.put(Category.MOBILE.ordinal(), true);
        platformEnabled.put(Category.NINTENDO.ordinal(), true);
        platformEnabled.put(Category.RETRO.ordinal(), true);
        platformEnabled = Collections.unmodifiableMap(platformEnabled);
    }

    // Converts a game to an article
    public static Article toArticle(Game game) {
        Article article = new Article();
        // Only id (as a decimal string), url, title and image url are copied; all other Article
        // fields keep their defaults.
        article.setArticleId(String.valueOf(game.getId()));
        article.setUrl(game.getUrl());
        article.setTitle(game.getName());

        Article.Image gameImage = new Article.Image();
        gameImage.setUrl(game.getImage());

        article.setImage(gameImage);
        return article;
    }

    // Converts dps to pixels
    public static int dpToPx(int dps, Context context){
        // Scales by the panel's reported horizontal dpi over 160 rather than the density bucket,
        // e.g. 16 dp at an xdpi of 320 gives 16 * 2 = 32 px.
        return Math.round(dps * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    // Extracts the last segment splitted by a . dot
    public static String lastSegment(String source) {
        int i = source.lastIndexOf(".");
        // The second check keeps the input when the dot is its last character: "a.b" gives "b",
        // "a." stays "a." and "abc" stays "abc".
        if (i != -1 && i < source.length() - 1) {
            source = source.substring(i + 1);
        }
        return source;
    }

    // Returns the name of a platform from its integer id
    public static String platformNameFor(int id) {
        // Reverse lookup by linear scan; an id with no entry, such as the FEED ordinal, yields the
        // empty string.
        for (Map.Entry<String, Integer> entry : platformIds.entrySet()) {
            if (id == entry.getValue()) {
                return entry.getKey();
            }
        }
        return "";
    }

    // Returns the color resource for a given platform
    public static int colorForPlatform(String platformName) {
        // Unknown names fall back to colorPrimary, e.g. "mobile" matches MOBILE but "Switch" gets
        // the primary color.
        return platformColors.containsKey(platformName.toUpperCase()) ? platformColors.get(platformName.toUpperCase()) : R.color.colorPrimary;
    }

    // Returns category ordering in json format
    public static String platformOrderJson() {
        // Gson writes the Integer keys as JSON strings, giving an object like {"0":0,"1":1,...}.
        return new Gson().toJson(platformOrders);
    }

    public static String platformEnabledJson() {
        return new Gson().toJson(platformEnabled);
    }

    // Returns the current device name
    public static String deviceName() {
        // Both values are upper-cased so the containment test ignores case: model "MAKER M1" from
        // maker "MAKER" is returned as is, while maker "MAKER" with model "M1" gives "MAKERM1"
        // with no separator.
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        String model = Build.MODEL.toUpperCase();
        if (model.contains(manufacturer)) {
            return model;
        }
        return manufacturer + model;
    }

    // Returns the screen size of an android device
    public static Point getScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        // getRealSize reports the full display in pixels, including areas taken by system bars.
        display.getRealSize(size);
        return size;
    }

    // Formats a timestamp nicely
    public static String formatTimestamp(Context context, long timestamp) {
        // The timestamp is in seconds, so it is scaled to milliseconds; the date is read in the
        // device's default time zone.
        DateTime dateTime = new DateTime(timestamp * 1000L);
        DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("HH:mm");
        DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("dd.MM.yyyy");

        // Compares calendar dates only: today gives the localized "today" text plus HH:mm,
        // yesterday the "yesterday" text plus HH:mm, and any other day, future ones included, just
        // dd.MM.yyyy with no time.
        if (dateTime.toLocalDate().equals(new LocalDate())) {
            return context.getString(R.string.today) + " " + timeFormatter.print(dateTime.toLocalDateTime());
        } else if (dateTime.toLocalDate().equals(new LocalDate().minusDays(1))) {
            return context.getString(R.string.yesterday) + " " + timeFormatter.print(dateTime.toLocalDateTime());
        }

        return dateFormatter.print(dateTime);
    }

    // Find the key for a given value
    // Only first key is returned
    public static int findKeyByValue(Map<Integer, Integer> map, int value) {
        // Returns the first match in the map's iteration order; when nothing matches it returns 0,
        // the same value a real key 0 would give.
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            if (value == entry.getValue()) {
                return entry.getKey();
            }
        }
        return 0;
    }

    // Ranks the enabled platforms by their order, disabled ones come last
    public static HashMap<Integer, Integer> rankPlatforms(Map<Integer, Integer> platforms, Map<Integer, Boolean> enabledStatus) {
        HashMap<Integer, Integer> ranking = new HashMap<>();

        // First we will copy all the enabled platforms
        for (int i = 0; i < enabledStatus.size(); i++) {
            if (enabledStatus.get(i)) {
                ranking.put(i, platforms.get(i));
            }
        }

        // Convert to a comparable
        List<Map.Entry<Integer, Integer>> list = new LinkedList<>(ranking.entrySet());

        // Sort the list
        Collections.sort(list, (o1, o2) -> (o1.getValue()).compareTo(o2.getValue()));

        // Add the sorted enabled platforms to the ranking
        for (int i= 0; i < list.size(); i++) {
            // Replaces each order value with a dense rank, e.g. enabled {0:5, 2:1, 3:3} becomes
            // {2:0, 3:1, 0:2}.
            ranking.put(list.get(i).getKey(), i);
        }

        // Now add the disabled platforms
        for (int i = 0; i < enabledStatus.size(); i++) {
            if (!enabledStatus.get(i)) {
                // ranking.size() grows with each put, so disabled platforms take the next free
                // ranks in key order: with three enabled, disabled keys 1 and 4 get 3 and 4.
                ranking.put(i, ranking.size());
            }
        }

        return ranking;
    }

    // Ranks only the enabled platforms
    public static HashMap<Integer, Integer> rankPlatformsCompact(Map<Integer, Integer> platforms, Map<Integer, Boolean> enabledStatus) {
        // Like rankPlatforms, but disabled platforms get no entry at all.
        HashMap<Integer, Integer> ranking = new HashMap<>();

        // First we will copy all the enabled platforms
        for (int i = 0; i < enabledStatus.size(); i++) {
            if (enabledStatus.get(i)) {
                ranking.put(i, platforms.get(i));
            }
        }

        // Just two entries are enabled
        if (ranking.size() == 2) {
            // remove takes an Object, so the int autoboxes to the key 0, not an index; e.g.
            // enabled keys 0 and 3 leave {3:0}.
            ranking.remove(0);      // Remove the entry with key 0

            // Put the remaining platform at position 0
            for (int i = 0; i < platforms.size(); i++) {
                if (ranking.containsKey(i)) {
                    ranking.put(i, 0);
                }
            }
        } else {
            // With any count other than two, enabled platforms get the same dense ranking as in
            // rankPlatforms.
            List<Map.Entry<Integer, Integer>> list = new LinkedList<>(ranking.entrySet());
            Collections.sort(list, (o1, o2) -> (o1.getValue()).compareTo(o2.getValue()));

            for (int i= 0; i < list.size(); i++) {
                ranking.put(list.get(i).getKey(), i);
            }
        }
        return ranking;
    }

    // Gets the height of the status bar in px
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's own dimen by name; an id of 0 means it was not found, and the
        // method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * Both arguments are in seconds and now of 0 means today; only calendar dates are compared, so
     * an earlier time on the same day gives false.
     */
    public static boolean isDateBefore(long before, long now) {
        LocalDateTime beforeDateTime = new LocalDateTime(before * 1000L);
        LocalDate nowDate = now != 0L ? new LocalDate(now * 1000L) : new LocalDate();

        return beforeDateTime.toLocalDate().isBefore(nowDate);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, and isConnected is false
        // while a network is still connecting.
        NetworkInfo info = connManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static void revealView(View view, int cx, int cy, int duration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The end radius is 1.1 times the view's longer side, so the view must already be laid
            // out; with zero width and height the radius stays 0.
            Animator revealAnimation = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, (float) (Math.max(view.getWidth(), view.getHeight()) * 1.1));
            revealAnimation.setDuration(duration);
            revealAnimation.setInterpolator(new AccelerateInterpolator());
            // Visible is set just before start so the clip, not the view's previous state,
            // controls what shows during the animation.
            view.setVisibility(View.VISIBLE);
            revealAnimation.start();
        } else {
            // Before Lollipop cx and cy are unused; the view grows horizontally from scaleX 0 to
            // 1, undoing the scaleX of 0 that hideView leaves behind.
            view.setScaleX(0.0f);
            view.setVisibility(View.VISIBLE);
            view.setPivotX(view.getX());
            view.animate().scaleX(1.0f).setDuration(duration).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        }
    }

    // Convert html to plain text
    public static String htmlToPlainText(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Compact mode separates block elements with single line breaks; the legacy call on
            // older versions uses the older spacing.
            return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString();
        } else {
            return Html.fromHtml(html).toString();
        }
    }

    // Hides a view by a circular clip
    public static void hideView(final View view, int cx, int cy, int duration) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            view.setPivotX(view.getX());
            // Before Lollipop the view shrinks horizontally and is set INVISIBLE only in the end
            // action, after the scale reaches 0.
            view.animate().scaleX(0.0f).setDuration(duration).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
        } else {
            // Reverse of revealView: the clip radius shrinks from 1.1 times the longer side to 0
            // around (cx, cy).
            Animator revealAnimation = ViewAnimationUtils.createCircularReveal(view, cx, cy, (float) (Math.max(view.getWidth(), view.getHeight()) * 1.1), 0);
            revealAnimation.setDuration(duration);
            revealAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The clip is removed when the animation ends, so without this line the view
                    // would show again at full size; INVISIBLE keeps its layout space.
                    view.setVisibility(View.INVISIBLE);
                }
            });
            revealAnimation.start();
        }
    }
}
