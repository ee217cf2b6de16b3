/*
 * Checks where the manifest's launcher entry leads with and without a stored token. Also checks
 * that the hand-written resource ids agree with the generated R classes.
 */
package com.torvezo.maska.pooyamaskan;

import static com.torvezo.maska.pooyamaskan.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Resolves the launcher activity from the package manager rather than a fixed class, and opens
     * it with the same launch intent.
     */
    private Activity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(GlobalSetting.PACKAGE_NAME);
        return open(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
    }

    @Test
    public void withoutTokenTheLauncherEndsOnTheLoginScreen() throws Exception {
        session(null);
        Activity home = launch();
        // Without a token, the launcher finishes and hands over to login, which must stay open and
        // start nothing further.
        assertTrue(home.isFinishing());
        Activity login = next(home);
        assertTrue(login instanceof LoginActivity);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void withTokenTheLauncherShowsTheHomeScreen() throws Exception {
        session(ALI);
        Activity home = launch();
        assertTrue(home instanceof MainActivity);
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void handWrittenIdsMatchTheGeneratedResources() throws Exception {
        int compared = 0;
        // Pairs each nested R class with the generated class of the same simple name and compares
        // every static field both declare. Classes or fields with no generated counterpart are
        // skipped.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Class<?> generated;
            try {
                generated = Class.forName("com.torvezo.maska.pooyamaskan.generated.R$" + type.getSimpleName());
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                try {
                    Field built = generated.getField(field.getName());
                    assertEquals(type.getSimpleName() + "." + field.getName(), built.getInt(null), field.getInt(null));
                    compared++;
                } catch (NoSuchFieldException e) {
                    // not backed by a resource of this project
                }
            }
        }
        // Guards against a pass in which almost every field was skipped.
        assertTrue(compared > 150);
    }
}
