package app.integrity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import compat.PermissionHelper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Objects;

public abstract class EmulatorChecker
{
      /**
       * Reset by isEmulator and appended to EnvironmentChecker.report, so it holds the codes from
       * the last run only.
       */
      public static String detectionLog = "";

      /**
       * Entries are referred to by index below, so reordering them changes what every check
       * compares against. Index 0 is used both as a phone number and as the text searched for in
       * the proc file.
       */
      public static String[] encodedStrings =
      {
            "045D784C7602005D657902",
            "055C7E4B76090D5F66790773070274",
            "00587D4977000558607C0370050374",
            "541D201C361F410D3B2F5C331A45215441",
            "551824091845580D21634525511C",
            "5F1B630C2A55443737395125516C275F024B352E2D2301223867535C420E4C4455444B4266",
            "550B2C0B336F4005353D1C334C406B",
            "4318220B371D4005353D1C2E5C516B5D0B53273A016F",
            "581B241F235C5A0F",
            "541D201C361E561E236247295B5A",
            "4318220B371D4005353D1D2343406A4407493D",
            "43112812295954057E3B5B6E405E2141",
            "511A281426536A0D3B2D556E53406A45034225",
            "491C240A29555137342F5F6E53406A45034225",
            "420D2918285C41073F2E1D2F47",
            "550C2214335F5A0A7E2341",
            "551A2C0E234254007E2341",
            "541D201C361E51013F3E572E541D2855005531285C2F11",
            "430D211E6945580D21625F255B41215B404826",
            "45052808695C50062229586E5A41",
            "550B240F22541B1C3339572F47436A5F1C",
            "5C0D29162A1E410B25285C32451D2B42",
            "55052C176944561D342341301B5C36",
            "5F0621182E42501B7E2341",
            "431A280F2E4251472938476F565C364041",
            "44062418131E580D243F4A331B582D46024630",
            "43013E002B515B09203C526E52412B",
            "5E1F22172C5E40",
            "53013F1C295552",
            "5B0C3E",
            "065D784C7602005D657902",
            "085D784C7602005D657902",
            "005E784C7602005D657902",
            "025E784C7602005D657902",
            "045E784C7602005D657902",
            "065E784C7602005D657902",
            "085E784C7602005D657902",
            "005F784C7602005D657902",
            "025F784C7602005D657902",
            "045F784C7602005D657902",
            "065F784C7602005D657902",
            "085F784C7602005D657902",
            "0050784C7602005D657902",
            "0250784C7602005D657902",
            "0450784C7602005D657902",
            "00587D4977000558607C0572050277",
            "5401220B235E54"
      };


      /**
       * Decoded once, when the class is initialised.
       */
      public static String[] fakePhoneNumbers = { StringDecoder.decode( encodedStrings[ 0 ] ), StringDecoder.decode( encodedStrings[ 30 ] ),
            StringDecoder.decode( encodedStrings[ 31 ] ), StringDecoder.decode( encodedStrings[ 32 ] ), StringDecoder.decode( encodedStrings[ 33 ] ),
            StringDecoder.decode( encodedStrings[ 34 ] ), StringDecoder.decode( encodedStrings[ 35 ] ), StringDecoder.decode( encodedStrings[ 36 ] ),
            StringDecoder.decode( encodedStrings[ 37 ] ), StringDecoder.decode( encodedStrings[ 38 ] ), StringDecoder.decode( encodedStrings[ 39 ] ),
            StringDecoder.decode( encodedStrings[ 40 ] ), StringDecoder.decode( encodedStrings[ 41 ] ), StringDecoder.decode( encodedStrings[ 42 ] ),
            StringDecoder.decode( encodedStrings[ 43 ] ), StringDecoder.decode( encodedStrings[ 44 ] )};


      public static String[] fakeSubscriberIds = { StringDecoder.decode( encodedStrings[ 45 ] ) } ;

      public static String[] fakeDeviceIds = { StringDecoder.decode( encodedStrings[ 2 ] ) };

      public static String[] emulatorFiles = { StringDecoder.decode( encodedStrings[ 3 ] ), StringDecoder.decode( encodedStrings[ 4 ] ) };

      public static String[] qemuFiles = { StringDecoder.decode( encodedStrings[ 0 ] ) };

      public static boolean hasEmulatorBuildProps(Context ctx)
      {
            String buildName = Build.BOARD;
            String buildBootLoader = Build.BOOTLOADER;
            String buildBrand = Build.BRAND;
            String buildDevice = Build.DEVICE;
            String buildHardware = Build.HARDWARE;
            String buildModel = Build.MODEL;
            String buildProduct = Build.PRODUCT;

            // Objects.equals allows for null Build fields.
            if ( Objects.equals( buildName, StringDecoder.decode( encodedStrings[ 27 ] ) ) ||
                  Objects.equals( buildBootLoader, StringDecoder.decode( encodedStrings[ 27 ] ) ) ||
                  Objects.equals( buildBrand, StringDecoder.decode( encodedStrings[ 28 ] ) ) ||
                  Objects.equals( buildDevice, StringDecoder.decode( encodedStrings[ 28 ] ) ) ||
                  Objects.equals( buildModel, StringDecoder.decode( encodedStrings[ 29 ] ) ) ||
                  Objects.equals( buildProduct, StringDecoder.decode( encodedStrings[ 29 ] ) ) ||
                  Objects.equals( buildHardware, StringDecoder.decode( encodedStrings[ 8 ] ) ) )
            {
                  detectionLog += "E05-";
                  return true;
            }

            return false;
      }

      public static boolean hasEmulatorProperty(Context ctx)
      {
            if ( InstallerCheck.isInstalledFrom( ctx, StringDecoder.decode( encodedStrings[ 26 ] ) ) )
            {
                  detectionLog += "E11-";
                  return true;
            }
            return false;
      }


      /**
       * Detection rests only on whether the class exists. Class.forName also initialises the class
       * when it is found.
       */
      public static boolean hasEmulatorClass()
      {
            try
            {
                  Class.forName( StringDecoder.decode( encodedStrings[ 25 ] ) );
                  detectionLog += "E12-";
                  return true;
            }
            catch ( ClassNotFoundException ignored ) {}

            return false;
      }

      public static boolean hasFileDescriptorNameField()
      {
            try
            {
                  // Only whether the public field exists is tested. Its value is never read.
                  FileDescriptor.class.getField( "name" );

                  detectionLog += "E13-";
                  return true;
            }
            catch ( NoSuchFieldException e ) {}
            return false;
      }

      public static boolean hasFakeDeviceId(Context ctx)
      {
            try
            {
                  TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService( Context.TELEPHONY_SERVICE );
                  // Without READ_PHONE_STATE the check reports nothing instead of letting a
                  // SecurityException reach the catch.
                  if ( PermissionHelper.checkPermission( ctx, "android.permission.READ_PHONE_STATE" ) != PackageManager.PERMISSION_GRANTED )
                        return false;

                  // A null device id never equals a fake id. Any Throwable from the call counts as
                  // not detected.
                  String deviceId = telephonyManager.getDeviceId();
                  for ( String fakeId : fakeDeviceIds )
                        if ( fakeId.equalsIgnoreCase( deviceId ) )
                        {
                              detectionLog += "E03-";
                              return true;
                        }

            }
            catch ( Throwable localThrowable ) {}


            return false;
      }

      public static boolean hasFakeLine1Number(Context ctx)
      {
            try
            {
                  TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService( Context.TELEPHONY_SERVICE );
                  // Returns false only when all three permissions are missing. Any one of them is
                  // enough to go on.
                  if ( PermissionHelper.checkPermission( ctx, "android.permission.READ_SMS" ) != PackageManager.PERMISSION_GRANTED )
                        if ( PermissionHelper.checkPermission( ctx, "android.permission.READ_PHONE_NUMBERS" ) != PackageManager.PERMISSION_GRANTED )
                              if ( PermissionHelper.checkPermission( ctx, "android.permission.READ_PHONE_STATE" ) != PackageManager.PERMISSION_GRANTED )
                                    return false;

                  String line1Number = telephonyManager.getLine1Number();
                  for ( String fakeNumber : fakePhoneNumbers )
                        if ( fakeNumber.equalsIgnoreCase( line1Number ) )
                        {
                              detectionLog += "E06-";
                              return true;
                        }

            }
            catch ( Throwable ignored ) {}

            return false;
      }

      /**
       * Always false, but it stays in the isEmulator chain.
       */
      public static boolean isUnsupportedCheck(Context ctx)
      {
            return false;
      }

      public static boolean hasEmulatorFiles()
      {
            for ( String path : emulatorFiles )
                  if ( new File( path ).exists() )
                  {
                        detectionLog += "E07-";
                        return true;
                  }

            return false;
      }

      // Runs every check so that all detections end up in detectionLog.
      public static boolean isEmulator(Context ctx)
      {
            // Cleared so the log shows this run only.
            detectionLog = "";

            boolean emulatorFlag = false;

            emulatorFlag |= hasFakeDeviceId( ctx );
            emulatorFlag |= isUnsupportedCheck( ctx );
            emulatorFlag |= hasFakeSubscriberId( ctx );
            emulatorFlag |= hasEmulatorBuildProps(  ctx );
            emulatorFlag |= hasFakeLine1Number( ctx );
            emulatorFlag |= hasEmulatorFiles();
            emulatorFlag |= hasQemuProcFile();
            emulatorFlag |= hasEmulatorProperty( ctx );
            emulatorFlag |= hasEmulatorClass();
            emulatorFlag |= hasFileDescriptorNameField();

            return emulatorFlag;
      }

      public static boolean hasQemuProcFile()
      {
            File file = new File( StringDecoder.decode( encodedStrings[ 24 ] ) );
            if ( file.exists() && file.canRead() )
            {
                  // The buffer size comes from file.length(). A length of 0 gives an empty buffer
                  // that matches nothing, and a single read may fill only part of it.
                  byte[] buffer = new byte[ (int) file.length() ];
                  InputStream inputStream = null;
                  try
                  {
                        inputStream = new FileInputStream( file );
                        inputStream.read( buffer );
                        inputStream.close();
                  } catch ( Exception e )
                  {
                        // After a read failure, the partly filled buffer is still searched.
                        e.printStackTrace();
                  }

                  // Decoded with the platform default charset.
                  String lonamanol = new String( buffer );
                  for ( String contentToContains : qemuFiles )
                        if ( lonamanol.indexOf( contentToContains ) != -1 )
                        {
                              detectionLog += "E08-";
                              return true;
                        }
            }
            return false;
      }
      public static boolean hasFakeSubscriberId(Context ctx)
      {
            try
            {
                  TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                  if ( PermissionHelper.checkPermission( ctx, "android.permission.READ_PHONE_STATE" ) != PackageManager.PERMISSION_GRANTED )
                        return false;

                  String subscriberId = telephonyManager.getSubscriberId();
                  for ( String fakeId : fakeSubscriberIds )
                        if ( fakeId.equalsIgnoreCase( subscriberId ) )
                        {
                              detectionLog += "E04-";
                              return true;
                        }
            }
            catch ( Throwable ignored ) {}

            return false;
      }

}
