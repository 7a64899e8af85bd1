/*
 * Finds a resource id at runtime from a type name and a resource name, using reflection on the
 * app's generated R class under the context's package name. It returns 0 when the lookup fails.
 */
package ai.talbevan.ttcloud.sdk.util;

import android.content.Context;

public class MResource {
    /***
     * 根据资源id的名称来获取资源的id
     *
     * @param context
     *            当前应用程序的上下文
     * @param resType
     *            R中内部类的名字，比如: string, drawable, id
     * @param resName
     *            R中内部类中的内容,一般是控件的id或者图片的名名字
     * @return 返回控件的id，获取失败的时候，返回0
     */
    public static int getIdByName1(Context context, String resType,
                                   String resName) {
        String pkgName = context.getPackageName();
        int resId = 0;
        try {
            // The nested classes are named like "pkg.R$string", so splitting on "$" and taking
            // index 1 gives the type name compared with resType.
            Class<?>[] classes = Class.forName(pkgName + ".R").getClasses();// 在运行时动态加载这个类
            Class<?> desireClass = null;
            for (int i = 0; i < classes.length; ++i) { // 找到对应resType的类
                if (classes[i].getName().split("\\$")[1].equals(resType)) {
                    desireClass = classes[i];
                    break;
                }
            }
            // If no class matches resType, resId stays 0; any exception below is only printed, and
            // 0 is returned as well.
            if (desireClass != null)
                resId = desireClass.getField(resName).getInt(desireClass); // 获取资源id的值
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return resId;
    }

}
