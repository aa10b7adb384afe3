/*
 * Robolectric tests that launch MainActivity and drive the three home cells through their setters
 * and clicks. They check what each cell broadcasts over LocalBroadcastManager, how a carousel tap
 * pauses audio, how the carousel image passes through the shared cache, and how the More label is
 * themed. start fetches the cells from the content view before each test. receive collects
 * broadcasts with receivers that run during the tap that sends them, so assertions can follow
 * performClick directly.
 */
package com.mirabex.tunekast3.verticalui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.controllers.AudioServiceController;
import com.mirabex.tunekast3.models.StationProfile;
import com.mirabex.tunekast3.ui.MenuActions;
import com.mirabex.tunekast3.ui.utils.CustomFont;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VerticalUiTest {

    /**
     * CLICKED is the action that carousel and current-playing taps are expected to broadcast.
     * EVENT is the extra that carries the analytics event name.
     */
    private static final String CLICKED = "com.mirabex.WGNIFM.sliderOrCurrentMasterItemClicked";
    private static final String EVENT = "com.mirabex.WGNIFM.EXTRA_ANALYTIC_EVENT";

    private MainActivity activity;
    private VerticalViewCarouselCell carousel;
    private VerticalViewCurrentPlayingCell current;
    private VerticalViewMoreCell more;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setContentView puts the list inside the android.R.id.content frame, so the list is that
        // frame's first child. The cells are expected in the order addCells adds them.
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, list.getChildCount());
        carousel = (VerticalViewCarouselCell) list.getChildAt(0);
        current = (VerticalViewCurrentPlayingCell) list.getChildAt(1);
        more = (VerticalViewMoreCell) list.getChildAt(2);
    }

    /** Collects the broadcasts of the action; onEach runs as each one is received. */
    private List<Intent> receive(String action, Runnable onEach) {
        // onEach runs inside onReceive, so it sees state as it was when the broadcast was
        // delivered. Receivers are never unregistered within a test.
        List<Intent> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
                onEach.run();
            }
        }, new IntentFilter(action));
        return got;
    }

    private static void assertExtras(Intent intent, String... keysAndValues) {
        // The arguments alternate key and value, so an odd count throws at the last key. The key
        // doubles as the assertion message, so a failure names the extra.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            assertEquals(keysAndValues[i], keysAndValues[i + 1], intent.getStringExtra(keysAndValues[i]));
        }
    }

    @Test
    public void startShowsTheThreeInitializedCells() {
        int radius = activity.getResources().getDimensionPixelSize(R.dimen.n_vertical_cell_image_radius);
        // Expects the title inset to be a quarter of the image radius in whole pixels, by integer
        // division: a radius of 10 gives 2.
        assertEquals(radius / 4, carousel.getTitleView().getPaddingLeft());
        assertTrue(current.getImageView().isClickable());
        assertTrue(more.isClickable());
    }

    @Test
    public void carouselShowsAndClearsItsCaption() {
        carousel.setTitleText("Morning show");
        carousel.setCounterText(2, 5);
        assertEquals("2 / 5", carousel.getCounterView().getText().toString());
        carousel.showCaptions(false);
        assertEquals(View.GONE, carousel.getTextBoxLayout().getVisibility());
        carousel.showCaptions(true);
        assertEquals(View.VISIBLE, carousel.getTextBoxLayout().getVisibility());
        carousel.setImageSize(300, 120);
        assertEquals(300, carousel.getImageView().getLayoutParams().width);
        assertEquals(120, carousel.getImageView().getLayoutParams().height);

        carousel.setUrl("show-url");
        carousel.setDestType("web");
        // Clearing is expected to reset the url and type set just before, so the tap below sends
        // both as empty strings and the caption texts are empty.
        carousel.clearBlockData();
        assertEquals("", carousel.getTitleView().getText().toString());
        assertEquals("", carousel.getCounterView().getText().toString());
        List<Intent> got = receive(CLICKED, () -> { });
        carousel.performClick();
        assertExtras(got.get(0), "action_url", "", "action_type", "");
    }

    @Test
    public void carouselTapSendsTheSlide() {
        List<Intent> got = receive(CLICKED, () -> { });
        carousel.setDestType("web");
        carousel.setUrl("show-url");
        carousel.setLine1("Morning show");
        // With an empty next-screen title, line2 is expected to fall back to the default web-view
        // title string.
        carousel.setNextScreenTitle("");
        carousel.setImgUrl("img-url");
        carousel.setImgMd5("img-md5");
        carousel.setAnalyticsEvent(new VerticalItemView.AnalyticsEvent("carousel_tap"));
        carousel.performClick();
        assertExtras(got.get(0), "action_type", "web", "action_url", "show-url", "line1", "Morning show",
                "line2", activity.getString(R.string.default_title_for_web_view_cell),
                "img_url", "img-url", "img_md5", "img-md5", EVENT, "carousel_tap");

        carousel.setNextScreenTitle("Show page");
        // An empty name is unsupported by AnalyticsEvent.supported, so the second intent is
        // expected to carry no EVENT extra.
        carousel.setAnalyticsEvent(new VerticalItemView.AnalyticsEvent(""));
        carousel.performClick();
        assertExtras(got.get(1), "line2", "Show page");
        assertFalse(got.get(1).hasExtra(EVENT));
    }

    @Test
    public void carouselTapPausesRadioElseEpisodeBeforeTheBroadcast() throws Exception {
        AudioServiceController audio = activity.getAudioServiceController();
        for (String url : new String[]{"radio-url", "episode-url"}) {
            // The media info is 60000 ms long with no preparation delay. ShadowMediaPlayer needs
            // it for each data source, or it rejects the URL in setDataSource.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        CarouselBlockData blockData = new CarouselBlockData();
        // Local id 1 has item type 0 (1 / 1000).
        carousel.setData(new VerticalItemView.Item(1, blockData));
        List<String> pausedWhenReceived = new ArrayList<>();
        // Records both pause flags at the moment each broadcast arrives, which shows that pausing
        // happens before the send.
        receive(CLICKED, () -> pausedWhenReceived.add(blockData.isRadioWasPaused() + "/" + blockData.isEpisodeWasPaused()));

        audio.playRadio("radio-url");
        audio.playEpisode("episode-url");
        carousel.performClick();
        // Without setPauseAudio(true), a tap leaves the radio playing and both flags stay false.
        assertTrue(audio.isRadioPlaying());

        carousel.setPauseAudio(true);
        // With pausing on, this tap pauses only the radio. The next one, with the radio already
        // paused, pauses the episode, so the flags read true/false and then true/true.
        carousel.performClick();
        assertFalse(audio.isRadioPlaying());
        assertTrue(audio.isEpisodePlaying());
        carousel.performClick();
        assertFalse(audio.isEpisodePlaying());
        assertEquals(List.of("false/false", "true/false", "true/true"), pausedWhenReceived);
    }

    @Test
    public void carouselLoadsItsImageThroughTheCache() throws Exception {
        Map<String, Bitmap> cache = carousel.controller.getCarouselMasterAtlasCache();
        File png = File.createTempFile("slide", ".png");
        // Writes the image bytes to a temp file so the load reads a file: URL instead of the
        // network.
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        carousel.setImgUrl(png.toURI().toString());
        carousel.setImgMd5("00000000000000000000000000000000");
        // The load under the name bad is expected to be refused and never cached.
        carousel.setImageLogicalName("bad");
        carousel.loadImageFromCache();
        // Loads run in order, so once "slide" shows, "bad" has been read and refused.
        carousel.setImgMd5("f829b914fc47cfc9c0747c119c27cf1b");
        carousel.setImageLogicalName("slide");
        carousel.loadImageFromCache();
        // Polls up to 500 times at 10 ms each, about 5 s. The sleep gives the loader thread time,
        // and idling the main looper runs the posted block that fills the cache and the view.
        for (int i = 0; i < 500 && !cache.containsKey("slide"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(cache.containsKey("bad"));
        assertSame(cache.get("slide"), ((BitmapDrawable) carousel.getImageView().getDrawable()).getBitmap());

        // The file is deleted and the view cleared, so the next load can only succeed from the
        // cache.
        assertTrue(png.delete());
        carousel.getImageView().setImageDrawable(null);
        carousel.loadImageFromCache();
        assertSame(cache.get("slide"), ((BitmapDrawable) carousel.getImageView().getDrawable()).getBitmap());
        // Log entry 1 is the second load call, the first one for slide.
        assertEquals("CAROUSEL: loading = slide", ShadowLog.getLogsForTag("VerticalViewCarouselCell").get(1).msg);
    }

    @Test
    public void currentPlayingTapSendsTheLiveItem() {
        StationProfile item = activity.getStationProfile();
        List<Intent> got = receive(CLICKED, () -> { });
        current.setAnalyticsEvent(new VerticalItemView.AnalyticsEvent("live_tap"));
        current.performClick();
        // The cell and its image view are each expected to broadcast the same live item, which
        // gives two intents.
        current.getImageView().performClick();
        assertEquals(2, got.size());
        for (Intent intent : got) {
            assertExtras(intent, "action_type", item.playDisplayableGetCellAtmType(), "action_url", item.playDisplayableGetCellAtmUrl(),
                    "line1", item.playDisplayableGetTitle(), "line2", item.playDisplayableGetDescription(),
                    "img_url", item.playDisplayableGetCellImageUrl(), "img_md5", item.playDisplayableGetCellImageMd5(), EVENT, "live_tap");
        }
        // After clearing, neither tap is expected to send anything, so the count stays at 2.
        current.clearBlockData();
        current.performClick();
        current.getImageView().performClick();
        assertEquals(2, got.size());
    }

    @Test
    public void moreTapOpensWeatherTrafficOrTheGenericTarget() {
        StationProfile profile = activity.getStationProfile();
        List<Intent> got = receive("com.mirabex.WGNIFM.menuItemClicked", () -> { });
        // 12001 / 1000 gives item type 12. This type and type 13 below are expected to open
        // weather and traffic, using the profile's URLs.
        more.setData(new VerticalItemView.Item(12 * BlockFactory.LOCAL_IDS_PER_TYPE + 1, null));
        more.setNextScreenTitle("Forecast");
        more.performClick();
        // Before setReady(true), a tap is expected to send nothing.
        assertTrue(got.isEmpty());

        more.setReady(true);
        more.performClick();
        more.setData(new VerticalItemView.Item(13 * BlockFactory.LOCAL_IDS_PER_TYPE + 1, null));
        more.performClick();
        // 5012 / 1000 gives type 5, which is expected to build a generic target from destType,
        // url, srcUrl and line1.
        more.setData(new VerticalItemView.Item(5 * BlockFactory.LOCAL_IDS_PER_TYPE + 12, null));
        more.setDestType("news");
        more.setUrl("news-url");
        more.setSrcUrl("feed-url");
        more.setLine1("News");
        more.setExtendedData(7);
        more.performClick();
        assertExtras(got.get(0), "com.mirabex.WGNIFM.menuItemExtras", MenuActions.WEATHER_MENU_NAME,
                "com.mirabex.WGNIFM.EXTRA_APP_REF_NAME", MenuActions.EVENT_WEATHER,
                "nxt_scrn_url", profile.getWeatherUrl(), "nxt_scrn_title", "Forecast");
        assertExtras(got.get(1), "com.mirabex.WGNIFM.menuItemExtras", MenuActions.TRAFFIC_NAME,
                "com.mirabex.WGNIFM.EXTRA_APP_REF_NAME", MenuActions.EVENT_TRAFFIC, "nxt_scrn_url", profile.getTrafficUrl());
        // view_type is expected to repeat the url, and nxt_scrn_title to come from line1.
        assertExtras(got.get(2), "com.mirabex.WGNIFM.menuItemExtras", "news", "nxt_scrn_url", "news-url",
                "view_type", "news-url", "src_url", "feed-url", "nxt_scrn_title", "News");
        // The extra comes back as a Serializable, and 7 is boxed to Integer for the comparison.
        assertEquals(7, got.get(2).getSerializableExtra("EXTENDED_DATA"));

        more.clearBlockData();
        more.performClick();
        // After clearBlockData, a tap is expected to send nothing, so the count stays at 3.
        assertEquals(3, got.size());
    }

    @Test
    public void moreLabelTakesTheThemeFontAndLineColour() {
        TextView label = more.findViewById(R.id.vertical_view_more_label);
        CustomFont font = more.controller.getUiManager().getCustomFont(0);
        assertEquals(font.getTypeface(), label.getTypeface());
        // The text size is expected to be the dimension times font 0's scale, within 0.01 px; for
        // example, 14 px with scale 1.5 gives 21 px.
        assertEquals(activity.getResources().getDimension(R.dimen.vui_item_more_text_size) * font.getScale(), label.getTextSize(), 0.01);
        // The line's background is expected to be theme colour 100, the same name rule
        // UiManager.asColor uses.
        assertEquals(activity.getColor(R.color.theme_color_100),
                ((ColorDrawable) more.findViewById(R.id.vertical_view_more_line).getBackground()).getColor());
    }
}
