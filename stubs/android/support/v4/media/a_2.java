// Stand-in for a shrinker-made helper class (android.support.v4.media.a) that the code calls to
// touch a value; it has no effect.
package android.support.v4.media;

public final class a_2 {
    private a_2() {
    }

    public static void a(Object value) {
    }
}
