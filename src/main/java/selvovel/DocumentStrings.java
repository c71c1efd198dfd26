/*
 * Resolves an integer string id to display text for a given Context. The method first rejects a
 * null context. It then takes the Reference that e() returns on the shared o1_2.a0() instance and
 * passes its referent to a_2.a, and only after that picks a StringResourceIds key from the id. Ids
 * 1 and 2 are tested with if statements ahead of the switch, and every other recognised id is a
 * large negative case label. The text from f is returned as is, while a null context or an
 * unmatched id gives an empty string.
 */
package selvovel;

import android.content.Context;

import android.support.v4.media.a_2;
import com.ralnevio.documentreader.api.StringResourceIds;
import com.ralnevio.documentreader.api.o1_2;

import java.lang.ref.Reference;

/**
 * Maps a numeric string id to display text. Every lookup goes through the shared o1_2 instance and
 * passes the given Context, null, and one StringResourceIds key.
 */
public abstract class DocumentStrings {
    /**
     * Returns f's text for the key chosen by stringId, or an empty string when the context is null
     * or no branch matches. Both cases give the same empty result, so the return value alone
     * cannot tell a missing context from an unknown id. Nothing is cached: each call asks
     * o1_2.a0() again, once for the Reference step and once for the lookup.
     */
    public static String getString(Context application, int stringId) {
        // A null context returns before o1_2.a0() is called at all, so neither the Reference step
        // nor any lookup runs.
        if (application == null) {
            return "";
        }
        // This runs for every non-null context before the id is examined, so an id that later
        // reaches the default branch, such as 0, still goes through it.
        Reference reference = o1_2.a0().e();
        // Only a non-null Reference is read; get() yields null once a Reference has been cleared,
        // and that value is handed to a_2.a as is.
        if (reference != null) {
            a_2.a(reference.get());
        }
        // For example getString(ctx, 1) returns f's text for stringLowerX and never reaches the
        // switch. A case 1 or case 2 added to the switch would still compile but could never be
        // reached, because these checks return first.
        if (stringId == 1) {
            return o1_2.a0().f(application, null, StringResourceIds.stringLowerX);
        }
        // Id 2 works the same way with stringLowerA. Every other positive id, such as 3, goes on
        // to the switch, finds no label there and gets an empty string.
        if (stringId == 2) {
            return o1_2.a0().f(application, null, StringResourceIds.stringLowerA);
        }
        // All case labels are distinct negative constants, listed out of numeric order. Order does
        // not change which branch runs, but a new label must not repeat an existing one or the
        // class will not compile. Branches differ only in the StringResourceIds key, so adding an
        // id means adding one case that names its key.
        switch (stringId) {
            // For example getString(ctx, -2147458430) returns f's text for stringUpperD0, while
            // -2147458431, which has no label, returns an empty string.
            case -2147458430:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperD0);
            case -2147458429:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperW0);
            case -2147458112:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperU0);
            case -2147458111:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperZ0);
            // -2147456637 to -2147456635 are three consecutive ids. The labels after them,
            // -2147456384, -2147456382 and -2147456376, are not consecutive, so an id such as
            // -2147456383 has no case.
            case -2147456637:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperV0);
            case -2147456636:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperX0);
            case -2147456635:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerA1);
            case -2147456384:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperI0);
            case -2147456382:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperF0);
            case -2147456376:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperS0);
            case -2147456256:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperE0);
            case -2147352560:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperG);
            case -2146409536:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperY0);
            // -2097151984 through -2097151972 form an unbroken run of thirteen labels, each with a
            // different key; the run ends there, so -2097151971 reaches the default.
            case -2097151984:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerV0);
            case -2097151983:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerT0);
            case -2097151982:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerU0);
            case -2097151981:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerQ0);
            case -2097151980:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerR0);
            case -2097151979:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerP0);
            case -2097151978:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperY);
            case -2097151977:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperZ);
            case -2097151976:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperV);
            case -2097151975:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperX);
            case -2097151974:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperU);
            case -2097151973:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperW);
            case -2097151972:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerS0);
            // The short runs starting at -2097151952, -2097151936 and -2097151920 hold two, three
            // and three ids and start sixteen apart. -2097151904, sixteen further on, stands
            // alone, and ids in the gaps return an empty string.
            case -2097151952:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerO0);
            case -2097151951:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerN0);
            case -2097151936:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerL0);
            case -2097151935:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerK0);
            case -2097151934:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerJ0);
            case -2097151920:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerZ0);
            case -2097151919:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerX0);
            case -2097151918:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerY0);
            case -2097151904:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerI0);
            // These eight labels, -2097086464 to -2096627712, are spaced exactly 65536 apart, so
            // an id between two of them, such as -2097086463, has no case.
            case -2097086464:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerF0);
            case -2097020928:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerE0);
            case -2096955392:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerG0);
            case -2096889856:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerD0);
            case -2096824320:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerH0);
            case -2096758784:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerC0);
            case -2096693248:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerB0);
            case -2096627712:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerA0);
            // The sixteen labels from -2080374784 to -2079391744 follow the same 65536 spacing,
            // each mapped to a different key.
            case -2080374784:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerO);
            case -2080309248:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerV);
            case -2080243712:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerH);
            case -2080178176:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerG);
            case -2080112640:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerK);
            case -2080047104:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerL);
            case -2079981568:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerR);
            case -2079916032:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerI);
            case -2079850496:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerQ);
            case -2079784960:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerJ);
            case -2079719424:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerP);
            case -2079653888:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerM);
            case -2079588352:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerN);
            case -2079522816:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerU);
            case -2079457280:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerT);
            case -2079391744:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerS);
            // Runs in this block start 256 apart, at -2046820352, -2046820096, -2046819840 and
            // -2046819584, and hold two, four, five and ten consecutive ids in that order.
            case -2046820352:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerK1);
            case -2046820351:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperB0);
            case -2046820096:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperQ0);
            case -2046820095:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperN0);
            case -2046820094:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperO0);
            case -2046820093:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperP0);
            case -2046819840:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerD1);
            case -2046819839:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerC1);
            case -2046819838:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerE1);
            case -2046819837:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerF1);
            case -2046819836:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerB1);
            case -2046819584:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperR0);
            case -2046819583:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerG1);
            case -2046819582:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperJ0);
            case -2046819581:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperM0);
            case -2046819580:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperL0);
            case -2046819579:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperT0);
            case -2046819578:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperK0);
            case -2046819577:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperH0);
            case -2046819576:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperC0);
            case -2046819575:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperG0);
            // This run of ten ids skips -2147418109 and -2147418105, so those two ids return an
            // empty string.
            case -2147418111:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerW);
            case -2147418110:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerY);
            case -2147418108:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerF);
            case -2147418107:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperA);
            case -2147418106:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerZ);
            case -2147418104:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerE);
            case -2147418103:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperA0);
            case -2147418102:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerD);
            case -2147418101:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerB);
            case -2147418100:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperC);
            // -2147352576 through -2147352570 are seven consecutive ids. -2147352560, sixteen
            // above the first, is handled earlier in the switch and maps to stringUpperG.
            case -2147352576:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperH);
            case -2147352575:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperJ);
            case -2147352574:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperD);
            case -2147352573:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperF);
            case -2147352572:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperI);
            case -2147352571:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperE);
            case -2147352570:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerS1);
            case -2097152000:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperB);
            case -2097151999:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerM0);
            case -2097151998:
                return o1_2.a0().f(application, null, StringResourceIds.stringLowerW0);
            case -2097151968:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperT);
            case -2097151967:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperT);
            case -2097151966:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperQ);
            case -2097151965:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperP);
            case -2097151964:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperR);
            case -2097151963:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperO);
            case -2097151962:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperM);
            case -2097151961:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperL);
            case -2097151960:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperS);
            case -2097151959:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperK);
            case -2097151958:
                return o1_2.a0().f(application, null, StringResourceIds.stringUpperN);
            // Any id without a label, such as 0 or a negative id not listed above, returns an
            // empty string without calling f, after the Reference step has already run.
            default:
                return "";
        }
    }
}
