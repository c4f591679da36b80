/*
 * Robolectric tests drive SplashActivity from launch to its hand-off to MainActivity. Each test
 * writes a parameter JSON to a temp file named by the welretia.params property, launches through
 * the full lifecycle, then advances the main looper clock. It checks the started intents, the
 * content view tree and the analytics lines captured by ShadowLog. Every test starts with all
 * permissions granted, and one test then denies some. A test may launch twice, and each launch
 * replaces controller and splash.
 */
package com.welretia.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.welretia.stubs.PlaceholderAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * All three are granted before every test, so the activity requests none unless a test denies
     * some after this.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
    private ActivityController<SplashActivity> controller;
    private SplashActivity splash;

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** Writes the parameters, then launches the splash; the manifest's channel is "official". */
    private void launch(String json) throws Exception {
        File file = File.createTempFile("params", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), json);
        // The parameter client reads this property when it fetches, so it must be set before
        // buildActivity; a second launch just points it at a new file.
        System.setProperty("welretia.params", file.getPath());
        // Clears earlier lines so that events() sees only this launch, which matters when a test
        // launches twice.
        ShadowLog.clear();
        // setup() drives create through resume; the tests rely on work posted without delay having
        // run when it returns, while delayed work waits for idle().
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        splash = controller.get();
    }

    private void idle(int seconds) {
        // Runs every main-looper task due within the span, such as the 1 s ticks and 5 s time-over
        // of the ad placeholders.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String startedClass() {
        // getNextStartedActivity consumes the intent, so each call sees only starts since the
        // previous call, and null means nothing new.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private ViewGroup content() {
        return splash.findViewById(android.R.id.content);
    }

    private PlaceholderAdView ad() {
        // Index 1 assumes the ad view was added after the loading layout at index 0; the cast
        // fails when no ad view is there.
        return (PlaceholderAdView) content().getChildAt(1);
    }

    /** The events both analytics stand-ins logged, one line each. */
    private String events() {
        // Lines keep log order, and each reads as name then the parameter map's {key=value} text,
        // so tests can compare whole strings.
        return ShadowLog.getLogs().stream()
                .filter(l -> l.tag.equals("TalkingDataGA") || l.tag.equals("TuttiData"))
                .map(l -> l.tag + ": " + l.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void launchShowsLoadingLayoutWithoutTitle() throws Exception {
        launch("{}");
        assertTrue(splash.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // The id is resolved by name at run time, and the first content child must carry it.
        int loading = splash.getResources().getIdentifier("loading", "id", splash.getPackageName());
        assertEquals(loading, content().getChildAt(0).getId());
    }

    @Test
    public void missingPermissionsAreRequestedAndADenialStillReadsParameters() throws Exception {
        // Only READ_PHONE_STATE stays granted, so the request should name the other two, as the
        // length check confirms.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        launch("{\"CSJ_APPID\":\"1\"}");
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // onRequestPermissionsResult below must be called with this same request code.
        assertEquals(0x400, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        shadowOf(splash).getNextStartedActivity(); // the permission dialog
        // No hand-off while the request is pending.
        assertNull(startedClass());

        // Even with both permissions denied the activity goes on to read the parameters, and with
        // CSJ_APPID but no splash id it starts MainActivity at once.
        splash.onRequestPermissionsResult(0x400, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(MainActivity.class.getName(), startedClass());
    }

    @Test
    public void appIdWithoutSplashIdHandsOffToMain() throws Exception {
        // The channel-prefixed GDT app id wins over the complete generic CSJ pair, and its missing
        // splash id sends the activity straight on, leaving only the loading layout.
        launch("{\"official_GDT_APPID\":\"1\",\"CSJ_APPID\":\"2\",\"CSJ_Splash\":\"3\"}");
        assertNull(shadowOf(splash).getLastRequestedPermission()); // all granted: read at once
        assertEquals(MainActivity.class.getName(), startedClass());
        assertTrue(splash.isFinishing());
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void channelKeysComeBeforeGenericAndCsjBeforeGdt() throws Exception {
        // Channel-prefixed GDT keys beat the generic CSJ pair, so the events name 广点通, the GDT
        // channel.
        launch("{\"official_GDT_APPID\":\"1\",\"official_GDT_Splash\":\"2\",\"CSJ_APPID\":\"3\",\"CSJ_Splash\":\"4\"}");
        assertTrue(events().contains("广点通"));

        // With both networks channel-prefixed, CSJ (穿山甲) is chosen.
        launch("{\"official_CSJ_APPID\":\"1\",\"official_CSJ_Splash\":\"2\","
                + "\"official_GDT_APPID\":\"3\",\"official_GDT_Splash\":\"4\"}");
        assertTrue(events().contains("穿山甲"));
    }

    @Test
    public void withoutParametersRetriesTwiceThenHandsOff() throws Exception {
        // Empty content is not valid JSON, so every key reads as absent.
        launch("");
        assertNull(startedClass());
        // There is no hand-off after 4 s and one by 8 s.
        idle(4);
        assertNull(startedClass());
        idle(4);
        assertEquals(MainActivity.class.getName(), startedClass());
    }

    @Test
    public void csjSplashReportsShowAndClickThenTimesOverToMain() throws Exception {
        launch("{\"official_CSJ_APPID\":\"1\",\"official_CSJ_Splash\":\"2\"}");
        // The loading layout plus the CSJ placeholder.
        assertEquals(2, content().getChildCount());
        ad().performClick();
        // Each report goes to TalkingDataGA first, then to TuttiData, and show comes before click.
        assertEquals("TalkingDataGA: 开屏-展示 {广告渠道=穿山甲}\nTuttiData: 开屏-展示 {广告渠道=穿山甲}\n"
                + "TalkingDataGA: 开屏-点击 {广告渠道=穿山甲}\nTuttiData: 开屏-点击 {广告渠道=穿山甲}", events());
        assertNull(startedClass());
        // The placeholder's 5 s time-over falls within this idle and causes the hand-off.
        idle(5);
        assertEquals(MainActivity.class.getName(), startedClass());
    }

    @Test
    public void gdtSplashReportsExposureAndClickThenDismissesToMain() throws Exception {
        // Only generic keys are set, with no official_ variants, so GDT is used.
        launch("{\"GDT_APPID\":\"1\",\"GDT_Splash\":\"2\"}");
        ad().performClick();
        assertEquals("TalkingDataGA: 开屏-展示 {广告渠道=广点通}\nTuttiData: 开屏-展示 {广告渠道=广点通}\n"
                + "TalkingDataGA: 开屏-点击 {广告渠道=广点通}\nTuttiData: 开屏-点击 {广告渠道=广点通}", events());
        // Skip removes the pending tick and dismisses at once, so no idle is needed.
        ad().skip.performClick();
        assertEquals(MainActivity.class.getName(), startedClass());
    }

    @Test
    public void emptySplashIdsGoToMainThroughErrorAndNoAd() throws Exception {
        // The empty splash id reaches the network, which answers with an error for CSJ and with no
        // ad for GDT; both paths end in the hand-off.
        launch("{\"CSJ_APPID\":\"1\",\"CSJ_Splash\":\"\"}");
        assertEquals(MainActivity.class.getName(), startedClass());

        launch("{\"GDT_APPID\":\"1\",\"GDT_Splash\":\"\"}");
        assertEquals(MainActivity.class.getName(), startedClass());
    }

    @Test
    public void backAndHomeKeysAreSwallowed() throws Exception {
        launch("{\"CSJ_APPID\":\"1\",\"CSJ_Splash\":\"2\"}");
        for (int key : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME}) {
            // ACTION_DOWN must be reported as handled, and the activity must not be finishing
            // afterwards.
            assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
            splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertFalse(splash.isFinishing());
    }

    @Test
    public void comingBackAfterStopGoesToMain() throws Exception {
        launch("{\"CSJ_APPID\":\"1\",\"CSJ_Splash\":\"2\"}");
        // Stopping while the ad shows must not start MainActivity yet.
        controller.pause().stop();
        assertNull(startedClass());
        // Returning to the foreground triggers the hand-off.
        controller.restart().start().resume();
        assertEquals(MainActivity.class.getName(), startedClass());
        idle(5); // the ad's time-over after the hand-off starts no second main
        assertNull(startedClass());
    }
}
