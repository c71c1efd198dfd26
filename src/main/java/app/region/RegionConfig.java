package app.region;

import app.flags.AppConfig;

import java.util.List;

import org.joda.time.DateTimeZone;

/**
 * Base region configuration. DefaultImpls holds static defaults that implementing classes delegate
 * to, passing themselves in as config.
 */
public interface RegionConfig extends AppConfig.ConfigSource {
   /**
    * Most entries forward to AppConfig.ConfigSource defaults with the same instance. Only
    * isDeviceBound and isPinRequired are fixed here.
    */
   public abstract class DefaultImpls {
      /**
       * The config argument is passed on unchanged, so the parent default receives the same
       * instance the caller used.
       */
      public static String getPhonePrefix(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.getPhonePrefix(config);
      }

      public static Boolean isPromoEnabled(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.isPromoEnabled(config);
      }

      public static DateTimeZone getTimeZone(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.getTimeZone(config);
      }

      public static Double getLongitude(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.getLongitude(config);
      }

      public static Boolean isAnalyticsEnabled(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.isAnalyticsEnabled(config);
      }

      public static Double getLatitude(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.getLatitude(config);
      }

      public static Boolean isSplitEnabled(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.isSplitEnabled(config);
      }

      public static Boolean isRoamingAllowed(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.isRoamingAllowed(config);
      }

      public static Boolean isTestBuild(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.isTestBuild(config);
      }

      public static Boolean isMapEnabled(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.isMapEnabled(config);
      }

      public static Boolean isQrEnabled(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.isQrEnabled(config);
      }

      public static Boolean isTransferEnabled(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.isTransferEnabled(config);
      }

      public static Boolean isFaceIdEnabled(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.isFaceIdEnabled(config);
      }

      public static Boolean isSearchEnabled(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.isSearchEnabled(config);
      }

      public static Boolean isStatementEnabled(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.isStatementEnabled(config);
      }

      public static Boolean isInsuranceEnabled(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.isInsuranceEnabled(config);
      }

      public static String getCountryName(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.getCountryName(config);
      }

      public static Boolean isLoanEnabled(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.isLoanEnabled(config);
      }

      /**
       * Raw List is returned, so callers get no element type from the signature and must cast the
       * elements themselves.
       */
      public static List getCountryCodes(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.getCountryCodes(config);
      }

      /**
       * Always false, whatever config is passed. Subinterfaces that forward here, such as
       * CroatiaConfig for isPinRequired, inherit that false.
       */
      public static Boolean isDeviceBound(RegionConfig config) {
         return Boolean.valueOf(false);
      }

      public static Boolean isOfflineAllowed(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.isOfflineAllowed(config);
      }

      public static Boolean isExchangeEnabled(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.isExchangeEnabled(config);
      }

      public static Boolean isCardEnabled(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.isCardEnabled(config);
      }

      public static Boolean isBillEnabled(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.isBillEnabled(config);
      }

      public static Boolean isLocationEnabled(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.isLocationEnabled(config);
      }

      /**
       * Always false. CroatiaConfig forwards its PIN flag here, so it is false there as well
       * unless this changes.
       */
      public static Boolean isPinRequired(RegionConfig config) {
         return Boolean.valueOf(false);
      }

      public static Boolean isNotificationsEnabled(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.isNotificationsEnabled(config);
      }

      public static Boolean isPaymentEnabled(RegionConfig config) {
         return AppConfig.ConfigSource.DefaultImpls.isPaymentEnabled(config);
      }
   }
}
