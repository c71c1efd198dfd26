package app.integrity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Runs a command and collects the lines of its standard output.
 */
public class ShellCommandRunner
{
      /**
       * Returns null only when the process cannot start. A read error returns the lines read so
       * far. The process is not waited for, and stderr is not read.
       */
      public ArrayList runCommand(RootProbe command )
      {
            ArrayList<String> output = new ArrayList<>();
            Process p;
            try
            {
                  p = Runtime.getRuntime().exec( command.command );
            }
            catch( Exception e ) {
                  return null;
            }
            BufferedReader br = new BufferedReader( new InputStreamReader( p.getInputStream() ) );
            String line;
            try
            {
                  while ( ( line = br.readLine() ) != null )
                        output.add( line );
            }
            catch ( Exception e )
            {
                  e.printStackTrace();
                  return output;
            }
            return output;
      }
}
