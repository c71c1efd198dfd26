package selvovel;

import android.content.Context;

import android.support.v4.media.a_2;
import com.ralnevio.documentreader.api.i2_2;
import com.ralnevio.documentreader.api.o1_2;

import java.lang.ref.Reference;

/**
 * Maps a numeric string id to display text. Every lookup goes through the shared o1_2 instance and
 * passes the given Context, null, and one i2_2 key.
 */
public abstract class DocumentStrings {
    public static String getString(Context application, int stringId) {
        // A null Context returns an empty string before the shared instance is touched at all.
        if (application == null) {
            return "";
        }
        // The held reference is read again on each call. Its referent is passed to a_2.a only when
        // the reference exists. Reference.get() returns null once the referent is cleared, and
        // that null is passed on unchanged.
        Reference reference = o1_2.a0().e();
        if (reference != null) {
            a_2.a(reference.get());
        }
        // Ids 1 and 2 are handled before the switch. Every case in the switch is a negative id.
        if (stringId == 1) {
            return o1_2.a0().f(application, null, i2_2.x);
        }
        if (stringId == 2) {
            return o1_2.a0().f(application, null, i2_2.a);
        }
        // Any id not listed, including zero and positives other than 1 and 2, gives an empty
        // string rather than null. Callers can therefore use the result without a null check.
        switch (stringId) {
            // Each case makes one lookup and returns at once, so no case falls through. Java
            // rejects duplicate case labels at compile time, so a new id must differ from all of
            // those listed.
            case -2147458430:
                return o1_2.a0().f(application, null, i2_2.D0);
            case -2147458429:
                return o1_2.a0().f(application, null, i2_2.W0);
            case -2147458112:
                return o1_2.a0().f(application, null, i2_2.U0);
            case -2147458111:
                return o1_2.a0().f(application, null, i2_2.Z0);
            case -2147456637:
                return o1_2.a0().f(application, null, i2_2.V0);
            case -2147456636:
                return o1_2.a0().f(application, null, i2_2.X0);
            case -2147456635:
                return o1_2.a0().f(application, null, i2_2.a1);
            case -2147456384:
                return o1_2.a0().f(application, null, i2_2.I0);
            case -2147456382:
                return o1_2.a0().f(application, null, i2_2.F0);
            case -2147456376:
                return o1_2.a0().f(application, null, i2_2.S0);
            case -2147456256:
                return o1_2.a0().f(application, null, i2_2.E0);
            case -2147352560:
                return o1_2.a0().f(application, null, i2_2.G);
            case -2146409536:
                return o1_2.a0().f(application, null, i2_2.Y0);
            case -2097151984:
                return o1_2.a0().f(application, null, i2_2.v0);
            case -2097151983:
                return o1_2.a0().f(application, null, i2_2.t0);
            case -2097151982:
                return o1_2.a0().f(application, null, i2_2.u0);
            case -2097151981:
                return o1_2.a0().f(application, null, i2_2.q0);
            case -2097151980:
                return o1_2.a0().f(application, null, i2_2.r0);
            case -2097151979:
                return o1_2.a0().f(application, null, i2_2.p0);
            case -2097151978:
                return o1_2.a0().f(application, null, i2_2.Y);
            case -2097151977:
                return o1_2.a0().f(application, null, i2_2.Z);
            case -2097151976:
                return o1_2.a0().f(application, null, i2_2.V);
            case -2097151975:
                return o1_2.a0().f(application, null, i2_2.X);
            case -2097151974:
                return o1_2.a0().f(application, null, i2_2.U);
            case -2097151973:
                return o1_2.a0().f(application, null, i2_2.W);
            case -2097151972:
                return o1_2.a0().f(application, null, i2_2.s0);
            case -2097151952:
                return o1_2.a0().f(application, null, i2_2.o0);
            case -2097151951:
                return o1_2.a0().f(application, null, i2_2.n0);
            case -2097151936:
                return o1_2.a0().f(application, null, i2_2.l0);
            case -2097151935:
                return o1_2.a0().f(application, null, i2_2.k0);
            case -2097151934:
                return o1_2.a0().f(application, null, i2_2.j0);
            case -2097151920:
                return o1_2.a0().f(application, null, i2_2.z0);
            case -2097151919:
                return o1_2.a0().f(application, null, i2_2.x0);
            case -2097151918:
                return o1_2.a0().f(application, null, i2_2.y0);
            case -2097151904:
                return o1_2.a0().f(application, null, i2_2.i0);
            case -2097086464:
                return o1_2.a0().f(application, null, i2_2.f0);
            case -2097020928:
                return o1_2.a0().f(application, null, i2_2.e0);
            case -2096955392:
                return o1_2.a0().f(application, null, i2_2.g0);
            case -2096889856:
                return o1_2.a0().f(application, null, i2_2.d0);
            case -2096824320:
                return o1_2.a0().f(application, null, i2_2.h0);
            case -2096758784:
                return o1_2.a0().f(application, null, i2_2.c0);
            case -2096693248:
                return o1_2.a0().f(application, null, i2_2.b0);
            case -2096627712:
                return o1_2.a0().f(application, null, i2_2.a0);
            case -2080374784:
                return o1_2.a0().f(application, null, i2_2.o);
            case -2080309248:
                return o1_2.a0().f(application, null, i2_2.v);
            case -2080243712:
                return o1_2.a0().f(application, null, i2_2.h);
            case -2080178176:
                return o1_2.a0().f(application, null, i2_2.g);
            case -2080112640:
                return o1_2.a0().f(application, null, i2_2.k);
            case -2080047104:
                return o1_2.a0().f(application, null, i2_2.l);
            case -2079981568:
                return o1_2.a0().f(application, null, i2_2.r);
            case -2079916032:
                return o1_2.a0().f(application, null, i2_2.i);
            case -2079850496:
                return o1_2.a0().f(application, null, i2_2.q);
            case -2079784960:
                return o1_2.a0().f(application, null, i2_2.j);
            case -2079719424:
                return o1_2.a0().f(application, null, i2_2.p);
            case -2079653888:
                return o1_2.a0().f(application, null, i2_2.m);
            case -2079588352:
                return o1_2.a0().f(application, null, i2_2.n);
            case -2079522816:
                return o1_2.a0().f(application, null, i2_2.u);
            case -2079457280:
                return o1_2.a0().f(application, null, i2_2.t);
            case -2079391744:
                return o1_2.a0().f(application, null, i2_2.s);
            case -2046820352:
                return o1_2.a0().f(application, null, i2_2.k1);
            case -2046820351:
                return o1_2.a0().f(application, null, i2_2.B0);
            case -2046820096:
                return o1_2.a0().f(application, null, i2_2.Q0);
            case -2046820095:
                return o1_2.a0().f(application, null, i2_2.N0);
            case -2046820094:
                return o1_2.a0().f(application, null, i2_2.O0);
            case -2046820093:
                return o1_2.a0().f(application, null, i2_2.P0);
            case -2046819840:
                return o1_2.a0().f(application, null, i2_2.d1);
            case -2046819839:
                return o1_2.a0().f(application, null, i2_2.c1);
            case -2046819838:
                return o1_2.a0().f(application, null, i2_2.e1);
            case -2046819837:
                return o1_2.a0().f(application, null, i2_2.f1);
            case -2046819836:
                return o1_2.a0().f(application, null, i2_2.b1);
            case -2046819584:
                return o1_2.a0().f(application, null, i2_2.R0);
            case -2046819583:
                return o1_2.a0().f(application, null, i2_2.g1);
            case -2046819582:
                return o1_2.a0().f(application, null, i2_2.J0);
            case -2046819581:
                return o1_2.a0().f(application, null, i2_2.M0);
            case -2046819580:
                return o1_2.a0().f(application, null, i2_2.L0);
            case -2046819579:
                return o1_2.a0().f(application, null, i2_2.T0);
            case -2046819578:
                return o1_2.a0().f(application, null, i2_2.K0);
            case -2046819577:
                return o1_2.a0().f(application, null, i2_2.H0);
            case -2046819576:
                return o1_2.a0().f(application, null, i2_2.C0);
            case -2046819575:
                return o1_2.a0().f(application, null, i2_2.G0);
            // These ids are out of numeric order with those above. The order of cases in a switch
            // does not change the result.
            case -2147418111:
                return o1_2.a0().f(application, null, i2_2.w);
            case -2147418110:
                return o1_2.a0().f(application, null, i2_2.y);
            case -2147418108:
                return o1_2.a0().f(application, null, i2_2.f);
            case -2147418107:
                return o1_2.a0().f(application, null, i2_2.A);
            case -2147418106:
                return o1_2.a0().f(application, null, i2_2.z);
            case -2147418104:
                return o1_2.a0().f(application, null, i2_2.e);
            case -2147418103:
                return o1_2.a0().f(application, null, i2_2.A0);
            case -2147418102:
                return o1_2.a0().f(application, null, i2_2.d);
            case -2147418101:
                return o1_2.a0().f(application, null, i2_2.b);
            case -2147418100:
                return o1_2.a0().f(application, null, i2_2.C);
            case -2147352576:
                return o1_2.a0().f(application, null, i2_2.H);
            case -2147352575:
                return o1_2.a0().f(application, null, i2_2.J);
            case -2147352574:
                return o1_2.a0().f(application, null, i2_2.D);
            case -2147352573:
                return o1_2.a0().f(application, null, i2_2.F);
            case -2147352572:
                return o1_2.a0().f(application, null, i2_2.I);
            case -2147352571:
                return o1_2.a0().f(application, null, i2_2.E);
            case -2147352570:
                return o1_2.a0().f(application, null, i2_2.s1);
            case -2097152000:
                return o1_2.a0().f(application, null, i2_2.B);
            case -2097151999:
                return o1_2.a0().f(application, null, i2_2.m0);
            case -2097151998:
                return o1_2.a0().f(application, null, i2_2.w0);
            case -2097151968:
                return o1_2.a0().f(application, null, i2_2.T);
            // This id and the one before it use the same key T, so both give the same text.
            case -2097151967:
                return o1_2.a0().f(application, null, i2_2.T);
            case -2097151966:
                return o1_2.a0().f(application, null, i2_2.Q);
            case -2097151965:
                return o1_2.a0().f(application, null, i2_2.P);
            case -2097151964:
                return o1_2.a0().f(application, null, i2_2.R);
            case -2097151963:
                return o1_2.a0().f(application, null, i2_2.O);
            case -2097151962:
                return o1_2.a0().f(application, null, i2_2.M);
            case -2097151961:
                return o1_2.a0().f(application, null, i2_2.L);
            case -2097151960:
                return o1_2.a0().f(application, null, i2_2.S);
            case -2097151959:
                return o1_2.a0().f(application, null, i2_2.K);
            case -2097151958:
                return o1_2.a0().f(application, null, i2_2.N);
            // Unknown ids end here with an empty string, the same result as a null Context.
            default:
                return "";
        }
    }
}
