/*
 * Describes a region's settings as 28 nullable getters for feature flags, coordinates, time zone,
 * country codes, country name and phone prefix, and adapts them to AppConfig.ConfigSource. The
 * base answers live in DefaultImpls. Twenty-two of them answer null, isDeviceBound and
 * isPinRequired answer false, and time zone, latitude, longitude and country codes defer to
 * ConfigSource.DefaultImpls. CroatiaConfig replaces some of these statics and forwards the rest
 * here. The shown implementations route every getter to the statics of their interface.
 */
package app.region;

import app.flags.AppConfig;

import java.util.List;

import org.joda.time.DateTimeZone;

public interface RegionConfig extends AppConfig.ConfigSource {
   /**
    * These use Boolean rather than boolean so that null can mean the region sets no value.
    * Unboxing a null result throws NullPointerException.
    */
   Boolean isAnalyticsEnabled();
   Boolean isBillEnabled();
   Boolean isCardEnabled();
   Boolean isDeviceBound();
   Boolean isExchangeEnabled();
   Boolean isFaceIdEnabled();
   Boolean isInsuranceEnabled();
   Boolean isLoanEnabled();
   Boolean isLocationEnabled();
   Boolean isMapEnabled();
   Boolean isNotificationsEnabled();
   Boolean isOfflineAllowed();
   Boolean isPaymentEnabled();
   Boolean isPinRequired();
   Boolean isPromoEnabled();
   Boolean isQrEnabled();
   Boolean isRoamingAllowed();
   Boolean isSearchEnabled();
   Boolean isSplitEnabled();
   Boolean isStatementEnabled();
   Boolean isTestBuild();
   Boolean isTransferEnabled();
   DateTimeZone getTimeZone();
   Double getLatitude();
   Double getLongitude();
   /**
    * A raw List. serviceList returns it as List<String> through an unchecked conversion, so its
    * elements have to be Strings.
    */
   List getCountryCodes();
   String getCountryName();
   String getPhonePrefix();

   /**
    * AppConfig reads a source through ConfigSource's members, which stand there under shrunk names. Only
    * those whose counterpart is certain are joined (latitude and longitude as PoiUtils' default location
    * reads them, the one time zone, the one list); the others answer null, ConfigSource's own default.
    */
   default DateTimeZone timeZone() { return getTimeZone(); }
   /**
    * Example: on CroatiaConfigImpl this runs getLatitude() into CroatiaConfig.DefaultImpls and
    * returns 45.807419.
    */
   default Double valueG() { return getLatitude(); }
   /**
    * On CroatiaConfigImpl this gives 15.979609. On DefaultConfigImpl it ends in
    * ConfigSource.DefaultImpls.valueH.
    */
   default Double valueH() { return getLongitude(); }
   default List<String> serviceList() { return getCountryCodes(); }
   /**
    * Neither shown implementation overrides this or any bridge below it, so AppConfig reads null
    * from each of them.
    */
   default String appVersion() { return null; }
   default String textL() { return null; }
   default Boolean flagI() { return null; }
   default Boolean flagJ() { return null; }
   default Boolean flagK() { return null; }
   default Boolean flagY() { return null; }
   default Boolean flagB() { return null; }
   default Boolean flagP() { return null; }
   default Boolean flagU() { return null; }
   default Boolean flagX() { return null; }
   default Boolean environmentFlag() { return null; }
   default Boolean flagV() { return null; }
   default Boolean flagW() { return null; }
   default Boolean flagR() { return null; }
   default Boolean unusedI() { return null; }
   default Boolean unusedK() { return null; }
   default Boolean unusedS() { return null; }
   default Boolean unusedF() { return null; }
   default Boolean unusedL() { return null; }
   default Boolean flagT() { return null; }
   default Boolean flagQ() { return null; }
   default Boolean flagO() { return null; }
   default Boolean flagN() { return null; }
   default Boolean flagM() { return null; }

   /**
    * Base answers shared by every region. A region changes one by providing its own static, as
    * CroatiaConfig does, or by overriding the getter.
    */
   public abstract class DefaultImpls {
      public static String getPhonePrefix(RegionConfig config) {
         return null;
      }

      public static Boolean isPromoEnabled(RegionConfig config) {
         return null;
      }

      /**
       * This and the latitude, longitude and country-code statics have no base value here and pass
       * the region on to ConfigSource.DefaultImpls.
       */
      public static DateTimeZone getTimeZone(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.timeZone(config);
      }

      public static Double getLongitude(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.valueH(config);
      }

      public static Boolean isAnalyticsEnabled(RegionConfig config) {
         return null;
      }

      public static Double getLatitude(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.valueG(config);
      }

      public static Boolean isSplitEnabled(RegionConfig config) {
         return null;
      }

      public static Boolean isRoamingAllowed(RegionConfig config) {
         return null;
      }

      public static Boolean isTestBuild(RegionConfig config) {
         return null;
      }

      public static Boolean isMapEnabled(RegionConfig config) {
         return null;
      }

      public static Boolean isQrEnabled(RegionConfig config) {
         return null;
      }

      public static Boolean isTransferEnabled(RegionConfig config) {
         return null;
      }

      public static Boolean isFaceIdEnabled(RegionConfig config) {
         return null;
      }

      public static Boolean isSearchEnabled(RegionConfig config) {
         return null;
      }

      public static Boolean isStatementEnabled(RegionConfig config) {
         return null;
      }

      public static Boolean isInsuranceEnabled(RegionConfig config) {
         return null;
      }

      public static String getCountryName(RegionConfig config) {
         return null;
      }

      public static Boolean isLoanEnabled(RegionConfig config) {
         return null;
      }

      public static List getCountryCodes(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.serviceList(config);
      }

      /**
       * This and isPinRequired are the only base flags that answer false rather than null.
       */
      public static Boolean isDeviceBound(RegionConfig config) {
         return Boolean.valueOf(false);
      }

      public static Boolean isOfflineAllowed(RegionConfig config) {
         return null;
      }

      public static Boolean isExchangeEnabled(RegionConfig config) {
         return null;
      }

      public static Boolean isCardEnabled(RegionConfig config) {
         return null;
      }

      public static Boolean isBillEnabled(RegionConfig config) {
         return null;
      }

      public static Boolean isLocationEnabled(RegionConfig config) {
         return null;
      }

      public static Boolean isPinRequired(RegionConfig config) {
         return Boolean.valueOf(false);
      }

      public static Boolean isNotificationsEnabled(RegionConfig config) {
         return null;
      }

      public static Boolean isPaymentEnabled(RegionConfig config) {
         return null;
      }
   }
}
