/*
 * Region configuration with no overrides. Each of the 28 getters passes this instance to
 * RegionConfig.DefaultImpls, so it reports only the base answers. Twenty-two flags and strings
 * give null, and isDeviceBound and isPinRequired give false. Time zone, latitude, longitude and
 * country codes give whatever ConfigSource.DefaultImpls returns for this instance. Because the
 * class holds no state, INSTANCE and any new instance answer alike.
 */
package app.region;

import java.util.List;

import org.joda.time.DateTimeZone;

public final class DefaultConfigImpl implements RegionConfig {
   /**
    * A shared instance to use wherever a region without its own settings is needed.
    */
   public static final DefaultConfigImpl INSTANCE = new DefaultConfigImpl();

   public DefaultConfigImpl() {
   }

   /**
    * Returns null. Code that unboxes it to boolean would throw NullPointerException.
    */
   @Override
   public Boolean isNotificationsEnabled() {
      return DefaultImpls.isNotificationsEnabled(this);
   }

   @Override
   public Boolean isFaceIdEnabled() {
      return DefaultImpls.isFaceIdEnabled(this);
   }

   /**
    * Returns false, one of the two base flags with a non-null value.
    */
   @Override
   public Boolean isPinRequired() {
      return DefaultImpls.isPinRequired(this);
   }

   @Override
   public Boolean isTestBuild() {
      return DefaultImpls.isTestBuild(this);
   }

   /**
    * Unlike CroatiaConfigImpl, this does not fix a latitude. The call runs through
    * RegionConfig.DefaultImpls.getLatitude into ConfigSource.DefaultImpls.valueG with this
    * instance, and RegionConfig.valueG() takes the same path.
    */
   @Override
   public Double getLatitude() {
      return DefaultImpls.getLatitude(this);
   }

   @Override
   public Boolean isSearchEnabled() {
      return DefaultImpls.isSearchEnabled(this);
   }

   @Override
   public Boolean isMapEnabled() {
      return DefaultImpls.isMapEnabled(this);
   }

   @Override
   public Boolean isLocationEnabled() {
      return DefaultImpls.isLocationEnabled(this);
   }

   @Override
   public Boolean isOfflineAllowed() {
      return DefaultImpls.isOfflineAllowed(this);
   }

   @Override
   public Boolean isAnalyticsEnabled() {
      return DefaultImpls.isAnalyticsEnabled(this);
   }

   @Override
   public Boolean isRoamingAllowed() {
      return DefaultImpls.isRoamingAllowed(this);
   }

   @Override
   public DateTimeZone getTimeZone() {
      return DefaultImpls.getTimeZone(this);
   }

   @Override
   public Boolean isCardEnabled() {
      return DefaultImpls.isCardEnabled(this);
   }

   @Override
   public Boolean isLoanEnabled() {
      return DefaultImpls.isLoanEnabled(this);
   }

   @Override
   public Boolean isSplitEnabled() {
      return DefaultImpls.isSplitEnabled(this);
   }

   /**
    * Has no list of its own and hands on what ConfigSource.DefaultImpls.serviceList returns for
    * this instance.
    */
   @Override
   public List getCountryCodes() {
      return DefaultImpls.getCountryCodes(this);
   }

   @Override
   public Boolean isDeviceBound() {
      return DefaultImpls.isDeviceBound(this);
   }

   @Override
   public Boolean isPaymentEnabled() {
      return DefaultImpls.isPaymentEnabled(this);
   }

   @Override
   public Boolean isQrEnabled() {
      return DefaultImpls.isQrEnabled(this);
   }

   @Override
   public Boolean isExchangeEnabled() {
      return DefaultImpls.isExchangeEnabled(this);
   }

   @Override
   public Boolean isInsuranceEnabled() {
      return DefaultImpls.isInsuranceEnabled(this);
   }

   @Override
   public Boolean isStatementEnabled() {
      return DefaultImpls.isStatementEnabled(this);
   }

   @Override
   public String getPhonePrefix() {
      return DefaultImpls.getPhonePrefix(this);
   }

   @Override
   public Boolean isTransferEnabled() {
      return DefaultImpls.isTransferEnabled(this);
   }

   @Override
   public String getCountryName() {
      return DefaultImpls.getCountryName(this);
   }

   @Override
   public Boolean isBillEnabled() {
      return DefaultImpls.isBillEnabled(this);
   }

   @Override
   public Boolean isPromoEnabled() {
      return DefaultImpls.isPromoEnabled(this);
   }

   @Override
   public Double getLongitude() {
      return DefaultImpls.getLongitude(this);
   }
}
