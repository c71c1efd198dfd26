package app.integrity;

/**
 * next links chunks into a singly linked list.
 */
public final class Chunk
{
      public byte flag;
      public int size;
      public int offset;
      public int count;
      public Chunk next;
      public String padding;

      public Chunk()
      {
            // padding is 63 NUL characters.
            padding = new String( new char[ 63 ] );
      }
}
