package galtaren.qatawi.salem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/**
 * README's start command (not part of the test run): launches the app as the launcher does, the
 * run playing only the device (a compass, location permission, GPS on, fixes at -Dlat/-Dlon) and
 * the backend stand-in; prints each screen the app reaches by itself and stops when it waits.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        BackendServer server = TestSupport.backend();
        TestSupport.device(true, true, true);
        android.location.Location fix = TestSupport.fix(Double.parseDouble(System.getProperty("lat", "24.7136")),
                Double.parseDouble(System.getProperty("lon", "46.6753")));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(TestSupport.app().getPackageName());
        ResolveInfo launcher = TestSupport.app().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        while (intent != null) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            Activity activity = screen.get();
            TestSupport.idle();
            TestSupport.sendFix(fix);
            List<String> texts = new ArrayList<>();
            TestSupport.texts(activity, texts);
            System.out.println("== " + activity.getClass().getSimpleName());
            for (String text : texts)
                System.out.println("   " + text);
            intent = shadowOf(activity).getNextStartedActivity();
            // The system's part: the screen left behind pauses, and goes away once it finished.
            screen.pause().stop();
            if (activity.isFinishing())
                screen.destroy();
        }
        server.stop();
    }
}
