/*
 * Runs under Robolectric to check the built app: one test compares the manifest's package, label,
 * icon and theme with generated ids, the other walks R by reflection and loads every id in the way
 * its type needs.
 */
package com.bn.ptenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartsFromItsManifest() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("com.bn.ptenow", app.getPackageName());
        assertEquals(R.string.app_name, info.labelRes);
        // The label read through the package manager must equal the string's text, not only its
        // id.
        assertEquals(app.getString(R.string.app_name), app.getPackageManager().getApplicationLabel(info).toString());
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
    }

    @Test
    public void everyIdOfRResolvesToItsResourceAndLoads() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Each nested class of R is one resource type whose public static fields hold ids.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "/" + field.getName();
                // The field path is the failure message; each id must map back to the type and
                // entry it was generated under.
                assertEquals(name, type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(name, field.getName(), res.getResourceEntryName(id));
                switch (type.getSimpleName()) {
                    case "string":
                        assertNotNull(name, res.getString(id));
                        break;
                    case "integer":
                        // This only checks that the lookup does not throw.
                        res.getInteger(id);
                        break;
                    case "color":
                        res.getColor(id, null);
                        break;
                    case "raw":
                        try (InputStream in = res.openRawResource(id)) {
                            // read() gives -1 at end of stream, so an empty raw file fails.
                            assertTrue(name, in.read() >= 0);
                        }
                        break;
                    case "style":
                        Resources.Theme theme = res.newTheme();
                        theme.applyStyle(id, true);
                        // The style or one of its parents must define colorBackground.
                        assertTrue(name, theme.resolveAttribute(android.R.attr.colorBackground, new TypedValue(), true));
                        break;
                    default:
                        // Every other type, mipmap included, is loaded as a drawable.
                        assertNotNull(name, res.getDrawable(id, null));
                }
            }
        }
    }
}
