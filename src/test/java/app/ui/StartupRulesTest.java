/*
 * Checks two startup rules through what they leave behind: the EventLogger lines that a full
 * splash start writes, and the language that LocaleHelper both applies to the context's
 * configuration and stores in AdSettings. Robolectric's @Config qualifiers set the device locale
 * for each test, and logs and preferences start empty for each test, so each locale case begins
 * with no stored language unless the test stores one.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import app.base.AdSettings;
import app.start.SplashScreen;

/**
 * The splash's rules: UpdateChecker's first run (install and update dates logged once) and
 * LocaleHelper (stored language, else the device's es/en/pt, else en, then stored).
 */
@RunWith(RobolectricTestRunner.class)
public class StartupRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The log is not cleared between calls, so a second call returns the first call's text plus
     * whatever the second start added.
     */
    private String startSplash() {
        Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventLogger")) events.append(item.msg).append('\n');
        return events.toString();
    }

    @Test
    public void onlyTheFirstRunLogsInstallAndUpdateDates() {
        String first = startSplash();
        assertTrue(first, first.contains("fechaInstalacionAplicacion"));
        assertTrue(first, first.contains("ultimaFechactualizada"));
        // Equal strings mean the second start wrote no EventLogger line at all.
        assertEquals(first, startSplash());
    }

    private String applyLocale() {
        LocaleHelper.applyLocale(context, new AppSettings());
        // The applied and the stored language must agree, so each test's single expectation covers
        // both.
        assertEquals(context.getResources().getConfiguration().locale.getLanguage(), new AdSettings(context).getLanguage());
        return new AdSettings(context).getLanguage();
    }

    @Test
    @Config(qualifiers = "es")
    public void storedLanguageWinsOverTheDevice() {
        new AdSettings(context).setLanguage("pt");
        assertEquals("pt", applyLocale());
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    public void deviceLanguageIsTakenAndStored() {
        // A pt-rBR device gives "pt": the region is not part of what is stored.
        assertEquals("pt", applyLocale());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void otherDeviceLanguageGivesEnglish() {
        assertEquals("en", applyLocale());
    }
}
