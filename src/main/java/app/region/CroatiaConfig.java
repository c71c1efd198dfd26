/*
 * Fixes the answers of one region for RegionConfig's 28 getters. Eleven of the DefaultImpls
 * statics return values set here and the other seventeen hand the call unchanged to
 * RegionConfig.DefaultImpls. CroatiaConfigImpl routes each getter to these statics, so a value
 * changed here changes what it reports. Through RegionConfig's ConfigSource bridges, it also
 * changes what AppConfig reads as latitude, longitude and service list.
 */
package app.region;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.joda.time.DateTimeZone;

public interface CroatiaConfig extends RegionConfig {
   /**
    * A static that is replaced here hides the base answer. One that forwards keeps the base
    * answer, which for most flags is null.
    */
   public abstract class DefaultImpls {
      public static String getPhonePrefix(CroatiaConfig config) {
         return RegionConfig.DefaultImpls.getPhonePrefix(config);
      }

      public static Boolean isPromoEnabled(CroatiaConfig config) {
         return RegionConfig.DefaultImpls.isPromoEnabled(config);
      }

      public static DateTimeZone getTimeZone(CroatiaConfig config) {
         return RegionConfig.DefaultImpls.getTimeZone(config);
      }

      /**
       * Returns a fixed longitude. CroatiaConfigImpl.valueH() reaches it through getLongitude(),
       * so AppConfig reads 15.979609 for this region.
       */
      public static Double getLongitude(CroatiaConfig config) {
         return Double.valueOf(15.979609D);
      }

      /**
       * Returns true where the base would answer null. Boolean.valueOf returns the shared
       * Boolean.TRUE instance.
       */
      public static Boolean isAnalyticsEnabled(CroatiaConfig config) {
         return Boolean.valueOf(true);
      }

      public static Double getLatitude(CroatiaConfig config) {
         return Double.valueOf(45.807419D);
      }

      public static Boolean isSplitEnabled(CroatiaConfig config) {
         return RegionConfig.DefaultImpls.isSplitEnabled(config);
      }

      /**
       * Returns false where the base answers null, so callers that unbox this value get false
       * instead of a NullPointerException.
       */
      public static Boolean isRoamingAllowed(CroatiaConfig config) {
         return Boolean.valueOf(false);
      }

      public static Boolean isTestBuild(CroatiaConfig config) {
         return RegionConfig.DefaultImpls.isTestBuild(config);
      }

      public static Boolean isMapEnabled(CroatiaConfig config) {
         return RegionConfig.DefaultImpls.isMapEnabled(config);
      }

      public static Boolean isQrEnabled(CroatiaConfig config) {
         return RegionConfig.DefaultImpls.isQrEnabled(config);
      }

      public static Boolean isTransferEnabled(CroatiaConfig config) {
         return Boolean.valueOf(true);
      }

      public static Boolean isFaceIdEnabled(CroatiaConfig config) {
         return RegionConfig.DefaultImpls.isFaceIdEnabled(config);
      }

      public static Boolean isSearchEnabled(CroatiaConfig config) {
         return RegionConfig.DefaultImpls.isSearchEnabled(config);
      }

      public static Boolean isStatementEnabled(CroatiaConfig config) {
         return RegionConfig.DefaultImpls.isStatementEnabled(config);
      }

      public static Boolean isInsuranceEnabled(CroatiaConfig config) {
         return RegionConfig.DefaultImpls.isInsuranceEnabled(config);
      }

      public static String getCountryName(CroatiaConfig config) {
         return RegionConfig.DefaultImpls.getCountryName(config);
      }

      public static Boolean isLoanEnabled(CroatiaConfig config) {
         return RegionConfig.DefaultImpls.isLoanEnabled(config);
      }

      /**
       * Returns a one-element list holding "bg". Through serviceList it is also the list that
       * AppConfig reads for this region.
       */
      public static List getCountryCodes(CroatiaConfig config) {
         return CollectionsKt.listOf(new String[]{"bg"});
      }

      /**
       * Gives the same false as the base, but set here, so a later change to the base default does
       * not affect this region.
       */
      public static Boolean isDeviceBound(CroatiaConfig config) {
         return Boolean.valueOf(false);
      }

      public static Boolean isOfflineAllowed(CroatiaConfig config) {
         return Boolean.valueOf(false);
      }

      public static Boolean isExchangeEnabled(CroatiaConfig config) {
         return Boolean.valueOf(true);
      }

      public static Boolean isCardEnabled(CroatiaConfig config) {
         return RegionConfig.DefaultImpls.isCardEnabled(config);
      }

      public static Boolean isBillEnabled(CroatiaConfig config) {
         return Boolean.valueOf(true);
      }

      public static Boolean isLocationEnabled(CroatiaConfig config) {
         return RegionConfig.DefaultImpls.isLocationEnabled(config);
      }

      public static Boolean isPinRequired(CroatiaConfig config) {
         return RegionConfig.DefaultImpls.isPinRequired(config);
      }

      /**
       * Returns false where the base answers null.
       */
      public static Boolean isNotificationsEnabled(CroatiaConfig config) {
         return Boolean.valueOf(false);
      }

      public static Boolean isPaymentEnabled(CroatiaConfig config) {
         return RegionConfig.DefaultImpls.isPaymentEnabled(config);
      }
   }
}
