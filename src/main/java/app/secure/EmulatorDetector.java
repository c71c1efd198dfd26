/*
 * Reads up to six public static fields from a class loaded by name through reflection, and checks
 * their string values against marker substrings. It picks between a CounterWindow600 current value
 * and look-ahead value. Any marker match in the first five checks, or any exception, yields
 * currentValue. The sixth field works the other way: lookAheadValue is returned only when none of
 * the earlier markers matched and the sixth field does not contain firstFieldMarkerOne. Class
 * names, field names and markers are SecureString constants that are converted with toString each
 * time now uses them.
 */
package app.secure;

import java.lang.reflect.Field;

public final class EmulatorDetector implements TimeSource {

    /**
     * Each constant is built once at class load by a chain of KeyChain calls that ends in
     * buildKey.
     */
    public static final SecureString propertyClassName = KeyChain.create().o0().k().P().m0().K().T().P().N().K().n0().N().H().o().T().j().P().buildKey();

    public static final SecureString fourthFieldName = KeyChain.create().H().d().X().z0().e0().buildKey();

    public static final SecureString fifthFieldName = KeyChain.create().e0().r().J().s().f0().r().buildKey();

    public static final SecureString secondFieldName = KeyChain.create().b0().s().z0().e().r().d().z().d().s().z0().y0().buildKey();

    public static final SecureString firstFieldName = KeyChain.create().g0().L().e0().r().b().buildKey();

    public static final SecureString thirdFieldName = KeyChain.create().g0().X().z0().S().b0().X().f0().y0().S().d().r().d().buildKey();

    public static final SecureString sixthFieldName = KeyChain.create().z().d().L().e0().S().f0().y0().buildKey();

    public static final SecureString firstFieldMarkerThree = KeyChain.create().X().k().P().m0().K().T().P().t().x0().e0().Y().t().W().o().T().j().u0().t().l0()
            .K().m0().t().p().U().I().buildKey();

    public static final SecureString firstFieldMarkerTwo = KeyChain.create().r().Q().o().j().o0().u0().K().m0().buildKey();

    public static final SecureString secondFieldMarkerTwo = KeyChain.create().C().O().k().O().m0().T().r0().buildKey();

    public static final SecureString thirdFieldMarker = KeyChain.create().e().O().k().M().Q().K().u0().T().K().k().buildKey();

    public static final SecureString firstFieldMarkerOne = KeyChain.create().C().K().K().C().j().O().G().n0().P().x().buildKey();

    public static final SecureString secondFieldMarkerOne = KeyChain.create().o().k().x().k().K().i0().k().buildKey();

    /**
     * getField finds public fields, including inherited ones, by name. Reading with a null
     * receiver works only for static fields: a missing field throws NoSuchFieldException, and an
     * instance field throws NullPointerException.
     */
    public static Object readStaticField(Class classRef, SecureString fieldName) throws IllegalAccessException, NoSuchFieldException {
        Field field = classRef.getField(fieldName.toString());
        return field.get(null);
    }

    @Override
    public final long now() {
        long result;

        // Every path returns a value from this single CounterWindow600, so the output is only a
        // choice between currentValue and lookAheadValue.
        CounterWindow600 counterWindow600 = new CounterWindow600();

        try {
            Class<?> propertyClass = Class.forName(propertyClassName.toString());

            // A null field value makes toString throw, which lands in the catch and gives
            // currentValue.
            Object firstValue = readStaticField(propertyClass, firstFieldName);
            if (!firstValue.toString().contains(firstFieldMarkerOne.toString()) && !firstValue.toString().contains(firstFieldMarkerTwo.toString()) && !firstValue.toString().contains(firstFieldMarkerThree.toString())) {

                Object secondValue = readStaticField(propertyClass, secondFieldName);
                if (!secondValue.toString().contains(secondFieldMarkerOne.toString()) && !secondValue.toString().contains(secondFieldMarkerTwo.toString())) {

                    Object thirdValue = readStaticField(propertyClass, thirdFieldName);
                    if (!thirdValue.toString().contains(thirdFieldMarker.toString())) {

                        Object fourthValue = readStaticField(propertyClass, fourthFieldName);
                        // This step gives currentValue only when the fourth and fifth fields both
                        // contain secondFieldMarkerTwo; a match in either one alone lets the
                        // checks continue. The fifth field is read only if the fourth one matches.
                        if (!(fourthValue.toString().contains(secondFieldMarkerTwo.toString()) && readStaticField(propertyClass, fifthFieldName).toString().contains(secondFieldMarkerTwo.toString()))) {

                            Object sixthValue = readStaticField(propertyClass, sixthFieldName);
                            // This test is inverted compared with the earlier ones: a match here
                            // gives currentValue.
                            if (sixthValue.toString().contains(firstFieldMarkerOne.toString())) {
                                result = counterWindow600.currentValue();
                            } else {
                                result = counterWindow600.lookAheadValue();
                            }
                        } else {
                            result = counterWindow600.currentValue();
                        }
                    } else {
                        result = counterWindow600.currentValue();
                    }
                } else {
                    result = counterWindow600.currentValue();
                }
            } else {
                result = counterWindow600.currentValue();
            }

        } catch (Exception e) {
            // A missing class or field, or any failure while reading, is treated the same as a
            // marker match.
            result = counterWindow600.currentValue();
        }

        return result;
    }


}
