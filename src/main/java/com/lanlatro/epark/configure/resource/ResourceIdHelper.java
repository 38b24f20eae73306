/*
 * Looks up Android resource ids by name at run time in two ways. The typed getters each pass a
 * fixed resource-type string to one private getId, which asks the context's Resources through
 * getIdentifier within the context's own package. getStaticIntField instead reflects over the
 * nested classes of that package's generated R class. Both report a missing resource as 0,
 * matching NO_RESOURCE.
 */
package com.lanlatro.epark.configure.resource;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * <p><b>描述：</b> R资源的获取工具类 </p>
 */

public class ResourceIdHelper {

    /**
     * This is the value getIdentifier returns when no resource matches, so compare against it
     * before using an id.
     */
    public static final int NO_RESOURCE = 0;

    private static final String EMPTY_TYPE = "";
    private static final String STRING_TYPE = "string";
    private static final String DRAWABLE_TYPE = "drawable";
    private static final String MIPMAP_TYPE = "mipmap";
    private static final String LAYOUT_TYPE = "layout";
    private static final String STYLE_TYPE = "style";
    private static final String COLOR_TYPE = "color";
    private static final String DIMEN_TYPE = "dimen";
    private static final String ANIM_TYPE = "anim";
    private static final String MENU_TYPE = "menu";
    private static final String RAW_TYPE = "raw";


    public static int getAnyId(Context context,String resId){
        return getId(context, resId, EMPTY_TYPE);
    }
    public static int getStringId(Context context, String resId) {
        return getId(context, resId, STRING_TYPE);
    }

    public static int getDrawableId(Context context, String resId) {
        return getId(context, resId, DRAWABLE_TYPE);
    }

    public static int getMipmapId(Context context, String resId) {
        return getId(context, resId, MIPMAP_TYPE);
    }

    public static int getLayoutId(Context context, String resId) {
        return getId(context, resId, LAYOUT_TYPE);
    }

    public static int getStyleId(Context context, String resId) {
        return getId(context, resId, STYLE_TYPE);
    }

    public static int getColorId(Context context, String resId) {
        return getId(context, resId, COLOR_TYPE);
    }

    public static int getDimenId(Context context, String resId) {
        return getId(context, resId, DIMEN_TYPE);
    }

    public static int getAnimId(Context context, String resId) {
        return getId(context, resId, ANIM_TYPE);
    }

    public static int getMenuId(Context context, String resId) {
        return getId(context, resId, MENU_TYPE);
    }

    public static int getRawId(Context context, String resId) {
        return getId(context, resId, RAW_TYPE);
    }

    /**
     * The search is scoped to context.getPackageName(), so a plain name is matched only against
     * that package's resources.
     */
    private static int getId(Context context, String resId, String type) {
        return context.getResources().getIdentifier(resId, type, context.getPackageName());
    }


    /**
     * 获取整形域值 通过类名和域名
     *
     * @param context   上下文对象
     * @param className 内部类的分类，eg: string 、drawable...
     * @param fieldName 域名
     * @return 返回获取到的值，默认value是0
     */

    @SuppressWarnings("rawtypes")
    public static int getStaticIntField(Context context, String className, String fieldName) throws SecurityException {
        int value = 0;
        Class cls = null;
        // A null context yields 0 before any reflection runs.
        if (context == null) {
            return value;
        }
        try {
            String packageName = context.getPackageName();
            // getClasses returns the public nested classes of R, one per resource type.
            Class[] classes = Class.forName(packageName + ".R").getClasses();
            int length = classes.length;
            for (int i = 0; i < length; i++) {
                cls = classes[i];
                // Nested class names take the form pkg.R$drawable, so only the part after the
                // dollar sign is compared, e.g. "drawable".
                if (cls.getName().split("\\$")[1].equals(className)) {
                    break;
                } else {
                    // The reset ensures that a loop ending without a match leaves cls null, so the
                    // field lookup is skipped.
                    cls = null;
                }
            }
            if (cls != null) {
                Field field;
                field = cls.getField(fieldName);
                // The field is static, so the object argument is ignored; e.g. class "string" with
                // an existing field name returns that string's id.
                value = field.getInt(cls);
            }
        } catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | NoSuchFieldException e) {
            // Lookup failures only print a stack trace and value stays 0. SecurityException is
            // declared rather than caught, so it reaches the caller.
            e.printStackTrace();
        }
        return value;
    }
}
