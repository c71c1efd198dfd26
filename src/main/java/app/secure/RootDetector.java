/*
 * Combines four checks into one token from TimeTokenGenerator. The checks are: installed package
 * names, listed through reflective calls on the Context; starting a command; comparing a static
 * field of a reflected class with an expected string; and probing five file paths. Each check
 * returns nextValue when its condition holds, and nextOffsetValue when it does not or when it
 * throws. now classifies the four tokens and ANDs the classifications bitwise. It returns
 * nextValue only if that combined value equals classify(nextValue()), and nextOffsetValue
 * otherwise.
 */
package app.secure;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RootDetector implements TimeSource {

    /**
     * Used only by now, which passes it as the receiver of the reflected service getter; the three
     * static checks do not need it.
     */
    public final Context context;

    /**
     * All names, paths and flags here are SecureString constants built once at class load, then
     * converted with toString where they are used.
     */
    public static final SecureString commandName = KeyChain.create().n0().o().buildKey();

    public static final SecureString expectedPropertyValue = KeyChain.create().u0().O().n0().u0().a0().x().O().M().n0().buildKey();

    public static final SecureString propertyClassName = KeyChain.create().o0().k().P().m0().K().T().P().N().K().n0().N().H().o().T().j().P().buildKey();

    public static final SecureString propertyFieldName = KeyChain.create().y0().X().e().x0().buildKey();

    public static final SecureString packageNameOne = KeyChain.create().r0().K().Q().N().k().K().n0().m().o().l0().K().o().N().o0().k().P().m0().K().T()
            .P().N().n0().o().buildKey();

    public static final SecureString packageNameTwo = KeyChain.create().r0().K().Q().N().u0().m().T().m0().P().h0().o0().m0().u0().M().N().n0().o().h0()
            .O().m0().o().n0().O().m0().buildKey();

    public static final SecureString packageNameThree = KeyChain.create().O().o().N().r0().m().o0().T().k().l0().T().m0().O().N().n0().o().h0().O().m0()
            .n0().o().buildKey();

    public static final SecureString packageNameFour = KeyChain.create().r0().K().Q().N().x().K().o().n0().m().T().x().P().o().u0().u0().o0().N().n0().o()
            .h0().O().m0().o().n0().O().m0().buildKey();

    public static final SecureString packageNameFive = KeyChain.create().r0().K().Q().N().u().o0().r0().m().n0().h0().K().k().C().N().u0().O().Q().h0()
            .m0().K().K().u0().m0().O().Q().K().R().O().n().W().buildKey();

    public static final SecureString packageNameSix = KeyChain.create().r0().K().Q().N().m0().o0().Q().P().m0().K().T().P().N().o0().h0().h0().w().o()
            .o0().m0().o0().k().u0().T().k().O().buildKey();

    public static final SecureString packageNameSeven = KeyChain.create().r0().K().Q().N().C().O().k().M().Q().K().u0().T().K().k().N().n0().o().h0().O()
            .m0().o().n0().O().m0().buildKey();

    public static final SecureString filePathOne = KeyChain.create().l().n0().M().n0().u0().O().Q().l().o0().h0().h0().l().x0().o().h0().O().m0().o()
            .n0().O().m0().N().o0().h0().x().buildKey();

    public static final SecureString filePathTwo = KeyChain.create().l().n0().M().n0().u0().O().Q().l().o0().h0().h0().l().x0().o().h0().O().m0().o()
            .n0().O().m0().l().x0().o().h0().O().m0().o().n0().O().m0().N().o0().h0().x().buildKey();

    public static final SecureString filePathThree = KeyChain.create().l().n0().M().n0().u0().O().Q().l().O().u0().r0().l().T().k().T().u0().N().P().l()
            .k0().k0().x0().o().h0().O().m0().x0().S().e0().o0().O().Q().K().k().buildKey();

    public static final SecureString filePathFour = KeyChain.create().l().P().O().R().l().r0().K().Q().N().x().K().o().n0().m().T().x().P().o().u0()
            .u0().o0().N().n0().o().h0().O().m0().o().n0().O().m0().N().P().o0().O().Q().K().k().l().buildKey();

    public static final SecureString filePathFive = KeyChain.create().l().n0().M().n0().u0().O().Q().l().p().W().T().k().l().P().o0().O().Q().K().k()
            .n0().o().buildKey();

    public static final SecureString packageQueryFlags = KeyChain.create().g().buildKey();

    public static final SecureString contextClassName = KeyChain.create().o0().k().P().m0().K().T().P().N().r0().K().k().u0().O().k().u0().N().f0().K().k()
            .u0().O().p().u0().buildKey();

    public static final SecureString serviceGetterName = KeyChain.create().C().O().u0().z().o0().r0().x().o0().C().O().g0().o0().k().o0().C().O().m0().buildKey();

    public static final SecureString serviceClassName = KeyChain.create().o0().k().P().m0().K().T().P().N().r0().K().k().u0().O().k().u0().N().h0().Q().N()
            .z().o0().r0().x().o0().C().O().g0().o0().k().o0().C().O().m0().buildKey();

    public static final SecureString packageListMethodName = KeyChain.create().C().O().u0().s().k().n0().u0().o0().j().j().O().P().z().o0().r0().x().o0().C().O()
            .n0().buildKey();

    public RootDetector(Context context) {
        this.context = context;
    }

    /**
     * A successful exec gives nextValue, and any exception gives nextOffsetValue. If a process was
     * started, it is destroyed in finally without reading its output or waiting for it.
     */
    public static long runCommandCheck() {
        TimeTokenGenerator tokenGen = new TimeTokenGenerator();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(commandName.toString());
            return tokenGen.nextValue();
        } catch (Exception e) {
            return tokenGen.nextOffsetValue();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Reads a public static field reflectively. A missing class or field, or a null value (equals
     * then throws), ends in the catch and gives nextOffsetValue.
     */
    public static long checkStaticField() {
        TimeTokenGenerator tokenGen = new TimeTokenGenerator();
        try {
            Class<?> propertyClass = Class.forName(propertyClassName.toString());
            Field field = propertyClass.getField(propertyFieldName.toString());
            Object fieldValue = field.get(null);

            String expectedValue = expectedPropertyValue.toString();

            // equals is called on the field's object, so this matches only when the field holds a
            // String with identical text.
            if (fieldValue.equals(expectedValue)) {
                return tokenGen.nextValue();
            } else {
                return tokenGen.nextOffsetValue();
            }
        } catch (Exception e) {
            return tokenGen.nextOffsetValue();
        }
    }

    /**
     * Checks the paths in list order and returns nextValue at the first one that exists; if none
     * exists, it returns nextOffsetValue.
     */
    public static long checkFilePaths() {
        TimeTokenGenerator tokenGen = new TimeTokenGenerator();
        List<SecureString> filePaths = Arrays.asList(
                RootDetector.filePathOne,
                RootDetector.filePathTwo,
                RootDetector.filePathThree,
                RootDetector.filePathFour,
                RootDetector.filePathFive);
        for (SecureString path : filePaths) {
            File file = new File(path.toString());
            if (file.exists()) {
                return tokenGen.nextValue();
            }
        }
        return tokenGen.nextOffsetValue();
    }

    @Override
    public final long now() {
        // Holds a classification rather than a token; the four classifications are combined into
        // it with bitwise AND.
        int result;

        TimeTokenGenerator tokenGen = new TimeTokenGenerator();

        try {
            // Rebuilt on every call. Looking names up in a set makes each installed package a
            // constant-time check.
            Set<String> expectedPackages = new HashSet<>();
            expectedPackages.add(packageNameOne.toString());
            expectedPackages.add(packageNameTwo.toString());
            expectedPackages.add(packageNameThree.toString());
            expectedPackages.add(packageNameFour.toString());
            expectedPackages.add(packageNameFive.toString());
            expectedPackages.add(packageNameSix.toString());
            expectedPackages.add(packageNameSeven.toString());

            Class<?> clazz = Class.forName(contextClassName.toString());

            // The getter takes no parameters and is invoked on the context, so the context must be
            // an instance of the reflected class or invoke throws.
            Method getterMethod = clazz.getMethod(serviceGetterName.toString());
            Object service = getterMethod.invoke(this.context);
            // The list method is looked up with a single int parameter, which is supplied by
            // parsing packageQueryFlags.
            Method listMethod = Class.forName(serviceClassName.toString()).getMethod(packageListMethodName.toString(), int.class);

            long packageCheckToken;

            // A separate generator produces the package token, which tokenGen then classifies.
            TimeTokenGenerator packageCheckTokenGen = new TimeTokenGenerator();

            // A null list or a flag string that does not parse as a number throws here and falls
            // into the catch.
            List<PackageInfo> packageInfoList = (List<PackageInfo>) listMethod.invoke(service, Integer.valueOf(packageQueryFlags.toString()));

            boolean matched = false;
            // Stops at the first installed package whose name is in the set; an empty list leaves
            // matched false.
            for (PackageInfo packageInfo : packageInfoList) {
                if (expectedPackages.contains(packageInfo.packageName)) {
                    matched = true;
                    break;
                }
            }
            if (matched) {
                packageCheckToken = packageCheckTokenGen.nextValue();
            } else {
                packageCheckToken = packageCheckTokenGen.nextOffsetValue();
            }

            result = tokenGen.classify(packageCheckToken);

        } catch (Exception e) {
            // A reflection or parsing failure counts the same as finding no package.
            long packageCheckToken = tokenGen.nextOffsetValue();
            result = tokenGen.classify(packageCheckToken);
        }

        // The three static checks run whatever the package check found. A bit can stay set in
        // result only if it is set in all four classifications.
        result &= tokenGen.classify(RootDetector.runCommandCheck());
        result &= tokenGen.classify(RootDetector.checkStaticField());
        result &= tokenGen.classify(RootDetector.checkFilePaths());

        // classify(nextValue()) is the reference value; the result must equal it exactly for now
        // to return nextValue.
        if (result == tokenGen.classify(tokenGen.nextValue())) {
            return tokenGen.nextValue();
        } else {
            return tokenGen.nextOffsetValue();
        }
    }


}
