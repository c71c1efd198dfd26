/*
 * Holds one chosen country together with six independent boolean flags and a nested record of two
 * strings, and defines the Country enum that gives each entry a numeric code, a StringIds label
 * id, two- and three-letter codes and a dial code string. Numbers map back to constants through
 * Country.fromCode, which the int constructor uses, so an unmapped number ends up as UNKNOWN
 * rather than null. Country.allCountries lists UNKNOWN followed by the constants in declaration
 * order, so an entry's index in that array equals its code. Instances can be copied with clone,
 * which is shallow, and can be serialized, which also requires the nested record to be
 * Serializable.
 */
package app.country;

import resources.StringIds;
import java.io.Serializable;

/**
 * Implements Cloneable so the inherited Object.clone succeeds instead of throwing, and
 * Serializable so a whole choice, including its nested result record, can be written out; the enum
 * field is serialized by constant name, not by its code.
 */
public class CountryChoice implements Cloneable,Serializable
{
    /**
     * Defaults to UNKNOWN, so an instance built by either constructor starts with a non-null
     * country; only setCountry or a direct write to this public field can change that.
     */
    public CountryChoice.Country country = Country.UNKNOWN;
    /**
     * The six flags all start false and are independent: no setter here touches any other flag,
     * and because the fields are public, callers may also write them directly, bypassing the
     * setters.
     */
    public boolean selected = false;
    public boolean pinned = false;
    public boolean expanded = false;
    public boolean hidden = false;


    /**
     * Read through isVerified and written through setVerified; nothing in this class sets it as a
     * side effect of filling in result.
     */
    public boolean verified = false;
    public boolean favorite = false;

    /**
     * Each constant carries five values passed in declaration order: numeric code, label resource
     * id, alpha2, alpha3 and dial code; the numeric codes run 0 to 246 without gaps, so ordinal()
     * and code hold the same number for every constant.
     */
    public enum Country
    {
        /**
         * Code 0 has no case in fromCode, so fromCode(0) reaches the fallback return and still
         * yields this constant; its labelRes is the literal 0 rather than a StringIds entry, so
         * code that shows labels must handle UNKNOWN separately.
         */
        UNKNOWN(0,0,"","",""),
        BGR(1, StringIds.country_bgr,"BG","BGR","359"),
        ROU(2, StringIds.country_rou,"RO","ROU","40"),
        AUT(3, StringIds.country_aut,"AT","AUT","43"),
        ITA(4, StringIds.country_ita,"IT","ITA","39"),
        AFG(5, StringIds.country_afg,"AF","AFG","93"),
        ALB(6, StringIds.country_alb,"AL","ALB","355"),
        AND(7, StringIds.country_and,"AD","AND","376"),
        AGO(8, StringIds.country_ago,"AO","AGO","244"),
        ARG(9, StringIds.country_arg,"AR","ARG","54"),
        ARM(10, StringIds.country_arm,"AM","ARM","374"),
        AUS(11, StringIds.country_aus,"AU","AUS","61"),
        AZE(12, StringIds.country_aze,"AZ","AZE","994"),
        BHS(13, StringIds.country_bhs,"BS","BHS","1242"),
        BHR(14, StringIds.country_bhr,"BH","BHR","973"),
        BGD(15, StringIds.country_bgd,"BD","BGD","880"),
        BLR(16, StringIds.country_blr,"BY","BLR","375"),
        BEL(17, StringIds.country_bel,"BE","BEL","32"),
        BLZ(18, StringIds.country_blz,"BZ","BLZ","501"),
        BEN(19, StringIds.country_ben,"BJ","BEN","229"),
        BMU(20, StringIds.country_bmu,"BM","BMU","1441"),
        BTN(21, StringIds.country_btn,"BT","BTN","975"),
        BOL(22, StringIds.country_bol,"BO","BOL","591"),
        BIH(23, StringIds.country_bih,"BA","BIH","387"),
        BWA(24, StringIds.country_bwa,"BW","BWA","267"),
        BRA(25, StringIds.country_bra,"BR","BRA","55"),
        VGB(26, StringIds.country_vgb,"VG","VGB","1284"),
        BRN(27, StringIds.country_brn,"BN","BRN","673"),
        BFA(28, StringIds.country_bfa,"BF","BFA","226"),
        BDI(29, StringIds.country_bdi,"BI","BDI","257"),
        KHM(30, StringIds.country_khm,"KH","KHM","855"),
        CMR(31, StringIds.country_cmr,"CM","CMR","237"),
        /**
         * Dial codes are not unique across constants: "1" appears here and on USA, "7" on KAZ and
         * RUS, "61" on AUS, CCK and CXR, and "269" on COM and MYT, so a lookup by dial code cannot
         * map back to a single country.
         */
        CAN(32, StringIds.country_can,"CA","CAN","1"),
        CPV(33, StringIds.country_cpv,"CV","CPV","238"),
        CYM(34, StringIds.country_cym,"KY","CYM","1345"),
        CHL(35, StringIds.country_chl,"CL","CHL","56"),
        CHN(36, StringIds.country_chn,"CN","CHN","86"),
        COL(37, StringIds.country_col,"CO","COL","57"),
        COM(38, StringIds.country_com,"KM","COM","269"),
        CRI(39, StringIds.country_cri,"CR","CRI","506"),
        HRV(40, StringIds.country_hrv,"HR","HRV","385"),
        CUB(41, StringIds.country_cub,"CU","CUB","53"),
        CYP(42, StringIds.country_cyp,"CY","CYP","357"),
        CZE(43, StringIds.country_cze,"CZ","CZE","420"),
        DNK(44, StringIds.country_dnk,"DK","DNK","45"),
        DJI(45, StringIds.country_dji,"DJ","DJI","253"),
        DMA(46, StringIds.country_dma,"DM","DMA","1767"),
        ECU(47, StringIds.country_ecu,"EC","ECU","593"),
        EGY(48, StringIds.country_egy,"EG","EGY","20"),
        SLV(49, StringIds.country_slv,"SV","SLV","503"),
        ERI(50, StringIds.country_eri,"ER","ERI","291"),
        EST(51, StringIds.country_est,"EE","EST","372"),
        ETH(52, StringIds.country_eth,"ET","ETH","251"),
        FJI(53, StringIds.country_fji,"FJ","FJI","679"),
        FIN(54, StringIds.country_fin,"FI","FIN","358"),
        FRA(55, StringIds.country_fra,"FR","FRA","33"),
        GAB(56, StringIds.country_gab,"GA","GAB","241"),
        GMB(57, StringIds.country_gmb,"GM","GMB","220"),
        GEO(58, StringIds.country_geo,"GE","GEO","995"),
        DEU(59, StringIds.country_deu,"DE","DEU","49"),
        GHA(60, StringIds.country_gha,"GH","GHA","233"),
        GIB(61, StringIds.country_gib,"GI","GIB","350"),
        /**
         * Several constants, starting here, pass an empty dialCode string, so anything that
         * formats or parses getDialCode must accept an empty value.
         */
        GBR(62, StringIds.country_gbr,"GB","GBR",""),
        GRC(63, StringIds.country_grc,"GR","GRC","30"),
        GRD(64, StringIds.country_grd,"GD","GRD","1473"),
        GTM(65, StringIds.country_gtm,"GT","GTM","502"),
        GIN(66, StringIds.country_gin,"GN","GIN","224"),
        GNB(67, StringIds.country_gnb,"GW","GNB","245"),
        GUY(68, StringIds.country_guy,"GY","GUY","592"),
        HTI(69, StringIds.country_hti,"HT","HTI","509"),
        VAT(70, StringIds.country_vat,"VA","VAT",""),
        HND(71, StringIds.country_hnd,"HN","HND","504"),
        HUN(72, StringIds.country_hun,"HU","HUN","36"),
        ISL(73, StringIds.country_isl,"IS","ISL","354"),
        IND(74, StringIds.country_ind,"IN","IND","91"),
        IDN(75, StringIds.country_idn,"ID","IDN","62"),
        IRN(76, StringIds.country_irn,"IR","IRN","98"),
        IRQ(77, StringIds.country_irq,"IQ","IRQ","964"),
        IRL(78, StringIds.country_irl,"IE","IRL","353"),
        ISR(79, StringIds.country_isr,"IL","ISR","972"),
        JAM(80, StringIds.country_jam,"JM","JAM","1876"),
        CIV(81, StringIds.country_civ,"CI","CIV","225"),
        JPN(82, StringIds.country_jpn,"JP","JPN","81"),
        JOR(83, StringIds.country_jor,"JO","JOR","962"),
        KAZ(84, StringIds.country_kaz,"KZ","KAZ","7"),
        KEN(85, StringIds.country_ken,"KE","KEN","254"),
        KGZ(86, StringIds.country_kgz,"KG","KGZ","996"),
        LVA(87, StringIds.country_lva,"LV","LVA","371"),
        LBN(88, StringIds.country_lbn,"LB","LBN","961"),
        LSO(89, StringIds.country_lso,"LS","LSO","266"),
        LBR(90, StringIds.country_lbr,"LR","LBR","231"),
        LIE(91, StringIds.country_lie,"LI","LIE","423"),
        LTU(92, StringIds.country_ltu,"LT","LTU","370"),
        LUX(93, StringIds.country_lux,"LU","LUX","352"),
        MKD(94, StringIds.country_mkd,"MK","MKD","389"),
        MDG(95, StringIds.country_mdg,"MG","MDG","261"),
        MYS(96, StringIds.country_mys,"MY","MYS","60"),
        MDV(97, StringIds.country_mdv,"MV","MDV","960"),
        MLI(98, StringIds.country_mli,"ML","MLI","223"),
        MLT(99, StringIds.country_mlt,"MT","MLT","356"),
        MUS(100, StringIds.country_mus,"MU","MUS","230"),
        MEX(101, StringIds.country_mex,"MX","MEX","52"),
        FSM(102, StringIds.country_fsm,"FM","FSM","691"),
        MCO(103, StringIds.country_mco,"MC","MCO","377"),
        MNG(104, StringIds.country_mng,"MN","MNG","976"),
        MNE(105, StringIds.country_mne,"ME","MNE",""),
        MSR(106, StringIds.country_msr,"MS","MSR","1664"),
        MAR(107, StringIds.country_mar,"MA","MAR","212"),
        MOZ(108, StringIds.country_moz,"MZ","MOZ","258"),
        MMR(109, StringIds.country_mmr,"MM","MMR","95"),
        NAM(110, StringIds.country_nam,"NA","NAM","264"),
        NPL(111, StringIds.country_npl,"NP","NPL","977"),
        NLD(112, StringIds.country_nld,"NL","NLD","31"),
        NZL(113, StringIds.country_nzl,"NZ","NZL","64"),
        NIC(114, StringIds.country_nic,"NI","NIC","505"),
        NGA(115, StringIds.country_nga,"NG","NGA","234"),
        NOR(116, StringIds.country_nor,"NO","NOR","47"),
        OMN(117, StringIds.country_omn,"OM","OMN","968"),
        PAK(118, StringIds.country_pak,"PK","PAK","92"),
        PLW(119, StringIds.country_plw,"PW","PLW","680"),
        PAN(120, StringIds.country_pan,"PA","PAN","507"),
        PNG(121, StringIds.country_png,"PG","PNG","675"),
        PRY(122, StringIds.country_pry,"PY","PRY","595"),
        PRK(123, StringIds.country_prk,"KP","PRK","850"),
        KOR(124, StringIds.country_kor,"KR","KOR","82"),
        PER(125, StringIds.country_per,"PE","PER","51"),
        PHL(126, StringIds.country_phl,"PH","PHL","63"),
        POL(127, StringIds.country_pol,"PL","POL","48"),
        PRT(128, StringIds.country_prt,"PT","PRT","351"),
        QAT(129, StringIds.country_qat,"QA","QAT","974"),
        MDA(130, StringIds.country_mda,"MD","MDA","373"),
        COG(131, StringIds.country_cog,"CG","COG","242"),
        RUS(132, StringIds.country_rus,"RU","RUS","7"),
        RWA(133, StringIds.country_rwa,"RW","RWA","250"),
        KNA(134, StringIds.country_kna,"KN","KNA","1869"),
        LCA(135, StringIds.country_lca,"LC","LCA","1758"),
        SMR(136, StringIds.country_smr,"SM","SMR","378"),
        SAU(137, StringIds.country_sau,"SA","SAU","966"),
        SEN(138, StringIds.country_sen,"SN","SEN","221"),

        SRB(139, StringIds.country_srb,"RS","SRB",""),

        SYC(140, StringIds.country_syc,"SC","SYC","248"),
        SLE(141, StringIds.country_sle,"SL","SLE","232"),
        SGP(142, StringIds.country_sgp,"SG","SGP","65"),
        SVK(143, StringIds.country_svk,"SK","SVK","421"),
        SVN(144, StringIds.country_svn,"SI","SVN","386"),
        SOM(145, StringIds.country_som,"SO","SOM","252"),
        ZAF(146, StringIds.country_zaf,"ZA","ZAF","27"),
        SSD(147, StringIds.country_ssd,"SS","SSD",""),
        ESP(148, StringIds.country_esp,"ES","ESP","34"),
        LKA(149, StringIds.country_lka,"LK","LKA","94"),
        PSE(150, StringIds.country_pse,"PS","PSE","970"),
        SUR(151, StringIds.country_sur,"SR","SUR","597"),
        SWE(152, StringIds.country_swe,"SE","SWE","46"),
        CHE(153, StringIds.country_che,"CH","CHE","41"),
        SYR(154, StringIds.country_syr,"SY","SYR","963"),
        TWN(155, StringIds.country_twn,"TW","TWN","886"),
        TJK(156, StringIds.country_tjk,"TJ","TJK","992"),
        THA(157, StringIds.country_tha,"TH","THA","66"),
        TLS(158, StringIds.country_tls,"TL","TLS","670"),
        TGO(159, StringIds.country_tgo,"TG","TGO",""),
        TON(160, StringIds.country_ton,"TO","TON","676"),
        TTO(161, StringIds.country_tto,"TT","TTO","1868"),
        TUN(162, StringIds.country_tun,"TN","TUN","216"),
        TUR(163, StringIds.country_tur,"TR","TUR","90"),
        TKM(164, StringIds.country_tkm,"TM","TKM","993"),
        TCA(165, StringIds.country_tca,"TC","TCA","1649"),
        UGA(166, StringIds.country_uga,"UG","UGA","256"),
        UKR(167, StringIds.country_ukr,"UA","UKR","380"),
        ARE(168, StringIds.country_are,"AE","ARE","971"),
        TZA(169, StringIds.country_tza,"TZ","TZA","255"),
        USA(170, StringIds.country_usa,"US","USA","1"),
        UZB(171, StringIds.country_uzb,"UZ","UZB","998"),
        VUT(172, StringIds.country_vut,"VU","VUT","678"),
        VEN(173, StringIds.country_ven,"VE","VEN","58"),
        VNM(174, StringIds.country_vnm,"VN","VNM","84"),
        YEM(175, StringIds.country_yem,"YE","YEM","967"),
        ZMB(176, StringIds.country_zmb,"ZM","ZMB","260"),
        ZWE(177, StringIds.country_zwe,"ZW","ZWE","263"),
        ABW(178, StringIds.country_abw,"AW","ABW","297"),
        AIA(179, StringIds.country_aia,"AI","AIA","1264"),
        ALA(180, StringIds.country_ala,"AX","ALA",""),
        ASM(181, StringIds.country_asm,"AS","ASM","1684"),
        ATF(182, StringIds.country_atf,"TF","ATF",""),
        ATG(183, StringIds.country_atg,"AG","ATG","1268"),

        BLM(184, StringIds.country_blm,"BL","BLM",""),

        BRB(185, StringIds.country_brb,"BB","BRB","1246"),
        BVT(186, StringIds.country_bvt,"BV","BVT",""),
        CAF(187, StringIds.country_caf,"CF","CAF","236"),
        CCK(188, StringIds.country_cck,"CC","CCK","61"),
        COD(189, StringIds.country_cod,"CD","COD","243"),
        COK(190, StringIds.country_cok,"CK","COK","682"),
        CXR(191, StringIds.country_cxr,"CX","CXR","61"),
        DOM(192, StringIds.country_dom,"DO","DOM","1809"),
        DZA(193, StringIds.country_dza,"DZ","DZA",""),
        ESH(194, StringIds.country_esh,"EH","ESH",""),
        FLK(195, StringIds.country_flk,"FK","FLK","500"),
        FRO(196, StringIds.country_fro,"FO","FRO","298"),
        GGY(197, StringIds.country_ggy,"GG","GGY",""),
        GLP(198, StringIds.country_glp,"GP","GLP","590"),
        GNQ(199, StringIds.country_gnq,"GQ","GNQ","240"),
        GRL(200, StringIds.country_grl,"GL","GRL","299"),
        GUF(201, StringIds.country_guf,"GF","GUF","594"),
        GUM(202, StringIds.country_gum,"GU","GUM","1671"),
        HKG(203, StringIds.country_hkg,"HK","HKG","852"),
        HMD(204, StringIds.country_hmd,"HM","HMD",""),
        IMN(205, StringIds.country_imn,"IM","IMN",""),
        IOT(206, StringIds.country_iot,"OI","IOT",""),
        JEY(207, StringIds.country_jey,"JE","JEY",""),
        KIR(208, StringIds.country_kir,"KI","KIR","686"),
        KWT(209, StringIds.country_kwt,"KW","KWT","965"),
        LAO(210, StringIds.country_lao,"LA","LAO","856"),
        LBY(211, StringIds.country_lby,"LY","LBY","218"),
        MAC(212, StringIds.country_mac,"MO","MAC","853"),

        MAF(213, StringIds.country_maf,"MF","MAF",""),

        MHL(214, StringIds.country_mhl,"MH","MHL","692"),
        MNP(215, StringIds.country_mnp,"MP","MNP","1670"),
        MRT(216, StringIds.country_mrt,"MR","MRT","222"),
        MTQ(217, StringIds.country_mtq,"MQ","MTQ","596"),
        MWI(218, StringIds.country_mwi,"MW","MWI","265"),
        MYT(219, StringIds.country_myt,"YT","MYT","269"),
        NCL(220, StringIds.country_ncl,"NC","NCL","687"),
        NER(221, StringIds.country_ner,"NE","NER","227"),
        NFK(222, StringIds.country_nfk,"NF","NFK","672"),
        NIU(223, StringIds.country_niu,"NU","NIU","683"),
        NRU(224, StringIds.country_nru,"NR","NRU","674"),
        PCN(225, StringIds.country_pcn,"PN","PCN",""),
        PRI(226, StringIds.country_pri,"PR","PRI","1787"),
        PYF(227, StringIds.country_pyf,"PF","PYF","689"),
        REU(228, StringIds.country_reu,"RE","REU","262"),
        SDN(229, StringIds.country_sdn,"SD","SDN","249"),
        SGS(230, StringIds.country_sgs,"GS","SGS",""),
        SHN(231, StringIds.country_shn,"SH","SHN","290"),
        SJM(232, StringIds.country_sjm,"SJ","SJM",""),
        SLB(233, StringIds.country_slb,"SB","SLB","677"),
        SPM(234, StringIds.country_spm,"PM","SPM","508"),
        STP(235, StringIds.country_stp,"ST","STP","239"),
        SWZ(236, StringIds.country_swz,"SZ","SWZ","268"),
        TCD(237, StringIds.country_tcd,"TD","TCD","235"),
        TKL(238, StringIds.country_tkl,"TK","TKL","690"),
        TUV(239, StringIds.country_tuv,"TV","TUV","688"),
        UMI(240, StringIds.country_umi,"UM","UMI",""),
        URY(241, StringIds.country_ury,"UY","URY","598"),
        VCT(242, StringIds.country_vct,"VC","VCT","1784"),
        VIR(243, StringIds.country_vir,"VI","VIR","1340"),
        WLF(244, StringIds.country_wlf,"WF","WLF","681"),
        WSM(245, StringIds.country_wsm,"WS","WSM","685"),
        /**
         * Last constant, with the highest code; any added constant must also get a case in
         * fromCode and a slot in allCountries, or fromCode will return UNKNOWN for its code and
         * the list will omit it.
         */
        RKS(246, StringIds.country_rks,"XK","RKS","383");

        /**
         * These fields are public and not final, and each enum constant is a single shared
         * instance, so assigning to one changes it for every CountryChoice and every other caller
         * that holds that constant.
         */
        public int code, labelRes;
        public String alpha2, alpha3;
        public String dialCode;

        /**
         * Stores the arguments exactly as given, with no checks for range, format or duplicates;
         * the code values' uniqueness and ordering rest only on how the constants above are
         * written.
         */
        Country(int code, int labelRes, String alpha2, String alpha3, String dialCode)
        {
            this.code = code;
            this.labelRes = labelRes;
            this.alpha2 = alpha2;
            this.alpha3 = alpha3;
            this.dialCode = dialCode;
        }

        /**
         * Maps a stored numeric code back to its constant; it is the inverse of getCode for 1 to
         * 246, and the int constructor relies on it.
         */
        public static CountryChoice.Country fromCode(int code)
        {
            // Each case returns the constant whose code field holds that number, for example
            // fromCode(59) gives DEU and fromCode(170) gives USA; the cases must be kept in step
            // with the code arguments above by hand.
            switch (code) {
                case 1 : return BGR; case 2 : return ROU; case 3 : return AUT; case 4 : return ITA; case 5 : return AFG; case 6 : return ALB; case 7 : return AND;
                case 8 : return AGO; case 9 : return ARG; case 10 : return ARM; case 11 : return AUS; case 12 : return AZE; case 13 : return BHS; case 14 : return BHR;
                case 15 : return BGD; case 16 : return BLR; case 17 : return BEL; case 18 : return BLZ; case 19 : return BEN; case 20 : return BMU; case 21 : return BTN;
                case 22 : return BOL; case 23 : return BIH; case 24 : return BWA; case 25 : return BRA; case 26 : return VGB; case 27 : return BRN; case 28 : return BFA;
                case 29 : return BDI; case 30 : return KHM; case 31 : return CMR; case 32 : return CAN; case 33 : return CPV; case 34 : return CYM; case 35 : return CHL;
                case 36 : return CHN; case 37 : return COL; case 38 : return COM; case 39 : return CRI; case 40 : return HRV; case 41 : return CUB; case 42 : return CYP;
                case 43 : return CZE; case 44 : return DNK; case 45 : return DJI; case 46 : return DMA; case 47 : return ECU; case 48 : return EGY; case 49 : return SLV;
                case 50 : return ERI; case 51 : return EST; case 52 : return ETH; case 53 : return FJI; case 54 : return FIN; case 55 : return FRA; case 56 : return GAB;
                case 57 : return GMB; case 58 : return GEO; case 59 : return DEU; case 60 : return GHA; case 61 : return GIB; case 62 : return GBR; case 63 : return GRC;
                case 64 : return GRD; case 65 : return GTM; case 66 : return GIN; case 67 : return GNB; case 68 : return GUY; case 69 : return HTI; case 70 : return VAT;
                case 71 : return HND; case 72 : return HUN; case 73 : return ISL; case 74 : return IND; case 75 : return IDN; case 76 : return IRN; case 77 : return IRQ;
                case 78 : return IRL; case 79 : return ISR; case 80 : return JAM; case 81 : return CIV; case 82 : return JPN; case 83 : return JOR; case 84 : return KAZ;
                case 85 : return KEN; case 86 : return KGZ; case 87 : return LVA; case 88 : return LBN; case 89 : return LSO; case 90 : return LBR; case 91 : return LIE;
                case 92 : return LTU; case 93 : return LUX; case 94 : return MKD; case 95 : return MDG; case 96 : return MYS; case 97 : return MDV; case 98 : return MLI;
                case 99 : return MLT; case 100 : return MUS; case 101 : return MEX; case 102 : return FSM; case 103 : return MCO; case 104 : return MNG; case 105 : return MNE;
                case 106 : return MSR; case 107 : return MAR; case 108 : return MOZ; case 109 : return MMR; case 110 : return NAM; case 111 : return NPL; case 112 : return NLD;
                case 113 : return NZL; case 114 : return NIC; case 115 : return NGA; case 116 : return NOR; case 117 : return OMN; case 118 : return PAK; case 119 : return PLW;
                case 120 : return PAN; case 121 : return PNG; case 122 : return PRY; case 123 : return PRK; case 124 : return KOR; case 125 : return PER; case 126 : return PHL;
                case 127 : return POL; case 128 : return PRT; case 129 : return QAT; case 130 : return MDA; case 131 : return COG; case 132 : return RUS; case 133 : return RWA;
                case 134 : return KNA; case 135 : return LCA; case 136 : return SMR; case 137 : return SAU; case 138 : return SEN; case 139 : return SRB; case 140 : return SYC;
                case 141 : return SLE; case 142 : return SGP; case 143 : return SVK; case 144 : return SVN; case 145 : return SOM; case 146 : return ZAF; case 147 : return SSD;
                case 148 : return ESP; case 149 : return LKA; case 150 : return PSE; case 151 : return SUR; case 152 : return SWE; case 153 : return CHE; case 154 : return SYR;
                case 155 : return TWN; case 156 : return TJK; case 157 : return THA; case 158 : return TLS; case 159 : return TGO; case 160 : return TON; case 161 : return TTO;
                case 162 : return TUN; case 163 : return TUR; case 164 : return TKM; case 165 : return TCA; case 166 : return UGA; case 167 : return UKR; case 168 : return ARE;
                case 169 : return TZA; case 170 : return USA; case 171 : return UZB; case 172 : return VUT; case 173 : return VEN; case 174 : return VNM; case 175 : return YEM;
                case 176 : return ZMB; case 177 : return ZWE; case 178 : return ABW; case 179 : return AIA; case 180 : return ALA; case 181 : return ASM; case 182 : return ATF;
                case 183 : return ATG; case 184 : return BLM; case 185 : return BRB; case 186 : return BVT; case 187 : return CAF; case 188 : return CCK; case 189 : return COD;
                case 190 : return COK; case 191 : return CXR; case 192 : return DOM; case 193 : return DZA; case 194 : return ESH; case 195 : return FLK; case 196 : return FRO;
                case 197 : return GGY; case 198 : return GLP; case 199 : return GNQ; case 200 : return GRL; case 201 : return GUF; case 202 : return GUM; case 203 : return HKG;
                case 204 : return HMD; case 205 : return IMN; case 206 : return IOT; case 207 : return JEY; case 208 : return KIR; case 209 : return KWT; case 210 : return LAO;
                case 211 : return LBY; case 212 : return MAC; case 213 : return MAF; case 214 : return MHL; case 215 : return MNP; case 216 : return MRT; case 217 : return MTQ;
                case 218 : return MWI; case 219 : return MYT; case 220 : return NCL; case 221 : return NER; case 222 : return NFK; case 223 : return NIU; case 224 : return NRU;
                case 225 : return PCN; case 226 : return PRI; case 227 : return PYF; case 228 : return REU; case 229 : return SDN; case 230 : return SGS; case 231 : return SHN;
                case 232 : return SJM; case 233 : return SLB; case 234 : return SPM; case 235 : return STP; case 236 : return SWZ; case 237 : return TCD; case 238 : return TKL;
                case 239 : return TUV; case 240 : return UMI; case 241 : return URY; case 242 : return VCT; case 243 : return VIR; case 244 : return WLF; case 245 : return WSM;
                case 246 : return RKS;
            }
            // Reached for 0, negatives and anything above 246, so callers never get null and must
            // check for UNKNOWN to detect an unrecognised code; for example fromCode(300) and
            // fromCode(-1) both land here.
            return Country.UNKNOWN;
        }

        /**
         * Returns 247 entries, UNKNOWN at index 0 and then the constants in declaration order, so
         * allCountries()[c] is the constant with code c for c from 0 to 246, matching fromCode(c)
         * for 1 to 246.
         */
        public static CountryChoice.Country[] allCountries()
        {
            // A fresh array is built on every call, so a caller may sort or edit its copy without
            // affecting later calls, though the constants inside are the shared instances.
            return new CountryChoice.Country[] {
                    UNKNOWN, BGR, ROU, AUT, ITA, AFG, ALB, AND,
                    AGO, ARG, ARM, AUS, AZE, BHS, BHR,
                    BGD, BLR, BEL, BLZ, BEN, BMU, BTN,
                    BOL, BIH, BWA, BRA, VGB, BRN, BFA,
                    BDI, KHM, CMR, CAN, CPV, CYM, CHL,
                    CHN, COL, COM, CRI, HRV, CUB, CYP,
                    CZE, DNK, DJI, DMA, ECU, EGY, SLV,
                    ERI, EST, ETH, FJI, FIN, FRA, GAB,
                    GMB, GEO, DEU, GHA, GIB, GBR, GRC,
                    GRD, GTM, GIN, GNB, GUY, HTI, VAT,
                    HND, HUN, ISL, IND, IDN, IRN, IRQ,
                    IRL, ISR, JAM, CIV, JPN, JOR, KAZ,
                    KEN, KGZ, LVA, LBN, LSO, LBR, LIE,
                    LTU, LUX, MKD, MDG, MYS, MDV, MLI,
                    MLT, MUS, MEX, FSM, MCO, MNG, MNE,
                    MSR, MAR, MOZ, MMR, NAM, NPL, NLD,
                    NZL, NIC, NGA, NOR, OMN, PAK, PLW,
                    PAN, PNG, PRY, PRK, KOR, PER, PHL,
                    POL, PRT, QAT, MDA, COG, RUS, RWA,
                    KNA, LCA, SMR, SAU, SEN, SRB, SYC,
                    SLE, SGP, SVK, SVN, SOM, ZAF, SSD,
                    ESP, LKA, PSE, SUR, SWE, CHE, SYR,
                    TWN, TJK, THA, TLS, TGO, TON, TTO,
                    TUN, TUR, TKM, TCA, UGA, UKR, ARE,
                    TZA, USA, UZB, VUT, VEN, VNM, YEM,
                    ZMB, ZWE, ABW, AIA, ALA, ASM, ATF,
                    ATG, BLM, BRB, BVT, CAF, CCK, COD,
                    COK, CXR, DOM, DZA, ESH, FLK, FRO,
                    GGY, GLP, GNQ, GRL, GUF, GUM, HKG,
                    HMD, IMN, IOT, JEY, KIR, KWT, LAO,
                    LBY, MAC, MAF, MHL, MNP, MRT, MTQ,
                    MWI, MYT, NCL, NER, NFK, NIU, NRU,
                    PCN, PRI, PYF, REU, SDN, SGS, SHN,
                    SJM, SLB, SPM, STP, SWZ, TCD, TKL,
                    TUV, UMI, URY, VCT, VIR, WLF, WSM,
                    RKS
            };
        }

        public String getAlpha2() { return alpha2; }

        public String getAlpha3() { return alpha3; }

        public int getCode() {
            return code;
        }

        /**
         * May return an empty string for some constants, and several constants share the same
         * value, so the result alone does not identify a country.
         */
        public String getDialCode() {
            return dialCode;
        }

        public int getLabelRes() {
            return labelRes;
        }
    }

    /** What the national register answered for the person (kept with the check). */
    public RegisterData result = new RegisterData();

    /**
     * Must be Serializable because result is an ordinary non-transient field of a Serializable
     * class; without it, writing a CountryChoice would throw NotSerializableException. It has no
     * setters, so its public fields are written directly.
     */
    public static class RegisterData implements Serializable {
        /**
         * Starts null until assigned; its getter returns it as stored, so readers must handle
         * null.
         */
        public String taxNumber;
        /**
         * Also null until assigned; nothing here validates or links it to taxNumber.
         */
        public String photoReference;

        public String getTaxNumber() {
            return taxNumber;
        }

        public String getPhotoReference() {
            return photoReference;
        }
    }

    /**
     * Returns the live record held by this choice, not a copy, so a caller's writes to it show
     * here and in every clone made from this instance.
     */
    public RegisterData getResult() {
        return result;
    }

    /**
     * Field initializers give country UNKNOWN, all flags false and a new empty RegisterData; the
     * int constructor delegates here to get the same starting state.
     */
    public CountryChoice(){}

    public Country getCountry() {
        return country;
    }

    /**
     * Stores the argument unchanged, with no null check, so passing null replaces the UNKNOWN
     * default and getCountry will then return null.
     */
    public void setCountry(Country country) {
        this.country = country;
    }

    /**
     * Each setter only assigns its own field; none checks values, notifies anyone or adjusts
     * another flag, so combined states such as hidden and selected together are allowed.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPinned(boolean pinned) { this.pinned = pinned; }

    public boolean isFavorite() { return favorite; }

    public void setExpanded(boolean expanded) { this.expanded = expanded; }

    public boolean isVerified() { return verified; }

    /**
     * Shallow copy through Object.clone: the flags and the country reference are copied, but
     * result still points to the same RegisterData, so editing taxNumber on a clone also changes
     * the original.
     */
    @Override
    public CountryChoice clone() {
        try {
            return (CountryChoice)super.clone();
        } catch (CloneNotSupportedException ex) {
            // Object.clone throws CloneNotSupportedException only when the class lacks Cloneable;
            // this class declares it, and subclasses inherit it, so this branch is not taken by
            // the shown code.
            return null;
        }
    }

    public void setHidden(boolean hidden) { this.hidden = hidden; }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * Builds a choice from a stored numeric code: new CountryChoice(59) holds DEU, while new
     * CountryChoice(0) or new CountryChoice(500) holds UNKNOWN.
     */
    public CountryChoice(int code) {
        // Delegating to the no-arg constructor is where the field initializers run, so the flags
        // and result are set up before country is replaced on the next line.
        this();
        // Overwrites the UNKNOWN default with the lookup result; because fromCode never returns
        // null, this constructor always leaves a non-null country.
        this.country = CountryChoice.Country.fromCode(code);
    }
}
