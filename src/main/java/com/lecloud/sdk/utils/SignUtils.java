/*
 * Inspects the app's own signing certificate and exposes the package name. getLiveKey gives a
 * result only when getSignatureModulus can read the RSA modulus of the first signature. The
 * modulus decides whether the package name is returned, but it is never part of the returned
 * value.
 */
package com.lecloud.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

public final class SignUtils {


    /**
     * Returns the package name only when the signing certificate's RSA modulus can be read.
     * Otherwise it returns "", including for a null context.
     */
    public static String getLiveKey(Context context) {
        // The modulus is read before the context check. For a null context the read fails inside
        // its own try and gives "".
        String sign = getSignatureModulus(context);
        String packageName = "";
        if (context != null) {
            // Reads the package name from the ApplicationInfo, while getPackageName below calls
            // Context.getPackageName directly.
            packageName = context.getApplicationInfo().packageName;
        }

        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(sign)) {
            return "";
        }

        return packageName;
    }

    public static String getPackageName(Context context) {
        // No null check here, so a null context throws NullPointerException.
        return context.getPackageName();
    }

    /**
     * 获取数字签名的公钥模数
     */
    private static String getSignatureModulus(Context context) {

        // Any failure here, such as a null context, no signatures or a non-RSA key, is caught and
        // yields "".
        try {
            // 获得包管理器
            PackageManager pm = context.getPackageManager();
            // 获得应用包的信息
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // 返回签名数组
            // 从签名数组中取出签名字符串.这里只取第一个
            Signature sign = pi.signatures[0];
            // 从签名字符串获取输入流
            ByteArrayInputStream is = new ByteArrayInputStream(sign.toByteArray());
            // 获得证书工厂
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            // 通过证书工厂从输入流中获得证书
            Certificate cert = certFactory.generateCertificate(is);
            // 将证书转换为X509证书(因为要取公钥模)
            X509Certificate x509Cert = (X509Certificate) cert;
            // 获得公钥对象
            RSAPublicKey publicKey = (RSAPublicKey) x509Cert.getPublicKey();
            BigInteger b = publicKey.getModulus();
            // This is the decimal form of the modulus, as BigInteger.toString gives it.
            String appRsaModulusK = b.toString();
            return appRsaModulusK;
        } catch (Exception e) {
            // After the stack trace, execution falls through to the "" return below.
            e.printStackTrace();
        }
        return "";
    }
}
