package hr.telleza.android.jimba.mUCI.bg;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric from its launcher, follows the activities it starts, prints the
 * texts of each screen and writes a PNG of each (target/start/). -Dlang=en|bg picks that language
 * on the language screen. Not a test: run it with
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dlang=en]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String lang = System.getProperty("lang", "");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/start");
        dir.mkdirs();
        boolean chosen = false;
        for (int step = 1; intent != null && step <= 8; step++) {
            Activity activity;
            try {
                activity = launch(intent);
            } catch (ClassNotFoundException e) {
                System.out.println("== " + step + ". " + e.getMessage() + " is not in the build yet (README: Left out of the build)");
                return;
            }
            idle();
            String name = activity.getClass().getSimpleName();
            System.out.println("== " + step + ". " + activity.getClass().getName());
            for (String text : texts(activity.getWindow().getDecorView())) System.out.println("   " + text);
            File png = new File(dir, step + "-" + name + ".png");
            shot(activity, png);
            System.out.println("   PNG " + png.getPath());
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null && !chosen && !lang.isEmpty() && choose(activity, lang)) {
                chosen = true;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                next = shadowOf(activity).getNextStartedActivity();
            }
            intent = next;
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Checks the option of the language [lang] (the second option is English) and confirms. */
    private static boolean choose(Activity activity, String lang) {
        List<View> options = new ArrayList<>();
        List<View> buttons = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), options, buttons);
        if (options.size() < 2 || buttons.isEmpty()) return false;
        int en = activity.getResources().getIdentifier("en_res_code", "string", activity.getPackageName());
        boolean english = en != 0 && activity.getString(en).equals(lang);
        ((CompoundButton) options.get(english ? 1 : 0)).setChecked(true);
        System.out.println("   -> chose " + lang + ", pressed \"" + ((TextView) buttons.get(0)).getText() + "\"");
        buttons.get(0).performClick();
        return true;
    }

    private static void collect(View v, List<View> options, List<View> buttons) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof CompoundButton) options.add(v);
        else if (v instanceof Button && v.isClickable()) buttons.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), options, buttons);
        }
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        addTexts(v, out);
        return out;
    }

    private static void addTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) addTexts(g.getChildAt(i), out);
        }
    }

    private static void shot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
