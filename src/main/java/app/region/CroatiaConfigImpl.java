/*
 * Answers every RegionConfig getter for one region by passing itself to the matching
 * CroatiaConfig.DefaultImpls static. All values therefore live in that interface, and the class
 * holds no fields besides INSTANCE. Any instance built with the public constructor answers exactly
 * like INSTANCE. Example: getLatitude() gives 45.807419 and isAnalyticsEnabled() gives true from
 * CroatiaConfig, while isPromoEnabled() falls through to RegionConfig.DefaultImpls and returns
 * null.
 */
package app.region;

import java.util.List;

import org.joda.time.DateTimeZone;

public final class CroatiaConfigImpl implements CroatiaConfig {
   public static final CroatiaConfigImpl INSTANCE = new CroatiaConfigImpl();

   public CroatiaConfigImpl() {
   }

   /**
    * Returns false. CroatiaConfig replaces the base null here.
    */
   @Override
   public Boolean isNotificationsEnabled() {
      return DefaultImpls.isNotificationsEnabled(this);
   }

   @Override
   public Boolean isFaceIdEnabled() {
      return DefaultImpls.isFaceIdEnabled(this);
   }

   @Override
   public Boolean isPinRequired() {
      return DefaultImpls.isPinRequired(this);
   }

   @Override
   public Boolean isTestBuild() {
      return DefaultImpls.isTestBuild(this);
   }

   /**
    * Also serves AppConfig: RegionConfig.valueG() calls this method, giving 45.807419.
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

   /**
    * Passes through CroatiaConfig.DefaultImpls and RegionConfig.DefaultImpls to
    * ConfigSource.DefaultImpls.timeZone, because no region value is set.
    */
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
    * Returns the list holding "bg", and RegionConfig.serviceList() hands that same result to
    * AppConfig.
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

   /**
    * Returns null: CroatiaConfig forwards this flag to a base that sets no value.
    */
   @Override
   public Boolean isPromoEnabled() {
      return DefaultImpls.isPromoEnabled(this);
   }

   @Override
   public Double getLongitude() {
      return DefaultImpls.getLongitude(this);
   }
}
