package app.integrity;

// FNV-style 64-bit hash that mixes whole 8-byte big-endian words and returns it as an unsigned decimal string.
public abstract class FnvHash
{
      private static final long FNV_64_PRIME = 1099511628211L;

      /**
       * The hash state is static and shared, so hash calls must not overlap across threads.
       */
      public static long _hash;

      public static int _offset;

      public static int _length;

      /**
       * Bit positions of bytes 0 to 7 inside a big-endian word, most significant first.
       */
      public static final int SHIFT[] = new int[] { 0x38, 0x30, 0x28, 0x20, 0x18, 0x10, 0x8, 0x0 };

      public static long hash()
      {
            // Final step: the total byte count is mixed in between two prime multiplications.
            return ( ( _hash * FNV_64_PRIME ) ^ _length ) * FNV_64_PRIME;
      }

      public static long readlong(byte[] bytes, int offset)
      {
            // Reads a big-endian word. Bytes from offset+4 onward use a long mask so the shift by
            // 24 or more is done in 64 bits. The top byte is not masked because its sign bits are
            // shifted out.
            return ( bytes[ offset + 7  ]      & 0xFF       ) |
                  ( ( bytes[ offset + 6 ] & 0xFF ) << 0x8  ) |
                  ( ( bytes[ offset + 5 ] & 0xFF ) << 0x10 ) |
                  ( ( bytes[ offset + 4 ] & 0xFFL ) << 0x18  ) |
                  ( ( bytes[ offset + 3 ] & 0xFFL ) << 0x20 ) |
                  ( ( bytes[ offset + 2 ] & 0xFFL ) << 0x28 ) |
                  ( ( bytes[ offset + 1 ] & 0xFFL ) << 0x30  ) |
                  ( ( (long) bytes[ offset ] ) << 0x38   );
      }

      // Formats the value as unsigned decimal.
      public static String longToString(long x)
      {
            char[] s = new char[ 64 ];
            int pos = 64;
            if ( x == 0 ) return "0";

            if (x > 0) return Long.toString(x, 10);

            // Unsigned divide by 10: the >>> 1 clears the sign, then divide by 5, and rem = x -
            // quot*10. Example: -1 (2^64-1) gives quot 1844674407370955161 and rem 5.
            long quot = (x >>> 1) / 5;
            long rem = x - (quot << 3) - (quot << 1);
            s[ --pos ] = Character.forDigit((int) rem, 10);
            x = quot;

            while (x > 0) {
                  s[--pos] = Character.forDigit((int) (x % 10), 10);
                  x /= 10;
            }
            return new String(s, pos, 64 - pos);
      }


      public static String hash(byte[] data, int offset, int length)
      {
            // All state is reset so each call stands alone.
            _hash = -3750763034362895579L;
            _offset = 0;
            _length = 0;
            update(data, offset, length);
            return longToString(hash() );
      }

      public static void update(int bits)
      {
            // The multiply happens at the start of each new word, the same as in the word loop in
            // update(byte[], int, int).
            if ( _offset == 0 )
                  _hash *= 1099511628211L;

            _hash ^= ( _offset != 7 ? ( bits & 0xFFL ) << SHIFT[ _offset ] : bits & 0xFFL );

            _offset += 1;

            if ( _offset == 8 )
                  _offset = 0;

            _length += 1;
      }

      public static void update(byte[] data, int offset, int length)
      {
            // Finishes any partly filled word byte by byte so the word loop starts on a word
            // boundary. After the reset in hash() this loop does nothing.
            while ( ( _offset != 0 ) && ( length > 0 ) )
            {
                  update(data[ offset ]);
                  offset++;
                  length--;
            }

            int remaining = length & 7;

            int end = offset + length - remaining;

            for (int i = offset; i < end; i += 8)
                  _hash = ( ( _hash *= 1099511628211L ) ^ readlong( data, i ) );

            // The word loop does not go through update(int), so its bytes are counted here.
            _length += ( end - offset );

            for (int i = 0; i < remaining; i++)
                  update(data[ ( end + i ) ]);

      }
}
