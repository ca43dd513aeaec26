// Stand-in for AndPermission: asks runtime permissions and calls the target's @PermissionYes / @PermissionNo method.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {
    private final Activity mActivity;
    private int mRequestCode;
    private String[] mPermissions;

    private AndPermission(Activity activity) {
        mActivity = activity;
    }

    public static AndPermission with(Activity activity) {
        return new AndPermission(activity);
    }

    public AndPermission requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public AndPermission permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    /**
     * 已全部授予时直接回调 @PermissionYes，否则向系统申请，结果经 onRequestPermissionsResult 回来
     */
    public void send() {
        for (String permission : mPermissions) {
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                mActivity.requestPermissions(mPermissions, mRequestCode);
                return;
            }
        }
        invoke(mActivity, true, mRequestCode, Arrays.asList(mPermissions));
    }

    /**
     * 全部授予调用 @PermissionYes(requestCode) 方法（参数为授予列表），否则调用 @PermissionNo(requestCode) 方法（参数为拒绝列表）
     */
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // 申请被中断时两个数组都为空，按拒绝处理
        if (denied.isEmpty() && !granted.isEmpty()) {
            invoke(target, true, requestCode, granted);
        } else {
            invoke(target, false, requestCode, denied);
        }
    }

    private static void invoke(Object target, boolean granted, int requestCode, List<String> permissions) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                PermissionYes yes = method.getAnnotation(PermissionYes.class);
                PermissionNo no = method.getAnnotation(PermissionNo.class);
                if (granted ? yes != null && yes.value() == requestCode : no != null && no.value() == requestCode) {
                    try {
                        method.setAccessible(true);
                        method.invoke(target, permissions);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                    return;
                }
            }
        }
    }
}
