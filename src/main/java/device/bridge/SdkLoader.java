package device.bridge;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.lang.reflect.InvocationTargetException;

/**
 * 通过自定义的ClassLoader加载posindevice.apk中的SdkImpl类，
 * 不需要将posindevice.apk放在classpath中。
 */
public abstract class SdkLoader {
    private static SdkLoader instance;
    private static Object lock = new Object();

    /**
     * 使用类加载技术, 创建设备访问接口的实现类实例.
     *
     * @return 实现设备访问接口的实例.
     */
    public static synchronized SdkLoader getInstance()
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        synchronized (lock) {
            if (instance == null)
                init();
        }
        return instance;
    }

    /**
     * use reflection and ClassLoader to find the
     * APK with the device management SDK implement.
     *
     * 通过反射调用ActivityThread.currentApplication()获取当前的Application(上下文环境).
     * 若未能获取到Application实例, 则会抛出异常.
     */
    private static void init() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
        InvocationTargetException {
        if (instance != null)
            return;
        Log.d("PosinSDK", "init()");
        Application app = null;
        String path;
        Class<?> ActivityThread = Class.forName("android.app.ActivityThread");
        app = (Application) ActivityThread.getMethod("currentApplication").invoke(null, null);
        Context con = app.getApplicationContext();
        path = con.getApplicationInfo().dataDir;

        // load the APK of the installed com.posin.device package
        try {
            Context otherCon = con.createPackageContext("com.posin.device",
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            ApplicationInfo info = otherCon.getApplicationInfo();
            // only a package of the system image is trusted: Android lets an update of it in only with the same signature
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                throw new SecurityException("com.posin.device is not a system package");
            //注意，这里用父加载器
            ClassLoader loader = new DexClassLoader(info.sourceDir, path, null, SdkLoader.class.getClassLoader());
            // device management SDK implement
            Object obj = loader.loadClass("com.posin.device.SdkImpl").newInstance();
            instance = (SdkLoader) obj;
        } catch (Exception e) {
            // fall back to posindevice.apk in /system/etc/posin/
            try {
                String apkfullPath = "/system/etc/posin/posindevice.apk";
                ClassLoader loader = new DexClassLoader(apkfullPath, path, null, SdkLoader.class.getClassLoader());
                Object obj = loader.loadClass("com.posin.device.SdkImpl").newInstance();
                instance = (SdkLoader) obj;
                return;
            } catch (Exception ee) {
                e.printStackTrace();
                ee.printStackTrace();
            }
            throw new RuntimeException("failed to load com.posin.device");
        }
    }

    public abstract Object create(String type);
}
