/*
 * Resolves resource ids at run time through Resources.getIdentifier. Each public method fixes the
 * resource type, and all of them search the context's own package name.
 */
package hc.sdl.ymls;

import android.content.Context;

/**
 * Looks resource ids up by name in the app's own package, so that library code needs no R class.
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return getIdByName(context, "layout", name);
    }

    public static int getStyleId(Context context, String name) {
        return getIdByName(context, "style", name);
    }

    public static int getAnimId(Context context, String name) {
        return getIdByName(context, "anim", name);
    }

    public static int getDrawableId(Context context, String name) {
        return getIdByName(context, "drawable", name);
    }

    public static int getId(Context context, String name) {
        return getIdByName(context, "id", name);
    }

    private static int getIdByName(Context context, String type, String name) {
        // getIdentifier returns 0 when nothing matches, so a misspelled name yields id 0 rather
        // than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
