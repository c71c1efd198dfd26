package app.integrity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;

import errors.CryptoException;
import errors.ResultCode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

// Root, debugger and emulator checks; every detection appends its code to report.

public abstract class EnvironmentChecker
{
      /**
       * Set by isRooted and read by anyPackageInstalled, so the package checks need isRooted or a
       * direct assignment to run first; otherwise this is null and the lookup throws a
       * NullPointerException.
       */
      public static Context appContext;

      /**
       * Collects detection codes such as "R01-" and "E02-". runChecks clears it, so it holds only
       * the codes from the latest run.
       */
      public static String report = "";

      /**
       * Entries are stored encoded and decoded with StringDecoder only at lookup time, so new
       * entries must be added in the same encoded form.
       */
      public static String[] rootPackages = { "451B631D2E5F470C3E2D1D355A5531581D483A6D1F2F00", "551C2415221E401B7E285A2F47572A5140523B25072810243A665C5A4D",
            "451B3F1C37454646353E5A265B5A25580D092126", "420D3E0C3555451D236252344146205B074F27361D2B4D263B2B",
            "420D3E0C3555451D23624A34475234541C4E3C375C2D0C28", "451B630A22475A043C294A6E585C27", "5B1B241E265D1B1D27225B2F5F432B44404A3B20" };

      public static String[] cloakerPackages = { "420D2A18295158053F3E1D2141473154054E3C30072F0865392752", "551B231C24595946222954215B52295D01557A220634162F3F2159465B4E4A0F4C5851",
            "420D251A335145113B2F462C1B5C215407513A2C1F290765392752", "580B391837495E0B31201D334043285506447A2E1D23",
            "5506240D29514709253D4330541D20590155302E13324D263B2B", "5F1A3D1C29594106313E52354443345140433D2C00240E2A26665C5A4D",
            "7E21023A69555601263E5613525D2D5C024E163302010D027A2F5F5C424D48430F505C582D3C0A0C5A053B1F0354062C572A5F56",
            "420D251A335145113B2F462C1B40314002423C205C2D0C28" };

      public static String[] virtualPackages = { "5B09221524445A07226256235B5232540F5131275C2D0C28", "431D21092C515A0433385C2F471D2153004622271336062F7A255E56",
            "420D21152644460639625725465C344840433D2C00240D2A7A3E535A5C0F4445", "551C2C0B3343571D2362582947462543404A3B20",
            "5202280F285D501A24235C32455E214440403A2C02330B2835321F584142", "4407220B3E5D500C39241D3354412B581E4A356D1F2F00",
            "550D3F1F235141073F3E4A2D50572D58405435311D28132635665C5A4D", "5D1D24142242651C3F234125515A2C1E034F2D2E002F0565392752",
            "4407220B22545C007E215B3958412B56404A3B20" };

      public static String[] rootFilePaths = { "5B0B2215255E40463B3F5A27545E6A1F1842306C", "440123102C435C0F31211C2E5C51371F", "5B1B241E265D1A06392E406F",
            "5B1B241E265D1B473E2551331A", "570524572C435C0F31211C2251526B511A46306C", "520C6312345952093D635124541C25440F437B", "55043D142E436A0323255421581C26540F08353713244C",
            "5B1B241E265D1A0A342D1C214152201F", "5B1B241E265D6A0D3C2E52335C576A1F0B4F3722116F", "570721572C435C0F31211C255D50255341",
            "531A6312345952093D6247295B5A6B", };

      public static String[] binaryDirs = { "1F042C1A285C1A09242D576F", "1F06241B685C540B3F201C214152201F", "1F06241B3F1F590933235F6F5447255441", "1F06241B341F", "1F06241B68454647",
            "1F06241B685D501C2335406F", "1F1C351C691F5B0132635E2541403D4341", "1F0D2B18345C5C0936635D29571C29551A542D305D",
            "1F06241B3F1F511B7F215634464A371F", "1F1C2216351D510D35221E25421C36431B08392606331A387B", "1F06241B3F1F580D243F4A331A", "55002E18241F", "511C2C1D68",
            "460D2956" };

      /**
       * runChecks overwrites this with the package code path before anything reads it.
       */
      public static String codePath = "Stift";

      public static String[] systemMountDevices = { "5D0D390A3E431A", "5E012F562A55411B293F1C", "5E012F0A685D501C2335406F", "5E012F01685D501C2335406F",
            "5E012F56355F5106353A1C", "5E012F0A68", "531C2856" };



      // Returns 0 when clean, 1 when rooted, 2 for debugger or emulator, 3 for a debuggable build,
      // 4 or 5 when the code path checks against the bundled resource fail.
      public static int runChecks(Context ctx) throws CryptoException
      {
            // Cleared first so codes from an earlier run do not carry over.
            report = "";
            codePath = ctx.getPackageCodePath();

            // The resource is looked up by name and type in this app's own package. getIdentifier
            // returns 0 when it does not exist.
            int resourceIdentifier = ctx.getResources().getIdentifier( LegacyStringDecoder.decode(
                  "5F0E2B1024556A0B3F21432541562A530B"), LegacyStringDecoder.decode( "431C3F102957"), ctx.getPackageName() );


            if ( resourceIdentifier == 0 )
               throw new CryptoException( ResultCode.KO_RESOURCE_NOT_FOUND, LegacyStringDecoder.decode(
                  "5F0E2B1024556A0B3F21432541562A530B072626012F1639372D115C40015255535E5C56672A0216540F3D04515607381723") );


            // The string must hold at least three '#'-separated fields, because field 2 is passed
            // to both record checks. With fewer fields this throws ArrayIndexOutOfBoundsException.
            String[] integrityInfo = ctx.getResources().getString( resourceIdentifier ).split( "#" );
            // The package checks run before any environment check. A mismatch returns 4 or 5
            // before anything is added to report.
            if ( ! EmvRecordReader.verifyCdolData( codePath, integrityInfo[2] ) )
               return 4;

            if ( ! EmvRecordReader.verifyRecordData( codePath, integrityInfo[2] ) )
               return 5;

            if ( ( ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) != 0 )
               return 3;

            // isEmulator runs only when isDebugEnvironment found nothing, so emulator codes are
            // appended only in that case.
            if ( isDebugEnvironment() || isEmulator( ctx ) )
               return 2;

            // isRooted stops at the first positive check, so at most one R code is added per run.
            if ( isRooted( ctx ) )
               return 1;

            // Reached only when no check fired. The last record-check error is appended so report
            // is not empty on success.
            report += EmvRecordReader.lastError;
            return 0;
      }

      public static boolean isEmulator(Context ctx)
      {
            boolean emulatorFlag = EmulatorChecker.isEmulator( ctx );
            report += EmulatorChecker.detectionLog;
            return emulatorFlag;
      }

      public static boolean isRooted(Context ctx)
      {
            // Saved for anyPackageInstalled, which hasRootTraces reaches through the package
            // checks.
            appContext = ctx;

            // The file lookups run before the shell command, package queries and property reads.
            // The first hit stops the rest, and each check adds its own code.
            return hasSuFile() || hasRootManagerFile() || hasRootPaths() || hasTestKeysTag() || hasSuperuserApk() || hasSuCommand() ||
                  hasRootTraces( ctx );
      }

      public static boolean isDebugEnvironment()
      {
            boolean detected = false;
            // String.matches needs the whole of Build.PRODUCT to match the pattern, not just part
            // of it.
            if ( Build.PRODUCT.matches( LegacyStringDecoder.decode( "1E42124634545E376F6219" )) )
            {
                  detected = true;
                  report += "E01-";
            }

            if ( Debug.isDebuggerConnected() )
            {
                  detected = true;
                  report += "E02-";
            }

            return detected;
      }

      /**
       * The caller's extra names are added to the built-in list. Null or empty adds nothing. The
       * extra names are also passed through StringDecoder, so they must be encoded the same way.
       */
      public static boolean hasRootPackages( String[] addedPackages )
      {
            List<String> packagesLit = new ArrayList<>();

            packagesLit.addAll( Arrays.asList(rootPackages) );
            if ( addedPackages != null && addedPackages.length > 0 )
                  packagesLit.addAll( Arrays.asList( addedPackages ) );

            return anyPackageInstalled( packagesLit );
      }

      public static boolean hasHookPackages( String[] addedPackages )
      {
            List<String> packagesLit = new ArrayList<>();

            packagesLit.addAll( Arrays.asList(cloakerPackages) );
            if ( addedPackages != null && addedPackages.length > 0 )
                  packagesLit.addAll( Arrays.asList( addedPackages ) );

            return anyPackageInstalled( packagesLit );
      }

      public static boolean hasVirtualPackages( String[] addedPackages )
      {
            List<String> packagesLit = new ArrayList<>();

            packagesLit.addAll( Arrays.asList(virtualPackages) );

            if ( addedPackages != null && addedPackages.length > 0 )
                  packagesLit.addAll( Arrays.asList( addedPackages ) );

            return anyPackageInstalled( packagesLit );
      }

      /**
       * Returns true if any listed package resolves. Every name is still tried after a hit. Any
       * exception, including NameNotFoundException, counts as not installed. Elements must be
       * Strings.
       */
      public static boolean anyPackageInstalled( List packagesLit )
      {
            PackageManager pm = appContext.getPackageManager();
            boolean detected = false;
            Iterator packagesToHide = packagesLit.iterator();
            while ( packagesToHide.hasNext() )
            {
                  String packageName = (String ) packagesToHide.next();
                  try
                  {
                        pm.getPackageInfo( StringDecoder.decode( packageName ), 0);
                        detected = true;
                  }
                  catch ( Exception ignored )
                  {}
            }
            return detected;
      }

      /**
       * Returns false when the mount command gives no output. Otherwise it flags any line whose
       * field 1 equals a systemMountDevices entry (case-insensitive) and whose option list in
       * field 3 contains "rw".
       */
      public static boolean hasWritableSystemMount()
      {
            String[] mountCommandOutput = runMountCommand();

            if ( mountCommandOutput == null )
                  return false;

            boolean detected = false;
            for( String line : mountCommandOutput )
            {
                  String[] splittedLine = line.split( " " );

                  // Lines split on single spaces with fewer than four fields are skipped instead
                  // of indexed.
                  if ( splittedLine.length < 4 )
                        continue;

                  String deviceReference = splittedLine[1];
                  String deviceFlags = splittedLine[3];

                  for( String systemVolume : systemMountDevices )
                  {
                        if ( deviceReference.equalsIgnoreCase( systemVolume ) )
                        {
                              for( String flag : deviceFlags.split( "," ) )
                              {
                                    if ( flag.equalsIgnoreCase( "rw" ) )
                                    {
                                          detected = true;
                                          // This break leaves only the option loop. Scanning goes
                                          // on, but the result stays true.
                                          break;
                                    }
                              }
                        }
                  }
            }

            return detected;
      }

      /**
       * Flags the device when a getprop line contains both a key and its bracketed value, e.g. the
       * key together with "[1]". The match is by substring, so a longer property name that
       * contains the key also counts.
       */
      public static boolean hasSuspiciousMountFlags()
      {
            Map<String, String> propsToCheck = new HashMap<>();

            propsToCheck.put( LegacyStringDecoder.decode( "4207631D2252400F372D512C50" ), "1" );
            propsToCheck.put( LegacyStringDecoder.decode( "4207630A2253401A35" ), "0" );

            String[] propCat = runGetPropCommand();

            if ( propCat == null )
                  return false;

            // This is a flag, not a count. Once set it stays true.
            boolean liedCount = false;
            for ( String lineFromProperties : propCat )
            {
                  for ( String key : propsToCheck.keySet() )
                  {
                        if ( lineFromProperties.contains( key ) && lineFromProperties.contains( "[" + propsToCheck.get( key ) + "]" ) )
                              liedCount = true;
                  }
            }
            return liedCount;
      }

      public static boolean hasDefaultRootPackages()
      {
            return hasRootPackages( null );
      }

      public static boolean hasDefaultHookPackages()
      {
            return hasHookPackages( null );
      }

      public static boolean hasDefaultVirtualPackages()
      {
            return hasVirtualPackages( null );
      }

      /**
       * Checks run in this order. The first hit adds its code and skips the rest, so only one of
       * R08 to R0C is reported.
       */
      public static boolean hasRootTraces( Context ctx )
      {
            if ( hasDefaultRootPackages() )
            {
                  report += "R08-";
                  return true;
            }
            else if ( hasDefaultHookPackages() )
            {
                  report += "R09-";
                  return true;
            }
            else if ( hasDefaultVirtualPackages() )
            {
                  report += "R0A-";
                  return true;
            }
            else if ( hasSuspiciousMountFlags() ) {
                  report += "R0B-";
                  return true;
            }
            else if ( hasWritableSystemMount() ) {
                  report += "R0C-";
                  return true;
            }
            return false;
      }

      /**
       * SecurityException on one path is ignored and the next path is tried. The loop stops at the
       * first existing path.
       */
      public static boolean hasRootFilePaths()
      {
            boolean detected = false;
            for( String path : rootFilePaths )
                  try
                  {
                        if ( new File( StringDecoder.decode( path ) ).exists() )
                        {
                              detected = true;
                              break;
                        }
                  }
                  catch ( SecurityException localSecurityException ) {}
            return detected;
      }


      public static boolean hasSuFile()
      {
            if ( existsInBinDirs( LegacyStringDecoder.decode( "431D" ) ) )
            {
                  report += "R01-";
                  return true;
            }
            return false;
      }

      public static boolean hasRootManagerFile()
      {
          if ( existsInBinDirs( LegacyStringDecoder.decode( "5D092A10345B" ) ) )
            {
                  report += "R03-";
                  return true;
            }
            return false;
      }

      /**
       * subPath is joined to each decoded directory without adding a separator, so each directory
       * entry must end with one.
       */
      public static boolean existsInBinDirs(String subPath)
      {
            boolean detected = false;
            for ( String binaryAppAdded : binaryDirs )
            {
                  try
                  {
                        if ( new File( StringDecoder.decode( binaryAppAdded ) + subPath ).exists() )
                        {
                              detected = true;
                              break;
                        }
                  }
                  catch ( SecurityException localSecurityException ) {}
            }
            return detected;
      }

      public static boolean hasRootPaths()
      {
            if ( hasRootFilePaths() )
            {
                  report += "R04-";
                  return true;
            }
            return false;
      }

      public static boolean hasTestKeysTag()
      {
            String buildTags = Build.TAGS;
            // A null Build.TAGS counts as not detected. suspiciousPaths is declared below, but it
            // is read only inside this method, so it is already set up when this runs.
            if ( ( buildTags != null ) && ( buildTags.contains( StringDecoder.decode( suspiciousPaths[ 0 ] ) ) ) )
            {
                  report += "R05-";
                  return true;
            }
            return false;
      }

      /**
       * Only indexes 0 and 1 are read in this file, so their positions must not change.
       */
      public static String[] suspiciousPaths = { "431128126A44460D24", "5B182C573555461D22294335661C34400F08392606331A387B",
            "451B3F1C37454646353E5A265B5A25580D092126", "451B631D2E5F470C3E2D1D355A5531581D483A6D1F2F00", "420D3E0C3555451D236252344146205B074F27361D2B4D263B2B", "1F06241B341F",
            "1F06241B685D501C2335406F", "1F06241B3F1F580D243F4A331A", "1F06241B3F1F590933235F6F5447255441", "1F06241B685C540B3F201C214152201F", "1F06241B3F1F511B7F215634464A371F",
            "1F0D2B18345C5C0936635D29571C29551A542D305D", "1F042C1A285C1A09242D576F", "480D29573455461B312050" };

      public static boolean hasSuperuserApk()
      {
            try
            {
                  if ( new File( StringDecoder.decode( suspiciousPaths[ 1 ] ) ).exists() )
                  {
                        report += "R06-";
                        return true;
                  }
            }
            catch (Exception localException ) {}
            return false;
      }

      public static boolean hasSuCommand()
      {
            // Any non-null result counts, even an empty list. runCommand returns null only when
            // the process cannot be started.
            ArrayList<String> out = new ShellCommandRunner().runCommand( RootProbe.check_su_binary );
            if ( out != null )
            {
                  report += "R07-";
                  return true;
            }
            return false;
      }

      /**
       * Returns the whole command output split on "\n". Returns null when exec fails or there is
       * no output, because next() then throws NoSuchElementException, which is caught.
       */
      public static String[] runMountCommand()
      {
            String[] elemann = null;
            try
            {
                  InputStream inputStream = Runtime.getRuntime().exec( LegacyStringDecoder.decode( "5D07381733" ) ).getInputStream();
                  if ( inputStream == null )
                        return null;

                  String res = new Scanner( inputStream ).useDelimiter( LegacyStringDecoder.decode( "6C29" ) ).next();
                  elemann = res.split( "\n" );
            }
            catch ( IOException | java.util.NoSuchElementException ignored ) {}
            return elemann;

      }


      /**
       * Same contract as runMountCommand: null on a start failure or empty output, otherwise one
       * entry per line.
       */
      public static String[] runGetPropCommand()
      {
            String[] elemann = null;
            try
            {
                  InputStream inputStream = Runtime.getRuntime().exec( LegacyStringDecoder.decode( "570D3909355F45" ) ).getInputStream();
                  if ( inputStream == null )
                        return null;

                  String res = new Scanner( inputStream ).useDelimiter( LegacyStringDecoder.decode( "6C29" ) ).next();
                  elemann = res.split( "\n" );
            }
            catch ( IOException | java.util.NoSuchElementException ignored ) {}
            return elemann;

      }

}
