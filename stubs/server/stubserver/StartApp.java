/*
 * The start command of the README (a runner, not a test): it runs the app the way its host here
 * does, under Robolectric, with the server stand-in running. It launches the activity that the
 * manifest names as launcher, opens each screen that the one in front starts, and prints which
 * screen is in front and what it shows. With -Dlogin=user:password it signs in on the login screen.
 */
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Activity screen = follow(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
        String login = System.getProperty("login");
        int user = screen.getResources().getIdentifier("edtUsername", "id", pkg);
        if (login != null && user != 0 && screen.findViewById(user) != null) {
            ((EditText) screen.findViewById(user)).setText(login.substring(0, login.indexOf(':')));
            ((EditText) screen.findViewById(screen.getResources().getIdentifier("edtPassword", "id", pkg)))
                    .setText(login.substring(login.indexOf(':') + 1));
            screen.findViewById(screen.getResources().getIdentifier("btnLogin", "id", pkg)).performClick();
            settle(screen);
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null) {
                screen = follow(started);
            }
        }
        settle(screen);
        System.out.println("Screen in front: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        print(screen.getWindow().getDecorView(), "  ");
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Last toast: " + ((TextView) ShadowToast.getLatestToast().getView()
                    .findViewById(screen.getResources().getIdentifier("txtToastTitle", "id", pkg))).getText());
        }
    }

    /** Opens the screen, and the ones it starts while finishing itself, as the system would. */
    private static Activity follow(Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        Intent started = shadowOf(screen).peekNextStartedActivity();
        return screen.isFinishing() && started != null ? follow(shadowOf(screen).getNextStartedActivity()) : screen;
    }

    /** Lets the answers of the stand-in land on the main looper. */
    private static void settle(Activity screen) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0 || hint != null) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + (text.length() > 0 ? text : "[" + hint + "]"));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
