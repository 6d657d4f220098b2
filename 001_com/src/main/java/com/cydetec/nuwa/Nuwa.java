package com.cydetec.nuwa;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

/**
 * The hot fix: loads a patch dex into the app's class loader, so that its classes are found
 * before the app's own (the classes that name {@link Hack} were kept out of pre-verification for
 * this). A patch takes effect for classes not yet loaded, i.e. after a restart.
 */
public class Nuwa {
    private static final String DEX_OPT_DIR = "nuwaopt";

    private Nuwa() {
    }

    /** Prepares the folder the patches' optimised dex goes to. */
    public static void initial(Context context) {
        File dir = new File(context.getFilesDir(), DEX_OPT_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("can't create " + dir);
        }
    }

    /**
     * Loads the patch (an apk or jar with a classes.dex).
     *
     * @param append false puts the patch's classes before the app's, so they replace them; true
     *               after them
     */
    public static void loadPatch(Context context, String dexPath, boolean append) throws Exception {
        File patch = new File(dexPath);
        if (!patch.isFile()) {
            throw new FileNotFoundException(dexPath);
        }
        ClassLoader appLoader = context.getClassLoader();
        if (!(appLoader instanceof BaseDexClassLoader)) {
            throw new IllegalStateException("not a dex class loader: " + appLoader);
        }
        File optDir = new File(context.getFilesDir(), DEX_OPT_DIR);
        DexClassLoader patchLoader = new DexClassLoader(patch.getAbsolutePath(), optDir.getAbsolutePath(), null, appLoader);
        Object appPathList = get(BaseDexClassLoader.class, appLoader, "pathList");
        Object patchPathList = get(BaseDexClassLoader.class, patchLoader, "pathList");
        Object appElements = get(appPathList.getClass(), appPathList, "dexElements");
        Object patchElements = get(patchPathList.getClass(), patchPathList, "dexElements");
        Object first = append ? appElements : patchElements;
        Object second = append ? patchElements : appElements;
        int firstLength = Array.getLength(first);
        int secondLength = Array.getLength(second);
        Object combined = Array.newInstance(appElements.getClass().getComponentType(), firstLength + secondLength);
        System.arraycopy(first, 0, combined, 0, firstLength);
        System.arraycopy(second, 0, combined, firstLength, secondLength);
        set(appPathList.getClass(), appPathList, "dexElements", combined);
    }

    private static Object get(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
