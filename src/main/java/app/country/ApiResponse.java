/*
 * Carries the outcome of a call as an ApiStatus plus an untyped header map, with the nested
 * ApiStatus enum mapping numeric codes to constants and back. Callers either build a response with
 * the status-taking constructor or create an empty one and fill it through the setters. Nothing
 * here validates or links the two fields. ApiStatus.fromCode turns a raw integer into a constant
 * and getCode turns it back, so a code that has a constant round-trips unchanged. allStatuses
 * lists the full constant set for code that needs to iterate over it.
 */
package app.country;

import java.util.HashMap;

public class ApiResponse
{
    /**
     * Raw HashMap with no key or value types; setHeaders stores the caller's own map reference, so
     * later changes the caller makes to that map are visible through getHeaders.
     */
    public HashMap headers;
    public ApiStatus status;

    public ApiStatus getStatus()
    {
        return this.status;
    }

    public void setHeaders(HashMap headers)
    {
        this.headers = headers;
    }

    public void setStatus(ApiStatus status)
    {
        this.status = status;
    }

    public HashMap getHeaders()
    {
        return this.headers;
    }

    public ApiResponse()
    {
    }

    /**
     * Sets only the status; headers stay null, so code reading getHeaders after this constructor
     * must handle null.
     */
    public ApiResponse(ApiStatus status)
    {
        this.status = status;
    }

    /**
     * Each constant stores the integer it is named after; for example, CODE432 holds 432. The set
     * is sparse: 458 to 467, 472, 475 and 476, among others, have no constant.
     */
    public enum ApiStatus
    {
        CODE200(200),
        CODE204(204),
        CODE401(401),
        CODE432(432),
        CODE433(433),
        CODE434(434),
        CODE435(435),
        CODE436(436),
        CODE437(437),
        CODE438(438),
        CODE439(439),
        CODE440(440),
        CODE441(441),
        CODE442(442),
        CODE443(443),
        CODE444(444),
        CODE445(445),
        CODE446(446),
        CODE447(447),
        CODE448(448),
        CODE449(449),
        CODE450(450),
        CODE451(451),
        CODE452(452),
        CODE453(453),
        CODE454(454),
        CODE455(455),
        CODE456(456),
        CODE457(457),
        CODE468(468),
        CODE469(469),
        CODE470(470),
        CODE471(471),
        CODE473(473),
        CODE474(474),
        CODE477(477),
        CODE478(478),
        CODE479(479),
        CODE480(480),
        CODE482(482),
        CODE483(483),
        CODE486(486),
        CODE492(492),
        CODE493(493),
        CODE495(495),
        CODE1100(1100),
        CODE1101(1101),
        CODE1102(1102),
        CODE1103(1103);

        /**
         * Assigned once by the constructor. fromCode does not read this field; it matches literal
         * case values instead. A new constant therefore needs both its constructor argument and a
         * matching case entry to round-trip.
         */
        public int code;

        private ApiStatus(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return this.code;
        }

        /**
         * Maps an integer to its constant through an explicit switch rather than scanning
         * values(). Every branch assigns, so the result is never null. fromCode(445) gives
         * CODE445, while fromCode(458), fromCode(0) and fromCode(-1) all give CODE1100, exactly as
         * fromCode(1100) does. A caller therefore cannot tell from the result alone whether the
         * input code was known.
         */
        public static ApiStatus fromCode(int code)
        {
            ApiStatus status = null;

            switch (code) {
                case 200:
                    status = CODE200;
                    break;
                case 204:
                    status = CODE204;
                    break;
                case 401:
                    status = CODE401;
                    break;
                case 432:
                    status = CODE432;
                    break;
                case 433:
                    status = CODE433;
                    break;
                case 434:
                    status = CODE434;
                    break;
                case 435:
                    status = CODE435;
                    break;
                case 436:
                    status = CODE436;
                    break;
                case 437:
                    status = CODE437;
                    break;
                case 438:
                    status = CODE438;
                    break;
                case 439:
                    status = CODE439;
                    break;
                case 440:
                    status = CODE440;
                    break;
                case 441:
                    status = CODE441;
                    break;
                case 442:
                    status = CODE442;
                    break;
                case 443:
                    status = CODE443;
                    break;
                case 444:
                    status = CODE444;
                    break;
                case 445:
                    status = CODE445;
                    break;
                case 446:
                    status = CODE446;
                    break;
                case 447:
                    status = CODE447;
                    break;
                case 448:
                    status = CODE448;
                    break;
                case 449:
                    status = CODE449;
                    break;
                case 450:
                    status = CODE450;
                    break;
                case 451:
                    status = CODE451;
                    break;
                case 452:
                    status = CODE452;
                    break;
                case 453:
                    status = CODE453;
                    break;
                case 454:
                    status = CODE454;
                    break;
                case 455:
                    status = CODE455;
                    break;
                case 456:
                    status = CODE456;
                    break;
                case 457:
                    status = CODE457;
                    break;
                case 468:
                    status = CODE468;
                    break;
                case 469:
                    status = CODE469;
                    break;
                case 470:
                    status = CODE470;
                    break;
                case 471:
                    status = CODE471;
                    break;
                case 473:
                    status = CODE473;
                    break;
                case 474:
                    status = CODE474;
                    break;
                case 477:
                    status = CODE477;
                    break;
                case 478:
                    status = CODE478;
                    break;
                case 479:
                    status = CODE479;
                    break;
                case 480:
                    status = CODE480;
                    break;
                case 482:
                    status = CODE482;
                    break;
                case 483:
                    status = CODE483;
                    break;
                case 486:
                    status = CODE486;
                    break;
                case 492:
                    status = CODE492;
                    break;
                case 493:
                    status = CODE493;
                    break;
                case 495:
                    status = CODE495;
                    break;
                case 1100:
                    status = CODE1100;
                    break;
                case 1101:
                    status = CODE1101;
                    break;
                case 1102:
                    status = CODE1102;
                    break;
                case 1103:
                    status = CODE1103;
                    break;
                default:
                    // unknown codes fall back to CODE1100
                    status = CODE1100;
            }

            return status;
        }


        /**
         * static method for all status codes
         * @return all status codes
         */
        public static ApiStatus[] allStatuses()
        {
            // Builds a fresh array on each call, holding all 49 constants in declaration order, so
            // a caller may sort or change it without affecting other callers. The list is written
            // out by hand rather than taken from values(), so a new constant must be added here as
            // well as to the switch in fromCode.
            return new ApiStatus[]{CODE200, CODE204, CODE401, CODE432, CODE433, CODE434, CODE435, CODE436, CODE437, CODE438,
                    CODE439, CODE440, CODE441, CODE442, CODE443, CODE444, CODE445, CODE446, CODE447, CODE448, CODE449, CODE450,
                    CODE451, CODE452, CODE453, CODE454, CODE455, CODE456, CODE457, CODE468, CODE469, CODE470, CODE471, CODE473,
                    CODE474, CODE477, CODE478, CODE479, CODE480, CODE482, CODE483, CODE486, CODE492, CODE493, CODE495, CODE1100,
                    CODE1101, CODE1102, CODE1103};
        }
    }
}
