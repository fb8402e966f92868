/*
 * Lists the generated binding sources in the main source tree's databinding folder and loads each
 * class by its file name. It calls each class's static inflate(LayoutInflater) reflectively. It
 * checks that the root and every public instance field are non-null, and that each View field is
 * the root or one of its descendants. The inflater wraps the application in AppTheme so the
 * layouts inflate with that theme.
 */
package com.dorredor.core;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dorredor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Every generated binding inflates its layout and binds each of its views. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyBindingInflatesAndBindsItsViews() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The path is relative to the working directory, so the test must run from the module
        // directory; elsewhere File.list returns null and the loop throws.
        String[] files = new File("src/main/java/com/dorredor/databinding").list();
        int checked = 0;
        for (String file : files) {
            // The class name is the file name without ".java", so every file in the folder must be
            // a ViewBinding class.
            Class<?> type = Class.forName("com.dorredor.databinding." + file.replace(".java", ""));
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertNotNull(file, binding.getRoot());
            for (Field field : type.getFields()) {
                // Static fields are constants, not bound views.
                if (Modifier.isStatic(field.getModifiers())) continue;
                Object value = field.get(binding);
                assertNotNull(file + "." + field.getName(), value);
                if (value instanceof View) {
                    assertTrue(file + "." + field.getName() + " is in the layout",
                            value == binding.getRoot() || isInside((View) value, binding.getRoot()));
                }
            }
            checked++;
        }
        assertEquals(files.length, checked);
        // Requiring at least 37 keeps an empty or shrunken folder from passing with nothing
        // checked.
        assertTrue(checked >= 37);
    }

    private static boolean isInside(View view, View root) {
        // Walks up the parents until the parent is no longer a View, which happens at the window's
        // root or at a view with no parent.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == root) return true;
        }
        return false;
    }
}
