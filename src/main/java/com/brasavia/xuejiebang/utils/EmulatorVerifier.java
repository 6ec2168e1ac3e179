/*
 * Scores the device from 100 down to 0 using telephony and build properties, and isEmulator treats
 * any score below 90 as an emulator. checkPoint stops at the first decisive signal. A readable
 * device id ends the checks. Otherwise the system serial property sets the score to 90 or 80, and
 * the build model, brand and serial can then drop it to 0.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 模拟器检查积分机制
 */
public class EmulatorVerifier {

    private Context context;
    public EmulatorVerifier(Context context) {
        this.context = context;
    }

    /**
     * 判断是否为模拟器
     */
    public boolean isEmulator() {
        boolean result = false;
        // Example: a score of 90 counts as a phone, while 80 counts as an emulator.
        int checkPoint = checkPoint();
        if (checkPoint >= 90) {
            LogUtil.d("-当前为手机- Point:" + checkPoint);
            result = false;
        } else {
            LogUtil.d("-当前为虚拟机- Point:" + checkPoint);
            result = true;
        }
        return result;
    }

    /**
     * 检查手机参数，获取积分
     * */
    public int checkPoint() {
        int point = 100;//初始化分数

        if("http://203.0.113.10".equals("http://203.0.113.20:81")) // 测试服务器
        {
            LogUtil.d("Emulator：-当前为测试服务器-");
            point = 100 ;
            return  point;
        }

        String IMEI = "";//IMEI

        try {
            TelephonyManager tmEmulator = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            // Any exception here, such as a missing permission, leaves IMEI empty, so the serial
            // checks run instead.
            IMEI = tmEmulator.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(IMEI)) { //检测IMEI(设备编号全为0则可能为模拟器)


            LogUtil.d("Emulator：IMEI:" + IMEI);


            if (IMEI.equals("000000000000000")) {
                LogUtil.d("Emulator：IMEI == null");
                point = 0;
            }
            // 有IMEI时不再做其它检查
            return point;
        }

        String serialNum = "";// 序列号
        //因为有些手机权限有限不能读取手机状态
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // The "unknown" default means an absent property scores 0, while a reflection failure
            // leaves an empty string and a base of 80.
            serialNum = (String) (get.invoke(c, "ro.serialno", "unknown"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.d("Emulator：serialNum:" + serialNum);
        if (!TextUtils.isEmpty(serialNum)) {
            if (serialNum.equals("unknown")) {
                return 0;
            }
            point = 90;
        } else {
            point= 80;
        }


        try {
            String model = Build.MODEL;
            if (model.equals("sdk") || model.equals("google_sdk")) {
                LogUtil.d("Emulator：model: sdk || google_sdk");
                return 0;
            }

            String brand = Build.BRAND;
            LogUtil.d("Build.BRAND：" + brand);
            if (brand.equals("generic")) {
                LogUtil.d("Emulator：brand:generic");
                return 0;
            }

            String serial = Build.SERIAL;
            LogUtil.d("serial：" + serial);
            if (TextUtils.isEmpty(serial) || serial.toLowerCase().equals("unknown")) {
                LogUtil.d("Emulator：serial:unknown");
                return 0;
            }
        } catch (Exception e) {
            // A failure reading build fields costs 10 points, so a base of 90 falls to 80 and is
            // judged an emulator.
            point -= 10;
            e.printStackTrace();
        }

        return point;
    }


}
