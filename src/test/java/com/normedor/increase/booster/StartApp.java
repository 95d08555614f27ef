/*
 * Launches the app as the launcher would and dumps its main screen: the shown texts go to standard
 * output and a drawing goes to target/main_screen.png. start grants the permissions up front,
 * opens BaseAppMain and follows the activity it starts into MainActivity. The services
 * MainActivity's onCreate requests are created and started before the rest of that activity's
 * lifecycle runs. A one-second idle then lets posted work settle before the screen is drawn, and
 * printTexts walks the view tree depth first.
 */
package com.normedor.increase.booster;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennezo.BaseAppMain;
import com.normedor.increase.booster.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README: opens the app as the launcher does, prints the texts on the
 * main screen and saves it as target/main_screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Granted before launch so the app's permission checks pass without prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, "com.android.launcher.permission.INSTALL_SHORTCUT",
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_SETTINGS, Manifest.permission.SYSTEM_ALERT_WINDOW);
        // The device's part: every media source can be played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 10));

        Activity launcher = Robolectric.buildActivity(BaseAppMain.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("BaseAppMain started " + next.getComponent().getShortClassName());

        // Only create runs here, so the requested services exist before start and resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).create();
        // Android creates the services that onCreate started once it has returned.
        Intent service;
        while ((service = shadowOf(main.get()).getNextStartedService()) != null) {
            // Each popped intent becomes a service of its named class, created and given
            // onStartCommand with flags 0 and start id 1.
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class),
                    service).create().startCommand(0, 1);
            System.out.println("started service " + service.getComponent().getShortClassName());
        }
        // visible attaches the window, so the decor view is laid out with a size before drawing.
        main.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        View screen = main.get().getWindow().getDecorView();
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory; the target folder must exist, or FileOutputStream
        // throws.
        File png = new File("target/main_screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is GONE or INVISIBLE ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; TextView subclasses such as Button print too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
