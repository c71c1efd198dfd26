package app.integrity;

/**
 * Each constant carries the argv array handed to Runtime.exec, with the program first.
 */
public enum RootProbe
{
      check_su_binary( new String[] { LegacyStringDecoder.decode( "1F1B340A33555847282E5A2E1A442C590D4F" ),  LegacyStringDecoder.decode( "431D" ) } );

      public String[] command;

      RootProbe( String[] command )
      {
            this.command = command;

      }
}
